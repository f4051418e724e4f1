/*
 * Exercises friend requests and deletion against PalmServer, creating users with Jobs.register and
 * building friendships directly with posts to /venus/friend (createFriend, then confirmFriend for
 * an accepted pair). Each test registers the acting user last, after the users it deals with.
 * Lists are ListViews searched by row text with Jobs.row. Actions are taken by tapping buttons
 * inside a found row or by calling the list's long-click listener directly.
 */
package com.norvarix.palm.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.NewFriendsActivity;
import com.norvarix.palm.message.friend.SearchUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Friends: a user found by mobile (SearchUserListActivity) is asked, and the request shows as
 * waiting; requests to the user are accepted or refused on the new-friends screen; a friend is
 * deleted from the friends tab.
 */
@RunWith(PalmTestRunner.class)
public class FriendTest {

    @Test
    public void userFoundByMobileIsAskedAndShownAsWaiting() {
        Jobs.register("13800000405");
        Jobs.register("13800000404");
        // MessageService is started by hand here, as in the chat tests.
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserListActivity.class)
                .putExtra("mobile", "13800000405");
        // The search runs from the mobile extra, and the found user's row is matched by that same
        // number.
        SearchUserListActivity search = Robolectric.buildActivity(SearchUserListActivity.class, intent).setup().get();
        ListView found = search.findViewById(R.id.list);
        Jobs.waitFor(() -> Jobs.row(found, "13800000405") != null);
        // Tapping the row's add button sends the request; nothing is awaited here, because the
        // new-friends screen shows the request next.
        Jobs.tap(Jobs.row(found, "13800000405").findViewById(R.id.item_select_user_addFriend));

        NewFriendsActivity requests = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.user_datingstatus_list);
        // The request this user sent shows on the new-friends screen with its waiting status, and
        // the asked user's name is in the list too.
        Jobs.waitFor(() -> Jobs.row(list, "等待对方验证") != null);
        assertNotNull(Jobs.row(list, "用户0405"));
    }

    /** Two users ask from their phones (the friends tab counts two new); one is accepted (no longer asks), the other refused (gone). */
    @Test
    public void requestsFromTheFriendsTabAreAcceptedOrRefused() {
        String accepted = Jobs.register("13800000413");
        String refused = Jobs.register("13800000414");
        String me = Jobs.register("13800000415");
        // Both requests go from the other users to me, so they show as incoming on my friends tab.
        Jobs.post("/venus/friend", "contro=createFriend&snUserId=" + accepted + "&snFriendid=" + me);
        Jobs.post("/venus/friend", "contro=createFriend&snUserId=" + refused + "&snFriendid=" + me);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        TextView newFriends = centre.findViewById(R.id.new_friend_num);
        // The badge must be both visible and read 2 before the new-friends screen is opened.
        Jobs.waitFor(() -> newFriends.isShown() && "2".equals(newFriends.getText().toString()));
        NewFriendsActivity requests = Jobs.tapOpens(centre.findViewById(R.id.search_newfriend), NewFriendsActivity.class);
        ListView list = requests.findViewById(R.id.user_datingstatus_list);
        Jobs.waitFor(() -> Jobs.row(list, "用户0413") != null && Jobs.row(list, "用户0414") != null);

        // Accepting keeps the row but hides its agree button, and a toast confirms it.
        Jobs.tap(Jobs.row(list, "用户0413").findViewById(R.id.item_note_user_Agree));
        Jobs.waitFor(() -> Jobs.row(list, "用户0413") != null && !Jobs.row(list, "用户0413").findViewById(R.id.item_note_user_Agree).isShown());
        assertEquals(requests.getString(R.string.message_add_request), Jobs.toast());

        // Refusing removes the row, while the accepted one stays.
        Jobs.tap(Jobs.row(list, "用户0414").findViewById(R.id.item_note_user_Refuse));
        Jobs.waitFor(() -> Jobs.row(list, "用户0414") == null);
        assertNotNull(Jobs.row(list, "用户0413"));
    }

    /**
     * A long press on a friend of the friends tab, confirmed, deletes that friend; the other stays
     * until it is deleted too. The header row is no friend and can't be deleted.
     */
    @Test
    public void friendIsDeletedByALongPressOnTheFriendsTab() {
        String kept = Jobs.register("13800000416");
        String deleted = Jobs.register("13800000417");
        String me = Jobs.register("13800000418");
        // createFriend from the friend, then confirmFriend from me, makes each one an accepted
        // friend rather than a pending request.
        for (String friend : new String[]{kept, deleted}) {
            Jobs.post("/venus/friend", "contro=createFriend&snUserId=" + friend + "&snFriendid=" + me);
            Jobs.post("/venus/friend", "contro=confirmFriend&snUserId=" + me + "&snFriendid=" + friend);
        }
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        ListView friends = centre.findViewById(R.id.lv_member_list);
        Jobs.waitFor(() -> Jobs.row(friends, "用户0416") != null && Jobs.row(friends, "用户0417") != null);

        View row = Jobs.row(friends, "用户0417");
        // Calls the listener as a long press would, with the row's adapter position and id 0, then
        // confirms with the dialog's positive button.
        friends.getOnItemLongClickListener().onItemLongClick(friends, row, friends.getPositionForView(row), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitFor(() -> Jobs.row(friends, "用户0417") == null);
        assertNotNull(Jobs.row(friends, "用户0416"));

        // Position 0 is the header row; the listener returns false for it and doesn't handle the
        // press.
        assertFalse(friends.getOnItemLongClickListener().onItemLongClick(friends, friends.getChildAt(0), 0, 0));
        row = Jobs.row(friends, "用户0416");
        // The remaining friend can be deleted the same way, leaving no friend rows.
        friends.getOnItemLongClickListener().onItemLongClick(friends, row, friends.getPositionForView(row), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitFor(() -> Jobs.row(friends, "用户0416") == null);
    }
}
