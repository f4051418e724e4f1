/*
 * Connects StoreListFragment's view fields to the views in its inflated layout and sends clicks on
 * the brand and area buttons to onViewClicked. unbind reverses this by clearing the fields and
 * removing both listeners.
 */
package com.norvarix.palm.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class StoreListFragment_ViewBinding implements Unbinder {
  private StoreListFragment target;

  /**
   * Holds the brand button so that unbind can remove its listener.
   */
  private View view2131230788;

  /**
   * Holds the area button so that unbind can remove its listener.
   */
  private View view2131230787;

  @UiThread
  public StoreListFragment_ViewBinding(final StoreListFragment target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // A required lookup throws if the layout lacks the id, so a layout without this button fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.all_brands, "field 'allBrands' and method 'onViewClicked'");
    target.allBrands = Utils.castView(view, R.id.all_brands, "field 'allBrands'", Button.class);
    view2131230788 = view;
    // The debouncing listener drops clicks that follow each other too quickly, so one fast double
    // tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_areas, "field 'allAreas' and method 'onViewClicked'");
    target.allAreas = Utils.castView(view, R.id.all_areas, "field 'allAreas'", Button.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userCradLayout = Utils.findRequiredViewAsType(source, R.id.user_crad_layout, "field 'userCradLayout'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreListFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.allBrands = null;
    target.allAreas = null;
    target.userCradLayout = null;
    target.swipeTarget = null;
    target.mMySmartRefreshLayout = null;

    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
  }
}
