/*
 * Publishes JSON to a real broker as a friend's phone or the server would, then looks for the
 * effects in the open chat's list, the notification manager and the Room message table. Each test
 * first registers a user and starts the service, because the exchange, routing key and queue names
 * carry that user's id. Bodies are wrapped as type 1, with numbers such as messageType sent as
 * strings.
 */
package com.norvarix.palm.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.messagemodule.model.room.MessageList;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.utils.TimeFactory;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message service (MessageService, RabbitMQManager) receiving from the local broker what a
 * friend's phone or the server publishes: stored, fanned out to the open chat, raised as a notice.
 */
@RunWith(PalmTestRunner.class)
public class MessageServiceTest {

    /** Publishes to the broker as another phone or the server does, declaring what the app's receiver binds. */
    private static void publish(String exchange, BuiltinExchangeType type, String key, String queue, String json) throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        // An unset palm.server property makes URI.create throw a NullPointerException here.
        factory.setHost(URI.create(System.getProperty("palm.server")).getHost());
        factory.setUsername("rabbitmq");
        factory.setPassword("YOUR_RABBITMQ_PASSWORD");
        try (Connection connection = factory.newConnection(); Channel channel = connection.createChannel()) {
            // The exchange is durable; the queue is durable, non-exclusive and not auto-deleted.
            // The broker refuses a redeclare whose flags differ from an existing one, so these
            // must match the app's own declarations.
            channel.exchangeDeclare(exchange, type, true);
            channel.queueDeclare(queue, true, false, false, null);
            // Binding before publishing routes the message into the app's queue; a message that
            // reaches an exchange with no matching binding is dropped.
            channel.queueBind(queue, exchange, key);
            channel.basicPublish(exchange, key, null, json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Rows are stored under a message id: the friend's id for a chat, and 21 for the offer below,
     * the same number as its messageType.
     */
    private static List<MessageList> conversation(String id) {
        return RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId(id);
    }

    /** A friend's text reaches the chat that is open with them: stored, shown, and not counted unread. */
    @Test
    public void friendsTextIsStoredAndShownInTheOpenChat() throws Exception {
        String me = Jobs.register("13800000421");
        // startCommand(0, 1), with no flags and start id 1, runs the service's start path after
        // create and before anything is published.
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "9001").putExtra("friendname", "Anna").putExtra("friendicon", "");
        // The chat with friend 9001 is open before the message arrives, which is why the stored
        // unread count is expected to stay 0.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        // Direct exchange: the routing key must equal the binding key, so both carry the same user
        // id.
        publish("belvelio_single_chat_exchange_" + me, BuiltinExchangeType.DIRECT, "belvelio_single_chat_routingkey_" + me,
                "belvelio_receive_chat_queue_" + me, "{\"type\":1,\"body\":{\"messageType\":\"1\",\"messageContentType\":\"1\","
                        + "\"messageContent\":\"see you at ten\",\"messageTime\":\"" + TimeFactory.getCurrentTime() + "\","
                        + "\"fromUserId\":\"9001\",\"fromUserName\":\"Anna\",\"receiveUserId\":\"" + me + "\"}}");
        Jobs.waitFor(() -> Jobs.row(list, "see you at ten") != null);
        assertEquals(1, conversation("9001").size());
        assertEquals(0, (int) conversation("9001").get(0).getMessageNumber());
    }

    /** A welfare offer from the server raises a notice that opens the welfare tab, and an unread conversation row. */
    @Test
    public void serverOfferRaisesANoticeAndAnUnreadRow() throws Exception {
        String me = Jobs.register("13800000422");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // Topic exchange with key dtww.0.0.0. messageParam is JSON inside a JSON string, escaped
        // twice in source so that the decoded field reads {"anchor":"fulishe"}.
        publish("belvelio_notification_exchange_topic", BuiltinExchangeType.TOPIC, "dtww.0.0.0",
                "belvelio_receive_chat_queue_" + me, "{\"type\":1,\"body\":{\"messageType\":\"21\",\"messageContentType\":\"1\","
                        + "\"title\":\"Spring offer\",\"messageContent\":\"Two cuts for one\",\"messageTime\":\""
                        + TimeFactory.getCurrentTime() + "\",\"messageParam\":\"{\\\"anchor\\\":\\\"fulishe\\\"}\"}}");
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Jobs.waitFor(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("Two cuts for one", notice.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The notice opens MainActivity with option 21, the same number as the published
        // messageType.
        assertEquals(21, opens.getIntExtra("option", 0));
        assertFalse(conversation("21").isEmpty());
        assertEquals(1, (int) conversation("21").get(0).getMessageNumber());
    }
}
