package com.norvarix.palm.message;

import android.widget.ListView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

/** The notice lists the conversation rows open (AnnouncementMessageActivity, FavorableMessageActivity). */
@RunWith(PalmTestRunner.class)
public class NoticeListsTest {

    @Test
    public void announcementsAndOffersShowTheServersNotices() {
        Jobs.register("13800000408");
        AnnouncementMessageActivity announcements = Robolectric.buildActivity(AnnouncementMessageActivity.class).setup().get();
        ListView list = announcements.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> Jobs.row(list, "Opening hours") != null);
        assertNotNull(Jobs.row(list, "New app version"));

        FavorableMessageActivity offers = Robolectric.buildActivity(FavorableMessageActivity.class).setup().get();
        ListView offerList = offers.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> offerList.getChildCount() > 0);
    }
}
