/*
 * Posts a category id and a brand type, then turns the returned details into CategoryVO objects by
 * renaming each entry's keys to the field names Gson expects.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.vos.CategoryVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Brands of a category; getData() is an ArrayList of CategoryVO (a brand is a category of the
 * brand type) built from data.details[] {category_id, name, type}.
 */
public class GetBrandsService {

    public ServerResponseVO getBrands(Context context, String url, String categoryId, String brandType) {
        JSONObject reply = ServiceClient.post(url, true, "category_id", categoryId, "type", brandType);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        JSONArray details = ServiceClient.array(reply, "details");
        JSONArray brands = new JSONArray();
        for (int i = 0; i < details.length(); i++) {
            JSONObject brand = details.optJSONObject(i);
            // Elements that are not JSON objects are skipped rather than passed to rename.
            if (brand != null) {
                // For example {category_id:"12", name:"Brand A", type:"b"} becomes
                // {stringCategoryId:"12", stringCategoryName:"Brand A", type:"b"}; the type key
                // keeps its name.
                brands.put(ServiceClient.rename(brand, "category_id", "stringCategoryId", "name", "stringCategoryName",
                        "type", "type"));
            }
        }
        ArrayList<CategoryVO> list = ServiceClient.list(brands, new TypeToken<ArrayList<CategoryVO>>() {
        }.getType());
        response.setData(list);
        return response;
    }
}
