/*
 * Returns this package's versionName, logging a failed lookup and falling back to an empty string.
 */
package com.jalnotra.we.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtil {

    /**
     * 应用的 versionName，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
