/*
 * Binds the course row holder's icon, name, count and order views by id from the row view, and
 * clears them in unbind. Binding happens entirely in the constructor, and unbind may be called
 * only once.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VIPCardToCourseListViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private VIPCardToCourseListViewAdapter.MyHolder target;

  public VIPCardToCourseListViewAdapter$MyHolder_ViewBinding(
      VIPCardToCourseListViewAdapter.MyHolder target, View source) {
    this.target = target;

    target.staffIcon = Utils.findRequiredViewAsType(source, R.id.staff_icon, "field 'staffIcon'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    // order is looked up as an ImageView, so a view of another type in the layout fails here
    // rather than at first use.
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", ImageView.class);
  }

  @Override
  public void unbind() {
    VIPCardToCourseListViewAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffIcon = null;
    target.productName = null;
    target.times = null;
    target.order = null;
  }
}
