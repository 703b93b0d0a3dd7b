/*
 * Tells whether a string is exactly 11 digits, starting with 1 and then a digit from 3 to 9. Null
 * gives false.
 */
package com.jalnotra.we.utils;

import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(String phone) {
        return phone != null && MOBILE_EXACT.matcher(phone).matches();
    }
}
