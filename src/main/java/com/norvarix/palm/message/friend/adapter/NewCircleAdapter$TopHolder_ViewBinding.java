/*
 * Fills TopHolder's background and avatar image fields from views found by id under the root view,
 * and empties them on unbind; a second unbind throws because the target is already cleared.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class NewCircleAdapter$TopHolder_ViewBinding implements Unbinder {
  private NewCircleAdapter.TopHolder target;

  public NewCircleAdapter$TopHolder_ViewBinding(NewCircleAdapter.TopHolder target, View source) {
    this.target = target;

    // Both ids must exist in the inflated layout as ImageViews or the lookup throws.
    target.topBackground = Utils.findRequiredViewAsType(source, R.id.top_background, "field 'topBackground'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewCircleAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackground = null;
    target.userIcon = null;
  }
}
