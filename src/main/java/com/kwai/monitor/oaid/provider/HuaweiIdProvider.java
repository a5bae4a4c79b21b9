/*
 * Binds whichever service in package com.huawei.hwid answers the OPENIDS_SERVICE action, then
 * reads the OAID with transaction code 1.
 */
package com.kwai.monitor.oaid.provider;

import android.content.Context;
import android.content.Intent;

public class HuaweiIdProvider extends IdProvider {
    public HuaweiIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return bind(new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1);
    }
}
