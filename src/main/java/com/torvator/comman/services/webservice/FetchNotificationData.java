/*
 * Reads the unread notification count for the stored user in the background and forwards it to the
 * badge as a broadcast.
 */
package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.R;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

import org.json.JSONObject;

/**
 * Reads the user's unread notification count (data.count) and broadcasts it to MainActivity's
 * badge receiver (action R.string.notification_action, int extra R.string.notification_count).
 */
public class FetchNotificationData extends IntentService {

    public FetchNotificationData() {
        super("FetchNotificationData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetNotificationWebservice, false,
                "userid", ServiceClient.userId(this));
        // No reply means no broadcast, so the badge keeps its last count.
        if (reply != null) {
            Intent count = new Intent(getString(R.string.notification_action));
            // optInt falls back to 0 when count is missing or not a number, and turns a string
            // such as "3" into 3.
            count.putExtra(getString(R.string.notification_count), ServiceClient.data(reply).optInt("count", 0));
            sendBroadcast(count);
        }
    }
}
