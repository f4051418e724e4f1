/*
 * Checks the home tab of MainActivity against PalmServer, whose data is reset before every test so
 * seeded lists and popups don't leak between tests. Each test builds MainActivity, finds
 * HomeFragment's view by the fragment's class-name tag, and reads the work, brand and product
 * RecyclerViews. Loads are asynchronous, so counts and texts are polled with Jobs.waitFor before
 * they are asserted. Screens opened from the home tab (city picker, brand detail, store list) are
 * reached with Jobs.tapOpens, and a result is fed back with Jobs.returnResult.
 */
package com.norvarix.palm.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.home.brand.BrandDetailNewActivity;
import com.norvarix.palm.home.brand.BrandListActivity;
import com.norvarix.palm.home.brand.BrandStoreListActivity;
import com.norvarix.palm.home.market.MarketWebDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(PalmTestRunner.class)
public class HomeTest {
    @Before
    public void seed() {
        // marketPopupShowsOnceOnStart changes the server data; without this reset its popup would
        // also appear in the other tests.
        PalmServer.data().reset();
    }

    private static View home(MainActivity main) {
        // Assumes the home fragment was added with its class name as tag and already has a view;
        // otherwise this throws instead of returning null.
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
    }

    private static RecyclerView list(View home, int id) {
        return home.findViewById(id);
    }

    private static String workTitle(RecyclerView works, int position) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so only
        // positions on screen can be read this way.
        return ((TextView) works.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textTitle)).getText().toString();
    }

    /** Opens the app: the home tab loads the located city's feed (its stores' works); newest/hottest re-sort the works; a further page that is empty keeps them. */
    @Test
    public void feedLoadsSortsAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        RecyclerView works = list(home, R.id.workRecyclerView);
        // Waits on both lists because they fill separately; once they have, the product count and
        // header visibility are checked without waiting.
        Jobs.waitFor(() -> works.getAdapter().getItemCount() == 3 && list(home, R.id.brandRecyclerView).getAdapter().getItemCount() == 2);
        assertEquals("上海", ((TextView) home.findViewById(R.id.currentCity)).getText().toString());
        assertEquals(4, list(home, R.id.productRecyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.topContent).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.singleMarket).getVisibility());
        // In the first order Soft bob sits at position 1; after the hottest sort it moves to
        // position 2.
        assertEquals("Soft bob", workTitle(works, 1));

        // Tapping hottest re-sorts the works: Talk with Ben moves to position 1 and Soft bob drops
        // to 2.
        Jobs.tap(home.findViewById(R.id.hottest));
        Jobs.waitFor(() -> "Talk with Ben".equals(workTitle(works, 1)));
        assertEquals("Soft bob", workTitle(works, 2));

        MySmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Loading one more page that comes back empty must leave the three works and the hottest
        // order untouched.
        refresh.autoLoadMore();
        Jobs.waitFor(() -> !refresh.isLoading());
        assertEquals(3, works.getAdapter().getItemCount());
        assertEquals("Talk with Ben", workTitle(works, 1));
    }

    /** The city label opens SwitchMapActivity; the city picked there comes back (result 1026) and the feed is loaded again for it. */
    @Test
    public void pickedCityReloadsTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        // Waiting for the first city's two brands means the later drop to one brand can only come
        // from the reload.
        Jobs.waitFor(() -> list(home, R.id.brandRecyclerView).getAdapter().getItemCount() == 2);

        SwitchMapActivity cities = Jobs.tapOpens(home.findViewById(R.id.currentCity), SwitchMapActivity.class);
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> cityList.getChildCount() == 2);
        // Picking a row finishes the city screen and stores the city code before any result
        // reaches MainActivity.
        Jobs.tap(Jobs.row(cityList, "杭州市"));
        assertTrue(cities.isFinishing());
        assertEquals("0571", MyApplication.app.getAppUtils().getSelectCityCode());
        // Hands the picker's result to MainActivity, which updates the label and reloads the feed;
        // the new city's feed has a single brand.
        Jobs.returnResult(main, cities);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.currentCity)).getText().toString());
        Jobs.waitFor(() -> list(home, R.id.brandRecyclerView).getAdapter().getItemCount() == 1);
    }

    /** A brand on the home tab opens its detail (brandId), whose store list shows the brand's stores; the brand list opens a brand's detail too. */
    @Test
    public void brandsOpenTheirDetailAndStores() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        RecyclerView brands = list(home, R.id.brandRecyclerView);
        // Uses the child views rather than the adapter count because a brand row is tapped next
        // and must be laid out.
        Jobs.waitFor(() -> brands.getChildCount() == 2);

        // The first brand row opens detail with brandId 1; getIntExtra falls back to 0, so a 0
        // would mean the extra was missing.
        BrandDetailNewActivity detail = Jobs.tapOpens(brands.getChildAt(0), BrandDetailNewActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("brandId", 0));

        BrandStoreListActivity stores = Jobs.tapOpens(detail.findViewById(R.id.store_list), BrandStoreListActivity.class);
        RecyclerView storeList = stores.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> storeList.getChildCount() == 2);
        assertTrue(Jobs.row(storeList, "Belle Studio Jing'an") != null);
        assertTrue(Jobs.row(storeList, "Belle Studio Xuhui") != null);

        // BrandListActivity is built on its own, not from the home tab; its Rose Salon row opens
        // detail for brandId 2.
        BrandListActivity brandList = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        RecyclerView rows = brandList.findViewById(R.id.recycler_view);
        Jobs.waitFor(() -> rows.getChildCount() == 2);
        BrandDetailNewActivity rose = Jobs.tapOpens(Jobs.row(rows, "Rose Salon"), BrandDetailNewActivity.class);
        assertEquals(2, rose.getIntent().getIntExtra("brandId", 0));

        // The detail texts load asynchronously; by now the first detail screen has shown its
        // brand's name and profile.
        Jobs.waitFor(() -> "Belle Studio".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        assertEquals("Hair and beauty studio", ((TextView) detail.findViewById(R.id.profile)).getText().toString());
    }

    /** With the server's popupMarket.isShow 1 the home feed makes MainActivity show MarketWebDialog with its page; a pull-to-refresh does not show it again. */
    @Test
    public void marketPopupShowsOnceOnStart() {
        // Seeds PalmServer with a popup page before MainActivity is built, so the very first feed
        // load already sees it.
        PalmServer.data().setPopupMarket("https://res.example/popup.html");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MarketWebDialog.class.getName()) != null);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MarketWebDialog.class.getName());
        // The dialog receives its page through its arguments under the url key.
        assertEquals("https://res.example/popup.html", popup.getArguments().getString("url"));
        popup.dismiss();
        // Dismissal goes through the fragment manager later, so the test waits for the tag to
        // clear before it refreshes.
        Jobs.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MarketWebDialog.class.getName()) == null);

        MySmartRefreshLayout refresh = home(main).findViewById(R.id.refreshLayout);
        // The refresh reloads the feed while the popup is still set; no dialog afterwards shows
        // the popup is tied to the start only.
        refresh.autoRefresh();
        Jobs.waitFor(() -> !refresh.isRefreshing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MarketWebDialog.class.getName()));
    }
}
