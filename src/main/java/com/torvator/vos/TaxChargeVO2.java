/*
 * Carries the cart totals as a ProductDetailVO subclass, so it can share a list with the cart's
 * items: amounts as doubles, coupon and shipping notes as text, and the list of shipping choices.
 * Only the tax and shipment amounts have setters. The subtotal, the messages and the shipping list
 * have getters only, so unless filled from outside they read 0.0 or null.
 */
package com.torvator.vos;

import java.util.ArrayList;

/**
 * Totals row of the cart quote: it rides at the end of the cart's ProductDetailVO list. The
 * discount amount is the inherited getDiscount().
 */
public class TaxChargeVO2 extends ProductDetailVO {

    private double subTotal;
    private double taxAmount;
    private double shipmentAmount;
    private String couponStatus;
    private String couponMessage;
    private String shippingMessage;
    private String shippingMessageAmt;
    private String shippingRuleMessage;
    private String shippingRuleMessageAmt;
    /**
     * Starts null rather than as an empty list, and getSippingTypeVOs hands out this list itself,
     * not a copy.
     */
    private ArrayList<ShippingTypeVO> sippingTypeVOs;

    public double getSubTotal() {
        return subTotal;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getShipmentAmount() {
        return shipmentAmount;
    }

    public void setShipmentAmount(double shipmentAmount) {
        this.shipmentAmount = shipmentAmount;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public String getShippingMessageAmt() {
        return shippingMessageAmt;
    }

    public String getShippingRuleMessage() {
        return shippingRuleMessage;
    }

    public String getShippingRuleMessageAmt() {
        return shippingRuleMessageAmt;
    }

    public ArrayList<ShippingTypeVO> getSippingTypeVOs() {
        return sippingTypeVOs;
    }
}
