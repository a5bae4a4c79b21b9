package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stands in for the game SDK's init listener. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int gameConfig);

    void onMiSplashEnd();
}
