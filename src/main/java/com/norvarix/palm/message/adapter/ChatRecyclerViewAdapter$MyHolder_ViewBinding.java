/*
 * Binds each view field of a chat row holder to its view in the inflated row, and later clears
 * those fields. The constructor looks up every id inside the source view with Butter Knife's
 * required-view helpers, which throw when an id is absent or of the wrong type. unbind nulls the
 * same thirteen fields so the holder stops referencing the row's views.
 */
package com.norvarix.palm.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.library.bubbleview.BubbleImageView;
import com.github.library.bubbleview.BubbleTextView;
import com.norvarix.palm.R;

public class ChatRecyclerViewAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks this binding as already spent.
   */
  private ChatRecyclerViewAdapter.MyHolder target;

  /**
   * Must run after the row layout is inflated, because every lookup searches inside source and
   * fails fast on a missing view.
   */
  public ChatRecyclerViewAdapter$MyHolder_ViewBinding(ChatRecyclerViewAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageFromIcon = Utils.findRequiredViewAsType(source, R.id.message_from_icon, "field 'messageFromIcon'", ImageView.class);
    target.messageFromPopLayout = Utils.findRequiredViewAsType(source, R.id.message_from_popLayout, "field 'messageFromPopLayout'", BubbleTextView.class);
    target.fromImage = Utils.findRequiredViewAsType(source, R.id.from_image, "field 'fromImage'", BubbleImageView.class);
    target.messageFromLayout = Utils.findRequiredViewAsType(source, R.id.messageFromLayout, "field 'messageFromLayout'", RelativeLayout.class);
    target.messageToUsericon = Utils.findRequiredViewAsType(source, R.id.message_to_usericon, "field 'messageToUsericon'", ImageView.class);
    target.messageToPopLayout = Utils.findRequiredViewAsType(source, R.id.message_to_popLayout, "field 'messageToPopLayout'", BubbleTextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ImageView.class);
    target.toImage = Utils.findRequiredViewAsType(source, R.id.to_image, "field 'toImage'", BubbleImageView.class);
    target.messageToLayout = Utils.findRequiredViewAsType(source, R.id.messageToLayout, "field 'messageToLayout'", RelativeLayout.class);
    target.fromVoiceTime = Utils.findRequiredViewAsType(source, R.id.from_voice_time, "field 'fromVoiceTime'", TextView.class);
    // The two recorder icons are bound as plain View with no cast, since the holder only sets
    // their id, visibility and background.
    target.fromRecorderAnim = Utils.findRequiredView(source, R.id.from_recorder_anim, "field 'fromRecorderAnim'");
    target.toRecorderAnim = Utils.findRequiredView(source, R.id.to_recorder_anim, "field 'toRecorderAnim'");
  }

  @Override
  public void unbind() {
    ChatRecyclerViewAdapter.MyHolder target = this.target;
    // A second unbind throws here instead of doing nothing; target is cleared before the fields so
    // this binding also drops its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTime = null;
    target.messageFromIcon = null;
    target.messageFromPopLayout = null;
    target.fromImage = null;
    target.messageFromLayout = null;
    target.messageToUsericon = null;
    target.messageToPopLayout = null;
    target.progress = null;
    target.toImage = null;
    target.messageToLayout = null;
    target.fromVoiceTime = null;
    target.fromRecorderAnim = null;
    target.toRecorderAnim = null;
  }
}
