/*
 * Binds AnnouncementMessageActivity's annotated fields to views found in source and forwards
 * back-view clicks to its onClick through a DebouncingOnClickListener. unbind releases those
 * fields and the click listener. It works once only, because it clears target and throws
 * IllegalStateException on a second call.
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

public class AnnouncementMessageActivity_ViewBinding implements Unbinder {
  private AnnouncementMessageActivity target;

  private View backView;

  public AnnouncementMessageActivity_ViewBinding(final AnnouncementMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    // The back view is kept so unbind can remove its listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshlayout, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.swipeTarget = null;
    target.mMySmartRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
