package com.uni.baselib.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects request fields; lock() hands them on as a Map (a JSON body or query parameters).
 */
public class BlueJsonObject {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public BlueJsonObject putInt(String key, int value) {
        map.put(key, value);
        return this;
    }

    public BlueJsonObject putString(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> lock() {
        return map;
    }
}
