/*
 * Binds RechargeVipCardActivity's nine view fields from its layout and sends clicks on four of
 * them (back, store, staff reference and the pay button) to the activity's onViewClicked. Missing
 * or wrongly typed views make binding throw. unbind nulls the fields, detaches the four listeners,
 * and throws if it is called a second time.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class RechargeVipCardActivity_ViewBinding implements Unbinder {
  private RechargeVipCardActivity target;

  /**
   * Holds the back view so unbind can remove its listener; the three fields below do the same for
   * the store, reference and pay button views.
   */
  private View view2131230817;

  private View view2131231537;

  private View view2131231542;

  private View view2131231223;

  /**
   * Every listener here calls onViewClicked, whose switch handles exactly these four ids.
   */
  public RechargeVipCardActivity_ViewBinding(final RechargeVipCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.oldCardNumber = Utils.findRequiredViewAsType(source, R.id.old_card_number, "field 'oldCardNumber'", TextView.class);
    target.etRechargeAmount = Utils.findRequiredViewAsType(source, R.id.et_recharge_amount, "field 'etRechargeAmount'", EditText.class);
    // The store text doubles as the button that opens the store picker.
    view = Utils.findRequiredView(source, R.id.recommend_store, "field 'recommendStore' and method 'onViewClicked'");
    target.recommendStore = Utils.castView(view, R.id.recommend_store, "field 'recommendStore'", TextView.class);
    view2131231537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reference text opens the staff picker; the activity itself blocks this until a store is
    // chosen.
    view = Utils.findRequiredView(source, R.id.reference, "field 'reference' and method 'onViewClicked'");
    target.reference = Utils.castView(view, R.id.reference, "field 'reference'", TextView.class);
    view2131231542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardRechargeInfo = Utils.findRequiredViewAsType(source, R.id.card_recharge_info, "field 'cardRechargeInfo'", TextView.class);
    // The pay button's debounced listener prevents a double tap from opening two payment dialogs.
    view = Utils.findRequiredView(source, R.id.immediately_recharge, "field 'immediatelyRecharge' and method 'onViewClicked'");
    target.immediatelyRecharge = Utils.castView(view, R.id.immediately_recharge, "field 'immediatelyRecharge'", Button.class);
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRechargeTip = Utils.findRequiredViewAsType(source, R.id.recharge_tip, "field 'mRechargeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeVipCardActivity target = this.target;
    // target is cleared first, so a repeated call fails here instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.oldCardNumber = null;
    target.etRechargeAmount = null;
    target.recommendStore = null;
    target.reference = null;
    target.cardRechargeInfo = null;
    target.immediatelyRecharge = null;
    target.mRechargeTip = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131231537.setOnClickListener(null);
    view2131231537 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
  }
}
