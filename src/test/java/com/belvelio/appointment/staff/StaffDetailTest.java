/*
 * Opens stylist 101's detail screen for project 1001 at store 11 and checks what it shows and
 * where it leads: booking, all reviews, a work and sharing. The favourite test switches the title
 * bar's second icon on and off, opening a fresh screen after each step so that the icon is read
 * back from the server and not from the screen's own memory. The review test adds a review by the
 * logged-in user and checks that only that review offers deletion, and that the deletion lasts
 * when the screen is opened again.
 */
package com.belvelio.appointment.staff;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.core.AppointmentActivity;
import com.belvelio.appointment.store.CommentActivity;
import com.belvelio.sharelibrary.ShareFragmentDialog;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: a stylist's detail, as a row of the stylist list opens it (staffId, storeId, productId). */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StaffDetailTest {
    /**
     * Alice's seeded review, written by someone other than the test user, so it can never be
     * deleted here.
     */
    private static final String ALICES_REVIEW = "Alice listened and the cut is just right.";

    @Before
    public void seed() {
        // Every test starts from the same server data, so a favourite or a deleted review from one
        // test cannot change the next.
        PalmServer.data().reset();
    }

    private static StaffDetailActivity open() {
        Intent intent = new Intent(MyApplication.app, StaffDetailActivity.class)
                .putExtra("staffId", 101).putExtra("storeId", 11).putExtra("productId", 1001);
        StaffDetailActivity detail = Robolectric.buildActivity(StaffDetailActivity.class, intent).setup().get();
        // The username is filled in once the stylist arrives, so open() returns only after the
        // screen has loaded.
        Jobs.waitFor(() -> ((TextView) detail.findViewById(R.id.username)).getText().length() > 0);
        return detail;
    }

    private static int favouriteIcon(StaffDetailActivity detail) {
        ImageView icon = detail.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon2);
        // Returns the resource id the icon's drawable was created from, or 0 when there is no
        // drawable, so the checks compare resource ids and not drawables.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStylistWithServicesWorksAndReviewsAndLeadsToBookingReviewsWorkAndSharing() {
        StaffDetailActivity detail = open();
        assertEquals("Alice | Art director", ((TextView) detail.findViewById(R.id.username)).getText().toString());
        assertEquals("Twelve years of cutting", ((TextView) detail.findViewById(R.id.introduce)).getText().toString());
        // This shows the years of employment, matching the "Twelve years" in the introduction.
        assertEquals("12", ((TextView) detail.findViewById(R.id.obtainEmployment)).getText().toString());
        assertEquals("320", ((TextView) detail.findViewById(R.id.orders)).getText().toString());
        RecyclerView services = detail.findViewById(R.id.projectRecyclerView);
        Jobs.waitFor(() -> services.getChildCount() == 2);
        // Services are grouped by type, each with its starting price, as on the booking screen.
        assertEquals("[Haircut / ¥38.0起, Perm / ¥888.0起]", Screens.rows(services).toString());
        RecyclerView reviews = detail.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> Jobs.row(reviews, ALICES_REVIEW) != null);

        // Child 1 is the Perm row, but the booking still gets productId 1001, the project this
        // screen was opened with, plus the store's name and address.
        Jobs.tap(services.getChildAt(1));
        Intent book = Screens.next(detail);
        assertEquals(AppointmentActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(101, book.getIntExtra("staffId", 0));
        assertEquals(11, book.getIntExtra("storeId", 0));
        assertEquals(1001, book.getIntExtra("productId", 0));
        assertEquals("Belle Studio Jing'an", book.getStringExtra("storeName"));
        assertEquals("100 Nanjing West Road", book.getStringExtra("storeAddress"));

        Jobs.tap(detail.findViewById(R.id.viewAll));
        Intent all = Screens.next(detail);
        assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(101, all.getIntExtra("commentTargetId", 0));
        // Stylist reviews use target type 1 with the staff id, while project reviews use type 2.
        assertEquals(1, all.getIntExtra("commentTargetType", -1));

        Jobs.tap(detail.findViewById(R.id.work1));
        Intent work = Screens.next(detail);
        // The work screen is named by a class-name string in another package, and the work's
        // showId (501) is passed on.
        assertEquals("com.belvelio.discover.DiscoverShowDetailActivity", work.getComponent().getClassName());
        assertEquals(501, work.getIntExtra("showId", 0));

        Jobs.tap(detail.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon));
        // Share shows as a fragment dialog, so the fragment manager is checked and not
        // ShadowDialog.
        Jobs.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragmentDialog));
    }

    @Test
    public void favouriteNeedsALoginThenTogglesWhatTheServerHolds() {
        StaffDetailActivity loggedOut = open();
        Jobs.tap(loggedOut.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon2));
        // While logged out, the favourite tap starts the login screen and does not change the
        // favourite.
        assertEquals("com.norvarix.palm.login", shadowOf(loggedOut).getNextStartedActivity().getAction());

        Screens.logIn();
        // A new screen is opened after login so that it loads with the logged-in user.
        StaffDetailActivity detail = open();
        Jobs.tap(detail.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon2));
        Jobs.waitFor(() -> detail.getString(R.string.appointment_add_collect_success).equals(Jobs.toast()));
        // The icon switches to the collected image only after the server has accepted the
        // favourite, as the toast shows.
        assertEquals(R.mipmap.appointment_collected, favouriteIcon(detail));

        StaffDetailActivity again = open();
        // A fresh screen shows the icon already collected, so the state is read back from the
        // server.
        assertEquals(R.mipmap.appointment_collected, favouriteIcon(again));
        Jobs.tap(again.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon2));
        Jobs.waitFor(() -> again.getString(R.string.appointment_cancel_collect_success).equals(Jobs.toast()));
        assertEquals(R.mipmap.appointment_collect, favouriteIcon(again));
    }

    @Test
    public void onlyMyOwnReviewCanBeDeleted() {
        String userId = Screens.logIn();
        // Adds a review by the test user for store 11, stylist 101 and project 1001, next to
        // Alice's seeded review.
        Screens.reviewBy(userId, 11, 101, 1001, "Mine: a good cut.");
        StaffDetailActivity detail = open();
        RecyclerView reviews = detail.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> reviews.getChildCount() == 2);

        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Jobs.row(reviews, ALICES_REVIEW).performLongClick();
        // A long press on another user's review opens no dialog, so the latest dialog stays the
        // same object.
        assertSame(before, ShadowDialog.getLatestDialog());

        Jobs.row(reviews, "Mine: a good cut.").performLongClick();
        // A long press on one's own review opens a confirmation, and only the positive button
        // deletes it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        Jobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> reviews.getChildCount() == 1);
        assertTrue(Jobs.row(reviews, ALICES_REVIEW) != null);
        // The review count in the header drops to 1 on this same screen, without a reload.
        assertEquals("用户评论（1)", ((TextView) detail.findViewById(R.id.refreshcommentTip)).getText().toString());
        StaffDetailActivity again = open();
        RecyclerView reloaded = again.findViewById(R.id.commentRefreshRecyclerView);
        // A freshly opened screen also lists one review, so the deletion was made on the server.
        Jobs.waitFor(() -> reloaded.getChildCount() == 1);
    }
}
