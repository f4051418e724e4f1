// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade). It is not that SDK: the served
// 1.4.5 AAR has these members, but its classes (class file 51 without stack map frames, made for
// Android's dex) fail the JVM's verifier (VerifyError) on this host, and a class cannot be split; a
// crash and upgrade service has nothing to report to here, so this plain stand-in only logs the calls.
package com.tencent.bugly.beta;

import android.util.Log;

public class Beta {
    /** Would install Tinker hot-fix loading: no patches are delivered here, so it only logs. */
    public static void installTinker() {
        Log.d("Beta", "installTinker");
    }
}
