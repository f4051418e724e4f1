/*
 * Fills the five view fields of ServiceItemListAdapter.MyHolder from a service item row, and
 * unbind clears them again. Each lookup by id throws if the view is missing or is of another
 * class. The class name is the holder's binary name plus _ViewBinding, which is the name
 * ButterKnife.bind resolves by reflection.
 */
package com.norvarix.palm.account.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class ServiceItemListAdapter$MyHolder_ViewBinding implements Unbinder {
  private ServiceItemListAdapter.MyHolder target;

  public ServiceItemListAdapter$MyHolder_ViewBinding(ServiceItemListAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", TextView.class);
    target.productTime = Utils.findRequiredViewAsType(source, R.id.product_time, "field 'productTime'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceItemListAdapter.MyHolder target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.staffName = null;
    target.productTime = null;
    target.productPrice = null;
  }
}
