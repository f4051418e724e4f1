/*
 * Runs one-to-one chat end to end against the local broker: each test registers a user, starts
 * MessageService by hand, then opens ChatActivity with the friend's id, name and icon as extras. A
 * sent message is checked in three places: the RecyclerView rows, the input box, and the Room
 * tables reached through RoomUtil. The picture test also installs FakeMediaStore under the media
 * authority and writes a real image into a TemporaryFolder, so the album pick resolves to an
 * actual file.
 */
package com.norvarix.palm.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat one to one (ChatActivity) through the local broker (MessageService, RabbitMQManager). */
@RunWith(PalmTestRunner.class)
public class ChatTest {
    /**
     * Gives each test a fresh folder for the picture file; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An empty text is refused; a text sent is acked by the broker, stored and shown in the chat. */
    @Test
    public void textSentThroughTheBrokerIsStoredAndShown() {
        Jobs.register("13800000402");
        // The service must be running before the chat sends; startCommand(0, 1) passes flags 0 and
        // start id 1.
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "777").putExtra("friendname", "Friend").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        // Sending with an empty input adds no row.
        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.chat_activity_message_input)).setText("hello over the broker");
        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        Jobs.waitFor(() -> Jobs.row(list, "hello over the broker") != null);
        // Once the text is shown, the input has been cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_activity_message_input)).getText().toString());
        // Exactly one stored entry for 777 shows the send was stored once and not twice.
        assertEquals(1, RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId("777").size());
    }

    /** A picture picked from the album shows at once, is uploaded, then sent and stored with the server's address. */
    @Test
    public void albumPictureIsUploadedThenSentAndStored() throws Exception {
        String me = Jobs.register("13800000423");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        String picture = PhotoPickerTest.picture(folder, "chat.png", Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "9002").putExtra("friendname", "Lena").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        // The picture button asks for an ACTION_PICK result; the test answers it with the content
        // URI that FakeMediaStore gives for the file.
        Jobs.tap(chat.findViewById(R.id.take_image));
        ShadowActivity.IntentForResult album = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(chat).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(media.add(picture)));
        // The count is checked without waiting, so the picture row must appear before the upload
        // finishes.
        assertEquals(1, list.getAdapter().getItemCount());
        // Polls the first page of stored messages between me and 9002 until the sent picture has
        // been saved.
        Jobs.waitFor(() -> !RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().findPage(me, "9002", 1).isEmpty());
        List<SingleMessage> sent = RoomUtil.INSTANCE.getMRoomDataBaseHelper().getSingleMessageDao().findPage(me, "9002", 1);
        // The stored picture message has content type 2 and an http url rather than the local file
        // path.
        assertEquals(2, (int) sent.get(0).getMessageContentType());
        assertTrue(sent.get(0).getUrl().startsWith("http"));
    }
}
