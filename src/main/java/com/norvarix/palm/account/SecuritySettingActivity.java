/*
 * Security settings screen with a fingerprint-payment switch and a gesture-unlock switch. Tapping
 * a switch opens a PasswordAuthPop with the handler and a message code, and handleMessage acts on
 * that code: 1065 turns fingerprint off, 1066 turns it on if fingerprints are enrolled, 1063
 * clears the gesture flag, and 1064 starts GestureCipherActivity with request code 1062.
 * onActivityResult then switches gesture on only for RESULT_OK. Initial states come from AppConfig
 * per user id and from getGesturePwd.
 */
package com.norvarix.palm.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.norvarix.palm.R;

import com.meltaro.FingerprintUtil;
import com.meltaro.core.FingerprintCore;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.ToastUtil;
import com.norvarix.palm.view.SwitchView;
import com.norvarix.palm.view.popup.PasswordAuthPop;

public class SecuritySettingActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fingerprintPayment)
    SwitchView fingerprintPayment;
    @BindView(R.id.gestureCipher)
    SwitchView gestureCipher;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.mFingerprint)
    View mFingerprint;

    private FingerprintCore mFingerprintCore;
    /**
     * The handler is created with the activity on the main thread, so it runs its messages there.
     * SuppressLint silences lint's warning that this inner Handler holds the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1065:
                    AppConfig.setFingerprint(MyApplication.app.getAppUtils().getUserId(), getApplicationContext(), false);
                    fingerprintPayment.setOpened(false);
                    break;
                case 1066:

                    // mFingerprintCore is set in initFingerprint during onCreate. If no
                    // fingerprint is enrolled, the stored flag stays off and the system settings
                    // page is opened.
                    if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                        ToastUtil.show(getApplicationContext(), getString(2131624646));
                        FingerprintUtil.openFingerPrintSettingPage(getApplicationContext());
                    } else {
                        AppConfig.setFingerprint(MyApplication.app.getAppUtils().getUserId(), getApplicationContext(), true);
                        fingerprintPayment.setOpened(true);
                        ToastUtil.show(getApplicationContext(), getString(2131624644));
                    }

                    break;

                case 1063:
                    gestureCipher.setOpened(false);
                    // An empty string means off; init and the click handler both test this with
                    // TextUtils.isEmpty.
                    MyApplication.app.getAppUtils().setGesturePwd("");
                    break;
                case 1064:
                    // Request code 1062 is the one onActivityResult checks for.
                    MyApplication.app.startActivity(act, GestureCipherActivity.class)
                            .buildStartActivityForResult(1062);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2131427409);
        ButterKnife.bind(this);
        init();
        initFingerprint();
    }

    private void init() {
        title.setText(getString(2131625105));
        // The switch is on exactly when the stored gesture string is non-empty.
        if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getGesturePwd())) {
            gestureCipher.setOpened(true);
        } else {
            gestureCipher.setOpened(false);
        }

    }


    private void initFingerprint() {

        mFingerprintCore = new FingerprintCore(this);

        // The fingerprint row is made visible, and its switch is set, only when the device reports
        // support.
        if (mFingerprintCore.isSupport()) {
            mFingerprint.setVisibility(View.VISIBLE);
            // The flag is stored per user id, so each account keeps its own setting.
            if (AppConfig.isOpenFingerprint(MyApplication.app.getAppUtils().getUserId(), this)) {
                fingerprintPayment.setOpened(true);
            } else {
                fingerprintPayment.setOpened(false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK stores a non-empty gesture flag (the pattern itself stays in the lock view), so
        // the switch and AppUtil.isGestureUnlock() see it; any other result, including back
        // navigation, leaves the gesture switch off.
        if (requestCode == 1062) {
            if (resultCode == RESULT_OK) {
                gestureCipher.setOpened(true);
                MyApplication.app.getAppUtils().setGesturePwd("1");
            } else {
                gestureCipher.setOpened(false);
            }
        }
    }

    @OnClick({R.id.back, R.id.fingerprintPayment, R.id.gestureCipher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.fingerprintPayment:
                // The switch is set back to the stored state while the popup is open; it changes
                // only when the handler gets the code. For example, stored on: the switch stays on
                // and the popup gets 1065, and once the handler receives that code the flag and
                // the switch both become off.
                if (AppConfig.isOpenFingerprint(MyApplication.app.getAppUtils().getUserId(), this)) {
                    fingerprintPayment.setOpened(true);
                    new PasswordAuthPop(act, handler, 1065)
                            .showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    fingerprintPayment.setOpened(false);
                    new PasswordAuthPop(act, handler, 1066)
                            .showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
            case R.id.gestureCipher:
                // Same pattern for gesture: non-empty sends 1063 to turn it off, empty sends 1064
                // to start setting it up.
                if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getGesturePwd())) {
                    gestureCipher.setOpened(true);
                    new PasswordAuthPop(act, handler, 1063)
                            .showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    gestureCipher.setOpened(false);
                    new PasswordAuthPop(act, handler, 1064)
                            .showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
        }
    }
}
