/*
 * Supplies the values the toast library's IToastStyle asks for: centred with no offset, at most
 * three lines, and sizes written in dp or sp and converted to pixels here. System resources are
 * used, so no Context is needed.
 */
package com.elvelio.commonlibrary.view;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

/**
 * 黑色圆角吐司, centred, white text.
 */
public class ToastBlackStyle2 implements IToastStyle {

    /**
     * Converts dp to whole pixels and truncates. For example, at density 2.625, dp(8) is 21.0,
     * giving 21, and dp(12) is 31.5, giving 31.
     */
    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getZ() {
        return 30;
    }

    @Override
    public int getCornerRadius() {
        return dp(8);
    }

    @Override
    public int getBackgroundColor() {
        return 0xCC000000;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        // The result is already in pixels, because applyDimension scales 14 by the system's font
        // scale and density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public int getMaxLines() {
        return 3;
    }

    @Override
    public int getPaddingLeft() {
        return dp(24);
    }

    @Override
    public int getPaddingTop() {
        return dp(12);
    }

    @Override
    public int getPaddingRight() {
        return dp(24);
    }

    @Override
    public int getPaddingBottom() {
        return dp(12);
    }
}
