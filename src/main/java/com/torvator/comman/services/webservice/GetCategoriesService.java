/*
 * Loads the category tree through ServiceClient.cached, passing cacheKey and fetchOnline through.
 * It then renames the keys on every level recursively, so that Gson can fill the nested CategoryVO
 * lists.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.vos.CategoryVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the category tree; getData() is an ArrayList of CategoryVO built from data.details[]
 * {category_id, name, is_active, level, type, children[]}.
 */
public class GetCategoriesService {

    public ServerResponseVO getAllCategories(Context context, ResponseVO cacheKey, String url, boolean fetchOnline) {
        JSONObject reply = ServiceClient.cached(context, cacheKey, fetchOnline, url);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<CategoryVO> categories = ServiceClient.list(tree(ServiceClient.array(reply, "details")),
                new TypeToken<ArrayList<CategoryVO>>() {
                }.getType());
        response.setData(categories);
        return response;
    }

    /** Maps the wire names onto the CategoryVO fields, children included. */
    private JSONArray tree(JSONArray categories) {
        JSONArray list = new JSONArray();
        // The null test ends the recursion: a category without a children array yields an empty
        // list rather than an exception.
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            JSONObject vo = ServiceClient.rename(category, "category_id", "stringCategoryId",
                    "name", "stringCategoryName", "is_active", "stringIsActive", "level", "level", "type", "type");
            // Children are converted the same way and stored under arrayListCategory, so a root
            // with one child and one grandchild gives three nested levels.
            ServiceClient.put(vo, "arrayListCategory", tree(category.optJSONArray("children")));
            list.put(vo);
        }
        return list;
    }
}
