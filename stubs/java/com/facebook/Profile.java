// Stand-in for the Facebook SDK's Profile: Facebook sign-in can't be had here, so there is never a current profile.
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return null;
    }
}
