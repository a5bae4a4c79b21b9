/*
 * Binds Lenovo's device-ID service by explicit component with no action set, then reads the OAID
 * with transaction code 1, which carries only the interface token.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LenovoIdProvider extends IdProvider {
    public LenovoIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return bind(new Intent().setComponent(
                        new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService")),
                "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
