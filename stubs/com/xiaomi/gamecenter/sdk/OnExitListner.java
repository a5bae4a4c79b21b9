package com.xiaomi.gamecenter.sdk;

/** Stands in for the game SDK's exit dialog listener. */
public interface OnExitListner {
    void onExit(int code);
}
