/*
 * Binds VIPCardPayDetailActivity's annotated fields to the views in source and routes clicks on
 * back and confirm_pay to onViewClicked. The constructor looks up each view by id, failing if one
 * is missing or of the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind nulls every field and listener and can run only once.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VIPCardPayDetailActivity_ViewBinding implements Unbinder {
  private VIPCardPayDetailActivity target;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View view7f080061;

  private View view7f080104;

  public VIPCardPayDetailActivity_ViewBinding(final VIPCardPayDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view7f080061 = view;
    // Passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.userCardDetailImg = Utils.findRequiredViewAsType(source, R.id.user_card_detail_img, "field 'userCardDetailImg'", ImageView.class);
    target.userCardDetailName = Utils.findRequiredViewAsType(source, R.id.user_card_detail_name, "field 'userCardDetailName'", TextView.class);
    target.userCardDetailNumber = Utils.findRequiredViewAsType(source, R.id.user_card_detail_number, "field 'userCardDetailNumber'", TextView.class);
    target.userCardDetailMsg = Utils.findRequiredViewAsType(source, R.id.user_card_detail_msg, "field 'userCardDetailMsg'", TextView.class);
    target.userCardDetailPrice = Utils.findRequiredViewAsType(source, R.id.user_card_detail_price, "field 'userCardDetailPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_pay, "field 'confirmPay' and method 'onViewClicked'");
    target.confirmPay = Utils.castView(view, R.id.confirm_pay, "field 'confirmPay'", Button.class);
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VIPCardPayDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.userCardDetailImg = null;
    target.userCardDetailName = null;
    target.userCardDetailNumber = null;
    target.userCardDetailMsg = null;
    target.userCardDetailPrice = null;
    target.confirmPay = null;
    target.layout = null;

    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
