/*
 * Connects a VipCardListActivity to its layout. The constructor stores the back, title, sort
 * checkbox, sort layout and list views in the activity's fields, and gives the back view a
 * debounced click listener. unbind clears these fields and removes that listener, and may run only
 * once.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VipCardListActivity_ViewBinding implements Unbinder {
  private VipCardListActivity target;

  /**
   * Kept only so that unbind can remove the back view's click listener.
   */
  private View view2131230817;

  public VipCardListActivity_ViewBinding(final VipCardListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sortCheckbox = Utils.findRequiredViewAsType(source, R.id.sort_checkbox, "field 'sortCheckbox'", CheckBox.class);
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipeTarget, "field 'swipeTarget'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipCardListActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.sortCheckbox = null;
    target.sortLayout = null;
    target.swipeTarget = null;

    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}
