/*
 * Binds the five view fields of a BrandPromotionAdapter.TopHolder, the header row, to views looked
 * up in its source view, and releases them in unbind. Unlike the row binding it has no img field;
 * its staffIcon, title and createDate are the ones the adapter fills when position 0 binds.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandPromotionAdapter$TopHolder_ViewBinding implements Unbinder {
  private BrandPromotionAdapter.TopHolder target;

  public BrandPromotionAdapter$TopHolder_ViewBinding(BrandPromotionAdapter.TopHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
    target.staffIcon = Utils.findRequiredViewAsType(source, R.id.staff_icon, "field 'staffIcon'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrandPromotionAdapter.TopHolder target = this.target;
    // A second unbind sees target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.createDate = null;
    target.staffIcon = null;
    target.content = null;
    target.layout = null;
  }
}
