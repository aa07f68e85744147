/*
 * Has getters only, so the code shown never assigns its fields. Until something else fills them,
 * the code and title read null and both amounts read 0.0.
 */
package com.torvator.vos;

/**
 * One shipping method offered by the cart quote.
 */
public class ShippingTypeVO {

    private String shippingCode;
    private String shippingTitle;
    private double shippingPrice;
    private double shippingTaxAmount;

    public String getShippingCode() {
        return shippingCode;
    }

    public String getShippingTitle() {
        return shippingTitle;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public double getShippingTaxAmount() {
        return shippingTaxAmount;
    }
}
