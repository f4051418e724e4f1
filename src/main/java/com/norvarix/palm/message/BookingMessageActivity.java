/*
 * Shows a paged list of announcement messages of a fixed message type for the logged-in user, with
 * pull-to-refresh and load-more, and opens an order's detail when a tapped row carries message
 * info. onCreate binds the views, and init runs only if the login check passes; init wires the
 * adapter over the shared messageData list and starts an automatic refresh. Refresh and load-more
 * both go through getMessageData, whose handler replaces the list for page 1, appends for later
 * pages, and then redraws the adapter. A row tap posts the order id to the server and hands the
 * parsed order's type and id to AppUtil.showOrderDetail.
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
import com.norvarix.palm.account.order.model.NewOrder;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.AnnouncementMessage;
import com.norvarix.palm.message.adapter.BookingMessageAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ParseUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约消息
 */
public class BookingMessageActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * 模型数据
     */
    ArrayList<AnnouncementMessage> messageData = new ArrayList<>();
    @BindView(R.id.swipeTarget)
    ListView swipeTarget;
    /**
     * 下拉刷新，上拉加载的控件
     */
    @BindView(R.id.mMySmartRefreshLayout)
    MySmartRefreshLayout mMySmartRefreshLayout;
    /**
     * Reads from messageData directly, so adding to or clearing that list and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    BookingMessageAdapter promotionInformationAdapter;
    /**
     * Page number, starting at 1. Set to the requested page once that page has loaded; refresh
     * asks for page 1 and load-more for index + 1.
     */
    private int index = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427402);
        ButterKnife.bind(this);
        // If the login check fails, init never runs: the adapter, the listeners and the first load
        // are all skipped.
        if (MyApplication.app.checkLogin(act)) {
            init();
        }
    }

    /**
     * 设置界面数据
     */
    private void init() {
        titleName.setText(getString(2131625083));
        promotionInformationAdapter = new BookingMessageAdapter(act, messageData);
        /**
         * 点击事件
         */
        promotionInformationAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // Rows whose messageInfo is null ignore the tap, so no order request is sent for
                // them.
                if(messageData.get(position).getMessageInfo() != null) {
                    getOrderDetail(messageData.get(position).getMessageInfo().getOrderId());
                }
            }
        });
        swipeTarget.setAdapter(promotionInformationAdapter);
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        /**
         * 支持下拉刷新和上拉加载
         */
        mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The index only moves on once the page has loaded, so a failed page is requested
                // again on the next load.
                getMessageData(index + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Ask for 1 so the response handler clears the old list instead of appending to
                // it.
                getMessageData(1);
            }
        });
        // Fires onRefresh, so the first page is requested through the same path as a manual
        // pull-down.
        mMySmartRefreshLayout.autoRefresh();
    }

    /**
     * 获取订单详情
     * @param orderId
     */
    public void getOrderDetail(String orderId) {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_ORDER_DETAIL_BY_ORDER_ID).addParams("orderId", "" + orderId).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The "order" field is parsed into a NewOrder; a missing or unparsable order
                    // gives null, which is handled below with a toast.
                    NewOrder order = (NewOrder) new ToJson().ListTwoJosn(object.optString("order"), NewOrder.class);
                    if (order == null) {
                        MyApplication.app.showToast(MyApplication.app.getString(2131624069));
                    } else {
                        AppUtil.showOrderDetail(act, order.getOrderType(), order.getOrderId());
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, so the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取消息数据
     */
    public void getMessageData(final int page) {
        // The page number goes out as the "index" parameter, together with the user id and fixed
        // messageType and receivePlatform values.
        OkHttpUtils.post().url(ConstantAPI.GET_ANNOUNCEMENT_MESSAGE).addParams("userId", "" + MyApplication.app.getAppUtils().getUserId())
                .addParams("index", ""+page).addParams("messageType", ""+3).addParams("receivePlatform", "dtww")
                .build().execute(new StringCallback(mMySmartRefreshLayout, act) {

            @Override
            public void onResponse(String response) {
                List<AnnouncementMessage> Messages = ParseUtil.converArrayJson(response, AnnouncementMessage.class);
                // When parsing gives null, index and the list are left unchanged.
                if (Messages != null) {
                    // For example, after a refresh index is 1 and load-more requests page 2. If
                    // that page parses, index becomes 2 and its rows are appended after the first
                    // page.
                    index = page;
                    // Only a page-1 response clears the list. This means a refresh replaces stale
                    // rows rather than duplicating them.
                    if (index == 1) {
                        messageData.clear();

                    }
                    messageData.addAll(Messages);
                    promotionInformationAdapter.notifyDataSetChanged();
                }

            }


        });
    }
}
