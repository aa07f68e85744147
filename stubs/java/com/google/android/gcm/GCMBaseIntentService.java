// Stand-in for GCM's base intent service GCMBaseIntentService (old SDK-extras gcm.jar, not served; GCM itself is shut down):
// the base of the app's GCMIntentService, which GCMBroadcastReceiver starts. A push message goes to onMessage; a
// registration reply goes to onError, onUnregistered or onRegistered after its "error", "unregistered" or
// "registration_id" extra.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(this, intent);
        } else if (intent.getStringExtra("error") != null) {
            onError(this, intent.getStringExtra("error"));
        } else if (intent.getStringExtra("unregistered") != null) {
            onUnregistered(this, intent.getStringExtra("unregistered"));
        } else if (intent.getStringExtra("registration_id") != null) {
            onRegistered(this, intent.getStringExtra("registration_id"));
        }
    }
}
