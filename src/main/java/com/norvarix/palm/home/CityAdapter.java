/*
 * Shows a list of Store_City items by area name and marks at most one row, the selected position,
 * with a visible icon.
 */
package com.norvarix.palm.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Store_City;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;

import java.util.ArrayList;

public class CityAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * 设置当前默认项
     */
    private int selectedPos = -1;

    public CityAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    /**
     * -1 means no row is marked. Changing the value does not redraw rows; callers must notify the
     * adapter, as SwitchMapActivity does after preselecting.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = act.getLayoutInflater().inflate(R.layout.adapter_city_store, parent, false);
        return new MyHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder h = (MyHolder) holder;
        // The base list is untyped, so every element must be a Store_City or this cast throws.
        Store_City city = (Store_City) arrayList.get(position);
        h.cityName.setText(city.getAreaName());

        // Views are recycled, so the icon is hidden explicitly on every unselected row.
        if (selectedPos != -1 && selectedPos == position) {
            h.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            h.selectedIcon.setVisibility(View.GONE);
        }
        // Click wiring is redone on each bind.
        initOnItemClickListener(holder);
    }

    protected class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cityName)
        TextView cityName;
        @BindView(R.id.selectedIcon)
        ImageView selectedIcon;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
