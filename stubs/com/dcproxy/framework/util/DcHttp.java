package com.dcproxy.framework.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.SortedMap;

/**
 * Stands in for the host SDK's sign-in server: a uid with its session is a user whose user_id is
 * the uid and whose token is the session; {@link #adult} is the age check that the server reports.
 */
public class DcHttp {
    public static int adult;

    public interface HttpCallback {
        void onSuccess(JSONObject jsObj);

        void onSuccess(JSONArray jsArr);

        void onFail(JSONObject jsObj);

        void onMessage(String info);

        void onComplete();
    }

    public static void SdkAuthLogin(SortedMap<String, String> params, HttpCallback callback) {
        String uid = params.get("uid");
        String session = params.get("session_id");
        try {
            if (uid == null || uid.isEmpty() || session == null || session.isEmpty()) {
                callback.onFail(new JSONObject().put("msg", "uid or session_id is empty"));
            } else {
                callback.onSuccess(new JSONObject().put("user_id", uid).put("token", session).put("adult", adult));
            }
        } catch (JSONException e) {
            callback.onMessage(e.getMessage());
        }
        callback.onComplete();
    }
}
