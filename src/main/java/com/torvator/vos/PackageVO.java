/*
 * Holds one package's ids, prices, stock, images and attribute map. The quantity limits are kept
 * as text so that an empty value can mean "not set". getMinimumQuantity() and getMaximumQuantity()
 * pass that text through toQuantity to give callers a number, while getMaximumQty() still returns
 * the raw text.
 */
package com.torvator.vos;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A package (variant) of a configurable product, or the "Each" package of a simple one.
 * The minimum and maximum quantities are stored once, as text ("" = not set); the int getters
 * read the same values as numbers (0 = not set).
 */
public class PackageVO {

    private String packageID;
    private String uniqueID;
    private String subProductId;
    private String packageName;
    private double packagePrice;
    private double specialPrice;
    private double discount;
    /**
     * Starting as "" rather than null makes the int getters return 0 until a value is set.
     */
    private String minimumQty = "";
    private String maximumQty = "";
    private int availableStock;
    private int stockStatus;
    private ArrayList<String> imageUrls;
    private HashMap<String, SubAttributeVO> attributeMap;
    private String packageDetialJSON;

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public String getSubProductId() {
        return subProductId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setMinimumQty(String minimumQty) {
        this.minimumQty = minimumQty;
    }

    public int getMinimumQuantity() {
        return toQuantity(minimumQty);
    }

    public String getMaximumQty() {
        return maximumQty;
    }

    public int getMaximumQuantity() {
        return toQuantity(maximumQty);
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public HashMap<String, SubAttributeVO> getAttributeMap() {
        return attributeMap;
    }

    public String getPackageDetialJSON() {
        return packageDetialJSON;
    }

    /**
     * Null or empty text gives 0; otherwise the text must be a whole number. "12" gives 12, while
     * "12.0" or "abc" makes Integer.parseInt throw NumberFormatException up to the caller of the
     * getter.
     */
    private static int toQuantity(String quantity) {
        if (quantity == null || quantity.equals("")) {
            return 0;
        }
        return Integer.parseInt(quantity);
    }
}
