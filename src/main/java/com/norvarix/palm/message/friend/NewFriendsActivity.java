/*
 * Shows the user's friend entries in a list, fetched when the screen opens, on pull-to-refresh,
 * and whenever the list adapter posts a message to the handler. Http sends the request. Each
 * successful response replaces array and installs a new User_DatingStatusAdapter built over it.
 * Every adapter receives the same handler, so the adapter can ask for a reload.
 */
package com.norvarix.palm.message.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.MyFriendInfo;
import com.norvarix.palm.message.adapter.User_DatingStatusAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人
 */
public class NewFriendsActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeLayout;
    private ListView list;
    private ArrayList<MyFriendInfo> array = new ArrayList<MyFriendInfo>();
    /**
     * Any message, whatever its contents, replaces array with an empty list and fetches again.
     * Each adapter created in Http receives this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            array = new ArrayList<MyFriendInfo>();
            Http();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newfriends_layout);
        init();

    }

    private void init() {
        findViewById(R.id.ibtn_return).setOnClickListener(this);
        TextView tvname = (TextView) findViewById(R.id.tv_title_head);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        list = (ListView) findViewById(R.id.user_datingstatus_list);
        swipeLayout.setOnRefreshListener(this);

        tvname.setText(MyApplication.app.getString(R.string.contacts));

        // The progress dialog is shown only for this first load.
        showDialog();
        Http();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_return:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // The fetch starts one second after the pull. The spinner is stopped and the success toast
        // shown right after the request is sent, before any response arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh list is started; the current adapter keeps its rows until the response
                // installs a new one.
                array = new ArrayList<MyFriendInfo>();
                Http();
                MyApplication.app.showToast(MyApplication.app.getString(R.string.refresh_success));
                // 停止刷新
                swipeLayout.setRefreshing(false);

            }
        }, 1000); // 1秒后刷新

    }

    private void Http() {
        OkHttpUtils
                .post()
                .url(ConstantAPI.ADD_FRIEND)
                .addParams("contro", "getFriends")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String s) {
                try {
                    if (s.equals(MyApplication.app.getString(R.string.request_failed))) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.request_failed));
                    } else {
                        JSONObject json = new JSONObject(s);
                        if (json.getString("status").equals("success")) {
                            // The data field is a JSON array converted to MyFriendInfo objects.
                            // Each success creates a new adapter instead of updating the previous
                            // one.
                            array = (ArrayList<MyFriendInfo>) new MyFriendInfo()
                                    .getFriendInfos(json.getJSONArray("data"));
                            User_DatingStatusAdapter adapter = new User_DatingStatusAdapter(act, array, handler);
                            list.setAdapter(adapter);
                        } else {
                            // For a non-success status, the status value itself is shown as the
                            // toast.
                            MyApplication.app.showToast(json.getString("status"));
                        }
                    }
                } catch (JSONException e) {
                    // Only JSON errors are caught and logged, and the previous adapter stays in
                    // place.
                    e.printStackTrace();
                }


            }
        });
    }
}
