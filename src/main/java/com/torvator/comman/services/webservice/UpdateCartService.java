package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Sets the quantity of one line of the user's server cart (qty 0 removes it). Status "1" = done,
 * "5" = the customer is no longer active; any other status comes with a message.
 */
public class UpdateCartService {

    public ServerResponseVO updateCart(Context context, String url, String userId, String email, String productId,
                                       int qty) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "userid", userId, "email", email,
                "productid", productId, "qty", qty));
    }
}
