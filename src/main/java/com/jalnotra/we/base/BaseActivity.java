/*
 * Template base for activities. onCreate registers the activity with AppManager, then runs the
 * four abstract steps in a fixed order: layout, view binding, logic with the saved state, then
 * listeners. This order means views exist before the logic and listeners that use them.
 */
package com.jalnotra.we.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity 基类：loadViewLayout → bindViews → processLogic → setListener
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the framework teardown so a destroyed activity does not stay on
        // AppManager's stack and come back from currentActivity.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

    protected void intent2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
