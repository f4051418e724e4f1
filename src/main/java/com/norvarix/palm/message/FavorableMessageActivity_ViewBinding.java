/*
 * Connects FavorableMessageActivity's fields to the views found under a source view and sends
 * clicks on the back view to its onClick; unbind clears the fields and that listener again.
 */
package com.norvarix.palm.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class FavorableMessageActivity_ViewBinding implements Unbinder {
  private FavorableMessageActivity target;

  /**
   * Holds the back view so unbind can remove its click listener after the target's own back field
   * has been set to null.
   */
  private View view2131230817;

  public FavorableMessageActivity_ViewBinding(final FavorableMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // DebouncingOnClickListener forwards the click through doClick and drops repeat clicks that
    // arrive together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mySmartRefreshLayout, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FavorableMessageActivity target = this.target;
    // unbind may run only once. The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.swipeTarget = null;
    target.mMySmartRefreshLayout = null;

    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}
