/*
 * Opens the stylist list for project 1001 at store 11, checks the two stylists it shows, narrows
 * them with a name search, then checks that the row and the row's book button pass staffId,
 * storeId and productId on. Both the detail and the booking screen get the same three ids, so the
 * project chosen earlier carries through either path.
 */
package com.belvelio.appointment.staff;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.core.AppointmentActivity;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;

/** J3: the stylists who do a project at its store, as "select stylist" of the project opens them. */
@RunWith(PalmTestRunner.class)
public class PickStylistTest {

    @Before
    public void seed() {
        // Every test starts from the same server data.
        PalmServer.data().reset();
    }

    @Test
    public void listsTheStoresStylistsForTheProjectSearchesByNameAndOpensOrBooksOne() {
        Intent intent = new Intent(MyApplication.app, SearchStaffActivity.class)
                .putExtra("productId", 1001).putExtra("storeId", 11);
        SearchStaffActivity search = Robolectric.buildActivity(SearchStaffActivity.class, intent).setup().get();
        RecyclerView staff = search.findViewById(R.id.staffRecyclerView);
        // The list fills asynchronously; two rows is the full list of stylists for this project
        // and store.
        Jobs.waitFor(() -> staff.getChildCount() == 2);
        assertEquals(Arrays.asList("Alice | Art director", "Ben | Senior stylist"),
                Arrays.asList(Jobs.texts(staff.getChildAt(0)).get(0), Jobs.texts(staff.getChildAt(1)).get(0)));

        EditText box = search.findViewById(R.id.search);
        // Searching "ben" finds "Ben", so matching ignores case.
        Screens.search(box, "ben");
        // Both the count and the row are checked, so Alice has truly been removed and not just
        // pushed lower.
        Jobs.waitFor(() -> staff.getChildCount() == 1 && Jobs.row(staff, "Ben | Senior stylist") != null);

        // After the search, child 0 is Ben (102), so his id is what the detail screen gets.
        Jobs.tap(staff.getChildAt(0));
        Intent detail = Screens.next(search);
        assertEquals(StaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("staffId", 0));
        assertEquals(11, detail.getIntExtra("storeId", 0));
        assertEquals(1001, detail.getIntExtra("productId", 0));

        // The book button inside the row opens booking directly and skips the detail screen, with
        // the same ids.
        Jobs.tap(staff.getChildAt(0).findViewById(R.id.appointment));
        Intent book = Screens.next(search);
        assertEquals(AppointmentActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(102, book.getIntExtra("staffId", 0));
        assertEquals(11, book.getIntExtra("storeId", 0));
        assertEquals(1001, book.getIntExtra("productId", 0));
    }
}
