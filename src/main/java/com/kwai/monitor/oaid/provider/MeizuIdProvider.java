/*
 * Queries Meizu's open-ID content provider with the single selection argument "oaid" and returns
 * its value column.
 */
package com.kwai.monitor.oaid.provider;

import android.content.Context;

public class MeizuIdProvider extends IdProvider {
    public MeizuIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return query("content://com.meizu.flyme.openidsdk/", "oaid");
    }
}
