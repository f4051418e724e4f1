// Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by Maven Central here). It is
// not that SDK: there is no QQ client on this device, so every share reports an error to its listener.
package com.tencent.tauth;

/** Hears the outcome of a QQ request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
