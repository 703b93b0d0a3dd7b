/*
 * Reads and writes typed values in one private preferences file. The file is looked up again on
 * every call through the application instance, so BaseApplication.getInstance() must already be
 * set. The generic getters take the caller's default, while the login and first-open flags use
 * fixed keys with defaults of false and true.
 */
package com.jalnotra.we.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnotra.we.base.BaseApplication;

/**
 * 本地数据（登录状态、token、用户资料等）
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "we_config";
    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_FIRST_OPEN = "isFirstOpen";

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringSP(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setStringSP(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A
        // following get sees the new value, but the call reports no success.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBooleanSP(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBooleanSP(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getIntSP(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setIntSP(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean isLogin() {
        return sp().getBoolean(KEY_IS_LOGIN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        sp().edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public static boolean isFirstOpen() {
        // Stays true until setIsFirstOpen(false) is called.
        return sp().getBoolean(KEY_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(boolean isFirstOpen) {
        sp().edit().putBoolean(KEY_FIRST_OPEN, isFirstOpen).apply();
    }
}
