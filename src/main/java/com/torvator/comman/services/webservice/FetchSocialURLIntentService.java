/*
 * Runs four fetches one after another on the IntentService worker thread and writes each result to
 * preferences or to the local database. Each step checks only its own reply, so a failed request
 * skips that step alone and the others still run.
 */
package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.google.gson.reflect.TypeToken;
import com.torvator.vos.CouponVO;
import com.torvator.vos.HomeCategoryTypeVO;
import com.torvator.vos.StoreAddressVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refreshes the store configuration in the background without touching the screens' error
 * flags: the social links and about pages (see FetchLeftAboutPageService), and the drawer
 * categories (the active top-level categories) that MainActivity reads from the local database,
 * and the coupons and pickup stores that the checkout screens read from it.
 */
public class FetchSocialURLIntentService extends IntentService {

    public FetchSocialURLIntentService() {
        super("FetchSocialURLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reuses the about-page parsing with false as the post flag, the same flag the three
        // requests below pass.
        new FetchLeftAboutPageService().fetch(this, AllURL.NEW_CRM1_URL + Tags.SocialURLWebservice, false);

        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetCategoryWebservice, false);
        if (reply != null) {
            JSONArray details = ServiceClient.array(reply, "details");
            ArrayList<HomeCategoryTypeVO> categories = new ArrayList<HomeCategoryTypeVO>();
            for (int i = 0; i < details.length(); i++) {
                JSONObject category = details.optJSONObject(i);
                // A category is dropped only when is_active is "0", in any letter case; a missing
                // value defaults to "1", so an entry with "2" or with no key is kept.
                if (!category.optString("is_active", "1").equalsIgnoreCase("0")) {
                    // rename maps category_id and name onto the categoryId and categoryName fields
                    // that Gson fills in HomeCategoryTypeVO.
                    categories.add(ServiceClient.GSON.fromJson(ServiceClient.rename(category,
                            "category_id", "categoryId", "name", "categoryName").toString(), HomeCategoryTypeVO.class));
                }
            }
            new DBService().insertHomeCategories(this, ServiceClient.supplierId(this), categories);
        }

        // The reply variable is reused; each block reads it right after its own post.
        reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetCouponWebservice, false);
        if (reply != null) {
            ArrayList<CouponVO> coupons = ServiceClient.list(ServiceClient.array(reply, "details"),
                    new TypeToken<ArrayList<CouponVO>>() { }.getType());
            new DBService().insertCoupanCodes(this, Tags.SUPPLIER_ID, coupons);
        }
        reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetPickupStoreWebservice, false);
        if (reply != null) {
            ArrayList<StoreAddressVO> stores = ServiceClient.list(ServiceClient.array(reply, "details"),
                    new TypeToken<ArrayList<StoreAddressVO>>() { }.getType());
            new DBService().insertStoreAddresses(this, stores);
        }
    }
}
