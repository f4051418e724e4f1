/*
 * One access point to EventBus's process-wide default instance, shared by every poster and
 * subscriber.
 */
package com.elvelio.commonlibrary.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * The default bus, the one MyApplication installs with its subscriber index.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
