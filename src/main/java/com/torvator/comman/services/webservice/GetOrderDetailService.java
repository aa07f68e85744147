/*
 * Fetches one order by posting user id, email and order id, then parses the whole reply, envelope
 * included, with gson instead of going through toResponse.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.services.gsonvo.GetOrderDetailsData;

import org.json.JSONObject;

/**
 * One order with its items: {"data":{"status","msg","detail":{...}}}. Without a reply getData()
 * is null.
 */
public class GetOrderDetailService {

    public GetOrderDetailsData getOrderDetail(Context context, String url, String userId, String email, String orderId) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "email", email, "order_id", orderId);
        // post returns null on a network failure, an unparsable reply or a reply without "data";
        // the PostParseGet flags tell which.
        if (reply == null) {
            return new GetOrderDetailsData();
        }
        return ServiceClient.GSON.fromJson(reply.toString(), GetOrderDetailsData.class);
    }
}
