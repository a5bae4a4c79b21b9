package com.dcproxy.framework.util;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the host SDK's channel settings: the values that the host loads. */
public class PlatformConfig {
    private static final PlatformConfig instance = new PlatformConfig();
    private final Map<String, String> data = new HashMap<>();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public void setData(String key, String value) {
        data.put(key, value);
    }

    public String getData(String key, String defaultValue) {
        String value = data.get(key);
        return value != null ? value : defaultValue;
    }
}
