/*
 * Shows a paged, filterable list of stores in a RecyclerView and lets the user pick one.
 * onCreateView inflates and binds the views, and onActivityCreated then calls init, which reads
 * the arguments, wires pull-to-refresh, load-more and item clicks, and loads the first page.
 * getStoreData either hands loading to a hosting GetStoreListActivity or posts location, page,
 * area and brand to the store list endpoint, passing the parsed result to AppUtil.handleListData
 * together with the shared stores list and the adapter. The brand and area buttons open popups
 * whose callbacks set brandId or areaId, reset page to 1 and reload. The type argument decides
 * what a tap on a store does.
 */
package com.norvarix.palm.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseOldFragment;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.store.adapter.StoreListAdapter;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.popup.BrandListPopWindow;
import com.norvarix.palm.view.popup.StoreAreaPopWindow;
import com.elvelio.commonlibrary.util.RouterActivityHelper;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.util.ArrayList;

public class StoreListFragment extends BaseOldFragment {

    /**
     * One-based page index sent as "index". Refresh and every filter change reset it to 1, and
     * load-more raises it before fetching.
     */
    public int page = 1;
    /**
     * Built in init over the same stores list that getStoreData fills.
     */
    public StoreListAdapter adapter;
    /**
     * Brand filter sent with every request. It is 0 when the argument is missing and when the
     * popup's "no limit" entry is chosen.
     */
    public int brandId = 0;
    public ArrayList<StoreInfor> stores = new ArrayList<>();
    /**
     * Cached brand list whose first entry is the "no limit" item with id 0. While it is empty, a
     * click on the brand button fetches brands instead of opening the popup.
     */
    public ArrayList<NewBrandInfo> brandInfos = new ArrayList<>();
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.all_brands)
    Button allBrands;
    @BindView(R.id.all_areas)
    Button allAreas;
    @BindView(R.id.user_crad_layout)
    LinearLayout userCradLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mMySmartRefreshLayout;
    View view;
    int companyId;                       //公司Id
    /**
     * Stays null until an area is picked. getStoreData sends "0" in its place while it is empty.
     */
    private String areaId;
    /**
     * Passed to both filter popups.
     */
    private Handler handler = new Handler();
    /**
     * Read from the arguments. It chooses the item-click behaviour and whether the filter buttons
     * are hidden.
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_store_list, container, false);
        // Binding must happen here, because init in onActivityCreated runs later and reads the
        // bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs at this point because it needs both the host activity and the views bound in
        // onCreateView.
        init();
    }

    /**
     * Each time the fragment is shown again, the list is reloaded from the first page with the
     * current filters.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showDialog();
            page = 1;
            getStoreData();
        }
    }

    private void init() {
        // Without arguments, type and brandId stay 0, so taps open store details and the list is
        // unfiltered.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            companyId = getArguments().getInt("companyId", 0);
            brandId = getArguments().getInt("brandId");
        }

        // The brand button starts out highlighted, and onViewClicked swaps the highlight between
        // the two buttons.
        allBrands.setTextColor(getResources().getColor(R.color.text_selected));
        allAreas.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        allBrands.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(getActivity());
        mMySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so after pages 1 and 2 have loaded the next request
                // asks for page 3.
                page++;
                getStoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getStoreData();
            }
        });
        adapter = new StoreListAdapter(act, stores);
        adapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes into the same stores list the adapter shows.
                StoreInfor infor = stores.get(position);
                // For type 456, the store's name, id and address go back to the calling activity
                // as RESULT_OK, and the host closes.
                if (type == 456) {
                    Intent intent = new Intent();
                    intent.putExtra("storeName", infor.getStoreName());
                    intent.putExtra("storeId", infor.getId());
                    intent.putExtra("storeAddress", infor.getStoreAddress());
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                } else {
                    // Types 1065 and 1067 return the whole StoreInfor under "data" instead of
                    // single fields.
                    if (type == 1065 || type == 1067) {
                        Intent intent = new Intent();
                        intent.putExtra("data", infor);
                        act.setResult(Activity.RESULT_OK, intent);
                        act.finish();
                    } else {
                        // Both branches open the store detail screen by class name. A MainActivity
                        // host stays open, while any other host finishes after the launch.
                        if (getActivity() instanceof MainActivity) {
                            RouterActivityHelper.newBuilder()
                                    .putExtra("storeId", infor.getId())
                                    .startActivity(act, "com.norvarix.palm.appointment.module.StoreDetailActivity");
                        } else {
                            RouterActivityHelper.newBuilder()
                                    .putExtra("storeId", infor.getId())
                                    .startActivity(act, "com.norvarix.palm.appointment.module.StoreDetailActivity");
                            act.finish();
                        }
                    }


                }
            }
        });
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.setAdapter(adapter);

        // Types 1027 and 1065 hide both filter buttons, so the list stays filtered only by the
        // brandId from the arguments.
        if (type == 1027 || type == 1065) {
            allBrands.setVisibility(View.GONE);
            allAreas.setVisibility(View.GONE);
        }
        getStoreData();
    }

    /**
     * Fetches brands near the user's location, rebuilds the cache with a leading "no limit" entry,
     * then builds the brand popup anchored to allBrands. An empty response leaves the cache as it
     * was and shows no popup.
     */
    public void getBrandsData() {
        act.showDialog();
        OkHttpUtils.post()
                .url(ConstantAPI.GET_BRAND_LIST)
                .addParams("lat", MyApplication.app.getAppUtils().getUserLat())                  //纬度
                .addParams("lng", MyApplication.app.getAppUtils().getUserLng())
                .build()
                .execute(new com.norvarix.palm.net.callback.StringCallback(act, false) {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            ArrayList<NewBrandInfo> data = (ArrayList<NewBrandInfo>) new ToJson().ListTwoJosn(response, NewBrandInfo.class);
                            // Cleared first so that a repeated fetch does not add the brands
                            // twice.
                            brandInfos.clear();
                            if (data != null && data.size() > 0)
                                brandInfos.addAll(data);
                            if (brandInfos != null) {
                                NewBrandInfo bi = new NewBrandInfo();
                                bi.setBrandName(MyApplication.app.getString(R.string.string_nolimit));
                                bi.setBrandId(0);
                                // For example, three brands from the server become four entries,
                                // with id 0 at position 0.
                                brandInfos.add(0, bi);
                                BrandListPopWindow listpop = new BrandListPopWindow(act, allBrands, handler, brandInfos);
                                listpop.setBrandIdCallBack(new BrandListPopWindow.BrandIdCallBack() {
                                    @Override
                                    public void setCompanyId(int companyId) {
                                    }


                                    @Override
                                    public void setBrandId(int id) {
                                        // Picking a brand restarts from page 1, so the new results
                                        // replace the old list instead of being appended.
                                        brandId = id;
                                        page = 1;
                                        getStoreData();
                                    }

                                    @Override
                                    public void setIndex(int PositionIndex) {

                                    }


                                });

                            }
                        }

                    }
                });
    }

    //门店列表
    public void getStoreData() {
        // When the host is a GetStoreListActivity, that activity loads the data and none of this
        // fragment's page or filters are sent.
        showDialog();
        if (getActivity() instanceof GetStoreListActivity) {
            ((GetStoreListActivity) getActivity()).getData();
        } else {
            // Keeps the areaId parameter non-empty, so "no area" is sent as "0".
            if (StringUtils.isEmptys(areaId)) {
                areaId = "0";
            }
            OkHttpUtils.post()
                    .url(ConstantAPI.STORE_LIST)
                    .addParams("lat", MyApplication.app.getAppUtils().getUserLat())                  //纬度
                    .addParams("lng", MyApplication.app.getAppUtils().getUserLng())
                    .addParams("index", page + "")
                    .addParams("areaId", "" + areaId)
                    .addParams("brandId", "" + brandId)
                    .build()
                    .execute(new com.norvarix.palm.net.callback.StringCallback(mMySmartRefreshLayout, act, false) {
                        @Override
                        public void onResponse(String response) {
                            // The page goes along with the parsed list, so that page 1 replaces
                            // the stores and later pages add to them, as on the search screen.
                            AppUtil.handleListData((ArrayList<StoreInfor>) new ToJson().ListTwoJosn(response, StoreInfor.class), stores, page, adapter);
                        }
                    });
        }
    }

    /**
     * Reached through the click listeners set in StoreListFragment_ViewBinding.
     */
    @OnClick({R.id.all_brands, R.id.all_areas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_brands:
                allBrands.setTextColor(getResources().getColor(R.color.text_selected));
                allAreas.setTextColor(getResources().getColor(R.color.text_normal));

                // Brands are fetched on the first click only, and later clicks reuse the cache.
                if ((brandInfos == null || brandInfos.size() == 0)) {
                    getBrandsData();
                } else {
                    BrandListPopWindow listpop = new BrandListPopWindow(act, allBrands, handler, brandInfos);
                    listpop.setBrandIdCallBack(new BrandListPopWindow.BrandIdCallBack() {
                        @Override
                        public void setCompanyId(int companyId) {
                        }

                        @Override
                        public void setBrandId(int id) {
                            brandId = id;
                            page = 1;
                            getStoreData();
                        }

                        @Override
                        public void setIndex(int PositionIndex) {

                        }

                    });
                }
                break;
            case R.id.all_areas:
                // The province cache is static, so it is shared by every StoreAreaPopWindow. When
                // it is empty, it is loaded first and the popup is built in the callback,
                // otherwise the popup is built at once.
                if (StoreAreaPopWindow.cachedProvinces == null || StoreAreaPopWindow.cachedProvinces.size() == 0) {
                    act.showDialog();
                    StoreAreaPopWindow.http(act, new StoreAreaPopWindow.OnCallBack() {
                        @Override
                        public void onCallBack() {
                            // On the fetch path, the highlight moves only once the areas have
                            // arrived.
                            allBrands.setTextColor(getResources().getColor(R.color.text_normal));
                            allAreas.setTextColor(getResources().getColor(R.color.text_selected));
                            StoreAreaPopWindow headerpop = new StoreAreaPopWindow(getActivity(), allAreas, handler);
                            headerpop.setAreaIdCallBack(new StoreAreaPopWindow.AreaIdCallBack() {

                                @Override
                                public void setAreaId(String parentID) {
                                    // Picking an area stores its id, restarts from page 1 and
                                    // reloads.
                                    areaId = parentID;
                                    page = 1;
                                    getStoreData();
                                }

                            });
                        }
                    });
                } else {
                    allBrands.setTextColor(getResources().getColor(R.color.text_normal));
                    allAreas.setTextColor(getResources().getColor(R.color.text_selected));
                    StoreAreaPopWindow headerpop = new StoreAreaPopWindow(getActivity(), allAreas, handler);
                    headerpop.setAreaIdCallBack(new StoreAreaPopWindow.AreaIdCallBack() {

                        @Override
                        public void setAreaId(String parentID) {
                            areaId = parentID;
                            page = 1;
                            getStoreData();
                        }

                    });
                }
                break;
            default:
                break;
        }
    }
}
