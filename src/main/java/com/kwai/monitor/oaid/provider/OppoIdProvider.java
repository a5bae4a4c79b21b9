/*
 * Builds the Heytap open-ID request from the calling app's own identity: its package name and the
 * lowercase hex SHA1 of its first signing certificate. Each byte gives two digits, for example
 * 0x0f gives 0f and -1 gives ff. These two strings go with the literal "OUID" as the three
 * arguments after the interface token in transaction code 1. A package without signatures makes
 * signatures[0] throw, which getOAID reports as null.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class OppoIdProvider extends IdProvider {
    public OppoIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        String pkg = context.getPackageName();
        Signature signature = context.getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0];
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(signature.toByteArray())) {
            sha1.append(String.format("%02x", b));
        }
        return bind(new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                        .setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")),
                "com.heytap.openid.IOpenID", 1, pkg, sha1.toString(), "OUID");
    }
}
