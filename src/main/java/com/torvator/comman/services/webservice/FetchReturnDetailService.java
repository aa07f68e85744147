/*
 * Posts the four ids of a return request and deserialises the whole reply with Gson into
 * GetReturnDetailsData.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.services.gsonvo.GetReturnDetailsData;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

import org.json.JSONObject;

/**
 * Reads one return request: {"data":{"status","msg","detail":{...}}}. Without a reply getData()
 * is null.
 */
public class FetchReturnDetailService {

    public GetReturnDetailsData fetchReturnData(Context context, String email, String orderId, String returnId,
                                                String productId) {
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.ReturnDetailWebservice, true,
                "email", email, "order_id", orderId, "return_id", returnId, "productid", productId);
        if (reply == null) {
            // Returning an empty object instead of null lets callers read its fields without first
            // checking the result itself.
            return new GetReturnDetailsData();
        }
        // The whole reply, not just its data part, is handed to Gson, so the object mirrors the
        // {data:{...}} wrapper.
        return ServiceClient.GSON.fromJson(reply.toString(), GetReturnDetailsData.class);
    }
}
