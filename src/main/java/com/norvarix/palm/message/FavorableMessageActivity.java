/*
 * Shows a paged list of announcement messages for the logged-in user, fetched by HTTP POST, and
 * opens a tapped item in WebViewActivity. onCreate binds the views and runs init only when the
 * login check passes; init builds the list, adapter and refresh layout and then triggers a
 * refresh. Pull-down asks getMessageData for page 1 and load-more asks for index + 1. The response
 * callback replaces the rows for page 1 and appends them for any later page. messageData is shared
 * by the adapter, the item click handler and that callback, so it must exist before any request is
 * made.
 */
package com.norvarix.palm.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AnnouncementMessage;
import com.norvarix.palm.common.WebViewActivity;
import com.norvarix.palm.message.adapter.PromotionInformationAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ParseUtil;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠信息
 */
public class FavorableMessageActivity extends BaseFragmentActivity {


    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;

    @BindView(R.id.mySmartRefreshLayout)
    MySmartRefreshLayout mMySmartRefreshLayout;

    /**
     * Handed to the adapter by reference in init. Responses change this same list and then notify
     * the adapter, and it is never reassigned after init.
     */
    ArrayList<AnnouncementMessage> messageData;
    PromotionInformationAdapter promotionInformationAdapter;
    /**
     * Page number, starting at 1. Set to the requested page once that page has loaded.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorable_message_infomation);
        ButterKnife.bind(this);

        // When the login check fails, init is skipped, so messageData, the adapter and the refresh
        // listeners stay unset and no request is sent.
        if (MyApplication.app.checkLogin(act) == true) {
            init();
        }
    }


    private void init() {
        messageData = new ArrayList<>();
        titleName.setText(MyApplication.app.getString(R.string.favorable_information));
        promotionInformationAdapter = new PromotionInformationAdapter(act, messageData);
        promotionInformationAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // The click position indexes messageData directly. The empty-string prefix turns a
                // null URL or title into the text "null" rather than passing null as the extra.
                MyApplication.app.startActivity(act, WebViewActivity.class)
                        .putExtra("url", "" + messageData.get(position).getSnMessageUrl()).
                        putExtra("name", "" + messageData.get(position).getSnTitle())
                        .buildIntent(false);
            }
        });
        swipeTarget.setAdapter(promotionInformationAdapter);

        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        mMySmartRefreshLayout
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        // index is the 1-based page number. It only moves on once the page has
                        // loaded, so a failed page is requested again on the next load.
                        getMessageData(index + 1);

                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Asking for page 1 makes the response handler clear the old rows
                        // instead of appending to them.
                        getMessageData(1);
                    }
                });
        // Puts the layout into its refresh state as soon as the screen opens, so the first page
        // loads without a pull gesture.
        mMySmartRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }


    /**
     * Posts page as the page. A parsed response sets index to the page it was asked for.
     */
    public void getMessageData(final int page) {
        // The requested page goes in the index parameter, next to the current user id. The
        // callback is also given the refresh layout.
        OkHttpUtils
                .post()
                .url(ConstantAPI.GET_ANNOUNCEMENT_MESSAGE)
                .addParams("userId", "" + MyApplication.app.getAppUtils().getUserId())
                .addParams("index", "" + page)
                .addParams("messageType", "8")
                .addParams("receivePlatform", "dtww")
                .build()
                .execute(new StringCallback(mMySmartRefreshLayout, act) {
                    @Override
                    public void onResponse(String response) {
                        // A null parse leaves index, the list and the adapter as they were.
                        // Example: with index at 2, load-more asks for page 3. If it parses, index
                        // becomes 3 and its rows are appended; if it is null, index stays 2.
                        List<AnnouncementMessage> dataPage = ParseUtil.converArrayJson(response, AnnouncementMessage.class);
                        if (dataPage != null) {
                            index = page;
                            // Page 1 clears the old rows only after its response has parsed, so a
                            // failed refresh leaves the previous rows on screen.
                            if (index == 1) {
                                messageData.clear();
                            }
                            messageData.addAll(dataPage);
                            promotionInformationAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
