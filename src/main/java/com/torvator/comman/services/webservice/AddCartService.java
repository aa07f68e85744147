/*
 * Posts cart items to the add-cart endpoint and returns the reply as a ServerResponseVO. Each item
 * becomes a JSON product object, and the array is sent with the user's email, user id and supplier
 * id. The reply is converted through ServiceClient.toResponse. The shorter overload reads the
 * custom options from FragmentProductDetails at call time, so it relies on that screen having
 * built them first. The longer overload takes the options explicitly.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.views.FragmentProductDetails;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds products to the user's server cart. Status "1" = added, "5" = the customer is no longer
 * active; any other status comes with a message.
 */
public class AddCartService {

    /** Product details' add: the items carry the custom options it built just before the call. */
    public ServerResponseVO addCart(Context context, ArrayList<ProductDetailVO> items, String email, String userId,
                                    String supplierId) {
        // Reads the option array once and passes it on, so every item in this call gets the same
        // custom options.
        return addCart(context, items, email, userId, supplierId, FragmentProductDetails.customOptionSingleSelection());
    }

    public ServerResponseVO addCart(Context context, ArrayList<ProductDetailVO> items, String email, String userId,
                                    String supplierId, JSONArray customOptions) {
        // Builds one JSON object per item, in list order. An empty list still posts, with an empty
        // products array.
        JSONArray products = new JSONArray();
        for (ProductDetailVO item : items) {
            JSONObject product = new JSONObject();
            // the chosen variant, or the product itself for a simple product
            ServiceClient.put(product, "productid", item.getMagentoId());
            ServiceClient.put(product, "sku", item.getSku());
            ServiceClient.put(product, "name", item.getProduct_name());
            ServiceClient.put(product, "image", item.getImage());
            ServiceClient.put(product, "qty", item.getSelectedQuantity());
            ServiceClient.put(product, "price", item.getEachPrice());
            ServiceClient.put(product, "specialprice", item.getSpecialPrice());
            ServiceClient.put(product, "discount", item.getDiscount());
            ServiceClient.put(product, "minimum_quantity", item.getMinimumQty());
            ServiceClient.put(product, "maximum_quantity", item.getMaximumQty());
            ServiceClient.put(product, "available_stock", item.getAvailableStock());
            ServiceClient.put(product, "typeid", item.getTypeId());
            ServiceClient.put(product, "product_home_type", item.getProductHomeType());
            ServiceClient.put(product, "product_detail_type", item.getProductdetailtype());
            ServiceClient.put(product, "attribute_string", item.getAttribute_string());
            ServiceClient.put(product, "custom_option_price", item.getCustonoptionPrice());
            ServiceClient.put(product, "attributeid_string", item.getOptionStringID());
            // The same customOptions array goes into every product object; it is not chosen per
            // item.
            ServiceClient.put(product, "custom_option", customOptions);
            ServiceClient.put(product, "pickup_cod", item.getPickupCod());
            ServiceClient.put(product, "cash_on_delivery", item.getCashondelivery());
            products.put(product);
        }
        // The reply goes straight to toResponse. This method adds no status checks of its own, so
        // handling "1", "5" or any other status is left to the caller.
        return ServiceClient.toResponse(context, ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.AddCartWebservice, true,
                "email", email, "userid", userId, "supplierid", supplierId, "products", products));
    }
}
