package com.torvator.vos;

/**
 * Older totals holder; only instantiated.
 */
public class TaxChargeVO {

}
