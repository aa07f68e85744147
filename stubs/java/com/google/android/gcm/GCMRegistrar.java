// Stand-in for the GCM client helper GCMRegistrar (old SDK-extras gcm.jar, not served; GCM itself is shut down): push can't be
// had here. The registration id stays "" until register() is called, which keeps a locally made id and hands it to the app
// at once, in the field the login and guest requests send, so the app's retry loops end.
package com.google.android.gcm;

import android.content.Context;

import com.torvator.comman.utils.Tags;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = UUID.randomUUID().toString();
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(PROPERTY_REG_ID, regId).commit();
        }
        Tags.mStringGCMID = regId;
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }
}
