/*
 * Builds ProductDetailVO objects from product JSON. getProductDetailVONamePare gets the reply from
 * the local cache or the server, then hands the product object to toProduct. toProduct renames
 * wire keys into a JSON object shaped like the VO, fills in prices, stock and images, and
 * assembles the attribute, custom option and package lists. It then lets gson bind that object in
 * one step. The attribute pass fills a name table that packages relies on, so that order must be
 * kept.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product detail: reads a product from the server (data.product, or the product keys directly
 * under data) or from an item JSON the screen already has. The product JSON is a superset of the
 * home item keys; the wire names are mapped onto the ProductDetailVO fields here. Cart lines use
 * the same parser.
 */
public class MultiAttributeProductService {

    /**
     * With fetchOnline false a reply stored under cacheKey's response id is used first; otherwise,
     * or on a miss, the server is asked and the reply is stored.
     */
    public ServerResponseVO getProductDetailVONamePare(Context context, ResponseVO cacheKey, String productId,
                                                       String userId, String email, String groupId,
                                                       boolean fetchOnline) {
        // When fetchOnline is false and a stored reply exists, it is returned without a request
        // and both error flags are cleared. Otherwise the server is asked, and only a reply with
        // status "1" is stored.
        JSONObject reply = ServiceClient.cached(context, cacheKey, fetchOnline,
                AllURL.NEW_CRM1_URL + Tags.ProductDetailWebservice,
                "productid", productId, "userid", userId, "email", email, "group_id", groupId);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        // A product is parsed only for status "1"; on any other status or a missing reply the data
        // is left unset.
        if (reply != null && "1".equalsIgnoreCase(response.getStatus())) {
            JSONObject data = ServiceClient.data(reply);
            JSONObject product = data.optJSONObject("product");
            // Falls back to the "data" object itself when there is no nested "product".
            response.setData(parseDirectJSONObject(context, product != null ? product : data));
        }
        return response;
    }

    /** Builds the product from an item JSON without a request; null when there is no JSON. */
    public ProductDetailVO parseDirectJSONObject(Context context, JSONObject item) {
        if (item == null) {
            return null;
        }
        return toProduct(item);
    }

    /**
     * Package-private and static, so GetWishlistService can build products from its list items
     * without an instance.
     */
    static ProductDetailVO toProduct(JSONObject item) {
        // rename applies the pairs in order, so later pairs overwrite earlier ones for the same
        // field. For a cart line {productid:"12", parent_id:"5"}, productId ends as "5" while
        // magentoId and selectedPakageId stay "12". In the same way, smallimageurl overrides image
        // for smallImageUrl.
        JSONObject vo = ServiceClient.rename(item,
                "productid", "productId", "productid", "magentoId", "productid", "selectedPakageId",
                "sku", "sku", "name", "product_name", "typeid", "typeId",
                "product_detail_type", "productdetailtype", "product_home_type", "productHomeType",
                "stock_status", "stockStatus", "minimum_quantity", "minimumQty", "maximum_quantity", "maximumQty",
                "image", "image", "image", "smallImageUrl", "smallimageurl", "smallImageUrl", "url", "url",
                "shortdescription", "shortdescription", "description", "description", "main_title", "main_title",
                "return_days", "return_days", "avg_rating", "avg_rating", "total_rating", "total_rating",
                "total_reviews", "total_reviews", "cash_on_delivery", "cashondelivery", "pickup_cod", "pickupCod",
                "form_urls", "formURLList",
                // cart lines: productid is the chosen variant, parent_id the product
                "parent_id", "productId",
                "attribute_string", "attribute_string", "attribute_string", "optionstring", "attributeid_string", "optionStringID",
                "status", "cart_status", "msg", "cart_msg");
        // Prices are always written and default to 0 when the key is missing.
        ServiceClient.put(vo, "eachPrice", item.optDouble("price", 0));
        ServiceClient.put(vo, "specialPrice", item.optDouble("specialprice", 0));
        ServiceClient.put(vo, "discount", item.optDouble("discount", 0));
        ServiceClient.put(vo, "custonoptionPrice", item.optDouble("custom_option_price", 0));
        ServiceClient.put(vo, "availableStock", item.optInt("available_stock", 0));
        // Derived only when the item has no stock_status. For example, available_stock 3 gives
        // "1", and 0 or no count gives "0".
        if (!item.has("stock_status")) {
            // home items carry only the stock count
            ServiceClient.put(vo, "stockStatus", item.optInt("available_stock", 0) > 0 ? "1" : "0");
        }
        ServiceClient.put(vo, "selectedQuantity", item.optInt("qty", 0));
        // Putting a null value removes the key in org.json, so imageUrls is absent when the item
        // has no "images" array.
        ServiceClient.put(vo, "imageUrls", item.optJSONArray("images"));
        ServiceClient.put(vo, "customOptionList", customOptions(item.optJSONArray("custom_option")));

        // attributes: [{attribute_id, title, values:[{id, name}]}]
        JSONArray attributes = item.optJSONArray("attributes");
        // attributeList holds {key, title} per attribute and subAttributes maps each attribute id
        // to its value list. valueNames maps "attributeId/valueId" to the value name, so packages
        // can show names.
        JSONArray attributeList = new JSONArray();
        JSONObject subAttributes = new JSONObject();
        JSONObject valueNames = new JSONObject();
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            JSONObject attribute = attributes.optJSONObject(i);
            String key = attribute.optString("attribute_id");
            attributeList.put(ServiceClient.rename(attribute, "attribute_id", "key", "title", "title"));
            JSONArray values = attribute.optJSONArray("values");
            JSONArray subList = new JSONArray();
            for (int j = 0; values != null && j < values.length(); j++) {
                JSONObject value = values.optJSONObject(j);
                // Only the name is carried, as "title"; the value id goes only into the valueNames
                // key.
                subList.put(ServiceClient.rename(value, "name", "title"));
                // For example, attribute "92" with value {id:15, name:"Red"} stores "92/15" →
                // "Red".
                ServiceClient.put(valueNames, key + "/" + value.optString("id"), value.optString("name"));
            }
            ServiceClient.put(subAttributes, key, subList);
        }
        ServiceClient.put(vo, "attributeList", attributeList);
        ServiceClient.put(vo, "subAttributeVOHashMap", subAttributes);
        // Must run after the attribute loop, because packages looks value names up in the filled
        // valueNames table.
        ServiceClient.put(vo, "packageList", packages(item.optJSONArray("packages"), valueNames));
        // gson binds the assembled object onto ProductDetailVO; keys without a matching field are
        // ignored.
        return ServiceClient.GSON.fromJson(vo.toString(), ProductDetailVO.class);
    }

    /** custom_option: [{id, name, type, is_required, price, options:[{value or id, name, price}]}] */
    private static JSONArray customOptions(JSONArray options) {
        JSONArray list = new JSONArray();
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            // An option without a price gets 0.
            JSONObject vo = ServiceClient.rename(option, "id", "id", "name", "name", "type", "type",
                    "is_required", "is_required");
            ServiceClient.put(vo, "price", option.optDouble("price", 0));
            JSONArray values = option.optJSONArray("options");
            JSONArray valueList = new JSONArray();
            for (int j = 0; values != null && j < values.length(); j++) {
                JSONObject value = values.optJSONObject(j);
                // Both "id" and "value" map to "value", so "value" wins when a choice has both.
                JSONObject valueVo = ServiceClient.rename(value, "id", "value", "value", "value", "name", "name");
                ServiceClient.put(valueVo, "price", value.optDouble("price", 0));
                valueList.put(valueVo);
            }
            ServiceClient.put(vo, "mOptionVOs", valueList);
            list.put(vo);
        }
        return list;
    }

    /**
     * packages: [{sub_product_id, sku, price, specialprice, discount, available_stock, stock_status,
     * minimum_quantity, maximum_quantity, attributes:{attribute_id: value id}, images:[]}]
     */
    private static JSONArray packages(JSONArray packages, JSONObject valueNames) {
        JSONArray list = new JSONArray();
        for (int i = 0; packages != null && i < packages.length(); i++) {
            JSONObject pack = packages.optJSONObject(i);
            // sub_product_id is copied into three fields, and images becomes imageUrls.
            JSONObject vo = ServiceClient.rename(pack, "sub_product_id", "subProductId",
                    "sub_product_id", "uniqueID", "sub_product_id", "packageID",
                    "minimum_quantity", "minimumQty", "maximum_quantity", "maximumQty", "images", "imageUrls");
            ServiceClient.put(vo, "packagePrice", pack.optDouble("price", 0));
            ServiceClient.put(vo, "specialPrice", pack.optDouble("specialprice", 0));
            ServiceClient.put(vo, "discount", pack.optDouble("discount", 0));
            ServiceClient.put(vo, "availableStock", pack.optInt("available_stock", 0));
            // Stored here as an int, whereas toProduct stores the product's stockStatus as a
            // string.
            ServiceClient.put(vo, "stockStatus", pack.optInt("stock_status", 0));
            // The whole raw package JSON is kept as text next to the mapped fields.
            ServiceClient.put(vo, "packageDetialJSON", pack.toString());
            JSONObject attributes = pack.optJSONObject("attributes");
            JSONObject attributeMap = new JSONObject();
            // Iterates over an empty object when the package has no attributes, so the map stays
            // empty.
            for (Iterator<String> keys = attributes != null ? attributes.keys() : new JSONObject().keys(); keys.hasNext(); ) {
                String key = keys.next();
                String valueId = attributes.optString(key);
                JSONObject sub = new JSONObject();
                // Resolves the title through valueNames. With attributes {"92":15} the lookup key
                // is "92/15", giving "Red"; an unknown pair gives "".
                ServiceClient.put(sub, "title", valueNames.optString(key + "/" + valueId));
                ServiceClient.put(attributeMap, key, sub);
            }
            ServiceClient.put(vo, "attributeMap", attributeMap);
            list.put(vo);
        }
        return list;
    }
}
