package com.torvator.vos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Payment methods of a store, stored as {"payment_methods":[{"payment_value":..,
 * "payment_label":..,"price":..}, ...]} under the supplier id.
 */
public class PaymentVO {

    private String supplierID;
    private String paramJSON;
    // parsed from paramJSON on first use
    private ArrayList<PaymentTypeVO> paymentTypeVOs;

    public String getSupplierID() {
        return supplierID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getParamJSON() {
        return paramJSON;
    }

    public void setParamJSON(String paramJSON) {
        this.paramJSON = paramJSON;
        paymentTypeVOs = null;
    }

    /**
     * The stored payment methods, in the stored order (the screens use the position as the id of
     * the radio button).
     */
    public ArrayList<PaymentTypeVO> getPaymentTypeVOs() {
        if (paymentTypeVOs != null) {
            return paymentTypeVOs;
        }
        paymentTypeVOs = new ArrayList<PaymentTypeVO>();
        try {
            JSONArray methods = new JSONObject(paramJSON).getJSONArray("payment_methods");
            for (int i = 0; i < methods.length(); i++) {
                JSONObject method = methods.getJSONObject(i);
                paymentTypeVOs.add(new PaymentTypeVO(method.optString("payment_value"),
                        method.optString("payment_label"), method.optString("price")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paymentTypeVOs;
    }
}
