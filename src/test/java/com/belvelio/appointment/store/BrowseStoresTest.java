/*
 * Robolectric tests of the store list screen, run against the stub PalmServer, whose data is reset
 * before each test. Each test opens the screen through its intent action with a chosen city code,
 * waits until the row names match an expected order, and then acts through the list, its search
 * field and its filter pop-ups. The pop-ups are found as the latest PopupWindow the app showed.
 * One test drives only the map's location search and closes the screen before a good fix arrives.
 */
package com.belvelio.appointment.store;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.appointment.Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J6: the stores to book at, as a list with its filters (of the map, which draws AMap's tiles from
 * the network, only its location search), opened by its action as the coupon list does.
 */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BrowseStoresTest {

    @Before
    public void seed() {
        // Orders, cards and courses made by one test would otherwise change the tags or rows that
        // the next test expects.
        PalmServer.data().reset();
    }

    private static AppointmentByStoreActivity stores(String cityCode) {
        // The city code is stored before the screen starts, because the list's contents depend on
        // it. An empty code leads to the toast that asks for a location.
        MyApplication.app.getAppUtils().setSelectCityCode(cityCode);
        Intent intent = new Intent("com.norvarix.palm.appointment.module.AppointmentByStoreActivity")
                .setPackage(MyApplication.app.getPackageName());
        // The package manager resolves the action to an activity class inside the app. The intent
        // is then made explicit with that class name, so the screen starts the way its action
        // declares.
        intent.setClassName(MyApplication.app, MyApplication.app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Screens.start(intent);
    }

    /** The store names the list shows, top down. */
    private static List<String> names(AppointmentByStoreActivity stores) {
        // getChildCount counts only the rows laid out as children, not every adapter item. The
        // tall w400dp-h1600dp configuration gives the expected rows room on screen.
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first text Jobs.texts returns for a row is taken as that store's name.
            names.add(Jobs.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    private static void waitForNames(AppointmentByStoreActivity stores, String... names) {
        // The names must match exactly and in order, so a filter that keeps the right stores in
        // the wrong order still keeps the wait going.
        Jobs.waitFor(() -> names(stores).equals(Arrays.asList(names)));
    }

    /** The pop-up on show, once it shows the text. */
    private static View popUp(String text) {
        PopupWindow popup = org.robolectric.Shadows.shadowOf(MyApplication.app).getLatestPopupWindow();
        // The pop-up must already be showing when it is looked up. The wait is for its contents to
        // be filled in, not for the window to appear.
        assertTrue(popup.isShowing());
        Jobs.waitFor(() -> Jobs.withText(popup.getContentView(), text) != null);
        return popup.getContentView();
    }

    /**
     * The map looks for the user's location; closing the screen before a fix ends that search, so
     * a fix that comes later doesn't reach the closed map.
     */
    @Test
    public void theMapClosedBeforeALocationFixTakesNoLateFix() {
        // A non-zero code here keeps fixes from being good while the screen is open. AMapView
        // drops fixes whose error code isn't 0, so its search stays running.
        System.setProperty("palm.location.errorCode", "12");
        try {
            ActivityController<AppointmentByStoreActivity> stores = Robolectric.buildActivity(AppointmentByStoreActivity.class).setup();
            // The screen is built directly, without stores(...), so no city code is chosen first.
            Jobs.tap(stores.get().findViewById(R.id.map));
            // Idling the main looper through 3 seconds of virtual time lets any pending fix be
            // delivered while the code is still 12.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // From here on a fix would be good. Only the end of the search when the screen closes
            // keeps it from reaching the destroyed map.
            System.setProperty("palm.location.errorCode", "0");
            stores.pause().stop().destroy();
            // The test passes if this second idle period runs without an error from a late fix.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        } finally {
            // The property is cleared in finally, so later tests don't inherit a failing location
            // code even when this one throws.
            System.clearProperty("palm.location.errorCode");
        }
    }

    @Test
    public void listsTheCitysStoresSearchesByNameAndOpensAStore() {
        AppointmentByStoreActivity stores = stores("021");
        // These are the three seeded stores for city code 021, in the list's default order.
        waitForNames(stores, "Belle Studio Jing'an", "Belle Studio Xuhui", "Rose Salon Pudong");

        EditText search = stores.findViewById(R.id.search);
        // The search for "rose" narrows the three rows to the one store whose name contains it.
        Screens.search(search, "rose");
        waitForNames(stores, "Rose Salon Pudong");

        Jobs.tap(((RecyclerView) stores.findViewById(R.id.recyclerView)).getChildAt(0));
        Intent detail = Screens.next(stores);
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing storeId extra fail the check. Store 21 is Rose Salon
        // Pudong, the one row left after the search.
        assertEquals(21, detail.getIntExtra("storeId", 0));
    }

    @Test
    public void sortAreaAndBrandPopUpsOrderAndNarrowTheList() {
        AppointmentByStoreActivity stores = stores("021");
        waitForNames(stores, "Belle Studio Jing'an", "Belle Studio Xuhui", "Rose Salon Pudong");

        ((CheckBox) stores.findViewById(R.id.synthesizeView)).setChecked(true);
        // Checking the sort box opens its pop-up. The option 人气最高 moves Rose Salon Pudong above
        // Belle Studio Xuhui.
        Screens.tap(popUp("人气最高"), "人气最高");
        waitForNames(stores, "Belle Studio Jing'an", "Rose Salon Pudong", "Belle Studio Xuhui");

        ((CheckBox) stores.findViewById(R.id.brandView)).setChecked(true);
        View brands = popUp("Belle Studio");
        Screens.tap(brands, "Belle Studio");
        // A brand choice takes effect only after the pop-up's confirm button. Tapping the brand
        // alone leaves the list unchanged.
        Jobs.tap(brands.findViewById(R.id.confirm));
        waitForNames(stores, "Belle Studio Jing'an", "Belle Studio Xuhui");

        ((CheckBox) stores.findViewById(R.id.areaView)).setChecked(true);
        View area = popUp(stores.getString(R.string.appointment_area));
        Screens.tap(area, stores.getString(R.string.appointment_area));
        // The districts appear only after the area header inside the pop-up is tapped, so the wait
        // is for 徐汇区 to be listed.
        Jobs.waitFor(() -> Jobs.withText(area, "徐汇区") != null);
        Screens.tap(area, "徐汇区");
        // The filters add up: the brand filter from above still holds, so Xuhui is the one store
        // left after the district is chosen.
        waitForNames(stores, "Belle Studio Xuhui");
    }

    /** A member's stores: the card tag where the card pays (its brand), the course tag where the course is, "served" where an order was paid. */
    @Test
    public void aMembersCardCourseAndPaidOrderTagTheirStores() {
        String userId = Customer.withCard();
        Customer.withCourse();
        // The order is posted straight to the stub server. It is paid at store 12 with card 5001
        // (payType 1), and that paid order is what tags a store as served.
        Jobs.post("/venus/dtww/appOrder/dtwwCreateOrder", "{\"userId\":\"" + userId + "\",\"storeId\":12,\"payType\":1,\"cardId\":5001,"
                + "\"orderProductList\":[{\"productId\":1003,\"productNumber\":1}]}");
        AppointmentByStoreActivity stores = stores("021");
        waitForNames(stores, "Belle Studio Jing'an", "Belle Studio Xuhui", "Rose Salon Pudong");
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each tag adds its word with a trailing space, except "served". An empty string
            // therefore means a row with no tag shown.
            tags.add((row.findViewById(R.id.courseTag).isShown() ? "course " : "") + (row.findViewById(R.id.cardTag).isShown() ? "card " : "")
                    + (row.findViewById(R.id.service).isShown() ? "served" : ""));
        }
        // Row by row: Jing'an shows the course and the card, Xuhui shows the card and a paid
        // order, and Rose Salon Pudong shows nothing. The card tags both Belle Studio stores
        // because the card pays at its brand.
        assertEquals(Arrays.asList("course card ", "card served", ""), tags);
    }

    @Test
    public void withoutAChosenCityTheListAsksForALocation() {
        AppointmentByStoreActivity stores = stores("");
        // An empty city code makes the screen ask for a location by toast instead of listing
        // stores.
        Jobs.waitFor(() -> stores.getString(R.string.appointment_location).equals(Jobs.toast()));
    }
}
