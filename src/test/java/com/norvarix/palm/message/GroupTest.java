/*
 * Walks the group screens as a registered user against PalmServer: friendships and groups are set
 * up with posts to /venus/friend and /venus/group, then the friends tab of MessageActivity leads
 * to group creation or to a group's chat. From the chat, NewGroupInformationActivity opens the
 * member list, the rename screen and the settings. Each child screen is reached with
 * Jobs.tapOpens, and the rename result goes back with Jobs.returnResult. The helpers longPress and
 * text call a list's long-click listener and read a TextView's text.
 */
package com.norvarix.palm.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.CreateGroupActivity;
import com.norvarix.palm.message.friend.GroupInformationActivity;
import com.norvarix.palm.message.friend.GroupMemberListActivity;
import com.norvarix.palm.message.friend.GroupSettingActivity;
import com.norvarix.palm.message.friend.NewGroupInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Groups: the friends tab's create button (CreateGroupActivity) hands name and intro to the member
 * picker; a group chat's menu (NewGroupInformationActivity) leads to its members, renaming it, its
 * settings and its card with the QR code.
 */
@RunWith(PalmTestRunner.class)
public class GroupTest {

    @Test
    public void createButtonNeedsNameAndIntroThenPicksMembersAmongFriends() {
        String friend = Jobs.register("13800000419");
        String me = Jobs.register("13800000410");
        Jobs.post("/venus/friend", "contro=createFriend&snUserId=" + friend + "&snFriendid=" + me);
        // Creating and then confirming makes the friend an accepted friend, so the member picker
        // can list them.
        Jobs.post("/venus/friend", "contro=confirmFriend&snUserId=" + me + "&snFriendid=" + friend);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        CreateGroupActivity create = Jobs.tapOpens(centre.findViewById(R.id.ibtn_friend_creategroup), CreateGroupActivity.class);

        ((EditText) create.findViewById(R.id.group_prompt)).setText("Stylists");
        // With only a name filled in, the create button starts nothing; the intro is needed too.
        Jobs.tap(create.findViewById(R.id.change));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) create.findViewById(R.id.group_message)).setText("Our salon team");
        Jobs.tap(create.findViewById(R.id.change));
        // With both filled in, the member picker opens with the name and operation 1027 as extras
        // and lists the user's friend.
        AddGroupMemberActivity pick = Jobs.opened(AddGroupMemberActivity.class);
        assertEquals("Stylists", pick.getIntent().getStringExtra("name"));
        assertEquals(1027, pick.getIntent().getIntExtra("operation", 0));
        Jobs.waitFor(() -> Jobs.row(pick.findViewById(R.id.friend_list), "用户0419") != null);
    }

    /** Only the admin may remove a member (not the admin row); an empty new name is refused, a new one is shown. */
    @Test
    public void groupMenuListsMembersRenamesAndLetsTheAdminRemoveOne() {
        String member = Jobs.register("13800000412");
        String admin = Jobs.register("13800000411");
        // The admin creates the group with the member in snUsers; the JSON is URL-encoded as UTF-8
        // because it travels in a form body.
        Jobs.post("/venus/group", "contro=creategroup&snUserId=" + admin + "&group=" + URLEncoder.encode(
                "{\"sngroupName\":\"Stylists\",\"sngroupMemo\":\"Our salon team\",\"snUsers\":[{\"snuserId\":" + member + "}]}",
                StandardCharsets.UTF_8));
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        MyGroupsActivity groups = Jobs.tapOpens(centre.findViewById(R.id.layout_myreplygroups), MyGroupsActivity.class);
        ListView groupList = groups.findViewById(R.id.listView);
        Jobs.waitFor(() -> Jobs.row(groupList, "Stylists") != null);
        // Clicking the row at position 0 opens the group's chat.
        groupList.performItemClick(Jobs.row(groupList, "Stylists"), 0, 0);
        MessageChatGroupActivity chat = Jobs.opened(MessageChatGroupActivity.class);
        NewGroupInformationActivity info = Jobs.tapOpens(chat.findViewById(R.id.title_sets), NewGroupInformationActivity.class);
        // The count reads as the number followed by the members string: 2 here, the admin plus the
        // member.
        Jobs.waitFor(() -> ("2" + info.getString(R.string.members)).equals(text(info, R.id.new_group_member_num)));

        GroupMemberListActivity members = Jobs.tapOpens(info.findViewById(R.id.new_group_members), GroupMemberListActivity.class);
        ListView list = members.findViewById(R.id.list);
        Jobs.waitFor(() -> Jobs.row(list, "用户0412") != null);
        // Long-pressing the admin's own row opens no dialog.
        longPress(list, Jobs.row(list, "用户0411"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        longPress(list, Jobs.row(list, "用户0412"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitFor(() -> Jobs.row(list, "用户0412") == null);
        // Copies the member screen's intent with snAdminId set to the member, so the current user
        // is no longer the admin; the list then has no long-click listener at all.
        Intent asMember = new Intent(members.getIntent()).putExtra("snAdminId", Integer.parseInt(member));
        assertNull(((ListView) Robolectric.buildActivity(GroupMemberListActivity.class, asMember).setup().get()
                .findViewById(R.id.list)).getOnItemLongClickListener());

        ChangeGroupInformationActivity rename = Jobs.tapOpens(info.findViewById(R.id.new_group_change_name), ChangeGroupInformationActivity.class);
        // An empty name brings up a dialog and keeps the rename screen open.
        Jobs.tap(rename.findViewById(R.id.changeInformation));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(rename.isFinishing());
        ((TextView) rename.findViewById(R.id.et)).setText("Colourists");
        Jobs.tap(rename.findViewById(R.id.changeInformation));
        Jobs.waitFor(rename::isFinishing);
        // The rename screen's result goes back to the info screen, which then shows the new name.
        Jobs.returnResult(info, rename);
        Jobs.waitFor(() -> "Colourists".equals(text(info, R.id.new_group_name)));

        GroupSettingActivity settings = Jobs.tapOpens(info.findViewById(R.id.new_group_setting), GroupSettingActivity.class);
        // After the removal the settings screen counts one member.
        Jobs.waitFor(() -> ("1" + info.getString(R.string.members)).equals(text(settings, R.id.member_num)));
        GroupInformationActivity card = Jobs.tapOpens(settings.findViewById(R.id.group_name), GroupInformationActivity.class);
        assertEquals("Colourists", text(card, R.id.group_name));
        // The group card shows the new name and has a drawable in the QR code view.
        assertNotNull(((ImageView) card.findViewById(R.id.group_code)).getDrawable());
    }

    /** A long press on a row, as the list hands it to its item long-click listener. */
    private static void longPress(ListView list, android.view.View row) {
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        Jobs.waitFor(() -> true);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
