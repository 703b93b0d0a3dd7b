/*
 * Application entry point. It publishes itself through a static getter set in onCreate, installs
 * the Android log adapter for Logger, and starts the push SDK with DemoIntentService registered to
 * receive its messages.
 */
package com.jalnotra.we.base;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.jalnotra.we.service.DemoIntentService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class BaseApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
    }
}
