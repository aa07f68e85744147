/*
 * Mirrors the stored user's server wishlist into the local table in the background: the old rows
 * are deleted and every returned item is inserted again as a ProductVO.
 */
package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.ProductVO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies the user's server wishlist (data.details[], home item keys) into the local wishlist
 * table, which the wishlist badge and the product screen read by SKU.
 */
public class FetchWishlistDataIntentService extends IntentService {

    public FetchWishlistDataIntentService() {
        super("FetchWishlistDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = ServiceClient.userId(this);
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice, false,
                "userid", userId, "email", ServiceClient.userEmail(this));
        // Returning before the delete keeps the local wishlist when the request fails.
        if (reply == null) {
            return;
        }
        DBService dbService = new DBService();
        // Clearing first makes the table a copy of the reply, so items removed on the server
        // disappear locally and repeated syncs do not pile up rows.
        dbService.deleteAllWishlistItem(this);
        JSONArray items = ServiceClient.array(reply, "details");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ProductVO product = new ProductVO();
            product.setProduct_id(item.optString("productid"));
            product.setSku(item.optString("sku"));
            product.setName(item.optString("name"));
            product.setImage(item.optString("image"));
            product.setProductdetailtype(item.optString("product_detail_type"));
            // Supplier and availability are set to fixed values, whatever the reply holds.
            product.setSupplier_id(Tags.SUPPLIER_ID);
            product.setIsAvailable(true);
            // Each row is stored under the same userId the request was made for.
            dbService.insertSingleOrderItem(this, product, userId);
        }
    }
}
