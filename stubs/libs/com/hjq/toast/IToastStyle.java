// Stand-in for the hjq Toast library's style type (com.hjq:toast, not served by Maven Central here).
// It is not that library: a small replacement written from the app's callers (ToastUtils.initStyle).
package com.hjq.toast;

/**
 * The look of the toasts that {@link ToastUtils} shows: where they sit and how the text box is drawn.
 * Sizes are in pixels, colours are ARGB ints.
 */
public interface IToastStyle {

    /** Gravity of the toast on the screen, e.g. Gravity.CENTER. */
    int getGravity();

    /** Horizontal offset from the gravity, in pixels. */
    int getXOffset();

    /** Vertical offset from the gravity, in pixels. */
    int getYOffset();

    /** Elevation of the text box, in pixels. */
    int getZ();

    /** Corner radius of the text box background, in pixels. */
    int getCornerRadius();

    /** Background colour of the text box. */
    int getBackgroundColor();

    /** Colour of the text. */
    int getTextColor();

    /** Size of the text, in pixels. */
    float getTextSize();

    /** Most lines of text shown. */
    int getMaxLines();

    /** Padding of the text box, in pixels. */
    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();
}
