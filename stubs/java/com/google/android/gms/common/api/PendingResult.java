// Stand-in for Play services' PendingResult: Play services can't be had here; only GoogleApiClient.clearDefaultAccountAndReconnect's
// return type, which the app ignores.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
}
