/*
 * Reports the device's Android release string from Build.VERSION.
 */
package com.uni.baselib.utils;

import android.os.Build;

public class SystemUtils {
    /**
     * The Android release, e.g. "15".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
