/*
 * Drives registration and SMS-code login through the real screens against the local server,
 * reading each code from PalmServer.data(). The first test registers, clears the stored user id to
 * log out, and logs the same phone in again. It expects the same user id back and a started
 * MessageService. The second test shows that a wrong code keeps the login screen open and stores
 * no user.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvarix.palm.Jobs;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.message.MessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PalmTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13812345678";

    /** Registers through RegisterActivity, then logs in by SMS code through LoginActivity. */
    @Test
    public void registeredUserLogsInByCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone)).setText(PHONE);
        ((CheckBox) register.findViewById(R.id.mAgree)).setChecked(true);
        Jobs.tap(register.findViewById(R.id.getAuthCodeBtn));
        // The code is typed only after the server has recorded one and Jobs.idle reports the
        // screen idle, so the app has handled the code request first.
        Jobs.waitFor(() -> PalmServer.data().lastSmsCode(PHONE) != null
                && Jobs.idle(register));
        ((EditText) register.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(PHONE));
        Jobs.tap(register.findViewById(R.id.login));
        Jobs.waitFor(register::isFinishing);
        // Registration stores the user id, and it is kept here to compare with the id after login.
        String registeredId = MyApplication.app.getAppUtils().getUserId();
        assertFalse(registeredId.isEmpty());

        // Clearing the id logs the user out, so the login that follows has to set it again.
        MyApplication.app.getAppUtils().setUserid("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        ((CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        // SMS-code login is selected before a code is requested.
        Jobs.tap(login.findViewById(R.id.mSmsLogin));
        // The registration code is still recorded for this phone, so the wait below looks for a
        // code that differs from it rather than for any code.
        String before = PalmServer.data().lastSmsCode(PHONE);
        Jobs.tap(login.findViewById(R.id.get_auth_code_btn));
        Jobs.waitFor(() -> !PalmServer.data().lastSmsCode(PHONE).equals(before)
                && Jobs.idle(login));
        ((EditText) login.findViewById(R.id.password)).setText(PalmServer.data().lastSmsCode(PHONE));
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(login::isFinishing);

        // Logging in the registered phone must bring back the same user, not create a new one.
        assertEquals(registeredId, MyApplication.app.getAppUtils().getUserId());
        // A successful login starts the message service; registration's start, if any, has to be
        // the same class for this check to hold.
        Intent service = shadowOf(MyApplication.app).getNextStartedService();
        assertNotNull(service);
        assertEquals(MessageService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13900000000");
        ((CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        Jobs.tap(login.findViewById(R.id.mSmsLogin));
        ((EditText) login.findViewById(R.id.password)).setText("000000");
        Jobs.tap(login.findViewById(R.id.mLogin));
        // Either check is enough to show that a toast appeared, after which the screen must still
        // be open.
        Jobs.waitFor(() -> ShadowToast.getLatestToast() != null || ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        // The id stays empty, as it was at the start of the test.
        assertTrue(MyApplication.app.getAppUtils().getUserId().isEmpty());
    }
}
