package com.xiaomi.gamecenter.sdk;

/** Stands in for the game SDK's real-name verification listener. */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void closeProgress();

    void onFailure();
}
