/*
 * Switches the status bar icons between dark and light by toggling SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * on the window's decor view. The Activity overload only forwards its window.
 */
package com.elvelio.commonlibrary.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏图标颜色
 */
public class StatusBarColorUtil {

    /**
     * 状态栏使用深色(true)或浅色(false)图标 (Android 6 and later).
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setStatusBarDarkIcon(activity.getWindow(), dark);
    }

    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only that one bit changes. Other system UI flags, such as the layout flags StatusBarUtil
        // sets, are kept as they were.
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
