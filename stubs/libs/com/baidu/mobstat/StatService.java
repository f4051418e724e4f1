// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat:mtj-sdk, not served by Maven Central here).
// It is not that SDK: an analytics service has nothing to report to here, so this plain stand-in only
// writes the calls to the log, with the members that the app calls.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {
    private static final String TAG = "StatService";

    private static String channel;

    private StatService() {
    }

    /** Records the distribution channel that later reports would carry. */
    public static void setAppChannel(Context context, String appChannel, boolean saveChannelWithCode) {
        channel = appChannel;
        Log.d(TAG, "channel " + appChannel + (saveChannelWithCode ? " (saved)" : ""));
    }

    /** Automatic page and click tracing: nothing to trace to here. */
    public static void autoTrace(Context context, boolean trackWebView, boolean trackClick) {
        Log.d(TAG, "autoTrace webView=" + trackWebView + " click=" + trackClick);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label + " [channel " + channel + "]");
    }
}
