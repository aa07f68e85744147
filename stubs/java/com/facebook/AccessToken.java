// Stand-in for the Facebook SDK's AccessToken: Facebook sign-in can't be had here, so no token is ever made or kept.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
    }
}
