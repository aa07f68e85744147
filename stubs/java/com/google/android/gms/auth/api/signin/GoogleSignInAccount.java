// Stand-in for Play services' GoogleSignInAccount: Google sign-in can't be had here, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {

    public abstract String getId();

    public abstract String getEmail();

    public abstract String getGivenName();

    public abstract String getFamilyName();
}
