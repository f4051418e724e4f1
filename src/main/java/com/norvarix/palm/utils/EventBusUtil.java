/*
 * Gives the rest of the app one access point to the process-wide EventBus.
 */
package com.norvarix.palm.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    /**
     * The default bus, which MyApplication installs with the subscriber index.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
