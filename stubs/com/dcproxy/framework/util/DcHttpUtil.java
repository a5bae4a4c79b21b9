package com.dcproxy.framework.util;

import android.app.Activity;

import com.dcproxy.framework.bean.DcPayParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/** Stands in for the host SDK's order service: each payment gets a new order id made from the user and the role. */
public class DcHttpUtil {
    private static final AtomicInteger orders = new AtomicInteger();
    /** When set, orders fail with this message, as when the server is down. */
    public static String failure;

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    public static void payOrderId(Activity activity, String uid, DcPayParam param, SuccessCallback callback) {
        if (failure != null) {
            callback.onFaile(failure);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("orderId",
                    uid + "-" + param.getRoleId() + "-" + orders.incrementAndGet()));
        } catch (JSONException e) {
            callback.onFaile(e.getMessage());
        }
    }
}
