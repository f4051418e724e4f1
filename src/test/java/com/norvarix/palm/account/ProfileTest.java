/*
 * Drives the profile and settings screens end to end under Robolectric against the PalmServer
 * stub. Each test starts from Jobs.registerAfresh for one fixed phone and reaches
 * UserInformationActivity through the Me tab of MainActivity via settings. It then acts on views
 * by id and checks both the visible text and what PalmServer.data() or the app's AppUtils
 * recorded. The helpers text, type and input keep view lookups in one place, and decode reads a QR
 * image back into text so the QR test can compare payloads exactly.
 */
package com.norvarix.palm.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvarix.palm.Jobs;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.PalmTestRunner;
import com.norvarix.palm.R;
import com.norvarix.palm.common.PhotoPickerTest;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stub.server.PalmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's profile and settings (UserInformationActivity) and the screens they open. */
@RunWith(PalmTestRunner.class)
public class ProfileTest {
    /**
     * The assertions below expect the nickname after registration to be 用户0101, which ends with
     * this number's last four digits.
     */
    private static final String PHONE = "13800000101";

    /**
     * JUnit creates a new folder before each test and deletes it afterwards;
     * nicknameNameAndAvatarChange writes its picture file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the settings screen from the Me tab of the app's start screen. */
    private static UserInformationActivity settings(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.tabBar)).check(R.id.tabMe);
        // Checking the tab does not make the setting row available at once, so the wait keeps the
        // tap below from reaching a null view.
        Jobs.waitFor(() -> main.findViewById(R.id.setting) != null);
        // Returns the activity that the tap started, typed as UserInformationActivity, so callers
        // can read its views directly.
        return Jobs.tapOpens(main.findViewById(R.id.setting), UserInformationActivity.class);
    }

    private static String text(android.app.Activity act, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the activity's layout.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text in one step, so no key events are dispatched to the field;
     * passwordSetInSettingsLogsIn types key by key where that matters.
     */
    private static void type(android.app.Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** Types a text into the input that a profile row opens, and confirms it. */
    private static void input(Activity act, int row, String text) {
        // Must run right after the tap: getLatestDialog returns the dialog shown most recently,
        // and that is the one this row opened only if nothing else appeared in between.
        Jobs.tap(act.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(text);
        // Confirming does not update the profile row at once, so callers wait for the row's text
        // instead of asserting immediately.
        Jobs.tap(dialog.findViewById(R.id.confirm));
    }

    /**
     * Me tab → settings shows the profile; logging out there ends the login and Me shows logged
     * out; a login code then comes without a restart.
     */
    @Test
    public void profileShowsTheUserAndLogoutEndsTheLogin() {
        // Starts from a registration of PHONE; every profile value asserted below is one that this
        // registration produced.
        Jobs.registerAfresh(PHONE);
        // The message service that the login started runs, as on a phone.
        Robolectric.buildService(com.norvarix.palm.message.MessageService.class).create();
        // setup() drives create, start and resume, so the tab bar and its views exist before
        // settings checks the Me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserInformationActivity info = settings(main);
        // main is still alive beneath info, so the same nickname can be read from the Me tab and
        // from the settings screen.
        assertEquals("用户0101", text(main, R.id.username));
        assertEquals("用户0101", text(info, R.id.nick_name));
        assertEquals(PHONE, text(info, R.id.user_phone));
        assertEquals(PHONE, text(info, R.id.login_name));

        // On this screen the title's right-hand action is logout, and it asks for confirmation in
        // an AlertDialog before anything changes.
        Jobs.tap(info.findViewById(R.id.title_right_edit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        Jobs.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The checks below only hold once the settings screen has closed after the confirmation.
        Jobs.waitFor(info::isFinishing);

        // The session user id is cleared, and main has already swapped the user name for the login
        // tip without being recreated.
        assertTrue(MyApplication.app.getAppUtils().getUserId().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginTip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.username).getVisibility());
        // Runs in the same process with the service still created, so no restart happens between
        // logout and this login.
        Jobs.login(PHONE);
        assertFalse(MyApplication.app.getAppUtils().getUserId().isEmpty());
    }

    /** The nickname, the name and the avatar change in the profile (an empty name is refused); Me shows the nickname. */
    @Test
    public void nicknameNameAndAvatarChange() throws Exception {
        Jobs.registerAfresh(PHONE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        UserInformationActivity info = settings(main.get());
        // Clears earlier toasts so that the toast checked next can only come from the blank-name
        // input.
        ShadowToast.reset();
        // A single space counts as empty, and the name is refused with the content_empty toast.
        input(info, R.id.user_name_layout, " ");
        assertEquals(info.getString(R.string.content_empty), Jobs.toast());
        input(info, R.id.user_name_layout, "李丽");
        // The row changes only after the save completes. The later re-login shows that the values
        // were stored beyond the local session.
        Jobs.waitFor(() -> "李丽".equals(text(info, R.id.user_name)));
        input(info, R.id.nick_name_layout, "Lily");
        Jobs.waitFor(() -> "Lily".equals(text(info, R.id.nick_name)));

        Jobs.tap(info.findViewById(R.id.user_icons));
        // Tapping the avatar starts a picker for a result. The test answers that same intent with
        // RESULT_OK and a picker_result list holding one path.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        // Creates me.png in the rule's folder; the returned string is what goes into
        // picker_result.
        String picture = PhotoPickerTest.picture(folder, "me.png", Color.RED);
        shadowOf(info).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("picker_result", new ArrayList<>(Collections.singletonList(picture))));
        // Only the suffix is checked, because whatever comes before _me.png in the stored name is
        // not fixed by the test.
        Jobs.waitFor(() -> MyApplication.app.getAppUtils().getHeadIcon().endsWith("_me.png"));

        // After main goes through onPause and onResume without being recreated, the Me tab must
        // show the new nickname.
        main.pause().resume();
        assertEquals("Lily", text(main.get(), R.id.username));
        // Clearing the local nickname first means the value asserted after login must come from
        // the login, not from what was stored before.
        MyApplication.app.getAppUtils().setNickname("");
        Jobs.login(PHONE);
        assertEquals("Lily", MyApplication.app.getAppUtils().getNickname());
        assertEquals("李丽", MyApplication.app.getAppUtils().getUserName());
        assertTrue(MyApplication.app.getAppUtils().getHeadIcon().endsWith("_me.png"));
    }

    /**
     * A login name and password set in the settings on first use log the user in on the password
     * tab; a wrong password is refused.
     */
    @Test
    public void passwordSetInSettingsLogsIn() {
        Jobs.registerAfresh(PHONE);
        UserInformationActivity info = settings(Robolectric.buildActivity(MainActivity.class).setup().get());
        ChangeLoginNamePasswordActivity change = Jobs.tapOpens(info.findViewById(R.id.change_password_layout),
                ChangeLoginNamePasswordActivity.class);
        // With no password set yet, the screen hides the old-password row and shows the login-name
        // row. The wait covers the work that decides this.
        Jobs.waitFor(() -> change.findViewById(R.id.old_password_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, change.findViewById(R.id.login_name_layout).getVisibility());
        type(change, R.id.loginName, "lily88");
        type(change, R.id.newPassword, "secret88");
        // The confirmation does not match, so the tap must leave the screen open and keep the
        // server password empty.
        type(change, R.id.confirmNewPassword, "secret89");
        Jobs.tap(change.findViewById(R.id.confirm));
        assertFalse(change.isFinishing());
        // An empty string is the server password of a user who has none set. An unknown phone
        // gives null instead, as boundAndSparePhonesChangeWithACode shows.
        assertEquals("", PalmServer.data().passwordOf(PHONE));

        type(change, R.id.confirmNewPassword, "secret88");
        Jobs.tap(change.findViewById(R.id.confirm));
        Jobs.waitFor(change::isFinishing);
        // The server keeps the MD5.managePassword form of the password, not the typed text.
        assertEquals(MD5.managePassword("secret88"), PalmServer.data().passwordOf(PHONE));
        // The app also records locally that a password is now set.
        assertEquals(1, MyApplication.app.getAppUtils().getIsSet());

        // Clearing the user id ends the session without going through logout, so LoginActivity
        // starts logged out.
        MyApplication.app.getAppUtils().setUserid("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.tap(login.findViewById(R.id.mPasswordLogin));
        EditText account = login.findViewById(R.id.phone);
        account.requestFocus();
        // Fills the account field with key events from the virtual keyboard map, so the field's
        // key handling runs as it would for a user; setText would skip it.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("lily88".toCharArray())) {
            account.dispatchKeyEvent(key);
        }
        // Confirms that the key events reached the field intact.
        assertEquals("lily88", account.getText().toString());
        ((android.widget.CheckBox) login.findViewById(R.id.mAgree)).setChecked(true);
        // A wrong password for the login name must produce a toast, keep the screen open and store
        // no user id.
        type(login, R.id.password, "secret00");
        ShadowToast.reset();
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(() -> Jobs.toast() != null);
        assertFalse(login.isFinishing());
        assertTrue(MyApplication.app.getAppUtils().getUserId().isEmpty());

        type(login, R.id.password, "secret88");
        Jobs.tap(login.findViewById(R.id.mLogin));
        Jobs.waitFor(login::isFinishing);
        assertFalse(MyApplication.app.getAppUtils().getUserId().isEmpty());
    }

    /** Login → forgotten password sets a new one with a code sent to the phone; a short one is refused. */
    @Test
    public void forgottenPasswordIsResetWithACode() {
        Jobs.registerAfresh(PHONE);
        // Only the local user id is cleared; the registration stays, so the server still knows the
        // phone.
        MyApplication.app.getAppUtils().setUserid("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.tap(login.findViewById(R.id.mPasswordLogin));
        ForgetPasswordActivity forget = Jobs.tapOpens(login.findViewById(R.id.forgetPassword), ForgetPasswordActivity.class);
        type(forget, R.id.phone, PHONE);
        // Remembers the code from registration so the wait below can tell a newly sent code apart
        // from it.
        String before = PalmServer.data().lastSmsCode(PHONE);
        Jobs.tap(forget.findViewById(R.id.getAuthCodeBtn));
        Jobs.waitFor(() -> !PalmServer.data().lastSmsCode(PHONE).equals(before));
        // Typing starts only after Jobs.idle reports that the screen has settled after sending the
        // code.
        Jobs.waitFor(() -> Jobs.idle(forget));
        type(forget, R.id.code, PalmServer.data().lastSmsCode(PHONE));
        // A five-character password is refused: the screen stays open and the server password
        // stays empty. The six-character one below is accepted.
        type(forget, R.id.newPassword, "abc12");
        type(forget, R.id.confirmNewPassword, "abc12");
        Jobs.tap(forget.findViewById(R.id.confirm));
        assertFalse(forget.isFinishing());
        assertEquals("", PalmServer.data().passwordOf(PHONE));

        type(forget, R.id.newPassword, "abc123");
        type(forget, R.id.confirmNewPassword, "abc123");
        Jobs.tap(forget.findViewById(R.id.confirm));
        Jobs.waitFor(forget::isFinishing);
        assertEquals(MD5.managePassword("abc123"), PalmServer.data().passwordOf(PHONE));
    }

    /** The bound phone (option 1046) and the spare phone (1047) change with a code sent to the new phone. */
    @Test
    public void boundAndSparePhonesChangeWithACode() {
        Jobs.registerAfresh(PHONE);
        UserInformationActivity info = settings(Robolectric.buildActivity(MainActivity.class).setup().get());

        ChangeBindedPhoneNumberActivity bound = Jobs.tapOpens(info.findViewById(R.id.phone_number_layout),
                ChangeBindedPhoneNumberActivity.class);
        // The same activity serves both the bound and the spare phone change, and the title tells
        // which mode it opened in.
        assertEquals(info.getString(R.string.change_phone_title), text(bound, R.id.title));
        String newPhone = "13800000102";
        type(bound, R.id.phone, newPhone);
        Jobs.tap(bound.findViewById(R.id.getAuthCodeBtn));
        // The code is sent to the new number, not to PHONE.
        Jobs.waitFor(() -> PalmServer.data().lastSmsCode(newPhone) != null);
        Jobs.waitFor(() -> Jobs.idle(bound));
        // No password was ever set for this user, and 'anything' is accepted in the successful
        // step below.
        type(bound, R.id.loginPassword, "anything");
        // Picks a code that cannot match the real one: 000000, unless the real code is 000000, in
        // which case 111111.
        type(bound, R.id.code, "000000".equals(PalmServer.data().lastSmsCode(newPhone)) ? "111111" : "000000");
        ShadowToast.reset();
        Jobs.tap(bound.findViewById(R.id.next));
        Jobs.waitFor(() -> Jobs.toast() != null);
        assertFalse(bound.isFinishing());

        type(bound, R.id.code, PalmServer.data().lastSmsCode(newPhone));
        Jobs.tap(bound.findViewById(R.id.next));
        Jobs.waitFor(bound::isFinishing);
        // Passes the finished activity's result back to info, which Robolectric does not do on its
        // own.
        Jobs.returnResult(info, bound);
        // The account has moved: the server no longer knows the old phone (null), and the new
        // phone carries the empty password of an account that has none.
        assertNull(PalmServer.data().passwordOf(PHONE));
        assertEquals("", PalmServer.data().passwordOf(newPhone));
        assertEquals(newPhone, MyApplication.app.getAppUtils().getBoundMobile());

        ChangeBindedPhoneNumberActivity spare = Jobs.tapOpens(info.findViewById(R.id.spare_phone_layout),
                ChangeBindedPhoneNumberActivity.class);
        String sparePhone = "13800000103";
        type(spare, R.id.phone, sparePhone);
        Jobs.tap(spare.findViewById(R.id.getAuthCodeBtn));
        Jobs.waitFor(() -> PalmServer.data().lastSmsCode(sparePhone) != null);
        // Typing starts only after the screen has settled from sending the code.
        Jobs.waitFor(() -> Jobs.idle(spare));
        type(spare, R.id.code, PalmServer.data().lastSmsCode(sparePhone));
        type(spare, R.id.loginPassword, "anything");
        Jobs.tap(spare.findViewById(R.id.next));
        Jobs.waitFor(spare::isFinishing);
        // Changing the spare phone leaves the bound phone as it was.
        assertEquals(sparePhone, MyApplication.app.getAppUtils().getSpareMobile());
        assertEquals(newPhone, MyApplication.app.getAppUtils().getBoundMobile());
    }

    /** The ID-card number is checked, then saved to the server and shown in the profile. */
    @Test
    public void idCardNumberIsCheckedAndSaved() {
        Jobs.registerAfresh(PHONE);
        UserInformationActivity info = settings(Robolectric.buildActivity(MainActivity.class).setup().get());
        ChangeIdNumberActivity id = Jobs.tapOpens(info.findViewById(R.id.id_number_layout), ChangeIdNumberActivity.class);
        // The app's check refuses this first number, so the screen stays open. Only the second
        // number, ending in X, is saved.
        type(id, R.id.et, "110105194912310021");
        Jobs.tap(id.findViewById(R.id.save));
        assertFalse(id.isFinishing());

        type(id, R.id.et, "11010519491231002X");
        Jobs.tap(id.findViewById(R.id.save));
        Jobs.waitFor(id::isFinishing);
        assertEquals("11010519491231002X", MyApplication.app.getAppUtils().getIdCard());
    }

    /** The QR card (option 1056) encodes the user's code, the device QR (1057) the device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCardsEncodeTheUserAndTheDevice() throws Exception {
        Jobs.registerAfresh(PHONE);
        UserInformationActivity info = settings(Robolectric.buildActivity(MainActivity.class).setup().get());
        QrCodeDetailActivity card = Jobs.tapOpens(info.findViewById(R.id.qrcode_layout), QrCodeDetailActivity.class);
        assertEquals(info.getString(R.string.my_qr_card), text(card, R.id.title));
        assertEquals("用户0101", text(card, R.id.nickName));
        assertEquals("DMQR07://" + MyApplication.app.getAppUtils().getUserCode(), decode(card.findViewById(R.id.imgQrcode)));

        // A second tapOpens from info starts another QrCodeDetailActivity; the device mode is told
        // apart by its title.
        QrCodeDetailActivity device = Jobs.tapOpens(info.findViewById(R.id.device_qr_code_layout), QrCodeDetailActivity.class);
        assertEquals(info.getString(R.string.device_qr_code), text(device, R.id.title));
        // AppUtil.getIMEI is given the device activity, so the expected value comes from the same
        // context as that screen's.
        assertEquals("DMQR04://" + AppUtil.getIMEI(device), decode(device.findViewById(R.id.imgQrcode)));
    }

    /**
     * Reads the QR back from an ImageView whose drawable must be a BitmapDrawable; any other view
     * or drawable throws ClassCastException.
     */
    static String decode(View image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // Holds one int per pixel: a 300 by 300 bitmap gives 90000 ARGB values, row by row,
        // because the stride equals the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns the ARGB values into grey and HybridBinarizer thresholds them
        // locally. QRCodeReader throws NotFoundException when it finds no code, which fails the
        // test.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
