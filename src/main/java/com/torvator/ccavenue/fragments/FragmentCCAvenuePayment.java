package com.torvator.ccavenue.fragments;

import com.torvator.views.FragmentPaymentWebview;

/**
 * Card payment through the card gateway. The gateway can't be had here: the screen opens the
 * store server's payment page of the order exactly as FragmentPaymentWebview does, and Back
 * cancels the unpaid order (cancelOrder, called by MainActivity).
 */
public class FragmentCCAvenuePayment extends FragmentPaymentWebview {
}
