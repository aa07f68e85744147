package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

/**
 * Tells the server which store URL the home screen was opened with (extra Tags.CART_LOGIN_URL).
 * Nothing reads a result.
 */
public class FetchStoreURL extends IntentService {

    public FetchStoreURL() {
        super("FetchStoreURL");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.StoreUrlWebservice, false,
                "url", intent.getStringExtra(Tags.CART_LOGIN_URL));
    }
}
