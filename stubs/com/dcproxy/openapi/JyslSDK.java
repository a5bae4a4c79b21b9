package com.dcproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

/** Stands in for the host SDK's entry point: the host hands in its activity and the callback that gets each result. */
public class JyslSDK {
    private static final JyslSDK instance = new JyslSDK();
    private Activity activity;
    private ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    public static JyslSDK getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
