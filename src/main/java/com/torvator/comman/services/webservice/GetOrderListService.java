/*
 * Posts user id and email for the order history, reads status and message from the envelope, and
 * sets the parsed details array as the response data.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.comman.services.gsonvo.GetOrderDetailsData;
import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Order history of the user, newest first: getData() is an ArrayList of
 * GetOrderDetailsData.OrderDetails (empty without a reply).
 */
public class GetOrderListService {

    public ServerResponseVO getOrderList(Context context, String url, String userId, String email) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "email", email);
        // Without a reply, toResponse still gives status "0" and an internet or response error
        // message, chosen by the flag that post has just set.
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<GetOrderDetailsData.OrderDetails> orders = ServiceClient.list(ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<GetOrderDetailsData.OrderDetails>>() {
                }.getType());
        response.setData(orders);
        return response;
    }
}
