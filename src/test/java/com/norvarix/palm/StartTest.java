/*
 * Checks the first launch of MainActivity: the home tab is shown by default, the bottom RadioGroup
 * switches tabs, and the message service starts only when a user id is already stored.
 */
package com.norvarix.palm;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.belvelio.discover.DiscoverFragment;
import com.norvarix.palm.account.MeFragment;
import com.norvarix.palm.home.HomeFragment;
import com.norvarix.palm.message.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class StartTest {
    @Test
    public void appStartsOnTheHomeTabAndSwitchesTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.app);
        // setup() drives the activity through create, start, resume and visible, so the home
        // fragment is already attached when it is looked up by its class-name tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());

        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabDiscover);
        // The tab switch attaches the fragment asynchronously, so the test waits for its tag to
        // appear before checking visibility.
        Jobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName()) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName()).isVisible());
        assertFalse(home.isVisible());

        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).isVisible());
        // With no stored user id, the start screen must not start any service.
        assertNull(shadowOf(MyApplication.app).getNextStartedService());
    }

    @Test
    public void aRememberedUserGetsTheMessageServiceAtStart() {
        // The id is stored before MainActivity is built, as a remembered login would be, so its
        // start sees the id.
        MyApplication.app.getAppUtils().setUserid("1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = shadowOf(MyApplication.app).getNextStartedService();
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
    }
}
