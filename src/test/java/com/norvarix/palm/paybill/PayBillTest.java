/*
 * Exercises the wallet and bill payment flow against the server data that tests read back through
 * PalmServer.data(): stores, bills, order owners, order status and card balances. The wallet opens
 * from the home tab, and its rows open the bill screen. There, a store must be picked through
 * StoreActivity before a hand number finds a bill, and payment then goes through
 * ConfirmOrderActivity and its pay dialog. Each screen leads to the next, so the steps keep this
 * order.
 */
package com.norvarix.palm.paybill;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.appointment.ConfirmOrderActivity;
import com.norvarix.palm.appointment.ConfirmPayDialog;
import com.norvarix.palm.appointment.Customer;
import com.norvarix.palm.home.HomeFragment;
import com.norvarix.palm.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(PalmTestRunner.class)
public class PayBillTest {

    /**
     * Reads a TextView's text by id; an id that is missing, or that is not a TextView, fails here
     * rather than in the assert.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home tab's "buy order" button, as the user reaches the wallet. */
    private static View homeButton(MainActivity main) {
        // The home fragment is looked up with its class name as tag; requireView throws
        // IllegalStateException if that fragment has no view yet.
        View home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
        return home.findViewById(R.id.buyOrder);
    }

    /** Presses the hand-number field's keyboard action, as the layout sets it. */
    private static void pressKeyboardAction(EditText field) {
        // Keeps only the action bits of the field's imeOptions and drops the flags. For example,
        // actionSearch with flagNoExtractUi (0x10000003) passes 3, the search action, to the
        // field's editor listener.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Jobs.waitFor(() -> true);
    }

    /**
     * The home tab's buy-order button asks a logged-out user to log in; for a member it opens the
     * wallet (PayBillActivity) with the card and its payment code, which can be switched to the
     * user's own code and back.
     */
    @Test
    public void walletShowsTheCardAndItsPaymentCodes() {
        PalmServer.data().reset();
        // The guest main screen is built before Customer.withCard, so the buy-order tap still
        // lands on login.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.tapOpens(homeButton(guest), LoginActivity.class);

        String userId = Customer.withCard();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayBillActivity wallet = Jobs.tapOpens(homeButton(main), PayBillActivity.class);
        // The card's own code, starting 5001, is what tv_userId shows first; it is saved so that
        // the switch back can be compared with it.
        Jobs.waitFor(() -> text(wallet, R.id.tv_userId).startsWith("5001"));
        assertEquals("Gold card", text(wallet, R.id.card_name));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.vip_card_layout).getVisibility());
        String cardCode = text(wallet, R.id.tv_userId);

        Jobs.tap(wallet.findViewById(R.id.second_click_view));
        assertEquals("DMQR03://" + userId, text(wallet, R.id.tv_userId));
        Jobs.tap(wallet.findViewById(R.id.first_click_view));
        assertEquals(cardCode, text(wallet, R.id.tv_userId));
    }

    /**
     * Paying a bill by card: the wallet's card opens OrderInformationActivity; a hand number needs a
     * store first (StoreActivity, result 1067, the card's brand only); the bill the store opened
     * under that number is taken over, re-priced for the card (168 × 0.8) and paid through
     * ConfirmOrderActivity behind the payment password.
     */
    @Test
    public void storeBillIsFoundByHandNumberAndPaidByCard() {
        String userId = Customer.withCard();
        // Opens a store bill whose hand number is 88, the number typed below; the returned bill id
        // is later matched against the shown order number.
        String bill = PalmServer.data().createStoreBill(11, 101, 88, 1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayBillActivity wallet = Jobs.tapOpens(homeButton(main), PayBillActivity.class);
        Jobs.waitFor(() -> "Gold card".equals(text(wallet, R.id.card_name)));
        OrderInformationActivity bills = Jobs.tapOpens(wallet.findViewById(R.id.vip_card_layout), OrderInformationActivity.class);
        Jobs.waitFor(() -> Jobs.idle(bills));

        EditText hand = bills.findViewById(R.id.hand_card);
        hand.setText("88");
        pressKeyboardAction(hand);
        // With no store picked, the hand-number lookup only shows the update-store hint.
        assertEquals(bills.getString(R.string.update_store_information), Jobs.toast());

        StoreActivity stores = Jobs.tapOpens(bills.findViewById(R.id.change_store), StoreActivity.class);
        // The picker is limited to brand 1, the card's brand, and lists two stores.
        assertEquals(1, stores.getIntent().getIntExtra("brandId", 0));
        RecyclerView storeList = stores.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> storeList.getChildCount() == 2 && Jobs.row(storeList, "Belle Studio Jing'an") != null);
        Jobs.tap(Jobs.row(storeList, "Belle Studio Jing'an"));
        // The picked store comes back to the bill screen as an activity result and is shown on the
        // change_store button.
        Jobs.returnResult(bills, stores);
        assertEquals("Belle Studio Jing'an", text(bills, R.id.change_store));

        pressKeyboardAction(hand);
        // The same key press now finds the bill at the card price. The balance asserted after
        // paying is 2600 − 134.40 = 2465.60.
        Jobs.waitFor(() -> text(bills, R.id.order_number).endsWith(bill) && "¥134.40".equals(text(bills, R.id.order_price)));
        // The bill has been taken over, so it is now the user's first listed order.
        int orderId = PalmServer.data().orderIds(userId).get(0);
        Jobs.waitFor(() -> Jobs.withText(bills.getWindow().getDecorView(), bills.getString(R.string.order_apply_details_staff_name) + ":Alice") != null);

        ConfirmOrderActivity confirm = Jobs.tapOpens(bills.findViewById(R.id.go_pay), ConfirmOrderActivity.class);
        Jobs.waitFor(() -> Jobs.idle(confirm));
        Jobs.tap(confirm.findViewById(R.id.submitOrder));
        Jobs.waitFor(() -> Customer.shown(confirm, ConfirmPayDialog.class) != null);
        View pay = Customer.shown(confirm, ConfirmPayDialog.class).requireView();
        RecyclerView cards = pay.findViewById(R.id.recyclerView);
        // The pay dialog holds one card, already checked, so goPay needs no selection before the
        // password.
        Jobs.waitFor(() -> cards.getChildCount() == 1 && ((android.widget.CheckBox) cards.getChildAt(0).findViewById(R.id.selectCheck)).isChecked());
        assertEquals("¥134.40", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        Jobs.tap(pay.findViewById(R.id.goPay));
        Customer.enterPassword(Customer.PASSWORD);
        Jobs.waitFor(() -> PalmServer.data().orderStatus(orderId) == 2);
        assertEquals(2600 - 134.40, PalmServer.data().cardBalance("88000001"), 0.001);
        Jobs.waitFor(confirm::isFinishing);
        assertTrue(bills.isFinishing());
        // Paying closes the confirm screen and also the bill screen and wallet behind it.
        assertTrue(wallet.isFinishing());
    }

    /** A bill another user has taken is taken over only after the user confirms: cancelling leaves it with the other user. */
    @Test
    public void billOfAnotherUserIsTakenOverOnlyWhenConfirmed() {
        String userId = Customer.withCard();
        String bill = PalmServer.data().createStoreBill(11, 101, 77, 1001);
        String otherId = Jobs.register("13600000021");
        OrderInformationActivity first = findBill(77);
        Jobs.waitFor(() -> text(first, R.id.order_number).endsWith(bill));
        // The other user, registered last, is the one logged in for this first lookup, so the bill
        // becomes theirs.
        assertEquals(1, PalmServer.data().orderIds(otherId).size());

        Jobs.login(Customer.PHONE);
        assertEquals(userId, MyApplication.app.getAppUtils().getUserId());
        OrderInformationActivity bills = findBill(77);
        // Looking up a bill that someone else owns shows a confirm dialog; the negative button
        // leaves the owners of the bill unchanged.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, PalmServer.data().orderIds(otherId).size());
        assertTrue(PalmServer.data().orderIds(userId).isEmpty());

        // Pressing the key action again on the same screen repeats the lookup and the dialog;
        // confirming moves the bill to this user.
        pressKeyboardAction(bills.findViewById(R.id.hand_card));
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> text(bills, R.id.order_number).endsWith(bill));
        assertEquals(1, PalmServer.data().orderIds(userId).size());
        assertTrue(PalmServer.data().orderIds(otherId).isEmpty());
    }

    /** Opens the bills from the wallet's Alipay row, picks Belle Studio Jing'an and looks the hand number up. */
    private static OrderInformationActivity findBill(int hand) {
        // Builds its own wallet on each call, so it can be used once per logged-in user. It
        // returns right after the key press, and callers wait for the order number or the dialog
        // themselves.
        PayBillActivity wallet = Robolectric.buildActivity(PayBillActivity.class).setup().get();
        Jobs.waitFor(() -> Jobs.idle(wallet));
        OrderInformationActivity bills = Jobs.tapOpens(wallet.findViewById(R.id.zfb_pay_layout), OrderInformationActivity.class);
        Jobs.waitFor(() -> Jobs.idle(bills));
        StoreActivity stores = Jobs.tapOpens(bills.findViewById(R.id.change_store), StoreActivity.class);
        RecyclerView storeList = stores.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> Jobs.row(storeList, "Belle Studio Jing'an") != null);
        Jobs.tap(Jobs.row(storeList, "Belle Studio Jing'an"));
        Jobs.returnResult(bills, stores);
        EditText field = bills.findViewById(R.id.hand_card);
        field.setText(String.valueOf(hand));
        pressKeyboardAction(field);
        return bills;
    }
}
