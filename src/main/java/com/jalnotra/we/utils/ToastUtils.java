/*
 * Posts a short toast through a main-looper handler, so it shows on a later loop turn even when
 * called from the main thread. It uses the application context, so no activity is needed.
 */
package com.jalnotra.we.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalnotra.we.base.BaseApplication;

public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 可在任意线程调用，在主线程显示
     */
    public static void showToast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
