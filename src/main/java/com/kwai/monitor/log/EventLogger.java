/*
 * Static helper that forwards tagged messages to Android's info-level log; it is never
 * instantiated.
 */
package com.kwai.monitor.log;

import android.util.Log;

public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
