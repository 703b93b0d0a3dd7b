/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves; no real push happens.
 * Only what the app uses: the service base class with its seven callbacks, all no-ops. PushManager calls
 * onReceiveClientId once after registration, and hands each message of PushManager.sendMessage to
 * onHandleIntent, which turns it into a GTTransmitMessage for onReceiveMessageData; nothing calls the others.
 * Unlike the SDK's, the service is not created by the system: it runs on the main looper, with the application
 * as its context, and is not stopped.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    static final String EXTRA_MESSAGE_ID = "messageid";
    static final String EXTRA_PAYLOAD = "payload";
    static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
        super("GTIntentService");
    }

    /** Runs the intent in a new instance of the service, with the application as its context. */
    static void handle(Class<? extends GTIntentService> service, Context app, Intent intent) {
        GTIntentService s;
        try {
            s = service.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // onCreate and onDestroy never run for this instance, since no startService is involved,
        // unlike the SDK's system-created service.
        s.attachBaseContext(app);
        s.onHandleIntent(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE_ID)) {
            // The SDK fills appid and taskId with the push's own values; here both are always
            // empty.
            onReceiveMessageData(this, new GTTransmitMessage("", "", intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getByteArrayExtra(EXTRA_PAYLOAD), getPackageName(), intent.getStringExtra(EXTRA_CLIENT_ID)));
        }
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
