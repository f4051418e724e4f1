/*
 * Binds the views of a VipCardActivity layout to its fields and routes clicks on five of them to
 * the activity's single onViewClicked handler. The constructor looks up each view by id from the
 * given root, casts it where a typed field is needed, and attaches a debouncing click listener.
 * unbind reverses this once: it clears the fields and detaches the listeners, and it refuses to
 * run a second time.
 */
package com.norvarix.palm.account.vipcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class VipCardActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by the first unbind call, which is
   * also how a repeated unbind is detected.
   */
  private VipCardActivity target;

  /**
   * These five fields keep the views that got click listeners so unbind can remove those listeners
   * even after the activity's own fields are nulled.
   */
  private View view2131230817;

  private View view2131230838;

  private View view2131230868;

  private View view2131231802;

  private View view2131230837;

  /**
   * Every lookup here is required: ButterKnife's Utils throws if an id is absent from source or a
   * view has the wrong type, and the quoted description names the field or method in that error.
   */
  public VipCardActivity_ViewBinding(final VipCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier click has
    // been handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_vip_card, "field 'bindVipCard' and method 'onViewClicked'");
    target.bindVipCard = Utils.castView(view, R.id.bind_vip_card, "field 'bindVipCard'", LinearLayout.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_vip_card, "field 'buyVipCard' and method 'onViewClicked'");
    target.buyVipCard = Utils.castView(view, R.id.buy_vip_card, "field 'buyVipCard'", LinearLayout.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardOperationLayout = Utils.findRequiredViewAsType(source, R.id.card_operation_layout, "field 'cardOperationLayout'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
    // These two views are stored as plain View, so no cast is needed.
    target.noCardLayout = Utils.findRequiredView(source, R.id.no_card_layout, "field 'noCardLayout'");
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    view = Utils.findRequiredView(source, R.id.title_right_edit, "field 'titleRightEdit' and method 'onViewClicked'");
    target.titleRightEdit = Utils.castView(view, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a click listener and is not stored in any activity field, so unbind
    // detaches it but has no field to clear.
    view = Utils.findRequiredView(source, R.id.bind_card, "method 'onViewClicked'");
    view2131230837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // second call finds null and throws instead of touching released views.
    VipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleName = null;
    target.bindVipCard = null;
    target.buyVipCard = null;
    target.cardOperationLayout = null;
    target.listview = null;
    target.mMySmartRefreshLayout = null;
    target.noCardLayout = null;
    target.mBottom = null;
    target.titleRightEdit = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which they
    // captured through the final target parameter.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
  }
}
