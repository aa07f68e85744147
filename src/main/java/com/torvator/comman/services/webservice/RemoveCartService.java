package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Removes one line (by its product id) from the user's server cart.
 */
public class RemoveCartService {

    public ServerResponseVO removeCart(Context context, String url, String userId, String email, String productId) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "userid", userId, "email", email,
                "productid", productId));
    }
}
