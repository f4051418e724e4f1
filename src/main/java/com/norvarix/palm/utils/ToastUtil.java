/*
 * Shows a non-empty message through the ToastUtils library; the context argument is not used.
 */
package com.norvarix.palm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

public class ToastUtil {
    /**
     * Shows the text through the app's toast style; an empty text shows nothing.
     */
    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(msg);
    }
}
