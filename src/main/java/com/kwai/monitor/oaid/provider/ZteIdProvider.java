/*
 * Binds the MSA ID service by explicit component, with this app's package name as an intent extra,
 * then reads the OAID with transaction code 3, which carries only the interface token.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ZteIdProvider extends IdProvider {
    public ZteIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return bind(new Intent("com.bun.msa.action.bindto.service")
                        .setComponent(new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"))
                        .putExtra("com.bun.msa.param.pkgname", context.getPackageName()),
                "com.bun.lib.MsaIdInterface", 3);
    }
}
