package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Products of a category and/or matching a keyword (listing and search calls); getData() is an
 * ArrayList of StoreProduct built from data.details[] in the home item format (empty when the
 * request fails).
 */
public class ProductListingService {

    public ServerResponseVO getProductList(Context context, String url, String categoryId, String keyword) {
        JSONObject reply = ServiceClient.post(url, true, "category_id", categoryId, "keyword", keyword);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        response.setData(StoreHomePageServiceNewTheme_copy.getInstance()
                .getItemList(new ArrayList<StoreProduct>(), ServiceClient.array(reply, "details")));
        return response;
    }
}
