/*
 * Keeps the provinces and cities in a static cache filled by http, and builds the two-column
 * picker from whatever the cache holds when the constructor runs, showing it at once. The left
 * column lists provinces after a first "no limit" row. Tapping a province refills the right column
 * with its cities; tapping a city or the first row reports an area id through AreaIdCallBack and
 * closes. So http must finish before the constructor runs for any province to appear.
 */
package com.norvarix.palm.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.bean.Store_City;
import com.norvarix.palm.bean.Store_Province;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.ToJson;

import java.util.ArrayList;

/**
 * The area filter of the store list: provinces on the left, their cities on the right, dropped
 * down under the anchor at once. A city reports its area id, "不限" (first row) an empty one.
 */
public class StoreAreaPopWindow extends PopupWindow {
    /**
     * The open provinces with their cities, loaded once by http.
     */
    public static ArrayList<Store_Province> cachedProvinces;

    public interface OnCallBack {
        void onCallBack();
    }

    public interface AreaIdCallBack {
        void setAreaId(String areaId);
    }

    private AreaIdCallBack areaIdCallBack;

    /**
     * Loads the areas into cachedProvinces, then calls back.
     */
    public static void http(final FragmentActivity act, final OnCallBack onCallBack) {
        OkHttpUtils.post()
                .url(ConstantAPI.GET_PROVINCES)
                .addParams("contro", "findOpen")
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(String response) {
                        // The answer is parsed into Store_Province items; anything that is not an
                        // ArrayList leaves the cache as it was and skips the callback.
                        Object list = new ToJson().ListTwoJosn(response, Store_Province.class);
                        if (list instanceof ArrayList) {
                            // The cache is replaced as a whole: popups built later use the new
                            // list, while one already open keeps the list it started with.
                            cachedProvinces = (ArrayList<Store_Province>) list;
                            if (onCallBack != null) {
                                // The callback runs only after a list was parsed, so a caller can
                                // safely build the popup there.
                                onCallBack.onCallBack();
                            }
                        }
                    }
                });
    }

    public StoreAreaPopWindow(Activity act, View anchor, Handler handler) {
        super(act);
        // A null cache gives an empty list, so the popup still shows, offering only the first row.
        final ArrayList<Store_Province> provinces = cachedProvinces != null ? cachedProvinces : new ArrayList<Store_Province>();
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);

        ArrayList<String> provinceNames = new ArrayList<>();
        // Row 0 is the "no limit" entry, which moves every province down one row in the left list.
        provinceNames.add(act.getString(R.string.string_nolimit));
        for (Store_Province p : provinces) {
            provinceNames.add(p.getAreaName());
        }
        final ListView left = new ListView(act);
        left.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, provinceNames));
        final ListView right = new ListView(act);
        final ArrayList<String> cityNames = new ArrayList<>();
        final ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(act, android.R.layout.simple_list_item_1, cityNames);
        right.setAdapter(cityAdapter);
        // cities runs parallel to cityNames: the adapter shows the names, and a tap on the right
        // reads the Store_City at the same position.
        final ArrayList<Store_City> cities = new ArrayList<>();

        left.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                if (areaIdCallBack != null) {
                    areaIdCallBack.setAreaId("");
                }
                dismiss();
                return;
            }
            cities.clear();
            cityNames.clear();
            // position - 1 undoes the first row's offset: left row 3 is provinces.get(2).
            ArrayList<Store_City> areas = provinces.get(position - 1).getAreas();
            // A province with null areas leaves the right column empty.
            if (areas != null) {
                for (Store_City c : areas) {
                    cities.add(c);
                    cityNames.add(c.getAreaName());
                }
            }
            // The adapter was built on cityNames itself, so changing that list and notifying is
            // enough to redraw the column.
            cityAdapter.notifyDataSetChanged();
        });
        right.setOnItemClickListener((parent, view, position, id) -> {
            if (areaIdCallBack != null) {
                areaIdCallBack.setAreaId(cities.get(position).getAreaId());
            }
            dismiss();
        });
        // Zero width with weight 1 on each makes the two columns equal halves of the row.
        root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window takes half the screen height, for example 960 px on a 1920 px screen, and
        // both columns fill it.
        setHeight(ScreenUtils.getScreenHeight(act) / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        showAsDropDown(anchor);
    }

    public void setAreaIdCallBack(AreaIdCallBack areaIdCallBack) {
        this.areaIdCallBack = areaIdCallBack;
    }
}
