/*
 * Resets a login password for a phone number. The code button checks the phone number and asks
 * AppUtil.code to send an SMS code; that call is given a 60-second countdown bound to the button.
 * The confirm button checks its fields in a fixed order and shows a toast for the first one that
 * fails. resetPassword then posts the phone, the code and the MD5.managePassword form of the new
 * password, and it closes the screen only when the reply status counts as success.
 */
package com.norvarix.palm.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.MyCountDownTimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: sets a new login password for a phone number after an SMS code check, then returns to
 * the login screen.
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText phone;
    EditText code;
    EditText newPassword;
    EditText confirmNewPassword;
    Button getAuthCodeBtn;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        newPassword = (EditText) findViewById(R.id.newPassword);
        confirmNewPassword = (EditText) findViewById(R.id.confirmNewPassword);
        getAuthCodeBtn = (Button) findViewById(R.id.getAuthCodeBtn);
        // 60000 ms counted in 1000 ms steps makes 60 ticks. The button is passed in so that the
        // timer controls it while AppUtil.code runs.
        myCountDownTimer = new MyCountDownTimer(60000L, 1000L, getAuthCodeBtn);
        findViewById(R.id.back).setOnClickListener(this);
        getAuthCodeBtn.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.getAuthCodeBtn:
                // No code is requested until judgePhoneNums accepts the number as typed
                // (untrimmed); otherwise only a toast is shown.
                if (!AppUtil.judgePhoneNums(phone.getText().toString())) {
                    MyApplication.app.showToast(getString(R.string.enter_valid_phone));
                    return;
                }
                AppUtil.code(phone.getText().toString(), myCountDownTimer, act);
                break;
            case R.id.confirm:
                // Surrounding spaces are trimmed before the length check, so "  abc12  " becomes
                // "abc12", has length 5 and is refused.
                String password = newPassword.getText().toString().trim();
                // Order of checks: phone, code, length, match. Only the first failure is reported,
                // and the request is sent only when all four pass.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    MyApplication.app.showToast(getString(R.string.enter_phone_number));
                } else if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    MyApplication.app.showToast(getString(R.string.enter_sms_code));
                } else if (password.length() < 6) {
                    MyApplication.app.showToast(getString(R.string.password_too_short));
                } else if (!password.equals(confirmNewPassword.getText().toString().trim())) {
                    MyApplication.app.showToast(getString(R.string.passwords_differ));
                } else {
                    resetPassword(password);
                }
                break;
        }
    }

    private void resetPassword(final String password) {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.RESET_PASSWORD)
                .addParams("mobile", phone.getText().toString().trim())
                .addParams("code", code.getText().toString().trim())
                .addParams("password", MD5.managePassword(password))
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Either "1" or "success" counts as success. Any other status, or none, shows
                    // the server's message instead.
                    if (jo.optString("status").equals("1") || jo.optString("status").equals("success")) {
                        MyApplication.app.showToast(getString(R.string.forget_password_success));
                        finish();
                    } else {
                        MyApplication.app.showToast(jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed; no toast tells the user.
                    e.printStackTrace();
                }
            }
        });
    }
}
