package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user's server cart; getData() is always an ArrayList of ProductDetailVO (empty when
 * the request fails), one per data.details[] cart line.
 */
public class GetAllCartService {

    public ServerResponseVO getAllCart(Context context, String url, String userId, String email) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        response.setData(cartLines(reply));
        return response;
    }

    static ArrayList<ProductDetailVO> cartLines(JSONObject reply) {
        JSONArray details = ServiceClient.array(reply, "details");
        ArrayList<ProductDetailVO> lines = new ArrayList<ProductDetailVO>();
        for (int i = 0; i < details.length(); i++) {
            lines.add(MultiAttributeProductService.toProduct(details.optJSONObject(i)));
        }
        return lines;
    }
}
