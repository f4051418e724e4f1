/*
 * Fills the fragment's three view fields from the inflated layout and routes both buttons' clicks
 * to onViewClicked. unbind reverses this. The constructor resolves each id as a required view,
 * cast to the expected widget type. The click views are kept as fields so that unbind can detach
 * their listeners later. Unbind is one-shot, because target is nulled on the first call.
 */
package com.norvarix.palm.paybill;

import com.norvarix.palm.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputStringDialogFragment_ViewBinding implements Unbinder {
  private InputStringDialogFragment target;

  private View cancelClickView;

  private View confirmClickView;

  public InputStringDialogFragment_ViewBinding(InputStringDialogFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes Utils throw instead of leaving the field
    // null.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelClickView = view;
    // The debouncing wrapper suppresses rapid repeat clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputStringDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.cancel = null;
    target.confirm = null;

    // The anonymous listeners capture target, so detaching them drops the fragment reference held
    // by the views.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
