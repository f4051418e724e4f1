/*
 * Connects ChangeGroupInformationActivity's four annotated fields to views in the source view. It
 * also sends clicks on both the back view and the change button to the single onViewClicked
 * method, which tells them apart by view id. unbind clears the fields and both listeners.
 */
package com.norvarix.palm.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class ChangeGroupInformationActivity_ViewBinding implements Unbinder {
  private ChangeGroupInformationActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131230817;

  /**
   * Holds the change button so unbind can detach its listener.
   */
  private View view2131230916;

  public ChangeGroupInformationActivity_ViewBinding(final ChangeGroupInformationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // Bound as a TextView, so the activity only reads its text through that type.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeInformation, "field 'changeInformation' and method 'onViewClicked'");
    target.changeInformation = Utils.castView(view, R.id.changeInformation, "field 'changeInformation'", Button.class);
    view2131230916 = view;
    // Rapid repeat taps on the change button are debounced, which stops one quick double tap from
    // sending two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeGroupInformationActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.et = null;
    target.changeInformation = null;

    // Listeners are removed after the fields are nulled, using the saved view references, since
    // the fields no longer point to the views.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
