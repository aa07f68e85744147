package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's server wishlist; getData() is always an ArrayList of ProductDetailVO (empty
 * when the request fails), one per data.details[] item.
 */
public class GetWishlistService {

    public ServerResponseVO getWishlist(Context context, String url, String userId, String email) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        JSONArray details = ServiceClient.array(reply, "details");
        ArrayList<ProductDetailVO> products = new ArrayList<ProductDetailVO>();
        for (int i = 0; i < details.length(); i++) {
            products.add(MultiAttributeProductService.toProduct(details.optJSONObject(i)));
        }
        response.setData(products);
        return response;
    }
}
