/*
 * Lets the user pick a service city and returns its name under locationName. On start it posts a
 * findOpen request, flattens the provinces in the reply into one city list, and marks the city
 * whose name appears in the incoming locationName. Tapping a city stores its area id and city code
 * in the app utils before returning; tapping the current-location label runs a fresh location fix
 * and returns the located city instead. The refresh button animates while locating, and a
 * LocationSuccess event tagged with this class updates the label. Back returns whatever the label
 * shows.
 */
package com.norvarix.palm.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Store_City;
import com.norvarix.palm.bean.Store_Province;
import com.norvarix.palm.bean.eventbus.LocationSuccess;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.utils.ToastUtil;
import com.norvarix.palm.utils.interfaces.OnItemClickListeners;
import com.elvelio.amap.event.OnMapLocationListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地图界面
 * 入参:locationName 当前选择的区域名称
 * 返回:locationName 选择的区域名称
 */

public class SwitchMapActivity extends BaseFragmentActivity implements View.OnClickListener {
    ArrayList<Store_City> data;
    CityAdapter cityAdapter;
    private RecyclerView recyclerView;
    private ImageButton button;
    private TextView locationName;
    /**
     * Incoming locationName from the intent, possibly null; used only to preselect a row once the
     * city list loads.
     */
    String locationNameStr = "";
    private Animation operatingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_map);
        EventBusUtil.getDefault().register(this);
        init();
    }

    private void init() {
        // data is shared with the adapter and filled in place by getCitys.
        data = new ArrayList<>();
        cityAdapter = new CityAdapter(act, data);
        locationNameStr = getIntent().getStringExtra("locationName");
        TextView tvBack = (TextView) findViewById(R.id.tvBack);
        TextView tvCatalog = (TextView) findViewById(R.id.tvCatalog);
        locationName = (TextView) findViewById(R.id.locationName);
        button = (ImageButton) findViewById(R.id.button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));

        tvBack.setOnClickListener(this);
        button.setOnClickListener(this);

        tvCatalog.setText(MyApplication.app.getString(R.string.place_select_title));
        // This local shadows the field: the label shows the stored user location, while the field
        // keeps the intent value for preselection.
        String locationNameStr = MyApplication.app.getAppUtils().getUser_location_name();
        locationName.setText(locationNameStr);
        locationName.setOnClickListener(this);

        // A linear interpolator makes the tip animation play at a steady rate.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        showDialog();
        http();

        cityAdapter.setOnItemClickListeners(new OnItemClickListeners() {
            @Override
            public void onItemClick(int position, View view) {
                // Stores the tapped city's area id for HTTP calls and its city code as the chosen
                // one, then returns its area name; the row is not redrawn because the screen
                // closes.
                cityAdapter.setSelectedPos(position);
                Store_City city = data.get(position);
                MyApplication.app.getAppUtils().setCityCode_HTTP(city.getAreaId());
                MyApplication.app.getAppUtils().setSelectCityCode(city.getCityCode());
                Intent intent = new Intent();
                intent.putExtra("locationName", city.getAreaName());
                setResult(RESULT_OK, intent);
                finish();
                button.clearAnimation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                onBackPressed();
                break;
            case R.id.locationName:
                String s = locationName.getText().toString();
                // An empty label stops here with a toast, so no location run starts.
                if (s.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.tip_location_name_empty));
                    return;
                }
                startLocation(getClass().getName(), new OnMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Error code LOCATION_SUCCESS (0) means the location fix succeeded; any
                        // failure leaves the activity open. The newly located city, not the label,
                        // is what gets returned.
                        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            // String concatenation turns a null city into the text "null" rather
                            // than failing.
                            MyApplication.app.getAppUtils().setUser_location_name(location.getCity() + "");
                            MyApplication.app.getAppUtils().setUser_location_geoLng(location.getLongitude() + "");
                            MyApplication.app.getAppUtils().setUser_location_geoLat(location.getLatitude() + "");
                            // City codes are overwritten only when the fix carries one; otherwise
                            // the earlier codes stay.
                            if (!TextUtils.isEmpty(location.getCityCode())) {
                                MyApplication.app.getAppUtils().setCityCode(location.getCityCode());
                                MyApplication.app.getAppUtils().setSelectCityCode(location.getCityCode());
                            }
                            // Location is stopped before finishing so no more updates reach this
                            // listener.
                            stopLocation();
                            Intent intent1 = new Intent();
                            intent1.putExtra("locationName", location.getCity() + "");
                            setResult(RESULT_OK, intent1);
                            finish();
                        }
                    }
                });
                break;
            case R.id.button:
                if (operatingAnim != null) {
                    // The animation keeps running until onPause, onBackPressed or a city tap
                    // clears it.
                    button.startAnimation(operatingAnim);
                }
                // Tagged with this class name so that onEvent can tell its own result from other
                // screens' location events.
                startLocation(getClass().getName());
                break;
        }
    }

    @Subscribe
    public void onEvent(LocationSuccess locationSuccess) {
        // Events carrying another screen's tag are ignored; on success the label reloads the
        // stored name written by the location code.
        if (locationSuccess.getTAG().equals(getClass().getName())) {
            if (locationSuccess.isSuccess()) {
                String locationNameStr = MyApplication.app.getAppUtils().getUser_location_name();
                locationName.setText(locationNameStr);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back returns the label text, which may be a newly located city rather than the one
        // passed in.
        intent.putExtra("locationName", locationName.getText().toString());
        // the result must be set before the activity finishes
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
        button.clearAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops location and the animation, so neither keeps running in the
        // background.
        stopLocation();
        button.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getDefault().unregister(this);
    }

    public void http() {
        // Posts contro=findOpen to the provinces endpoint; a reply with status "success" carries
        // the province array in data.
        OkHttpUtils.post()
                .url(ConstantAPI.GET_PROVINCES)
                .addParams("contro", "findOpen")
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (!checkServerExcepiton(response)) {// 服务器没有异常,不会主动弹框提示
                                JSONObject json = new JSONObject(response);
                                if (json.getString("status").equals("success")) {
                                    JSONArray data = json.getJSONArray("data");
                                    ToJson toJson = new ToJson();
                                    ArrayList<Store_Province> listProvinces = (ArrayList<Store_Province>) toJson
                                            .ListTwoJosn(data.toString(), Store_Province.class);
                                    // Only a non-empty province list fills the adapter; an empty
                                    // one leaves the list blank.
                                    if (!isEmptyData(listProvinces, null)) {
                                        getCitys(listProvinces);
                                        cityAdapter.updateData(SwitchMapActivity.this.data);
                                        if (!TextUtils.isEmpty(locationNameStr)) {
                                            for (int i = 0; i < SwitchMapActivity.this.data.size(); i++) {
                                                Store_City city = SwitchMapActivity.this.data.get(i);
                                                String cityName = city.getAreaName();
                                                // A substring test, so a passed name such as "X
                                                // City" matches the city "X". The loop does not stop
                                                // at a match, so when several names match, the last
                                                // one stays selected.
                                                if (locationNameStr.contains(cityName)) {
                                                    cityAdapter.setSelectedPos(i);
                                                    cityAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Any status other than success is shown to the user as raw
                                    // text.
                                    MyApplication.app.showToast(json.getString("status"));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 检查服务器异常
     */
    public boolean checkServerExcepiton(String response) {
        // The whole response must equal the service_error string; then it is shown as a toast, and
        // true tells the caller to skip parsing.
        boolean isServiceError = response.equals(act.getString(R.string.service_error));
        if (isServiceError) {
            MyApplication.app.showToast(act.getString(R.string.service_error));
        }

        return isServiceError;
    }

    /**
     * Appends every province's cities to data in reply order and skips provinces with no area
     * list; data is not cleared first, so a second call adds the cities again.
     */
    private void getCitys(ArrayList<Store_Province> formArrayList) {
        for (Store_Province province : formArrayList) {
            ArrayList<Store_City> formArrayList_City = province.getAreas();
            if (formArrayList_City != null) {
                data.addAll(formArrayList_City);
            }
        }
    }
}
