package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands in for the host SDK's string helper: parses lenient JSON text, or gives null. */
public class StringUtil {
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
