/*
 * Passes a theme resource id to Activity.setTheme, which takes effect only on views created
 * afterwards.
 */
package com.jalnotra.we.utils;

import android.app.Activity;

public class ThemeUtils {

    /*
    * 设置主题
    * */
    public static void setTheme(Activity activity, int theme) {
        activity.setTheme(theme);
    }
}
