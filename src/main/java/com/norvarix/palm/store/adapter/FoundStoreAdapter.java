/*
 * Fills a ListView-style row for each StoreInfor item with the store's logo, its name, and its
 * address and phone, each prefixed by a label. Row views are inflated once and then recycled
 * through the convertView tag. A HandView holder caches the child views so that rebinding skips
 * repeated findViewById calls.
 */
package com.norvarix.palm.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class FoundStoreAdapter extends MyBaseAdapter {

    public FoundStoreAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandView handView;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(act).inflate(2131427528, null);
            handView = new HandView();
            handView.img = (ImageView) convertView.findViewById(2131231117);
            handView.title = (TextView) convertView.findViewById(2131231120);
            handView.msg = (TextView) convertView.findViewById(2131231119);
            handView.add_ph = (TextView) convertView.findViewById(2131231118);
            handView.District = (TextView) convertView.findViewById(2131231116);
            convertView.setTag(handView);

        } else {
            handView = (HandView) convertView.getTag();
        }
        // Every element must be a StoreInfor; any other type fails this cast.
        StoreInfor bean = (StoreInfor) arrayList.get(position);
        // Shows a fixed error drawable when the logo cannot be loaded.
        GlideApp.with(act).load(AppUtil.getUserIcon(bean.getStoreLogo())).error(2131165349).into(handView.img);
        handView.title.setText(bean.getStoreName());
        // Each text is a label, a colon and the value, for example a label "A" and address "B"
        // give "A:B".
        handView.District.setText(MyApplication.app.getString(2131624557) + ":" + bean.getStoreAddress());
        handView.msg.setText(MyApplication.app.getString(2131624948) + ":" + bean.getStorePhone());
        return convertView;
    }

    class HandView {

        ImageView img;
        TextView title;
        TextView District;
        TextView msg;
        TextView add_ph;

    }

}
