/*
 * Connects the views of the group chat activity's layout to that activity's fields and sends its
 * button clicks to the activity. The constructor looks up each required view by id inside
 * `source`, casts it to the expected widget type and stores it on `target`. Six of those views
 * also get a debouncing click listener that calls `target.onViewClicked(v)`. The binding keeps its
 * own reference to each of those six views so that `unbind` can detach the listeners. `unbind`
 * works once; a second call throws `IllegalStateException`.
 */
package com.norvarix.palm.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarix.palm.R;
import com.norvarix.palm.view.AudioRecordButton;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

public class MessageChatGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a repeated `unbind` call is detected and rejected.
   */
  private MessageChatGroupActivity target;

  /**
   * Only views that received a click listener are kept here, apart from the target's fields, so
   * `unbind` can still reach them after it nulls those fields.
   */
  private View viewBack;

  private View viewTitleSets;

  private View viewSendMessage;

  private View viewAddImage;

  private View viewTakeImage;

  private View viewTakePhoto;

  public MessageChatGroupActivity_ViewBinding(final MessageChatGroupActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and the click method, and Utils puts it in its error
    // message when the id is missing from `source` or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks, on any debounced view, until the
    // current click has been handled, and then calls `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with `findRequiredViewAsType` get no listener, so the binding keeps no reference
    // of its own to them.
    target.titleRightEdit = Utils.findRequiredViewAsType(source, R.id.title_right_edit, "field 'titleRightEdit'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_sets, "field 'titleSets' and method 'onViewClicked'");
    target.titleSets = Utils.castView(view, R.id.title_sets, "field 'titleSets'", ImageButton.class);
    viewTitleSets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chat list `RecyclerView` and its refresh layout are looked up separately, each under its
    // own id.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.mMySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mySmartRefreshLayout, "field 'mMySmartRefreshLayout'", MySmartRefreshLayout.class);
    target.chatMsg = Utils.findRequiredViewAsType(source, R.id.msg_chat, "field 'chatMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = Utils.castView(view, R.id.btn_send, "field 'sendMessage'", Button.class);
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_image, "field 'addImage' and method 'onViewClicked'");
    target.addImage = Utils.castView(view, R.id.add_image, "field 'addImage'", ImageButton.class);
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.msgChatLayout = Utils.findRequiredViewAsType(source, R.id.msg_chat_layout, "field 'msgChatLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.take_image, "field 'takeImage' and method 'onViewClicked'");
    target.takeImage = Utils.castView(view, R.id.take_image, "field 'takeImage'", ImageButton.class);
    viewTakeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'takePhoto' and method 'onViewClicked'");
    target.takePhoto = Utils.castView(view, R.id.take_photo, "field 'takePhoto'", ImageButton.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.switchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'switchVoice'", ImageView.class);
    // `voiceBtn` must be an `AudioRecordButton` in the layout; any other widget type at this id
    // makes the cast fail while binding.
    target.voiceBtn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voiceBtn'", AudioRecordButton.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a second `unbind` sees
    // null and throws instead of clearing twice.
    MessageChatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's widget fields are null, so any code in the activity that runs
    // after `unbind` and touches them gets a `NullPointerException`.
    target.back = null;
    target.titleRightEdit = null;
    target.titleName = null;
    target.titleSets = null;
    target.swipeTarget = null;
    target.mMySmartRefreshLayout = null;
    target.chatMsg = null;
    target.sendMessage = null;
    target.addImage = null;
    target.msgChatLayout = null;
    target.takeImage = null;
    target.takePhoto = null;
    target.imageLayout = null;
    target.switchVoice = null;
    target.voiceBtn = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // each saved reference is then dropped as well.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleSets.setOnClickListener(null);
    viewTitleSets = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewTakeImage.setOnClickListener(null);
    viewTakeImage = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
  }
}
