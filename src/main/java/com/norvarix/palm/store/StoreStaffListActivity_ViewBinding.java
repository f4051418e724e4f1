/*
 * Connects StoreStaffListActivity's annotated fields and its back-click handler to views in the
 * inflated layout, then clears them again on unbind. The constructor looks up each view by id and
 * assigns it to the target. unbind nulls those fields and removes the click listener, and it may
 * be called only once.
 */
package com.norvarix.palm.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class StoreStaffListActivity_ViewBinding implements Unbinder {
  private StoreStaffListActivity target;

  private View view2131230817;

  public StoreStaffListActivity_ViewBinding(final StoreStaffListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a layout change surfaces at bind
    // time and not later as a null field.
    view = Utils.findRequiredView(source, 2131230817, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131230817, "field 'back'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    view2131230817 = view;
    // DebouncingOnClickListener ignores further clicks that arrive immediately after one is
    // handled, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, 2131231540, "field 'swipeTarget'", RecyclerView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, 2131231544, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreStaffListActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.swipeTarget = null;
    target.mMySmartRefreshLayout = null;

    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}
