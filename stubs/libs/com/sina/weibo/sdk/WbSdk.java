// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static AuthInfo sAuthInfo;

    private WbSdk() {
    }

    /** Keeps the app's registration; must come before any share. */
    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static AuthInfo getAuthInfo() {
        if (sAuthInfo == null) {
            throw new IllegalStateException("WbSdk.install has not been called");
        }
        return sAuthInfo;
    }
}
