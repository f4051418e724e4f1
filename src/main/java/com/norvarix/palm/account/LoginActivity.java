/*
 * Drives the login screen, which switches between SMS-code and password login on the same two
 * input fields. onCreate binds views, registers on the event bus, prepares a 60-second countdown
 * for the code button and watches the phone field to enable the code and login buttons. One switch
 * routes every click; code and login requests go to AppUtil, which is given the timer or the
 * handler. A what == 1 message on the handler, also sent when registration returns RESULT_OK,
 * posts login events, starts MessageService and sets the result. The posted "login" string comes
 * back to onEvent, which finishes the activity.
 */
package com.norvarix.palm.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.eventbus.LoginSuccess;
import com.norvarix.palm.common.WebViewActivity;
import com.norvarix.palm.message.MessageService;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.utils.MyCountDownTimer;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseFragmentActivity {

    // 手机号
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.get_auth_code_btn)
    Button getAuthCodeBtn;

    // 快捷登陆
    @BindView(R.id.mSmsLogin)
    CheckBox mSmsLogin;
    @BindView(R.id.mLoginTypeIndication)
    CheckBox mLoginTypeIndication;
    @BindView(R.id.mPasswordLoginIndication)
    CheckBox mPasswordLoginIndication;
    // 账号登陆
    @BindView(R.id.mPasswordLogin)
    CheckBox mPasswordLogin;
    @BindView(R.id.userMsgPaint)
    TextView userMsgPaint;
    @BindView(R.id.forgetPassword)
    Button forgetPassword;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.mLogin)
    TextView mLogin;
    @BindView(R.id.mAgree)
    CheckBox mAgree;

    //倒计时
    private MyCountDownTimer myCountDownTimer;
    //获取验证码按钮是否可点击
    private boolean mIsClick = false;
    //登录按钮是否可点击
    private boolean mCanLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Has to come before any "login" post so onEvent can receive it; it is paired with
        // unregister in onDestroy.
        EventBusUtil.getDefault().register(this);
        forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Counts 60000 ms in 1000 ms ticks, so the button reads for example 59000 / 1000 = "59s";
        // onTick keeps mIsClick false, so code requests are refused while it runs.
        myCountDownTimer = new MyCountDownTimer(60000, 1000, getAuthCodeBtn) {
            @Override
            public void onTick(long millisUntilFinished) {

                mIsClick = false;
                getAuthCodeBtn.setText(millisUntilFinished / 1000 + "s");
                getAuthCodeBtn.setTextColor(getResources().getColor(R.color.colorTitle));
                getAuthCodeBtn.setBackgroundResource(R.drawable.shape_circle_button_no_pre);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button is usable again and shows the re-request
                // text.
                mIsClick = true;
                getAuthCodeBtn.setText(getString(R.string.get_again));
                getAuthCodeBtn.setTextColor(getResources().getColor(R.color.text));
                getAuthCodeBtn.setBackgroundResource(R.drawable.shape_circle_button);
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
                // The code button is enabled only for a non-empty number that
                // AppUtil.judgePhoneNums accepts; an empty or rejected number greys it out.
                if (!TextUtils.isEmpty(s.toString()) && AppUtil.judgePhoneNums(phone.getText().toString())) {
                    mIsClick = true;
                    getAuthCodeBtn.setText(getString(R.string.obtain_verification_code));
                    getAuthCodeBtn.setTextColor(getResources().getColor(R.color.text));
                    getAuthCodeBtn.setBackgroundResource(R.drawable.shape_circle_button);
                } else {
                    mIsClick = false;
                    getAuthCodeBtn.setText(getString(R.string.obtain_verification_code));
                    getAuthCodeBtn.setTextColor(getResources().getColor(R.color.colorTitle));
                    getAuthCodeBtn.setBackgroundResource(R.drawable.shape_circle_button_no_pre);
                }

                // Login only needs a non-empty phone field; neither the number format nor the
                // password field is checked here.
                if (TextUtils.isEmpty(s.toString())) {
                    mLogin.setAlpha(0.5f);
                    mCanLogin = false;
                } else {
                    mCanLogin = true;
                    mLogin.setAlpha(1f);
                }
            }
        });

        String title = getString(R.string.login_agreement);
        SpannableString spannableString = new SpannableString(title);
        // Colours from index 7 up to but not including the last character; for a 20-character
        // string that is indices 7 to 18, and the string needs at least 8 characters for a valid
        // range.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text)),
                7, title.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userMsgPaint.setText(spannableString);

    }

    @OnClick({R.id.register, R.id.back, R.id.phone, R.id.get_auth_code_btn, R.id.mLogin, R.id.mSmsLogin, R.id.userMsgPaint, R.id.forgetPassword, R.id.mPasswordLogin, R.id.link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back:
                finish();
                break;
            // 找回密码
            case R.id.forgetPassword:
                MyApplication.app.startActivity(act, ForgetPasswordActivity.class).buildIntent(false);
                break;
            // 协议
            case R.id.link:
                MyApplication.app.startActivity(act, WebViewActivity.class).putExtra("option", 106401).buildIntent(false);
                break;
            // Clicks on the phone field are bound but do nothing.
            case R.id.phone:
                break;
            // 获取验证码
            case R.id.get_auth_code_btn:
                // Both guards return before any request: mIsClick blocks a rejected number or a
                // running countdown, and the agreement box must be ticked.
                if (!mIsClick) {
                    return;
                }

                if (!mAgree.isChecked()) {
                    MyApplication.app.showToast(getString(R.string.please_agree));
                    return;
                }

                AppUtil.code(phone.getText().toString(), myCountDownTimer, act);
                break;
            // 登陆
            case R.id.mLogin:
                if (!mCanLogin) {
                    return;
                }

                if (!mAgree.isChecked()) {
                    MyApplication.app.showToast(getString(R.string.please_agree));
                    return;
                }

                // Passes the mode checkbox and the handler along with both fields; handleMessage
                // reacts to what == 1.
                AppUtil.login(phone, password, act, mSmsLogin, handler);
                break;
            // 快捷登陆
            case R.id.mSmsLogin:
                // Code mode: the password field takes digits, forgetPassword stays in the layout
                // but is hidden, and the field is cleared so input from the other mode is not
                // reused.
                mSmsLogin.setChecked(true);
                mLoginTypeIndication.setChecked(true);
                mPasswordLogin.setChecked(false);
                mPasswordLoginIndication.setChecked(false);

                forgetPassword.setVisibility(View.INVISIBLE);
                phone.setHint(act.getString(R.string.phone_hint));
                password.setInputType(InputType.TYPE_CLASS_NUMBER);
                password.setHint(act.getString(R.string.auth_code_hint));
                getAuthCodeBtn.setVisibility(View.VISIBLE);
                password.setText("");
                break;
            // 注册
            case R.id.register:
                // Request code 11 is matched in onActivityResult, where RESULT_OK is handled like
                // a successful login.
                MyApplication.app.startActivity(act, RegisterActivity.class).buildStartActivityForResult(11);
                break;
            case R.id.mPasswordLogin:
                mSmsLogin.setChecked(false);
                mLoginTypeIndication.setChecked(false);
                mPasswordLogin.setChecked(true);
                mPasswordLoginIndication.setChecked(true);

                // Password mode reverses the code-mode changes; GONE removes the code button from
                // the layout, unlike the INVISIBLE used for forgetPassword.
                forgetPassword.setVisibility(View.VISIBLE);
                // 文本密码输入类型
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // 隐藏获取验证码按钮
                getAuthCodeBtn.setVisibility(View.GONE);
                password.setHint(act.getString(R.string.password));
                password.setText("");
                break;
            case R.id.userMsgPaint:
                MyApplication.app.startActivity(act, WebViewActivity.class).putExtra("option", 1064).buildIntent(false);
                break;
        }
    }

    /**
     * 成功登录通知
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // dismiss() runs for every message, before the what check.
            dismiss();
            if (msg.what == 1) {
                // Nothing happens unless a user id is now stored, so what == 1 without one leaves
                // the screen open.
                if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {
                    EventBusUtil.getDefault().post(new LoginSuccess());

                    Intent intent = new Intent(getApplicationContext(), MessageService.class);
                    startService(intent);

                    setResult(RESULT_OK);
                    // This string post reaches onEvent in this same activity, which finishes it,
                    // so setResult has to come first for the caller to see RESULT_OK.
                    EventBusUtil.getDefault().post("login");
                    overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request 11 starts the login flow; anything else just goes on to the
        // superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    handler.sendEmptyMessage(1);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(String cho) {
        // Any other posted string is ignored.
        if ("login".equals(cho))
            finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so the bus no longer holds this activity after it is
        // destroyed.
        EventBusUtil.getDefault().unregister(this);
        super.onDestroy();
    }
}
