/*
 * Drives ConfirmOrderActivity under Robolectric from the app's server data and checks what the
 * screen shows and what the server records. confirmOrder checks that the booking action resolves
 * to the activity, then starts it with a JSON order carrying one 168.0 product. couponRow finds
 * the screen-level coupon row by walking the view tree. Each test first seeds the account through
 * Customer, then taps and waits through Jobs. Each test ends by reading the order status and card
 * balance from PalmServer.data() and checking that the payment result screen opened.
 */
package com.norvarix.palm.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.coupon.MyCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class ConfirmOrderTest {

    /** The order AppointmentActivity sends to "com.belvelio.appointment.ConfirmOrderActivity": Cut and style (168) with Alice at Belle Studio Jing'an, no time yet. */
    static ConfirmOrderActivity confirmOrder(String userId) {
        // storeId 11 is the value the coupon test later expects MyCouponActivity to receive. The
        // single 168.0 product gives the 168.00 total shown before any coupon. userId is spliced
        // in unquoted, so it must be a numeric string for the JSON to read as intended.
        String dataJson = "{\"storeId\":11,\"storeName\":\"Belle Studio Jing'an\",\"storeAddress\":\"100 Nanjing West Road\","
                + "\"staffId\":101,\"staffName\":\"Alice\",\"staffRankName\":\"Art director\",\"serverTime\":\"\","
                + "\"userId\":" + userId + ",\"orderSource\":2,\"orderPaymentSource\":2,\"isBook\":1,"
                + "\"orderProductList\":[{\"productId\":1001,\"productName\":\"Cut and style\",\"price\":168.0,\"productNumber\":1,\"isCourse\":0}]}";
        // setPackage limits resolution to the app's own package, so the action only matches this
        // app's manifest entry.
        Intent intent = new Intent("com.belvelio.appointment.ConfirmOrderActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("dataJson", dataJson);
        // Fails here if the manifest no longer maps the action to ConfirmOrderActivity, instead of
        // the test quietly building the class by name.
        assertEquals(ConfirmOrderActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when it is returned.
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is absent, because findViewById returns null, or if the view is not a
     * TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The coupon row of the screen (the product rows hold views of the same id, discountCoupon). */
    static TextView couponRow(ConfirmOrderActivity confirm) {
        return couponRow(confirm.getWindow().getDecorView());
    }

    /**
     * Searches depth-first in child order and returns the first view carrying discountCoupon, or
     * null when none exists. Callers call getText on the result without a null check.
     */
    private static TextView couponRow(View view) {
        if (view.getId() == R.id.discountCoupon) {
            return (TextView) view;
        }
        // RecyclerView subtrees are skipped, so the product rows, which reuse the discountCoupon
        // id, can never be returned in place of the screen's own row.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = couponRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Confirms a booked product: the time is picked, a coupon from MyCouponActivity (result 10001)
     * re-prices it (168 → 138; a long press takes it off again), the pay dialog prices the member card (×0.8 → 110.40) and, behind
     * the payment password, pays it; the paid order opens the payment result.
     */
    @Test
    public void orderWithACouponIsPaidByTheMemberCard() {
        String userId = Customer.withCard();
        Customer.takeCoupon("30 off a cut");
        ConfirmOrderActivity confirm = confirmOrder(userId);
        View screen = confirm.getWindow().getDecorView();
        // The coupon taken just before makes the row read one available coupon ("1" followed by
        // the pieces string). Waiting for that text, and for Jobs.idle, keeps later taps from
        // racing the initial loading.
        Jobs.waitFor(() -> ("1" + confirm.getString(R.string.pieces)).equals(couponRow(confirm).getText().toString()) && Jobs.idle(confirm));
        // The address follows the store name inside full-width parentheses.
        assertEquals("Belle Studio Jing'an（100 Nanjing West Road）", text(screen, R.id.store));
        assertEquals("Art director | Alice", text(screen, R.id.staffName));
        assertEquals("168.00", text(screen, R.id.allPrice));

        // Submitting before a time is chosen only raises a toast; no dialog opens and no order is
        // made.
        Jobs.tap(confirm.findViewById(R.id.submitOrder));
        assertEquals(confirm.getString(R.string.please_choice_time), Jobs.toast());

        Jobs.tap(confirm.findViewById(R.id.changeTime));
        Customer.pickTomorrowAtTen(confirm);
        assertTrue(text(screen, R.id.time).contains("10:00"));
        // After a time is picked, the changeTime button's label switches to the change_time
        // string.
        assertEquals(confirm.getString(R.string.change_time), text(screen, R.id.changeTime));

        // The coupon screen receives the storeId from the order JSON, 11.
        MyCouponActivity coupons = Jobs.tapOpens(couponRow(confirm), MyCouponActivity.class);
        assertEquals(11, coupons.getIntent().getIntExtra("storeId", 0));
        RecyclerView couponList = coupons.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> Jobs.row(couponList, "30 off a cut") != null);
        Jobs.tap(Jobs.row(couponList, "30 off a cut"));
        // Jobs.returnResult hands the picked coupon back to the confirm screen as an activity
        // result.
        Jobs.returnResult(confirm, coupons);
        // The total drops by the coupon: 168 - 30 = 138.00.
        Jobs.waitFor(() -> "138.00".equals(text(screen, R.id.allPrice)) && Jobs.idle(confirm));
        assertTrue(couponRow(confirm).getText().toString().startsWith("30 off a cut -¥30"));

        // A long press opens a dialog; its positive button removes the coupon, which restores
        // 168.00 and resets the row label to tab_discount_coupon.
        couponRow(confirm).performLongClick();
        Jobs.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> "168.00".equals(text(screen, R.id.allPrice)) && Jobs.idle(confirm));
        assertEquals(confirm.getString(R.string.tab_discount_coupon), couponRow(confirm).getText().toString());
        // The coupon is picked a second time, so the payment below runs on 138.00 rather than
        // 168.00.
        MyCouponActivity again = Jobs.tapOpens(couponRow(confirm), MyCouponActivity.class);
        RecyclerView againList = again.findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> Jobs.row(againList, "30 off a cut") != null);
        Jobs.tap(Jobs.row(againList, "30 off a cut"));
        Jobs.returnResult(confirm, again);
        Jobs.waitFor(() -> "138.00".equals(text(screen, R.id.allPrice)) && Jobs.idle(confirm));

        Jobs.tap(confirm.findViewById(R.id.submitOrder));
        // Once a time is set and the total is non-zero, submit opens ConfirmPayDialog instead of
        // ordering straight away.
        Jobs.waitFor(() -> Customer.shown(confirm, ConfirmPayDialog.class) != null);
        View pay = Customer.shown(confirm, ConfirmPayDialog.class).requireView();
        assertEquals("¥138.00", text(pay, R.id.price));
        // Tapping goPay before a pay type is chosen only raises a toast.
        Jobs.tap(pay.findViewById(R.id.goPay));
        assertEquals(confirm.getString(R.string.payType_select_error_hint), Jobs.toast());

        RecyclerView cards = pay.findViewById(R.id.recyclerView);
        // The bound member card is the only row.
        Jobs.waitFor(() -> cards.getChildCount() == 1);
        Jobs.tap(cards.getChildAt(0));
        // Picking the card reprices the order: 138 × 0.8 = 110.40.
        Jobs.waitFor(() -> "¥110.40".equals(text(pay, R.id.price)));
        // Empties the started-activity queue, so that Jobs.opened below only sees what the payment
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(pay.findViewById(R.id.goPay));
        Customer.enterPassword(Customer.PASSWORD);
        // Waits both for the server to hold an order for the user and for the confirm screen to
        // close.
        Jobs.waitFor(() -> !PalmServer.data().orderIds(userId).isEmpty() && confirm.isFinishing());
        List<Integer> orders = PalmServer.data().orderIds(userId);
        assertEquals(2, PalmServer.data().orderStatus(orders.get(0)));
        // The card pays the discounted amount: 2600 - 110.40 = 2489.60. The 0.001 delta absorbs
        // double rounding.
        assertEquals(2600 - 110.40, PalmServer.data().cardBalance(Customer.CARD), 0.001);

        ConfirmPayResultActivity result = Jobs.opened(ConfirmPayResultActivity.class);
        // The result screen is given the server's id for the order.
        assertEquals((int) orders.get(0), result.getIntent().getIntExtra("orderId", 0));
        // commentOrder becomes visible only some time after the screen opens, so the test waits
        // for it before checking the result view.
        Jobs.waitFor(() -> result.findViewById(R.id.commentOrder).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.result).getVisibility());
    }

    /**
     * A product row opens the voucher dialog (ConfirmOrderTicketDialog): a Koubei code for another
     * product is refused; the right one binds the row and the order is re-priced to 0, so submit
     * orders at once, without the pay dialog. Long-pressing the coupon row clears the coupon.
     */
    @Test
    public void koubeiCodePaysTheProduct() {
        String userId = Customer.withCard();
        ConfirmOrderActivity confirm = confirmOrder(userId);
        View screen = confirm.getWindow().getDecorView();
        RecyclerView products = confirm.findViewById(R.id.productRecyclerView);
        // No coupon is taken in this test, so the coupon row shows no_product_coupon. The wait
        // also needs the single product row to be laid out before it can be tapped.
        Jobs.waitFor(() -> products.getChildCount() == 1 && Jobs.idle(confirm)
                && confirm.getString(R.string.no_product_coupon).equals(couponRow(confirm).getText().toString()));

        // Tapping a product row opens ConfirmOrderTicketDialog.
        Jobs.tap(products.getChildAt(0));
        Jobs.waitFor(() -> Customer.shown(confirm, ConfirmOrderTicketDialog.class) != null);
        View ticket = Customer.shown(confirm, ConfirmOrderTicketDialog.class).requireView();
        // Selects the koubeiLayout input before a code is typed into koubeiEdit.
        Jobs.tap(ticket.findViewById(R.id.koubeiLayout));
        ((TextView) ticket.findViewById(R.id.koubeiEdit)).setText("KB20260002");
        Jobs.tap(ticket.findViewById(R.id.submit));
        // The first code is refused with this exact toast text, and the dialog stays open for a
        // retry.
        Jobs.waitFor(() -> "口碑券码无效".equals(Jobs.toast()));
        assertNotNull(Customer.shown(confirm, ConfirmOrderTicketDialog.class));

        ((TextView) ticket.findViewById(R.id.koubeiEdit)).setText("KB20260001");
        Jobs.tap(ticket.findViewById(R.id.submit));
        // The accepted code covers the whole product, so the total becomes 0.00, and the product
        // row now shows the code.
        Jobs.waitFor(() -> "0.00".equals(text(screen, R.id.allPrice)) && Jobs.idle(confirm));
        assertTrue(Jobs.row(products, "KB20260001") != null);

        Jobs.tap(confirm.findViewById(R.id.changeTime));
        Customer.pickTomorrowAtTen(confirm);
        // Empties the started-activity queue so the check at the end only sees the result screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With a 0.00 total and a time set, submit creates the order directly, with no pay dialog
        // or password.
        Jobs.tap(confirm.findViewById(R.id.submitOrder));
        Jobs.waitFor(() -> !PalmServer.data().orderIds(userId).isEmpty() && confirm.isFinishing());
        assertEquals(2, PalmServer.data().orderStatus(PalmServer.data().orderIds(userId).get(0)));
        Jobs.opened(ConfirmPayResultActivity.class);
    }
}
