/*
 * Builds the test customer's state by going through the app's own screens, not by writing server
 * data directly. withCard must run first: it resets PalmServer data, registers PHONE, sets
 * PASSWORD using the SMS code the server issued, and binds CARD. withCourse and takeCoupon only
 * add to that state. The remaining helpers find the fragment dialogs, the password popup and the
 * last alert, which both test classes drive.
 */
package com.norvarix.palm.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.R;
import com.norvarix.palm.account.ForgetPasswordActivity;
import com.norvarix.palm.account.vipcard.BindVipCardActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;

/**
 * The customer the booking and paying tests start from, made through the app's own screens on a
 * stand-in set back to its seed: registered with the phone of the seed's member card 88000001
 * (Gold card of Belle Studio, cardId 5001, balance 2600), a login password set through
 * ForgetPasswordActivity, the card bound through BindVipCardActivity, and a course bought with it
 * through RecommendCrouseActivity.
 */
public final class Customer {
    public static final String PHONE = "13700000001";
    public static final String PASSWORD = "pay123";
    public static final String CARD = "88000001";
    public static final int CARD_ID = 5001;

    private Customer() {
    }

    /** Registers PHONE, sets PASSWORD and binds CARD; returns the user id. */
    public static String withCard() {
        // Everything set up before this call is wiped, so call withCourse and takeCoupon only
        // after withCard.
        PalmServer.data().reset();
        String userId = Jobs.register(PHONE);
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.phone)).setText(PHONE);
        // Stores the previous code, so the wait below ends only once a new SMS code has been
        // issued.
        String before = PalmServer.data().lastSmsCode(PHONE);
        Jobs.tap(reset.findViewById(R.id.getAuthCodeBtn));
        Jobs.waitFor(() -> !PalmServer.data().lastSmsCode(PHONE).equals(before) && Jobs.idle(reset));
        ((EditText) reset.findViewById(R.id.code)).setText(PalmServer.data().lastSmsCode(PHONE));
        ((EditText) reset.findViewById(R.id.newPassword)).setText(PASSWORD);
        ((EditText) reset.findViewById(R.id.confirmNewPassword)).setText(PASSWORD);
        Jobs.tap(reset.findViewById(R.id.confirm));
        // The reset screen finishes only after the new password is accepted.
        Jobs.waitFor(reset::isFinishing);

        BindVipCardActivity bind = Robolectric.buildActivity(BindVipCardActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.cardNum)).setText(CARD);
        Jobs.tap(bind.findViewById(R.id.confirmBindCard));
        // The bind screen finishes once the card is bound to the registered user.
        Jobs.waitFor(bind::isFinishing);
        return userId;
    }

    /** Buys the first recommended course of CARD (Fringe trim x10, 300) as VipCardDetailActivity starts it. */
    public static void withCourse() {
        // The course list is loaded for the card id given in the cardId extra.
        RecommendCrouseActivity courses = Robolectric.buildActivity(RecommendCrouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendCrouseActivity.class).putExtra("cardId", CARD_ID)).setup().get();
        RecyclerView list = courses.findViewById(R.id.mRecyclerView);
        Jobs.waitFor(() -> list.getChildCount() > 0);
        Jobs.tap(list.getChildAt(0));
        // Buying the course opens an alert, and its positive button confirms the purchase.
        confirm();
        Jobs.waitFor(courses::isFinishing);
        // The course is paid from the card: 2600 - 300 = 2300.
        assertEquals(2300, PalmServer.data().cardBalance(CARD), 0.001);
    }

    /** Takes the coupon of the coupon centre (GetCouponActivity) whose name is shown, as the user does. */
    public static void takeCoupon(String name) {
        com.norvarix.palm.account.coupon.GetCouponActivity centre =
                Robolectric.buildActivity(com.norvarix.palm.account.coupon.GetCouponActivity.class).setup().get();
        RecyclerView offers = centre.findViewById(R.id.swipe_target);
        Jobs.waitFor(() -> Jobs.row(offers, name) != null && Jobs.idle(centre));
        Jobs.tap(Jobs.row(offers, name).findViewById(R.id.getCoupon));
        // Taking the coupon is complete only when the row's getCoupon button switches to this
        // exact label.
        Jobs.waitFor(() -> "已领取".equals(((android.widget.TextView) Jobs.row(offers, name).findViewById(R.id.getCoupon)).getText().toString()));
    }

    /** The fragment of the class the screen shows, or null. */
    public static <T> T shown(androidx.fragment.app.FragmentActivity activity, Class<T> cls) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded excludes fragments that are still listed but already detached. The first
            // match in the manager's order wins.
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** In the SelectTimeDialog the screen shows: picks tomorrow's first hour (10:00) and submits it. */
    public static void pickTomorrowAtTen(androidx.fragment.app.FragmentActivity activity) {
        Jobs.waitFor(() -> shown(activity, SelectTimeDialog.class) != null);
        SelectTimeDialog dialog = shown(activity, SelectTimeDialog.class);
        // The date and hour lists live in the first child fragment of SelectTimeDialog, not in the
        // dialog's own view.
        android.view.View times = dialog.getChildFragmentManager().getFragments().get(0).requireView();
        RecyclerView dates = times.findViewById(R.id.dateRecyclerView);
        RecyclerView hours = times.findViewById(R.id.hourRecyclerView);
        Jobs.waitFor(() -> dates.getChildCount() > 1 && hours.getChildCount() > 0);
        // Child 1 of the date list and child 0 of the hour list are taken by layout position,
        // which matches the order of the laid-out items.
        Jobs.tap(dates.getChildAt(1));
        Jobs.tap(hours.getChildAt(0));
        // Advances the main looper by 300 ms, so that work posted with a delay by the two taps
        // runs before submit is pressed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Jobs.tap(dialog.requireView().findViewById(R.id.submit));
    }

    /** The password pop-up the app shows last: types the password and taps its confirm button. */
    public static void enterPassword(String password) {
        Jobs.waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        org.junit.Assert.assertTrue(pop.isShowing());
        // Finds the input and button by position: the box is the popup's first child, the EditText
        // is child 1 of the box, and the confirm button is child 1 of the box's child 2. Any
        // change to the popup layout's order breaks these indexes.
        ViewGroup box = (ViewGroup) ((ViewGroup) pop.getContentView()).getChildAt(0);
        ((EditText) box.getChildAt(1)).setText(password);
        Jobs.tap(((ViewGroup) box.getChildAt(2)).getChildAt(1));
    }

    /** Taps the positive button of the alert dialog the app shows last. */
    public static void confirm() {
        // Always acts on the most recent alert, so an alert shown later would be confirmed in
        // place of the intended one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Jobs.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
