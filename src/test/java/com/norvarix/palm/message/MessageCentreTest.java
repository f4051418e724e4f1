/*
 * Drives the message centre the way a user reaches it, from the main screen's Me tab. Its
 * conversation list is checked against rows the test writes straight into the Room message table
 * beforehand. The list shows three notice rows plus one row per stored chat, so the three inserts
 * (booking, chat, offer) give four rows. After the taps and the delete, the same table is read
 * back to prove what they changed. The steps keep this order because the later taps and the delete
 * act on rows the earlier waits confirmed.
 */
package com.norvarix.palm.message;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.messagemodule.model.room.MessageList;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.utils.TimeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message centre (MessageActivity, MessageFragment) and its conversation list (NoticeListFragment). */
@RunWith(PalmTestRunner.class)
public class MessageCentreTest {

    /**
     * Inserts one conversation row with content type fixed at 1 and the current time. unread
     * becomes the row's message number, which drives the badge: 2 shows it and 0 hides it, as the
     * asserts below check.
     */
    private static MessageList stored(int type, String id, String title, String content, int unread) {
        MessageList row = new MessageList();
        row.setMessageType(type);
        row.setMessageContentType(1);
        row.setMessageId(id);
        row.setMessageTitle(title);
        row.setMessageContent(content);
        row.setMessageNumber(unread);
        row.setMessageTime(TimeFactory.getCurrentTime());
        RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().insert(row);
        return row;
    }

    /**
     * From the Me tab's notice button the centre opens on the conversation tab: the three notice
     * rows (a stored booking notice in the second, with its unread badge, an offer in the third)
     * and a stored chat; the first row opens the announcements; a read offer stays an offer; a long
     * press deletes the chat; the other tabs switch, the friends tab twice.
     */
    @Test
    public void noticeButtonOpensTheCentreWithItsRowsAndTabs() {
        Jobs.register("13800000401");
        Robolectric.buildService(MessageService.class).create();
        stored(3, "b1", "", "Your booking is confirmed", 2);
        stored(1, "777", "Friend", "hi there", 0);
        stored(8, "8", "", "Spring sale", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(R.id.notice) != null && main.findViewById(R.id.notice).isShown());
        MessageActivity centre = Jobs.tapOpens(main.findViewById(R.id.notice), MessageActivity.class);

        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // Four children, the three notice rows and the stored chat; the row lookups below assume
        // all of them are present.
        Jobs.waitFor(() -> list.getChildCount() == 4);
        assertNotNull(Jobs.row(list, "系统公告"));
        assertEquals(View.VISIBLE, Jobs.row(list, "Your booking is confirmed").findViewById(R.id.messageNumber).getVisibility());
        assertEquals(View.GONE, Jobs.row(list, "优惠活动").findViewById(R.id.messageNumber).getVisibility());
        Jobs.tap(Jobs.row(list, "系统公告"));
        Jobs.opened(AnnouncementMessageActivity.class);
        // The offers row, read, stays an offers notice.
        Jobs.tap(Jobs.row(list, "Spring sale"));
        // The offer row is read back from the table, not the view, and still has type 8 after
        // being opened.
        assertEquals(8, (int) RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId("8").get(0).getMessageType());

        Jobs.row(list, "hi there").performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the long-press dialog is the delete choice; the view is passed as null and
        // the id as 0.
        dialog.getListView().performItemClick(null, 0, 0);
        // One row fewer in the list (4 to 3), and the chat's id 777 gone from the table, show that
        // the delete reached both.
        Jobs.waitFor(() -> list.getChildCount() == 3);
        assertNull(Jobs.row(list, "hi there"));
        assertTrue(RoomUtil.INSTANCE.getMRoomDataBaseHelper().getMessageListDao().findByMessageId("777").isEmpty());

        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tab_indicator3).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.tab_indicator1).getVisibility());
        // The friends tab shown a second time.
        Jobs.tap(centre.findViewById(R.id.tab_msg1_f));
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tab_indicator3).getVisibility());
        Jobs.tap(centre.findViewById(R.id.back));
        assertTrue(centre.isFinishing());
    }
}
