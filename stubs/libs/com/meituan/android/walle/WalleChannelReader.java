// Stand-in for Meituan Walle's channel reader (com.meituan.android.walle:library, not served by Maven
// Central here). It is not that library. Walle reads a channel that its packaging tool writes into the
// signed APK; this build writes none, so every call answers the caller's default (null without one).
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the APK, or null: this build writes no channel. */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /** The channel written into the APK, or {@code defaultChannel}: this build writes no channel. */
    public static String getChannel(Context context, String defaultChannel) {
        // The context goes unused in this stub, which always answers the default. Walle's reader
        // uses the context to find the installed APK and reads the channel from it.
        return defaultChannel;
    }
}
