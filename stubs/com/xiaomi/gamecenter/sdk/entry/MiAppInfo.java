package com.xiaomi.gamecenter.sdk.entry;

/** Stands in for the game SDK's app settings. */
public class MiAppInfo {
    public String appId;
    public String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
