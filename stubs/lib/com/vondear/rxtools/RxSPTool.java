/*
 * Stand-in for the RxTools library (com.vondear.rxtools), which no registry serves.
 * Only the member the app calls: putContent stores a string preference.
 */
package com.vondear.rxtools;

import android.content.Context;

public class RxSPTool {

    private static final String FILE = "rx_sp";

    public static void putContent(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
