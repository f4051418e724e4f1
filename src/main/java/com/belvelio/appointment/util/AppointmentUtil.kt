/*
 * Joins strings with commas and splits comma-joined image addresses back into a list. For example,
 * ["1","3"] becomes "1,3", and an empty list gives "".
 */
package com.belvelio.appointment.util

import android.text.TextUtils

/**
 * 预约模块工具
 */
object AppointmentUtil {

    /**
     * 把筛选值拼成以逗号分隔的字符串
     */
    @JvmStatic
    fun formatSort(list: List<String>): String {
        return TextUtils.join(",", list)
    }

    /**
     * 把以逗号分隔的图片地址拆成列表，空值返回空列表
     */
    @JvmStatic
    fun getImages(urls: String?): List<String> {
        val images = java.util.ArrayList<String>()
        if (TextUtils.isEmpty(urls)) {
            return images
        }
        // Each piece is trimmed before the emptiness check, so "a, ,b" yields ["a","b"] and blank
        // pieces between commas are dropped.
        for (url in urls!!.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                images.add(url.trim())
            }
        }
        return images
    }
}
