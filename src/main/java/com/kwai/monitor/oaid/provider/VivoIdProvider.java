/*
 * Queries Vivo's identifier provider at its OAID path with no selection arguments and returns the
 * value column.
 */
package com.kwai.monitor.oaid.provider;

import android.content.Context;

public class VivoIdProvider extends IdProvider {
    public VivoIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        return query("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    }
}
