/*
 * Drives the favourites screen end to end. Favourites are added at the server for a freshly
 * registered user, the screen is opened from the Me tab, and each of the four pager pages is
 * checked for exactly one row. The helpers find a page's CollectFragment by its CollectEnum type,
 * among fragments whose view already exists. A long-press menu then removes a store, and the
 * removal is checked both in the list and at the server.
 */
package com.norvarix.palm.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.collect.CollectEnum;
import com.norvarix.palm.account.collect.CollectFragment;
import com.norvarix.palm.account.collect.MyCollectActivity;
import com.elvelio.tablayoutlibrary.TabLayoutPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites (MyCollectActivity, CollectFragment). */
@RunWith(PalmTestRunner.class)
public class CollectTest {
    private static final String PHONE = "13800000401";

    /**
     * The pager index doubles as a CollectEnum ordinal, so index 1 selects the second constant,
     * which is the page the test treats as stores. An index of 4 or more would throw in
     * values()[index].
     */
    private static CollectFragment tab(MyCollectActivity collect, int index) {
        TabLayoutPager pager = collect.findViewById(R.id.tabLayoutPager);
        pager.getViewPager().setCurrentItem(index);
        Jobs.waitFor(() -> fragment(collect, CollectEnum.values()[index]) != null);
        return fragment(collect, CollectEnum.values()[index]);
    }

    private static CollectFragment fragment(MyCollectActivity collect, CollectEnum type) {
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // Only fragments with a created view count, because a fragment can sit in the manager
            // before its view exists, and list() would then fail on getView().
            if (f instanceof CollectFragment && ((CollectFragment) f).getMCollectType() == type && f.getView() != null) {
                return (CollectFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(CollectFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** A staff member, store, work and brand collected show one in each tab; a long press removes one. */
    @Test
    public void favouritesShowInFourTabsAndALongPressRemovesOne() {
        String userId = Jobs.registerAfresh(PHONE);
        // Each pair is a collectType and a collectId, one of each type, so every page should list
        // exactly one row.
        String[][] favourites = {{"STAFF", "101"}, {"STORE", "11"}, {"SHOW", "501"}, {"BRAND", "1"}};
        for (String[] f : favourites) {
            Jobs.post("/venus/dtww/collect/add", "{\"userId\":\"" + userId + "\",\"collectType\":\"" + f[0]
                    + "\",\"collectId\":\"" + f[1] + "\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        // The Me fragment's views exist only after the tab switch has been carried out.
        Jobs.waitFor(() -> main.findViewById(R.id.collect) != null);
        MyCollectActivity collect = Jobs.tapOpens(main.findViewById(R.id.collect), MyCollectActivity.class);
        for (int i = 0; i < 4; i++) {
            CollectFragment fragment = tab(collect, i);
            // Each page loads its own list, so one row per page shows that the favourite of that
            // type came back from the server.
            Jobs.waitFor(() -> list(fragment).getAdapter().getItemCount() == 1);
        }

        CollectFragment stores = tab(collect, 1);
        RecyclerView list = list(stores);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the long-press menu is treated as removal, and the waits below confirm that
        // the row disappears and the empty tip shows.
        shadowOf(menu).clickOnItem(0);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 0);
        Jobs.waitFor(() -> stores.getView().findViewById(R.id.tip).getVisibility() == View.VISIBLE);
        // The server is queried directly to prove the removal was stored there, not only dropped
        // from the adapter.
        String left = Jobs.post("/venus/dtww/collect/selectCollect", "{\"userId\":\"" + userId + "\",\"collectType\":\"STORE\"}");
        assertFalse(left, left.contains("\"storeName\""));
        // Removing a store leaves the staff favourite on page 0 untouched.
        assertEquals(1, list(tab(collect, 0)).getAdapter().getItemCount());
    }
}
