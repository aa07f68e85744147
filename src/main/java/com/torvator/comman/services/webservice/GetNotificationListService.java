/*
 * Handles a user's notifications. getNotifications posts the user id, turns the reply envelope
 * into a ServerResponseVO and attaches the parsed details list as its data. markRead posts the
 * user and notification ids and returns only the envelope. Both reset and then set the
 * PostParseGet error flags.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.comman.services.gsonvo.GetNotificationData;
import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's notification inbox, and marking one notification read.
 */
public class GetNotificationListService {

    /** getData() is an ArrayList of GetNotificationData.Notification, newest first. */
    public ServerResponseVO getNotifications(Context context, String url, String userId) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        // array returns an empty array when there is no reply or no "details" key, so the data
        // becomes an empty list rather than null.
        ArrayList<GetNotificationData.Notification> notifications = ServiceClient.list(
                ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<GetNotificationData.Notification>>() {
                }.getType());
        response.setData(notifications);
        return response;
    }

    public ServerResponseVO markRead(Context context, String url, String userId, String notificationId) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "userid", userId,
                "notification_id", notificationId));
    }
}
