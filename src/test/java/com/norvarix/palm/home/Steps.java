package com.norvarix.palm.home;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.PalmServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home, booking, paying and store tests share beside Jobs: a user registered or logged
 * in through the app's own screens (waiting for the app's answer, not only the stand-in's), whether
 * a screen still waits for an answer, and the text of the app's last toast.
 */
public final class Steps {
    private Steps() {
    }

    /** Sets the stand-in back to its seed and registers the phone; returns the user id. */
    public static String registerAfresh(String phone) {
        PalmServer.data().reset();
        return register(phone);
    }

    /** Registers the phone through RegisterActivity (the stand-in already set back to its seed); returns the user id. */
    public static String register(String phone) {
        return Jobs.register(phone);
    }

    /** The text of the toast the app showed last (the app's toasts are text views), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString() : null;
    }

    /** True when the screen shows no loading dialog (its last request has been answered). */
    public static boolean idle(androidx.fragment.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("loadingDialog") == null;
    }

    /** Logs a registered phone in by SMS code through LoginActivity, as LoginTest does. */
    public static void login(String phone) {
        com.norvarix.palm.account.LoginActivity login = Robolectric.buildActivity(com.norvarix.palm.account.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        Jobs.tap(login.findViewById(R.id.mSmsLogin));
        String before = PalmServer.data().lastSmsCode(phone);
        Jobs.tap(login.findViewById(R.id.get_auth_code_btn));
        Jobs.waitFor(() -> !PalmServer.data().lastSmsCode(phone).equals(before) && idle(login));
        ((EditText) login.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(phone));
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
