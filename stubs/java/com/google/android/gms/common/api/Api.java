// Stand-in for Play services' Api: Google sign-in can't be had here; only the type of Auth.GOOGLE_SIGN_IN_API.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }

    public Api(String name) {
    }
}
