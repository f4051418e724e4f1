/*
 * Binds the views of an order-information layout to the fields of an OrderInformationActivity and
 * sends clicks from seven of those views to its single onViewClicked method. The constructor looks
 * up each view in the source root, assigns it to the target and keeps each clickable view in one
 * of the view fields. unbind reverses this by nulling every target field and detaching every
 * listener. It must follow the constructor and run at most once, because the cleared target makes
 * a second call throw.
 */
package com.norvarix.palm.paybill;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

/**
 * Holds the bound activity and the clickable views between construction and unbind.
 */
public class OrderInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OrderInformationActivity target;

  /**
   * Each view field keeps a clickable view only so unbind can remove its listener later.
   */
  private View view2131230817;

  private View view2131231802;

  private View view2131231222;

  private View view2131231580;

  private View view2131231137;

  private View view2131230920;

  /**
   * Also holds the store_info view, which is bound for its click only and has no field in the
   * target.
   */
  private View view2131231725;

  /**
   * Any lookup that finds no view for its id in source, or a view of the wrong type, throws, so
   * the layout must contain every id used here.
   */
  public OrderInformationActivity_ViewBinding(final OrderInformationActivity target, View source) {
    this.target = target;

    View view;
    // Looked up and cast in two steps so that the same View object can fill the field and receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131230817 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target method, which must tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_edit, "field 'titleRightEdit' and method 'onViewClicked'");
    target.titleRightEdit = Utils.castView(view, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    view2131231802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and cast in one call and are not kept in a view
    // field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_scan_qrcode, "field 'imgScanQrcode' and method 'onViewClicked'");
    target.imgScanQrcode = Utils.castView(view, R.id.img_scan_qrcode, "field 'imgScanQrcode'", ImageView.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_order, "field 'scanOrder' and method 'onViewClicked'");
    target.scanOrder = Utils.castView(view, R.id.scan_order, "field 'scanOrder'", ImageView.class);
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These display views are only assigned to the target, so unbind clears them just by nulling
    // the fields.
    target.allOrderList = Utils.findRequiredViewAsType(source, R.id.all_order_list, "field 'allOrderList'", RecyclerView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderDetailList = Utils.findRequiredViewAsType(source, R.id.order_detail_list, "field 'orderDetailList'", RecyclerView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollViewContent, "field 'scrollViewContent'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'goPay' and method 'onViewClicked'");
    target.goPay = Utils.castView(view, R.id.go_pay, "field 'goPay'", LinearLayout.class);
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hasOrderLayout = Utils.findRequiredViewAsType(source, R.id.has_order_layout, "field 'hasOrderLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change_store, "field 'changeStore' and method 'onViewClicked'");
    target.changeStore = Utils.castView(view, R.id.change_store, "field 'changeStore'", TextView.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.handCard = Utils.findRequiredViewAsType(source, R.id.hand_card, "field 'handCard'", EditText.class);
    // Only the click method is bound here, so the view is kept solely for detaching its listener.
    view = Utils.findRequiredView(source, R.id.store_info, "method 'onViewClicked'");
    view2131231725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every binding made by the constructor.
   */
  @Override
  public void unbind() {
    OrderInformationActivity target = this.target;
    // A second call finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later call fails at the check
    // above.
    this.target = null;

    target.back = null;
    target.titleRightEdit = null;
    target.titleName = null;
    target.imgScanQrcode = null;
    target.noOrderLayout = null;
    target.scanOrder = null;
    target.allOrderList = null;
    target.orderNumber = null;
    target.orderStatus = null;
    target.orderPrice = null;
    target.orderDetailList = null;
    target.storeName = null;
    target.payType = null;
    target.scrollViewContent = null;
    target.scrollview = null;
    target.goPay = null;
    target.hasOrderLayout = null;
    target.changeStore = null;
    target.handCard = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to the
    // activity.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131231802.setOnClickListener(null);
    view2131231802 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
  }
}
