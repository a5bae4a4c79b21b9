/*
 * Keeps the process-wide OAID and its listeners in static fields that OaidLookupTask fills and
 * reads. init starts a lookup thread only when the initializing flag goes from false to true, so
 * calls made during a running lookup are ignored. The task may call setOaid, then calls
 * notifyListeners, and only after that setInitializing(false). Listeners are never removed, so
 * each one hears every later lookup.
 */
package com.kwai.monitor.oaid;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the device's OAID. {@link #init} looks it up once on a worker thread ({@link OaidLookupTask}),
 * then tells the registered listeners.
 */
public final class OaidHelper {
    private static final String TAG = "OAIDHelper";
    /**
     * Copy-on-write, so addListener from any thread cannot disturb notifyListeners while it
     * iterates on the lookup thread.
     */
    private static final List<OaidListener> listeners = new CopyOnWriteArrayList<>();
    private static final AtomicBoolean initializing = new AtomicBoolean();
    /**
     * volatile so that a value written on the lookup thread is seen by getOaid callers on other
     * threads; it is null until some lookup stores one.
     */
    private static volatile String oaid;

    public interface OaidListener {
        /** Called on the lookup's thread with the OAID, or null when none was found. */
        void onOaid(String oaid);
    }

    private OaidHelper() {
    }

    /** Starts a lookup unless one is running. */
    public static void init(Context context) {
        if (initializing.compareAndSet(false, true)) {
            new Thread(new OaidLookupTask(context.getApplicationContext()), TAG).start();
        }
    }

    public static void addListener(OaidListener listener) {
        listeners.add(listener);
    }

    public static String getOaid() {
        return oaid;
    }

    static void setOaid(String value) {
        oaid = value;
    }

    static void notifyListeners() {
        for (OaidListener listener : listeners) {
            listener.onOaid(oaid);
        }
    }

    static void setInitializing(boolean value) {
        initializing.set(value);
    }

    static boolean isFreemeOs() {
        return !TextUtils.isEmpty(systemProperty("ro.build.freeme.label"));
    }

    static boolean isSsuiOs() {
        String product = systemProperty("ro.ssui.product");
        // The literal "unknown" is treated like an empty product, so only a real product name
        // counts.
        return !TextUtils.isEmpty(product) && !"unknown".equals(product);
    }

    // android.os.SystemProperties is hidden from apps, so it is read by reflection.
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "systemProperty error:" + e);
            return "";
        }
    }
}
