package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;

/**
 * Stands in for the game SDK (sign-in and billing): keeps what the plug-in hands it and each listener
 * for the user's answer; it never answers, so never pays, on its own.
 */
public class MiCommplatform {
    private static MiCommplatform instance;
    public static boolean checkSDKElements = true;
    public static MiAppInfo appInfo;
    public Activity mainActivity;
    public OnLoginProcessListener loginListener;
    public OnRealNameVerifyProcessListener realNameListener;
    public MiBuyInfo buyInfo;
    public OnPayProcessListener payListener;
    public OnExitListner exitListener;
    public RoleData roleData;

    public static void setCheckSDKElements(boolean check) {
        checkSDKElements = check;
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        instance = new MiCommplatform();
        listener.finishInitProcess(Collections.emptyList(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory() {
        mainActivity = null;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        loginListener = listener;
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        realNameListener = listener;
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        buyInfo = info;
        payListener = listener;
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
    }

    public void submitRoleData(Activity activity, RoleData data) {
        roleData = data;
    }
}
