/*
 * Shows a chat conversation in a RecyclerView, turning each stored SingleMessage or CrowdMessage
 * into a MessageBodyAttr and drawing it as an outgoing bubble when the sender id equals the
 * logged-in user's id, or an incoming one otherwise. Each row is text, an image sized to half the
 * screen width, or a voice clip, with a time header that is hidden when the previous message's
 * time is close enough. Voice playback is adapter-wide state: a click first calls stopPlayVoice,
 * records the playing icon and its position, writes the clip to a file and plays it through
 * MediaManager. The completion callback or the next click resets that state.
 */
package com.norvarix.palm.message.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belvelio.GlideApp;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.belvelio.messagemodule.model.room.CrowdMessage;
import com.belvelio.messagemodule.model.room.SingleMessage;
import com.belvelio.messagemodule.util.MessageUtil;
import com.github.library.bubbleview.BubbleImageView;
import com.github.library.bubbleview.BubbleTextView;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.alipay.Base64;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.ImageDetailActivity;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.MediaManager;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.StringUtil;
import com.norvarix.palm.utils.TimeFactory;
import com.elvelio.commonlibrary.util.RouterActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerViewAdapter extends MyBaseRecyclerViewAdapter {

    /**
     * type decides how list items are cast: 1 reads them as SingleMessage, any other value as
     * CrowdMessage, so a list of the other kind throws ClassCastException on the first bind.
     */
    public ChatRecyclerViewAdapter(BaseFragmentActivity act, List<?> arrayList,int type) {
        super(act, arrayList);
        this.type = type;
    }

    int type;
    /**
     * -1 means no clip is playing; otherwise it is the adapter position of the playing clip, read
     * back from the id the bind step gives each voice icon.
     */
    int selectedPosition = -1;// 选中的位置

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One layout holds both the incoming and the outgoing bubble, so viewType is ignored and
        // the bind step hides the half it does not need.
        View convertView = LayoutInflater.from(act).inflate(R.layout.item_chat_message, parent, false);
        return new MyHolder(convertView);
    }


    /**
     * The voice icon of the clip that is playing, set by the click handlers; stopPlayVoice resets
     * it and pauses the playback.
     */
    View playedImageView;
    /**
     * Rotation for the upload spinner; it is reloaded on each bind of a local image, so it only
     * ever holds the most recent one.
     */
    Animation animation;


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The item is converted again on every bind, and once more for the previous item when the
        // time header is decided.
        final MessageBodyAttr messageBodyAttr ;
        if(type==1){
            messageBodyAttr = MessageUtil.singleMessageToMessageBodyAttr((SingleMessage)arrayList.get(position));
        }else{
            messageBodyAttr =  MessageUtil.crowdMessageToMessageBodyAttr((CrowdMessage)arrayList.get(position));
        }
        final MyHolder viewHolder = (MyHolder) holder;
        // Cancels a Glide load still running for this holder's previous item, so its late callback
        // cannot resize and fill the image of the row now bound here.
        GlideApp.with(act).clear(viewHolder.imageTarget);
        // The incoming voice duration label is hidden for every row; nothing in this adapter sets
        // its text.
        viewHolder.fromVoiceTime.setVisibility(View.GONE);
        // Only a voice row plays on a tap; a recycled holder drops the listener of its last one.
        viewHolder.messageToLayout.setOnClickListener(null);
        viewHolder.messageFromLayout.setOnClickListener(null);
        // Direction comes only from comparing the sender id with the current user's id; equals is
        // called on the message's id, so that id must not be null.
        if (messageBodyAttr.getFromUserId().equals(MyApplication.app.getAppUtils().getUserId())) {
            // 显示发送方的气泡
            viewHolder.messageFromLayout.setVisibility(View.GONE);
            viewHolder.messageToLayout.setVisibility(View.VISIBLE);
            //加载头像
            GlideApp.with(act).load(messageBodyAttr.getFromUserIcon()).error(R.drawable.default_account_icon).into(viewHolder.messageToUsericon);

            // Text is set even for image and voice rows, where the bubble is then hidden.
            viewHolder.messageToPopLayout.setText(messageBodyAttr.getMessageContent());

            // 图片消息
            if (messageBodyAttr.getMessageContentType().equals( String.valueOf(2) )) {
                viewHolder.messageToPopLayout.setVisibility(View.GONE);
                viewHolder.toImage.setVisibility(View.VISIBLE);
                viewHolder.toRecorderAnim.setVisibility(View.GONE);

                viewHolder.toImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgarr = new ArrayList<String>();
                        imgarr.add(messageBodyAttr.getUrl());
                        MyApplication.app.startActivity(act, ImageDetailActivity.class).putExtra("imgList", imgarr).buildIntent(false);
                    }
                });

                // A local file with no thumbnail is read as an image that is still uploading: it
                // is decoded from disk and shows a spinning progress icon. Any other image, or a
                // local file that is gone or can't be decoded, is loaded from its URL.
                Bitmap bitmap = !TextUtils.isEmpty(messageBodyAttr.getLocalUrl()) && TextUtils.isEmpty(messageBodyAttr.getThumbUrl())
                        ? BitmapFactory.decodeFile(messageBodyAttr.getLocalUrl()) : null;
                if (bitmap != null) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.toImage.getLayoutParams(); // 取控件当前的布局参数
                    // Width is half the screen minus 2 px and height keeps the image's ratio: on a
                    // 1080 px screen an 800×600 bitmap gets width 538 and height (int)(0.75 × 538)
                    // = 403.
                    float heightWidth = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                    linearParams.height = (int) (heightWidth * (ScreenUtils.getScreenWidth(act) / 2 - 2));// 按图片宽高比计算高度
                    linearParams.width = ScreenUtils.getScreenWidth(act) / 2 - 2;// 宽度为屏幕宽度的一半
                    viewHolder.toImage.setLayoutParams(linearParams);
                    // zoomImg scales the bitmap to exactly the box just computed, so the bubble
                    // and its content share one size.
                    final Bitmap bitmap1 = AppUtil.zoomImg(bitmap, linearParams.width, linearParams.height);
                    viewHolder.toImage.setImageBitmap(bitmap1);
                    // 放加载进度的动画
                    animation = AnimationUtils.loadAnimation(act, R.anim.rotating);
                    // 使用LinearInterpolator匀速运动
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    // 设置循环次数
                    animation.setRepeatCount(Animation.INFINITE);
                    // With INFINITE repeat the spinner keeps turning until a later bind of this
                    // holder takes the URL branch and clears it.
                    viewHolder.progress.startAnimation(animation);
                    animation.start();
                    viewHolder.progress.setVisibility(View.VISIBLE);
                } else {
                    // Clears a spinner left over from an earlier bind of this recycled holder.
                    viewHolder.progress.clearAnimation();
                    viewHolder.progress.setVisibility(View.GONE);
                    // The target is kept so the next bind of this holder can cancel it.
                    // SIZE_ORIGINAL fetches the full-size image, which the callback then scales
                    // itself, and the memory cache is skipped.
                    viewHolder.imageTarget = GlideApp.with(act).asBitmap().load(messageBodyAttr.getUrl()).skipMemoryCache(true)
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {


                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.toImage.getLayoutParams(); // 取控件当前的布局参数
                                    float heightWidth = (float) resource.getHeight() / (float) resource.getWidth();
                                    linearParams.height = (int) (heightWidth * (ScreenUtils.getScreenWidth(act) / 2 - 2));// 按图片宽高比计算高度
                                    linearParams.width = ScreenUtils.getScreenWidth(act) / 2 - 2;// 宽度为屏幕宽度的一半
                                    viewHolder.toImage.setLayoutParams(linearParams);
                                    final Bitmap bitmap = AppUtil.zoomImg(resource, linearParams.width, linearParams.height);
                                    viewHolder.toImage.setImageBitmap(bitmap);

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure a bundled placeholder is sized the same way as a
                                    // real image, so the bubble still gets a box of the right
                                    // shape.
                                    Bitmap resource = BitmapFactory.decodeResource(act.getResources(), R.drawable.img_load_failed);

                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.toImage.getLayoutParams(); // 取控件当前的布局参数
                                    float heightWidth = (float) resource.getHeight() / (float) resource.getWidth();
                                    linearParams.height = (int) (heightWidth * (ScreenUtils.getScreenWidth(act) / 2 - 2));// 按图片宽高比计算高度
                                    linearParams.width = ScreenUtils.getScreenWidth(act) / 2 - 2;// 宽度为屏幕宽度的一半
                                    viewHolder.toImage.setLayoutParams(linearParams);
                                    final Bitmap bitmap = AppUtil.zoomImg(resource, linearParams.width, linearParams.height);
                                    viewHolder.toImage.setImageBitmap(bitmap);
                                }
                            });

                }
            // 文字消息
            } else if (messageBodyAttr.getMessageContentType().equals( String.valueOf(1) )) {
                viewHolder.messageToPopLayout.setVisibility(View.VISIBLE);
                viewHolder.toImage.setVisibility(View.GONE);
                viewHolder.toRecorderAnim.setVisibility(View.GONE);
            // 语音消息
            } else if (messageBodyAttr.getMessageContentType().equals( String.valueOf(3) )) {
                viewHolder.messageToPopLayout.setVisibility(View.GONE);
                viewHolder.toImage.setVisibility(View.GONE);
                viewHolder.toRecorderAnim.setVisibility(View.VISIBLE);
                // The icon's id is replaced by the adapter position; the click handlers read it
                // back into selectedPosition, and stopPlayVoice uses that value to pick the idle
                // icon.
                viewHolder.toRecorderAnim.setId(position);
                // Outgoing clips animate only when position equals voicePlayPosition; the second
                // setBackgroundResource replaces the first, and its drawable must be an
                // AnimationDrawable for the cast below.
                if (position == voicePlayPosition) {
                    viewHolder.toRecorderAnim.setBackgroundResource(R.drawable.recorder_to_play);
                    viewHolder.toRecorderAnim.setBackgroundResource(R.drawable.to_voice_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.toRecorderAnim.getBackground();
                    animationDrawable.start();
                } else {
                    viewHolder.toRecorderAnim.setBackgroundResource(R.drawable.recorder_to_play);
                }


                // The whole outgoing bubble is the tap target, not just the icon.
                viewHolder.messageToLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initToVoiceOnClick(messageBodyAttr, viewHolder);
                    }
                });

            }
        } else {
            // 显示接收方的气泡
            viewHolder.messageFromLayout.setVisibility(View.VISIBLE);
            viewHolder.messageToLayout.setVisibility(View.GONE);
            //加载头像
            GlideApp.with(act).load(messageBodyAttr.getFromUserIcon()).error(R.drawable.default_account_icon).into(viewHolder.messageFromIcon);
            viewHolder.messageFromIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an incoming avatar opens the sender's staff page by class name; the
                    // sender id goes through Integer.parseInt, so it must be numeric.
                    RouterActivityHelper.newBuilder().putExtra("staffId", Integer.parseInt(messageBodyAttr.getFromUserId()))
                    .startActivity(act, "com.norvarix.palm.appointment.module.StaffDetailActivity");
                }
            });
            viewHolder.messageFromPopLayout.setText(messageBodyAttr.getMessageContent());
            // 图片消息
            if (messageBodyAttr.getMessageContentType().equals( String.valueOf(2) )) {
                viewHolder.fromRecorderAnim.setVisibility(View.GONE);
                viewHolder.messageFromPopLayout.setVisibility(View.GONE);
                viewHolder.fromImage.setVisibility(View.VISIBLE);

                viewHolder.fromImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgarr = new ArrayList<String>();
                        imgarr.add(messageBodyAttr.getUrl());
                        MyApplication.app.startActivity(act, ImageDetailActivity.class).putExtra("imgList", imgarr).buildIntent(false);
                    }
                });
                // Incoming images always load from their URL; there is no local-file path and no
                // spinner on this side.
                viewHolder.imageTarget = GlideApp.with(act).asBitmap().load(messageBodyAttr.getUrl()).skipMemoryCache(true)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {


                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // fromImage's layout params are cast to RelativeLayout ones,
                                // unlike toImage's LinearLayout ones; the sizing arithmetic is the
                                // same as for outgoing images.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.fromImage.getLayoutParams(); // 取控件当前的布局参数
                                float heightWidth = (float) resource.getHeight() / (float) resource.getWidth();
                                layoutParams.height = (int) (heightWidth * (ScreenUtils.getScreenWidth(act) / 2 - 2));// 按图片宽高比计算高度
                                layoutParams.width = ScreenUtils.getScreenWidth(act) / 2 - 2;// 宽度为屏幕宽度的一半
                                viewHolder.fromImage.setLayoutParams(layoutParams);
                                final Bitmap bitmap = AppUtil.zoomImg(resource, layoutParams.width, layoutParams.height);
                                viewHolder.fromImage.setImageBitmap(bitmap);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Bitmap resource = BitmapFactory.decodeResource(act.getResources(), R.drawable.img_load_failed);

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.fromImage.getLayoutParams(); // 取控件当前的布局参数
                                float heightWidth = (float) resource.getHeight() / (float) resource.getWidth();
                                layoutParams.height = (int) (heightWidth * (ScreenUtils.getScreenWidth(act) / 2 - 2));// 按图片宽高比计算高度
                                layoutParams.width = ScreenUtils.getScreenWidth(act) / 2 - 2;// 宽度为屏幕宽度的一半
                                viewHolder.fromImage.setLayoutParams(layoutParams);
                                final Bitmap bitmap = AppUtil.zoomImg(resource, layoutParams.width, layoutParams.height);
                                viewHolder.fromImage.setImageBitmap(bitmap);
                            }
                        });
            // 文字消息
            } else if (messageBodyAttr.getMessageContentType().equals(String.valueOf(1))) {
                viewHolder.messageFromPopLayout.setVisibility(View.VISIBLE);
                viewHolder.fromImage.setVisibility(View.GONE);
                viewHolder.fromRecorderAnim.setVisibility(View.GONE);
            // 语音消息
            } else if (messageBodyAttr.getMessageContentType().equals(String.valueOf(3))) {
                viewHolder.messageFromPopLayout.setVisibility(View.GONE);
                viewHolder.fromImage.setVisibility(View.GONE);
                viewHolder.fromRecorderAnim.setVisibility(View.VISIBLE);

                viewHolder.fromRecorderAnim.setId(position);
                // Incoming clips compare against selectedPosition, which a click sets, so
                // rebinding the row that is playing restarts its animation.
                if (position == selectedPosition) {// 播放动画
                    viewHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_to_icon);
                    viewHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_from_icon);
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.fromRecorderAnim.getBackground();
                    animationDrawable.start();
                } else {
                    // 未播放时显示静态图标
                    viewHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_to_icon);
                }


                viewHolder.messageFromLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击后停止上次的音乐播放
                        initFromVoiceOnClick(messageBodyAttr, viewHolder);
                    }
                });
            }
        }
        // The header is decided against the item just above: position 0 always shows its time,
        // while later rows compare their time with the previous message's.
        if (position != 0) {
            // 上一条信息
            MessageBodyAttr preMessageBodyAttr ;
            if(type==1){
                preMessageBodyAttr = MessageUtil.singleMessageToMessageBodyAttr((SingleMessage)arrayList.get(position - 1));
            }else{
                preMessageBodyAttr =  MessageUtil.crowdMessageToMessageBodyAttr((CrowdMessage)arrayList.get(position - 1));
            }

            // Made visible first because a recycled holder may have hidden it for an earlier row.
            viewHolder.messageTime.setVisibility(View.VISIBLE);
            // 与上一条的时间间隔不超过1时不显示时间
            if (!StringUtil.isEmpty(messageBodyAttr.getMessageTime(), preMessageBodyAttr.getMessageTime())) {
                // A getDiffientDate(current, previous) result of 1 or less hides the header;
                // anything larger shows the current time formatted by factoryTime.
                if (TimeFactory.getDiffientDate(messageBodyAttr.getMessageTime(), preMessageBodyAttr.getMessageTime()) <= 1) {
                    viewHolder.messageTime.setVisibility(View.GONE);
                } else {
                    viewHolder.messageTime.setText(TimeFactory.factoryTime(messageBodyAttr.getMessageTime(), true));
                }
            }
        } else {
            viewHolder.messageTime.setText(TimeFactory.factoryTime(messageBodyAttr.getMessageTime(), true));
        }

    }

    /**
     * Holds one chat row's views, bound by Butter Knife in the constructor, plus the image load
     * currently attached to the row.
     */
    protected class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_time)
        TextView messageTime;
        @BindView(R.id.message_from_icon)
        ImageView messageFromIcon;
        @BindView(R.id.message_from_popLayout)
        BubbleTextView messageFromPopLayout;
        @BindView(R.id.from_image)
        BubbleImageView fromImage;
        @BindView(R.id.messageFromLayout)
        RelativeLayout messageFromLayout;
        @BindView(R.id.message_to_usericon)
        ImageView messageToUsericon;
        @BindView(R.id.message_to_popLayout)
        BubbleTextView messageToPopLayout;
        @BindView(R.id.progress)
        ImageView progress;
        @BindView(R.id.to_image)
        BubbleImageView toImage;
        @BindView(R.id.messageToLayout)
        RelativeLayout messageToLayout;
        @BindView(R.id.from_voice_time)
        TextView fromVoiceTime;
        @BindView(R.id.from_recorder_anim)
        View fromRecorderAnim;
        @BindView(R.id.to_recorder_anim)
        View toRecorderAnim;
        /**
         * The Glide target of the last URL image load started for this holder, kept so the next
         * bind can clear it; null until the first such load.
         */
        SimpleTarget<Bitmap> imageTarget;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Plays an incoming clip: stops whatever is playing, marks this icon as playing, decodes the
     * message's base64 voice data into a file and hands that file to MediaManager.
     */
    public void initFromVoiceOnClick(MessageBodyAttr messageBodyAttr,MyHolder myHolder) {

        // 点击后停止上次的音乐播放
        stopPlayVoice();
        playedImageView = myHolder.fromRecorderAnim;
        myHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_to_icon);
        myHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_from_icon);
        // The position comes from the id set during binding, so stopPlayVoice and later binds can
        // find the row that is playing.
        selectedPosition = myHolder.fromRecorderAnim.getId();

        AnimationDrawable animationDrawable = (AnimationDrawable) myHolder.fromRecorderAnim.getBackground();
        animationDrawable.start();
        String base64data = messageBodyAttr.getVoiceData();
        // Both click handlers write to this same path, so each play overwrites the previously
        // decoded clip.
        final String File_name = AppUtil.receiveVoiceFile;
        File path = new File(AppUtil.VoiceDir);
        // mkdir creates only the last directory level, so the parent of the voice directory must
        // already exist.
        if (!path.exists()) {
            path.mkdir();
        }
        File file = new File(File_name);
        try {
            Base64.decoderBase64File(base64data, file.getPath());
            // Playback starts only when decoding produced a non-empty file.
            if (file.length() > 0) {
                MediaManager.playSound(File_name, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the playing state is cleared and the holder captured at
                        // click time gets its idle icon back.
                        selectedPosition = -1;
                        MediaManager.pause();
                        myHolder.fromRecorderAnim.setBackgroundResource(R.drawable.voice_to_icon);
                    }
                });
            }
        } catch (Exception e) {
            // Decoding or playback errors are only printed; the method returns normally.
            e.printStackTrace();
        }


    }




    /**
     * Same flow as the incoming handler, with the outgoing icon's idle and animated drawables.
     */
    public void initToVoiceOnClick(MessageBodyAttr messageBodyAttr,MyHolder myHolder) {

        // 点击后停止上次的音乐播放
        stopPlayVoice();
        playedImageView = myHolder.toRecorderAnim;
        myHolder.toRecorderAnim.setBackgroundResource(R.drawable.recorder_to_play);
        myHolder.toRecorderAnim.setBackgroundResource(R.drawable.to_voice_anim);
        selectedPosition = myHolder.toRecorderAnim.getId();
        AnimationDrawable animationDrawable = (AnimationDrawable) myHolder.toRecorderAnim.getBackground();
        animationDrawable.start();
        String base64data = messageBodyAttr.getVoiceData();
        final String File_name = AppUtil.receiveVoiceFile;
        File path = new File(AppUtil.VoiceDir);
        if (!path.exists()) {
            path.mkdir();
        }
        File file = new File(File_name);
        try {
            Base64.decoderBase64File(base64data, file.getPath());
            if (file.length() > 0) {
                MediaManager.playSound(File_name, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        selectedPosition = -1;
                        MediaManager.pause();
                        myHolder.toRecorderAnim.setBackgroundResource(R.drawable.recorder_to_play);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * -1 means no outgoing clip shows the playing animation when its row is bound.
     */
    private int voicePlayPosition = -1;//语音播放的位置

    /**
     * Returns 1 for a message sent by the current user and 0 for any other; stopPlayVoice uses
     * this to choose the idle icon.
     */
    @Override
    public int getItemViewType(int position) {
        final MessageBodyAttr messageBodyAttr ;
        if(type==1){
            messageBodyAttr = MessageUtil.singleMessageToMessageBodyAttr((SingleMessage)arrayList.get(position));
        }else{
            messageBodyAttr =  MessageUtil.crowdMessageToMessageBodyAttr((CrowdMessage)arrayList.get(position));
        }
        if(messageBodyAttr.getFromUserId().equals(MyApplication.app.getAppUtils().getUserId())){
            return 1;
        }else{
            return 0;
        }

    }

    public void  stopPlayVoice(){

        // Does nothing unless a clip is marked as playing and its icon is known, so calling it
        // when idle is harmless.
        if (selectedPosition != -1&&playedImageView!=null) { // 如果不等于-1，说明现在有语音在播放，需要先把这个停掉，否则一直再播放

            // The direction of the playing row picks which idle icon to restore; selectedPosition
            // must still be a valid index into the list.
            if(getItemViewType(selectedPosition)==1){
                // 自己发送的语音
                playedImageView.setBackgroundResource(R.drawable.recorder_to_play);
            }else{
                playedImageView.setBackgroundResource(R.drawable.voice_to_icon);
            }
            // Pausing before the reset keeps the old clip from playing on under the next one.
            MediaManager.pause();
            selectedPosition = -1;
        }

    }

}
