// Stand-in for the Facebook SDK's GraphResponse: the Graph API can't be had here, so no response is ever made.
package com.facebook;

public class GraphResponse {

    private final String rawResponse;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public final String getRawResponse() {
        return rawResponse;
    }
}
