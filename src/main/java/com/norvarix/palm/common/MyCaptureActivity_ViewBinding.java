/*
 * Binds the capture screen's back, title and right-hand title views into the activity's fields and
 * sends clicks on back and title_right to onViewClicked through debouncing listeners. The two
 * clickable views are also kept here so unbind can detach their listeners; unbind clears
 * everything once and throws IllegalStateException if called again.
 */
package com.norvarix.palm.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class MyCaptureActivity_ViewBinding implements Unbinder {
  private MyCaptureActivity target;

  private View backClickView;
  private View titleRightEditClickView;

  public MyCaptureActivity_ViewBinding(final MyCaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a renamed
    // view surfaces here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRightEdit' and method 'onViewClicked'");
    target.titleRightEdit = Utils.castView(view, R.id.title_right, "field 'titleRightEdit'", TextView.class);
    titleRightEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titel, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.back = null;
    target.titleRightEdit = null;
    target.titleName = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    titleRightEditClickView.setOnClickListener(null);
    titleRightEditClickView = null;
  }
}
