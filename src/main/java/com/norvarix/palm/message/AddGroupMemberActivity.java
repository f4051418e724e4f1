/*
 * Lets the user tick friends in an alphabetically sorted list and then either creates a new group
 * with them or adds them to an existing group, depending on the operation extra. The friend list
 * is fetched on start, entries with status "2" are dropped, and the rest are sorted by PY and
 * given to the adapter along with handler, which mirrors checked rows into the horizontal strip.
 * The complete button builds GroupUsers from the checked rows and posts the create or add request.
 * The returned Group is kept in mCrowdAttr, each member's receive queue is bound to the group's
 * fanout exchange, and a notice is sent whose result mHandler reports before the screen closes.
 */
package com.norvarix.palm.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnMessageSendListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rabbitmq.client.BuiltinExchangeType;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.Group;
import com.norvarix.palm.bean.GroupUsers;
import com.norvarix.palm.bean.MyFriendInfo;
import com.norvarix.palm.message.adapter.GroupHorizontaAdapter;
import com.norvarix.palm.message.adapter.UserDatingFriendAdapter;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.TimeFactory;
import com.norvarix.palm.utils.ToJson;
import com.norvarix.palm.view.AlphabetScrollBar;
import com.norvarix.palm.view.AlphabetScrollBar.OnTouchBarListener;
import com.norvarix.palm.view.HorizontalListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加群组成员
 */
public class AddGroupMemberActivity extends BaseFragmentActivity {
    /**
     * Used only as the parser that turns the friend JSON array into MyFriendInfo objects.
     */
    private MyFriendInfo friend_info;
    private UserDatingFriendAdapter adapter;
    /**
     * Friend list as last loaded: it is replaced on each load and then sorted by PY.
     * ScrollBarListener searches it by index, so its order must match the rows shown.
     */
    private ArrayList<MyFriendInfo> array = new ArrayList<>();
    private ListView list;
    /**
     * Checked friends shown in the horizontal strip; handler rebuilds it from scratch on every
     * what == 1 message.
     */
    private ArrayList<MyFriendInfo> selectedList = new ArrayList<>();
    private GroupHorizontaAdapter horizontaAdapter;
    /**
     * msg and title come from the "msg" and "name" extras and become the new group's memo and
     * name; sngroupId is the target group for the add request.
     */
    private String msg, title,sngroupId;
    /**
     * Set in createMessageQueue to the prefix plus the group id from the server response.
     */
    private String groupExchange;
    private AlphabetScrollBar m_asb;
    private TextView m_letterNotice;
    /**
     * Group returned by the server. It must be set before createMessageQueue runs, because
     * sendCrowdMessage reads the group name, icon and id from this field rather than from a
     * parameter.
     */
    private Group mCrowdAttr;
    private HorizontalListView list_view;
    /**
     * From the "operation" extra, default 0; the complete button sends a request only for 1027 or
     * 1028.
     */
    private int operation;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                if (adapter.arrayList == null)
                    return;
                selectedList.clear();
                for (int i = 0; i < adapter.arrayList.size(); i++) {
                    MyFriendInfo obj = adapter.arrayList.get(i);
                    if (obj.isCheck()) {
                        selectedList.add(obj);
                    }
                }
                if (horizontaAdapter == null) {
                    horizontaAdapter = new GroupHorizontaAdapter(act, selectedList, 2);
                    list_view.setAdapter(horizontaAdapter);
                } else {
                    horizontaAdapter.updateData(selectedList);
                }
            }
        }
    };

    /**
     * Takes the send result back to the UI thread. arg1 == 0 (success) closes the dialog and
     * the screen; on failure the dialog is closed and the error is shown.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (msg.arg1 == 0) {
                    dismiss();
                    MyApplication.app.showToast(getString(R.string.crowd_create_success));
                    finish();
                } else {
                    dismiss();
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        MyApplication.app.showToast(msg.obj.toString());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_friend);
        friend_info = new MyFriendInfo();
        init();
    }

    private void init() {
        msg = getIntent().getStringExtra("msg");
        // The title field is set here, before the local TextView named title below shadows it, so
        // the field keeps the "name" extra.
        title = getIntent().getStringExtra("name");
        operation = getIntent().getIntExtra("operation", 0);
        sngroupId = getIntent().getStringExtra("sngroupId");
        showDialog();
        getFriendData();
        TextView back = (TextView) findViewById(R.id.attend_back_btn);
        TextView title = (TextView) findViewById(R.id.top_text);
        list_view = (HorizontalListView) findViewById(R.id.list_view);
        TextView create_chat = (TextView) findViewById(R.id.create_chat);
        m_asb = (AlphabetScrollBar) findViewById(R.id.friend_asb);
        ScrollBarListener listener = new ScrollBarListener();
        m_asb.setOnTouchBarListener(listener);
        m_letterNotice = (TextView) findViewById(R.id.friend_letternotice);
        m_asb.setTextView(m_letterNotice);
        list = (ListView) findViewById(R.id.friend_list);
        title.setText(getString(R.string.user_select_friend));
        create_chat.setText(getString(R.string.conmplete_default));
        create_chat.setVisibility(View.VISIBLE);
        create_chat.setTextSize(14);
        create_chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the friend list has loaded and the adapter exists.
                if (adapter == null || adapter.arrayList == null)
                    return;
                // Only an empty friend list stops here; a list with nothing checked goes on with
                // an empty groupUsers.
                if (adapter.arrayList.size() == 0) {
                    MyApplication.app.showToast(getString(R.string.user_select_friend));
                    return;
                }
                // groupUsers is rebuilt from the checked rows on every press, and tohttp reads
                // this field.
                groupUsers = new ArrayList<GroupUsers>();
                for (int i = 0; i < adapter.arrayList.size(); i++) {
                    MyFriendInfo info = adapter.arrayList.get(i);
                    if (info.isCheck()) {
                        GroupUsers groupUser = new GroupUsers();
                        // Apart from the group id, icon, user id and nickname taken from the
                        // friend, every field is a zero or empty placeholder.
                        groupUser.setSnAddStatus(0);
                        groupUser.setSngroupId(info.getFriendGroupid());
                        groupUser.setSngroupUsersId(0);
                        groupUser.setSnIsadmin(0);
                        groupUser.setSnuserBirth("");
                        groupUser.setSnuserIco(info.getFriendIco());
                        // The friend id must be numeric text, because parseInt throws
                        // NumberFormatException otherwise.
                        groupUser.setSnuserId(Integer.parseInt(info.getSnFriendid()));
                        groupUser.setSnUserMemo("");
                        groupUser.setSnuserNickname(info.getFriendNickName());
                        groupUser.setSnuserSex("");
                        groupUser.setSnuserTaga("");
                        groupUser.setSnuserTagb("");
                        groupUser.setSnuserTagc("");
                        groupUsers.add(groupUser);
                    }
                }
//                1027 新建群聊  1028群里面拉人
                if (operation == 1027) {
                    tohttp();
                } else if (operation == 1028) {
                    // Joins the checked friend ids with commas and no trailing comma. For example,
                    // checked ids 12 and 34 give "12,34", and nothing checked gives an empty
                    // string.
                    String snuserIds = "";
                    for (int i = 0; i < adapter.arrayList.size(); i++) {
                        MyFriendInfo info = adapter.arrayList.get(i);
                        if (!info.isCheck())
                            continue;
                        if (!snuserIds.isEmpty())
                            snuserIds = snuserIds + ",";
                        snuserIds = snuserIds.concat(info.getSnFriendid());
                    }
                    addGroupMember(snuserIds);
                }
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 群里面加人
     */
    public void addGroupMember(String snuserIds) {
        showDialog();
        OkHttpUtils.post()
                .url(ConstantAPI.ADD_GROUP_MEMBER)
                .addParams("sngroupId", sngroupId + "") // 群组id
                .addParams("snuserIds",snuserIds + "") // 用户id
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String result) {
                        if (!TextUtils.isEmpty(result)) {
                             // The response is parsed into a Group, and only a non-null result
                             // goes on to bind queues and send the notice, after which mHandler
                             // closes the dialog.
                             mCrowdAttr = (Group) new ToJson().ListTwoJosn(result, Group.class);
                            if (mCrowdAttr != null){
                                createMessageQueue(mCrowdAttr);
                                overridePendingTransition(R.anim.slide_in_bottom, R.anim.exit_top_to_bottom);
                            }
                        }
                    }
                });
    }



    /**
     * 获取好友列表
     */
    private void getFriendData() {
        OkHttpUtils.post()
                .url(ConstantAPI.GET_FRIEND_DATA)
                .addParams("contro", "getFriends")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String result) {
                        // An empty result leaves the list unloaded. A body that is not a JSON
                        // array is caught below and likewise shows nothing.
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONArray jsonArray = new JSONArray(result);
                            array = (ArrayList<MyFriendInfo>) friend_info.getFriendInfos(jsonArray);
                            if (array == null) return;
                            // Iterator.remove lets entries be dropped during the walk without a
                            // ConcurrentModificationException.
                            Iterator<MyFriendInfo> iterator = array.iterator();
                            while (iterator.hasNext()) {
                                MyFriendInfo value = iterator.next();
                                String status = value.getFriendStatus();
                                if (status.equals("2"))//好友状态排除拉黑的
                                    iterator.remove();
                            }

                            // Sorting by PY groups friends by initial letter, which
                            // ScrollBarListener relies on to jump to the first row for a letter.
                            Collections.sort(array, new ComparatorPY());
                            // The adapter gets handler, the handler here that reacts to what == 1.
                            adapter = new UserDatingFriendAdapter(act, array, 2, handler);
                            list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private ArrayList<GroupUsers> groupUsers;
    private Gson gson;

    /**
     * 新建群聊
     */
    private void tohttp() {
        // With nothing checked it returns before the dialog is shown. The complete button, the
        // only caller, fills groupUsers just before calling.
        if (groupUsers.size() == 0)
            return;
        showDialog();

        gson = new Gson();

        Group groupAttr = new Group();

        // The current user is set as admin and also supplies the group icon; the group id goes out
        // as "0" with zero number, status and type.
        groupAttr.setSnAdminIco(MyApplication.app.getAppUtils().getHeadIcon());
        // The stored user id must be numeric text for parseInt.
        groupAttr.setSnAdminId(Integer.parseInt(MyApplication.app.getAppUtils().getUserId()));
        groupAttr.setSnAdminNickname(MyApplication.app.getAppUtils().getNickname());
        groupAttr.setSngroupIco(MyApplication.app.getAppUtils().getHeadIcon());
        groupAttr.setSngroupId("0");
        groupAttr.setSngroupMemo(msg);
        groupAttr.setSngroupName(title);
        groupAttr.setSngroupNumber(0);
        groupAttr.setSngroupStatus(0);
        groupAttr.setSngroupType(0);
        groupAttr.setSnUsers(groupUsers);

        // The whole Group, member list included, travels as one JSON string in the "group"
        // parameter.
        Type listType = new TypeToken<Group>() {
        }.getType();
        String group_att = gson.toJson(groupAttr, listType);
        OkHttpUtils.post()
                .url(ConstantAPI.GET_GROUP_MEMBER_DATA)
                .addParams("contro", "creategroup")
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .addParams("group", group_att).build()
                .execute(new StringCallback(act) {
                    @Override
                    public void onResponse(String jsonString) {
                        if (TextUtils.isEmpty(jsonString)) return;
                        mCrowdAttr = (Group) CommonInPacket
                                .analysisListTwo(jsonString, Group.class);
                        // The parsed Group, with the member list from the server, drives the queue
                        // binding and the notice text.
                        createMessageQueue(mCrowdAttr);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.exit_top_to_bottom);
                    }
                });
    }

    /**
     * 创建队列
     */
    private void createMessageQueue(Group crowdAttr) {
        // Builds the notice text while binding queues. Example: with the current user's temp
        // nickname Ann and members Ann, Bo and Cy, the loop appends "Bo 、" and "Cy 、", the last "
        // 、" is cut, and the result is Ann plus the create text, "Bo 、Cy", and the send text.
        String messagechat = MyApplication.app.getAppUtils().getTempNickName() + MyApplication
                .app.getResources().getString(R.string.create_group_message);
        // The exchange name is the fixed prefix plus the group id, and every member's queue is
        // bound to it below.
        groupExchange = "belvelio_crowd_chat_exchange_" + crowdAttr.getSngroupId();
        for (GroupUsers bean : crowdAttr.getSnUsers()) {
            String receiveQueue = "belvelio_receive_chat_queue_" + bean.getSnuserId();
            // A fanout exchange ignores the routing key, hence the empty string; every member's
            // queue is bound, the current user's included.
            RabbitMQManager.INSTANCE.queueBind(receiveQueue, groupExchange, BuiltinExchangeType
                    .FANOUT, "");
            // Only other members are named, since the text already opens with the current user's
            // nickname.
            if (!MyApplication.app.getAppUtils().getUserId().equals(String.valueOf(bean.getSnuserId()))) {
                messagechat += (bean.getSnuserNickname() + " 、");
            }
        }
        // Cuts only the final separator; with no other members there is none to cut.
        if (messagechat.contains(" 、")) {
            messagechat = messagechat.substring(0, messagechat.lastIndexOf(" 、"));
        }
        messagechat += MyApplication.app.getString(R.string.send_group_message);
        sendCrowdMessage(messagechat);
    }

    /**
     * 开始发送消息
     */
    private void sendCrowdMessage(String messagechat) {
        MessageAttr mMessageAttr = new MessageAttr();
        mMessageAttr.setType(1);
        AppSharePreferenceUtils mAppUtils = MyApplication.app.getAppUtils();
        MessageBodyAttr bodyAttr = new MessageBodyAttr();
        bodyAttr.setFromUserId(mAppUtils.getUserId());
        bodyAttr.setFromUserName(mAppUtils.getTempNickName());
        bodyAttr.setFromUserIcon(mAppUtils.getHeadIcon());
        // Group fields come from mCrowdAttr, which must already hold the server's Group.
        bodyAttr.setGroupName(mCrowdAttr.getSngroupName());
        bodyAttr.setGroupIcon(mCrowdAttr.getSngroupIco());
        bodyAttr.setGroupId(String.valueOf(mCrowdAttr.getSngroupId()));
        bodyAttr.setMessageContent(messagechat);
        bodyAttr.setMessageType(String.valueOf(5));
        bodyAttr.setMessageTime(TimeFactory.getCurrentTime());
        bodyAttr.setMessageContentType(String.valueOf(1));
        mMessageAttr.setBody(bodyAttr);
        // The exchange passed here is the group id string itself.
        String exchange = String.valueOf(mCrowdAttr.getSngroupId());
        String routingKey = "";
        // Neither callback touches views. Both post what == 2 to mHandler, with arg1 0 for
        // success, or 1 for failure with the error text in obj.
        RabbitMQManager.INSTANCE.sendMessage(exchange, routingKey, mMessageAttr, new OnMessageSendListener() {
            @Override
            public void sendSuccess(long sendTime, boolean isResend) {
                Message mMessage = Message.obtain();
                mMessage.what = 2;
                mMessage.arg1 = 0;
                mHandler.sendMessage(mMessage);
            }

            @Override
            public void sendFail(String error, long sendTime, boolean isResend) {
                Message mMessage = Message.obtain();
                mMessage.what = 2;
                mMessage.arg1 = 1;
                mMessage.obj = error;
                mHandler.sendMessage(mMessage);
            }
        });

    }

    /**
     * 滚动条监听器
     */
    private class ScrollBarListener implements OnTouchBarListener {
        @Override
        public void onTouch(String letter) {
            // Selects the first friend whose PY starts with the letter, ignoring case. Because
            // array is sorted, that is the top of the letter's section, and with no match the list
            // stays where it is.
            for (int i = 0; i < array.size(); i++)
                if (array.get(i).PY.substring(0, 1)
                        .compareToIgnoreCase(letter) == 0) {
                    list.setSelection(i);// 设置选中项
                    break;
                }
        }
    }

    public class ComparatorPY implements Comparator<MyFriendInfo> {
        /**
         * Compares whole strings, ignoring case. Collections.sort is stable, so friends with equal
         * PY keep their original order.
         */
        public int compare(MyFriendInfo left, MyFriendInfo right) {
            return (left.PY.compareToIgnoreCase(right.PY));
        }
    }
}
