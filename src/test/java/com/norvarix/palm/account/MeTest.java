/*
 * Checks the Me tab before and after login, and opening a stylist's works through an intent
 * action. The first test registers a user with one posted work, logs out, and follows a tile to
 * the login screen. After Jobs.login, the same MainActivity must show the user's header and work,
 * and two tiles must pass only their own extras. The second test resolves the action through the
 * package manager, then builds the activity for a staff member with works and for one without.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" tab (MeFragment) and a stylist's works (StaffWorksListActivity). */
@RunWith(PalmTestRunner.class)
public class MeTest {
    private static final String PHONE = "13800000301";

    /**
     * A list that has no adapter yet counts as empty, so waits can poll it before the first load.
     */
    private static int items(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Logged out, the Me tab asks to log in and a tile opens the login screen; after the login
     * there the header shows the user's nickname and login name, and the list shows the user's works.
     */
    @Test
    public void meTabShowsTheUserAndTheirWorksAfterLogin() {
        String userId = Jobs.registerAfresh(PHONE);
        // One work is posted at the server for the user, and the Me list is later expected to hold
        // exactly this one.
        Jobs.post("/venus/dtww/show/addShow", "{\"userId\":\"" + userId + "\",\"showContent\":\"My first cut\","
                + "\"showImges\":[\"https://images.example/mine.jpg\"]}");
        // The id is cleared after the post, so the app starts logged out while the account and its
        // work still exist at the server.
        MyApplication.app.getAppUtils().setUserid("");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(R.id.loginTip) != null && main.findViewById(R.id.loginTip).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.username).getVisibility());
        // Logged out, the collect tile opens LoginActivity instead of the favourites screen.
        LoginActivity login = Jobs.tapOpens(main.findViewById(R.id.collect), LoginActivity.class);
        Jobs.login(login, PHONE);

        // The checks run on the same MainActivity, so the Me tab has to refresh itself once the
        // login screen closes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.username).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginTip).getVisibility());
        // The expected nickname ends in 0301, the last four digits of PHONE 13800000301.
        assertEquals("用户0301", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals("登录名：" + PHONE, ((TextView) main.findViewById(R.id.loginName)).getText().toString());
        Jobs.waitFor(() -> items(main.findViewById(R.id.contentRecyclerView)) == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.contentRecyclerView).getVisibility());

        // Each tile opens its screen with its own extras only.
        Jobs.tap(main.findViewById(R.id.goPay));
        // goPay must pass index 1, and reading with a default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("index", 0));
        Jobs.tap(main.findViewById(R.id.vipCard));
        // getNextStartedActivity takes the next intent from the queue, so this reads the vipCard
        // intent, which must carry no index.
        assertFalse(shadowOf(main).getNextStartedActivity().hasExtra("index"));
    }

    /** The router action opens a stylist's works; a stylist without works gets the empty tip. */
    @Test
    public void stylistsWorksOpenByTheirAction() {
        Intent intent = new Intent("com.norvarix.palm.StaffWorksListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("staffId", 101);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The action has to resolve to StaffWorksListActivity through the manifest.
        assertEquals(StaffWorksListActivity.class.getName(), target.activityInfo.name);
        StaffWorksListActivity works = Robolectric.buildActivity(StaffWorksListActivity.class, intent).setup().get();
        // Staff member 101 has one work, so the list fills and the empty tip stays hidden.
        Jobs.waitFor(() -> items(works.findViewById(R.id.recyclerView)) == 1);
        assertEquals(View.GONE, works.findViewById(R.id.tip).getVisibility());

        StaffWorksListActivity none = Robolectric.buildActivity(StaffWorksListActivity.class,
                new Intent(intent).putExtra("staffId", 103)).setup().get();
        Jobs.waitFor(() -> none.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
        assertTrue(items(none.findViewById(R.id.recyclerView)) == 0);
    }
}
