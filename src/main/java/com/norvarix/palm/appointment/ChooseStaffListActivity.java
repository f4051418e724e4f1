/*
 * Shows the staff who can serve one product at one store. onCreate reads both ids from the
 * launching intent and wires an adapter to an empty list. It then calls getStaffData, which posts
 * the ids and passes the parsed reply back through that same list and adapter. The back control
 * only calls onBackPressed.
 */
package com.norvarix.palm.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.appointment.adpater.StaffListAdapter;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StaffShowInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * 选择服务人员列表
 */
public class ChooseStaffListActivity extends BaseFragmentActivity implements View.OnClickListener {
    ListView listView;
    /**
     * Created once in onCreate and given both to staffListAdapter and to AppUtil.handleListData,
     * so the adapter and the reply handler work on the same list object.
     */
    ArrayList<StaffShowInfo> list;
    StaffListAdapter staffListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427384);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleName)).setText(MyApplication.app.getString(2131624139));
        list = new ArrayList<>();
        // A missing extra falls back to 0, and that 0 is still sent to the server, as the string
        // "0".
        int productId = getIntent().getIntExtra("productId", 0);
        int storeId = getIntent().getIntExtra("storeId", 0);
        staffListAdapter = new StaffListAdapter(act, list);
        staffListAdapter.setOperation(32);
        listView.setAdapter(staffListAdapter);
        getStaffData(storeId, productId);
    }


    /**
     * Both ids are sent as decimal strings, so storeId 7 becomes "7". The reply is parsed into
     * StaffShowInfo items. Those items, the shared list, the value 1 and the adapter are then
     * handed to AppUtil.handleListData, which is the only place this screen touches the list after
     * onCreate.
     */
    public void getStaffData(int storeId, int productId) {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_STAFF_BY_STORE_ID_AND_PRODUC_ID)
                .addParams("productId", productId + "")
                .addParams("storeId", storeId + "")
                .build().execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<StaffShowInfo> data = (ArrayList<StaffShowInfo>)
                                new ToJson().ListTwoJosn(response, StaffShowInfo.class);
                        AppUtil.handleListData(data, list, 1, staffListAdapter);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
