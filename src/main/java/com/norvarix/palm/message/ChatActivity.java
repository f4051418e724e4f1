/*
 * Shows a one-to-one chat with a single friend and lets the user send text, voice recordings and
 * pictures. The friend's icon, id and name, plus draft text, come from the launching Intent.
 * Stored messages are read page by page from the local Room database into mList, newest page
 * first, with older pages added on pull-down. Text and voice go out through RabbitMQManager; on
 * success mHandler stores the message, updates the conversation-list row, broadcasts to
 * MessageBroadCastRevicer and reloads page 1. Incoming messages reach pullMessage because init
 * registers this activity as the chat listener, and onDestroy undoes that. Pictures are shown at
 * once and handed to CommonHttpUtils for upload.
 */
package com.norvarix.palm.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnMessageSendListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.belvelio.messagemodule.model.room.MessageList;
import com.belvelio.messagemodule.model.room.SingleMessage;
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
import com.norvarix.palm.net.CommonHttpUtils;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.FileUtil;
import com.norvarix.palm.utils.KeyBoardUtils;
import com.norvarix.palm.utils.StringUtil;
import com.norvarix.palm.utils.TimeFactory;
import com.norvarix.palm.view.AudioRecordButton;
import com.elvelio.commonlibrary.util.CommonUtil;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements PullMessage so MessageBroadCastRevicer can call pullMessage while this screen is
 * registered as the chat listener.
 */
public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener, PullMessage {

    private MySmartRefreshLayout mMySmartRefreshLayout;
    private RecyclerView swipeTarget;
    /**
     * Backing list shared with mAdapter, kept oldest first: page 1 replaces it, older pages are
     * inserted at index 0, and picked pictures are appended at the end.
     */
    private ArrayList<SingleMessage> mList = null;
    private ChatRecyclerViewAdapter mAdapter;
    /**
     * Page 1 is the newest page. Each pull-down adds one to load older messages, and every sent or
     * received message resets it to 1.
     */
    private int currentPage = 1;
    private LinearLayout imageLayout;
    private ImageButton takeImage, addImage, takePhoto;
    private EditText inputContent;

    //meta data
    private String mFriendIcon, mFriendID, mFriendName, msg;

    //权限获取
    private boolean CAN_WRITE_EXTERNAL_STORAGE = true;
    private boolean CAN_RECORD_AUDIO = true;
    private String permissionInfo;
    /**
     * Local file path of the picture to send: set from the gallery result's DATA column, or to the
     * camera's target file before the camera starts. It is read in onActivityResult.
     */
    String imagePath = "";

    private ImageView switchVoice;
    AudioRecordButton voiceBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed on entry, even when the input box is pre-filled with a draft.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_chat);

        // Must run before init, which reads mFriendName, msg and mFriendID for the title, the
        // input box and the first page load.
        getDataFromIntent();
        init();
        getPersimmions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the {"-1", friend id} pair stored in getDataFromIntent once this chat closes.
        AppConfig.saveGroupIdFromUserId(this, new String[] {"-1", "-1"});
        // Undoes the listener registration made at the start of init, so broadcasts stop calling
        // pullMessage on this activity.
        MessageBroadCastRevicer.resetMessagePullListener(MessageBroadCastRevicer.MessageListenerFrom.MESSAGE_FROM_MESSAGECHAT);
    }

    private void getDataFromIntent(){
        Intent intent = getIntent();
        if(intent == null){
            // With no Intent, every friend field stays null and init still runs with those nulls.
            return;
        }

        mFriendIcon = intent.getStringExtra("friendicon");
        mFriendID = intent.getStringExtra("friendid");
        mFriendName = intent.getStringExtra("friendname");
        msg = intent.getStringExtra("msg");
        // Stores the current friend's id paired with "-1"; onDestroy overwrites it with {"-1",
        // "-1"}.
        AppConfig.saveGroupIdFromUserId(this, new String[] {"-1", mFriendID});
    }

    private void init(){
        // From here on MessageBroadCastRevicer calls pullMessage for each incoming chat message.
        MessageBroadCastRevicer.setMessagePullListener(MessageBroadCastRevicer.MessageListenerFrom.MESSAGE_FROM_MESSAGECHAT, this);

        mList = new ArrayList<>();
        imageLayout = findViewById(R.id.image_rl);
        takeImage = findViewById(R.id.take_image);
        takePhoto = findViewById(R.id.take_photo);

        TextView backButton = findViewById(R.id.chat_activity_back);

        TextView titleText = findViewById(R.id.chat_activity_name);

        addImage = findViewById(R.id.chat_activity_add);

        voiceBtn = findViewById(R.id.voice_btn);
        switchVoice = findViewById(R.id.switch_voice);

        switchVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE voice button means text mode is active, so a tap switches to voice mode;
                // the other branch switches back. The keyboard is hidden in both cases.
                if(voiceBtn.getVisibility() == View.GONE) {
                    //显示语音按钮
                    switchVoice.setImageDrawable(getResources().getDrawable(R.drawable.chat_activity_voice_selected));

                    //显示语音按钮，隐藏输入框
                    voiceBtn.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hideKeyBoard(act, voiceBtn);
                    inputContent.setVisibility(View.GONE);
                } else {
                    //显示键盘按钮
                    switchVoice.setImageDrawable(getResources().getDrawable(R.drawable.chat_activity_voice_normal));

                    //显示输入框，隐藏语音按钮
                    voiceBtn.setVisibility(View.GONE);
                    inputContent.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hideKeyBoard(act, inputContent);
                }
            }
        });

        voiceBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onStart() {
                // A new recording first stops any voice message the adapter is playing.
                mAdapter.stopPlayVoice();
            }

            @Override
            public void onFinished(float seconds, String filePath) {
                // The recorder reports the length in seconds and the file path; both go straight
                // to sendVoice.
                sendVoice(seconds, filePath);
            }
        });

        mMySmartRefreshLayout = findViewById(R.id.chat_activity_swipe);
        Button sendMessage = findViewById(R.id.chat_message_comment);

        swipeTarget = findViewById(R.id.chat_activity_recycler);
        imageLayout.setVisibility(View.GONE);

        takeImage.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        addImage.setOnClickListener(this);

        mMySmartRefreshLayout.setDefaultRefreshHeaderFooter(this);
        mMySmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down loads the next older page. For example, with page 1 shown, the first
                // pull loads page 2 and puts it above the current messages.
                currentPage = currentPage + 1;
                loadLocalMessage(currentPage);
            }
        });
        // The footer is off, so older history is loaded only by pull-down refresh.
        mMySmartRefreshLayout.setEnableLoadMore(false);

        inputContent = findViewById(R.id.chat_activity_message_input);
        // The draft is set before the TextWatcher is attached, so the watcher does not fire for
        // it; the check below sets the buttons instead.
        inputContent.setText(msg);

        backButton.setOnClickListener(this);
        sendMessage.setOnClickListener(this);

        titleText.setText(mFriendName);

        //recyclerView初始化
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatRecyclerViewAdapter(act, mList, 1);
        swipeTarget.setAdapter(mAdapter);

        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows only while the box holds at least one character; otherwise
                // the add-picture button shows. Typing "a" shows send, and deleting it shows add
                // again.
                if (s.toString().length() > 0) {
                    sendMessage.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.GONE);
                } else {
                    sendMessage.setVisibility(View.GONE);
                    addImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Applies the same send/add rule once to the pre-filled draft, since the watcher is
        // attached after setText.
        if (TextUtils.isEmpty(inputContent.getText().toString())) {
            sendMessage.setVisibility(View.GONE);
            addImage.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.GONE);
        }

        //通知消息广播接收器
        Intent intent1 = new Intent(MessageBroadCastRevicer.message_reveiver);
        // Sends an empty body with MessageTypeFrom flags (false, true, false, false) when the chat
        // opens.
        intent1.putExtra("message", new MessageBodyAttr());
        intent1.putExtra("message_type", new MessageTypeFrom(false, true, false, false));
        // The component name makes the broadcast explicit, so only MessageBroadCastRevicer in this
        // package receives it.
        intent1.setComponent(new ComponentName("com.norvarix.palm", "com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer"));
        sendBroadcast(intent1);

        // Initial load of the newest page; pull-down paging continues from this value.
        currentPage = 1;
        loadLocalMessage(currentPage);
    }

    public void sendVoice(float voiceTime, String voicePath){
        // The whole recording is read into memory and Base64 encoded. It is sent as content type
        // 3, with the duration as a string (2.5 seconds becomes "2.5") and the local path kept
        // alongside.
        String voiceString = Base64.encodeToString(FileUtil.filebyte(voicePath), Base64.DEFAULT);
        sendMessage(msg, voiceString, 3, String.valueOf(voiceTime), voicePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored, so nothing is sent.
        if(resultCode == RESULT_OK){
            switch(requestCode) {
                // Gallery pick: the returned content URI is resolved to a file path through the
                // DATA column of the cursor's first row.
                case ChatActivity.RESULT_PIC:
                    // 相册
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // managedQuery leaves the cursor to the activity. It is closed here only below
                    // API level 14, which is parsed from the string Build.VERSION.SDK.
                    Cursor cursor = act.managedQuery(uri, proj, null, null, null);
                    int nCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    imagePath = cursor.getString(nCol);
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        cursor.close();
                    }

                    break;
                // Camera capture: imagePath was already set in onClick before launch. The code
                // only checks that external storage is mounted and returns without sending if it
                // is not.
                case ChatActivity.RESULT_CAMERA:
                    // 拍照
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.common_not_support_sdcard));
                        return;
                    }
                    break;
            }


            // Both request codes reach this point with imagePath set. The message content is the
            // fixed text "[图片]", and the unused fields are empty strings.
            MessageAttr messageAttr = CommonHttpUtils.createImgMessage("[图片]", mFriendIcon, mFriendID, mFriendName, "", "", "", "", imagePath);
            MessageBodyAttr body = messageAttr.getBody();

            // The picture is appended and shown before the upload starts, then the list scrolls to
            // the new last item.
            mList.add(MessageUtil.getSingleMessage(body));
            mAdapter.updateData(mList);
            if(!StringUtil.isListEmpty(mList)){
                swipeTarget.smoothScrollToPosition(mList.size() - 1);
            }

            // Clearing the box also switches the buttons back to add-picture through the
            // TextWatcher.
            inputContent.setText("");

            // Upload is handed the local file, the friend fields, mHandler and this activity.
            CommonHttpUtils.uploadImages(
                    new File(imagePath),
                    mFriendIcon, mFriendID, mFriendName, mHandler, act
            );
        }
    }

    /**
     * Request codes matched in onActivityResult; they differ from the permission request code 127.
     */
    private static final int RESULT_CAMERA = 1070;
    private static final int RESULT_PIC = 1069;

    /**
     * Reads one page of the conversation between the logged-in user and mFriendID. Page 1 replaces
     * mList; higher pages are inserted before the messages already shown.
     */
    private void loadLocalMessage(int pageIndex){
        // Both refresh directions are disabled while loading; refresh is enabled again once the
        // page is loaded.
        mMySmartRefreshLayout.setEnableLoadMore(false);
        mMySmartRefreshLayout.setEnableRefresh(false);

        List<SingleMessage> messageList = null;
        // Without a database helper nothing is read, mList keeps its contents, and the refresh is
        // still finished and enabled again below.
        if(RoomUtil.INSTANCE.getMRoomDataBaseHelper() != null){
            messageList = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().findPage(
                    MyApplication.app.getAppUtils().getUserId(),
                    mFriendID,
                    pageIndex
            );
        }

        // An empty page leaves mList and the adapter unchanged, for example when pulling past the
        // oldest stored message.
        if(!StringUtil.isListEmpty(messageList)){
            if(pageIndex == 1){
                mList.clear();
                mList.addAll(messageList);
            } else {
                // Older messages go in front of those already shown, keeping the list oldest
                // first.
                mList.addAll(0, messageList);
            }
            mAdapter.updateData(mList);
        }

        if(!StringUtil.isListEmpty(mList)){
            // Every load scrolls to the last item, including loads of older pages.
            swipeTarget.smoothScrollToPosition(mList.size() - 1);
        }
        // Ends the pull-down header started by onRefresh; harmless for the first load.
        mMySmartRefreshLayout.finishRefresh();
        mMySmartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.chat_activity_back:
                onBackPressed();
                break;
            case R.id.chat_message_comment:
                String st = inputContent.getText().toString();
                // Only a zero-length input is rejected; TextUtils.isEmpty does not trim, so
                // whitespace-only text is sent.
                if (TextUtils.isEmpty(st)) {
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.common_message_no_null));
                    return;
                }

                // Content type 1 is plain text, so the voice arguments are empty.
                sendMessage(st, "", 1, "", "");
                break;
            case R.id.chat_activity_add:
                // The add button toggles the panel holding the gallery and camera buttons.
                if (imageLayout.getVisibility() == View.VISIBLE) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.take_image:
                // Opens an image picker for external media. The answer arrives in onActivityResult
                // under RESULT_PIC, and the panel is closed straight away.
                Intent getImageByalbum = new Intent(Intent.ACTION_PICK, null);
                getImageByalbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(getImageByalbum, ChatActivity.RESULT_PIC);
                imageLayout.setVisibility(View.GONE);
                break;
            case R.id.take_photo:
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is the current time formatted as yyyyMMdd_hhmmss plus ".jpg",
                    // in a fixed folder under external storage that is created if missing.
                    String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    File file = new File(Environment.getExternalStorageDirectory() + "/Belvelio");
                    file.mkdirs();
                    String fileName = file.getAbsolutePath() + "/" + name;

                    File out = new File(fileName);
                    // Saved before the camera starts, because onActivityResult for RESULT_CAMERA
                    // reads imagePath rather than the returned Intent.
                    imagePath = out.getAbsolutePath();
                    // A FileProvider content URI lets the camera app write the file; the authority
                    // string has to match the provider declared for the app.
                    Uri uri = FileProvider.getUriForFile(act, "com.norvarix.palm.fileprovider", out);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, ChatActivity.RESULT_CAMERA);
                } catch (Exception e){
                    e.printStackTrace();
                }

                imageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the message and sends it to mFriendID. On success the body goes to mHandler with what
     * = 1, so the database and UI work runs on the handler's thread instead of the callback's.
     */
    private void sendMessage(String message, String voiceString, int contentType, String voiceTime, String voicePath){
        MessageAttr messageAttr = createMessage(message, voiceString, contentType, voicePath, voiceTime);

        RabbitMQManager.INSTANCE.sendMessage(mFriendID, messageAttr, new OnMessageSendListener() {
            @Override
            public void sendSuccess(long time, boolean isSendMessagePull) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = messageAttr.getBody();
                mHandler.sendMessage(message);
            }

            @Override
            public void sendFail(String s, long l, boolean b) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what = 1, the successful-send case, is handled; all other messages are ignored.
            if (msg.what == 1) {
                MessageBodyAttr messageBodyAttr = (MessageBodyAttr) msg.obj;
                //消息保存到数据库并更新消息列表
                if (RoomUtil.INSTANCE.getMRoomDataBaseHelper() != null) {
                    // Stores the sent message, then updates the conversation-list row keyed by the
                    // receiver's id. That row gets zero unread and this message as its last
                    // content, or a new row is inserted if none exists.
                    SingleMessage singleMessage = MessageUtil.getSingleMessage(messageBodyAttr);
                    RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().insert(singleMessage);

                    List<MessageList> messageList = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId(messageBodyAttr.getReceiveUserId());
                    if(!CommonUtil.isEmpty(messageList)){
                        MessageList messageList1 = messageList.get(0);
                        messageList1.setMessageNumber(0);
                        messageList1.setMessageContent(messageBodyAttr.getMessageContent());
                        RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().updateMessageList(messageList1);
                    } else {
                        MessageList messageList1 = MessageUtil.getMessageList(messageBodyAttr, MyApplication.app.getAppUtils().getUserId(), false);
                        RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().insert(messageList1);
                    }
                }

                // Tells MessageBroadCastRevicer that the conversation list needs refreshing, with
                // the sent body attached.
                MessageTypeFrom messageTypeFrom = new MessageTypeFrom();
                messageTypeFrom.setMessageList(true);
                Intent intent = new Intent(MessageBroadCastRevicer.message_reveiver);
                intent.putExtra("message", messageBodyAttr);
                intent.putExtra("message_type", messageTypeFrom);
                intent.setComponent(new ComponentName("com.norvarix.palm", "com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer"));
                sendBroadcast(intent);

                // Reloads page 1 from the database so the newly stored message appears, and clears
                // the input.
                currentPage = 1;
                inputContent.setText("");
                loadLocalMessage(currentPage);
            }
        }
    };

    @TargetApi(23)
    protected void getPersimmions() {
        // Runtime permissions exist only from API 23; on older devices both flags stay true.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            /** 判断是否开启存储权限 */
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.RECORD_AUDIO)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            // Every permission missing from the app is requested in one batch.
            if (permissions.size() > 0) {
                // Only permissions that are not granted are requested. 127 is matched in
                // onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true when the permission is already granted or a rationale should be shown. Any
        // permission not granted is added to the list.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                permissionsList.add(permission);
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 127: {
                // Both entries default to granted, so a permission missing from the result arrays
                // counts as granted. For example, if only RECORD_AUDIO was requested and denied,
                // storage stays granted and only CAN_RECORD_AUDIO becomes false.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                //初始化
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }


                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CAN_WRITE_EXTERNAL_STORAGE = false;
                    Toast.makeText(this, "禁用图片权限将导致发送图片功能无法使用！", Toast.LENGTH_SHORT).show();
                }
                if(perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    CAN_RECORD_AUDIO = false;
                    Toast.makeText(this, "禁用录制音频权限将导致语音功能无法使用！", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void pullMessage(MessageBodyAttr messageBodyAttr) {
        // A new message has arrived. Page 1 is reloaded, then the receiver is told to refresh the
        // conversation list.
        currentPage = 1;
        loadLocalMessage(currentPage);

        MessageTypeFrom messageTypeFrom = new MessageTypeFrom();
        messageTypeFrom.setMessageList(true);
        Intent intent = new Intent(MessageBroadCastRevicer.message_reveiver);
        intent.putExtra("message", messageBodyAttr);
        intent.putExtra("message_type", messageTypeFrom);
        intent.setComponent(new ComponentName("com.norvarix.palm", "com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer"));
        sendBroadcast(intent);
    }

    /**
     * The envelope is type 1 and the body's message type is "1". Content type 1 is text and 3 is
     * voice, and only type 3 gets the voice fields. The receiver is the friend and the sender is
     * the logged-in user from preferences. voicePath comes before voiceTime here, the reverse of
     * sendMessage.
     */
    private MessageAttr createMessage(String message, String voiceString, int contentType, String voicePath, String voiceTime){
        AppSharePreferenceUtils appSharePreferenceUtils = MyApplication.app.getAppUtils();
        MessageAttr messageAttr = new MessageAttr();
        messageAttr.setType(1);
        MessageBodyAttr body = new MessageBodyAttr();
        //消息体赋值
        body.setMessageContent(message);
        body.setMessageTime(TimeFactory.getCurrentTime());
        body.setMessageType(String.valueOf(1));
        body.setMessageContentType(String.valueOf(contentType));

        if(contentType == 3){
            body.setVoiceTime(voiceTime);
            body.setVoiceData(voiceString);
            body.setVoicePath(voicePath);
        }

        body.setReceiveUserIcon(mFriendIcon);
        body.setReceiveUserId(mFriendID);
        body.setReceiveUserName(mFriendName);

        body.setFromUserIcon(appSharePreferenceUtils.getHeadIcon());
        body.setFromUserId(appSharePreferenceUtils.getUserId());
        body.setFromUserName(appSharePreferenceUtils.getTempNickName());

        messageAttr.setBody(body);

        return messageAttr;
    }
}
