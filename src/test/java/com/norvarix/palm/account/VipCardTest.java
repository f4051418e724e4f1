/*
 * Robolectric tests of the member-card screens, driven from the Me tab of MainActivity against the
 * stub PalmServer. Most tests register PHONE afresh and then set up server state either by posting
 * straight to its endpoints (bind, buy, verification) or through PalmServer.data(). They reach the
 * card's detail through detail() and check toasts, visibility and the server's payments and
 * balances. Payments made through the app are never marked paid, so recharges, purchases and
 * upgrades made in the UI stay unpaid.
 */
package com.norvarix.palm.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.AuthorityVipCardListActivity;
import com.norvarix.palm.account.vipcard.BindVipCardActivity;
import com.norvarix.palm.account.vipcard.BuyVipCardDetailActivity;
import com.norvarix.palm.account.vipcard.RechargeVipCardActivity;
import com.norvarix.palm.account.vipcard.VIPCardConsumeActivity;
import com.norvarix.palm.account.vipcard.VIPUpgradeActivity;
import com.norvarix.palm.account.vipcard.VIPUpgradeDetailActivity;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.account.vipcard.VipCardDetailActivity;
import com.norvarix.palm.account.vipcard.VipCardListActivity;
import com.norvarix.palm.account.vipcard.VipCardToCourseListActivity;
import com.norvarix.palm.appointment.VVIPAppointmentActivity;
import com.norvarix.palm.paybill.PayBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My member cards (VipCardActivity) and the screens they open. */
@RunWith(PalmTestRunner.class)
public class VipCardTest {
    /**
     * This is the user's own phone, which gets a fresh account in most tests.
     */
    private static final String PHONE = "13800000701";
    /** The seeded Gold card of Belle Studio (balance 2600), whose codes go to 13700000001. */
    private static final String GOLD = "88000001";

    /**
     * A new MainActivity is built on each call. Checking the tabMe button switches to the Me tab,
     * whose vipCard entry appears once the tab's content is in place.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        Jobs.waitFor(() -> main.findViewById(R.id.vipCard) != null);
        return main;
    }

    /** Binds a card to the user at the server with the code sent to the card's phone, as BindVipCardActivity does. */
    private static void bind(String userId, String cardNum, String cardPhone) {
        // The first post makes the server send a code to the card's phone. The second post reads
        // that code back, so the two calls must run in this order.
        Jobs.post("/venus/card/sendBindMsgNew", "{\"cardNum\":\"" + cardNum + "\",\"userId\":\"" + userId + "\"}");
        Jobs.post("/venus/card/memberbindCard", "{\"cardNum\":\"" + cardNum + "\",\"userId\":\"" + userId + "\",\"code\":\""
                + PalmServer.data().lastSmsCode(cardPhone) + "\",\"phone\":\"" + cardPhone + "\"}");
    }

    private static int rows(ListView list) {
        // A list whose adapter isn't set yet counts as having 0 rows, so waits on row counts don't
        // fail before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Me → cards → the first card's detail. */
    private static VipCardDetailActivity detail() {
        VipCardActivity cards = Jobs.tapOpens(meTab().findViewById(R.id.vipCard), VipCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        // detail() assumes the user has exactly one card. With none or several, the wait never
        // ends.
        Jobs.waitFor(() -> rows(list) == 1);
        // Clearing the recorded starts makes the next started activity the detail opened by the
        // item click, not an earlier screen.
        shadowOf(MyApplication.app).clearNextStartedActivities();
        shadowOf(list).performItemClick(0);
        VipCardDetailActivity detail = Jobs.opened(VipCardDetailActivity.class);
        // A non-empty card name shows that the detail has loaded, and the idle wait lets its
        // remaining requests finish before a test taps on it.
        Jobs.waitFor(() -> !((TextView) detail.findViewById(R.id.card_name)).getText().toString().isEmpty());
        Jobs.waitFor(() -> Jobs.idle(detail));
        return detail;
    }

    private static void chooseItem(int which) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The item index follows the dialog's order. As the recharge test uses it, 0 is Alipay and
        // 1 is WeChat.
        shadowOf(menu).clickOnItem(which);
    }

    /**
     * No card yet: binding asks for the card number (an unknown one is refused, a corrected one is
     * looked up again), then a code sent to the card's phone; the list then shows the card, and
     * picking it for paying a bill returns it.
     */
    @Test
    public void aCardIsBoundWithItsCodeAndPickedForPaying() {
        Jobs.registerAfresh(PHONE);
        MainActivity main = meTab();
        VipCardActivity cards = Jobs.tapOpens(main.findViewById(R.id.vipCard), VipCardActivity.class);
        Jobs.waitFor(() -> cards.findViewById(R.id.no_card_layout).isShown());

        BindVipCardActivity bind = Jobs.tapOpens(cards.findViewById(R.id.bind_vip_card), BindVipCardActivity.class);
        ((EditText) bind.findViewById(R.id.cardNum)).setText("88009999");
        // Earlier toasts are cleared, so the wait below is met only by the toast that refuses the
        // unknown number 88009999.
        ShadowToast.reset();
        Jobs.tap(bind.findViewById(R.id.confirmBindCard));
        Jobs.waitFor(() -> Jobs.toast() != null);
        // The refused number never opens the code field.
        assertEquals(View.GONE, bind.findViewById(R.id.codeLayout).getVisibility());

        ((EditText) bind.findViewById(R.id.cardNum)).setText("88000002");
        Jobs.tap(bind.findViewById(R.id.confirmBindCard));
        // Number 88000002 is known, so the code field opens and a code goes to that card's phone.
        // The card is never confirmed, so it isn't bound.
        Jobs.waitFor(() -> bind.findViewById(R.id.codeLayout).isShown() && PalmServer.data().lastSmsCode("13700000002") != null);
        Jobs.waitFor(() -> Jobs.idle(bind));
        ((EditText) bind.findViewById(R.id.cardNum)).setText(GOLD);
        Jobs.tap(bind.findViewById(R.id.confirmBindCard));
        // Changing the number to GOLD and confirming again looks the card up anew and sends a
        // fresh code, this time to 13700000001.
        Jobs.waitFor(() -> bind.findViewById(R.id.codeLayout).isShown() && PalmServer.data().lastSmsCode("13700000001") != null);
        Jobs.waitFor(() -> Jobs.idle(bind));
        ((EditText) bind.findViewById(R.id.authCode)).setText(PalmServer.data().lastSmsCode("13700000001"));
        Jobs.tap(bind.findViewById(R.id.confirmBindCard));
        Jobs.waitFor(bind::isFinishing);
        // The bind screen's result is passed back to the card list, which then shows the one bound
        // card.
        Jobs.returnResult(cards, bind);
        ListView list = cards.findViewById(R.id.listview);
        Jobs.waitFor(() -> rows(list) == 1);

        PayBillActivity pay = Jobs.tapOpens(main.findViewById(R.id.buyOrder), PayBillActivity.class);
        VipCardActivity pick = Jobs.tapOpens(pay.findViewById(R.id.change_card), VipCardActivity.class);
        // Opened from the bill to change the card, the same list screen shows its bottom bar,
        // which the plain list doesn't.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.bottom).getVisibility());
        ListView choices = pick.findViewById(R.id.listview);
        Jobs.waitFor(() -> rows(choices) == 1);
        shadowOf(choices).performItemClick(0);
        // In picking mode a tap on a row ends the list screen at once, and the bill then shows the
        // chosen card's name.
        assertTrue(pick.isFinishing());
        Jobs.waitFor(() -> ((TextView) pay.findViewById(R.id.card_name)).getText().toString().equals("Gold card"));
    }

    /** The card list shows ten cards a page; loading more adds the next page. */
    @Test
    public void theCardListPagesByTen() {
        String userId = Jobs.registerAfresh(PHONE);
        for (int i = 0; i < 11; i++) {
            // Each buy creates one payment. paymentIds().get(i) therefore pairs the i-th buy with
            // its own payment, which holds only while the list starts empty for this user.
            Jobs.post("/venus/card/buy", "{\"userId\":\"" + userId + "\",\"cardTypeId\":\"1\",\"paytpe\":\"ZHIFUBAO\"}");
            PalmServer.data().setPaymentPaid(PalmServer.data().paymentIds().get(i));
        }
        VipCardActivity cards = Jobs.tapOpens(meTab().findViewById(R.id.vipCard), VipCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        Jobs.waitFor(() -> rows(list) == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) cards.findViewById(R.id.ptr)).autoLoadMore();
        // Eleven paid cards make one full page of 10 plus a second page of 1.
        Jobs.waitFor(() -> rows(list) == 11);
    }

    /**
     * A card's detail shows the card; a course it offers is bought with the card, which then shows
     * in the card's history and in its courses, and a course there books through the start screen (option 32).
     */
    @Test
    public void aCourseBoughtWithTheCardShowsInItsHistoryAndBooks() {
        String userId = Jobs.registerAfresh(PHONE);
        bind(userId, GOLD, "13700000001");
        VipCardDetailActivity detail = detail();
        assertEquals("Gold card", ((TextView) detail.findViewById(R.id.card_name)).getText().toString());
        // GOLD is seeded with a balance of 2600.
        assertTrue(((TextView) detail.findViewById(R.id.card_balance)).getText().toString().startsWith("2600"));

        RecyclerView offers = detail.findViewById(R.id.recyclerview);
        Jobs.waitFor(() -> offers.getAdapter().getItemCount() == 1);
        Jobs.waitFor(() -> offers.findViewHolderForAdapterPosition(0) != null);
        Jobs.tap(offers.findViewHolderForAdapterPosition(0).itemView);
        // Confirming the dialog buys the course with the card. The balance drops from 2600 to
        // 2300, so the course costs 300.
        Jobs.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Jobs.waitFor(() -> PalmServer.data().cardBalance(GOLD) == 2300);

        VIPCardConsumeActivity history = Jobs.tapOpens(detail.findViewById(R.id.consumption_history_layout),
                VIPCardConsumeActivity.class);
        RecyclerView consumed = history.findViewById(R.id.recyclerView);
        // The course purchase is the one entry in the card's consumption history.
        Jobs.waitFor(() -> consumed.getAdapter().getItemCount() == 1);

        VipCardToCourseListActivity courses = Jobs.tapOpens(detail.findViewById(R.id.my_course_layout),
                VipCardToCourseListActivity.class);
        RecyclerView list = courses.findViewById(R.id.recyclerview);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        MainActivity main = Jobs.tapOpens(list.findViewHolderForAdapterPosition(0).itemView, MainActivity.class);
        // A course row opens MainActivity with option 32, which then starts the appointment
        // screen.
        assertEquals(32, main.getIntent().getIntExtra("option", 0));
        VVIPAppointmentActivity book = Jobs.opened(VVIPAppointmentActivity.class);
        // The booking screen is given the course's cardSubId. The default of 0 stands for a
        // missing extra.
        assertTrue(book.getIntent().getIntExtra("cardSubId", 0) != 0);
    }

    /**
     * Recharging with no number or below the card's least amount is refused; a recharge by Alipay
     * stays unpaid, one by WeChat says WeChat is not installed.
     */
    @Test
    public void aRechargeEndsUnpaid() {
        String userId = Jobs.registerAfresh(PHONE);
        bind(userId, GOLD, "13700000001");
        RechargeVipCardActivity recharge = Jobs.tapOpens(detail().findViewById(R.id.card_recharge), RechargeVipCardActivity.class);
        // The recharge info text fills in once the card's recharge terms have loaded, so the
        // amount checks below run against them.
        Jobs.waitFor(() -> !((TextView) recharge.findViewById(R.id.card_recharge_info)).getText().toString().isEmpty());
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText(".");
        Jobs.tap(recharge.findViewById(R.id.immediately_recharge));
        // This toast is checked without a wait, because the refusal happens at once on the tap.
        assertEquals(recharge.getString(R.string.plz_input_recharge_amount), Jobs.toast());

        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("100");
        // The previous toast is cleared, so the check below reads the new refusal and not the
        // missing-amount message.
        ShadowToast.reset();
        Jobs.tap(recharge.findViewById(R.id.immediately_recharge));
        // 100 is below the card's least recharge amount. The toast begins with that message and
        // then gives the amount.
        assertTrue(Jobs.toast().startsWith(recharge.getString(R.string.amount_cant_smaller_then)));

        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText("1000");
        Jobs.tap(recharge.findViewById(R.id.immediately_recharge));
        // Item 0 (Alipay) records one payment at the server, the payment fails, and the screen
        // stays open.
        chooseItem(0);
        Jobs.waitFor(() -> recharge.getString(R.string.pay_error).equals(Jobs.toast()));
        assertFalse(recharge.isFinishing());
        assertEquals(1, PalmServer.data().paymentIds().size());

        Jobs.tap(recharge.findViewById(R.id.immediately_recharge));
        // WeChat still records a payment, so there are now two, before the screen reports that the
        // app isn't installed.
        chooseItem(1);
        Jobs.waitFor(() -> recharge.getString(R.string.str_wx_not_installed).equals(Jobs.toast()));
        assertEquals(2, PalmServer.data().paymentIds().size());
        // Neither payment was marked paid, so the balance is still the seeded 2600. The 0.001
        // tolerance is for comparing doubles.
        assertEquals(2600, PalmServer.data().cardBalance(GOLD), 0.001);
    }

    /** Buying a card: without a pay type it is refused; by Alipay it stays unpaid. */
    @Test
    public void buyingACardEndsUnpaid() {
        Jobs.registerAfresh(PHONE);
        VipCardActivity cards = Jobs.tapOpens(meTab().findViewById(R.id.vipCard), VipCardActivity.class);
        VipCardListActivity shop = Jobs.tapOpens(cards.findViewById(R.id.buy_vip_card), VipCardListActivity.class);
        RecyclerView offers = shop.findViewById(R.id.swipeTarget);
        // The shop lists three card types, and the first is the Silver card.
        Jobs.waitFor(() -> offers.getAdapter().getItemCount() == 3);
        Jobs.waitFor(() -> offers.findViewHolderForAdapterPosition(0) != null);
        BuyVipCardDetailActivity buy = Jobs.tapOpens(offers.findViewHolderForAdapterPosition(0).itemView, BuyVipCardDetailActivity.class);
        assertEquals("Silver card", ((TextView) buy.findViewById(R.id.card_name)).getText().toString());
        ((EditText) buy.findViewById(R.id.phone_number)).setText(PHONE);
        Jobs.tap(buy.findViewById(R.id.get_auth_code_btn));
        Jobs.waitFor(() -> PalmServer.data().lastSmsCode(PHONE) != null);
        // Waiting for the screen to go idle lets the code-request call finish before the code is
        // typed.
        Jobs.waitFor(() -> Jobs.idle(buy));
        ((EditText) buy.findViewById(R.id.code)).setText(PalmServer.data().lastSmsCode(PHONE));
        Jobs.tap(buy.findViewById(R.id.buy));
        // Without a pay type chosen, the buy tap creates no payment.
        assertTrue(PalmServer.data().paymentIds().isEmpty());

        ((CheckBox) buy.findViewById(R.id.check_zfb)).setChecked(true);
        ShadowToast.reset();
        Jobs.tap(buy.findViewById(R.id.buy));
        Jobs.waitFor(() -> Jobs.toast() != null);
        // The Alipay buy records exactly one payment and leaves the screen open, since it is never
        // paid.
        assertEquals(1, PalmServer.data().paymentIds().size());
        assertFalse(buy.isFinishing());
    }

    /** A Silver card (bought and paid; a points card) offers the Gold card as upgrade; the upgrade by Alipay stays unpaid. */
    @Test
    public void anUpgradeEndsUnpaid() {
        String userId = Jobs.registerAfresh(PHONE);
        // A verification code is requested first, because this buy request carries the phone and
        // its code.
        Jobs.post("/venus/sms/verification", "{\"phone\":\"" + PHONE + "\"}");
        Jobs.post("/venus/card/buy", "{\"userId\":\"" + userId + "\",\"cardTypeId\":\"1\",\"paytpe\":\"ZHIFUBAO\",\"userMobile\":\""
                + PHONE + "\",\"mobileCode\":\"" + PalmServer.data().lastSmsCode(PHONE) + "\"}");
        // Marking the only payment paid makes the Silver card the user's one card, which detail()
        // needs.
        PalmServer.data().setPaymentPaid(PalmServer.data().paymentIds().get(0));
        VipCardDetailActivity detail = detail();
        assertEquals("Silver card", ((TextView) detail.findViewById(R.id.card_name)).getText().toString());
        // A points card shows points rather than money, so the balance text begins with the
        // card_point label.
        assertTrue(((TextView) detail.findViewById(R.id.more_card_balance)).getText().toString().startsWith(detail.getString(R.string.card_point)));

        VIPUpgradeActivity upgrade = Jobs.tapOpens(detail.findViewById(R.id.card_update), VIPUpgradeActivity.class);
        RecyclerView types = upgrade.findViewById(R.id.recyclerview);
        // The Silver card offers one upgrade type, the Gold card.
        Jobs.waitFor(() -> types.getAdapter().getItemCount() == 1);
        Jobs.waitFor(() -> types.findViewHolderForAdapterPosition(0) != null);
        VIPUpgradeDetailActivity gold = Jobs.tapOpens(types.findViewHolderForAdapterPosition(0).itemView, VIPUpgradeDetailActivity.class);
        ShadowToast.reset();
        Jobs.tap(gold.findViewById(R.id.buy_it_now));
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 0 (Alipay) of the pay dialog fails and gives the str_pay_fail toast.
        chooseItem(0);
        Jobs.waitFor(() -> gold.getString(R.string.str_pay_fail).equals(Jobs.toast()));
        // There are two payments: the paid Silver card purchase and the unpaid upgrade.
        assertEquals(2, PalmServer.data().paymentIds().size());
    }

    /** The seeded member 13700000009 (a Silver card), whom the chain lets neither buy nor upgrade cards, is refused both. */
    @Test
    public void buyingAndUpgradingAreRefusedToAMemberNotAllowedThem() {
        // The seeded member's data is reset to its seeded state before this test logs in as that
        // member.
        PalmServer.data().reset();
        Jobs.login("13700000009");
        VipCardActivity cards = Jobs.tapOpens(meTab().findViewById(R.id.vipCard), VipCardActivity.class);
        Jobs.tap(cards.findViewById(R.id.buy_vip_card));
        // The buy button is refused by toast on the card list itself, and no shop opens.
        Jobs.waitFor(() -> cards.getString(R.string.vipcard_no_buy).equals(Jobs.toast()));
        VipCardDetailActivity detail = detail();
        Jobs.tap(detail.findViewById(R.id.card_update));
        // The refused upgrade shows the security_setting_not_set toast.
        Jobs.waitFor(() -> detail.getString(R.string.security_setting_not_set).equals(Jobs.toast()));
    }

    /**
     * The card's authorisations list who may pay with it and how much; the authorised user sees
     * the card without its owner's actions (upgrade, history).
     */
    @Test
    public void authorisedUsersOfACardAreListed() {
        String userId = Jobs.registerAfresh(PHONE);
        bind(userId, GOLD, "13700000001");
        String friend = "13800000702";
        // The friend is registered through the same code-then-register calls the app makes, so the
        // friend is a real user the card can be authorised to.
        Jobs.post("/venus/sms/verification", "{\"phone\":\"" + friend + "\"}");
        Jobs.post("/venus/user/register_new", "{\"mobile\":\"" + friend + "\",\"code\":\"" + PalmServer.data().lastSmsCode(friend) + "\"}");
        // The friend may pay up to 500 with GOLD.
        PalmServer.data().authorizeCard(GOLD, friend, 500);
        AuthorityVipCardListActivity authorised = Jobs.tapOpens(detail().findViewById(R.id.authority),
                AuthorityVipCardListActivity.class);
        RecyclerView list = authorised.findViewById(R.id.recyclerview);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With one authorisation listed, the empty-list tip is hidden.
        assertEquals(View.GONE, authorised.findViewById(R.id.tip).getVisibility());

        // The stored user id is cleared before the friend logs in on the same app.
        MyApplication.app.getAppUtils().setUserid("");
        Jobs.login(friend);
        VipCardDetailActivity shared = detail();
        // The friend sees GOLD marked as an authorised card, and without the owner's upgrade
        // action.
        assertEquals(View.VISIBLE, shared.findViewById(R.id.authorized_card).getVisibility());
        assertEquals(View.GONE, shared.findViewById(R.id.card_update).getVisibility());
        // Recorded starts and toasts are cleared, so the two checks below see only what the
        // history tap does.
        shadowOf(MyApplication.app).clearNextStartedActivities();
        ShadowToast.reset();
        Jobs.tap(shared.findViewById(R.id.consumption_history_layout));
        assertEquals(shared.getString(R.string.authorized_card_tip4), Jobs.toast());
        // The history tap shows authorized_card_tip4 and starts no screen.
        assertEquals(null, shadowOf(MyApplication.app).peekNextStartedActivity());
    }
}
