package com.android.id.impl;

import android.content.Context;

/** Stands in for the phone's own OAID class on Xiaomi devices (the device): answers the OAID the device was given. */
public class IdProviderImpl {
    public static String oaid;

    public String getOAID(Context context) {
        return oaid;
    }
}
