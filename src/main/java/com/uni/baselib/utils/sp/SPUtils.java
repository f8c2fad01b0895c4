/*
 * Wraps one SharedPreferences file, opened by name through BaseLibSdk.app, with typed writes and
 * with reads that fall back to fixed defaults. Each put and clear goes through apply, so the
 * in-memory values change at once and the disk write happens later in the background. getInstance
 * builds a new wrapper on every call.
 */
package com.uni.baselib.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.uni.baselib.BaseLibSdk;

/**
 * One SharedPreferences file by name. A missing string reads as "", a missing number as 0.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = BaseLibSdk.app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key and a stored empty string both come back as "", so callers cannot tell
        // these two cases apart.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
