/*
 * Screen listing brands near the user. onCreate binds the views, init wires the list to a shared
 * data list, and getBrandList posts the user's latitude and longitude to the brand-list endpoint
 * and appends the parsed brands to that list. Tapping a row opens the brand detail screen with
 * that row's brand id.
 */
package com.norvarix.palm.home.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.home.brand.adapter.BrandListActivityRecyclerViewAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.DividerItemDecorationBest;

import java.util.ArrayList;

public class BrandListActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView brandRecyclerView;
    @BindView(R.id.title_back)
    TextView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    BrandListActivityRecyclerViewAdapter brandListActivityRecyclerViewAdapter;
    ArrayList<NewBrandInfo> data;
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandlist);
        ButterKnife.bind(this);
        titleBack.setOnClickListener(this);
        titleName.setText(getResources().getString(R.string.title_brand));

        // init must run before the request, because the response callback writes into the list and
        // the adapter that init creates.
        init();

        getBrandList();
    }

    public void init() {
        brandRecyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        brandRecyclerView.addItemDecoration(new DividerItemDecorationBest(act, DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.split_bg)));
        data = new ArrayList<>();
        // The adapter receives the same list that the click listener reads, so a clicked position
        // indexes the row the user sees.
        brandListActivityRecyclerViewAdapter = new BrandListActivityRecyclerViewAdapter(act, data);
        brandRecyclerView.setAdapter(brandListActivityRecyclerViewAdapter);
        brandListActivityRecyclerViewAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // The brand id travels under the "brandId" extra.
                MyApplication.app.startActivity(act, BrandDetailNewActivity.class)
                        .putExtra("brandId", data.get(position).getBrandId())
                        .buildIntent(false);
            }
        });
    }

    private void getBrandList() {

        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_BRAND_LIST)
                .addParams("lat", MyApplication.app.getAppUtils().getUserLat())
                .addParams("lng", MyApplication.app.getAppUtils().getUserLng())
                .build().execute(new StringCallback(act, false) {
            @Override
            public void onResponse(String response) {
                // The response body is parsed into NewBrandInfo objects. A null or empty result
                // leaves the list unchanged, yet the adapter is still refreshed.
                ArrayList<NewBrandInfo> brands = (ArrayList<NewBrandInfo>) new ToJson().ListTwoJosn(response, NewBrandInfo.class);
                if (brands != null && brands.size() > 0) {
                    // Brands are appended, not replaced. getBrandList runs once from onCreate,
                    // while the list is still empty.
                    data.addAll(brands);
                }
                brandListActivityRecyclerViewAdapter.updateData(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button in the title bar is handled, and other ids fall through.
        switch (id) {
            case R.id.title_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
