/*
 * Holds the fields of one product together with its chosen package and quantity. It has a getter
 * for every field and setters only for values that change after loading, such as prices, stock,
 * quantity limits, the selected package and quantity, and the option strings.
 * PaymentRequestVO.setProductDetailVOs reads many of these getters to write one "products" entry
 * per cart line, and that mapping fixes what each of those fields means in the order.
 * isConfigurable() decides the product kind from typeId alone.
 */
package com.torvator.vos;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One product as shown on the details screen and as a cart line (also the base of the cart
 * totals row, TaxChargeVO2). getDiscount() is a percentage.
 */
public class ProductDetailVO {

    private String productId;
    /**
     * Sent as the item id of the order line, separately from productId.
     */
    private String magentoId;
    private String sku;
    private String product_name;
    private String main_title;
    private String typeId;
    private String productdetailtype;
    private String productHomeType;
    private String image;
    private String smallImageUrl;
    private ArrayList<String> imageUrls;
    private String url;
    private String description;
    private String shortdescription;
    private String return_days;
    private String avg_rating;
    private String total_rating;
    private String total_reviews;
    /**
     * The cash-on-delivery and pick-up flags are kept as text and copied unchanged into the order
     * line.
     */
    private String cashondelivery;
    private String pickupCod;
    /**
     * Stock status is text here, while PackageVO keeps it as an int; availableStock is a number in
     * both.
     */
    private String stockStatus;
    private int availableStock;
    /**
     * The limits stay as raw text with no parsing, and unlike PackageVO this class offers no
     * numeric view of them; the order line receives the text as stored.
     */
    private String minimumQty;
    private String maximumQty;
    /**
     * eachPrice goes out as the line's unit price, with specialPrice beside it; the request sends
     * them together with selectedQuantity and no line total.
     */
    private double eachPrice;
    private double specialPrice;
    private double discount;
    /**
     * Extra price from the chosen custom options, sent as its own field and not added into
     * eachPrice by this class.
     */
    private double custonoptionPrice;
    private String packageDetails;
    private ArrayList<PackageVO> packageList;
    /**
     * Id of the chosen package, sent as the line's unique id. It stays null until
     * setSelectedPakageId is called, and the key is then left out of the line.
     */
    private String selectedPakageId;
    /**
     * Defaults to 0 until set, and is sent as the line quantity.
     */
    private int selectedQuantity;
    private ArrayList<AttributeVO> attributeList;
    private HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap;
    private ArrayList<CustomOptionVO> customOptionList;
    private ArrayList<FormUrlVO> formURLList;
    /**
     * attribute_string and optionStringID are sent with the line; optionstring is held here but is
     * not among the keys setProductDetailVOs writes.
     */
    private String attribute_string;
    private String optionstring;
    private String optionStringID;
    private String supplierId;
    private String uid;
    private String cart_status;
    private String cart_msg;

    public String getProductId() {
        return productId;
    }

    public String getMagentoId() {
        return magentoId;
    }

    public void setMagentoId(String magentoId) {
        this.magentoId = magentoId;
    }

    public String getSku() {
        return sku;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getProductdetailtype() {
        return productdetailtype;
    }

    public String getProductHomeType() {
        return productHomeType;
    }

    public String getImage() {
        return image;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public String getReturn_days() {
        return return_days;
    }

    public String getAvg_rating() {
        return avg_rating;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    public String getTotal_reviews() {
        return total_reviews;
    }

    public String getCashondelivery() {
        return cashondelivery;
    }

    public String getPickupCod() {
        return pickupCod;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public String getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(String minimumQty) {
        this.minimumQty = minimumQty;
    }

    public String getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(String maximumQty) {
        this.maximumQty = maximumQty;
    }

    public double getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(double eachPrice) {
        this.eachPrice = eachPrice;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getCustonoptionPrice() {
        return custonoptionPrice;
    }

    public void setCustonoptionPrice(double custonoptionPrice) {
        this.custonoptionPrice = custonoptionPrice;
    }

    public String getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(String packageDetails) {
        this.packageDetails = packageDetails;
    }

    public ArrayList<PackageVO> getPackageList() {
        return packageList;
    }

    public String getSelectedPakageId() {
        return selectedPakageId;
    }

    public void setSelectedPakageId(String selectedPakageId) {
        this.selectedPakageId = selectedPakageId;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    public ArrayList<AttributeVO> getAttributeList() {
        return attributeList;
    }

    public HashMap<String, ArrayList<SubAttributeVO>> getSubAttributeVOHashMap() {
        return subAttributeVOHashMap;
    }

    public ArrayList<CustomOptionVO> getCustomOptionList() {
        return customOptionList;
    }

    public ArrayList<FormUrlVO> getFormURLList() {
        return formURLList;
    }

    public String getAttribute_string() {
        return attribute_string;
    }

    public void setAttribute_string(String attribute_string) {
        this.attribute_string = attribute_string;
    }

    public String getOptionstring() {
        return optionstring;
    }

    public void setOptionstring(String optionstring) {
        this.optionstring = optionstring;
    }

    public String getOptionStringID() {
        return optionStringID;
    }

    public void setOptionStringID(String optionStringID) {
        this.optionStringID = optionStringID;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCart_status() {
        return cart_status;
    }

    public String getCart_msg() {
        return cart_msg;
    }

    /**
     * Compares ignoring case, so "configurable" and "Configurable" both match. A null typeId gives
     * false rather than throwing, because the literal is the receiver.
     */
    public boolean isConfigurable() {
        return "configurable".equalsIgnoreCase(typeId);
    }
}
