/*
 * Robolectric tests of one-to-one chat through ChatActivity, each starting MessageService first
 * and storing messages through the Room DAOs. storeFromFriend writes rows as if received from
 * friend 777. The tests then drive the screen's buttons and activity results and check the
 * adapter, the stored rows and the row views. Content types appear as these tests use them: 2 for
 * a picture, 3 for a voice clip, and 1 for the earlier messages of the text test.
 */
package com.norvarix.palm.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.messagemodule.model.room.SingleMessage;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.common.FakeMediaStore;
import com.norvarix.palm.common.PhotoPickerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat one to one (ChatActivity) through the local broker (MessageService, RabbitMQManager). */
@RunWith(PalmTestRunner.class)
public class ChatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stores a message from the friend 777 to me, as the message service stores one it receives. */
    private static void storeFromFriend(String me, int contentType, String time) {
        SingleMessage message = new SingleMessage();
        message.setFromUserId("777");
        message.setReceiveUserId(me);
        message.setMessageContentType(contentType);
        // Each body carries its time, so stored messages differ from one another.
        message.setMessageContent("earlier " + time);
        message.setVoiceData("AAAA");
        message.setMessageTime(time);
        // The row is written straight into the single-message table, the way the service stores a
        // message it receives.
        RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().insert(message);
    }

    /**
     * An empty text is refused; a text sent is acked by the broker, stored and shown in the chat,
     * after the twenty earlier messages stored for the friend.
     */
    @Test
    public void textSentThroughTheBrokerIsStoredAndShown() {
        String me = Jobs.register("13800000402");
        // Creating the service and sending it one start command (flags 0, start id 1) sets up
        // messaging before the chat opens.
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        for (int i = 10; i < 30; i++) {
            // The seconds run from 10 to 29, so each time has two digits. That keeps the 20 stamps
            // in order as strings without padding.
            storeFromFriend(me, 1, "2020-01-01 10:00:" + i + ".000");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "777").putExtra("friendname", "Friend").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        // A tap with an empty input sends nothing, so the list still holds just the 20 stored
        // messages.
        assertEquals(20, list.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.chat_activity_message_input)).setText("hello over the broker");
        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        Jobs.waitFor(() -> Jobs.row(list, "hello over the broker") != null);
        // The input is cleared once the text has been sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_activity_message_input)).getText().toString());
        // The conversation list holds exactly one entry for friend 777, even after the stored
        // messages and the sent one.
        assertEquals(1, RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId("777").size());
    }

    /**
     * A picture picked from the album shows at once, is uploaded, then sent and stored with the
     * server's address; a photo the camera didn't write still takes a row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsUploadedThenSentAndStored() throws Exception {
        String me = Jobs.register("13800000423");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // FakeMediaStore is registered under the "media" authority, so the content URIs it hands
        // out resolve to the picture file.
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        String picture = PhotoPickerTest.picture(folder, "chat.png", Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "9002").putExtra("friendname", "Lena").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        Jobs.tap(chat.findViewById(R.id.take_image));
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        // The album button asks for a pick from the media store and expects a result.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(media.add(picture)));
        // The picked picture adds its row before any upload finishes.
        assertEquals(1, list.getAdapter().getItemCount());
        // The query is of the first page of messages between me and 9002. It stays empty until the
        // upload has finished and the message has been sent and stored.
        Jobs.waitFor(() -> !RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().findPage(me, "9002", 1).isEmpty());
        List<SingleMessage> sent = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().findPage(me, "9002", 1);
        assertEquals(2, (int) sent.get(0).getMessageContentType());
        // The stored url is the address the server returned for the upload, not the local file.
        assertTrue(sent.get(0).getUrl().startsWith("http"));

        // With external storage reported as mounted, the photo button goes on to start the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Jobs.tap(chat.findViewById(R.id.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        // The camera result is OK but carries no data, so no photo was written, and a row is still
        // added.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The wait succeeds once the last adapter position has a laid-out view.
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
    }

    /** Tapping a second voice clip of the friend stops the first, whose icon stops playing. */
    @Test
    public void aSecondVoiceClipStopsTheFirst() {
        String me = Jobs.register("13800000425");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        storeFromFriend(me, 3, "2020-01-01 10:00:01.000");
        storeFromFriend(me, 3, "2020-01-01 10:00:02.000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "777").putExtra("friendname", "Friend").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);
        // The wait is for both clip rows to be laid out before either is tapped.
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        ViewGroup first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageFromLayout);
        Jobs.tap(first);
        // Child 3 of the sender layout carries the voice icon. An AnimationDrawable background
        // there means that clip is playing.
        assertTrue(first.getChildAt(3).getBackground() instanceof AnimationDrawable);
        Jobs.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.messageFromLayout));
        // Starting the second clip gives the first one's icon back a still background.
        assertFalse(first.getChildAt(3).getBackground() instanceof AnimationDrawable);
    }
}
