/*
 * Adapts a mixed list to single-text rows, where each element may be a BrandInfo, a NewBrandInfo
 * or a String. getView recycles convertView and caches its TextView in a Holder tag. It then picks
 * the text by the element's runtime type.
 */
package com.norvarix.palm.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.BrandInfo;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.common.adapter.MyBaseAdapter;

import java.util.ArrayList;

public class StoreBrandPopWindowAdapter extends MyBaseAdapter {

    public StoreBrandPopWindowAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates and tags a new row only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(2131427590,
                    null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(2131231829);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both brand types supply getBrandName, and plain strings are shown as they are.
        if (arrayList.get(position) instanceof BrandInfo) {
            BrandInfo info = (BrandInfo) arrayList.get(position);
            holder.tv.setText(info.getBrandName());
        } else if (arrayList.get(position) instanceof NewBrandInfo) {
            NewBrandInfo info = (NewBrandInfo) arrayList.get(position);
            holder.tv.setText(info.getBrandName());
        } else if (arrayList.get(position) instanceof String) {
            holder.tv.setText(arrayList.get(position).toString());
        }

        return convertView;
    }

    class Holder {
        TextView tv;
    }

}
