/*
 * Covers the course booking screen, VVIPAppointmentActivity, reached from MainActivity's Me tab.
 * One test books the course Customer bought: it picks the store, the staff and the time through
 * their own screens, then pays behind the payment password and follows the intent started
 * afterwards. The other test starts with no course and follows the alert dialog to the card
 * purchase screen. Customer resets and seeds the server data before each test, and Jobs does the
 * taps, waits and result hand-backs.
 */
package com.norvarix.palm.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.store.StoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class CourseBookingTest {

    private static String text(android.app.Activity activity, int id) {
        // Trims the text because these views may pad their values with spaces.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Opens the course booking from the "Me" tab's course button, as the user reaches it. */
    private static VVIPAppointmentActivity openFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        // The Me tab's content appears only after the tab is checked, so the wait lasts until the
        // course button exists and is shown.
        Jobs.waitFor(() -> main.findViewById(R.id.course) != null && main.findViewById(R.id.course).isShown());
        return Jobs.tapOpens(main.findViewById(R.id.course), VVIPAppointmentActivity.class);
    }

    /**
     * Books the bought course: store (StoreListActivity, result 456), staff (ChooseStaffListActivity,
     * result 457) and time (SelectTimeDialog); submit asks the payment password (a wrong one is
     * refused) and then orders; the paid order opens MainActivity with option 1999.
     */
    @Test
    public void courseIsBookedBehindThePaymentPassword() {
        String userId = Customer.withCard();
        Customer.withCourse();
        VVIPAppointmentActivity book = openFromMeTab();
        // The screen loads the course that Customer.withCourse bought. Its ten uses are all left,
        // since none has been booked yet.
        Jobs.waitFor(() -> "Fringe trim".equals(text(book, R.id.product_name)));
        assertEquals("10", text(book, R.id.left_times));

        Jobs.tap(book.findViewById(R.id.submitOrder));
        // Submitting before a store is picked raises a toast with the string of this resource id.
        assertEquals(book.getString(2131625015), Jobs.toast());

        StoreListActivity stores = Jobs.tapOpens(book.findViewById(R.id.store_layout), StoreListActivity.class);
        // The store list receives the course's productId, 1002, and lists only one store for it.
        assertEquals(1002, stores.getIntent().getIntExtra("productId", 0));
        RecyclerView storeList = stores.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> Jobs.row(storeList, "Belle Studio Jing'an") != null);
        assertEquals(1, storeList.getAdapter().getItemCount());
        Jobs.tap(Jobs.row(storeList, "Belle Studio Jing'an"));
        Jobs.returnResult(book, stores);
        assertEquals("Belle Studio Jing'an", text(book, R.id.store_name));

        ChooseStaffListActivity staff = Jobs.tapOpens(book.findViewById(R.id.staff_layout), ChooseStaffListActivity.class);
        assertEquals(11, staff.getIntent().getIntExtra("storeId", 0));
        // Opening the staff screen sets an enter transition, and that resource must be of type
        // anim.
        assertEquals("anim", book.getResources().getResourceTypeName(shadowOf(book).getPendingTransitionEnterAnimationResourceId()));
        ListView staffList = staff.findViewById(R.id.listView);
        Jobs.waitFor(() -> staffList.getChildCount() == 2);
        // The tap goes to the row's order button; tapping the row itself is not what selects the
        // staff member.
        Jobs.tap(Jobs.row(staffList, "Alice").findViewById(R.id.order));
        Jobs.returnResult(book, staff);
        // staff_name joins the staff member's full name and rank.
        assertEquals("Alice Wang Art director", text(book, R.id.staff_name));

        Jobs.tap(book.findViewById(R.id.time_layout));
        Customer.pickTomorrowAtTen(book);
        assertTrue(text(book, R.id.order_time).contains("10:00"));

        Jobs.tap(book.findViewById(R.id.submitOrder));
        Customer.enterPassword("wrong1");
        // The wrong password raises this exact toast text, and the following check shows that no
        // order was created.
        Jobs.waitFor(() -> "密码错误".equals(Jobs.toast()));
        assertTrue(PalmServer.data().orderIds(userId).isEmpty());

        // enterPassword asserts that the latest popup is still showing, so this only passes if the
        // popup stays open after a wrong password.
        Customer.enterPassword(Customer.PASSWORD);
        Jobs.waitFor(() -> !PalmServer.data().orderIds(userId).isEmpty());
        List<Integer> orders = PalmServer.data().orderIds(userId);
        assertEquals(2, PalmServer.data().orderStatus(orders.get(0)));
        // The next screen is started asynchronously. peekNextStartedActivity waits without taking
        // the intent, and getNextStartedActivity then takes it.
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1999, next.getIntExtra("option", 0));
        // Both sides go through String.valueOf, so the check holds whatever numeric type the
        // orderId extra has.
        assertEquals(String.valueOf(orders.get(0)), String.valueOf(next.getExtras().get("orderId")));
    }

    /** A user without a course is offered to buy a card: the dialog's button opens VipCardActivity. */
    @Test
    public void withoutACourseTheUserIsSentToBuyACard() {
        Customer.withCard();
        VVIPAppointmentActivity book = openFromMeTab();
        // The expected dialog message is read from this resource id.
        String noCourse = book.getString(2131624215);
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && noCourse.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The negative button, not the positive one, finishes the booking screen and opens
        // VipCardActivity.
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(book.isFinishing());
        Jobs.opened(VipCardActivity.class);
    }

}
