/*
 * Writes debug and error lines to Logcat under one tag; objects are logged as GsonUtils JSON.
 */
package com.uni.baselib.utils;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "baselib";

    public static void d(String msg) {
        // A null message prints as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void logJson(Object o) {
        Log.d(TAG, GsonUtils.GsonToString(o));
    }
}
