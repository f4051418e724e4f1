/*
 * Starts Alipay payments from an order id. pay posts the id to ConstantAPI.ZFB_PAY. If the JSON
 * reply has status "1", its data string is handed to the Alipay PayTask on a new thread. The raw
 * result is parsed by PayResult, and the listener is then called on the main looper 200 ms later.
 * A different status only shows the server message as a toast. A JSONException is only printed, so
 * in both cases the listener is never called. payinfo skips the server step: it pays with a
 * caller-supplied string and sends the raw result to the caller's Handler.
 */
package com.norvarix.palm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayTask {

    /**
     * The FragmentActivity serves both as the NormalStringCallBack context and as the PayTask
     * host.
     */
    public static void pay(String orderId, final FragmentActivity activity, final PayListener payListener) {
        OkHttpUtils.post().url(ConstantAPI.ZFB_PAY)
                .addParams("orderId", orderId)
                .build()
                .execute(new NormalStringCallBack(activity) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The status is compared as the string "1". A missing "status" or
                            // "data" key throws JSONException, which the catch below absorbs.
                            if(jsonObject.getString("status").equals("1")){
                                final String payInfo=jsonObject.getString("data");
                                // PayTask.pay blocks until the Alipay flow returns, so it runs on
                                // its own thread rather than on the thread delivering the HTTP
                                // response.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(activity);
                                        final String result = alipay.pay(payInfo, true);
                                        final PayResult payResult = new PayResult(result);
                                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                                        if (payResult.getResultStatus().equals("9000")) {
                                            // Posting to the main looper makes both listener
                                            // callbacks run on the UI thread, after a 200 ms
                                            // delay.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    payListener.onSuccess();
                                                }
                                            },200);
                                        }else {
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    payListener.onFail(payResult.getResult());
                                                }
                                            },200);
                                        }
                                    }
                                };
                                new Thread(payRunnable).start();
                            }else{
                                // On a non-"1" status neither listener method runs; the user only
                                // sees the server's message.
                                MyApplication.app.showToast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    public interface PayListener{
        void onSuccess();
        void onFail(String result);
    }

    /**
     * The Handler receives a Message with what = 1 and obj holding the unparsed result string.
     * Interpreting it, for example with PayResult, is left to the Handler.
     */
    public void payinfo(final String payInfo, final Handler mHandler, Activity activity) {
        final Activity mActivity = activity;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payInfo, true);

                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
