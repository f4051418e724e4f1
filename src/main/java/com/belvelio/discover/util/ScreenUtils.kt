/*
 * Also converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5, truncated
 * to 28.
 */
package com.belvelio.discover.util

import android.content.Context

/**
 * Screen sizes for the discover screens.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
