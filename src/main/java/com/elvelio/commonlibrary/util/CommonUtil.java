/*
 * Static helpers with no shared state: screen sizes, forgiving number parsing, input checks, MD5
 * hashing, the soft keyboard and a few system services. Every method that takes a Context calls
 * through it at once. Only the two metrics methods test it for null; the others need a non-null
 * one.
 */
package com.elvelio.commonlibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.List;

/**
 * 通用工具
 */
public class CommonUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕尺寸 (without the system bars); null without a context.
     */
    public static DisplayMetrics getScreenMetrics(Context context) {
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕真实尺寸 (with the system bars); null without a context.
     */
    public static DisplayMetrics getRealScreenMetrics(Context context) {
        if (context == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display rather than only the app's area.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 字符串转int, 0 when it is no number.
     */
    public static int parseInt(String value) {
        try {
            // trim lets " 12 " parse as 12; null (through NullPointerException), "" and "1.5" all
            // land in the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 字符串转double, 0 when it is no number.
     */
    public static double parseDouble(String value) {
        try {
            // Null or text such as "abc" falls to the catch and gives 0; "NaN" and "Infinity"
            // parse as those values.
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the method then gives
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 应用是否在后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A missing process list is treated as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is visible but not in front
                // is reported as background; the loop matches the process named after the package.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * MD5 of the string as 32 lower-case hex digits.
     */
    public static String getStringByMD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask turns a signed byte into 0..255, so -1 prints as ff rather than a
                // sign-extended value; %02x keeps the leading zero of small bytes.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Reached only if MD5 or UTF-8 is unavailable; the result is then a decimal hash code,
            // not 32 hex digits.
            return String.valueOf(value.hashCode());
        }
    }

    /**
     * 应用可用的最大内存 (MB)
     */
    public static int getAppMaxMemory(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInputKeyBoard(Activity activity, EditText editText) {
        if (editText == null) {
            hideInputKeyBoard(activity);
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isNumber(String value) {
        // ASCII digits only, at least one of them; "" and null give false.
        return value != null && value.matches("[0-9]+");
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobile(String value) {
        // matches needs the whole string to fit, so 12 digits or a leading + fail.
        return value != null && value.matches("1[0-9]{10}");
    }

    /**
     * 身份证号: 18 characters whose last one is the ISO 7064 check character of the first 17.
     */
    public static boolean isIDCardAccurate(String value) {
        // The pattern guarantees the first 17 characters are digits, so charAt(i) - '0' is always
        // 0 to 9.
        if (value == null || !value.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (value.charAt(i) - '0') * weights[i];
        }
        // sum % 11 picks the expected character: remainder 0 needs '1', remainder 2 needs 'X';
        // toUpperCase lets a lowercase x match.
        return Character.toUpperCase(value.charAt(17)) == checks[sum % 11];
    }

    public static boolean isNumberAndLetter(String value) {
        return value != null && value.matches("[0-9A-Za-z]+");
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; without it startActivity
        // throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Whether the app with the package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package shows up as NameNotFoundException, not null, so the catch gives
            // the false answer.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Drops one comma at the end: "a,b," gives "a,b".
     */
    public static String deleteEndComma(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Only one comma goes: "a,," gives "a,"; null and "" give "".
        return value.endsWith(",") ? value.substring(0, value.length() - 1) : value;
    }
}
