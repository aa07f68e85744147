package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Reads the profile of a user (reply data.user).
 */
public class FetchViewProfileService {

    public ServerResponseVO fetchViewProfileInfo(Context context, String url, String userId) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller stores String.valueOf(getData()) as the user object, so data is the
            // whole reply text {"data":{"status","msg","user":{...}}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
