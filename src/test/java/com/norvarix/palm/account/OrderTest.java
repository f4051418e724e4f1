/*
 * Drives the order screens against orders created at the server. book() creates an unpaid booking,
 * and PalmServer.data() moves it through paid, served and refunded. orders() opens My orders from
 * a Me tile. tab() selects a page, finds its OrderListFragment by the orderStatus argument in
 * TABS, and waits until the list holds the expected count or, for zero, shows its tip. The tests
 * act on rows and dialogs and wait for the server's order status to change before checking the
 * lists and the detail.
 */
package com.norvarix.palm.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelio.tablayoutlibrary.TabLayoutPager;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.CommentOrderActivity;
import com.norvarix.palm.account.order.MyOrderActivity;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.account.order.OrderListFragment;
import com.norvarix.palm.account.order.RefundOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My orders (MyOrderActivity, OrderListFragment), the detail, refund and review. */
@RunWith(PalmTestRunner.class)
public class OrderTest {
    private static final String PHONE = "13800000601";
    /**
     * The array is indexed by page position, and each entry is the orderStatus argument of that
     * page's fragment; the empty string marks the all-orders page.
     */
    private static final String[] TABS = {"", "PLACEORDER", "PAID", "DISPATCHED", "WAITEVALUATE", "FINISH"};

    /** An order booked at the server (Belle Studio Jing'an, Alice, a cut) and left unpaid; returns its id. */
    private static int book(String userId, String time) {
        String answer = Jobs.post("/venus/dtww/appOrder/dtwwCreateOrder", "{\"userId\":\"" + userId + "\",\"storeId\":11,"
                + "\"staffId\":101,\"orderSource\":2,\"payType\":2,\"isBook\":1,\"serverTime\":\"" + time + "\","
                + "\"orderProductList\":[{\"productId\":1001,\"productNumber\":1}]}");
        // An answer without an orderId of digits is left whole, and parseInt then throws
        // NumberFormatException.
        return Integer.parseInt(answer.replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1"));
    }

    /** Me → the order tile that opens My orders on a tab (goOrder all, goPay, goService, goConfirm, goComment). */
    private static MyOrderActivity orders(int tile) {
        // Every call builds a new MainActivity, so each returned MyOrderActivity loads its lists
        // fresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(tile) != null);
        return Jobs.tapOpens(main.findViewById(tile), MyOrderActivity.class);
    }

    /** The list of a tab (0 all ... 5 finished), once it shows the number of orders. */
    private static RecyclerView tab(MyOrderActivity orders, int index, int count) {
        ((TabLayoutPager) orders.findViewById(R.id.tabLayoutPager)).getViewPager().setCurrentItem(index);
        Jobs.waitFor(() -> fragment(orders, index) != null);
        View view = fragment(orders, index).getView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // A count of 0 cannot be told apart from an unloaded list, so the empty tip is awaited
        // instead, and the assert then confirms the list is empty.
        Jobs.waitFor(() -> count == 0 ? view.findViewById(R.id.tip).isShown() : list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static Fragment fragment(MyOrderActivity orders, int index) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // TABS[index] must exist, so index runs from 0 to 5; any other value throws
            // ArrayIndexOutOfBoundsException.
            if (f instanceof OrderListFragment && TABS[index].equals(f.getArguments().getString("orderStatus")) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Confirms the latest dialog (androidx AlertDialog). */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cast expects an androidx AlertDialog, and any other latest dialog throws
        // ClassCastException.
        Jobs.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** An unpaid and a paid order show in their tabs; cancelling the unpaid one moves it to the finished tab. */
    @Test
    public void ordersShowInTheirTabsAndAnUnpaidOneIsCancelled() {
        String userId = Jobs.registerAfresh(PHONE);
        // Two bookings are made an hour apart, and the second is marked paid, so the all page
        // shows 2 and the to-pay and paid pages show 1 each.
        int unpaid = book(userId, "2030-01-02 10:00:00");
        PalmServer.data().setOrderPaid(book(userId, "2030-01-02 11:00:00"));
        MyOrderActivity orders = orders(R.id.goOrder);
        tab(orders, 0, 2);
        tab(orders, 2, 1);
        // With no served or finished orders yet, these pages show their tip.
        tab(orders, 3, 0);
        tab(orders, 4, 0);
        tab(orders, 5, 0);
        RecyclerView toPay = tab(orders, 1, 1);
        View cancel = row(toPay, 0).findViewById(R.id.tv_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        Jobs.tap(cancel);
        confirmDialog();
        // The test waits for the server to record status 6 for the cancelled order before checking
        // the lists.
        Jobs.waitFor(() -> PalmServer.data().orderStatus(unpaid) == 6);
        // The to-pay page updates itself: its only order is gone, so its tip shows.
        Jobs.waitFor(() -> fragment(orders, 1).getView().findViewById(R.id.tip).isShown());
        RecyclerView finished = tab(orders, 5, 1);
        // The cancelled order is listed on the finished page with the cancelled label.
        assertEquals(orders.getString(R.string.order_canceled), text(row(finished, 0), R.id.tv_order_info));
    }

    /**
     * An order of the list opens its detail: status, store, price and its one service; the start
     * screen opens the same detail after a payment (option 1999), and only once when it is made anew.
     */
    @Test
    public void anOrderOpensItsDetail() {
        String userId = Jobs.registerAfresh(PHONE);
        int order = book(userId, "2030-01-02 10:00:00");
        PalmServer.data().setOrderPaid(book(userId, "2030-01-02 11:00:00"));
        MyOrderActivity orders = orders(R.id.goPay);
        // "All" tapped before the pages' first requests: the page dropped meanwhile takes no answer,
        // and asks once it shows again.
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that cannot be delivered are collected here instead of crashing, so the
        // test can assert that there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        tab(orders, 0, 2);
        tab(orders, 2, 1);
        RecyclerView toPay = tab(orders, 1, 1);
        OrderDetailActivity detail = Jobs.tapOpens(row(toPay, 0), OrderDetailActivity.class);
        Jobs.waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.orderStatus).isEmpty());
        assertEquals("待付款", text(detail.getWindow().getDecorView(), R.id.orderStatus));
        assertEquals("Belle Studio Jing'an", text(detail.getWindow().getDecorView(), R.id.storeName));
        // The price is that of the single product 1001 booked with the order.
        assertEquals("¥168.00", text(detail.getWindow().getDecorView(), R.id.orderRealPrice));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.projectRecyclerView)).getAdapter().getItemCount());
        // An unpaid order's main button offers direct payment.
        assertEquals(detail.getString(R.string.pay_directly), text(detail.getWindow().getDecorView(), R.id.confirm));

        // The queue is cleared so that the checks below see only activities started by the next
        // MainActivity.
        shadowOf(MyApplication.app).clearNextStartedActivities();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.app, MainActivity.class).putExtra("option", 1999).putExtra("orderId", order)).setup();
        // With option 1999 and an orderId, MainActivity opens that order's detail during its
        // start.
        OrderDetailActivity paid = Jobs.opened(OrderDetailActivity.class);
        Jobs.waitFor(() -> "待付款".equals(text(paid.getWindow().getDecorView(), R.id.orderStatus)));
        // Recreating keeps the same intent, and the next assertion requires that no second detail
        // is opened.
        main.recreate();
        assertNull(shadowOf(MyApplication.app).getNextStartedActivity());
        // The handler is reset before the assertion, so a failure does not leave it installed for
        // the next test.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A paid order's detail asks for a refund with a reason; no reason, or an empty other reason, is refused. */
    @Test
    public void aPaidOrderIsRefundedWithAReason() {
        String userId = Jobs.registerAfresh(PHONE);
        int paid = book(userId, "2030-01-02 10:00:00");
        PalmServer.data().setOrderPaid(paid);
        // goService lands on the paid page, index 2, which holds the one paid order.
        RecyclerView toServe = tab(orders(R.id.goService), 2, 1);
        OrderDetailActivity detail = Jobs.tapOpens(row(toServe, 0), OrderDetailActivity.class);
        Jobs.waitFor(() -> detail.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.apply_refund_order), text(detail.getWindow().getDecorView(), R.id.cancel));
        RefundOrderActivity refund = Jobs.tapOpens(detail.findViewById(R.id.cancel), RefundOrderActivity.class);
        RecyclerView reasons = refund.findViewById(R.id.reason);
        // There are four reasons, and tapping the last one reveals the free-text otherReason
        // field.
        Jobs.waitFor(() -> reasons.getAdapter().getItemCount() == 4);

        ShadowToast.reset();
        // Without a chosen reason, submit is refused and the screen stays open.
        Jobs.tap(refund.findViewById(R.id.submit));
        assertFalse(refund.isFinishing());
        Jobs.tap(row(reasons, 3));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.otherReason).getVisibility());
        // Choosing the other reason and leaving its text empty is refused as well.
        Jobs.tap(refund.findViewById(R.id.submit));
        assertFalse(refund.isFinishing());

        Jobs.tap(row(reasons, 0));
        Jobs.tap(refund.findViewById(R.id.submit));
        Jobs.waitFor(refund::isFinishing);
        // The detail refreshes after the refund screen closes and shows the status label for a
        // refund in progress.
        Jobs.waitFor(() -> "退款处理中".equals(text(detail.getWindow().getDecorView(), R.id.orderStatus)));
        // The refund is completed at the server only, and status 7 is read back from the server,
        // not from the app.
        PalmServer.data().setRefundDone(paid);
        assertEquals(7, PalmServer.data().orderStatus(paid));
    }

    /** A served order is confirmed in its tab, then reviewed; it then shows as finished. */
    @Test
    public void aServedOrderIsConfirmedThenReviewed() {
        String userId = Jobs.registerAfresh(PHONE);
        int order = book(userId, "2030-01-02 10:00:00");
        PalmServer.data().setOrderPaid(order);
        // The order is marked paid and then served, which places it on the to-confirm page, index
        // 3.
        PalmServer.data().setOrderServed(order);
        MyOrderActivity orders = orders(R.id.goConfirm);
        RecyclerView toConfirm = tab(orders, 3, 1);
        TextView confirm = row(toConfirm, 0).findViewById(R.id.tv_service_state);
        assertEquals(orders.getString(R.string.confirm_service), confirm.getText().toString());
        Jobs.tap(confirm);
        confirmDialog();
        // The test waits for the server to record status 5 after the confirmation.
        Jobs.waitFor(() -> PalmServer.data().orderStatus(order) == 5);

        // A fresh My orders is opened from goComment, and its page 4 holds the confirmed order
        // awaiting review.
        RecyclerView toReview = tab(orders(R.id.goComment), 4, 1);
        TextView review = row(toReview, 0).findViewById(R.id.tv_service_state);
        assertEquals(orders.getString(R.string.order_comment), review.getText().toString());
        CommentOrderActivity comment = Jobs.tapOpens(review, CommentOrderActivity.class);
        // The review screen lists three items, and submitting without changing them is accepted
        // and closes the screen.
        Jobs.waitFor(() -> ((RecyclerView) comment.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        Jobs.tap(comment.findViewById(R.id.submit));
        Jobs.waitFor(comment::isFinishing);
        RecyclerView finished = tab(orders(R.id.goOrder), 5, 1);
        // After the review, the order is listed on the finished page with the finished label.
        assertEquals(orders.getString(R.string.order_finished), text(row(finished, 0), R.id.tv_order_info));
    }
}
