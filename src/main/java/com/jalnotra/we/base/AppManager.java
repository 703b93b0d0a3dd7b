/*
 * Keeps one process-wide stack of live activities. BaseActivity pushes each activity in onCreate
 * and removes it in onDestroy, so the last element is the newest activity still alive.
 */
package com.jalnotra.we.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：基类 Activity 创建时入栈，销毁时出栈
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove uses equals and drops the first match; an activity that is not on the stack
        // leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * 当前（栈顶）Activity，没有时为 null
     */
    public Activity currentActivity() {
        // The isEmpty check is needed because lastElement throws on an empty stack.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
