/*
 * Connects StoreQueryActivity's search field and result list to the views in its layout and sends
 * clicks on the back view to onViewClicked. unbind clears these fields and the listener.
 */
package com.norvarix.palm.store;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.norvarix.palm.view.ClearEditText;

public class StoreQueryActivity_ViewBinding implements Unbinder {
  private StoreQueryActivity target;

  /**
   * Holds the back view, which gets no field of its own, so that unbind can remove its listener.
   */
  private View view2131230872;

  @UiThread
  public StoreQueryActivity_ViewBinding(final StoreQueryActivity target, View source) {
    this.target = target;

    View view;
    target.storeQueryEdit = Utils.findRequiredViewAsType(source, R.id.store_query_edit, "field 'storeQueryEdit'", ClearEditText.class);
    target.storeQueryListView = Utils.findRequiredViewAsType(source, R.id.store_query_ListView, "field 'storeQueryListView'", ListView.class);
    // The back view must exist for the click method, and the lookup throws if it is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreQueryActivity target = this.target;
    // A second call to unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeQueryEdit = null;
    target.storeQueryListView = null;

    view2131230872.setOnClickListener(null);
    view2131230872 = null;
  }
}
