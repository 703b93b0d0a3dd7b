/*
 * Formats a millisecond duration. 3,725,000 ms is 3725 s and gives "01:02:05"; 65,000 ms gives
 * "01:05"; negative values show "00:00".
 */
package com.jalnotra.we.utils;

import java.util.Locale;

public class TimeTools {

    /**
     * 毫秒倒计时转成 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String getCountTimeByLong(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds % 60);
    }
}
