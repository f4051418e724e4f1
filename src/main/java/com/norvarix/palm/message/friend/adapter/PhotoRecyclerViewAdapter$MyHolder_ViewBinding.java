/*
 * Binds PhotoRecyclerViewAdapter.MyHolder's two image fields, img1 and img2, to views looked up by
 * id under the root view, and nulls both on unbind.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class PhotoRecyclerViewAdapter$MyHolder_ViewBinding implements Unbinder {
  private PhotoRecyclerViewAdapter.MyHolder target;

  public PhotoRecyclerViewAdapter$MyHolder_ViewBinding(PhotoRecyclerViewAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not an ImageView.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoRecyclerViewAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;
  }
}
