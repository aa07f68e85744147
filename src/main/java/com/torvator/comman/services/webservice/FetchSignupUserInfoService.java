package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Creates a user; the reply carries qes_app_user_id and email directly under data, and the user object.
 */
public class FetchSignupUserInfoService {

    public ServerResponseVO fetchSignupUserInformation(Context context, String url, String email, String password, String androidId,
                                                       String gcmToken, String firstName, String lastName, String phoneCode,
                                                       String phoneNumber, String deviceType) {
        JSONObject reply = ServiceClient.post(url, true, "email", email, "password", password,
                "device_id", androidId, "device_token", gcmToken, "firstname", firstName, "lastname", lastName,
                "phone_code", phoneCode, "mobileno", phoneNumber, "device_type", deviceType);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller stores String.valueOf(getData()) as the user object, so data is the
            // whole reply text {"data":{"status","msg","user":{...}}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
