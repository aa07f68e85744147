package com.torvator.vos;

/**
 * One coupon. A non-empty hidden code is the code actually applied.
 */
public class CouponVO {

    private String coupon_code;
    private String hidden_coupon_code;

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getHidden_coupon_code() {
        return hidden_coupon_code;
    }
}
