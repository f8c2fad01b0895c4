/*
 * Reports screen size in pixels: the width from the resources' display metrics, the full height
 * from the default display, and a log line holding both heights with the density.
 */
package com.uni.baselib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes of the screen in pixels.
 */
public class ScreenInfoUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The full height of the display, system bars included.
     */
    public static int getRealHeight(Context context) {
        // getRealMetrics fills an object the caller supplies rather than returning one.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void printScreenInfo(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Both heights are logged side by side, so any gap between them shows.
        LoggerUtils.d("screen " + m.widthPixels + "x" + m.heightPixels + ", real height " + getRealHeight(context)
                + ", density " + m.density);
    }
}
