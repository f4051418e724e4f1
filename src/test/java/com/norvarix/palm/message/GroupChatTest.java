/*
 * Sends a group text from MessageChatGroupActivity, with MessageService started by hand, and
 * checks for the row in the chat list and for the group's first page in the crowd message table.
 * The group id, name and icon come in as intent extras, and the id g-4031 is what the stored
 * messages are looked up by.
 */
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
import static org.junit.Assert.assertFalse;

/** Group chat (MessageChatGroupActivity) through the local broker's fanout exchange. */
@RunWith(PalmTestRunner.class)
public class GroupChatTest {

    /** An empty text is refused; a group text is acked, stored under the group and shown. */
    @Test
    public void groupTextSentThroughTheBrokerIsStoredAndShown() {
        Jobs.register("13800000403");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageChatGroupActivity.class)
                .putExtra("sngroupId", "g-4031").putExtra("sngroupName", "Stylists").putExtra("groupIco", "");
        MessageChatGroupActivity chat = Robolectric.buildActivity(MessageChatGroupActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.swipe_target);

        // An empty input sends nothing, so the list stays at zero rows.
        Jobs.tap(chat.findViewById(R.id.btn_send));
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.msg_chat)).setText("hello group");
        Jobs.tap(chat.findViewById(R.id.btn_send));
        Jobs.waitFor(() -> Jobs.row(list, "hello group") != null);
        // The stored message is found under the group id, not under a pair of users.
        assertFalse(RoomUtil.INSTANCE.getMRoomDataBaseHelper().getCrowdMessageDao().findPage("g-4031", 1).isEmpty());
    }
}
