package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Cancels a placed order whose online payment was left unfinished.
 */
public class CancelOrderService {

    public ServerResponseVO cancelOrder(Context context, String url, String orderId, String userId, String email) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "order_id", orderId, "userid", userId,
                "email", email));
    }
}
