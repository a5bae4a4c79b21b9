/*
 * Binds Samsung's device-ID service by explicit component and reads the OAID with transaction code
 * 1, which sends only the interface token; if the service is absent, the result is a logged null.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SamsungIdProvider extends IdProvider {
    public SamsungIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return bind(new Intent().setComponent(new ComponentName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService")),
                "com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }
}
