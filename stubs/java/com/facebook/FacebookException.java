// Stand-in for the Facebook SDK's FacebookException: Facebook sign-in can't be had here; the type is only named by the app's callback.
package com.facebook;

public class FacebookException extends RuntimeException {
}
