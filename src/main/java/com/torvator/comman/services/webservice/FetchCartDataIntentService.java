package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.ProductDetailVO;

import org.json.JSONObject;

/**
 * Copies the user's server cart into the local cart table (which the cart badge counts) and then
 * broadcasts R.string.cart_count so MainActivity recounts.
 */
public class FetchCartDataIntentService extends IntentService {

    public FetchCartDataIntentService() {
        super("FetchCartDataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userId = ServiceClient.userId(this);
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, false,
                "userid", userId, "email", ServiceClient.userEmail(this));
        if (reply == null) {
            return;
        }
        String supplierId = ServiceClient.supplierId(this);
        DBService dbService = new DBService();
        dbService.deleteAllCartItem(this, userId, supplierId);
        for (ProductDetailVO line : GetAllCartService.cartLines(reply)) {
            line.setUid(userId);
            line.setSupplierId(supplierId);
            // rows of products without options are keyed by " " (see FragmentProductDetails)
            String optionString = line.getOptionstring() == null || line.getOptionstring().equalsIgnoreCase("")
                    ? " " : line.getOptionstring();
            dbService.addOrUpdateSingleItemToCartDetail(this, line, optionString);
        }
        sendBroadcast(new Intent(getString(R.string.cart_count)));
    }
}
