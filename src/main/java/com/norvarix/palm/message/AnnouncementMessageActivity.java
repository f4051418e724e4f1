/*
 * Shows announcement messages in a pull-to-refresh list loaded page by page from the server. A
 * refresh asks for page 1 and replaces the rows, while a load-more asks for the page after index
 * and appends. Both go through getMessageData, which updates index only when the response parses.
 * Tapping a row with a non-empty URL opens it in WebViewActivity, with the row title as the page
 * name.
 */
package com.norvarix.palm.message;

import android.os.Bundle;
import android.text.TextUtils;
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
 * Description：公告消息
 */
public class AnnouncementMessageActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.mSwipeRefreshlayout)
    MySmartRefreshLayout mMySmartRefreshLayout;

    /**
     * The adapter is built on this same list, so a click position indexes straight into it.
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
        setContentView(R.layout.announcement_message_activity);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        messageData = new ArrayList<>();
        titleName.setText(getString(R.string.announcement_message_name));
        promotionInformationAdapter = new PromotionInformationAdapter(act, messageData);
        promotionInformationAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // Rows without a URL do nothing when tapped.
                if (!TextUtils.isEmpty(messageData.get(position).getSnMessageUrl())){
                    MyApplication.app.startActivity(act, WebViewActivity.class)
                            .putExtra("url", "" + messageData.get(position).getSnMessageUrl())
                            .putExtra("name", "" + messageData.get(position).getSnTitle())
                            .buildIntent(false);
                }
            }
        });
        swipeTarget.setAdapter(promotionInformationAdapter);
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index only moves on once the page has loaded, so a failed page is requested
                // again on the next load.
                getMessageData(index + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageData(1);
            }
        });
        // Starts the first load through the refresh path, so page 1 is fetched on opening.
        mMySmartRefreshLayout.autoRefresh();

    }


    @OnClick(R.id.back)
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Example: with index at 3, load-more requests page 4, and a parsed reply sets index to 4 and
     * appends. A refresh requests page 1, sets index to 1 and clears the list first.
     */
    public void getMessageData(final int page) {
        OkHttpUtils.post().url(ConstantAPI.GET_ANNOUNCEMENT_MESSAGE).addParams("userId", "" + MyApplication.app.getAppUtils().getUserId())
                .addParams("index", page + "").addParams("messageType", "2").addParams("receivePlatform", "dtww")
                .build().execute(new StringCallback(mMySmartRefreshLayout, act) {
            @Override
            public void onResponse(String result) {
                List<AnnouncementMessage> object = ParseUtil.converArrayJson(result, AnnouncementMessage.class);
                // A null parse leaves both the rows and index unchanged, while an empty list still
                // moves index to page.
                if (object != null) {
                    index = page;
                    // Clearing happens only once page 1 has arrived, so a failed refresh keeps the
                    // old rows.
                    if (index == 1) messageData.clear();
                    messageData.addAll(object);
                    promotionInformationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
