/*
 * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns epoch
 * seconds.
 */
package com.jalnotra.we.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成时间戳，单位是秒（调用处与 System.currentTimeMillis() / 1000 比较）。
     * 格式不对时返回 0
     */
    public static Long transForSecond(String dateTime) {
        try {
            // Integer division drops the milliseconds, and a new formatter per call shares no
            // state between threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
