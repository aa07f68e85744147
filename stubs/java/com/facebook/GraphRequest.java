// Stand-in for the Facebook SDK's GraphRequest: the Graph API can't be had here (no sign-in, no token), so a request is never sent
// and its callback never runs.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest() {
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public final void setParameters(Bundle parameters) {
    }

    public final GraphRequestAsyncTask executeAsync() {
        return null;
    }
}
