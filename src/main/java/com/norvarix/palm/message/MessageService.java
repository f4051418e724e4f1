/*
 * Runs as a started Android service that keeps a message-queue connection open and turns each
 * incoming message into local storage, in-app broadcasts and system notifications. onCreate sets
 * up RabbitMQManager and the Room helper once, and each start request calls startConnect, which
 * registers a receiver on success and tries again on failure. Every received message goes to
 * handMessageBody. It sends type-1 messages through handChatMessage (database writes, EventBus
 * posts, broadcast) and other types through a plain broadcast, then decides whether showNotice
 * posts a notification. Message subtypes are compared as decimal strings such as "3", "8", "11"
 * and "21", which also serve as notification channel ids.
 */
package com.norvarix.palm.message;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belvelio.messagemodule.OnMessageReceive2Listener;
import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnConnectListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.belvelio.messagemodule.model.MessageBodyAttr;
import com.belvelio.messagemodule.model.room.MessageList;
import com.belvelio.messagemodule.util.MessageUtil;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.message.attr.MessageTypeFrom;
import com.norvarix.palm.message.attr.NewMessageEvent;
import com.norvarix.palm.message.broadreceiver.MessageBroadCastRevicer;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.EventBusUtil;
import com.elvelio.commonlibrary.util.CommonUtil;
import com.elvelio.commonlibrary.util.ParseUtil;
import com.elvelio.networklibrary.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息推送服务
 */
public class MessageService extends Service {

    /**
     * Returns null, so clients cannot bind; the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The connection settings are given once per service instance, before any start request
        // connects.
        // The broker runs on the host of the server setting palm.server when it is given.
        String server = System.getProperty("palm.server");
        // 5672 is the standard AMQP port used by RabbitMQ.
        RabbitMQManager.INSTANCE.init(getApplicationContext(), server != null ? java.net.URI.create(server).getHost() : "rabbitmq.example", 5672, "rabbitmq", "YOUR_RABBITMQ_PASSWORD");
        // Opens the Room database that handChatMessage reads and writes; there the helper getter
        // is null-checked before any use.
        RoomUtil.INSTANCE.init(getApplicationContext(), "belvelio_message.db");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request begins a new connect attempt, so repeated startService calls each
        // run startConnect again.
        startConnect();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startConnect() {
        // connectFail calls startConnect again straight away, so attempts repeat until one reports
        // success.
        RabbitMQManager.INSTANCE.startConnect(new OnConnectListener() {
            @Override
            public void connectSuccess() {
                LogUtil.d("MessageService", "连接消息服务器成功");
                // The receive listener is registered only after a successful connect; each message
                // it gets is handed to handMessageBody.
                RabbitMQManager.INSTANCE.receiveMessage(new OnMessageReceive2Listener() {
                    @Override
                    public void receivedMessage(MessageAttr message) {
                        handMessageBody(message);
                    }
                });
            }

            @Override
            public void connectFail(String exp) {
                LogUtil.d("MessageService", exp);
                startConnect();
            }
        });
    }

    /**
     * 对是否是群消息或私信来判断给与不同的广播
     */
    private void handMessageBody(MessageAttr messageAttr) {
        // Type 1 carries a chat body; any other type only broadcasts the contact and main flags
        // with an empty MessageBodyAttr as payload.
        if (messageAttr.getType() == 1) {
            handChatMessage(messageAttr.getBody()); //处理聊天群和私信
        } else {
            MessageTypeFrom messageTypeFrom = new MessageTypeFrom();
            messageTypeFrom.setMessageContact(true);
            messageTypeFrom.setMessageMain(true);
            Intent intent = new Intent(MessageBroadCastRevicer.message_reveiver);
            intent.putExtra("message", new MessageBodyAttr());
            intent.putExtra("message_type", messageTypeFrom);
            // Setting the component makes the broadcast explicit, addressed to
            // MessageBroadCastRevicer in this package.
            intent.setComponent(new ComponentName(getPackageName(), MessageBroadCastRevicer.class.getName()));
            MyApplication.app.sendBroadcast(intent);
            // Such messages (the friend-add ping has type 2) carry no body and raise no notice.
            if (messageAttr.getBody() == null) return;
        }

        // Channels must exist on Android 8.0 and later before a notification can post to them;
        // re-creating a channel with an existing id leaves it unchanged, so doing this for every
        // message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(String.valueOf(3), "预约消息", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel(String.valueOf(8), "优惠消息", NotificationManager.IMPORTANCE_DEFAULT);
            createNotificationChannel(String.valueOf(11), "订单消息", NotificationManager.IMPORTANCE_DEFAULT);
        }

        // In the background, types 3, 8, 11 and 21 raise a notice; in the foreground only type 21
        // does. Chat bodies from handChatMessage (types 1 and 5) match none of these, so chats
        // never notify here.
        if (CommonUtil.isBackground(getApplicationContext())) {
            if (messageAttr.getBody().getMessageType().equals(String.valueOf(3)) ||
                    messageAttr.getBody().getMessageType().equals(String.valueOf(8)) ||
                    messageAttr.getBody().getMessageType().equals(String.valueOf(11)) ||
                    messageAttr.getBody().getMessageType().equals(String.valueOf(21))) {
                showNotice(messageAttr.getBody());
            }
        } else {
            if (messageAttr.getBody().getMessageType().equals(String.valueOf(21)))
                showNotice(messageAttr.getBody());
        }
    }

    private void handChatMessage(MessageBodyAttr body) {
        EventBus.getDefault().post(body);

        MessageTypeFrom messageTypeFrom = new MessageTypeFrom();
        String mMessageType = body.getMessageType();
        // List rows are keyed by the sender id for type 1, by the group id for type 5, and by the
        // type string itself otherwise; for example, a type-5 body with group id g7 updates the
        // row whose message id is g7.
        String messageListId = mMessageType;
        if (mMessageType.equals(String.valueOf(1))) {
            messageListId = body.getFromUserId();
        } else if (mMessageType.equals(String.valueOf(5))) {
            messageListId = body.getGroupId();
        }

        // Everything below, including the broadcast, runs only when the Room helper exists;
        // otherwise the message reaches only the EventBus post at the top.
        if (RoomUtil.INSTANCE.getMRoomDataBaseHelper() != null) {
            List<MessageList> mMessageLists = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId(messageListId);
            // Index 0 is compared with the body's group id and index 1 with its sender id; "-1" at
            // either index skips that check, and a match on either sets needAddNumber to false.
            String[] info_ids = AppConfig.getGroupIdFromUserId(getApplicationContext());
            boolean needAddNumber = true;
            if (!"-1".equals(info_ids[0])) {
                if (body.getGroupId().equals(info_ids[0])) needAddNumber = false;
            }
            if (!"-1".equals(info_ids[1])) {
                if (body.getFromUserId().equals(info_ids[1])) needAddNumber = false;
            }
            if (!CommonUtil.isEmpty(mMessageLists)) {
                MessageList updateMessageList = mMessageLists.get(0);
                // An existing row gets its unread number set to 1 or 0 and its preview text
                // replaced with the latest content.
                updateMessageList.setMessageNumber(needAddNumber ? 1 : 0);
                updateMessageList.setMessageContent(body.getMessageContent());
                RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().updateMessageList(updateMessageList);
            } else {
                // A new row is built by MessageUtil from the body, the current user's id and the
                // unread flag.
                MessageList messageList = MessageUtil.getMessageList(body, MyApplication.app.getAppUtils().getUserId(), needAddNumber);
                RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().insert(messageList);
            }


            EventBusUtil.getDefault().post(new NewMessageEvent());

            if (mMessageType.equals(String.valueOf(5))) {
                // Group messages sent by the current user are not stored in the crowd table, and
                // their broadcast then lacks the crowd flag.
                if (!body.getFromUserId().equals(MyApplication.app.getAppUtils().getUserId())) {
                    RoomUtil.INSTANCE.getMRoomDataBaseHelper().getCrowdMessageDao().insert(MessageUtil.getCrowdMessage(body));
                    messageTypeFrom.setMessageCrow(true);
                }
            } else if (mMessageType.equals(String.valueOf(1))) {
                RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().insert(MessageUtil.getSingleMessage(body));
                messageTypeFrom.setMessageSingle(true);
            }
            messageTypeFrom.setMessageList(true);
            messageTypeFrom.setMessageMain(true);
            Intent intent = new Intent(MessageBroadCastRevicer.message_reveiver);
            intent.putExtra("message", body);
            intent.putExtra("message_type", messageTypeFrom);
            intent.setComponent(new ComponentName(getPackageName(), MessageBroadCastRevicer.class.getName()));
            MyApplication.app.sendBroadcast(intent);
        }
    }

    /**
     * 显示通知
     */
    private void showNotice(MessageBodyAttr body) {
        // Starts with BookingMessageActivity as the target, and each known type replaces the
        // component; a type-21 message without the "fulishe" anchor, or any unlisted type, keeps
        // the booking target.
        Intent intent = new Intent(getApplicationContext(), BookingMessageActivity.class);
        if (body.getMessageType().equals(String.valueOf(3))) {
            intent.setComponent(new ComponentName(getPackageName(), BookingMessageActivity.class.getName()));
        } else if (body.getMessageType().equals(String.valueOf(8))) {
            intent.setComponent(new ComponentName(getPackageName(), FavorableMessageActivity.class.getName()));
        } else if (body.getMessageType().equals(String.valueOf(21))) {
                MessageBodyAttr.MessageParam param = ParseUtil.convertJson(body.getMessageParam(), MessageBodyAttr.MessageParam.class);
                // param is null-checked before getAnchor, so a null result from convertJson falls
                // back to the default target.
                if (param != null && param.getAnchor().equals("fulishe")) {
                    intent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));
                    intent.putExtra("option", 21);
                }
        } else if (body.getMessageType().equals(String.valueOf(11))) {
            intent.setComponent(new ComponentName(getPackageName(), OrderDetailActivity.class.getName()));
            MessageBodyAttr.MessageParam messageParam = ParseUtil.convertJson(body.getMessageParam(), MessageBodyAttr.MessageParam.class);
            intent.putExtra("orderId", messageParam.getOrderId());
        }
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Type 21 has no channel of its own and posts on channel "8"; other types use their type
        // string, matching the ids created in handMessageBody.
        String channelId = body.getMessageType().equals(String.valueOf(21)) ? String.valueOf(8) : body.getMessageType();
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent whose
        // extras are replaced by the latest notice.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(body.getTitle())
                .setContentText(body.getMessageContent())
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setWhen(System.currentTimeMillis())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.app_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
                .setAutoCancel(true);
        // The fixed notification id 1 makes each new notice replace the previous one instead of
        // stacking.
        systemService.notify(1, builder.build());
    }

    /**
     * Called only behind the SDK check in handMessageBody, as NotificationChannel exists from
     * Android 8.0 on.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
