/*
 * Binds VIPUpgradeActivity's back, title and recyclerview fields to views in source and sends
 * clicks on back to onViewClicked through a debouncing listener. A missing or mistyped view makes
 * the constructor throw. unbind clears the fields and the back listener and throws if called
 * again.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VIPUpgradeActivity_ViewBinding implements Unbinder {
  private VIPUpgradeActivity target;

  /**
   * Held so unbind can detach the back listener.
   */
  private View view7f080061;

  public VIPUpgradeActivity_ViewBinding(final VIPUpgradeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked here takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VIPUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerview = null;

    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
