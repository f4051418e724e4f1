/*
 * Links the views of a RecommendCourseAdapter.MyHolder to their ids in an item view and later
 * clears them. The constructor looks up each of the four required views. unbind releases them and
 * may be called only once.
 */
package com.norvarix.palm.appointment.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class RecommendCourseAdapter$MyHolder_ViewBinding implements Unbinder {
  private RecommendCourseAdapter.MyHolder target;

  public RecommendCourseAdapter$MyHolder_ViewBinding(RecommendCourseAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", ImageView.class);
    target.cardTypeName = Utils.findRequiredViewAsType(source, R.id.card_type_name, "field 'cardTypeName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendCourseAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.cardTypeName = null;
    target.price = null;
    target.buy = null;
  }
}
