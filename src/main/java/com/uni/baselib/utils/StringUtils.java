package com.uni.baselib.utils;

public class StringUtils {
    /**
     * Two digits, with a leading zero below 10: 3 gives "03", 12 gives "12".
     */
    public static String completion0(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
