package com.uni.baselib.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DisplayUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
