/*
 * Shows a paged list of the staff of one store, whose id comes from the intent's storeId extra.
 * Tapping a row either returns that staff member to the caller or opens a staff detail screen,
 * depending on the intent's type extra. init reads the extras and builds the adapter over the
 * staffData list. It then wires pull-to-refresh and load-more to the index page counter and
 * requests the first page. getStaffData posts storeId and index to the staff list endpoint and
 * hands each non-empty response, parsed into StaffByStoreInfo objects, to AppUtil.handleListData
 * along with staffData, index and the adapter.
 */
package com.norvarix.palm.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.norvarix.palm.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StaffByStoreInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.store.adapter.StoreStaffListAdapter;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.commonlibrary.util.RouterActivityHelper;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;

public class StoreStaffListActivity extends BaseFragmentActivity {

    /**
     * The same view id is bound to onViewClicked below, so this view is both held here and used as
     * the back button.
     */
    @BindView(2131230817)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(2131231540)
    RecyclerView swipeTarget;
    @BindView(2131231544)
    MySmartRefreshLayout mMySmartRefreshLayout;


    private StoreStaffListAdapter adapter;
    /**
     * Created in init before the adapter, which receives this list; the click handler indexes it
     * by adapter position, so its order must match the rows shown.
     */
    ArrayList<StaffByStoreInfo> staffData;
    /**
     * Read from the intent and sent with every request; it is 0 when the extra is missing.
     */
    int storeId;
    /**
     * One-based page number: refresh resets it to 1 and load-more increments it before each
     * request.
     */
    int index = 1;
    /**
     * Mode flag from the intent, defaulting to 0 (browse mode); it is also passed to the adapter.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427418);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        type = getIntent().getIntExtra("type",0);
        // The default title is set first so that the pick-mode branch below can overwrite it;
        // swapping the order would always show the default title.
        title.setText(getString(2131625210));
        staffData = new ArrayList<>();
        // type 1066: pick a staff member and return it to the caller
        if(type == 1066){
            title.setText(getString(2131625113));
        }
        storeId = getIntent().getIntExtra("storeId", 0);
        // The adapter gets type so that rows can hide their order button in pick mode.
        adapter = new StoreStaffListAdapter(act, staffData, type);
        adapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                if(type == 1066) {
                    // setResult must run before finish so the chosen staff member, under the data
                    // extra, reaches the calling screen.
                    Intent intent = new Intent();
                    intent.putExtra("data", staffData.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    // Opens the detail screen by class name, using the tapped row's own staffId
                    // and storeId rather than the activity's storeId field.
                    RouterActivityHelper.newBuilder()
                            .putExtra("staffId", staffData.get(position).getStaffId())
                            .putExtra("storeId", staffData.get(position).getStoreId())
                            .startActivity(act, "com.norvarix.palm.appointment.module.StaffDetailActivity");
                }
            }
        });
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before fetching: after the first page (index 1), one load-more asks
                // for index 2 and the next for index 3.
                index++;
                getStaffData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts paging over from the first page.
                index = 1;
                getStaffData();
            }
        });

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
        // Only the first load calls showDialog; refresh and load-more fetch without it.
        showDialog();
        getStaffData();
    }

    private void getStaffData() {
        // Both values are sent as decimal strings, for example storeId 12 and page 3 become "12"
        // and "3".
        OkHttpUtils.post().url(ConstantAPI.STORE_STAFFS_LIST)
                .addParams("storeId", storeId + "")
                .addParams("index", index + "")
                .build().execute(new StringCallback(mMySmartRefreshLayout,act) {

            @Override
            public void onResponse(String response) {
                // An empty response leaves staffData and the adapter untouched.
                if(!TextUtils.isEmpty(response)) {
                    // The parsed result is cast unchecked to a list of StaffByStoreInfo.
                    ArrayList<StaffByStoreInfo> list = (ArrayList<StaffByStoreInfo>) new ToJson().ListTwoJosn(response, StaffByStoreInfo.class);
                    AppUtil.handleListData(list, staffData, index, adapter);
                }
            }
        });
    }


    @OnClick(2131230817)
    public void onViewClicked() {
        onBackPressed();
    }
}
