/*
 * Binds the views of the message tab screen to `MessageFragment`'s fields and routes their clicks
 * to it. The constructor finds eight clickable views and gives each one a debouncing listener that
 * calls `target.onViewClicked(v)`, where the view's id selects the action. Seven of those eight
 * are also stored on the target; the back view is not. Two container views are bound without
 * listeners. `unbind` clears the target's fields and detaches every listener, and it may be called
 * only once.
 */
package com.norvarix.palm.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by `unbind`; a null value marks the binding as already released, so a later `unbind`
   * throws.
   */
  private MessageFragment target;

  /**
   * These references exist only so that `unbind` can remove the listeners later.
   */
  private View viewTabMsg1F;

  private View viewBT1;

  private View viewTabMsg2F;

  private View viewBT2;

  private View viewTabMsg3F;

  private View viewBT3;

  private View viewImageButton1;

  /**
   * Back has a listener but no field on the target, so this is the only reference to that view
   * that survives binding.
   */
  private View viewBack;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_msg1_f, "field 'tabMsg1F' and method 'onViewClicked'");
    target.tabMsg1F = Utils.castView(view, R.id.tab_msg1_f, "field 'tabMsg1F'", Button.class);
    viewTabMsg1F = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each tab's indicator is clickable too, so its clicks also pass through the login check in
    // `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.tab_indicator1, "field 'bT1' and method 'onViewClicked'");
    target.bT1 = Utils.castView(view, R.id.tab_indicator1, "field 'bT1'", TextView.class);
    viewBT1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_msg2_f, "field 'tabMsg2F' and method 'onViewClicked'");
    target.tabMsg2F = Utils.castView(view, R.id.tab_msg2_f, "field 'tabMsg2F'", Button.class);
    viewTabMsg2F = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_indicator2, "field 'bT2' and method 'onViewClicked'");
    target.bT2 = Utils.castView(view, R.id.tab_indicator2, "field 'bT2'", TextView.class);
    viewBT2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_msg3_f, "field 'tabMsg3F' and method 'onViewClicked'");
    target.tabMsg3F = Utils.castView(view, R.id.tab_msg3_f, "field 'tabMsg3F'", Button.class);
    viewTabMsg3F = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_indicator3, "field 'bT3' and method 'onViewClicked'");
    target.bT3 = Utils.castView(view, R.id.tab_indicator3, "field 'bT3'", TextView.class);
    viewBT3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButton1, "field 'imageButton1' and method 'onViewClicked'");
    // `imageButton1` is cast to `ImageView`, so the layout may use any `ImageView` subclass at
    // this id.
    target.imageButton1 = Utils.castView(view, R.id.imageButton1, "field 'imageButton1'", ImageView.class);
    viewImageButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two containers have no listeners; `msgContent` is the view with id `msg_content` that
    // `setSelection` adds tab fragments into.
    target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'layoutMsg'", LinearLayout.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", FrameLayout.class);
    // Back is looked up only for its click handler; the description names just the method, because
    // there is no field to fill.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second `unbind` throws here before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the target is cleared here; back is missing from this
    // list because it has no field.
    target.tabMsg1F = null;
    target.bT1 = null;
    target.tabMsg2F = null;
    target.bT2 = null;
    target.tabMsg3F = null;
    target.bT3 = null;
    target.imageButton1 = null;
    target.layoutMsg = null;
    target.msgContent = null;

    // Listeners are detached through the saved views, including back, and each saved reference is
    // then dropped.
    viewTabMsg1F.setOnClickListener(null);
    viewTabMsg1F = null;
    viewBT1.setOnClickListener(null);
    viewBT1 = null;
    viewTabMsg2F.setOnClickListener(null);
    viewTabMsg2F = null;
    viewBT2.setOnClickListener(null);
    viewBT2 = null;
    viewTabMsg3F.setOnClickListener(null);
    viewTabMsg3F = null;
    viewBT3.setOnClickListener(null);
    viewBT3 = null;
    viewImageButton1.setOnClickListener(null);
    viewImageButton1 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
