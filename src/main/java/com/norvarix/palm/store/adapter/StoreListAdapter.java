/*
 * Binds StoreInfor items to RecyclerView rows showing the store's logo, name, address and an
 * optional distance. Holders are created from one layout and filled through ButterKnife.
 * onBindViewHolder copies each store's fields into them, and the base class adds the click
 * handling.
 */
package com.norvarix.palm.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.StoreInfor;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class StoreListAdapter extends MyBaseRecyclerViewAdapter {
    public StoreListAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = act.getLayoutInflater().inflate(2131427588, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements must be StoreInfor, or this cast fails.
        MyHolder myHolder = (MyHolder) holder;
        StoreInfor storeInfo = (StoreInfor) arrayList.get(position);
        // No error drawable is set here, unlike the other adapters in this package.
        Glide.with(act).load(AppUtil.getUserIcon(storeInfo.getStoreLogo())).into(myHolder.storeIcon);
        myHolder.storeName.setText(storeInfo.getStoreName());
        myHolder.address.setText(storeInfo.getStoreAddress());
        // TextUtils.isEmpty treats both null and "" as no distance, and the view is then hidden.
        if (TextUtils.isEmpty(storeInfo.getDistance())) {
            myHolder.distance.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still be hidden
            // from an earlier row.
            myHolder.distance.setVisibility(View.VISIBLE);
            // Built as a prefix string, the distance and "km"; a distance "1.2" gives the prefix
            // followed by "1.2km".
            myHolder.distance.setText(MyApplication.app.getString(2131624598)
                    + storeInfo.getDistance() + "km");
        }
        // Called on each bind so that clicks report this holder's current position.
        initOnItemClickListener(holder);
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(2131231724)
        ImageView storeIcon;
        @BindView(2131231727)
        TextView storeName;
        @BindView(2131230772)
        TextView address;
        @BindView(2131231063)
        TextView distance;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
