package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Signs in with a Facebook or Google account, creating the user on first use.
 */
public class FetchSocialLoginInfoService {

    public ServerResponseVO fetchSocialLoginInformation(Context context, String url, String email, String password, String androidId,
                                                        String gcmToken, String firstName, String lastName, String mobileNo,
                                                        String socialId, String socialType, String guestId, String deviceType) {
        JSONObject reply = ServiceClient.post(url, true, "email", email, "password", password,
                "device_id", androidId, "device_token", gcmToken, "firstname", firstName, "lastname", lastName,
                "mobileno", mobileNo, "social_id", socialId, "social_type", socialType, "guest_id", guestId,
                "device_type", deviceType);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller stores String.valueOf(getData()) as the user object, so data is the
            // whole reply text {"data":{"status","msg","user":{...}}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
