// Stand-in for GCM's broadcast receiver GCMBroadcastReceiver (old SDK-extras gcm.jar, not served; GCM itself is shut down):
// declared in the app's manifest for GCM's RECEIVE broadcasts, it hands each one to the app's intent
// service <app package>.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
    }
}
