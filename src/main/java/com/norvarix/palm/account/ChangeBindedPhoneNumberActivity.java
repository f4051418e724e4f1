/*
 * Lets the signed-in user replace either the bound phone number or the spare phone number, chosen
 * by the integer "option" extra of the launching Intent. init reads that extra once, sets the
 * title and stores the choice in option. onViewClicked then validates the phone, code and password
 * fields and sends one of two POST requests according to option. The code button only asks
 * AppUtil.code to send a verification code, using a 60-second countdown on that button. On a
 * response with status "1", both requests store the hashed password and the returned user data and
 * pass RESULT_OK to setIntentResult; otherwise the server's message is toasted.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CollectUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.MyCountDownTimer;
import com.elvelio.commonlibrary.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindedPhoneNumberActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.getAuthCodeBtn)
    Button getAuthCodeBtn;
    @BindView(R.id.loginPassword)
    EditText loginPassword;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.code)
    EditText code;
    /**
     * Shared by every code request from this screen; init builds it with getAuthCodeBtn as its
     * target, so it must exist before that button can be clicked.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Stays 0 unless init sees 1046 or 1047; with 0, Next still validates the form but sends no
     * request because neither switch case matches.
     */
    int option = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427365);
        ButterKnife.bind(this);
        // init must run after bind because it uses title and getAuthCodeBtn.
        init();
    }

    private void init() {
        // 60000 ms in total with a 1000 ms tick, so 60 one-second ticks before the button is
        // released.
        myCountDownTimer = new MyCountDownTimer(60000L, 1000L, getAuthCodeBtn);
        Intent intent = getIntent();
        // A missing extra reads as 0 and falls to default, leaving the title as laid out.
        switch (intent.getIntExtra("option", 0)) {
            case 1046:
                title.setText(MyApplication.app.getString(2131624441));
                option = 1046;
                break;
            case 1047:
                title.setText(MyApplication.app.getString(2131624445));
                option = 1047;
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.back, R.id.getAuthCodeBtn, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.getAuthCodeBtn:
                //验证码
                if (AppUtil.checkEmptyStr(phone)){
                    MyApplication.app.showToast(getString(2131624095));
                    return;
                }
                // A number that fails CommonUtil.isMobile returns silently, with no toast, unlike
                // the empty case above.
                if (!CommonUtil.isMobile(phone.getText().toString())) return;
                // Receives the timer and this activity, so sending the code and starting the
                // countdown happen inside AppUtil.code.
                AppUtil.code(phone.getText().toString(),myCountDownTimer,act);
                break;
            case R.id.next:
                //下一步
                if ("".equals(phone.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624085));

                } else if ("".equals(code.getText().toString().trim())) {
                    MyApplication.app.showToast(MyApplication.app.getString(2131624374));

                } else if ("".equals(loginPassword.getText().toString().trim())) {
                    MyApplication.app.showToast(getString(2131624982));

                } else {
                    switch (option) {
                        case 1046:
                            changeBindedPhoneNumber();
                            break;
                        case 1047:
                            changeSparePhoneNumber();
                            break;
                    }
                }

                break;
        }
    }

    private void changeSparePhoneNumber() {
        showDialog();
        // The spare number is sent as spareMobile with version "1", while the bound-number request
        // uses newMobile with version "2"; the password is sent only as the MD5.managePassword
        // result.
        OkHttpUtils.post().url(ConstantAPI.UPDATE_SPARE_MOBILE)
                .addParams("userId",MyApplication.app.getAppUtils().getUserId())
                .addParams("spareMobile",phone.getText().toString())
                .addParams("code",code.getText().toString())
                .addParams("version","1")
                .addParams("password",MD5.managePassword(loginPassword.getText().toString()))
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.optString("status").equals("1")){
                        // Stores the password hashed the same way as the value sent, so the saved
                        // credentials match the new server state.
                        MyApplication.app.getAppUtils().setPassWord(MD5.managePassword(loginPassword.getText().toString()));
                        CollectUtils.saveUserData(new JSONObject(response));
                        MyApplication.app.setIntentResult(act,RESULT_OK);
                    }else {
                        MyApplication.app.showToast(jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged: no toast, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    private void changeBindedPhoneNumber() {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.CHANGE_MOBILE)
                .addParams("userId",MyApplication.app.getAppUtils().getUserId())
                .addParams("newMobile",phone.getText().toString())
                .addParams("code",code.getText().toString())
                .addParams("password",MD5.managePassword(loginPassword.getText().toString()))
                .addParams("version","2")
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.optString("status").equals("1")){
                        // Only this path updates the stored login name, setting it to the new
                        // bound number; the spare-number path leaves it unchanged.
                        MyApplication.app.getAppUtils().setLoginName(phone.getText().toString());
                        MyApplication.app.getAppUtils().setPassWord(MD5.managePassword(loginPassword.getText().toString()));
                        CollectUtils.saveUserData(new JSONObject(response));
                        MyApplication.app.setIntentResult(act,RESULT_OK);
                    }else {
                        MyApplication.app.showToast(jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
