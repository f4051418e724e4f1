/*
 * Binds NewShareImgGridRecyclerViewAdapter.MyHolder's single image field to the view with id
 * user_share_grid_imgs and clears it on unbind; unbind works once and throws on any later call
 * because the target reference is nulled first.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class NewShareImgGridRecyclerViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private NewShareImgGridRecyclerViewAdapter.MyHolder target;

  public NewShareImgGridRecyclerViewAdapter$MyHolder_ViewBinding(
      NewShareImgGridRecyclerViewAdapter.MyHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the cell layout or is not an ImageView.
    target.userShareGridImgs = Utils.findRequiredViewAsType(source, R.id.user_share_grid_imgs, "field 'userShareGridImgs'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewShareImgGridRecyclerViewAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userShareGridImgs = null;
  }
}
