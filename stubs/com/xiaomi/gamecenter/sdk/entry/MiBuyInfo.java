package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

/** Stands in for the game SDK's purchase: the game's order, user info, amount and extra info. */
public class MiBuyInfo {
    public String cpOrderId;
    public String cpUserInfo;
    public int amount;
    public Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
