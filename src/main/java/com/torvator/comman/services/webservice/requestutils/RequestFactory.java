/*
 * Builds home-screen request bodies: each getFinalRequestObject overload copies one request
 * object's getters into a map under the server's field names, and wrap adds the shared fields and
 * nests the map as the single element of the "data" array.
 */
package com.torvator.comman.services.webservice.requestutils;

import com.torvator.comman.services.webservice.requestutils.requestobjects.HomeScreenInfo;
import com.torvator.comman.services.webservice.requestutils.requestobjects.HomeScreenNewInfo;
import com.torvator.comman.utils.Tags;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a request object into the body posted to the server: {"data":[{...}]}, the same shape as
 * the order request. Every request carries the supplier id and the current language.
 */
public class RequestFactory {

    public JSONObject getFinalRequestObject(HomeScreenNewInfo info) {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("userid", info.getUserId());
        fields.put("email", info.getEmail());
        fields.put("refresh", info.getRefresh());
        fields.put("group_id", info.getGroupId());
        return wrap(fields);
    }

    public JSONObject getFinalRequestObject(HomeScreenInfo info) {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("token", info.getToken());
        fields.put("supplierid", info.getSupplierID());
        fields.put("category_id", info.getCategoryID());
        return wrap(fields);
    }

    /**
     * The HomeScreenInfo request supplies its own supplierid, so the default is added only when
     * that key is absent, while language is always overwritten with Tags.LANGUAGE_CODE.
     */
    private JSONObject wrap(Map<String, Object> fields) {
        if (!fields.containsKey("supplierid")) {
            fields.put("supplierid", Tags.SUPPLIER_ID);
        }
        fields.put("language", Tags.LANGUAGE_CODE);
        // Example: fields {userid, email, refresh, group_id} become {"data":[{userid, email,
        // refresh, group_id, supplierid, language}]}.
        JSONArray data = new JSONArray(Collections.singletonList(new JSONObject(fields)));
        return new JSONObject(Collections.singletonMap("data", data));
    }
}
