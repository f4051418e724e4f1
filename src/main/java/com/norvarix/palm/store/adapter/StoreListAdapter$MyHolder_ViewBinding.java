/*
 * Assigns StoreListAdapter.MyHolder's icon, name, address and distance fields from the row view,
 * and clears them on unbind. Each lookup is required and type-checked, so a missing id or a wrong
 * view type fails when the holder is built.
 */
package com.norvarix.palm.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StoreListAdapter$MyHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.MyHolder target;

  public StoreListAdapter$MyHolder_ViewBinding(StoreListAdapter.MyHolder target, View source) {
    this.target = target;

    // Throws if this id is absent from the row layout or is not an ImageView.
    target.storeIcon = Utils.findRequiredViewAsType(source, 2131231724, "field 'storeIcon'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, 2131231727, "field 'storeName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, 2131230772, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, 2131231063, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.MyHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeIcon = null;
    target.storeName = null;
    target.address = null;
    target.distance = null;
  }
}
