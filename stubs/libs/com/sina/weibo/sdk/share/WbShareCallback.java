// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
