/*
 * Plain data holder with a getter and a setter for every field but the availability flag, which
 * has a setter only. Nothing is validated or copied, so each setter stores exactly the reference
 * it receives, null included.
 */
package com.torvator.vos;

/**
 * Wishlist payload of a product, stored in the local order list.
 */
public class ProductVO {

    /**
     * The product id is kept as text, like every other identifier here, so no numeric form or
     * range is enforced.
     */
    private String product_id;
    private String sku;
    private String name;
    private String image;
    private String supplier_id;
    private String productdetailtype;
    /**
     * Reads false until setIsAvailable is called, as for any boolean field.
     */
    private boolean isAvailable;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getProductdetailtype() {
        return productdetailtype;
    }

    public void setProductdetailtype(String productdetailtype) {
        this.productdetailtype = productdetailtype;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
