/*
 * Loads the system class IdProviderImpl by reflection, builds it with its no-argument constructor
 * and calls getOAID(Context); a missing class or method yields null.
 */
package com.kwai.monitor.oaid.provider;

import android.content.Context;

public class XiaomiIdProvider extends IdProvider {
    public XiaomiIdProvider(Context context) {
        super(context);
    }

    @Override
    String read() throws Exception {
        Class<?> idProvider = Class.forName("com.android.id.impl.IdProviderImpl");
        Object instance = idProvider.getDeclaredConstructor().newInstance();
        return (String) idProvider.getMethod("getOAID", Context.class).invoke(instance, context);
    }
}
