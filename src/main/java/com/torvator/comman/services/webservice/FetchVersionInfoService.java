package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.utils.Tags;
import com.torvator.vos.AppVersionVO;
import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Reports the device and app version; the reply carries the customer group (data.group_id), handed
 * back as an AppVersionVO in getData(). The store's theme and guest-login setting sent with it
 * (data.theme, data.guest_login) are kept where MainActivity and the login screen read them; no other
 * code writes them.
 */
public class FetchVersionInfoService {

    public ServerResponseVO fetchVersionInformation(Context context, String url, String androidId, String currentDate,
                                                    String versionName, String deviceType, String email,
                                                    String deviceName, String screenResolution) {
        JSONObject reply = ServiceClient.post(url, true, "device_id", androidId, "current_date", currentDate,
                "app_version", versionName, "device_type", deviceType, "email", email,
                "device_name", deviceName, "screen_resolution", screenResolution);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            JSONObject data = ServiceClient.data(reply);
            response.setData(ServiceClient.GSON.fromJson(data.toString(), AppVersionVO.class));
            if (data.has("theme")) {
                context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, Context.MODE_PRIVATE).edit()
                        .putString(Tags.THEME, data.optString("theme")).commit();
            }
            if (data.has("guest_login")) {
                context.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", Context.MODE_PRIVATE).edit()
                        .putString(Tags.TAG_GUEST_LOGIN, data.optString("guest_login")).commit();
            }
        }
        return response;
    }
}
