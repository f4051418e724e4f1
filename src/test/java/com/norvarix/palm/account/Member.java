/*
 * Holds one helper that sets a password through the change-password screen reached from
 * UserInformationActivity, and returns only after that screen has closed.
 */
package com.norvarix.palm.account;

import android.view.View;
import android.widget.EditText;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.R;

/** What the account jobs' tests share beside Jobs: setting the password. */
final class Member {
    private Member() {
    }

    /** Sets the login password through settings → change password (ChangeLoginNamePasswordActivity). */
    static void setPassword(UserInformationActivity info, String password) {
        ChangeLoginNamePasswordActivity change = Jobs.tapOpens(info.findViewById(R.id.change_password_layout),
                ChangeLoginNamePasswordActivity.class);
        // The helper waits until the old-password field is hidden before typing, then enters the
        // new password in both fields so they match.
        Jobs.waitFor(() -> change.findViewById(R.id.old_password_layout).getVisibility() == View.GONE);
        ((EditText) change.findViewById(R.id.newPassword)).setText(password);
        ((EditText) change.findViewById(R.id.confirmNewPassword)).setText(password);
        Jobs.tap(change.findViewById(R.id.confirm));
        Jobs.waitFor(change::isFinishing);
    }
}
