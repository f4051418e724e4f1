/*
 * Looks up the banner and the two radio buttons of a BrandDynamicsAdapter.TopHolder in the
 * header's source view, casts each to its declared type and stores it in the holder; unbind later
 * sets all three fields back to null.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.youth.banner.Banner;

public class BrandDynamicsAdapter$TopHolder_ViewBinding implements Unbinder {
  private BrandDynamicsAdapter.TopHolder target;

  public BrandDynamicsAdapter$TopHolder_ViewBinding(BrandDynamicsAdapter.TopHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws at construction if the source view lacks any of these ids or
    // holds another view class there, so the header layout must contain all three.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.brandDynamics = Utils.findRequiredViewAsType(source, R.id.brand_dynamics, "field 'brandDynamics'", RadioButton.class);
    target.brandStory = Utils.findRequiredViewAsType(source, R.id.brand_story, "field 'brandStory'", RadioButton.class);
  }

  @Override
  public void unbind() {
    BrandDynamicsAdapter.TopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.brandDynamics = null;
    target.brandStory = null;
  }
}
