package com.norvarix.palm.message;

import android.widget.EditText;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.CreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Creating a group: the friends tab's create button (CreateGroupActivity) hands name and intro to the member picker. */
@RunWith(PalmTestRunner.class)
public class GroupTest {

    @Test
    public void createButtonNeedsNameAndIntroThenPicksMembers() {
        Jobs.register("13800000410");
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Jobs.tap(centre.findViewById(R.id.tab_msg3_f));
        CreateGroupActivity create = Jobs.tapOpens(centre.findViewById(R.id.ibtn_friend_creategroup), CreateGroupActivity.class);

        ((EditText) create.findViewById(R.id.group_prompt)).setText("Stylists");
        Jobs.tap(create.findViewById(R.id.change));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) create.findViewById(R.id.group_message)).setText("Our salon team");
        Jobs.tap(create.findViewById(R.id.change));
        AddGroupMemberActivity pick = Jobs.opened(AddGroupMemberActivity.class);
        assertEquals("Stylists", pick.getIntent().getStringExtra("name"));
        assertEquals(1027, pick.getIntent().getIntExtra("operation", 0));
    }
}
