/*
 * Gives string checks for blank-like values and for the mobile number format.
 */
package com.norvarix.palm.stringutils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * True for null, blank, "null" and the empty JSON object or array.
     */
    public static boolean isEmptys(String str) {
        if (str == null) {
            return true;
        }
        // The string is trimmed first, so "  [] " and " NULL " also count as empty.
        String s = str.trim();
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s) || "{}".equals(s) || "[]".equals(s);
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNums(String phone) {
        // Pattern.matches needs the whole string to match, so "10000000000" passes while
        // "+8610000000000" and "1000000000" fail.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }
}
