package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.vos.GetReviewVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the reviews of a product; getData() is an ArrayList of GetReviewVO built from
 * data.details[] {rating, review_title, name, created_at, review_description}.
 */
public class GetReviewsService {

    public ServerResponseVO getRatingProduct(Context context, String url, String productId) {
        JSONObject reply = ServiceClient.post(url, true, "productid", productId);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<GetReviewVO> reviews = ServiceClient.list(ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<GetReviewVO>>() {
                }.getType());
        response.setData(reviews);
        return response;
    }
}
