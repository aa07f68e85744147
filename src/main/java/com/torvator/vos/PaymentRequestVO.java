/*
 * Builds the order request in two stages. Plain setters fill the scalar fields, while
 * setProductDetailVOs and the address setters turn cart lines and addresses into JSON at the time
 * they are called. generateFinalObject then only copies fields into one order object and wraps it
 * in the "data" array. The String constructor reads that same shape back with optString and
 * optDouble, so keys missing from the text become "" or 0 instead of errors. setShippingAddressVos
 * copies the current e-mail into the address, so seteMail has to be called before it for the
 * address to carry it.
 */
package com.torvator.vos;

import android.content.Context;

import com.torvator.comman.utils.PaymentRequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The order request sent for the cart quote and for placing the order:
 * {"data":[{...order keys..., "products":[...], "shipping_address":{...}, "billing_address":{...}}]}.
 * Every key comes from PaymentRequestParams. The products and addresses are turned into their
 * JSON form when they are set, so a request rebuilt from its JSON text (the String constructor)
 * generates the same JSON again.
 */
public class PaymentRequestVO implements PaymentRequestParams {

    /**
     * Every text field starts as "", so a request whose setters were never called still writes
     * each key, with an empty string as its value.
     */
    private String userId = "";
    private String eMail = "";
    private String suppilierId = "";
    private String currency = "";
    private String deliveryType = "";
    private String deviceId = "";
    private String deviceType = "";
    private String appVersion = "";
    private String curentTime = "";
    private String lat = "";
    private String lng = "";
    private String couponCode = "";
    private String couponMessage = "";
    private String shippingMethod = "";
    private String shippingMessage = "";
    private String shippingMessageAmt = "";
    private String shippingRuleMessage = "";
    private String shippingRuleMessageAmt = "";
    private String orderNote = "";
    private String paymentMethod = "";
    private String codPrice = "";
    /**
     * The totals default to 0.0 and are written as numbers, not text.
     */
    private double subTotal;
    private double tax;
    private double shippingAmount;
    private double discount;
    private double grandTotal;
    /**
     * These start empty, so generateFinalObject writes a products array and both address objects
     * even when their setters were never called.
     */
    private JSONArray products = new JSONArray();
    private JSONObject shippingAddress = new JSONObject();
    private JSONObject billingAddress = new JSONObject();

    public PaymentRequestVO(Context context) {
    }

    /**
     * Rebuilds a request from the text of generateFinalObject() (its first "data" entry).
     */
    public PaymentRequestVO(String finalRequest, Context context) throws JSONException {
        // Only the first element of "data" is read. A missing "data" array, an empty one, or a
        // first entry that is not an object makes this throw JSONException before any field is
        // set.
        JSONObject order = new JSONObject(finalRequest).getJSONArray(DATA).getJSONObject(0);
        userId = order.optString(USER_ID);
        eMail = order.optString(EMAIL);
        suppilierId = order.optString(SUPPLIER_ID);
        currency = order.optString(PAYMENT_CURRENCY);
        deliveryType = order.optString(DELIVERY_TYPE);
        deviceId = order.optString(DEVICE_ID);
        deviceType = order.optString(DEVICE_TYPE);
        appVersion = order.optString(APP_VERSION);
        curentTime = order.optString(CURRENT_TIME);
        lat = order.optString(PICKUP_LAT);
        lng = order.optString(PICKUP_LONG);
        couponCode = order.optString(COUPON_CODE);
        couponMessage = order.optString(COUPON_MESSAGE);
        shippingMethod = order.optString(SHIPPING_METHOD);
        shippingMessage = order.optString(SHIPPING_MESSAGE);
        shippingMessageAmt = order.optString(SHIPPING_MESSAGE_AMT);
        shippingRuleMessage = order.optString(SHIPPING_RULE_MESSAGE);
        shippingRuleMessageAmt = order.optString(SHIPPING_RULE_MESSAGE_AMT);
        orderNote = order.optString(ORDER_NOTE);
        paymentMethod = order.optString(PAYMENT_METHOD);
        codPrice = order.optString(CODPRICE);
        // With a default of 0, a missing or non-numeric total reads as 0.0.
        subTotal = order.optDouble(SUBTOTAL, 0);
        tax = order.optDouble(TAX, 0);
        shippingAmount = order.optDouble(SHIPPING, 0);
        discount = order.optDouble(DISCOUNT, 0);
        grandTotal = order.optDouble(GRAND_TOTAL, 0);
        // The opt check keeps the empty default when the key is missing or holds a value that is
        // not an array, where getJSONArray alone would throw.
        if (order.optJSONArray(PRODUCTS) != null) {
            products = order.getJSONArray(PRODUCTS);
        }
        if (order.optJSONObject(SHIPPING_ADDRESS) != null) {
            shippingAddress = order.getJSONObject(SHIPPING_ADDRESS);
        }
        if (order.optJSONObject(BILLING_ADDRESS) != null) {
            billingAddress = order.getJSONObject(BILLING_ADDRESS);
        }
    }

    /**
     * Writes each field under its PaymentRequestParams key into one order object, then wraps it as
     * {"data":[order]}. If any put throws, for example on a NaN or infinite total, the exception
     * is only printed, and the returned object has no "data" key.
     */
    public JSONObject generateFinalObject() {
        JSONObject finalObject = new JSONObject();
        try {
            JSONObject order = new JSONObject();
            order.put(USER_ID, userId);
            order.put(EMAIL, eMail);
            order.put(SUPPLIER_ID, suppilierId);
            order.put(PAYMENT_CURRENCY, currency);
            order.put(DELIVERY_TYPE, deliveryType);
            order.put(DEVICE_ID, deviceId);
            order.put(DEVICE_TYPE, deviceType);
            order.put(APP_VERSION, appVersion);
            order.put(CURRENT_TIME, curentTime);
            order.put(PICKUP_LAT, lat);
            order.put(PICKUP_LONG, lng);
            order.put(PRODUCTS, products);
            order.put(SHIPPING_ADDRESS, shippingAddress);
            order.put(BILLING_ADDRESS, billingAddress);
            order.put(COUPON_CODE, couponCode);
            order.put(COUPON_MESSAGE, couponMessage);
            order.put(SHIPPING_METHOD, shippingMethod);
            order.put(SHIPPING_MESSAGE, shippingMessage);
            order.put(SHIPPING_MESSAGE_AMT, shippingMessageAmt);
            order.put(SHIPPING_RULE_MESSAGE, shippingRuleMessage);
            order.put(SHIPPING_RULE_MESSAGE_AMT, shippingRuleMessageAmt);
            order.put(SUBTOTAL, subTotal);
            order.put(TAX, tax);
            order.put(SHIPPING, shippingAmount);
            order.put(DISCOUNT, discount);
            order.put(GRAND_TOTAL, grandTotal);
            order.put(CODPRICE, codPrice);
            order.put(PAYMENT_METHOD, paymentMethod);
            order.put(ORDER_NOTE, orderNote);
            finalObject.put(DATA, new JSONArray().put(order));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finalObject;
    }

    /**
     * Cart lines as "products" entries.
     */
    public void setProductDetailVOs(ArrayList<ProductDetailVO> productDetailVOs) {
        // The array is replaced, not appended to, so each call leaves exactly the given lines. An
        // empty list gives an empty products array, and a null list throws NullPointerException
        // from the loop.
        products = new JSONArray();
        try {
            for (ProductDetailVO product : productDetailVOs) {
                JSONObject item = new JSONObject();
                // The product's magentoId is sent as the item id and its selected package id as
                // the unique id, alongside the plain product id.
                item.put(ITEM_ID, product.getMagentoId());
                item.put(UNIQUE_ID, product.getSelectedPakageId());
                item.put(PRODUCT_ID, product.getProductId());
                item.put(SKU, product.getSku());
                item.put(NAME, product.getProduct_name());
                item.put(IMAGE, product.getImage());
                // Each line sends its selected quantity and unit price; no per-line total is
                // written.
                item.put(QTY, product.getSelectedQuantity());
                item.put(PRICE, product.getEachPrice());
                item.put(PRODUCT_SPECIAL_PRICE, product.getSpecialPrice());
                item.put(DISCOUNT, product.getDiscount());
                // Minimum and maximum quantities go out as the text stored on the product. Where a
                // getter returns null, org.json's put removes that key, so the line simply lacks
                // it.
                item.put(MINIMUM_QTY, product.getMinimumQty());
                item.put(MAXIMUM_QTY, product.getMaximumQty());
                item.put(AVAILABLE_STOCK, product.getAvailableStock());
                item.put(TYPE_ID, product.getTypeId());
                item.put(PRODUCT_HOME_TYPE, product.getProductHomeType());
                item.put(PRODUCT_DETAIL_TYPE, product.getProductdetailtype());
                item.put(ATTRIBUTE_STRING, product.getAttribute_string());
                item.put(ATTRIBUTEID_STRING, product.getOptionStringID());
                item.put(CUSTOM_OPTION_PRICE, product.getCustonoptionPrice());
                item.put(PRODUCT_PICKUPCOD, product.getPickupCod());
                item.put(PRODUCT_CASH_ON_DELIVERY, product.getCashondelivery());
                products.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivery order: the first address of the list is both the shipping and the billing address;
     * lat/lng are the delivery location.
     */
    public void setShippingAddressVos(ArrayList<UserDetailsVO> addressVOs, String lat, String lng) {
        // Starting from a new object means an empty or null address list leaves both shipping and
        // billing empty, while lat and lng are still replaced.
        shippingAddress = new JSONObject();
        try {
            if (addressVOs != null && addressVOs.size() > 0) {
                UserDetailsVO address = addressVOs.get(0);
                String street = address.getApp_user_address1();
                // Address2 is appended only when present: "12 High St" and "Flat 3" give "12 High
                // St, Flat 3", while a null or "" address2 leaves "12 High St".
                if (address.getApp_user_address2() != null && !address.getApp_user_address2().equals("")) {
                    street = street + ", " + address.getApp_user_address2();
                }
                shippingAddress.put(FIRSTNAME, address.getApp_user_firstname());
                shippingAddress.put(LASTNAME, address.getApp_user_lastname());
                shippingAddress.put(STREET, street);
                shippingAddress.put(CITY, address.getApp_user_city_id());
                shippingAddress.put(POSTCODE, address.getApp_user_zip_id());
                shippingAddress.put(REGION, address.getApp_user_state_name());
                shippingAddress.put(COUNTRY_ID, address.getApp_user_country_id());
                shippingAddress.put(TELEPHONE, address.getApp_user_mobileno());
                // The e-mail comes from this request, not from the address, so it is whatever
                // seteMail set before this call, or "" by default.
                shippingAddress.put(EMAIL, eMail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Billing and shipping become the same JSONObject, so a later change made through either
        // one shows in both until one field is reassigned. setStoreBillingAddressVos, for
        // instance, replaces only billingAddress.
        billingAddress = shippingAddress;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Pick-up order: the first store address, in the customer's name.
     */
    public void setStoreShippingAddressVos(ArrayList<StoreAddressVO> storeAddressVOs, String firstName, String lastName) {
        // Only the shipping address changes here. Billing stays as it was until
        // setStoreBillingAddressVos is called, and lat and lng are left untouched.
        shippingAddress = storeAddress(storeAddressVOs, firstName, lastName);
    }

    public void setStoreBillingAddressVos(ArrayList<StoreAddressVO> storeAddressVOs, String firstName, String lastName) {
        billingAddress = storeAddress(storeAddressVOs, firstName, lastName);
    }

    /**
     * Builds one address from the first store in the list, taking the names from the caller and
     * the phone and e-mail from the store; a null or empty list gives an empty object.
     */
    private JSONObject storeAddress(ArrayList<StoreAddressVO> storeAddressVOs, String firstName, String lastName) {
        JSONObject address = new JSONObject();
        try {
            if (storeAddressVOs != null && storeAddressVOs.size() > 0) {
                StoreAddressVO store = storeAddressVOs.get(0);
                address.put(FIRSTNAME, firstName);
                address.put(LASTNAME, lastName);
                address.put(STREET, store.getStreet());
                address.put(CITY, store.getCity());
                address.put(POSTCODE, store.getPostcode());
                address.put(REGION, store.getRegion_name());
                // store addresses carry the country name in place of an id
                address.put(COUNTRY_ID, store.getCountry_name());
                address.put(TELEPHONE, store.getTelephone());
                address.put(EMAIL, store.getEmail());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return address;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public void setSuppilierId(String suppilierId) {
        this.suppilierId = suppilierId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurentTime(String curentTime) {
        this.curentTime = curentTime;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Named setLong but takes the longitude text, stored as lng and sent under PICKUP_LONG.
     */
    public void setLong(String lng) {
        this.lng = lng;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public void setShippingMessageAmt(String shippingMessageAmt) {
        this.shippingMessageAmt = shippingMessageAmt;
    }

    public void setShippingRuleMessage(String shippingRuleMessage) {
        this.shippingRuleMessage = shippingRuleMessage;
    }

    public void setShippingRuleMessageAmt(String shippingRuleMessageAmt) {
        this.shippingRuleMessageAmt = shippingRuleMessageAmt;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * The cash-on-delivery charge is kept as text, unlike the numeric totals.
     */
    public void setCODPrice(String codPrice) {
        this.codPrice = codPrice;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setShippingAmount(double shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }
}
