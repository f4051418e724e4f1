/*
 * Binds the upgrade row holder's card image and name views by id in the constructor and nulls both
 * in unbind. unbind throws IllegalStateException if called after the bindings were already
 * cleared.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class VipUpgradeAdapter$MyHolder_ViewBinding implements Unbinder {
  private VipUpgradeAdapter.MyHolder target;

  public VipUpgradeAdapter$MyHolder_ViewBinding(VipUpgradeAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
  }

  @Override
  public void unbind() {
    VipUpgradeAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.cardName = null;
  }
}
