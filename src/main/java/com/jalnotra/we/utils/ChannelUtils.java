/*
 * Reads two values from this package's own PackageManager entry: the version code, and the
 * manifest meta-data under KEY_CHANNEL as a string. A failed package lookup is logged and becomes
 * 0 or an empty string instead of an exception.
 */
package com.jalnotra.we.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    /**
     * manifest 中 meta-data 的渠道名
     */
    private static final String KEY_CHANNEL = "CHANNEL";

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 渠道名（manifest 的 meta-data "CHANNEL"），没有配置时返回空串
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The value is an Object, so
            // String.valueOf covers numeric values too.
            if (info.metaData != null && info.metaData.get(KEY_CHANNEL) != null) {
                return String.valueOf(info.metaData.get(KEY_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
