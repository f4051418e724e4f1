/*
 * Detects a display cutout from the Activity window's root insets and gives its top inset, falling
 * back to the status bar height.
 */
package com.elvelio.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏
 */
public class NotchPhoneUtil {

    /**
     * Whether the screen has a cutout (Android 9 and later, once the window is shown).
     */
    public static boolean isNotchPhone(Context context) {
        return getCutout(context) != null;
    }

    /**
     * 刘海高度: the cutout's top inset, or the status bar height without a cutout.
     */
    public static int getNotchHigh(Context context) {
        DisplayCutout cutout = getCutout(context);
        if (cutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && cutout.getSafeInsetTop() > 0) {
            return cutout.getSafeInsetTop();
        }
        return CommonUtil.getStatusHeight(context);
    }

    private static DisplayCutout getCutout(Context context) {
        // Below Android 9, or for a non-Activity context, there is no window to ask, so the result
        // is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return null;
        }
        // getRootWindowInsets is null until the decor view is attached, e.g. in onCreate, so early
        // calls report no cutout.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
