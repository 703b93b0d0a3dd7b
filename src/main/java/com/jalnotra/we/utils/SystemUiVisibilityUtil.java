/*
 * Adds or clears the fullscreen window flag, which hides or restores the status bar for that
 * window only.
 */
package com.jalnotra.we.utils;

import android.view.Window;
import android.view.WindowManager;

public class SystemUiVisibilityUtil {

    /**
     * 全屏（隐藏状态栏）或恢复
     */
    public static void hideStatusBar(Window window, boolean enable) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
