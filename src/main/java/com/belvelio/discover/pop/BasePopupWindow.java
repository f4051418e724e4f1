/*
 * Popup window that, on Android 7.0 and later, places itself with explicit showAtLocation
 * coordinates instead of the platform's drop-down logic. The offset variant does this only on API
 * 24. The plain variant does it on API 24 and above, and also limits its height on 25 and above.
 * Every other version uses the superclass behaviour.
 */
package com.belvelio.discover.pop;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 在 Android 7.0 及以上手动计算弹出位置和高度
 */
public class BasePopupWindow extends PopupWindow {
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Android 7.0 下按 anchor 在窗口中的坐标手动定位
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Uses window coordinates to place the popup just below the anchor, plus yoff. xoff is
            // used as the x position directly and is not added to the anchor's x.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 根据View的坐标来手动设置PopupWindow的位置
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // 7.1 及以上限制弹出高度
            if (Build.VERSION.SDK_INT >= 25) {
                int screenHeight = ((WindowManager) getContentView().getContext()
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getHeight();
                // 偏移距离
                int yoff = 0;
                // For example, a screen height of 1920 and an anchor bottom at 300 give a popup
                // height of 1620, which fills the rest of the screen.
                int offsetY = yoff + location[1] + anchor.getHeight();
                // 屏幕高度 - anchor 底部位置
                int newHeight = screenHeight - offsetY;
                setHeight(newHeight);
            }
            // x is fixed at 0, so the popup starts at the left edge whatever the anchor's
            // horizontal position. Screen coordinates are used here, unlike the window coordinates
            // in the offset variant.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight() + 0);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
