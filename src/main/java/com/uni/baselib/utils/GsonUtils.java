package com.uni.baselib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

/**
 * Plain Gson: JSON keys are the field names, null fields are left out.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String GsonToString(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T GsonToBean(JsonElement json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static <T> T GsonToBean(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }
}
