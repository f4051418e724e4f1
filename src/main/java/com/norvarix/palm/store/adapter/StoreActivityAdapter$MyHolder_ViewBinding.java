/*
 * Assigns StoreActivityAdapter.MyHolder's title, icon and time fields from the row view in the
 * constructor, and nulls them in unbind. Every lookup is required, so a layout without one of
 * these ids fails as soon as the holder is created.
 */
package com.norvarix.palm.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarix.palm.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoreActivityAdapter$MyHolder_ViewBinding implements Unbinder {
  private StoreActivityAdapter.MyHolder target;

  public StoreActivityAdapter$MyHolder_ViewBinding(StoreActivityAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreActivityAdapter.MyHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.time = null;
  }
}
