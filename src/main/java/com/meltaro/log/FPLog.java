/*
 * Writes messages to logcat under the "FPLog" tag only while debug is true.
 */
package com.meltaro.log;

import android.util.Log;

/**
 * Log.d类
 */

public class FPLog {
	private static boolean debug;

	public static void log(String log) {
		if (debug) {
			Log.d("FPLog", log);
		}
	}
}
