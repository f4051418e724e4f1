/*
 * The constructor looks up each view by id in source and fails when one is missing, so it must run
 * after the layout is in place. Clicks on back reach onViewClicked through a debouncing listener,
 * which drops a repeat click that comes in quick succession. unbind works only once: it clears the
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

/**
 * Binds the back view, the course list and the empty tip, and clears them again in unbind().
 */
public class VipCardToCourseListActivity_ViewBinding implements Unbinder {
  private VipCardToCourseListActivity target;

  private View view7f080061;

  public VipCardToCourseListActivity_ViewBinding(final VipCardToCourseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    // Kept so that unbind can remove the click listener from this same view.
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.mTip, "field 'mTip'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardToCourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerview = null;
    target.mTip = null;

    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
