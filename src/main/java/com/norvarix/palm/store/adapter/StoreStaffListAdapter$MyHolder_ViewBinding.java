/*
 * Wires the nine view fields of StoreStaffListAdapter.MyHolder to the row view by id in the
 * constructor, and nulls all of them in unbind. Each lookup is required and type-checked, so a
 * missing or wrongly typed view fails at holder creation. The target is cleared first so that a
 * repeated unbind is detected.
 */
package com.norvarix.palm.store.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.view.CircleImageView;

public class StoreStaffListAdapter$MyHolder_ViewBinding implements Unbinder {
  private StoreStaffListAdapter.MyHolder target;

  public StoreStaffListAdapter$MyHolder_ViewBinding(StoreStaffListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView; findRequiredViewAsType throws if the view at this id
    // has a different type.
    target.staffIcon = Utils.findRequiredViewAsType(source, 2131231692, "field 'staffIcon'", CircleImageView.class);
    target.staffName = Utils.findRequiredViewAsType(source, 2131231695, "field 'staffName'", TextView.class);
    target.companyRankName = Utils.findRequiredViewAsType(source, 2131230970, "field 'companyRankName'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, 2131231417, "field 'orderNumber'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, 2131231235, "field 'introduction'", TextView.class);
    target.extension = Utils.findRequiredViewAsType(source, 2131231092, "field 'extension'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, 2131231389, "field 'order'", TextView.class);
    target.staffAddress = Utils.findRequiredViewAsType(source, 2131231688, "field 'staffAddress'", TextView.class);
    // The row container is bound after the text fields; the binding order does not affect the
    // result.
    target.staffLayout = Utils.findRequiredViewAsType(source, 2131231693, "field 'staffLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoreStaffListAdapter.MyHolder target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the target's references to the row views once the holder is
    // unbound.
    target.staffIcon = null;
    target.staffName = null;
    target.companyRankName = null;
    target.orderNumber = null;
    target.introduction = null;
    target.extension = null;
    target.order = null;
    target.staffAddress = null;
    target.staffLayout = null;
  }
}
