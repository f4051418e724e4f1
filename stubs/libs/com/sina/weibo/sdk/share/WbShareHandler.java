// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Sends a post to the Weibo client; the outcome comes back through the activity result, which the
 * host hands to doResultIntent. No Weibo client is here, so a share started with shareMessage ends as
 * failed at the next doResultIntent.
 */
public class WbShareHandler {
    private final Activity mActivity;
    private boolean mRegistered;
    private boolean mPendingFailure;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        WbSdk.getAuthInfo();
        mRegistered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!mRegistered) {
            throw new IllegalStateException("registerApp has not been called");
        }
        // The message and clientOnly are ignored and nothing is sent, unlike the SDK, which passes
        // the post to the Weibo client.
        mPendingFailure = true;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (mPendingFailure && callback != null) {
            mPendingFailure = false;
            callback.onWbShareFail();
        }
    }
}
