package com.torvator.vos;

import java.util.ArrayList;

/**
 * Coupons of a store. The list getter keeps the name it was given in the code,
 * getPaymentTypeVOs(); its elements are coupons.
 */
public class CoupanCode {

    private ArrayList<CouponVO> paymentTypeVOs = new ArrayList<CouponVO>();

    public ArrayList<CouponVO> getPaymentTypeVOs() {
        return paymentTypeVOs;
    }
}
