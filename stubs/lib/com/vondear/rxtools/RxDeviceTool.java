/*
 * Stand-in for the RxTools library (com.vondear.rxtools), which no registry serves.
 * Only the member the app calls: the device IMEI, or null when it cannot be read
 * (no READ_PHONE_STATE, no telephony, or Android 10+ where ordinary apps never get it).
 */
package com.vondear.rxtools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class RxDeviceTool {

    public static String getDeviceIdIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
