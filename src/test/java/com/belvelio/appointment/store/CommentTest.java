/*
 * Opens CommentActivity directly, with the target id and target type as extras, and checks paging,
 * deletion of the user's own review and the empty state for a stylist. Reviews are added through
 * Screens.reviewBy for the user who has logged in, and header() reads the total shown in the tip
 * above the list. The deletion test also keeps a StoreDetailActivity open, so a review deleted on
 * the review screen must also disappear from the detail behind it.
 */
package com.belvelio.appointment.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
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
import static org.junit.Assert.assertSame;

/** J8: all reviews of a store (0), stylist (1) or project (2), as "view all" of their detail opens them. */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CommentTest {
    /**
     * A review by another user that the server data already holds; the user who logs in must not
     * be able to delete it.
     */
    private static final String GUEST_REVIEW = "Alice listened and the cut is just right.";

    @Before
    public void seed() {
        PalmServer.data().reset();
    }

    private static CommentActivity reviews(int targetId, int targetType) {
        Intent intent = new Intent(MyApplication.app, CommentActivity.class)
                .putExtra("commentTargetId", targetId).putExtra("commentTargetType", targetType);
        // setup() takes the activity through create, start and resume, so loading has started by
        // the time it is returned.
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static String header(CommentActivity reviews) {
        return ((TextView) reviews.findViewById(R.id.refreshcommentTip)).getText().toString();
    }

    @Test
    public void showsTenReviewsAPageAndTheNextPageOnPullingUp() {
        String userId = Screens.logIn();
        // Eleven reviews fill one page of ten plus one more, so paging can be seen: 10 rows at
        // first, then 11 after load-more.
        for (int i = 1; i <= 11; i++) {
            Screens.reviewBy(userId, 22, 202, 4004, "Visit " + i);
        }
        // The reviews were posted against 202, which is opened here as type 1.
        CommentActivity reviews = reviews(202, 1);
        RecyclerView list = reviews.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> list.getChildCount() == 10);
        // The header shows the total of 11, not the 10 rows of the first page.
        assertEquals("用户评论（11)", header(reviews));

        ((MySmartRefreshLayout) reviews.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Waiting for 11 rows, not 1, shows that the second page is added to the first instead of
        // replacing it.
        Jobs.waitFor(() -> list.getChildCount() == 11);
    }

    @Test
    public void onlyMyOwnReviewCanBeDeletedAndTheDetailBehindReloads() {
        String userId = Screens.logIn();
        Screens.reviewBy(userId, 11, 101, 1001, "Mine: the best fringe.");
        Intent intent = new Intent(MyApplication.app, StoreDetailActivity.class).putExtra("storeId", 11);
        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        RecyclerView storeReviews = store.findViewById(R.id.commentRefreshRecyclerView);
        // Two rows: the other user's review and the user's own.
        Jobs.waitFor(() -> storeReviews.getChildCount() == 2);

        CommentActivity reviews = reviews(11, 0);
        RecyclerView list = reviews.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> list.getChildCount() == 2);
        assertEquals("用户评论（2)", header(reviews));
        // This dialog may still be null; the check below only needs the long press to leave it
        // unchanged.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Jobs.row(list, GUEST_REVIEW).performLongClick();
        // A long press on another user's review opens no dialog, so the newest dialog is still the
        // one seen before.
        assertSame(before, ShadowDialog.getLatestDialog());

        Jobs.row(list, "Mine: the best fringe.").performLongClick();
        // Only the user's own review opens the confirm dialog, and its positive button deletes the
        // review.
        Jobs.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> list.getChildCount() == 1 && Jobs.row(list, GUEST_REVIEW) != null);
        Jobs.waitFor(() -> "用户评论（1)".equals(header(reviews)));
        // The store detail opened earlier must also reload its reviews, showing only the other
        // user's review.
        Jobs.waitFor(() -> storeReviews.getChildCount() == 1 && Jobs.row(storeReviews, GUEST_REVIEW) != null);
    }

    @Test
    public void aStylistWithoutReviewsSaysSo() {
        CommentActivity reviews = reviews(103, 1);
        // Stylist 103 has no reviews, so the screen shows the no-comment string somewhere in its
        // window.
        Jobs.waitFor(() -> Jobs.withText(reviews.getWindow().getDecorView(),
                reviews.getString(R.string.appointment_staff_no_comment)) != null);
    }
}
