/*
 * Shows coupons the user can claim and lets them claim one. init binds the views, shares the
 * coupons list with GetCouponAdapter, then requests the brand list and the coupon list; each
 * response updates state on this activity. Tapping an unclaimed item calls getCoupon, which posts
 * the claim and reloads the list whatever the outcome. The brand button opens a popup over
 * brandInfos, whose callback stores companyId for the next getCouponData; the handler reloads
 * coupons when it receives message 5.
 */
package com.norvarix.palm.account.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.coupon.modle.UpdateEvent;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.bean.NewCoupon;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.norvarix.palm.view.DividerItemDecorationBest;
import com.norvarix.palm.view.popup.BrandListPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetCouponActivity extends BaseFragmentActivity implements View.OnClickListener {
    RecyclerView swipeTarget;
    Button brandListButton;
    /**
     * Assigned once in init and handed to the adapter, so both work on the same list; it is never
     * reassigned afterward.
     */
    ArrayList<NewCoupon> coupons;
    GetCouponAdapter getCouponAdapter;
    /**
     * 0 means no company filter: getCouponData sends companyId only when it is non-zero.
     */
    int companyId = 0;
    /**
     * Starts empty, so the brand button fetches brands before any popup can open.
     */
    private ArrayList<NewBrandInfo> brandInfos = new ArrayList<NewBrandInfo>();
    int brandId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcoupon);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.top_title)).setText(MyApplication.app.getString(R.string.getCoupon));
        coupons = new ArrayList<>();
        findViewById(R.id.top_back).setOnClickListener(this);
        swipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        brandListButton = (Button) findViewById(R.id.brandList);
        getCouponAdapter = new GetCouponAdapter(act, coupons);
        swipeTarget.setAdapter(getCouponAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(act));
        swipeTarget.addItemDecoration(new DividerItemDecorationBest(act, DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.commen_noting)));
        brandListButton.setOnClickListener(this);
        getCouponAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // Only coupons not yet received start a claim; position indexes coupons, which is
                // the adapter's own list.
                if(!coupons.get(position).isReceiveStatus()){
                    getCoupon(coupons.get(position));
                }
            }
        });
        getBrandsData();
        getCouponData();
    }

    /**
     * Posts a claim for the coupon's cardTypeId on behalf of the current user, then always reloads
     * coupons so the button states follow the server.
     */
    public void getCoupon(NewCoupon coupon){
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.SELECT_COUPON)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .addParams("cardTypeId", coupon.getCardTypeId() + "")
                .build()
                .execute(new NormalStringCallBack(act, true) {
                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject json = new JSONObject(response);
                            String statusCode = json.optString("status");
                            String messages = json.optString("message");
                            // Success is either "1" or "success". On success, the toast and
                            // UpdateEvent fire only when data is non-empty, so a success without
                            // data changes nothing except the reload below.
                            if (statusCode.equals("1")|| statusCode.equals("success")) {
                                String data = json.optString("data");
                                if(!StringUtils.isEmptys(data)){
                                    MyApplication.app.showToast(messages);
                                    // Tells EventBus subscribers elsewhere that coupon data
                                    // changed; this class posts the event but does not subscribe
                                    // to it.
                                    EventBus.getDefault().post(new UpdateEvent());
                                }
                            } else {
                                MyApplication.app.showToast(messages);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Runs after the try block, so a reload also follows a failed claim or a
                        // response that is not valid JSON.
                        getCouponData();
                    }
                });
    }

    public void getBrandsData() {
        // Missing coordinates become "0", so the request always carries both lat and lng.
        String mLat = MyApplication.app.getAppUtils().getUserLat();
        String mLng = MyApplication.app.getAppUtils().getUserLng();
        if (TextUtils.isEmpty(mLat)) {
            mLat = "0";
        }
        if (TextUtils.isEmpty(mLng)) {
            mLng = "0";
        }
        OkHttpUtils
                .post()
                .url(ConstantAPI.GET_BRAND_LIST)
                .addParams("lat", mLat)
                .addParams("lng", mLng)
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            ToJson toJson = new ToJson();
                            ArrayList<NewBrandInfo> mBrandInfos = (ArrayList<NewBrandInfo>) toJson.ListTwoJosn(response,
                                    NewBrandInfo.class);
                            // Current brands are replaced only when the parse yields at least one
                            // brand; an empty or null result keeps what was already there.
                            if (mBrandInfos != null && mBrandInfos.size() > 0) {
                                brandInfos.clear();
                                brandInfos.addAll(mBrandInfos);
                            }
                            // brandInfos is initialized at declaration and never reassigned, so
                            // this check always passes. A list_title entry with brandId 0 is
                            // therefore prepended whenever the response text is non-empty.
                            if (brandInfos != null) {
                                NewBrandInfo topBrandInfo = new NewBrandInfo();
                                topBrandInfo.setBrandName(MyApplication.app.getString(R.string.list_title));
                                topBrandInfo.setBrandId(0);
                                brandInfos.add(0, topBrandInfo);
                            }
                        }
                    }
                });
    }

    public void getCouponData() {
        Map<String, String> fields = new HashMap<>();
        // Example: companyId 0 sends only isEntity, cardorTicket and userId; companyId 12 also
        // adds companyId "12".
        if (companyId != 0) {
            fields.put("companyId", companyId + "");
        }
        fields.put("isEntity", "0");
        fields.put("cardorTicket", "2");
        fields.put("userId", MyApplication.app.getAppUtils().getUserId());
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_BUY_VIP_CARD_DATA).params(fields).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                try {
                    // Parse or handling errors are printed and not rethrown.
                    AppUtil.handleListData((ArrayList<NewCoupon>) new ToJson().ListTwoJosn(response, NewCoupon.class), coupons, 1, getCouponAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.brandList:
                // With no brands loaded yet, the tap only fetches them; the user has to tap again
                // to see the popup.
                if (brandInfos == null || brandInfos.size() == 0) {
                    getBrandsData();
                } else {
                    // The popup receives the handler, which is how a brand choice can reach
                    // getCouponData through message 5.
                    BrandListPopWindow brandListPopWindow = new BrandListPopWindow(act, brandListButton, handler, brandInfos);
                    brandListPopWindow.setBrandIdCallBack(new BrandListPopWindow.BrandIdCallBack() {
                        @Override
                        public void setBrandId(int id) {
                            brandId = id;
                        }

                        @Override
                        public void setIndex(int id) {

                        }

                        @Override
                        public void setCompanyId(int id) {
                            // Only stores the id; the coupon list is reloaded with it when the
                            // handler gets message 5.
                            companyId = id;

                        }
                    });
                }
                break;
        }
    }


    /**
     * Anonymous Handler bound to the thread that creates the activity, which is the main thread;
     * what 5 is the only message it acts on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    getCouponData();
                    break;
            }
        }
    };
}
