package com.uni.baselib.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Today as year, month and day joined by the separator: "2024-03-05" for "-".
     */
    public static String currentDate(String separator) {
        return new SimpleDateFormat("yyyy'" + separator + "'MM'" + separator + "'dd", Locale.CHINA).format(new Date());
    }
}
