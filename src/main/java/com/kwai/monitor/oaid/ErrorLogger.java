/*
 * Static helper that forwards tagged messages to Android's error-level log; it is never
 * instantiated.
 */
package com.kwai.monitor.oaid;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
