package com.xiaomi.gamecenter.sdk;

/** Stands in for the game SDK's payment listener. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
