// Stand-in for the Facebook SDK's ProfileTracker: Facebook sign-in can't be had here, so the profile never changes.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
