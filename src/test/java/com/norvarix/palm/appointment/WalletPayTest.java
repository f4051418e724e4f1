/*
 * Takes a confirmed order to the pay dialog and checks what each wallet choice does to the order
 * in the PalmServer data. payDialog is the shared path that every test must go through before
 * tapping a wallet: it waits for the 168.00 total, chooses a time, submits, then switches the
 * dialog to its wallet tab. PayTask's test result is shared static state. Each test that sets it
 * relies on unpaidAgain to clear it, so the next test again gets an unpaid answer.
 */
package com.norvarix.palm.appointment;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class WalletPayTest {
    /**
     * Runs after every test, so a success result set in one test never leaks into the next.
     */
    @After
    public void unpaidAgain() {
        PayTask.setResultForTests(null);
    }

    /** Confirms the order with a time and opens its pay dialog on the wallet tab. */
    private static View payDialog(ConfirmOrderActivity confirm) {
        // The wait needs both an idle screen and the total shown as "168.00", so the order is
        // never submitted before its price has loaded.
        Jobs.waitFor(() -> Jobs.idle(confirm) && "168.00".equals(ConfirmOrderTest.text(confirm.getWindow().getDecorView(), R.id.allPrice)));
        Jobs.tap(confirm.findViewById(R.id.changeTime));
        Customer.pickTomorrowAtTen(confirm);
        Jobs.tap(confirm.findViewById(R.id.submitOrder));
        Jobs.waitFor(() -> Customer.shown(confirm, ConfirmPayDialog.class) != null);
        View pay = Customer.shown(confirm, ConfirmPayDialog.class).requireView();
        // The dialog opens on another tab; otherLayout switches to the wallet choices that
        // weixinPay and alipayPay belong to.
        Jobs.tap(pay.findViewById(R.id.otherLayout));
        return pay;
    }

    /**
     * WeChat (not installed here) and Alipay (the stand-in wallet answers unpaid) leave the order
     * unpaid: WeChat says it is missing and keeps the dialog; Alipay's failure opens the order's
     * detail and closes the purchase screens.
     */
    @Test
    public void walletPaymentsEndUnpaid() {
        // Each test registers its own mobile number, so orderIds(userId) only lists this test's
        // orders.
        String userId = Jobs.registerAfresh("13600000011");
        ConfirmOrderActivity confirm = ConfirmOrderTest.confirmOrder(userId);
        View pay = payDialog(confirm);

        Jobs.tap(pay.findViewById(R.id.weixinPay));
        Jobs.waitFor(() -> Jobs.idle(confirm));
        Jobs.tap(pay.findViewById(R.id.goPay));
        // The order is created on the server before the wallet is tried, so the wait covers both
        // the toast and the order appearing.
        Jobs.waitFor(() -> confirm.getString(R.string.str_wx_not_installed).equals(Jobs.toast()) && !PalmServer.data().orderIds(userId).isEmpty());
        int orderId = PalmServer.data().orderIds(userId).get(0);
        // Status 1 is the order's state right after submit; the same value is asserted after the
        // failed Alipay attempt, so neither wallet changed it.
        assertEquals(1, PalmServer.data().orderStatus(orderId));
        assertNotNull(Customer.shown(confirm, ConfirmPayDialog.class));

        Jobs.tap(pay.findViewById(R.id.alipayPay));
        Jobs.waitFor(() -> Jobs.idle(confirm));
        // Clearing the started-activity queue means the activity found afterwards is the one this
        // tap opened, not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(pay.findViewById(R.id.goPay));
        Jobs.waitFor(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.pay_fail_not_refresh_hint), Jobs.toast());
        // Still one order: the second wallet reuses the order already created instead of
        // submitting another.
        assertEquals(1, PalmServer.data().orderIds(userId).size());
        assertEquals(1, PalmServer.data().orderStatus(orderId));
        // A payment record exists even though the order stays unpaid.
        assertFalse(PalmServer.data().paymentIds().isEmpty());
        OrderDetailActivity detail = Jobs.opened(OrderDetailActivity.class);
        assertEquals(orderId, detail.getIntent().getIntExtra("orderId", 0));
    }

    /**
     * When Alipay reports the payment done, the result screen polls the pay status: it waits while
     * the server still has the order unpaid and shows the result once the payment notice arrives.
     */
    @Test
    public void payResultWaitsForThePaymentNotice() {
        String userId = Jobs.registerAfresh("13600000012");
        ConfirmOrderActivity confirm = ConfirmOrderTest.confirmOrder(userId);
        View pay = payDialog(confirm);
        Jobs.tap(pay.findViewById(R.id.alipayPay));
        Jobs.waitFor(() -> Jobs.idle(confirm));
        PayTask.setResultForTests("resultStatus={9000};memo={};result={}");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(pay.findViewById(R.id.goPay));
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConfirmPayResultActivity result = Jobs.opened(ConfirmPayResultActivity.class);
        int orderId = PalmServer.data().orderIds(userId).get(0);
        assertEquals(orderId, result.getIntent().getIntExtra("orderId", 0));

        // The always-true condition gives one pass through Jobs.waitFor, so the result screen's
        // first pay-status poll has run before the check.
        Jobs.waitFor(() -> true);
        assertEquals(View.INVISIBLE, result.findViewById(R.id.commentOrder).getVisibility());
        // The next poll picks up the order marked paid on the server; until then commentOrder
        // stays invisible.
        PalmServer.data().setOrderPaid(orderId);
        Jobs.waitFor(() -> result.findViewById(R.id.commentOrder).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.home).getVisibility());
        OrderDetailActivity detail = Jobs.tapOpens(result.findViewById(R.id.commentOrder), OrderDetailActivity.class);
        assertEquals(orderId, detail.getIntent().getIntExtra("orderId", 0));
    }
}
