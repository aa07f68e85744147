/*
 * Mutable tile model for a home section, holding the product's identity, images, category,
 * pricing, stock limits, display types and raw JSON snippets, each set one field at a time. The
 * regular price is a double, while the special price and the discount stay as server text, so any
 * arithmetic on them needs parsing by the caller. Many fields have setters only, so the getters
 * expose just the id, sku, name, image, category id and the three price figures.
 */
package com.torvator.vos;

/**
 * One product or banner tile of a home section. getSpecialprice() and getDiscount() are the
 * server's text values.
 */
public class StoreProduct {

    /**
     * product_id and magentoId are two separate identifiers; setting one leaves the other
     * untouched.
     */
    private String product_id;
    private String magentoId;
    private String sku;
    private String name;
    private String discription;
    private String imgUrl;
    private String smallimgUrl;
    private String categoryId;
    private String categoryName;
    /**
     * This is the only numeric price field, and it reads 0.0 when never set, the same as a free
     * item.
     */
    private double price;
    /**
     * Null until set, and nothing here compares it with price.
     */
    private String specialprice;
    private String discount;
    private String typeId;
    private String homeType;
    private String productHomeType;
    private String productDetailType;
    /**
     * Stock and quantity bounds arrive as text and are kept unparsed, so this class enforces no
     * relation such as the minimum being at most the maximum.
     */
    private String available_stock;
    private String minimum_qty;
    private String maximum_qty;
    private String externalURL;
    /**
     * Raw JSON strings are stored as given and are never parsed here.
     */
    private String productDetailsJson;
    private String itemJson;
    /**
     * These are two separate text flags for pick-up options, and their values are not checked
     * here.
     */
    private String stringPickup_COD;
    private String stringPickupOnly;
    /**
     * Starts false, and only setInOrderList changes it.
     */
    private boolean inOrderList;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setMagentoId(String magentoId) {
        this.magentoId = magentoId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSmallimgUrl(String smallimgUrl) {
        this.smallimgUrl = smallimgUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpecialprice() {
        return specialprice;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public void setProductHomeType(String productHomeType) {
        this.productHomeType = productHomeType;
    }

    public void setProductDetailType(String productDetailType) {
        this.productDetailType = productDetailType;
    }

    public void setAvailable_stock(String available_stock) {
        this.available_stock = available_stock;
    }

    public void setMinimum_qty(String minimum_qty) {
        this.minimum_qty = minimum_qty;
    }

    public void setMaximum_qty(String maximum_qty) {
        this.maximum_qty = maximum_qty;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    public void setProductDetailsJson(String productDetailsJson) {
        this.productDetailsJson = productDetailsJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public void setStringPickup_COD(String stringPickup_COD) {
        this.stringPickup_COD = stringPickup_COD;
    }

    public void setStringPickupOnly(String stringPickupOnly) {
        this.stringPickupOnly = stringPickupOnly;
    }

    public void setInOrderList(boolean inOrderList) {
        this.inOrderList = inOrderList;
    }
}
