package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Reads the products related to a product; getData() is an ArrayList of StoreCategoryVO, one per
 * data.details[] section in the home format (empty when the request fails).
 */
public class RelatedProductDetailService {

    public ServerResponseVO getCategoryProduct(Context context, String url, String productId, String userId,
                                               String email) {
        JSONObject reply = ServiceClient.post(url, true, "productid", productId, "userid", userId, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        response.setData(ServiceClient.homeCategories(ServiceClient.array(reply, "details")));
        return response;
    }
}
