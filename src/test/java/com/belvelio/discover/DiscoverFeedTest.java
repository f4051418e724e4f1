/*
 * Checks the discover tab of MainActivity: its four sub-tabs with their works and order, paging
 * with load-more and refresh, and that a tap on a work opens it. openDiscoverTab, subTab and
 * showIds are package-private so the publish and search tests can use them. openDiscoverTab checks
 * the tab's radio button and waits for DiscoverFragment by its tag. subTab waits for a child
 * fragment of a given class whose view exists, and showIds reads the show ids in list order.
 */
package com.belvelio.discover;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.elvelio.tablayoutlibrary.TabLayoutPager;
import com.google.android.material.tabs.TabLayout;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab of MainActivity: the works in four sub-tabs, refresh and paging, a tap opens a work. */
@RunWith(PalmTestRunner.class)
public class DiscoverFeedTest {
    @Before
    public void freshServer() {
        PalmServer.data().reset();
    }

    @Test
    public void eachSubTabShowsItsWorksAndATapOpensTheWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = openDiscoverTab(main);
        // The tab bar sits inside the TabLayoutPager view, and the test reads the TabLayout from
        // it.
        TabLayout tabs = ((TabLayoutPager) discover.requireView().findViewById(R.id.tabLayoutPager)).getTabLayout();
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("推荐", "原创作品", "艺人访谈", "变美攻略"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(),
                tabs.getTabAt(2).getText().toString(), tabs.getTabAt(3).getText().toString()));

        // Newest first: all works, then the works of each type (1 original, 7 interview, 9 beauty).
        SubTabFragment recommend = subTab(discover, DiscoverRecommendFragment.class);
        Jobs.waitFor(() -> recommend.getMDataList().size() == 4);
        // The server data holds four works, and the recommend tab must list all of them in exactly
        // this order.
        assertEquals(Arrays.asList(504, 502, 501, 503), showIds(recommend));
        // Each entry lines up by index with types below: one entry for each of the last three
        // tabs, the ids in the expected order.
        int[][] expected = {{502, 501}, {503}, {504}};
        Class<?>[] types = {DiscoverOriginalWorksFragment.class, DiscoverEntertainerInterviewFragment.class,
                DiscoverChangeBeautyFragment.class};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i + 1).select();
            // Running the main looper lets the tab change switch the pager page and create that
            // fragment's view before subTab looks for it.
            ShadowLooper.idleMainLooper();
            SubTabFragment tab = subTab(discover, types[i]);
            // The size is copied into a local because the wait lambda cannot read the loop
            // variable i, which changes.
            int size = expected[i].length;
            Jobs.waitFor(() -> tab.getMDataList().size() == size);
            for (int k = 0; k < size; k++) {
                assertEquals(expected[i][k], tab.getMDataList().get(k).getShowId());
            }
        }

        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        // The recommend fragment's view is read again after going back to the first tab.
        RecyclerView list = recommend.requireView().findViewById(R.id.recyclerView);
        // Position 0 is the newest work, 504, which the tap below must open.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Bridal updo", ((TextView) first.itemView.findViewById(R.id.introduction)).getText().toString());
        assertEquals("Eve", ((TextView) first.itemView.findViewById(R.id.username)).getText().toString());
        Jobs.tap(first.itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(504, detail.getIntExtra("showId", 0));
    }

    /** Ten works a page: load-more appends the next page, an empty page keeps the list, refresh starts again. */
    @Test
    public void loadMoreAppendsThePagesAndRefreshStartsAgain() {
        // Eleven new works plus the four already in the server data make 15 works: a full page of
        // 10, then 5.
        String userId = TestSupport.registerAndLogIn();
        for (int i = 1; i <= 11; i++) {
            Jobs.post("/venus/dtww/show/addShow", "{\"userId\":\"" + userId + "\",\"showContent\":\"Work " + i
                    + "\",\"showImges\":[\"https://images.example/w" + i + ".jpg\"],\"dictionary\":[1]}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubTabFragment recommend = subTab(openDiscoverTab(main), DiscoverRecommendFragment.class);
        // The first page holds ten works.
        Jobs.waitFor(() -> recommend.getMDataList().size() == 10);
        List<Integer> firstPage = showIds(recommend);
        MySmartRefreshLayout refresh = recommend.requireView().findViewById(R.id.refreshLayout);

        refresh.autoLoadMore();
        Jobs.waitFor(() -> recommend.getMDataList().size() == 15);
        // Fifteen distinct ids show that the second page added five new works and repeated none
        // from the first page.
        assertEquals(15, new HashSet<>(showIds(recommend)).size());
        // The adapter must show the same count as the data list, so the appended rows reach the
        // screen.
        assertEquals(15, ((RecyclerView) recommend.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper();
        // The third page is empty; waiting for loading to end makes sure the reply has been
        // handled before the size is checked.
        Jobs.waitFor(() -> !refresh.isLoading());
        // An empty page leaves the 15 works in place.
        assertEquals(15, recommend.getMDataList().size());

        refresh.autoRefresh();
        Jobs.waitFor(() -> recommend.getMDataList().size() == 10);
        // Refresh replaces the list with the first page, with the same ids in the same order as at
        // first.
        assertEquals(firstPage, showIds(recommend));
    }

    static DiscoverFragment openDiscoverTab(MainActivity main) {
        ((RadioGroup) main.findViewById(com.norvarix.palm.R.id.tabBar)).check(com.norvarix.palm.R.id.tabDiscover);
        // The fragment transaction runs later, so the test waits until a fragment is found under
        // its class-name tag.
        Jobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName()) != null);
        return (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName());
    }

    static SubTabFragment subTab(DiscoverFragment discover, Class<?> type) {
        // Waits so that callers never get null, unless Jobs.waitFor gives up.
        Jobs.waitFor(() -> find(discover, type) != null);
        return find(discover, type);
    }

    private static SubTabFragment find(DiscoverFragment discover, Class<?> type) {
        for (Fragment fragment : discover.getChildFragmentManager().getFragments()) {
            // A fragment that exists but has no view yet is skipped; the first match with a view
            // is returned.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (SubTabFragment) fragment;
            }
        }
        return null;
    }

    static List<Integer> showIds(SubTabFragment tab) {
        List<Integer> ids = new ArrayList<>();
        tab.getMDataList().forEach(work -> ids.add(work.getShowId()));
        return ids;
    }
}
