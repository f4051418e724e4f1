/*
 * Wires GestureCipherActivity's views for ButterKnife: the constructor finds the four required
 * views in source, assigns them to the activity's fields and routes back clicks to onViewClicked,
 * and unbind reverses this once.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syd.oden.gesturelock.view.GestureLockViewGroup;
import com.norvarix.palm.R;

public class GestureCipherActivity_ViewBinding implements Unbinder {
  private GestureCipherActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view2131230817;

  public GestureCipherActivity_ViewBinding(final GestureCipherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.gesturelock = Utils.findRequiredViewAsType(source, R.id.gesturelock, "field 'gesturelock'", GestureLockViewGroup.class);
  }

  @Override
  public void unbind() {
    GestureCipherActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvState = null;
    target.gesturelock = null;

    // The listener is removed through this saved reference, because target.back has already been
    // set to null.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}
