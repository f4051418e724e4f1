/*
 * Opens each notice list screen directly, without going through the conversation rows, and checks
 * it against the notices or orders on the test server.
 */
package com.norvarix.palm.message;

import android.widget.ListView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The notice lists the conversation rows open (AnnouncementMessageActivity, BookingMessageActivity, FavorableMessageActivity). */
@RunWith(PalmTestRunner.class)
public class NoticeListsTest {

    @Test
    public void announcementsAndOffersShowTheServersNotices() {
        Jobs.register("13800000408");
        AnnouncementMessageActivity announcements = Robolectric.buildActivity(AnnouncementMessageActivity.class).setup().get();
        ListView list = announcements.findViewById(R.id.swipe_target);
        // Both announcement texts must be present; the offers list only has to show at least one
        // row.
        Jobs.waitFor(() -> Jobs.row(list, "Opening hours") != null);
        assertNotNull(Jobs.row(list, "New app version"));

        FavorableMessageActivity offers = Robolectric.buildActivity(FavorableMessageActivity.class).setup().get();
        ListView offerList = offers.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> offerList.getChildCount() > 0);
    }

    /** A booking notice of the user's order shows its number and opens the order's detail. */
    @Test
    public void bookingNoticeOpensItsOrder() {
        String userId = Jobs.register("13800000424");
        String answer = Jobs.post("/venus/dtww/appOrder/dtwwCreateOrder", "{\"userId\":\"" + userId + "\",\"storeId\":11,"
                + "\"staffId\":101,\"orderSource\":2,\"payType\":2,\"isBook\":1,\"serverTime\":\"2026-12-20 10:00:00\","
                + "\"orderProductList\":[{\"productId\":1001,\"productNumber\":1}]}");
        // The regex keeps only the digits of the quoted orderId, so an answer such as
        // {"orderId":"57"} gives 57. If no quoted orderId is found, replaceAll returns the answer
        // unchanged and parseInt throws NumberFormatException.
        int orderId = Integer.parseInt(answer.replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1"));
        BookingMessageActivity notices = Robolectric.buildActivity(BookingMessageActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.swipeTarget);
        // Exactly one booking notice, for the order just created, and its row shows that order's
        // service time.
        Jobs.waitFor(() -> list.getChildCount() == 1);
        assertNotNull(Jobs.withText(list, "2026-12-20 10:00:00"));

        OrderDetailActivity detail = Jobs.tapOpens(list.getChildAt(0).findViewById(R.id.layout), OrderDetailActivity.class);
        // The detail screen receives the same orderId that the create call returned.
        assertEquals(orderId, detail.getIntent().getIntExtra("orderId", 0));
    }
}
