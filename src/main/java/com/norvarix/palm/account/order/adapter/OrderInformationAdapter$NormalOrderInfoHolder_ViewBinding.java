/*
 * Connects the seven view fields of OrderInformationAdapter.NormalOrderInfoHolder to views in a
 * row and releases them again. The constructor writes the views straight into the holder's
 * package-visible fields, and unbind sets the same fields back to null. The class name is the
 * holder's binary name plus _ViewBinding, which is the name ButterKnife.bind resolves by
 * reflection, so renaming either side breaks the link.
 */
package com.norvarix.palm.account.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class OrderInformationAdapter$NormalOrderInfoHolder_ViewBinding implements Unbinder {
  private OrderInformationAdapter.NormalOrderInfoHolder target;

  public OrderInformationAdapter$NormalOrderInfoHolder_ViewBinding(OrderInformationAdapter.NormalOrderInfoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, so the row layout must contain all seven ids.
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'staffName'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.order_number_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderInformationAdapter.NormalOrderInfoHolder target = this.target;
    // A second unbind call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumber = null;
    target.staffName = null;
    target.orderTime = null;
    target.orderAmount = null;
    target.orderTotalPrice = null;
    target.orderStatus = null;
    target.layout = null;
  }
}
