package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Signs a user in; guestId (" " when there is none) lets the server merge that guest's cart and wishlist.
 */
public class FetchLoginUserInfoService {

    public ServerResponseVO fetchLoginUserInformation(Context context, String url, String email, String guestId, String password,
                                                      String androidId, String gcmToken, String deviceType) {
        JSONObject reply = ServiceClient.post(url, true, "email", email, "guest_id", guestId,
                "password", password, "device_id", androidId, "device_token", gcmToken, "device_type", deviceType);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller stores String.valueOf(getData()) as the user object, so data is the
            // whole reply text {"data":{"status","msg","user":{...}}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
