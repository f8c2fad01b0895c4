package com.uni.baselib.utils.check;

public class PhoneCheckUtils {
    /**
     * A mainland China mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean check(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
