/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves; no real push happens.
 * Only initialize(context) and registerPushIntentService(context, service class). Each registration (the app
 * makes one per launch) gives the registered service a client id once: a new instance of the class receives
 * onReceiveClientId, posted to the main looper. The id is generated on first use and kept in the app's
 * SharedPreferences. For testers, sendMessage(payload) pushes a pass-through message to the registered service
 * (see GTIntentService).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private static final String PREFS = "getui_standin";
    private static final String KEY_CLIENT_ID = "client_id";

    private Context app;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return instance;
    }

    // Nothing to start: there is no push connection.
    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, final Class<? extends GTIntentService> service) {
        final Context app = context.getApplicationContext();
        this.app = app;
        this.service = service;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the instance in GTIntentService.handle, this one gets no base context
                    // and sees the application only as the argument; the SDK's service is created
                    // by the system with its own context.
                    service.newInstance().onReceiveClientId(app, clientId(app));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * The testers' push (there is no push server): a pass-through message with this payload, such as "1,5", goes
     * to the service the app registered, as the SDK hands one over: posted to the main looper, a new instance of
     * the service, with the application as its context, gets it in onHandleIntent, which calls
     * onReceiveMessageData.
     */
    public static void sendMessage(String payload) {
        final PushManager m = instance;
        if (m.service == null) {
            throw new IllegalStateException("no push service registered");
        }
        final Intent intent = new Intent(m.app, m.service)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString())
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8))
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(m.app));
        final Class<? extends GTIntentService> service = m.service;
        final Context app = m.app;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GTIntentService.handle(service, app, intent);
            }
        });
    }

    private static synchronized String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // The id is made on the device, unlike the SDK's, which gets the client id from its
            // push server.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
