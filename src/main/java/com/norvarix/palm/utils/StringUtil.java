/*
 * Static checks for empty values and for the shape of phone and id numbers; each returns false
 * rather than failing on null.
 */
package com.norvarix.palm.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * True for null, an empty string, an empty JSON object or array.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof JSONObject) {
            return ((JSONObject) object).length() == 0;
        }
        if (object instanceof JSONArray) {
            return ((JSONArray) object).length() == 0;
        }
        // Any other object counts as empty when its toString is empty, so a StringBuilder with no
        // characters is empty too.
        return TextUtils.isEmpty(object.toString());
    }

    /**
     * True when either string is empty.
     */
    public static boolean isEmpty(String first, String second) {
        return TextUtils.isEmpty(first) || TextUtils.isEmpty(second);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // Pattern.matches needs the whole string to match, so a number with a trailing space
        // fails; the null check comes first so matches is never handed null.
        return phone != null && Pattern.matches("^1\\d{10}$", phone);
    }

    /**
     * A resident id number: 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isPersonId(String id) {
        // The pattern tests only length and characters: any 15 digits, or 17 digits plus a digit
        // or X in either case, pass.
        return id != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", id);
    }
}
