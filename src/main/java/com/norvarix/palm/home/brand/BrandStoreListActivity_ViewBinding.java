/*
 * Finds the back button, title and fragment container of a BrandStoreListActivity, routes
 * back-button clicks to its onViewClicked, and undoes both on unbind.
 */
package com.norvarix.palm.home.brand;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandStoreListActivity_ViewBinding implements Unbinder {
  private BrandStoreListActivity target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view7f080061;

  public BrandStoreListActivity_ViewBinding(final BrandStoreListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view7f080061 = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.storeListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'storeListLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BrandStoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.storeListLayout = null;

    // Removing the listener drops its reference to the activity, which the listener captured
    // through target.
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
