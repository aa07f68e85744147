// Stand-in for Play services' ResultCallback: Play services can't be had here; nothing ever delivers a result to it.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
