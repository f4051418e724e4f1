package com.norvarix.palm.message;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Chat one to one (ChatActivity) through the local broker (MessageService, RabbitMQManager). */
@RunWith(PalmTestRunner.class)
public class ChatTest {

    /** An empty text is refused; a text sent is acked by the broker, stored and shown in the chat. */
    @Test
    public void textSentThroughTheBrokerIsStoredAndShown() {
        Jobs.register("13800000402");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("friendid", "777").putExtra("friendname", "Friend").putExtra("friendicon", "");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_activity_recycler);

        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.chat_activity_message_input)).setText("hello over the broker");
        Jobs.tap(chat.findViewById(R.id.chat_message_comment));
        Jobs.waitFor(() -> Jobs.row(list, "hello over the broker") != null);
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_activity_message_input)).getText().toString());
        assertEquals(1, RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId("777").size());
    }
}
