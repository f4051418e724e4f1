/*
 * Confirms a card payment for an order with an SMS code sent to the mobile from the "mob" extra.
 * Opening the screen requests a code and starts a 60-second countdown on a worker thread, which
 * drives the resend button through handler messages. Pressing go checks the typed code with the
 * server; a "success" status posts message 10, whose handling submits the card payment and calls
 * handlePaySuccess on status "1". The handler, index and the button are shared between these
 * steps.
 */
package com.norvarix.palm.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.stringutils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_CardCode_Activity extends BaseFragmentActivity implements View.OnClickListener{
    private String mob;
    private EditText edit;
    private Button send_code,send_code_go;
    /**
     * Read from the intent with 0 as the default, then sent as decimal strings in the payment
     * request.
     */
    private int card_Id,order_Id;
    /**
     * Seconds left on the resend countdown; the worker decrements it and message -8 resets it to
     * 60.
     */
    private int index = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 10 pays, -9 shows the countdown, -8 restores the button, and any
            // other value, such as the 11 from send_pass, asks AppUtil.code to send a code to mob.
            if (msg.what== 10)
            {
                getcard_pay();
            }else
                if (msg.what ==-9){
                // Reads index when the message is handled, not when it was posted.
                send_code.setText(MyApplication.app.getString(R.string.code_send)+ "(" + index + ")");
            } else if (msg.what == -8) {
                send_code.setText(MyApplication.app.getString(R.string.send_code));
                send_code.setClickable(true);
                index = 60;
            } else {
                AppUtil.code(mob,act);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        init();
    }
    private void init() {
        TextView back=(TextView)findViewById(R.id.back);
        TextView titel=(TextView)findViewById(R.id.titel);
        TextView code_tv=(TextView)findViewById(R.id.tips);
        edit=(EditText)findViewById(R.id.edit);

        send_code=(Button)findViewById(R.id.get_verification_code);
        send_code_go=(Button)findViewById(R.id.go);
        titel.setText(MyApplication.app.getString(R.string.codepaylist));

        card_Id= getIntent().getIntExtra("card_Id",0);
        order_Id= getIntent().getIntExtra("order_Id",0);
        mob=getIntent().getStringExtra("mob");
        // Requires at least seven characters; for 13800001111 the slice from 3 to 7 is 0000,
        // giving 138****1111. String.replace masks every occurrence of that slice, not only this
        // one.
        String s=mob.substring(3,7);
        String maskedMob=mob.replace(s,"****");
        code_tv.setText(MyApplication.app.getString(R.string.yaoplanet_threw)+ maskedMob + MyApplication.app.getString(R.string.check_code));
        back.setOnClickListener(this);
        send_code.setOnClickListener(this);
        send_code_go.setOnClickListener(this);
        // After the listeners: setting one makes the button clickable again.
        send_pass();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.get_verification_code:
                send_pass();
                break;
            case R.id.go:
                getcode(edit.getText().toString().trim());
                break;
        }
    }
    private void send_pass() {
        // A mobile that fails StringUtils.isPhoneNums sends no code and leaves the button
        // clickable.
        if (!StringUtils.isPhoneNums(mob)) {
            return;
        }
        handler.sendEmptyMessage(11);
        send_code.setClickable(false);
        send_code.setText(MyApplication.app.getString(R.string.code_send) + "(" + index + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 60, this posts -9 once per second for 60, 59 ... 1, then posts -8
                // after index reaches 0.
                while (index > 0) {
                    handler.sendEmptyMessage(-9);
                    if (index <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    index--;
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }
    public void getcode(final String code) {
        OkHttpUtils
                .post()
                .url(ConstantAPI.CHECK_VERIFICATION_CODE)
                .addParams("mobile", mob)
                .addParams("code", code)
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply equal to the localized code_error text is treated as a
                            // plain-text error before any JSON parsing.
                            if (response.equals(MyApplication.app.getString(R.string.code_error))) {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.code_error));
                            } else {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("status").equals("success")) {
                                    handler.sendEmptyMessage(10);
                                } else {
                                    // Any other status value is shown to the user as it is; a
                                    // reply that is not valid JSON is only logged.
                                    MyApplication.app.showToast(json.getString("status"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void getcard_pay() {
        OkHttpUtils
                .post()
                .url(ConstantAPI.VIP_CARD_PAY)
                .addParams("orderId", order_Id + "")
                .addParams("cardId", card_Id + "")
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject json = new JSONObject(response);
                            // This endpoint signals success with "1", unlike the "success" used by
                            // the code check.
                            if (json.getString("status").equals("1")) {
                                handlePaySuccess(act, order_Id);
                            } else {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_fail));
                            }

                        } catch (Exception e) {
                            // Parsing errors and a missing status end here, so the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
