package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Asks for the payment page of a placed order: getUrl() is the page to open, getData() the
 * address the page goes to once the payment is made (data.success_url).
 */
public class FetchPaymentPageService {

    public ServerResponseVO fetchPaymentPage(Context context, String url, String orderId, String paymentMethod,
                                             String userId, String email) {
        JSONObject reply = ServiceClient.post(url, true, "order_id", orderId, "payment_method", paymentMethod,
                "userid", userId, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        response.setData(ServiceClient.data(reply).optString("success_url"));
        return response;
    }
}
