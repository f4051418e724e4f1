/*
 * Drives the stylist booking screen against the server data: each test opens it from an intent,
 * chooses services through the type list and its product dialog, picks a day and an hour, taps
 * submit and reads the order JSON from the intent that starts the confirm screen. The helpers run
 * in a fixed order: open the screen and wait for the stylist, pick products, pick the time, then
 * submit. Submit checks login, then time, then services, and starts the confirm screen only when
 * all three pass.
 */
package com.belvelio.appointment.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvelio.appointment.R;
import com.belvelio.appointment.Screens;
import com.belvelio.appointment.util.MyAppCompatDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: booking a stylist: the services per type (or the one project the booking came with), a day
 * and an hour, then the order goes to the confirm screen as dataJson.
 */
@RunWith(PalmTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BookingTest {

    @Before
    public void seed() {
        // Every test starts from the same server data, so logins, orders and picks made by one
        // test never reach the next.
        PalmServer.data().reset();
    }

    /** The booking screen as a stylist of a store's staff tab opens it (no project). */
    private static AppointmentActivity bookAlice() {
        // The extras are the ones a store's staff tab would pass; there is no productId, so
        // nothing is chosen in advance and the services come only from the type list.
        Intent intent = new Intent(MyApplication.app, AppointmentActivity.class).putExtra("staffId", 101)
                .putExtra("storeId", 11).putExtra("storeName", "Belle Studio Jing'an")
                .putExtra("storeAddress", "100 Nanjing West Road");
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        // The stylist's name is filled in only after the staff data arrives, so a non-empty name
        // shows the screen has loaded.
        Jobs.waitFor(() -> ((TextView) booking.findViewById(R.id.name)).getText().length() > 0);
        return booking;
    }

    /** Opens a service type and picks one of its products in the dialog that lists them. */
    private static void pick(AppointmentActivity booking, String type, String product) {
        RecyclerView types = booking.findViewById(R.id.serviceRecyclerView);
        // Type rows are filled in asynchronously, so the row is waited for before it is tapped.
        Jobs.waitFor(() -> Jobs.row(types, type) != null);
        Jobs.tap(Jobs.row(types, type));
        // The latest dialog is fetched again on each poll because it is created only after the
        // tap; the wait also needs the product row to be present, since the dialog's list fills in
        // after the dialog is shown.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyAppCompatDialog && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.row(ShadowDialog.getLatestDialog().findViewById(R.id.productRecyclerView), product) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.tap(Jobs.row(dialog.findViewById(R.id.productRecyclerView), product));
        // Without the confirm tap, the selection stays in the dialog and the type row keeps
        // showing its starting price.
        Jobs.tap(dialog.findViewById(R.id.confirm));
    }

    /** Picks tomorrow (every hour still free) at 10:00; returns the time as the order carries it. */
    private static String pickTomorrowAtTen(AppointmentActivity booking) {
        RecyclerView days = booking.findViewById(R.id.dateRecyclerView);
        // More than one day must be laid out so that child 1, the day after the first, exists
        // before it is tapped.
        Jobs.waitFor(() -> days.getChildCount() > 1);
        Jobs.tap(days.getChildAt(1));
        RecyclerView hours = booking.findViewById(R.id.hourRecyclerView);
        Jobs.waitFor(() -> Jobs.row(hours, "10:00") != null);
        Jobs.tap(Jobs.row(hours, "10:00"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.ROOT keeps the digits and separators fixed, so the string compares equal to the
        // order's serverTime; for example, a test run on 2 March expects "YYYY-03-03 10:00" with
        // that year.
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(tomorrow.getTime()) + " 10:00";
        TextView tip = booking.findViewById(R.id.appointmentTimeTip);
        // The time tip changes only after the hour is accepted, so waiting on it ensures the
        // choice has landed before the caller taps submit.
        Jobs.waitFor(() -> tip.getText().toString().contains("10:00"));
        return time;
    }

    /** The confirm screen the booking screen starts, with the order as dataJson. */
    private static Intent confirmScreen(Activity booking) {
        // Both the intent action and the component it resolves to are checked, so the order is
        // known to go to the confirm screen and not to some other one.
        Intent confirm = Screens.next(booking);
        assertEquals("com.belvelio.appointment.ConfirmOrderActivity", confirm.getAction());
        assertEquals("com.norvarix.palm.appointment.ConfirmOrderActivity", confirm.getComponent().getClassName());
        return confirm;
    }

    private static JsonObject order(Intent confirm) {
        return JsonParser.parseString(confirm.getStringExtra("dataJson")).getAsJsonObject();
    }

    /**
     * Joins the productIds of a line's workOrders with single spaces and trims the trailing space;
     * for [1001, 4002] this gives "1001 4002", and an empty array gives "".
     */
    private static String workOrders(JsonObject line) {
        StringBuilder ids = new StringBuilder();
        for (com.google.gson.JsonElement w : line.getAsJsonArray("workOrders")) {
            ids.append(w.getAsJsonObject().get("productId").getAsInt()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void servicesOfTwoTypesAndAnHourMakeTheOrderForTheConfirmScreen() {
        String userId = Screens.logIn();
        AppointmentActivity booking = bookAlice();
        assertEquals("Alice | Art director", ((TextView) booking.findViewById(R.id.name)).getText().toString());
        RecyclerView types = booking.findViewById(R.id.serviceRecyclerView);
        Jobs.waitFor(() -> types.getChildCount() == 2);
        // Before anything is picked, each type row shows its lowest price followed by a suffix.
        assertEquals("[Haircut / ¥38.0起, Perm / ¥888.0起]", Screens.rows(types).toString());

        pick(booking, "Haircut", "Fringe trim");
        pick(booking, "Perm", "Digital perm");
        // After picking, each type row shows the chosen product and its exact price instead of the
        // type's starting price.
        assertEquals("[Fringe trim / ¥38.0, Digital perm / ¥888.0]", Screens.rows(types).toString());
        // The tip shows the count and the sum of the picks: 38.0 + 888.0 = 926.00, written with
        // two decimals.
        assertEquals("已选择2项，¥926.00", ((TextView) booking.findViewById(R.id.appointmentProjectTip)).getText().toString());
        String time = pickTomorrowAtTen(booking);
        View submit = booking.findViewById(R.id.submit);
        // Submit becomes clickable only after both services and a time have been chosen.
        assertTrue(submit.isClickable());

        Jobs.tap(submit);
        Intent confirm = confirmScreen(booking);
        JsonObject order = order(confirm);
        assertEquals(101, order.get("staffId").getAsInt());
        assertEquals(11, order.get("storeId").getAsInt());
        // The userId comes from the login, not from any extra on the booking intent.
        assertEquals(Integer.parseInt(userId), order.get("userId").getAsInt());
        assertEquals(time, order.get("serverTime").getAsString());
        assertEquals("Belle Studio Jing'an", order.get("storeName").getAsString());
        assertEquals(1, order.get("isBook").getAsInt());
        JsonArray lines = order.getAsJsonArray("orderProductList");
        assertEquals(2, lines.size());
        // Lines follow the order of the picks: Fringe trim (1002) first, then Digital perm (3001).
        assertEquals(1002, lines.get(0).getAsJsonObject().get("productId").getAsInt());
        assertEquals(3001, lines.get(1).getAsJsonObject().get("productId").getAsInt());
        // Digital perm carries its package items as work orders; Fringe trim's work orders are not
        // checked here.
        assertEquals("1001 4002", workOrders(lines.get(1).getAsJsonObject()));

        List<String> shown = Jobs.texts(Screens.start(confirm).getWindow().getDecorView());
        // The confirm screen puts the address in full-width brackets after the store name and
        // shows the title before the name, the reverse of the booking screen's "name | title".
        assertTrue(shown.toString(), shown.contains("Belle Studio Jing'an（100 Nanjing West Road）"));
        assertTrue(shown.toString(), shown.contains("Art director | Alice"));
    }

    @Test
    public void theProjectTheBookingCameWithIsBookedWithItsPackageItems() {
        Screens.logIn();
        // productId 3001 chooses the project in advance, and no storeName or storeAddress extra is
        // passed.
        Intent intent = new Intent(MyApplication.app, AppointmentActivity.class).putExtra("staffId", 101)
                .putExtra("storeId", 11).putExtra("productId", 3001);
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        TextView chosen = booking.findViewById(R.id.appointmentProjectTip);
        Jobs.waitFor(() -> chosen.getText().length() > 0);
        // The tip is filled in without any tap, from the single project in the extra.
        assertEquals("已选择1项，¥888.00", chosen.getText().toString());
        pickTomorrowAtTen(booking);

        Jobs.tap(booking.findViewById(R.id.submit));
        JsonObject order = order(confirmScreen(booking));
        // The store name is still in the order even though the intent had none, so the screen gets
        // it without the extra.
        assertEquals("Belle Studio Jing'an", order.get("storeName").getAsString());
        JsonArray lines = order.getAsJsonArray("orderProductList");
        assertEquals(1, lines.size());
        assertEquals(3001, lines.get(0).getAsJsonObject().get("productId").getAsInt());
        assertEquals("1001 4002", workOrders(lines.get(0).getAsJsonObject()));
    }

    @Test
    public void submitAsksForALoginThenATimeThenAService() {
        AppointmentActivity booking = bookAlice();
        // With no login, the first tap starts the login screen and does nothing else.
        Jobs.tap(booking.findViewById(R.id.submit));
        Intent login = shadowOf(booking).getNextStartedActivity();
        assertEquals("com.norvarix.palm.login", login.getAction());
        Screens.logIn();
        // Delivering RESULT_OK for the login intent lets the screen go on as a logged-in user
        // without reopening it.
        shadowOf(booking).receiveResult(login, Activity.RESULT_OK, null);
        Jobs.tap(booking.findViewById(R.id.submit));
        assertEquals(booking.getString(R.string.appointment_please_select_time), Jobs.toast());

        pickTomorrowAtTen(booking);
        Jobs.tap(booking.findViewById(R.id.submit));
        // The time check comes before the service check: the service toast appears only once a
        // time is chosen.
        assertEquals(booking.getString(R.string.appointment_at_least_select_project), Jobs.toast());
        // No confirm screen is started while any check still fails.
        assertEquals(null, shadowOf(booking).getNextStartedActivity());
    }

    @Test
    public void anotherDayDropsTheChosenHour() {
        Screens.logIn();
        AppointmentActivity booking = bookAlice();
        pick(booking, "Haircut", "Fringe trim");
        pickTomorrowAtTen(booking);
        assertTrue(booking.findViewById(R.id.submit).isClickable());

        RecyclerView days = booking.findViewById(R.id.dateRecyclerView);
        // Tapping another day drops the chosen hour: the tip returns to its prompt and submit is
        // no longer clickable, even though the service stays picked.
        Jobs.tap(days.getChildAt(2));
        assertEquals(booking.getString(R.string.appointment_select_time),
                ((TextView) booking.findViewById(R.id.appointmentTimeTip)).getText().toString());
        assertFalse(booking.findViewById(R.id.submit).isClickable());
    }
}
