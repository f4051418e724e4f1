/*
 * Drives the course-recommendation flow against the PalmServer data. Customer seeds a card, and
 * for the first test a course; the screens are tapped through Jobs, and each outcome is checked
 * both on screen and in the server's card balance. The first test follows the whole path: booking,
 * recommended list, confirmation, purchase, course picker, then back to booking. The second opens
 * the list screen directly with a card id and checks that a cancelled dialog or a refused charge
 * leaves the balance as it was.
 */
package com.norvarix.palm.appointment;

import android.app.Activity;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class RecommendCourseTest {

    /**
     * The booking's "more" opens the card's recommended courses; a confirmed one is bought with the
     * card (balance 2300 → 2000, RESULT_OK) and the course picker (CourseListActivity) then lists both
     * courses and hands the picked one back (result 1025).
     */
    @Test
    public void recommendedCourseIsBoughtWithTheCard() {
        Customer.withCard();
        Customer.withCourse();
        // setup() runs the activity through create, start and resume, so the tab bar exists before
        // the "Me" tab is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        // The course entry can only be tapped once the tab's content is laid out, so the wait
        // checks both that the view exists and that it is shown.
        Jobs.waitFor(() -> main.findViewById(R.id.course) != null && main.findViewById(R.id.course).isShown());
        VVIPAppointmentActivity book = Jobs.tapOpens(main.findViewById(R.id.course), VVIPAppointmentActivity.class);
        Jobs.waitFor(() -> "Fringe trim".equals(((TextView) book.findViewById(R.id.product_name)).getText().toString()));

        RecommendCrouseActivity courses = Jobs.tapOpens(book.findViewById(R.id.more), RecommendCrouseActivity.class);
        // The list screen gets its card through the "cardId" extra; the assertion would see the
        // default 0 if the booking screen left it out.
        assertEquals(Customer.CARD_ID, courses.getIntent().getIntExtra("cardId", 0));
        RecyclerView list = courses.findViewById(R.id.mRecyclerView);
        // Rows load asynchronously, so the test waits for the row with this title before tapping
        // it.
        Jobs.waitFor(() -> Jobs.row(list, "Fringe trim x10") != null);
        Jobs.tap(Jobs.row(list, "Fringe trim x10"));
        Customer.confirm();
        Jobs.waitFor(courses::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(courses).getResultCode());
        assertEquals(courses.getString(2131624412), Jobs.toast());
        // Balances are doubles, hence the 0.001 tolerance; the purchase takes the card from 2300
        // down to 2000, a charge of 300.
        assertEquals(2000, PalmServer.data().cardBalance(Customer.CARD), 0.001);

        CourseListActivity mine = Jobs.tapOpens(book.findViewById(R.id.course_layout), CourseListActivity.class);
        ListView rows = mine.findViewById(R.id.listView);
        // Two rows: the seeded course and the one just bought.
        Jobs.waitFor(() -> rows.getChildCount() == 2);
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        // Jobs.returnResult hands the picker's result back to the booking screen, whose product
        // name must then show the picked course.
        Jobs.returnResult(book, mine);
        assertEquals("Fringe trim", ((TextView) book.findViewById(R.id.product_name)).getText().toString());
    }

    /** Cancelling the confirmation buys nothing; a purchase the server refuses shows its message and keeps the list open. */
    @Test
    public void cancelledOrRefusedPurchaseBuysNothing() {
        Customer.withCard();
        RecommendCrouseActivity courses = Robolectric.buildActivity(RecommendCrouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCrouseActivity.class).putExtra("cardId", Customer.CARD_ID)).setup().get();
        RecyclerView list = courses.findViewById(R.id.mRecyclerView);
        Jobs.waitFor(() -> list.getChildCount() > 0);
        Jobs.tap(list.getChildAt(0));
        // The negative button cancels the confirmation, so the screen stays open and the balance
        // stays at 2600.
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(courses.isFinishing());
        assertEquals(2600, PalmServer.data().cardBalance(Customer.CARD), 0.001);

        // The Rose card 88000002 is not this user's: the server refuses to charge it.
        RecommendCrouseActivity other = Robolectric.buildActivity(RecommendCrouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCrouseActivity.class).putExtra("cardId", 5002)).setup().get();
        RecyclerView otherList = other.findViewById(R.id.mRecyclerView);
        Jobs.waitFor(() -> Jobs.row(otherList, "Scalp care x5") != null);
        Jobs.tap(Jobs.row(otherList, "Scalp care x5"));
        Customer.confirm();
        // The refusal arrives as the server's message in a toast; the list stays open and the
        // other card keeps its 1200.
        Jobs.waitFor(() -> "会员卡不存在".equals(Jobs.toast()));
        assertFalse(other.isFinishing());
        assertEquals(1200, PalmServer.data().cardBalance("88000002"), 0.001);
    }
}
