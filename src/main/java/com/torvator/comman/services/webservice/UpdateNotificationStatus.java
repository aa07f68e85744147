package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

/**
 * Marks the notification given in the "notification_id" extra as read for the stored user.
 */
public class UpdateNotificationStatus extends IntentService {

    public UpdateNotificationStatus() {
        super("UpdateNotificationStatus");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.UpdateNotificationWebservice, false,
                "userid", ServiceClient.userId(this), "notification_id", intent.getStringExtra("notification_id"));
    }
}
