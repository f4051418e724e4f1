/*
 * Shows one NewBrandInfo per row of a brand list with no header: each position maps straight to
 * arrayList, every row uses the same layout, and binding fills name, profile, product types, logo,
 * distance and counts before attaching the base adapter's click handling.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.NewBrandInfo;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;

import java.util.ArrayList;

public class BrandListActivityRecyclerViewAdapter extends MyBaseRecyclerViewAdapter {
    /**
     * Unlike the other adapters here, the activity and list are supplied at construction, so the
     * adapter is ready as soon as it is created.
     */
    public BrandListActivityRecyclerViewAdapter(BaseFragmentActivity act, ArrayList arrayList) {
        super(act, arrayList);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, since every row is the same kind.
        View view = act.getLayoutInflater().inflate(2131427571, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a NewBrandInfo; any other type fails this cast.
        NewBrandInfo brand = (NewBrandInfo) arrayList.get(position);
        MyHolder myHolder = (MyHolder) holder;

        // A string resource label, a colon, the distance and a km suffix, giving for example
        // label:2.5km.
        myHolder.distance.setText(MyApplication.app.getString(2131624801) + ":" + brand.getDistance() + "km");
        myHolder.goodsName.setText(brand.getBrandName());
        String productTypes = MyApplication.app.getString(2131625251) + ":";
        // Joins product type names with 、 after the label: types A and B give label:A、B, and an
        // empty list leaves just the label and colon.
        for (int i = 0; i < brand.getProductType().size(); i++) {


            String productType = brand.getProductType().get(i).getPTYPENAME();
            if (i != brand.getProductType().size() - 1) {
                productTypes = productTypes.concat(productType).concat("、");
            } else {
                productTypes = productTypes.concat(productType);
            }
        }
        myHolder.productType.setText(productTypes);
        myHolder.profile.setText(MyApplication.app.getString(2131624402) + ":" + brand.getBrandProfile());

        Glide.with(act)
                .load(AppUtil.getUserIcon(brand.getBrandLogo()))
                .into(myHolder.brandIcon);

        // These three texts append the number straight after the label with no colon, unlike
        // distance and profile.
        myHolder.cityNum.setText(MyApplication.app.getString(2131624535) + brand.getCoverCityNum());
        myHolder.storeNum.setText(MyApplication.app.getString(2131625196) + brand.getStoreCityNum());
        myHolder.saleNum.setText(MyApplication.app.getString(2131625094) + brand.getOrderNum());
        initOnItemClickListener(myHolder);
    }

    protected class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.brand_icon)
        ImageView brandIcon;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.profile)
        TextView profile;
        @BindView(R.id.product_type)
        TextView productType;
        @BindView(R.id.city_num)
        TextView cityNum;
        @BindView(R.id.store_num)
        TextView storeNum;
        @BindView(R.id.sale_num)
        TextView saleNum;
        @BindView(R.id.distance)
        TextView distance;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
