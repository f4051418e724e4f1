/*
 * The debug flag is static, so one setDebug call switches logging for the whole process. A null
 * msg prints as "null".
 */
package com.elvelio.networklibrary.util;

import android.util.Log;

/**
 * Log.d that prints only after setDebug(true) (RetrofitManageHelp.init passes its log flag).
 */
public class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
