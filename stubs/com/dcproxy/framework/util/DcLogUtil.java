package com.dcproxy.framework.util;

import android.util.Log;

/** Stands in for the host SDK's log: android.util.Log. */
public class DcLogUtil {
    private static final String TAG = "DcProxy";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
