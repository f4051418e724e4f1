/*
 * Opens StoreDetailActivity with a storeId extra and checks what it shows and where its taps lead:
 * pictures, the view-all reviews link, stylists by type and rank, booking, calling, favourites and
 * deleting reviews. open() waits until the store name is bound, so each test can read the detail
 * fields straight away. Activities that the screen starts are only recorded, not run, and each
 * test reads them through Screens.next or the activity shadow. favouriteIcon() turns the title
 * bar's right icon into the resource id it was made from, so favourite state is checked as a
 * resource id.
 */
package com.belvelio.appointment.store;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.core.AppointmentActivity;
import com.belvelio.appointment.staff.StaffDetailActivity;
import com.google.android.material.tabs.TabLayout;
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

/** J7: a store's detail, as a store of the list opens it (extra storeId). */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class StoreDetailTest {
    /**
     * A review by another user in the server data; it must show on store 11 and must not be
     * deletable.
     */
    private static final String GUEST_REVIEW = "Alice listened and the cut is just right.";

    @Before
    public void seed() {
        PalmServer.data().reset();
    }

    private static StoreDetailActivity open(int storeId) {
        Intent intent = new Intent(MyApplication.app, StoreDetailActivity.class).putExtra("storeId", storeId);
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        // The store name is filled in only when the detail reply arrives, so a non-empty name
        // means the other fields are bound too.
        Jobs.waitFor(() -> ((TextView) detail.findViewById(R.id.storeName)).getText().length() > 0);
        return detail;
    }

    private static int favouriteIcon(StoreDetailActivity detail) {
        ImageView icon = detail.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon);
        // Returns 0 when the icon has no drawable; otherwise it returns the resource id the
        // drawable was made from, which the tests compare with mipmap ids.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStoreWithPicturesOffersAndReviewsAndItsStylistsByTypeAndRank() {
        StoreDetailActivity detail = open(11);
        assertEquals("Belle Studio Jing'an", ((TextView) detail.findViewById(R.id.storeName)).getText().toString());
        assertEquals("100 Nanjing West Road", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        // Store 11 shows the open status with its hours; store 12 shows the resting status in
        // aStoreAtRestSaysSo.
        assertEquals("营业中 | 营业时间10:00-22:00", ((TextView) detail.findViewById(R.id.busTime)).getText().toString());
        View screen = detail.getWindow().getDecorView();
        assertNotNull(Jobs.withText(screen, "Member day"));
        RecyclerView reviews = detail.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> Jobs.row(reviews, GUEST_REVIEW) != null);

        RecyclerView pictures = detail.findViewById(R.id.storeImageRecyclerView);
        // The pictures list fills after its own reply, so the test waits for its one row before
        // tapping it.
        Jobs.waitFor(() -> pictures.getChildCount() == 1);
        Jobs.tap(pictures.getChildAt(0));
        Intent picture = Screens.next(detail);
        assertEquals("com.norvarix.palm.common.BrowseImageActivity", picture.getComponent().getClassName());
        // The picture screen gets the whole list of image URLs, which for this store is a single
        // URL.
        assertEquals(1, picture.getStringArrayListExtra("imageUrls").size());

        Jobs.tap(detail.findViewById(R.id.viewAll));
        Intent all = Screens.next(detail);
        assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(11, all.getIntExtra("commentTargetId", 0));
        // Type 0 marks the reviews of a store; the default of -1 makes a missing extra fail this
        // check.
        assertEquals(0, all.getIntExtra("commentTargetType", -1));

        // The stylist tab shows the tab bar, with one tab for each stylist type in the order the
        // server gives them.
        Jobs.tap(detail.findViewById(R.id.artist));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        assertEquals("Haircut", tabs.getTabAt(0).getText().toString());
        assertEquals("Perm", tabs.getTabAt(1).getText().toString());
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // ViewPager creates its pages only after layout, so the test waits both for a first page
        // and for its stylist row.
        Jobs.waitFor(() -> pager.getChildCount() > 0
                && Jobs.row(pager.getChildAt(0).findViewById(R.id.staffRecyclerView), "Ben | Senior stylist") != null);
        View haircut = pager.getChildAt(0);
        RecyclerView staff = haircut.findViewById(R.id.staffRecyclerView);
        assertEquals(2, staff.getChildCount());
        // This stylist's row hides its service tag.
        assertEquals(View.GONE, Jobs.row(staff, "Ben | Senior stylist").findViewById(R.id.service).getVisibility());

        Screens.tap(haircut.findViewById(R.id.rankRecyclerView), "Senior stylist");
        // Tapping a rank leaves only the stylists of that rank, here one row.
        Jobs.waitFor(() -> staff.getChildCount() == 1 && Jobs.row(staff, "Ben | Senior stylist") != null);
        Jobs.tap(staff.getChildAt(0));
        Intent stylist = Screens.next(detail);
        assertEquals(StaffDetailActivity.class.getName(), stylist.getComponent().getClassName());
        assertEquals(102, stylist.getIntExtra("staffId", 0));
        // Opening a stylist passes both the staff id and the store id of this screen.
        assertEquals(11, stylist.getIntExtra("storeId", 0));
        Jobs.tap(staff.getChildAt(0).findViewById(R.id.appointment));
        Intent book = Screens.next(detail);
        assertEquals(AppointmentActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(102, book.getIntExtra("staffId", 0));
        assertEquals("Belle Studio Jing'an", book.getStringExtra("storeName"));
        // Booking from the row passes the stylist id together with the store name and address
        // shown on this screen.
        assertEquals("100 Nanjing West Road", book.getStringExtra("storeAddress"));
    }

    @Test
    public void aStoreAtRestSaysSo() {
        assertEquals("休息中 | 营业时间10:00-21:00", ((TextView) open(12).findViewById(R.id.busTime)).getText().toString());
    }

    @Test
    public void callingTheStoreAsksFirstThenDialsItsNumber() {
        StoreDetailActivity detail = open(11);
        // The permission is granted before the tap, so the call goes out after the confirm dialog
        // and not as a permission request.
        shadowOf(MyApplication.app).grantPermissions(Manifest.permission.CALL_PHONE);
        Jobs.tap(detail.findViewById(R.id.callTel));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Jobs.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The call intent is started only once the positive button of the confirm dialog is
        // tapped.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number comes from the store's data, as a tel: URI.
        assertEquals("tel:021-60000001", call.getDataString());
    }

    @Test
    public void favouriteNeedsALoginThenTogglesWhatTheServerHolds() {
        StoreDetailActivity loggedOut = open(11);
        Jobs.tap(loggedOut.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon));
        // When logged out, tapping the favourite icon starts the login action and does not change
        // the favourite.
        assertEquals("com.norvarix.palm.login", shadowOf(loggedOut).getNextStartedActivity().getAction());

        Screens.logIn();
        // The screen is opened again after login, so it sees the logged-in user.
        StoreDetailActivity detail = open(11);
        Jobs.tap(detail.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon));
        Jobs.waitFor(() -> detail.getString(R.string.appointment_add_collect_success).equals(Jobs.toast()));
        // After the add succeeds, the icon switches to the collected image.
        assertEquals(R.mipmap.appointment_collected, favouriteIcon(detail));

        StoreDetailActivity again = open(11);
        // A newly opened screen shows the collected icon again, so the favourite was stored on the
        // server and not only on the icon.
        assertEquals(R.mipmap.appointment_collected, favouriteIcon(again));
        Jobs.tap(again.findViewById(com.elvelio.titlebarlibrary.R.id.right_icon));
        Jobs.waitFor(() -> again.getString(R.string.appointment_cancel_collect_success).equals(Jobs.toast()));
        // A second tap cancels the favourite and brings back the plain collect icon.
        assertEquals(R.mipmap.resource_collect, favouriteIcon(again));
    }

    @Test
    public void onlyMyOwnReviewCanBeDeleted() {
        String userId = Screens.logIn();
        Screens.reviewBy(userId, 11, 102, 1002, "Mine: quick and friendly.");
        StoreDetailActivity detail = open(11);
        RecyclerView reviews = detail.findViewById(R.id.commentRefreshRecyclerView);
        Jobs.waitFor(() -> reviews.getChildCount() == 2);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Jobs.row(reviews, GUEST_REVIEW).performLongClick();
        // A long press on another user's review opens no dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        Jobs.row(reviews, "Mine: quick and friendly.").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        Jobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> reviews.getChildCount() == 1 && Jobs.row(reviews, GUEST_REVIEW) != null);
        StoreDetailActivity again = open(11);
        RecyclerView reloaded = again.findViewById(R.id.commentRefreshRecyclerView);
        // A newly opened detail also has one row, so the deletion reached the server and not only
        // the list on screen.
        Jobs.waitFor(() -> Screens.rows(reloaded).size() == 1);
    }

    @Test
    public void withoutAStoreIdTheScreenCloses() {
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(MyApplication.app, StoreDetailActivity.class)).setup().get();
        // Without a storeId extra the activity finishes itself during setup.
        assertTrue(detail.isFinishing());
    }
}
