package com.dcproxy.framework.plugin;

import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

/** Stands in for the host SDK's reports to the game: a login is result 3 with the user's data. */
public class DcPublicPlugin {
    private static final DcPublicPlugin instance = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return instance;
    }

    public void loginSuccessData(JSONObject data) {
        JyslSDK.getInstance().getResultCallback().onResult(3, data);
    }
}
