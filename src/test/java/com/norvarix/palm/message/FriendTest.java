package com.norvarix.palm.message;

import android.content.Intent;
import android.widget.ListView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.friend.NewFriendsActivity;
import com.norvarix.palm.message.friend.SearchUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Friends: a user found by mobile (SearchUserListActivity) is asked, and the request shows as waiting. */
@RunWith(PalmTestRunner.class)
public class FriendTest {

    @Test
    public void userFoundByMobileIsAskedAndShownAsWaiting() {
        Jobs.register("13800000405");
        Jobs.register("13800000404");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUserListActivity.class)
                .putExtra("mobile", "13800000405");
        SearchUserListActivity search = Robolectric.buildActivity(SearchUserListActivity.class, intent).setup().get();
        ListView found = search.findViewById(R.id.list);
        Jobs.waitFor(() -> Jobs.row(found, "13800000405") != null);
        Jobs.tap(Jobs.row(found, "13800000405").findViewById(R.id.item_select_user_addFriend));

        NewFriendsActivity requests = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.user_datingstatus_list);
        Jobs.waitFor(() -> Jobs.row(list, "等待对方验证") != null);
        assertNotNull(Jobs.row(list, "用户0405"));
    }
}
