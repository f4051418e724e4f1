/*
 * Wires the title, time and img fields of a BrandDynamicsAdapter.NormalHolder to views found in a
 * row's source view, and sets them back to null in unbind. The constructor must run first; unbind
 * then releases the holder exactly once.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandDynamicsAdapter$NormalHolder_ViewBinding implements Unbinder {
  private BrandDynamicsAdapter.NormalHolder target;

  public BrandDynamicsAdapter$NormalHolder_ViewBinding(BrandDynamicsAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandDynamicsAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the null check above and
    // throw.
    this.target = null;

    target.title = null;
    target.time = null;
    target.img = null;
  }
}
