/*
 * Robolectric tests that open DiscoverShowDetailActivity for a seeded work of PalmServer, check
 * what the detail shows, and check which screen each tap starts. Every test goes through open,
 * which waits until the author name is bound, and through text, which reads a TextView. Taps go
 * through Jobs.tap. Started intents are read in order from the activity's shadow, and each
 * getNextStartedActivity call removes the intent it returns. Works 501 and 502 are picture works;
 * 503 shows a page instead.
 */
package com.belvelio.discover;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A work's detail (DiscoverShowDetailActivity, extra showId): its pictures or page, tags, counts, favourite, booking. */
@RunWith(PalmTestRunner.class)
public class DiscoverShowDetailTest {
    /**
     * Resetting the server data keeps favourites, comments and users made by one test out of the
     * next. The starting counts, such as collectNum "0", rely on this.
     */
    @Before
    public void freshServer() {
        PalmServer.data().reset();
    }

    /**
     * Shared with ShowCommentTest. setup() runs create, start and resume with the showId extra.
     * The looper then runs until userName is non-empty, which is the only sign used that the
     * detail answer has been bound. A work whose author name is empty would fail the wait after
     * ten seconds.
     */
    static DiscoverShowDetailActivity open(int showId) {
        Intent intent = new Intent().putExtra("showId", showId);
        DiscoverShowDetailActivity detail = Robolectric.buildActivity(DiscoverShowDetailActivity.class, intent).setup().get();
        Jobs.waitFor(() -> text(detail, R.id.userName).length() > 0);
        return detail;
    }

    /**
     * The view must exist and be a TextView; otherwise the cast or the getText call throws.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pictureWorkShowsItsPicturesTagsAndCounts() {
        DiscoverShowDetailActivity detail = open(501);
        assertEquals("Alice", text(detail, R.id.userName));
        assertEquals("A soft bob for the winter", text(detail, R.id.showContent));
        assertEquals(Arrays.asList("#Short hair", "#Everyday"), ((TagContainerLayout) detail.findViewById(R.id.tagLayout)).getTags());
        assertEquals("121", text(detail, R.id.clicks));
        assertEquals("4", text(detail, R.id.shares));
        assertEquals("0", text(detail, R.id.collectNum));
        // In a picture work the page view stays hidden and the Banner shows the pictures. The 503
        // test checks the reverse.
        assertEquals(View.GONE, detail.findViewById(R.id.showImageIV).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomLayout).getVisibility());

        // The picture opens the image viewer by its action, with the work's pictures.
        Banner banner = detail.findViewById(R.id.showImagesBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Banner wraps its ViewPager, so findPager searches the tree for it. A count of one page
        // means work 501 has a single picture.
        ViewPager pages = findPager(banner);
        assertEquals(1, pages.getAdapter().getCount());
        // Tapping the first page must start the image viewer by action. Its extras carry the
        // picture list and the index 0 of the tapped page.
        Jobs.tap(pages.getChildAt(0));
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.belvelio.appointment.BrowseImageActivity", browse.getAction());
        assertEquals(Collections.singletonList("https://images.example/501.jpg"), browse.getStringArrayListExtra("imageUrls"));
        assertEquals(0, browse.getIntExtra("currentPage", -1));

        // "Guess you like": the other works, a tap opens one of them.
        RecyclerView guess = detail.findViewById(R.id.guessYoulikeRecyclerview);
        // The other seeded works fill the list. Row 0 is work 502, and tapping it opens another
        // detail of the same class with that showId.
        assertEquals(3, guess.getAdapter().getItemCount());
        Jobs.tap(guess.findViewHolderForAdapterPosition(0).itemView);
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(DiscoverShowDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(502, other.getIntExtra("showId", 0));
    }

    @Test
    public void webWorkShowsItsPageAndBooksItsStaff() {
        DiscoverShowDetailActivity detail = open(503);
        // In a page work the showImageIV id holds a WebView, and the shadow reports the last URL
        // loaded into it.
        WebView page = detail.findViewById(R.id.showImageIV);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.showImagesBanner).getVisibility());
        assertEquals("https://res.example/talk-ben.html", shadowOf(page).getLastLoadedUrl());

        // No login happens in this test before the tap, yet booking a page work starts the
        // appointment action at once. The intent carries the staff and store of the work.
        Jobs.tap(detail.findViewById(R.id.appointment));
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.norvarix.palm.appointment.module.AppointmentActivity", book.getAction());
        assertEquals(102, book.getIntExtra("staffId", 0));
        assertEquals(11, book.getIntExtra("storeId", 0));
        assertEquals("Belle Studio Jing'an", book.getStringExtra("storeName"));
        assertEquals("100 Nanjing West Road", book.getStringExtra("storeAddress"));
    }

    @Test
    public void bookAgainAsksForLoginThenOpensTheOrderOfTheWork() {
        // In a picture work the same button needs a login. Logged out, it starts only the login
        // action.
        DiscoverShowDetailActivity loggedOut = open(501);
        Jobs.tap(loggedOut.findViewById(R.id.appointment));
        assertEquals("com.norvarix.palm.login", shadowOf(loggedOut).getNextStartedActivity().getAction());

        // registerAndLogIn clears the queued started activities, so the next intent read here is
        // one the detail started.
        String userId = TestSupport.registerAndLogIn();
        DiscoverShowDetailActivity detail = open(501);
        Jobs.tap(detail.findViewById(R.id.appointment));
        // The confirm screen starts only after a server answer. peekNextStartedActivity waits
        // without removing the intent, so getNextStartedActivity can still take it.
        Jobs.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.belvelio.appointment.ConfirmOrderActivity", confirm.getAction());
        // dataJson is a JSON string. Staff 101, store 11 and product 1001 come from the seed of
        // work 501, and isBook 1 marks it as a repeat booking.
        JsonObject order = JsonParser.parseString(confirm.getStringExtra("dataJson")).getAsJsonObject();
        assertEquals(userId, order.get("userId").getAsString());
        assertEquals(101, order.get("staffId").getAsInt());
        assertEquals(11, order.get("storeId").getAsInt());
        assertEquals(1, order.get("isBook").getAsInt());
        assertEquals(1001, order.getAsJsonArray("orderProductList").get(0).getAsJsonObject().get("productId").getAsInt());
    }

    @Test
    public void favouriteIsAddedAndRemovedOnlyWhenLoggedIn() {
        DiscoverShowDetailActivity loggedOut = open(502);
        Jobs.tap(loggedOut.findViewById(R.id.collectIcon));
        // Logged out, tapping the icon only starts login and leaves the count at "0".
        assertEquals("com.norvarix.palm.login", shadowOf(loggedOut).getNextStartedActivity().getAction());
        assertEquals("0", text(loggedOut, R.id.collectNum));

        TestSupport.registerAndLogIn();
        DiscoverShowDetailActivity detail = open(502);
        // The background resource before the first tap is kept as the not-collected icon. The last
        // check compares against it.
        int off = shadowOf(detail.findViewById(R.id.collectIcon).getBackground()).getCreatedFromResId();
        Jobs.tap(detail.findViewById(R.id.collectIcon));
        // Each tap is a server round trip, so the test waits for the count before checking the
        // icon.
        Jobs.waitFor(() -> text(detail, R.id.collectNum).equals("1"));
        assertEquals(R.mipmap.discover_collected_icon,
                shadowOf(detail.findViewById(R.id.collectIcon).getBackground()).getCreatedFromResId());

        Jobs.tap(detail.findViewById(R.id.collectIcon));
        Jobs.waitFor(() -> text(detail, R.id.collectNum).equals("0"));
        assertEquals(off, shadowOf(detail.findViewById(R.id.collectIcon).getBackground()).getCreatedFromResId());
        // Logged in, neither favourite tap started any screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null when there is none.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            // On a match the recursion runs twice over the same subtree, once to test and once to
            // return. Both runs give the same pager because the tree does not change in between.
            if (child instanceof ViewGroup && findPager((ViewGroup) child) != null) {
                return findPager((ViewGroup) child);
            }
        }
        return null;
    }
}
