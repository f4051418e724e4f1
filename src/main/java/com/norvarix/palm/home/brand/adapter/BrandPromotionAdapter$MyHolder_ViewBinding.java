/*
 * Fills the six view fields of a BrandPromotionAdapter.MyHolder from a row's source view, two
 * images, three text views and a LinearLayout, and nulls all six in unbind. The constructor binds
 * every field in one pass; unbind can run only once, since it clears target first and throws if
 * target is already null.
 */
package com.norvarix.palm.home.brand.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandPromotionAdapter$MyHolder_ViewBinding implements Unbinder {
  private BrandPromotionAdapter.MyHolder target;

  public BrandPromotionAdapter$MyHolder_ViewBinding(BrandPromotionAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Every id must be present in the row layout, or the lookup throws and the holder is never
    // built.
    target.staffIcon = Utils.findRequiredViewAsType(source, R.id.staff_icon, "field 'staffIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrandPromotionAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffIcon = null;
    target.title = null;
    target.createDate = null;
    target.content = null;
    target.img = null;
    target.layout = null;
  }
}
