/*
 * Registration screen. The user enters a mobile number and a verification code (typed into the
 * field named password), ticks the agreement box and submits. The phone watcher validates the
 * number and toggles two flags: mIsClick gates the send-code button and mCanLogin gates submit. A
 * 60-second countdown also rewrites mIsClick. On success, register saves the returned user data,
 * sets RESULT_OK and finishes.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.norvarix.palm.R;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.WebViewActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CollectUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.MyCountDownTimer;

import org.json.JSONObject;

public class RegisterActivity extends BaseFragmentActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.getAuthCodeBtn)
    Button getAuthCodeBtn;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.userMsgPaint)
    TextView userMsgPaint;
    @BindView(R.id.mAgree)
    CheckBox mAgree;

    /**
     * Passed to AppUtil.code together with the phone number. Its callbacks restyle the send-code
     * button.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Both flags start false, so neither button does anything until a valid number is typed.
     */
    private boolean mIsClick = false, mCanLogin = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427408);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        // 60000 ms in 1000 ms steps, and the label is whole seconds, truncated. For example,
        // 59,998 ms left shows "59s".
        myCountDownTimer = new MyCountDownTimer(60000, 1000, getAuthCodeBtn) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Cleared on every tick, so a code cannot be requested again during the countdown,
                // even if the phone watcher set the flag since the last tick.
                mIsClick = false;
                getAuthCodeBtn.setText((millisUntilFinished / 1000) + "s");
                getAuthCodeBtn.setTextColor(getResources().getColor(2131034471));
                getAuthCodeBtn.setBackgroundResource(2131165335);
            }

            @Override
            public void onFinish() {
                // Re-enabled when the countdown ends, without checking the phone number again.
                mIsClick = true;
                getAuthCodeBtn.setText(getString(2131625055));
                getAuthCodeBtn.setTextColor(getResources().getColor(2131034139));
                getAuthCodeBtn.setBackgroundResource(2131165482);
            }
        };


        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches reset the button to the same label, which replaces any countdown
                // text still showing.
                if (TextUtils.isEmpty(s.toString()) || !AppUtil.judgePhoneNums(phone.getText().toString())) {
                    // Half alpha only marks submit as disabled. The view still takes clicks, and
                    // onViewClicked returns early while mCanLogin is false.
                    login.setAlpha(0.5f);
                    mCanLogin = false;
                    mIsClick = false;
                    getAuthCodeBtn.setText(getString(2131624659));
                    getAuthCodeBtn.setTextColor(getResources().getColor(2131034471));
                    getAuthCodeBtn.setBackgroundResource(2131165335);
                } else {
                    mIsClick = true;
                    getAuthCodeBtn.setText(getString(2131624659));
                    getAuthCodeBtn.setTextColor(getResources().getColor(2131034139));
                    getAuthCodeBtn.setBackgroundResource(2131165482);
                    mCanLogin = true;
                    login.setAlpha(1);
                }
            }
        });

        String policy = getString(2131625057);
        SpannableString spannableString = new SpannableString(policy);
        // The span runs from index 7 to length-1, end exclusive, so the first seven characters and
        // the last one keep the default colour. For a 20-character string, indexes 7 through 18
        // are coloured. A string shorter than 8 characters makes end less than start, which
        // setSpan rejects.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(2131034139)),
                7,
                policy.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userMsgPaint.setText(spannableString);
    }


    @OnClick({R.id.getAuthCodeBtn, R.id.login, R.id.userMsgPaint, R.id.back, R.id.privacyPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getAuthCodeBtn:
                // Returns silently while the number is invalid or a countdown is running.
                if (!mIsClick)
                    return;
                // The agreement box is required both for requesting a code and for submitting.
                if (!mAgree.isChecked()) {
                    MyApplication.app.showToast(getString(2131624802));
                    return;
                }
                AppUtil.code(phone.getText().toString(), myCountDownTimer, act);

                break;
            case R.id.login:
                if (!mCanLogin)
                    return;
                if (!mAgree.isChecked()) {
                    MyApplication.app.showToast(getString(2131624802));
                    return;
                }
                if ("".equals(phone.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624951));
                    break;
                }
                // The check uses the trimmed text, but register sends the untrimmed value as
                // "code".
                if ("".equals(password.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624374));
                    break;
                }
                // The dialog is shown just before the request is sent.
                showDialog();
                register();

                break;
            case R.id.userMsgPaint:
                // The integer option extra is the only difference between this page and the
                // privacy-policy page opened below.
                MyApplication.app.startActivity(act, WebViewActivity.class)
                        .putExtra("option", 1064)
                        .buildIntent(false);
                break;
            case R.id.privacyPolicy:
                MyApplication.app.startActivity(act, WebViewActivity.class)
                        .putExtra("option", 106401)
                        .buildIntent(false);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * requestCode is not checked and super is not called. Any child activity that returns
     * RESULT_OK makes this activity report RESULT_OK as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            MyApplication.app.setIntentResult(act).buildIntentResult(RESULT_OK);
        }
    }


    /**
     * 注册
     */
    private void register() {
        // Sends the phone number as "mobile", the password field as "code", the IMEI as
        // "deviceInfo", and the phone information tagged with this class.
        OkHttpUtils.post()
                .url(ConstantAPI.REGISTER_USER)
                .addParams("mobile", phone.getText().toString())
                .addParams("code", password.getText().toString())
                .addParams("deviceInfo", AppUtil.getIMEI(act))
                .addParams("information", AppUtil.getPhoneInformation(act, RegisterActivity.class))
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.optString("message");
                            // Success is status "1" or "success". Any other status toasts the
                            // server's message, which optString gives as an empty string if the
                            // field is missing.
                            if (jsonObject.optString("status").equals("1") || jsonObject.optString("status").equals("success")) {
                                CollectUtils.saveUserData(jsonObject);
                                // The result is set before finish so the calling activity receives
                                // RESULT_OK.
                                RegisterActivity.this.setResult(RESULT_OK);
                                RegisterActivity.this.finish();
                            } else {
                                MyApplication.app.showToast(message);
                            }
                        } catch (Exception e) {
                            // A malformed response is printed and ignored, and the screen stays
                            // open with no feedback.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
