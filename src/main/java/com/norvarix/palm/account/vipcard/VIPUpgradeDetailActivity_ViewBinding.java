/*
 * Binds VIPUpgradeDetailActivity's views and click handlers, and releases them in unbind. Each
 * view is looked up by id under the source view and cast to its field type. The back and buy-now
 * views send clicks to onViewClicked through debouncing listeners.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VIPUpgradeDetailActivity_ViewBinding implements Unbinder {
  private VIPUpgradeDetailActivity target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131230817;

  /**
   * Keeps the buy-now view for the same reason.
   */
  private View view2131230867;

  public VIPUpgradeDetailActivity_ViewBinding(final VIPUpgradeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRightEdit = Utils.findRequiredViewAsType(source, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    target.cardPrice = Utils.findRequiredViewAsType(source, R.id.cardPrice, "field 'cardPrice'", TextView.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_it_now, "field 'buyItNow' and method 'onViewClicked'");
    target.buyItNow = Utils.castView(view, R.id.buy_it_now, "field 'buyItNow'", Button.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    VIPUpgradeDetailActivity target = this.target;
    // Unbinding works once only; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleRightEdit = null;
    target.cardPrice = null;
    target.brandName = null;
    target.instructions = null;
    target.cardImage = null;
    target.buyItNow = null;
    target.titleName = null;

    // Listeners are removed so that the views stop holding a reference to the activity.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
