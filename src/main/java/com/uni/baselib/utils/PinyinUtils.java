package com.uni.baselib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {
    /**
     * The first letter of the pinyin of the first character, in upper case ("张三" gives "Z").
     * A Latin letter gives itself in upper case; any other first character is returned as it is,
     * and an empty name gives "".
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char c = text.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        return String.valueOf(c).toUpperCase();
    }
}
