package com.norvarix.palm.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.R;
import com.norvarix.palm.view.LoadingDialogFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.PalmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account jobs' tests share beside Jobs: a user registered on a stand-in set back to its
 * seed, logging in by code, setting the password, waiting for a screen's loading dialog, the text
 * of the app's last toast, a request to the stand-in as another device would send, and following
 * a tap to a screen started on a server's answer.
 */
final class Member {
    private Member() {
    }

    /** Sets the stand-in back to its seed and registers the phone through RegisterActivity (Jobs.register); returns the user id. */
    static String register(String phone) {
        PalmServer.data().reset();
        return Jobs.register(phone);
    }

    /**
     * Waits until the screen's loading dialog (shown while a request runs) has gone, as a person
     * waits for the answer before the next tap: a second request while it shows would add it twice.
     */
    static void settled(FragmentActivity screen) {
        Jobs.waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LoadingDialogFragment) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Logs in on the login screen by a code sent to the phone, as LoginTest does; waits until it closes. */
    static void loginByCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        Jobs.tap(login.findViewById(R.id.mSmsLogin));
        String before = PalmServer.data().lastSmsCode(phone);
        Jobs.tap(login.findViewById(R.id.get_auth_code_btn));
        Jobs.waitFor(() -> !PalmServer.data().lastSmsCode(phone).equals(before));
        settled(login);
        ((EditText) login.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(phone));
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(login::isFinishing);
    }

    /** Sets the login password through settings → change password (ChangeLoginNamePasswordActivity). */
    static void setPassword(UserInformationActivity info, String password) {
        ChangeLoginNamePasswordActivity change = tapOpens(info.findViewById(R.id.change_password_layout),
                ChangeLoginNamePasswordActivity.class);
        Jobs.waitFor(() -> change.findViewById(R.id.old_password_layout).getVisibility() == View.GONE);
        ((EditText) change.findViewById(R.id.newPassword)).setText(password);
        ((EditText) change.findViewById(R.id.confirmNewPassword)).setText(password);
        Jobs.tap(change.findViewById(R.id.confirm));
        Jobs.waitFor(change::isFinishing);
    }

    /** Sends a JSON body to a route of the server stand-in, as another device of the user would; returns the answer. */
    static String post(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("palm.server") + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the last toast shown (the app's toasts carry their text in their own view), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps the view and starts the screen the tap asked for, which must be of the class; waits for
     * it, as some screens start the next one only on a server's answer.
     */
    static <T extends Activity> T tapOpens(View view, Class<T> cls) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(view);
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Jobs.opened(cls);
    }
}
