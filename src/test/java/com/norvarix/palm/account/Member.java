package com.norvarix.palm.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.R;

import org.robolectric.RuntimeEnvironment;

import stub.server.PalmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account jobs' tests share beside Jobs: a user registered on a stand-in set back to its
 * seed, setting the password, and following a tap to a screen started on a server's answer.
 */
final class Member {
    private Member() {
    }

    /** Sets the stand-in back to its seed and registers the phone through RegisterActivity (Jobs.register); returns the user id. */
    static String register(String phone) {
        PalmServer.data().reset();
        return Jobs.register(phone);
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
