/*
 * Attaches the four text views of an authority list row holder and detaches them again. The
 * constructor looks each view up by id in the row view and assigns it to the holder's field, all
 * at once. unbind clears those fields and may run only once after construction.
 */
package com.norvarix.palm.account.vipcard.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class AuthorityVipCardListAdapter$MyHolder_ViewBinding implements Unbinder {
  private AuthorityVipCardListAdapter.MyHolder target;

  public AuthorityVipCardListAdapter$MyHolder_ViewBinding(AuthorityVipCardListAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.authorizeAmount = Utils.findRequiredViewAsType(source, R.id.authorize_amount, "field 'authorizeAmount'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    target.authorityUserStatus = Utils.findRequiredViewAsType(source, R.id.authority_user_status, "field 'authorityUserStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorityVipCardListAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.authorizeAmount = null;
    target.telephone = null;
    target.authorityUserStatus = null;
  }
}
