/*
 * Posts products to the add-wishlist endpoint and returns the reply through
 * ServiceClient.toResponse. Each product becomes one JSON object with its id, SKU, name, image,
 * supplier and detail type. The array is sent with the user's email, user id and supplier id.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds products to the user's server wishlist.
 */
public class AddWishlistService {

    public ServerResponseVO addWishlist(Context context, ArrayList<ProductVO> products, String email, String userId,
                                        String supplierId) {
        // An empty product list still posts, with an empty products array.
        JSONArray items = new JSONArray();
        for (ProductVO product : products) {
            JSONObject item = new JSONObject();
            ServiceClient.put(item, "productid", product.getProduct_id());
            ServiceClient.put(item, "sku", product.getSku());
            ServiceClient.put(item, "name", product.getName());
            ServiceClient.put(item, "image", product.getImage());
            // Each item carries its own product's supplier id. This is separate from the
            // supplierId sent once for the whole request.
            ServiceClient.put(item, "supplierid", product.getSupplier_id());
            ServiceClient.put(item, "product_detail_type", product.getProductdetailtype());
            items.put(item);
        }
        return ServiceClient.toResponse(context, ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.AddWishlistWebservice,
                true, "email", email, "userid", userId, "supplierid", supplierId, "products", items));
    }
}
