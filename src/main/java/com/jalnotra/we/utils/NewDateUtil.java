/*
 * Every public method parses with a new SimpleDateFormat in the default time zone and returns the
 * input unchanged when parsing fails. Otherwise it picks a label. Relative labels compare either
 * the raw millisecond gap to now or the gap between the two days' local midnights. Because of the
 * midnight comparison, words such as yesterday do not depend on the hour of day.
 */
package com.jalnotra.we.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间（"yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"）转成显示用的文字。解析不了时原样返回
 */
public class NewDateUtil {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 刚刚 / N分钟前 / N小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd
     */
    public static String getTimes(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time;
        }
        // A future time gives a negative diff and so shows as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // 59 minutes 59 seconds still gives 59分钟前. 90 minutes is 5,400,000 ms, which falls to
            // the next branch and gives 1小时前.
            return diff / MINUTE + "分钟前";
        } else if (diff < 24 * HOUR) {
            return diff / HOUR + "小时前";
        } else if (daysFromToday(date) == -1) {
            return "昨天 " + format(date, "HH:mm");
        } else if (isThisYear(date)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 今天 HH:mm / 昨天 HH:mm / 明天 HH:mm / MM-dd HH:mm
     */
    public static String getTodayOrYesterdayAndTime(String time) {
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time;
        }
        return dayName(date, "MM-dd") + " " + format(date, "HH:mm");
    }

    /**
     * 今天 / 昨天 / 明天 / MM月dd日（不是今年时 yyyy年MM月dd日）。日期和完整时间都可以
     */
    public static String getTodayOrYesterday(String time) {
        // Only the first 10 characters are parsed, so full times and plain dates both work.
        // Shorter strings and null are returned as given.
        Date date = time == null || time.length() < 10 ? null : parse(time.substring(0, 10), "yyyy-MM-dd");
        if (date == null) {
            return time;
        }
        return dayName(date, isThisYear(date) ? "MM月dd日" : "yyyy年MM月dd日");
    }

    private static String dayName(Date date, String otherPattern) {
        switch (daysFromToday(date)) {
            case 0:
                return "今天";
            case -1:
                return "昨天";
            case 1:
                return "明天";
            default:
                return format(date, otherPattern);
        }
    }

    /**
     * 与今天相差的天数，昨天为 -1
     */
    private static int daysFromToday(Date date) {
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes: 23 / 24 ≈ 0.96 still
        // gives 1.
        return (int) Math.round((startOfDay(date.getTime()) - startOfDay(System.currentTimeMillis())) / (24.0 * HOUR));
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean isThisYear(Date date) {
        // Reads the current year before setTime replaces the calendar's time.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }

    private static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
