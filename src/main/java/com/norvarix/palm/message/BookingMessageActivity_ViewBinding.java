/*
 * Connects BookingMessageActivity's annotated fields to the views found in the source view and
 * routes clicks on the back view to the activity's onClick. unbind later undoes both steps.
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

public class BookingMessageActivity_ViewBinding implements Unbinder {
  private BookingMessageActivity target;

  /**
   * Keeps the back view so that unbind can remove the click listener set on it.
   */
  private View view2131230817;

  public BookingMessageActivity_ViewBinding(final BookingMessageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipeTarget, "field 'swipeTarget'", ListView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mMySmartRefreshLayout, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookingMessageActivity target = this.target;
    // unbind can succeed only once, because target is nulled right after; a second call throws.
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
