/*
 * Posts a product inquiry with the customer's contact fields and the product's id, SKU and name,
 * and returns what ServiceClient.toResponse builds from the reply.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Sends the inquiry (request for price) form of a product.
 */
public class FetchSubmitFormService {

    public ServerResponseVO fetchSubmitForm(Context context, String url, String firstName, String lastName, String email,
                                            String city, String phone, String message, String userId, String productId,
                                            String productSku, String productName) {
        // productSku is sent as "sku" and productId as "productid", the same keys the recently
        // viewed request sends.
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "firstname", firstName,
                "lastname", lastName, "email", email, "city", city, "phone", phone, "message", message,
                "userid", userId, "productid", productId, "sku", productSku, "product_name", productName));
    }
}
