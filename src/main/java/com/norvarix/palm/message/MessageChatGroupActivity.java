/*
 * Runs a group chat screen. It loads this group's stored messages page by page from a local
 * database and sends text, voice and picked or captured images. It reloads the newest page when a
 * message is pulled in. Text and voice go through createMessage and RabbitMQManager, and a
 * successful send posts the body to mHandler, which stores it, appends it to mList and scrolls.
 * Images take their own path: onActivityResult shows the image row at once and hands the file to
 * CommonHttpUtils.uploadGroupImage together with mHandler. mList and currentPage are shared by the
 * refresh listener, onResume, pullMessage and the handler.
 */
package com.norvarix.palm.message;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnMessageSendListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.belvelio.messagemodule.model.room.CrowdMessage;
import com.belvelio.messagemodule.util.MessageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.message.adapter.ChatRecyclerViewAdapter;
import com.norvarix.palm.message.attr.MessageTypeFrom;
import com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer;
import com.norvarix.palm.message.broadreceiver.PullMessage;
import com.norvarix.palm.message.friend.NewGroupInformationActivity;
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.FileUtil;
import com.norvarix.palm.utils.KeyBoardUtils;
import com.norvarix.palm.utils.StringUtil;
import com.norvarix.palm.utils.TimeFactory;
import com.norvarix.palm.view.AudioRecordButton;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 多聊天聊界面
 */
public class MessageChatGroupActivity extends BaseFragmentActivity implements PullMessage {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_edit)
    TextView titleRightEdit;
    @BindView(R.id.title_sets)
    ImageButton titleSets;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.mySmartRefreshLayout)
    MySmartRefreshLayout mMySmartRefreshLayout;

    @BindView(R.id.msg_chat)
    EditText chatMsg;


    @BindView(R.id.msg_chat_layout)
    LinearLayout msgChatLayout;

    @BindView(R.id.btn_send)
    Button sendMessage;
    @BindView(R.id.take_image)
    ImageButton takeImage;
    @BindView(R.id.take_photo)
    ImageButton takePhoto;

    @BindView(R.id.switch_voice)
    ImageView switchVoice;

    @BindView(R.id.voice_btn)
    AudioRecordButton voiceBtn;

    @BindView(R.id.add_image)
    ImageButton addImage;

    @BindView(R.id.image_layout)
    LinearLayout imageLayout;

    private ChatRecyclerViewAdapter mAdapter;
    /**
     * init starts this repeating task and onStop removes it, so it stops reposting once the screen
     * is no longer visible.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 3000);
        }
    };
    /**
     * Older pages are put at the front and sent messages at the end. The adapter gets this list
     * through updateData, and loadLocalMessage can replace the reference with the list read for
     * page 1.
     */
    private List<CrowdMessage> mList;
    /**
     * Number of the oldest local page loaded so far.
     */
    private int currentPage = 1;
    private String groupIco, sngroupId, sngroupName, msg;

    /**
     * Path of the image to send. The camera branch sets it before capture starts, and the gallery
     * branch sets it from the returned media row. onActivityResult then reads it.
     */
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_group_chat);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDataFromIntent();


        init();
    }


    private void getDataFromIntent() {
        Intent intent = getIntent();
        // With no intent the extras stay null and no group id is saved, and init still runs with a
        // null group.
        if (intent == null) {
            return;
        }

        groupIco = intent.getStringExtra("groupIco");
        sngroupId = intent.getStringExtra("sngroupId");
        sngroupName = intent.getStringExtra("sngroupName");
        msg = intent.getStringExtra("msg");
        // Stores this group id with -1 as the second value. onDestroy writes -1 to both, so
        // between the two calls the stored pair holds this group.
        AppConfig.saveGroupIdFromUserId(this, new String[]{sngroupId, "-1"});

    }


    private void init() {
        mList = new ArrayList<>();
        // Registers this activity for group-message pulls, so incoming messages reach pullMessage.
        MessageBroadCastRevicer.setMessagePullListener(MessageBroadCastRevicer.MessageListenerFrom.MESSAGE_FROM_MESSAGECROWD, this);
        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        mMySmartRefreshLayout
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Pull-down loads the next older page from the local store, so currentPage
                        // only grows until onResume or an incoming message resets it.
                        currentPage++;
                        loadLocalMessage(currentPage);
                    }
                });
        // Only pull-down refresh is used. Load-more is turned off here and turned off again after
        // every local load.
        mMySmartRefreshLayout.setEnableLoadMore(false);
        titleSets.setVisibility(View.VISIBLE);
        titleSets.setImageDrawable(getResources().getDrawable(R.mipmap.message_title_gourbases));
        titleName.setText(sngroupName);
        handler.postDelayed(task, 3000);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatRecyclerViewAdapter(act, mList, 5);
        swipeTarget.setAdapter(mAdapter);

        imageLayout.setVisibility(View.GONE);
        // The text is prefilled before the watcher is attached, so the watcher never sees it. The
        // check below sets the initial button state for it.
        chatMsg.setText(msg);

        chatMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    sendMessage.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.GONE);
                } else {
                    sendMessage.setVisibility(View.GONE);
                    addImage.setVisibility(View.VISIBLE);
                }

            }
        });

        if (TextUtils.isEmpty(chatMsg.getText().toString())) {
            sendMessage.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.GONE);
        }
        // Addressed by explicit component, so the broadcast goes to MessageBroadCastRevicer in
        // this package. It carries an empty message body.
        Intent intent = new Intent(MessageBroadCastRevicer.message_reveiver);
        intent.putExtra("message", new MessageBodyAttr());
        intent.putExtra("message_type", new MessageTypeFrom(false, true, false, false));
        intent.setComponent(new ComponentName("com.norvarix.palm", "com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer"));
        this.sendBroadcast(intent);

        // Loads the newest page on open. onResume loads page 1 again right after.
        currentPage = 1;
        loadLocalMessage(currentPage);

        switchVoice = findViewById(R.id.switch_voice);
        switchVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between voice recording and text input, swapping the icon and hiding the
                // keyboard in both directions.
                if (voiceBtn.getVisibility() == View.GONE) {
                    switchVoice.setImageDrawable(getResources().getDrawable(R.mipmap.chat_keybord_icon));
                    voiceBtn.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hideKeyBoard(act, voiceBtn);
                    chatMsg.setVisibility(View.GONE);
                } else {
                    switchVoice.setImageDrawable(getResources().getDrawable(R.mipmap.chat_audio_icon));
                    voiceBtn.setVisibility(View.GONE);
                    chatMsg.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hideKeyBoard(act, chatMsg);

                }
            }
        });
        voiceBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                // Starting a new recording stops any voice message the adapter is playing.
                mAdapter.stopPlayVoice();
            }

            @Override
            public void onFinished(float seconds, String filePath) {
                sendVoice(seconds, filePath);
            }
        });
    }

    public void sendVoice(float seconds, String filePath) {
        // The recorded file is sent Base64-encoded. It goes through the voiceData argument, which
        // createMessage stores as voice data for type 3.
        String voiceData = Base64.encodeToString(FileUtil.filebyte(filePath), Base64.DEFAULT);
        // msg is the text extra from the intent and is sent as the content of the voice message.
        sendMessage(msg, voiceData, 3, String.valueOf(seconds), filePath);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen resets paging and reloads the newest page. When that page has
        // rows, it replaces mList and drops the older pages fetched by pull-down.
        currentPage = 1;
        loadLocalMessage(currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(task);
    }

    /**
     * Builds an outgoing message of type 1. Its body carries the content, the current time,
     * message type 5, the given content type, this group's id, icon and name, and the sender's
     * icon, id and name from app preferences. Voice time, data and path are set only for content
     * type 3; text sends use 1.
     */
    private MessageAttr createMessage(String content, String voiceData, int messageContentType, String voiceTime, String voicePath) {
        AppSharePreferenceUtils appUtils = MyApplication.app.getAppUtils();

        MessageAttr message = new MessageAttr();
        message.setType(1);

        MessageBodyAttr body = new MessageBodyAttr();
        body.setMessageContent(content);
        body.setMessageTime(TimeFactory.getCurrentTime());
        body.setMessageType(String.valueOf(5));
        body.setMessageContentType(String.valueOf(messageContentType));//消息类型
        if (messageContentType == 3) {
            body.setVoiceTime(voiceTime);
            body.setVoiceData(voiceData);
            body.setVoicePath(voicePath);
        }

        body.setGroupId(sngroupId);
        body.setGroupIcon(groupIco);
        body.setGroupName(sngroupName);

        body.setFromUserIcon(appUtils.getHeadIcon());
        body.setFromUserId(appUtils.getUserId());
        body.setFromUserName(appUtils.getTempNickName());
        message.setBody(body);
        return message;
    }

    private void sendMessage(String content, String voiceData, int messageContentType, String voiceTime, String voicePath) {

        final MessageAttr messageAttr = createMessage(content, voiceData, messageContentType, voiceTime, voicePath);
        // Sends to this group's id as the current user. A success does not touch views here; it
        // posts what 1 with the sent body to mHandler.
        RabbitMQManager
                .INSTANCE
                .sendMessage(String.valueOf(sngroupId), MyApplication.app.getAppUtils().getUserId(), messageAttr, new OnMessageSendListener() {
                    @Override
                    public void sendSuccess(long time, boolean isGroup) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = messageAttr.getBody();
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void sendFail(String errorCode, long time, boolean isGroup) {
                        // A failed send only shows a toast. The message is not added to mList and
                        // the input has already been cleared.
                        MyApplication.app.showToast("发送失败,请重试!");
                    }
                });
    }


    /**
     * Built without a looper argument, so it uses the looper of the thread that creates the
     * activity, which is the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MessageBodyAttr body = (MessageBodyAttr) msg.obj;
                    // The sent body is stored locally when the database helper exists. It is
                    // appended to mList either way, so it shows even without a database.
                    if (RoomUtil.INSTANCE.getMRoomDataBaseHelper() != null) {
                        RoomUtil.INSTANCE.getMRoomDataBaseHelper().getCrowdMessageDao().insert(MessageUtil.getCrowdMessage(body));
                    }

                    mList.add(MessageUtil.getCrowdMessage(body));
                    mAdapter.updateData(mList);
                    chatMsg.setText("");
                    if (!StringUtil.isListEmpty(mList)) {
                        swipeTarget.smoothScrollToPosition(mList.size() - 1);
                    }


            }

        }
    };

    @Override
    public void pullMessage(MessageBodyAttr body) {
        // Any incoming message reloads page 1, which holds the newest messages.
        currentPage = 1;
        loadLocalMessage(currentPage);
    }

    /**
     * Reads one page of this group's stored messages. Example: page 1 with rows replaces mList
     * with the returned list. Page 3 with rows inserts them at index 0, above what is shown. An
     * empty page, or a missing database helper, leaves mList unchanged.
     */
    private void loadLocalMessage(int page) {

        if (RoomUtil.INSTANCE.getMRoomDataBaseHelper() != null) {
            List<CrowdMessage> list = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getCrowdMessageDao().findPage(sngroupId, page);
            if (!StringUtil.isListEmpty(list)) {
                if (page == 1) {
                    mList = list;
                } else {
                    mList.addAll(0, list);
                }
            }
        }

        // Ends the pull-down state every time, even when nothing was loaded, so the refresh header
        // always closes.
        mMySmartRefreshLayout.setEnableLoadMore(false);
        mMySmartRefreshLayout.finishRefresh();
        // Scrolls to the last row after every load with rows, including a pull-down that added
        // older messages above.
        if (!StringUtil.isListEmpty(mList)) {
            mAdapter.updateData(mList);
            swipeTarget.smoothScrollToPosition(mList.size() - 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. 1069 is the gallery pick and 1070 the camera
        // capture, both started in onViewClicked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1069:  //返回的结果是图片
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Turns the picked Uri into a file path by reading the media DATA column from
                    // the first row of the query.
                    Cursor c = act.managedQuery(selectedImage, filePathColumn, null,
                            null, null);
                    int nColumnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    c.moveToFirst();
                    imagePath = c.getString(nColumnIndex);
                    if (Integer.parseInt(android.os.Build.VERSION.SDK) < 14) {
                        c.close();
                    }
                    break;
                case 1070:  //返回的结果是相机
                    // For the camera, imagePath was set before capture. This branch only checks
                    // that external storage is mounted, and otherwise shows a toast and returns
                    // before anything is sent.
                    String state = Environment.getExternalStorageState();
                    if (!state.equals(Environment.MEDIA_MOUNTED)) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.did_not_find_sdcard_text));
                        return;
                    }
                    break;
                default:
            }

            // Builds a local body with fixed text content and the image path and shows it at once.
            // It then uploads the file, handing mHandler to the upload call.
            MessageBodyAttr body = CommonHttpUtils.createGroupMessage("[图片]", groupIco, sngroupId, sngroupName, "", "", "", "", imagePath).getBody();

            mList.add(MessageUtil.getCrowdMessage(body));
            mAdapter.updateData(mList);
            chatMsg.setText("");
            CommonHttpUtils.uploadGroupImage(new File(imagePath), mHandler, groupIco, sngroupId, sngroupName, act);
        }
    }


    @OnClick({R.id.back, R.id.title_sets, R.id.btn_send, R.id.add_image, R.id.take_image, R.id.take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.title_sets:
                // Opens the group information screen with the same icon, name and id this screen
                // received.
                MyApplication.app.startActivity(act, NewGroupInformationActivity.class)
                        .putExtra("groupIco", groupIco)
                        .putExtra("sngroupName", sngroupName)
                        .putExtra("sngroupId", sngroupId).buildIntent(false);

                break;


            case R.id.btn_send:
                // The text is read out before the field is cleared, then sent as content type 1
                // with empty voice fields.
                String msgContent = new StringBuffer(chatMsg.getText().toString()).toString();

                if (TextUtils.isEmpty(msgContent)) {
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.msg_send_not_empty));
                } else {
                    chatMsg.setText("");
                    sendMessage(msgContent, "", 1, "", "");
                }

                break;

            case R.id.add_image:
                // Toggles the row that holds the gallery and camera buttons.
                if (imageLayout.getVisibility() == View.VISIBLE) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.take_image:
                // Opens a picker over external image media, and its result comes back to
                // onActivityResult under 1069.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent1, 1069);
                imageLayout.setVisibility(View.GONE);
                break;

            case R.id.take_photo:
                try {
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Names the photo from the current time in yyyyMMdd_hhmmss form, where hh is
                    // the 12-hour hour field, inside a folder under external storage.
                    String saveImagePictureName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    File dirAll = new File(Environment.getExternalStorageDirectory() + "/Belvelio");
                    dirAll.mkdirs();
                    saveImagePictureName = dirAll.getAbsolutePath() + "/" + saveImagePictureName;
                    File file = new File(saveImagePictureName);
                    // Set before the camera starts, because the 1070 result branch reads no path
                    // from the returned intent.
                    imagePath = file.getAbsolutePath();
                    // The camera receives a content Uri from this app's FileProvider authority
                    // instead of a raw file path.
                    Uri imageUri = FileProvider.getUriForFile(act, "com.norvarix.palm.fileprovider", file);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent2, 1070);


                } catch (Exception e) {
                    // A failure while building the file or Uri is only printed, and the image row
                    // is hidden anyway.
                    e.printStackTrace();
                }
                imageLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overwrites the pair saved in getDataFromIntent with -1 for both values.
        AppConfig.saveGroupIdFromUserId(this, new String[]{"-1", "-1"});
    }
}
