// Stand-in for Play services' GoogleApiClient: Google sign-in can't be had here, so the client never connects and reports nothing
// to its listeners.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity fragmentActivity, OnConnectionFailedListener unresolvedConnectionFailedListener) {
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private GoogleApiClient() {
    }

    /**
     * connect does nothing in this stub, so isConnected stays false and no callback runs; Play
     * services connects in the background and reports to the registered listeners.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        return null;
    }

    public void stopAutoManage(FragmentActivity lifecycleActivity) {
    }
}
