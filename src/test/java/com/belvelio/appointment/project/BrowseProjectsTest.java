/*
 * Drives the project list for one product type in Shanghai, reached the way a user would reach it
 * by tapping the "Care" cell on the main screen. Each test reads the rows as "name / description /
 * price @ store" strings through shown() and checks how search, the brand chips, the area and
 * brand pop-ups and the price drawer narrow the three seeded projects. It also checks where a row
 * or a row's store name leads. When no city has been chosen, the screen shows a location toast
 * instead.
 */
package com.belvelio.appointment.project;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.store.StoreDetailActivity;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: the projects of a type, reached from a product-type cell of the Home tab. */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BrowseProjectsTest {
    /**
     * These follow the format shown() builds, so they can be compared directly with a row's text
     * once " @ store" is added.
     */
    private static final String SCALP_CARE = "Scalp care / Scalp cleanse and massage / 268.00";
    private static final String HAIR_MASK = "Hair mask / Deep care mask / 128.00";

    @Before
    public void seed() {
        PalmServer.data().reset();
    }

    /** The user has picked Shanghai on Home; taps the "Care" cell and lands on its project list. */
    private static AppointmentByProjectActivity careProjects() {
        // The city is set before the main screen is built, because the type cells and the list
        // both depend on it.
        MyApplication.app.getAppUtils().setSelectCityCode("021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = main.findViewById(com.norvarix.palm.R.id.productRecyclerView);
        Jobs.waitFor(() -> Jobs.row(types, "Care") != null);
        Jobs.tap(Jobs.row(types, "Care"));
        Intent intent = Screens.next(main);
        assertEquals(AppointmentByProjectActivity.class.getName(), intent.getComponent().getClassName());
        // The Care cell sends productTypeId 4; the list fetches its projects by this id.
        assertEquals(4, intent.getIntExtra("productTypeId", 0));
        AppointmentByProjectActivity list = Screens.start(intent);
        // Three rows means the list has finished its first load for this type in this city.
        Jobs.waitFor(() -> shown(list).size() == 3);
        return list;
    }

    /** The rows shown: name, description and price, then the store. */
    private static List<String> shown(AppointmentByProjectActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = Jobs.texts(rows.getChildAt(i));
            // Only the first three texts and the fifth are used; the fourth is skipped, and a row
            // with fewer than five texts throws an index error.
            shown.add(String.join(" / ", texts.subList(0, 3)) + " @ " + texts.get(4));
        }
        return shown;
    }

    private static void waitForRows(AppointmentByProjectActivity list, String... rows) {
        // Compares the whole list in order, so it waits until exactly these rows, and no others,
        // are shown.
        Jobs.waitFor(() -> shown(list).equals(Arrays.asList(rows)));
    }

    @Test
    public void typeCellListsItsProjectsInTheCitySearchNarrowsAndARowOpensTheProjectOrItsStore() {
        AppointmentByProjectActivity list = careProjects();
        assertEquals(Arrays.asList(SCALP_CARE + " @ Rose Salon Pudong", HAIR_MASK + " @ Belle Studio Jing'an",
                HAIR_MASK + " @ Belle Studio Xuhui"), shown(list));

        EditText search = list.findViewById(R.id.search);
        Screens.search(search, "mask");
        // "mask" matches the lowercase text inside "Hair mask", so the search is not
        // case-sensitive on the name.
        waitForRows(list, HAIR_MASK + " @ Belle Studio Jing'an", HAIR_MASK + " @ Belle Studio Xuhui");

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Jobs.tap(rows.getChildAt(1));
        Intent detail = Screens.next(list);
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 after the search is the Xuhui hair mask, and a tap on the row itself opens project
        // 4003.
        assertEquals(4003, detail.getIntExtra("productId", 0));

        // A tap on the store name inside the same row opens that store (12) instead of the
        // project.
        Jobs.tap(Jobs.withText(rows.getChildAt(1), "Belle Studio Xuhui"));
        Intent store = Screens.next(list);
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(12, store.getIntExtra("storeId", 0));
    }

    @Test
    public void topBrandChipsAreOneChoice() {
        AppointmentByProjectActivity list = careProjects();
        RecyclerView chips = list.findViewById(R.id.brandRecyclerView);
        Jobs.tap(Jobs.withText(chips, "Belle Studio"));
        waitForRows(list, HAIR_MASK + " @ Belle Studio Jing'an", HAIR_MASK + " @ Belle Studio Xuhui");

        Jobs.tap(Jobs.withText(chips, "Rose Salon"));
        waitForRows(list, SCALP_CARE + " @ Rose Salon Pudong");
        // Choosing Rose Salon unchecks Belle Studio, so at most one chip is checked at a time.
        assertFalse(((CheckBox) Jobs.withText(chips, "Belle Studio")).isChecked());

        // Tapping the checked chip again clears the brand filter and brings back all three rows.
        Jobs.tap(Jobs.withText(chips, "Rose Salon"));
        Jobs.waitFor(() -> shown(list).size() == 3);
    }

    @Test
    public void areaAndBrandPopUpsNarrowTheList() {
        AppointmentByProjectActivity list = careProjects();
        // The area pop-up is opened only after the area data has arrived, or it would have nothing
        // to list.
        Jobs.waitFor(() -> !list.getMAreaDatas().isEmpty());
        ((CheckBox) list.findViewById(R.id.areaView)).setChecked(true);
        View area = list.getMAreaDialog().getPopupWindow().getContentView();
        Jobs.waitFor(() -> Jobs.withText(area, list.getString(R.string.appointment_area)) != null);
        // The area header has to be tapped first so that the district entries appear.
        Screens.tap(area, list.getString(R.string.appointment_area));
        Jobs.waitFor(() -> Jobs.withText(area, "徐汇区") != null);
        Screens.tap(area, "徐汇区");
        waitForRows(list, HAIR_MASK + " @ Belle Studio Xuhui");
        // The chosen district becomes the area view's text, and picking it closes the pop-up.
        assertEquals("徐汇区", ((CheckBox) list.findViewById(R.id.areaView)).getText().toString());
        assertFalse(list.getMAreaDialog().getPopupWindow().isShowing());

        ((CheckBox) list.findViewById(R.id.brandView)).setChecked(true);
        View brand = list.getMBrandDialog().getPopupWindow().getContentView();
        Jobs.waitFor(() -> Jobs.withText(brand, "Rose Salon") != null);
        Screens.tap(brand, "Rose Salon");
        // The brand filter applies on top of the area filter: Rose Salon has no store in this
        // district, so no row is left and the empty tip is shown.
        Jobs.tap(brand.findViewById(R.id.confirm));
        Jobs.waitFor(() -> list.findViewById(R.id.tip).isShown());
        assertTrue(shown(list).isEmpty());
    }

    @Test
    public void drawerPriceTagFiltersByPriceAndResetClearsIt() {
        AppointmentByProjectActivity list = careProjects();
        ((CheckBox) list.findViewById(R.id.filterView)).setChecked(true);
        DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        View menu = list.findViewById(R.id.rightMenu);
        Jobs.waitFor(() -> Screens.inside(menu, "200以下") != null);
        // The price tag keeps projects under the limit: the two hair masks at 128.00 stay and the
        // scalp care at 268.00 is dropped.
        Jobs.tap(Screens.inside(menu, "200以下"));
        Jobs.tap(list.findViewById(R.id.confirm));
        waitForRows(list, HAIR_MASK + " @ Belle Studio Jing'an", HAIR_MASK + " @ Belle Studio Xuhui");
        // Confirming the filter also closes the right drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // Reset only clears the drawer's choices; the list does not change until confirm is
        // tapped.
        Jobs.tap(list.findViewById(R.id.reset));
        Jobs.tap(list.findViewById(R.id.confirm));
        Jobs.waitFor(() -> shown(list).size() == 3);
    }

    @Test
    public void withoutAChosenCityTheListAsksForALocation() {
        // No city code is set here, so the screen cannot search and shows a location toast instead
        // of a list.
        Intent intent = new Intent(MyApplication.app, AppointmentByProjectActivity.class).putExtra("productTypeId", 4);
        AppointmentByProjectActivity list = Robolectric.buildActivity(AppointmentByProjectActivity.class, intent).setup().get();
        assertEquals(list.getString(R.string.appointment_location), Jobs.toast());
    }
}
