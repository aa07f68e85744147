package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

/**
 * Refreshes the store configuration in the background (social links, about pages and the
 * reference data of FetchLeftAboutPageService) without touching the screens' error flags.
 */
public class FetchSocialURLIntentService extends IntentService {

    public FetchSocialURLIntentService() {
        super("FetchSocialURLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new FetchLeftAboutPageService().fetch(this, AllURL.NEW_CRM1_URL + Tags.SocialURLWebservice, false);
    }
}
