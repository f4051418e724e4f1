/*
 * Shows the products of an order as rows inflated from l_order_service_item_cell. Each row has an
 * image, a name, a staff name and a service time, plus the price unless the product is a course.
 * The list storage, the activity act and the click setup come from MyBaseRecyclerViewAdapter. This
 * class only inflates rows and fills MyHolder, whose views ButterKnife binds.
 */
package com.norvarix.palm.account.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.model.AppOrderProduct;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.elvelio.commonlibrary.util.DoubleUtil;
import com.elvelio.commonlibrary.util.TimeUtil;

import java.util.ArrayList;

public class ServiceItemListAdapter extends MyBaseRecyclerViewAdapter {

    public ServiceItemListAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(act).inflate(R.layout.l_order_service_item_cell, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The list is raw-typed, so each element must be an AppOrderProduct or this cast throws
        // ClassCastException.
        AppOrderProduct appOrderProduct = (AppOrderProduct) this.arrayList.get(position);

        myHolder.productName.setText(appOrderProduct.getProductName());

        // Visibility is set in both branches because holders are recycled; a row reused after a
        // course item would otherwise keep its price hidden.
        if(appOrderProduct.getIsCourse() == 1){
            myHolder.productPrice.setVisibility(View.GONE);
        }else{
            myHolder.productPrice.setVisibility(View.VISIBLE);
            myHolder.productPrice.setText("¥" + DoubleUtil.formatTwoDigits(appOrderProduct.getProductPrice()));
        }

        // A null or empty staffMaxName falls back to staffWorkName.
        String staffMaxName = TextUtils.isEmpty(appOrderProduct.getStaffMaxName()) ? appOrderProduct.getStaffWorkName() : appOrderProduct.getStaffMaxName();
        myHolder.staffName.setText(MyApplication.app.getString(R.string.order_apply_details_staff_name) + ":" + staffMaxName);

        myHolder.productTime.setText(MyApplication.app.getString(R.string.order_apply_details_finish_time) + ":" + TimeUtil.formatTime2(appOrderProduct.getServerTime()));

        // If the image fails to load, Glide shows the all_smdf drawable instead.
        GlideApp.with(act).load(appOrderProduct.getProductImage()).error(R.drawable.all_smdf).into(myHolder.productImage);

        // Hands the holder to the base class for click setup on every bind.
        initOnItemClickListener(myHolder);
    }

    /**
     * Fields are package-visible so that the binding class can write them directly.
     */
    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_image)
        ImageView productImage;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.staff_name)
        TextView staffName;
        @BindView(R.id.product_time)
        TextView productTime;
        @BindView(R.id.product_price)
        TextView productPrice;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
