// Stand-in for Play services' Result: Play services can't be had here; only the type the app's ResultCallback and People name.
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
