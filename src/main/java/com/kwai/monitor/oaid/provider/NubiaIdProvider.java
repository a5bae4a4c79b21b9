/*
 * Uses the provider method getOAID rather than a query. The bundle's "id" is returned only when
 * its "code" is 0; a missing code reads as -1 and so gives null.
 */
package com.kwai.monitor.oaid.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class NubiaIdProvider extends IdProvider {
    public NubiaIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        Bundle bundle = context.getContentResolver()
                .call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
        return bundle != null && bundle.getInt("code", -1) == 0 ? bundle.getString("id") : null;
    }
}
