/*
 * Robolectric tests for the store picker, store search and store staff screens, run against a stub
 * server whose seeded data is reset before each test. Each test starts a screen with a "type"
 * extra and waits with Jobs.waitFor for rows to load. It then taps rows or popup entries and
 * checks either the result intent the screen finishes with or the intent it starts. Popup
 * detection compares the application's latest popup window with one captured before the tap, so
 * captures and taps must stay in that order.
 */
package com.norvarix.palm.store;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.appointment.VVIPAppointmentActivity;
import com.norvarix.palm.bean.StaffByStoreInfo;
import com.norvarix.palm.bean.StoreInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class StoreTest {
    @Before
    public void seed() {
        // The row counts and ids asserted below depend on the seeded data, so each test starts
        // from the same state.
        PalmServer.data().reset();
    }

    /**
     * setClass puts the component on the caller's intent so its extras reach the activity, and
     * setup() runs it through create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Waits until the latest popup is a different object from before, then returns it. The caller
     * must capture before ahead of the tap that opens the popup; otherwise an older popup could be
     * returned.
     */
    private static PopupWindow popupAfter(PopupWindow before) {
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The store picker (StoreActivity, type 1067, as the bill screen starts it without a card)
     * lists every store; the brand filter (BrandListPopWindow) and the area filter
     * (StoreAreaPopWindow) narrow it; the tapped store goes back to the caller as "data".
     */
    @Test
    public void storeListFiltersByBrandAndAreaAndReturnsThePick() {
        StoreActivity stores = start(StoreActivity.class, new Intent().putExtra("type", 1067));
        RecyclerView list = stores.findViewById(R.id.swipe_target);
        // The seeded data gives four stores before any filter is applied.
        Jobs.waitFor(() -> list.getChildCount() == 4);

        // Captured before the brand tap, so popupAfter only accepts a popup opened by that tap; it
        // may be null when no popup has been shown yet.
        PopupWindow none = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.tap(stores.findViewById(R.id.all_brands));
        ListView brands = (ListView) popupAfter(none).getContentView();
        assertEquals(3, brands.getAdapter().getCount());
        // Position 2 is the last of the three brand entries; choosing it narrows the list to that
        // brand's two stores.
        brands.performItemClick(null, 2, 2);
        Jobs.waitFor(() -> list.getChildCount() == 2 && Jobs.row(list, "Rose Salon Pudong") != null);
        assertNotNull(Jobs.row(list, "Rose Salon West Lake"));

        // The brand popup is the new reference, so the area popup is detected only once it
        // replaces it.
        PopupWindow brandPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.tap(stores.findViewById(R.id.all_areas));
        LinearLayout areas = (LinearLayout) popupAfter(brandPop).getContentView();
        // The area popup holds provinces in its first child and cities in its second.
        ListView provinces = (ListView) areas.getChildAt(0);
        ListView cities = (ListView) areas.getChildAt(1);
        // -1 marks not found. The check below also rejects position 0, so the province must not be
        // the first entry.
        int zhejiang = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            if ("浙江省".equals(provinces.getAdapter().getItem(i))) {
                zhejiang = i;
            }
        }
        assertTrue(zhejiang > 0);
        provinces.performItemClick(null, zhejiang, zhejiang);
        // The cities list is read without waiting, so choosing a province must fill it
        // synchronously.
        assertEquals("杭州市", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 0, 0);
        // Province and city together leave a single store.
        Jobs.waitFor(() -> list.getChildCount() == 1 && Jobs.row(list, "Rose Salon West Lake") != null);

        Jobs.tap(Jobs.row(list, "Rose Salon West Lake"));
        assertTrue(stores.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        assertEquals(22, ((StoreInfor) shadowOf(stores).getResultIntent().getSerializableExtra("data")).getId());
    }

    /**
     * Store search by name (StoreQueryActivity): an empty search only hints; a found store goes
     * back as "data" for type 1067, and for type 456 is booked through MainActivity option 31,
     * whose booking screen keeps the store.
     */
    @Test
    public void storeSearchByNameReturnsOrBooksThePick() {
        StoreQueryActivity query = start(StoreQueryActivity.class, new Intent().putExtra("type", 1067));
        EditText edit = query.findViewById(R.id.store_query_edit);
        // With an empty field, the send action shows the hint toast instead of searching.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(query.getString(R.string.hint_search_store), Jobs.toast());

        edit.setText("rose");
        // Masking imeOptions keeps only the action bits, so the field's own configured action
        // triggers the search.
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        ListView found = query.findViewById(R.id.store_query_ListView);
        Jobs.waitFor(() -> found.getChildCount() == 2);
        // The tapped view is the Pudong row at position 0, and its store, id 21, is the one
        // expected in the result.
        found.performItemClick(Jobs.row(found, "Rose Salon Pudong"), 0, 0);
        Jobs.waitFor(query::isFinishing);
        assertEquals(21, ((StoreInfor) shadowOf(query).getResultIntent().getSerializableExtra("data")).getId());

        StoreQueryActivity book = start(StoreQueryActivity.class, new Intent().putExtra("type", 456));
        EditText bookEdit = book.findViewById(R.id.store_query_edit);
        bookEdit.setText("Xuhui");
        bookEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView bookFound = book.findViewById(R.id.store_query_ListView);
        Jobs.waitFor(() -> bookFound.getChildCount() == 1);
        // Clearing the queue makes getNextStartedActivity return the intent started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bookFound.performItemClick(bookFound.getChildAt(0), 0, 0);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(31, main.getIntExtra("option", 0));
        assertEquals(102, main.getIntExtra("appType", 0));
        assertEquals(12, main.getIntExtra("storeId", 0));
        // Launching MainActivity with that intent checks that option 31 opens the booking screen
        // for store 12.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        VVIPAppointmentActivity booking = Jobs.opened(VVIPAppointmentActivity.class);
        assertEquals("Belle Studio Xuhui", ((TextView) booking.findViewById(R.id.store_name)).getText().toString());
    }

    /**
     * The staff of a store (StoreStaffListActivity): for type 1066, as the card screens start it,
     * the tapped staff member goes back as "data"; otherwise the tap opens the staff detail route.
     */
    @Test
    public void staffOfAStoreReturnsOrShowsThePick() {
        // Store 11 has two staff members in the seeded data.
        StoreStaffListActivity pick = start(StoreStaffListActivity.class, new Intent().putExtra("type", 1066).putExtra("storeId", 11));
        RecyclerView staff = pick.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> staff.getChildCount() == 2);
        Jobs.tap(Jobs.row(staff, "Ben"));
        assertTrue(pick.isFinishing());
        assertEquals(102, ((StaffByStoreInfo) shadowOf(pick).getResultIntent().getSerializableExtra("data")).getStaffId());

        // Without a type extra the list takes the browse path, so a tap starts another screen.
        StoreStaffListActivity browse = start(StoreStaffListActivity.class, new Intent().putExtra("storeId", 21));
        RecyclerView others = browse.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> others.getChildCount() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(others.getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(201, detail.getIntExtra("staffId", 0));
        // A non-null resolution shows the detail intent targets an activity registered in the
        // manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(detail, 0));
    }
}
