/*
 * Posts the user's email and id with one product id to a caller-supplied wishlist-delete URL. It
 * returns the reply from ServiceClient.toResponse, and one call removes one product.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Removes a product from the user's server wishlist.
 */
public class DeleteWishlistService {

    public ServerResponseVO deleteWishlist(Context context, String url, String email, String userId, String productId) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "email", email, "userid", userId,
                "productid", productId));
    }
}
