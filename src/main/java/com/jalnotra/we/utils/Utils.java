/*
 * Stateless helpers that show or hide the soft keyboard through the application's
 * InputMethodManager, convert dp to pixels, and format the current time or millisecond durations
 * as text.
 */
package com.jalnotra.we.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnotra.we.base.BaseApplication;

import java.text.SimpleDateFormat;

public class Utils {
    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) BaseApplication
                .getInstance().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses v's window token, so v must be attached to a window; with a null token, nothing is
        // hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(View v) {
        InputMethodManager inputMgr = (InputMethodManager) BaseApplication
                .getInstance().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制显示软键盘
        inputMgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5, and 10dp at 2.625 gives 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 当前时间，格式为 yyyyMMddHHmmss
     */

    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // The result is always 14 digits in the device's default time zone; a new formatter is
        // built on every call.
        return sdf.format(System.currentTimeMillis());
    }

    public static String long2String(long total) {
        // total is cast to int before dividing, and minutes are not capped at 60. For example,
        // 3,725,000 ms gives 3725 s, which is 62 min 5 s, shown as "62:05".
        int seconds = (int) total / 1000;
        int minute = seconds / 60;
        seconds %= 60;
        if (minute < 10)
            if (seconds < 10)
                return "0" + minute + ":0" + seconds;
            else
                return "0" + minute + ":" + seconds;
        else if (seconds < 10)
            return "" + minute + ":0" + seconds;
        else
            return "" + minute + ":" + seconds;
    }

    //Long类型格式化
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Splits ms into whole days, hours, minutes and seconds. For example, 90,061,000 ms gives
        // "1d1h1′1″". Zero units are skipped, so 3,600,000 gives "1h", anything under 1000 gives
        // an empty string, and a null ms throws on unboxing.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "d");
        }
        if (hour > 0) {
            sb.append(hour + "h");
        }
        if (minute > 0) {
            sb.append(minute + "′");
        }
        if (second > 0) {
            sb.append(second + "″");
        }
        return sb.toString();
    }
}
