/*
 * Checks the search screen that the discover tab's search bar opens: searching by a hot tag or by
 * free text, the search history and the empty and cancel cases. openFromDiscoverTab builds the
 * search screen from the intent MainActivity started, then waits until both the tag dictionary and
 * the search pop-up are there. Each new search begins with a tap on the search field, which shows
 * the pop-up again, so latestPopup() must be read after every such tap. enter() types into the
 * pop-up's field and sends Enter, and showIds() reads the result ids in list order.
 */
package com.belvelio.discover;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching works (DiscoverSearchResultActivity, SearchPopupWindow): by tag or free text, with history. */
@RunWith(PalmTestRunner.class)
public class DiscoverSearchTest {
    @Before
    public void freshServer() {
        PalmServer.data().reset();
    }

    @Test
    public void searchByTagAndByTextKeepsHistoryNewestFirst() {
        // When the screen opens it shows the search pop-up with the hot tags at once.
        DiscoverSearchResultActivity search = openFromDiscoverTab();
        PopupWindow popup = latestPopup();
        TagContainerLayout hot = popup.getContentView().findViewById(R.id.hotSearchTagLayout);
        assertEquals(Arrays.asList("Short hair", "Colour", "Wedding", "Everyday"), hot.getTags());
        // The server data was just reset, so there is no history yet and the history tags are
        // hidden.
        assertFalse(popup.getContentView().findViewById(R.id.searchHistoryTagLayout).isShown());

        // Tapping the hot tag at index 1 closes the pop-up, puts the tag's name into the search
        // field and searches by that tag.
        Jobs.tap(hot.getTagView(1));
        assertFalse(popup.isShowing());
        RecyclerView results = search.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList(502), showIds(search));
        assertEquals("Colour", ((TextView) search.findViewById(R.id.searchEt)).getText().toString());
        assertFalse(search.isFinishing());

        // Free text in the popup, then the history: newest first, each name once.
        Jobs.tap(search.findViewById(R.id.searchEt));
        popup = latestPopup();
        // Typing alone does not search; the Enter key sent by enter() starts the free-text search.
        enter(popup.getContentView().findViewById(R.id.searchEt), "bob");
        Jobs.waitFor(() -> showIds(search).equals(Collections.singletonList(501)));

        Jobs.tap(search.findViewById(R.id.searchEt));
        popup = latestPopup();
        TagContainerLayout history = popup.getContentView().findViewById(R.id.searchHistoryTagLayout);
        // The history lists the newest search first.
        assertEquals(Arrays.asList("bob", "Colour"), history.getTags());
        // Tapping the older entry runs it again and moves it to the front without making a second
        // copy.
        Jobs.tap(history.getTagView(1));
        Jobs.waitFor(() -> showIds(search).equals(Collections.singletonList(502)));
        Jobs.tap(search.findViewById(R.id.searchEt));
        assertEquals(Arrays.asList("Colour", "bob"),
                ((TagContainerLayout) latestPopup().getContentView().findViewById(R.id.searchHistoryTagLayout)).getTags());

        // A tap on a result opens the work.
        latestPopup().dismiss();
        // findViewHolderForAdapterPosition returns null when the row is not laid out, so this tap
        // needs the first result on screen.
        Jobs.tap(results.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(502, detail.getIntExtra("showId", 0));
    }

    @Test
    public void nothingFoundEmptiesTheListAndCancelClosesTheScreen() {
        DiscoverSearchResultActivity search = openFromDiscoverTab();
        // A pull before any search sends nothing and keeps the screen.
        latestPopup().dismiss();
        MySmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        // A pull before any search sends no request, leaves the list empty and keeps the screen
        // open.
        refresh.autoRefresh();
        Jobs.waitFor(() -> !refresh.isRefreshing());
        assertTrue(showIds(search).isEmpty());

        Jobs.tap(search.findViewById(R.id.searchEt));
        enter(latestPopup().getContentView().findViewById(R.id.searchEt), "bob");
        Jobs.waitFor(() -> showIds(search).size() == 1);

        Jobs.tap(search.findViewById(R.id.searchEt));
        enter(latestPopup().getContentView().findViewById(R.id.searchEt), "nothing like this");
        // A search with no results empties the list that the earlier search had filled, and shows
        // the no-work toast.
        Jobs.waitFor(() -> showIds(search).isEmpty());
        assertEquals(search.getString(R.string.discover_no_work), Jobs.toast());

        Jobs.tap(search.findViewById(R.id.searchEt));
        // Cancel in the pop-up closes the whole search screen, not just the pop-up.
        Jobs.tap(latestPopup().getContentView().findViewById(R.id.cancel));
        assertTrue(search.isFinishing());
    }

    /** The search bar of the discover tab opens the search screen, which opens the popup with the tags. */
    private static DiscoverSearchResultActivity openFromDiscoverTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = DiscoverFeedTest.openDiscoverTab(main);
        Jobs.tap(discover.requireView().findViewById(R.id.searchEt));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        DiscoverSearchResultActivity search = Robolectric.buildActivity(DiscoverSearchResultActivity.class, intent).setup().get();
        // Both the tag dictionary from the server and the pop-up must be ready; latestPopup() is
        // null until a pop-up has shown.
        Jobs.waitFor(() -> search.getDicionaryList().size() > 0 && latestPopup() != null && latestPopup().isShowing());
        return search;
    }

    private static PopupWindow latestPopup() {
        // Returns the newest PopupWindow the application has recorded, or null when none has shown
        // yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        // Both a key-down and a key-up event are sent, as a real key press would send them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the main looper so that the work the Enter key posts is done before the test reads
        // the results.
        ShadowLooper.idleMainLooper();
    }

    private static List<Integer> showIds(DiscoverSearchResultActivity search) {
        List<Integer> ids = new ArrayList<>();
        search.getMDataList().forEach(work -> ids.add(work.getShowId()));
        return ids;
    }
}
