/*
 * Looks up the title bar views and the recycler view of a BrandListActivity in a source view and
 * assigns them to its fields, then clears those fields on unbind.
 */
package com.norvarix.palm.home.brand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class BrandListActivity_ViewBinding implements Unbinder {
  private BrandListActivity target;

  public BrandListActivity_ViewBinding(BrandListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.brandRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'brandRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrandListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.brandRecyclerView = null;
  }
}
