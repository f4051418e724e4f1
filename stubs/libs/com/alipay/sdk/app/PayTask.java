// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, not served by Maven Central
// here). It is not that SDK: no payment can be made here, so every payment answers unpaid (the user
// left the payment: resultStatus 6001). Only a test's own call to setResultForTests may change that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The answer of an unpaid payment: the user left the cashier before paying. */
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String sResultForTests;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Runs the payment described by orderInfo and answers in Alipay's result form
     * "resultStatus={..};memo={..};result={..}". Blocks the calling thread like the SDK does, so it
     * must not run on the main thread. Here it always answers {@link #UNPAID}, unless a test has set
     * another answer.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored and the call returns at once without
        // blocking, while the Alipay SDK opens its cashier and waits until the user finishes.
        String result = sResultForTests;
        return result != null ? result : UNPAID;
    }

    /** For tests only: the raw answer that pay gives from now on; null gives unpaid again. */
    public static void setResultForTests(String rawResult) {
        sResultForTests = rawResult;
    }
}
