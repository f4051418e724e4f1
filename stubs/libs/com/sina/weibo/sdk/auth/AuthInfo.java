// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo registration: app key, redirect address and scope. */
public class AuthInfo {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;
    private final String mPackageName;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
        mPackageName = context != null ? context.getPackageName() : null;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public String getScope() {
        return mScope;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
