package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Ends the session; the reply carries the guest id (qes_app_user_id) and is_active "2" of the device.
 */
public class FetchLogoutInfoService {

    public ServerResponseVO fetchLogoutInformation(Context context, String url, String androidId) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "device_id", androidId));
    }
}
