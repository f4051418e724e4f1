// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade). It is not that SDK: the served
// 1.4.5 AAR has these members, but its classes (class file 51 without stack map frames, made for
// Android's dex) fail the JVM's verifier (VerifyError) on this host, and a class cannot be split; a
// crash and upgrade service has nothing to report to here, so this plain stand-in only logs the calls.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private static final String TAG = "Bugly";

    public static Context applicationContext;
    private static String sAppChannel;
    private static boolean sDevelopmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        sDevelopmentDevice = isDevelopmentDevice;
    }

    public static void setAppChannel(Context context, String appChannel) {
        sAppChannel = appChannel;
    }

    public static String getAppChannel() {
        return sAppChannel;
    }

    /** Would start crash reporting and upgrade checks for appId: no service here, so it only logs. */
    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
        Log.d(TAG, "init " + appId + " channel=" + sAppChannel + " developmentDevice=" + sDevelopmentDevice
                + " debug=" + isDebug);
    }
}
