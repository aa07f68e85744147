// Stand-in for the Facebook SDK's FacebookSdk: Facebook sign-in can't be had here, so there is nothing to initialise.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
