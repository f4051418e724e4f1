/*
 * Looks up the views of a BuyVipCardDetailActivity layout by resource id and stores them in the
 * activity's fields. It also routes clicks on five of those views to the activity's single
 * onViewClicked method, and unbind undoes all of this. Each lookup goes through Butter Knife's
 * Utils, which throws with the given description if a view is missing or has the wrong type, so a
 * layout change that drops or retypes any listed id fails at bind time. The five clickable views
 * are also kept in private fields here so unbind can detach their listeners. unbind works only
 * once, because it clears target first and checks it on entry.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BuyVipCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and cleared by unbind, where null marks bindings as
   * already released.
   */
  private BuyVipCardDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view; the other view fields
   * below serve the same purpose for their own views.
   */
  private View view2131230817;

  private View view2131231728;

  private View view2131231129;

  private View view2131230865;

  private View view2131231543;

  /**
   * Binds against source, the root view of the activity's layout; every id used here must be
   * present in it.
   */
  public BuyVipCardDetailActivity_ViewBinding(final BuyVipCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null, and the description names both the field
    // and the click method to make that error readable.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onViewClicked, so
    // one tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that need a field but no
    // click listener.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardPrice = Utils.findRequiredViewAsType(source, R.id.card_price, "field 'cardPrice'", TextView.class);
    target.cardInformation = Utils.findRequiredViewAsType(source, R.id.card_information, "field 'cardInformation'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    // The store name row is clickable as well as bound; all five listeners call the same
    // onViewClicked, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.store_name_layout, "field 'storeNameLayout' and method 'onViewClicked'");
    target.storeNameLayout = Utils.castView(view, R.id.store_name_layout, "field 'storeNameLayout'", LinearLayout.class);
    view2131231728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.card_holder, "field 'cardHolder'", EditText.class);
    target.cardHolderLayout = Utils.findRequiredViewAsType(source, R.id.card_holder_layout, "field 'cardHolderLayout'", LinearLayout.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", EditText.class);
    target.identificationCardLayout = Utils.findRequiredViewAsType(source, R.id.identification_card_layout, "field 'identificationCardLayout'", LinearLayout.class);
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", RadioButton.class);
    target.woman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'woman'", RadioButton.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The auth-code button also gets a listener, so onViewClicked must handle the
    // get_auth_code_btn id.
    view = Utils.findRequiredView(source, R.id.get_auth_code_btn, "field 'getAuthCodeBtn' and method 'onViewClicked'");
    target.getAuthCodeBtn = Utils.castView(view, R.id.get_auth_code_btn, "field 'getAuthCodeBtn'", Button.class);
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkZfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'checkZfb'", CheckBox.class);
    target.checkboxZfbLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_zfb_layout, "field 'checkboxZfbLayout'", LinearLayout.class);
    target.checkWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'checkWx'", CheckBox.class);
    target.checkboxWxLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_wx_layout, "field 'checkboxWxLayout'", LinearLayout.class);
    // The buy button forwards to the same shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", Button.class);
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.reference = Utils.findRequiredViewAsType(source, R.id.reference, "field 'reference'", TextView.class);
    // The fifth and last clickable view; its listener is removed in unbind together with the other
    // four.
    view = Utils.findRequiredView(source, R.id.reference_layout, "field 'referenceLayout' and method 'onViewClicked'");
    target.referenceLayout = Utils.castView(view, R.id.reference_layout, "field 'referenceLayout'", LinearLayout.class);
    view2131231543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyVipCardDetailActivity target = this.target;
    // A second unbind call lands here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure part-way still counts as unbound.
    this.target = null;

    // Nulling every bound field drops the activity's references to views of a layout that is being
    // torn down.
    target.back = null;
    target.title = null;
    target.cardIcon = null;
    target.cardName = null;
    target.cardPrice = null;
    target.cardInformation = null;
    target.storeName = null;
    target.storeNameLayout = null;
    target.cardHolder = null;
    target.cardHolderLayout = null;
    target.idNumber = null;
    target.identificationCardLayout = null;
    target.man = null;
    target.woman = null;
    target.code = null;
    target.getAuthCodeBtn = null;
    target.checkZfb = null;
    target.checkboxZfbLayout = null;
    target.checkWx = null;
    target.checkboxWxLayout = null;
    target.buy = null;
    target.phoneNumber = null;
    target.sexGroup = null;
    target.price = null;
    target.layout = null;
    target.reference = null;
    target.referenceLayout = null;

    // Detaching the listeners matters because each anonymous listener captures target, and a view
    // that is still referenced would otherwise keep the activity reachable.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131231728.setOnClickListener(null);
    view2131231728 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
  }
}
