package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

/**
 * Records that the stored user viewed a product (extras Tags.INTENT_PARAM_PRODUCT_ID and
 * Tags.INTENT_PARAM_SKU), which feeds the recently viewed section.
 */
public class FetchProductDetailIntentService extends IntentService {

    public FetchProductDetailIntentService() {
        super("FetchProductDetailIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.RecentlyViewedWebservice, false,
                "userid", ServiceClient.userId(this),
                "productid", intent.getStringExtra(Tags.INTENT_PARAM_PRODUCT_ID),
                "sku", intent.getStringExtra(Tags.INTENT_PARAM_SKU));
    }
}
