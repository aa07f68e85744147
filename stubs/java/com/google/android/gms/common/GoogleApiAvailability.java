// Stand-in for Play services' GoogleApiAvailability: Play services can't be had here, so there is no error dialog to offer.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GoogleApiAvailability {

    private GoogleApiAvailability() {
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
