/*
 * Lets a logged-in user bind a membership card by its number. A confirm click runs onViewClicked,
 * which either calls bindCard directly or first calls getPhoneNumberByCardNumber to look up the
 * phone for the typed number. After a successful lookup, checkCode asks the server whether that
 * phone already passes the code check. If it does, the card is bound straight away; if not, an SMS
 * code is requested, the countdown starts and the code field is shown. The methods share
 * cardPhoneNumber, cardNumberStr, mValidCardNum and mValidCode, and these decide which branch each
 * later click takes.
 */
package com.norvarix.palm.account.vipcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.builder.PostStringBuilder;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.MyCountDownTimer;
import com.norvarix.palm.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindVipCardActivity extends BaseFragmentActivity {


    @BindView(2131230817)
    TextView back;
    @BindView(2131231801)
    TextView titleName;
    @BindView(2131230892)
    EditText cardNum;
    @BindView(2131230807)
    EditText authCode;
    @BindView(2131231129)
    Button getAuthCodeBtn;
    @BindView(2131230977)
    Button confirmBindCard;
    /**
     * Phone returned by the last successful lookup, or null before any lookup; bindCard falls back
     * to the account's bound mobile while this is empty.
     */
    String cardPhoneNumber;
    @BindView(2131230948)
    LinearLayout codeLayout;
    /**
     * Card number text as it was when the last successful lookup answered; confirm compares the
     * field against it, so any edit to the number forces a fresh lookup.
     */
    String cardNumberStr = "";
    /**
     * Set true only by a successful lookup and never set back to false here, so the cardNumberStr
     * match is what keeps a stale lookup from being reused.
     */
    private boolean mValidCardNum = false;
    /**
     * True once checkCode got status 1 for the current phone; bindCard then neither requires nor
     * sends "code". Each new lookup clears it.
     */
    private boolean mValidCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427424);
        ButterKnife.bind(this);


        // Users who are not logged in get a toast and the activity is finished.
        if (!MyApplication.app.checkLogin(act)) {
            MyApplication.app.showToast(getString(2131625336));
            finish();
        }
        init();
    }

    private void init() {
        titleName.setText(getString(2131623949));

        // The code button starts disabled and dimmed; the watcher below keeps it in step with
        // whether the card number field has any text.
        getAuthCodeBtn.setEnabled(false);
        getAuthCodeBtn.setClickable(false);
        getAuthCodeBtn.setTextColor(act.getResources().getColor(2131034266));
        cardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, with no trimming, so a single space already enables
                // the button.
                if (TextUtils.isEmpty(s.toString())) {
                    getAuthCodeBtn.setClickable(false);
                    getAuthCodeBtn.setEnabled(false);
                    getAuthCodeBtn.setTextColor(act.getResources().getColor(2131034266));
                } else {
                    getAuthCodeBtn.setTextColor(act.getResources().getColor(2131034166));
                    getAuthCodeBtn.setClickable(true);
                    getAuthCodeBtn.setEnabled(true);
                }
            }
        });
        // Countdown of 60 000 ms ticking every 1 000 ms, tied to the code button; it must exist
        // before the first click, because the button and checkCode both call start().
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000, getAuthCodeBtn);
    }

    private MyCountDownTimer myCountDownTimer;


    /**
     * Posts the card number and user id as JSON; the reply either shows a prefixed value from
     * "data" or the server's "message" (on failure or empty data).
     */
    private void getAuthCode() {
        if (TextUtils.isEmpty(cardNum.getText().toString())) {
            MyApplication.app.showToast(getString(2131624094));
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("cardNum", cardNum.getText().toString());
                jsonObject.put("userId", MyApplication.app.getAppUtils().getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .postString()
                    .url(ConstantAPI.GET_AUTH_CODE_BY_CARD_NUMBER)
                    .content(jsonObject.toString())
                    .mediaType(PostStringBuilder.MEDIA_TYPE_JSON)
                    .build()
                    .execute(new NormalStringCallBack(act) {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String message = jsonObject.optString("message");
                                // Success is accepted as status "1" or "success"; any other status
                                // only shows the message.
                                if (jsonObject.optString("status").equals("1") || jsonObject.optString("status").equals("success")) {
                                    String data = jsonObject.optString("data");
                                    if (StringUtils.isEmptys(data)) {
                                        MyApplication.app.showToast(message);
                                    } else {
                                        // Long values are shortened to their last four characters
                                        if (data.length() > 10) {
                                            // For example, an 11-character value "ABCDEFGHIJK"
                                            // becomes "HIJK", while a value of exactly 10
                                            // characters is shown whole.
                                            data = data.substring(data.length() - 4, data.length());
                                        }
                                        ToastUtil.show(getApplicationContext(), getString(2131624180) + data);
                                    }
                                } else {
                                    MyApplication.app.showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Builds the bind request from cardNumberStr, the number saved by the phone lookup; confirm
     * looks a number up again once the text no longer matches it.
     */
    private void bindCard() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unless checkCode already passed, an empty code field stops here with a toast, before
            // the dialog is shown or any request is sent.
            if (!mValidCode) {
                if (TextUtils.isEmpty(authCode.getText().toString())) {
                    MyApplication.app.showToast(getString(2131624374));
                    return;
                }
                jsonObject.put("code", authCode.getText().toString());
            }
            // Prefers the phone from the card lookup; if that lookup gave nothing, the account's
            // bound mobile is sent instead.
            jsonObject.put("phone", TextUtils.isEmpty(cardPhoneNumber) ? MyApplication.app.getAppUtils().getBoundMobile() : cardPhoneNumber);
            jsonObject.put("userId", MyApplication.app.getAppUtils().getUserId());
            jsonObject.put("cardNum", cardNumberStr);
            showDialog();
            OkHttpUtils
                    .postString()
                    .url(ConstantAPI.BIND_VIP_CARD)
                    .content(jsonObject.toString())
                    .mediaType(PostStringBuilder.MEDIA_TYPE_JSON)
                    .build()
                    .execute(new NormalStringCallBack(act) {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String message = jsonObject.optString("message");
                                // On success the caller receives RESULT_OK with a "result" extra
                                // and this screen closes; on failure the user stays here with the
                                // message.
                                if (jsonObject.optString("status").equals("1") || jsonObject.optString("status").equals("success")) {
                                    MyApplication.app.showToast(message);
                                    Intent intent = new Intent();
                                    intent.putExtra("result", "bind_card_succese!");
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    MyApplication.app.showToast(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({2131230817, 2131231129, 2131230977})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131230817:
                onBackPressed();
                break;
            case 2131231129:
                // The countdown starts as soon as the request is sent, whatever the server later
                // answers.
                getAuthCode();
                myCountDownTimer.start();
                break;
            case 2131230977:
                // The emptiness test trims the text, but the match against cardNumberStr below
                // uses the untrimmed text, so added spaces count as a different number.
                if (TextUtils.isEmpty(cardNum.getText().toString().trim())) {
                    MyApplication.app.showToast(getString(2131625298));
                } else {
                    // After a successful lookup of this number the code field is shown and
                    // binding is tried with what has been gathered.
                    if (mValidCardNum && cardNum.getText().toString().equals(cardNumberStr)) {
                        // Reveals the code field in case a direct bind fails and the user has to
                        // enter a code next.
                        codeLayout.setVisibility(View.VISIBLE);
                        bindCard();
                    } else {
                        // Covers both the first confirm and any confirm after the number was
                        // edited.
                        getPhoneNumberByCardNumber();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the card number as a form parameter; only when AppUtil.checkStatus accepts the reply
     * are the phone, number and flags updated, otherwise earlier state stays.
     */
    public void getPhoneNumberByCardNumber() {
        showDialog();
        OkHttpUtils.post().url("https://api.vipcard.example/venus/card/getcardphone")
                .addParams("cardNum", cardNum.getText().toString())
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {
                        if (AppUtil.checkStatus(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                cardPhoneNumber = jsonObject.optString("data");
                                // The number is read from the field when the reply arrives, and
                                // that value is what later confirms are compared with.
                                cardNumberStr = cardNum.getText().toString();
                                mValidCardNum = true;
                                // Clearing this makes the code check run again for the new card's
                                // phone.
                                mValidCode = false;
                                checkCode();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    public void checkCode() {
        // With no phone from the lookup nothing is sent and the screen stays as it is.
        if (!TextUtils.isEmpty(cardPhoneNumber)) {
            showDialog();
            OkHttpUtils.post().url("https://api.vipcard.example/venus/sms/checkcode")
                    .addParams("mobile", cardPhoneNumber)
                    .build()
                    .execute(new NormalStringCallBack(act) {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Status is read as an integer here, so both 1 and "1" count as
                                // success, unlike the string checks in the other callbacks.
                                if (jsonObject.optInt("status") == 1) {
                                    mValidCode = true;
                                    // The code check passed, so the bind goes out without a code.
                                    bindCard();
                                } else {
                                    // The user must now type the SMS code and press confirm again;
                                    // with the number unchanged, that click goes straight to
                                    // bindCard, which then requires the code.
                                    getAuthCode();
                                    myCountDownTimer.start();
                                    codeLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // An unreadable reply still shows the code field, so the user can
                                // continue by entering a code.
                                codeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }


}
