/*
 * Reads the OAID from Asus's supplementary-ID service: it binds that explicit component with the
 * ACCESS_DID action and sends transaction code 3 carrying only the interface token, and the reply
 * string is the OAID.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class AsusIdProvider extends IdProvider {
    public AsusIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return bind(new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName(
                        "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService")),
                "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }
}
