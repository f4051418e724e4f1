/*
 * Covers the coupon flows from three entry points: the Me tab's coupon tile, the coupon centre,
 * and the coupon row of the order confirm screen. Coupons are taken either through the UI or
 * directly at the server by take(), which posts a card type id and parses the returned code to its
 * number. The tab helpers select pager page status minus one and find the fragment by its status
 * argument once it has a view. Orders created at the server are marked paid through
 * PalmServer.data(), so the paid order's coupon can be checked in the used tab.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.tablayoutlibrary.TabLayoutPager;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.coupon.CouponListFragment;
import com.norvarix.palm.account.coupon.CouponQRCodeActivity;
import com.norvarix.palm.account.coupon.GetCouponActivity;
import com.norvarix.palm.account.coupon.MyCouponActivity;
import com.norvarix.palm.appointment.ConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My coupons (MyCouponActivity, CouponListFragment), the coupon centre and picking one for an order. */
@RunWith(PalmTestRunner.class)
public class CouponTest {
    private static final String PHONE = "13800000501";

    /**
     * Every call opens a new MyCouponActivity, so a later call sees lists loaded after coupons
     * were taken.
     */
    private static MyCouponActivity myCoupons(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(R.id.coupon) != null);
        return Jobs.tapOpens(main.findViewById(R.id.coupon), MyCouponActivity.class);
    }

    /** The list of the tab with the coupon status (1 unused, 2 used, 3 expired), once it has loaded. */
    private static RecyclerView tab(MyCouponActivity coupons, int status) {
        ((TabLayoutPager) coupons.findViewById(R.id.tabLayoutPager)).getViewPager().setCurrentItem(status - 1);
        Jobs.waitFor(() -> fragment(coupons, status) != null);
        return fragment(coupons, status).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment fragment(MyCouponActivity coupons, int status) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // A fragment matches on the status argument it was created with, and only once its
            // view exists, so the caller can read its views right away.
            if (f instanceof CouponListFragment && f.getArguments().getInt("status") == status && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only after the list has laid out that position, so the wait keeps
        // itemView from being read off a null holder.
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The order's coupon row of the confirm screen (its products' rows use the same id). */
    private static TextView orderCoupon(View view) {
        // This is a depth-first search from the content root; the first discountCoupon found is
        // returned.
        if (view.getId() == R.id.discountCoupon) {
            return (TextView) view;
        }
        // RecyclerViews are never entered, so the product rows' views that reuse the
        // discountCoupon id are skipped and only the order's row can match.
        if (view instanceof android.view.ViewGroup && !(view instanceof RecyclerView)) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = orderCoupon(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes a coupon (card type) for the user at the server, as the coupon centre does; returns its id. */
    private static int take(String userId, int cardTypeId) {
        String answer = Jobs.post("/venus/card/buyvitual", "{\"userId\":\"" + userId + "\",\"cardTypeId\":\"" + cardTypeId + "\"}");
        // The answer's data field holds CP followed by digits, and the regex keeps only the
        // digits, so "data":"CP42" gives 42. An answer of any other shape is left whole, and
        // parseInt then throws NumberFormatException.
        return Integer.parseInt(answer.replaceAll(".*\"data\":\"CP(\\d+)\".*", "$1"));
    }

    /**
     * My coupons → coupon centre: a coupon is taken with its button, which then shows it taken; the
     * unused tab then holds it, and its code opens the barcode and QR code of its number.
     */
    @Test
    public void couponCentreGivesACouponThatShowsWithItsCode() {
        Jobs.registerAfresh(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCouponActivity coupons = myCoupons(main);
        // A fresh user has no coupons, so the unused page shows its empty tip before anything is
        // taken.
        Jobs.waitFor(() -> fragment(coupons, 1) != null && fragment(coupons, 1).getView().findViewById(R.id.tip).isShown());

        GetCouponActivity centre = Jobs.tapOpens(coupons.findViewById(R.id.couponCenter), GetCouponActivity.class);
        RecyclerView offers = centre.findViewById(R.id.swipe_target);
        // The centre offers two card types, and the first row is the one taken.
        Jobs.waitFor(() -> count(offers) == 2);
        TextView take = row(offers, 0).findViewById(R.id.getCoupon);
        assertEquals(centre.getString(R.string.receive), take.getText().toString());
        Jobs.tap(take);
        // The button text changes to the centre's taken label only after the take request has
        // succeeded.
        Jobs.waitFor(() -> "已领取".equals(((TextView) row(offers, 0).findViewById(R.id.getCoupon)).getText().toString()));

        MyCouponActivity again = myCoupons(main);
        RecyclerView unused = tab(again, 1);
        Jobs.waitFor(() -> count(unused) == 1);
        View code = row(unused, 0).findViewById(R.id.code);
        // The code button shows on unused coupons; the used-tab test expects it GONE.
        assertEquals(View.VISIBLE, code.getVisibility());
        CouponQRCodeActivity qr = Jobs.tapOpens(code, CouponQRCodeActivity.class);
        // The QR screen shows the coupon code with its CP prefix and draws both the QR code and
        // the barcode.
        assertTrue(((TextView) qr.findViewById(R.id.code)).getText().toString().startsWith("CP"));
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.qrCode)).getDrawable());
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.barCode)).getDrawable());
    }

    /** A coupon used on a paid order moves to the used tab (the coupon centre shows it used); the unused one stays; none is expired. */
    @Test
    public void couponsSortIntoUnusedUsedAndExpiredTabs() {
        String userId = Jobs.registerAfresh(PHONE);
        // The card type 11 coupon goes on the order, and the card type 12 coupon stays unused.
        int cut = take(userId, 11);
        take(userId, 12);
        // couponId is the number take() returned, which ties this coupon to the order at the
        // server.
        String order = Jobs.post("/venus/dtww/appOrder/dtwwCreateOrder", "{\"userId\":\"" + userId + "\",\"storeId\":11,"
                + "\"orderSource\":2,\"payType\":2,\"couponId\":" + cut + ",\"orderProductList\":[{\"productId\":1001,\"productNumber\":1}]}");
        // orderId is read from the answer with the same regex approach as take(). Marking the
        // order paid is the step after which the test expects its coupon in the used tab.
        PalmServer.data().setOrderPaid(Integer.parseInt(order.replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1")));

        MyCouponActivity coupons = myCoupons(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView unused = tab(coupons, 1);
        Jobs.waitFor(() -> count(unused) == 1);
        RecyclerView used = tab(coupons, 2);
        Jobs.waitFor(() -> count(used) == 1);
        assertEquals(View.GONE, row(used, 0).findViewById(R.id.code).getVisibility());
        RecyclerView expired = tab(coupons, 3);
        // The tip is awaited rather than the count, because a count of 0 is also true before the
        // list has loaded.
        Jobs.waitFor(() -> fragment(coupons, 3).getView().findViewById(R.id.tip).isShown());
        assertEquals(0, count(expired));

        GetCouponActivity centre = Robolectric.buildActivity(GetCouponActivity.class).setup().get();
        RecyclerView offers = centre.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> count(offers) == 2);
        // The centre's first row reflects the used coupon in its button text.
        assertEquals("已使用", ((TextView) row(offers, 0).findViewById(R.id.getCoupon)).getText().toString());
    }

    /**
     * Confirming an order → coupon: the picker lists the usable coupon first and the other with its
     * reason; picking it returns it (request 10001) and the order shows it.
     */
    @Test
    public void aCouponIsPickedForAnOrder() {
        String userId = Jobs.registerAfresh(PHONE);
        // Two coupons are taken, of card types 12 and 11, and only one of them is expected to be
        // usable on this order.
        take(userId, 12);
        take(userId, 11);
        String body = "{\"userId\":\"" + userId + "\",\"storeId\":11,\"storeName\":\"Belle Studio Jing'an\",\"orderSource\":2,"
                + "\"orderProductList\":[{\"productId\":1001,\"productNumber\":1,\"price\":168.0,\"productName\":\"Cut and style\"}]}";
        // The order reaches the confirm screen as the dataJson extra, in the create call's JSON
        // shape plus display fields such as storeName, price and productName.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(MyApplication.app, ConfirmOrderActivity.class).putExtra("dataJson", body)).setup().get();
        TextView coupon = orderCoupon(confirm.findViewById(android.R.id.content));
        // Waiting for text ensures the confirm screen has filled the coupon row before it is
        // tapped.
        Jobs.waitFor(() -> !coupon.getText().toString().isEmpty());
        MyCouponActivity picker = Jobs.tapOpens(coupon, MyCouponActivity.class);
        RecyclerView list = picker.findViewById(R.id.content).findViewById(R.id.recyclerView);
        Jobs.waitFor(() -> count(list) == 2);
        // Row 1 is the coupon that cannot be used, so it shows its disable reason.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.disable_reason).getVisibility());
        Jobs.tap(row(list, 1));
        // Tapping the unusable coupon leaves the picker open.
        assertFalse(picker.isFinishing());
        Jobs.tap(row(list, 0));
        assertTrue(picker.isFinishing());
        // Jobs.returnResult passes the picker's result back to the confirm screen, which then
        // writes the chosen coupon into its row.
        Jobs.returnResult(confirm, picker);
        // The row joins the coupon's name with its discount amount.
        assertEquals("30 off a cut -¥30.0", coupon.getText().toString());
    }
}
