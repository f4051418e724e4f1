/*
 * Binds the ten views of one GetCouponAdapter.MyHolder from its item view by id, and releases them
 * on unbind. Each lookup throws if the id is absent or the view has another type, so the layout
 * and the holder fields must stay in step.
 */
package com.norvarix.palm.account.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class GetCouponAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks bindings that are already released.
   */
  private GetCouponAdapter.MyHolder target;

  public GetCouponAdapter$MyHolder_ViewBinding(GetCouponAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a view is missing.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.lowLimitAmount = Utils.findRequiredViewAsType(source, R.id.lowLimitAmount, "field 'lowLimitAmount'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.couponTime, "field 'couponTime'", TextView.class);
    target.getCoupon = Utils.findRequiredViewAsType(source, R.id.getCoupon, "field 'getCoupon'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", TextView.class);
    target.getDetailInformation = Utils.findRequiredViewAsType(source, R.id.getDetailInformation, "field 'getDetailInformation'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.detailInformation = Utils.findRequiredViewAsType(source, R.id.detailInformation, "field 'detailInformation'", TextView.class);
  }

  @Override
  public void unbind() {
    GetCouponAdapter.MyHolder target = this.target;
    // A second unbind throws rather than failing silently, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.amount = null;
    target.lowLimitAmount = null;
    target.cardName = null;
    target.memo = null;
    target.couponTime = null;
    target.getCoupon = null;
    target.brandName = null;
    target.getDetailInformation = null;
    target.mainLayout = null;
    target.detailInformation = null;
  }
}
