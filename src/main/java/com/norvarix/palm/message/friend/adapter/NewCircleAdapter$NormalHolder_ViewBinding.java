/*
 * Binds NewCircleAdapter.NormalHolder's six view fields to views found by id under a root view,
 * and clears them again on unbind. The constructor fills every field as soon as it runs. unbind
 * works once, and after it the holder keeps no reference to any of the views.
 */
package com.norvarix.palm.message.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class NewCircleAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private NewCircleAdapter.NormalHolder target;

  public NewCircleAdapter$NormalHolder_ViewBinding(NewCircleAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another type, so the row layout must contain all six ids.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.shareUserName = Utils.findRequiredViewAsType(source, R.id.share_user_name, "field 'shareUserName'", TextView.class);
    target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", TextView.class);
    target.shareImgGridview = Utils.findRequiredViewAsType(source, R.id.share_img_gridview, "field 'shareImgGridview'", RecyclerView.class);
    target.gridviewLayout = Utils.findRequiredViewAsType(source, R.id.gridview_layout, "field 'gridviewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewCircleAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.shareUserName = null;
    target.shareTime = null;
    target.shareContent = null;
    target.shareImgGridview = null;
    target.gridviewLayout = null;
  }
}
