package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.Gson;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request pattern shared by the webservice classes: post a flat JSON object, keep the
 * PostParseGet error flags, and read the {"data":{"status","msg",...}} envelope.
 */
final class ServiceClient {

    static final Gson GSON = new Gson();

    private ServiceClient() {
    }

    /**
     * Posts {supplierid, language, key1: value1, ...} and returns the reply, or null on failure.
     * When setFlags is true the PostParseGet error flags are reset first and then describe this
     * request; background IntentServices pass false so they do not disturb a screen's flags.
     */
    static JSONObject post(String url, boolean setFlags, Object... keyValues) {
        JSONObject body = new JSONObject();
        put(body, "supplierid", Tags.SUPPLIER_ID);
        put(body, "language", Tags.LANGUAGE_CODE);
        for (int i = 0; i < keyValues.length; i += 2) {
            put(body, (String) keyValues[i], keyValues[i + 1]);
        }
        return send(url, body, setFlags);
    }

    /**
     * Posts the body as it is. A reply without a "data" object counts as a bad reply.
     */
    static JSONObject send(String url, JSONObject body, boolean setFlags) {
        if (setFlags) {
            PostParseGet.isNetError = false;
            PostParseGet.isOtherError = false;
        }
        try {
            JSONObject reply = HttpConnector.getJSONObject(url, body);
            if (reply.optJSONObject("data") != null) {
                return reply;
            }
            if (setFlags) {
                PostParseGet.isOtherError = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (setFlags) {
                PostParseGet.isNetError = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (setFlags) {
                PostParseGet.isOtherError = true;
            }
        }
        return null;
    }

    /**
     * Like post, with the local response cache: unless fetchOnline, a reply stored under
     * cacheKey's response id is returned without a request. A successful reply from the server is
     * stored under that id.
     */
    static JSONObject cached(Context context, ResponseVO cacheKey, boolean fetchOnline, String url,
                             Object... keyValues) {
        DBService dbService = new DBService();
        if (!fetchOnline) {
            ResponseVO stored = dbService.getResponseFromDB_Home(context, cacheKey.getResponseId());
            if (stored != null && stored.getResponse() != null) {
                try {
                    PostParseGet.isNetError = false;
                    PostParseGet.isOtherError = false;
                    return new JSONObject(stored.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject reply = post(url, true, keyValues);
        if (data(reply).optString("status").equalsIgnoreCase("1")) {
            cacheKey.setResponse(reply.toString());
            dbService.setResponseInDB_Home(context, cacheKey);
        }
        return reply;
    }

    /**
     * Reads the envelope into a ServerResponseVO: every key under "data" whose name matches a
     * field (status, msg, seller_id, qes_app_user_id, email, is_active, about_page, address_id,
     * order_id, url, amazon_after_loggedin_url). Without a reply the status is "0" and the message
     * names the failure, so callers that read getStatus() or getMsg() directly never get null.
     */
    static ServerResponseVO toResponse(Context context, JSONObject reply) {
        JSONObject data = reply != null ? reply.optJSONObject("data") : null;
        if (data == null) {
            data = new JSONObject();
            put(data, "status", "0");
            put(data, "msg", context.getString(PostParseGet.isNetError ? R.string.error_internet : R.string.error_response));
        }
        return GSON.fromJson(data.toString(), ServerResponseVO.class);
    }

    /** The "data" object of a reply, or an empty object. */
    static JSONObject data(JSONObject reply) {
        JSONObject data = reply != null ? reply.optJSONObject("data") : null;
        return data != null ? data : new JSONObject();
    }

    /** A JSON array under "data", or an empty array. */
    static JSONArray array(JSONObject reply, String key) {
        JSONArray array = data(reply).optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    /** Parses a JSON array with gson into the given list type (e.g. ArrayList of a VO). */
    static <T> T list(JSONArray array, Type listType) {
        return GSON.fromJson(array.toString(), listType);
    }

    static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies src[key] to out[field] for each (key, field) pair present in src: it maps the wire
     * names onto the field names of a gson VO.
     */
    static JSONObject rename(JSONObject src, String... keyField) {
        JSONObject out = new JSONObject();
        for (int i = 0; i < keyField.length; i += 2) {
            if (src.has(keyField[i]) && !src.isNull(keyField[i])) {
                put(out, keyField[i + 1], src.opt(keyField[i]));
            }
        }
        return out;
    }

    /**
     * Home-format sections ({index, title, view_type, category_id, item_list[]}) as
     * StoreCategoryVOs; the items are read the way the home screen reads them.
     */
    static ArrayList<StoreCategoryVO> homeCategories(JSONArray details) {
        ArrayList<StoreCategoryVO> categories = new ArrayList<StoreCategoryVO>();
        for (int i = 0; i < details.length(); i++) {
            JSONObject section = details.optJSONObject(i);
            StoreCategoryVO category = new StoreCategoryVO();
            category.setIndex(section.optInt("index"));
            category.setTitle(section.optString("title"));
            category.setView_type(section.optString("view_type"));
            category.setCategory_id(section.optString("category_id"));
            JSONArray items = section.optJSONArray("item_list");
            category.setProductList(StoreHomePageServiceNewTheme_copy.getInstance()
                    .getItemList(new ArrayList<StoreProduct>(), items != null ? items : new JSONArray()));
            categories.add(category);
        }
        return categories;
    }

    /** Id of the stored user, or "" when none is stored. */
    static String userId(Context context) {
        GetLoginData login = new PostParseGet(context).getUserDataObj(context);
        return login.getData() != null && login.getData().getUser() != null
                ? login.getData().getUser().getQes_app_user_id() : "";
    }

    /** Email of the stored user, or "" when none is stored. */
    static String userEmail(Context context) {
        GetLoginData login = new PostParseGet(context).getUserDataObj(context);
        return login.getData() != null && login.getData().getUser() != null
                ? login.getData().getUser().getApp_user_email() : "";
    }

    /** The stored supplier id (falls back to Tags.SUPPLIER_ID), as MainActivity counts the cart. */
    static String supplierId(Context context) {
        return context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE)
                .getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
    }
}
