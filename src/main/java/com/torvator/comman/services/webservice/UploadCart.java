package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.TaxChargeVO2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checkout: the cart quote (totals, coupon and shipping methods) and the order itself. Both post
 * the order request {"data":[{...}]} built by PaymentRequestVO as it is.
 */
public class UploadCart {

    /**
     * Cart quote. Status "0" = not possible (message), "5" = customer no longer active, "7" = cart
     * no longer valid; otherwise getData() is a TaxChargeVO2 with the totals.
     */
    public ServerResponseVO uploadCartPhase1(Context context, JSONObject paymentRequest, String url) {
        JSONObject reply = ServiceClient.send(url, paymentRequest, true);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            JSONObject data = ServiceClient.data(reply);
            JSONObject totals = ServiceClient.rename(data, "coupon_status", "couponStatus",
                    "coupon_msg", "couponMessage", "shipping_msg", "shippingMessage",
                    "shipping_msg_amt", "shippingMessageAmt", "shipping_rule_msg", "shippingRuleMessage",
                    "shipping_rule_amt", "shippingRuleMessageAmt");
            ServiceClient.put(totals, "subTotal", data.optDouble("subtotal", 0));
            ServiceClient.put(totals, "taxAmount", data.optDouble("tax", 0));
            ServiceClient.put(totals, "shipmentAmount", data.optDouble("shipping", 0));
            ServiceClient.put(totals, "discount", data.optDouble("discount", 0));
            JSONArray methods = data.optJSONArray("shipping_methods");
            JSONArray shippingTypes = new JSONArray();
            for (int i = 0; methods != null && i < methods.length(); i++) {
                JSONObject method = methods.optJSONObject(i);
                JSONObject type = ServiceClient.rename(method, "shipping_code", "shippingCode",
                        "shipping_title", "shippingTitle");
                ServiceClient.put(type, "shippingPrice", method.optDouble("shipping_price", 0));
                ServiceClient.put(type, "shippingTaxAmount", method.optDouble("shipping_tax", 0));
                shippingTypes.put(type);
            }
            ServiceClient.put(totals, "sippingTypeVOs", shippingTypes);
            response.setData(ServiceClient.GSON.fromJson(totals.toString(), TaxChargeVO2.class));
        }
        return response;
    }

    /**
     * Places the order. Status "1": order_id, and url (empty for cash on delivery, else the
     * payment page); getData() is the order id as a String. "7" = cart no longer valid.
     */
    public ServerResponseVO uploadCartNewPaymentMethod(Context context, JSONObject paymentRequest, String url) {
        JSONObject reply = ServiceClient.send(url, paymentRequest, true);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            response.setData(ServiceClient.data(reply).optString("order_id"));
        }
        return response;
    }
}
