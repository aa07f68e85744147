package com.torvator.comman.services.gsonvo;

import com.torvator.vos.ProductVO;

/**
 * Order (wishlist) list data; only the row type is used.
 */
public class GetOrderData {

    /**
     * One wishlist row, matched by SKU.
     */
    public static class ProductList {

        private String sku;
        private String product_id;
        private String productdetailtype;

        public ProductList(ProductVO productVO) {
            sku = productVO.getSku();
            product_id = productVO.getProduct_id();
            productdetailtype = productVO.getProductdetailtype();
        }

        public String getSku() {
            return sku;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProductdetailtype() {
            return productdetailtype;
        }
    }
}
