/*
 * Binds the card image, name and price views of the card list row holder by id, and nulls them in
 * unbind. Binding runs once in the constructor. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VipCardListAdapter$MyHolder_ViewBinding implements Unbinder {
  private VipCardListAdapter.MyHolder target;

  public VipCardListAdapter$MyHolder_ViewBinding(VipCardListAdapter.MyHolder target, View source) {
    this.target = target;

    target.cardIamge = Utils.findRequiredViewAsType(source, R.id.card_iamge, "field 'cardIamge'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.cardPrice = Utils.findRequiredViewAsType(source, R.id.card_price, "field 'cardPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCardListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the null check above catches any repeat call.
    this.target = null;

    target.cardIamge = null;
    target.cardName = null;
    target.cardPrice = null;
  }
}
