package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Saves the user's name and phone. On success getData() is the whole reply text (with the updated
 * user) for PostParseGet.setUserDataObjs.
 */
public class UpdateProfileService {

    public ServerResponseVO updateProfile(Context context, String url, String userId, String firstName, String lastName,
                                          String phoneCode, String mobileNo) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "firstname", firstName, "lastname", lastName,
                "phone_code", phoneCode, "mobileno", mobileNo);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            response.setData(reply.toString());
        }
        return response;
    }
}
