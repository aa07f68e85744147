/*
 * Defines the string keys used when building or reading payment, cart, checkout and product detail
 * parameters, so every caller spells a key the same way. As interface members the fields are
 * implicitly public, static and final, so classes can reference them directly or by implementing
 * the interface. Only the string values travel with a request or response; the constant names
 * exist only in code.
 */
package com.torvator.comman.utils;

public interface PaymentRequestParams {

    String DEVICE_TYPE = "device_type";
    String PRODUCT_HOME_TYPE = "product_home_type";
    String DATA = "data";
    String APP_VERSION = "app_version";
    /**
     * The key sent is current_date, not current_time, so code that works with the literal string
     * must use the value here rather than the constant name.
     */
    String CURRENT_TIME = "current_date";
    String DEVICE_ID = "device_id";
    /**
     * Some keys join words with no separator (userid, grandtotal, uniqueid, productid) while
     * others use underscores, so each value must be copied exactly rather than inferred from its
     * constant name.
     */
    String USER_ID = "userid";
    String GRAND_TOTAL = "grandtotal";
    String TAX = "tax";
    String SHIPPING = "shipping";
    String PRODUCTS = "products";
    String UNIQUE_ID = "uniqueid";
    String PRICE = "price";
    String CODPRICE = "cod_price";
    String QTY = "qty";
    String PRODUCT_ID = "productid";
    String DELIVERY_TYPE = "delivery_type";
    String PRODUCT_PICKUPCOD = "pickup_cod";
    String PRODUCT_CASH_ON_DELIVERY = "cash_on_delivery";
    String PRODUCT_PICKUPONLY = "product_pickuponly";
    String TYPE = "type";
    String SHIPPING_RULE_MESSAGE = "shipping_rule_msg";
    String SHIPPING_RULE_MESSAGE_AMT = "shipping_rule_amt";
    String SHIPPING_MESSAGE = "shipping_msg";
    String SHIPPING_MESSAGE_AMT = "shipping_msg_amt";
    String PICKUP_LAT = "pickup_lat";
    String PICKUP_LONG = "pickup_long";
    String COUPON_CODE = "coupon_code";
    String COUPON_MESSAGE = "coupon_msg";
    String DISCOUNT = "discount";
    String IMAGE = "image";
    String SUBTOTAL = "subtotal";
    String NAME = "name";
    String SKU = "sku";
    String MINIMUM_QTY = "minimum_quantity";
    String MAXIMUM_QTY = "maximum_quantity";
    String AVAILABLE_STOCK = "available_stock";
    String TYPE_ID = "typeid";
    String TELEPHONE = "telephone";
    String ORDER_NOTE = "order_note";
    String PAYMENT_METHOD = "payment_method";
    String PAYMENT_INFO = "payment_info";
    String FIRSTNAME = "firstname";
    String LASTNAME = "lastname";
    String BILLING_ADDRESS = "billing_address";
    String CITY = "city";
    String POSTCODE = "postcode";
    String SHIPPING_METHOD = "shipping_method";
    String SHIPPING_ADDRESS = "shipping_address";
    String ITEM_ID = "itemid";
    String SUPPLIER_ID = "supplierid";
    String PAYMENT_CURRENCY = "currency";
    String EMAIL = "email";
    String STREET = "street";
    String COUNTRY_ID = "country_id";
    String SELLER_ID = "seller_id";
    String REGION = "region";
    /**
     * Cart status and message use the generic keys status and msg, so the same strings may appear
     * under other meanings in a payload.
     */
    String CART_STATUS = "status";
    String CART_MSG = "msg";
    String PRODUCT_SPECIAL_PRICE = "specialprice";
    String IS_IN_WISHLIST = "is_in_wishlist";
    /**
     * Both this constant and the next map to product_detail_type, so either one yields the same
     * key.
     */
    String PRODUCT_DETAIL_TYPE = "product_detail_type";
    String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    String ATTRIBUTE_ID = "attribute_id";
    String ATTRIBUTE_STRING = "attribute_string";
    String CUSTOM_OPTION_PRICE = "custom_option_price";
    String ATTRIBUTEID_STRING = "attributeid_string";
    String PURCHASE_TYPE_ID = "purchasetypeid";
    String UPC = "upc";
}
