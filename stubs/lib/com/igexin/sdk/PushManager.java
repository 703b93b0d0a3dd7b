/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves; no real push happens.
 * Only initialize(context) and registerPushIntentService(context, service class). Each registration (the app
 * makes one per launch) gives the registered service a client id once: a new instance of the class receives
 * onReceiveClientId, posted to the main looper. The id is generated on first use and kept in the app's
 * SharedPreferences.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private static final String PREFS = "getui_standin";
    private static final String KEY_CLIENT_ID = "client_id";

    public static PushManager getInstance() {
        return instance;
    }

    // Nothing to start: there is no push connection.
    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, final Class<? extends GTIntentService> service) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    service.newInstance().onReceiveClientId(app, clientId(app));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static synchronized String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
