package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Creates (or returns) the guest user of this device; the reply carries qes_app_user_id.
 */
public class FetchGuestUserInfoService {

    public ServerResponseVO fetchGuestUserInformation(Context context, String url, String androidId, String gcmToken,
                                                      String deviceType) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "device_id", androidId,
                "device_token", gcmToken, "device_type", deviceType));
    }
}
