/*
 * Shows a store picker for a card and fills its list from the server. onCreate either reuses the
 * StoreListFragment that the fragment manager restored or adds a new one, copying type, companyId
 * and brandId from the intent into its arguments. When the fragment needs a page, it calls
 * getData(). getData() takes the request from storesRequest(), adds the user's position and the
 * page index, and hands the parsed reply back to the fragment's list and adapter. Subclasses
 * change which stores are listed by overriding storesRequest() only.
 */
package com.norvarix.palm.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.builder.PostFormBuilder;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * Store picker of a card (buy or recharge): hosts StoreListFragment with the given type (1065:
 * no filters, the tapped StoreInfor returns as "data"), companyId and brandId. The fragment hands
 * its loading to getData(), which lists the stores of the card's brand.
 */
public class GetStoreListActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate and read by getData() and storesRequest(), so neither may run before
     * onCreate.
     */
    private StoreListFragment storeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.select_store);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is looked up first. Adding a new one each time would stack a second list over the
        // first.
        storeListFragment = (StoreListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        if (storeListFragment == null) {
            storeListFragment = new StoreListFragment();
            Bundle bundle = new Bundle();
            // Missing extras become 0 in the arguments.
            bundle.putInt("type", getIntent().getIntExtra("type", 0));
            bundle.putInt("companyId", getIntent().getIntExtra("companyId", 0));
            bundle.putInt("brandId", getIntent().getIntExtra("brandId", 0));
            storeListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, storeListFragment).commit();
        }
    }

    /**
     * Loads the fragment's current page into its list.
     */
    public void getData() {
        // The page is read once and kept final, so the callback hands on the page that was
        // requested even if the fragment's page changes while the call is in flight.
        final int page = storeListFragment.page;
        // The lat, lng and index parameters are added to whatever builder storesRequest() returns,
        // so an override gets them too.
        storesRequest()
                .addParams("lat", MyApplication.app.getAppUtils().getUserLat())
                .addParams("lng", MyApplication.app.getAppUtils().getUserLng())
                .addParams("index", page + "")
                .build()
                .execute(new StringCallback(storeListFragment.mMySmartRefreshLayout, act, false) {
                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed into StoreInfor items and passed with the fragment's
                        // store list, the requested page and the adapter, so the list is filled
                        // for that page.
                        AppUtil.handleListData((ArrayList<StoreInfor>) new ToJson().ListTwoJosn(response, StoreInfor.class), storeListFragment.stores, page, storeListFragment.adapter);
                    }
                });
    }

    /** The request of the stores listed: those of the card's brand. */
    protected PostFormBuilder storesRequest() {
        // Lists stores with areaId "0" and the brandId held by the fragment.
        return OkHttpUtils.post()
                .url(ConstantAPI.STORE_LIST)
                .addParams("areaId", "0")
                .addParams("brandId", "" + storeListFragment.brandId);
    }
}
