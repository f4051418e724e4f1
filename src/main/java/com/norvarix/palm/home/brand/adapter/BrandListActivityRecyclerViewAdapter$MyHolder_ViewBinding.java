/*
 * Connects the eight view fields of a BrandListActivityRecyclerViewAdapter.MyHolder to views in a
 * row's source view: one image for the brand icon and seven text views for name, profile, product
 * types, counts and distance. The constructor performs every lookup at once, and unbind resets
 * every field to null and detaches the holder, after which another unbind throws.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandListActivityRecyclerViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private BrandListActivityRecyclerViewAdapter.MyHolder target;

  public BrandListActivityRecyclerViewAdapter$MyHolder_ViewBinding(
      BrandListActivityRecyclerViewAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with a view of the given class; the
    // quoted field name appears in the exception if not.
    target.brandIcon = Utils.findRequiredViewAsType(source, R.id.brand_icon, "field 'brandIcon'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", TextView.class);
    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.cityNum = Utils.findRequiredViewAsType(source, R.id.city_num, "field 'cityNum'", TextView.class);
    target.storeNum = Utils.findRequiredViewAsType(source, R.id.store_num, "field 'storeNum'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleNum'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandListActivityRecyclerViewAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandIcon = null;
    target.goodsName = null;
    target.profile = null;
    target.productType = null;
    target.cityNum = null;
    target.storeNum = null;
    target.saleNum = null;
    target.distance = null;
  }
}
