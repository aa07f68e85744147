package com.torvator.vos;

/**
 * One payment method of the store. getPrice() is the extra charge ("" = none); getPaymentValue()
 * is the method code sent with the order.
 */
public class PaymentTypeVO {

    private String paymentValue;
    private String paymentLbl;
    private String price;

    public String getPaymentValue() {
        return paymentValue;
    }

    public String getPaymentLbl() {
        return paymentLbl;
    }

    public String getPrice() {
        return price;
    }

    public PaymentTypeVO(String paymentValue, String paymentLbl, String price) {
        this.paymentValue = paymentValue;
        this.paymentLbl = paymentLbl;
        this.price = price;
    }
}
