// Stand-in for the Facebook SDK's GraphRequestAsyncTask: the Graph API can't be had here; only GraphRequest.executeAsync's return type.
package com.facebook;

public class GraphRequestAsyncTask {

    private GraphRequestAsyncTask() {
    }
}
