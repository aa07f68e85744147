package com.torvator.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.utils.Tags;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * Local cache of the signed-in user and of the screen texts. It makes no request itself. The two
 * error flags describe the last request a service made (see ServiceClient).
 */
public class PostParseGet {

    /** Set when the last request could not reach the server. */
    public static boolean isNetError;
    /** Set when the last reply was not a JSON object with a "data" object. */
    public static boolean isOtherError;

    private static final String KEY_USER = "user_data";

    private final Gson gson = new Gson();

    public PostParseGet(Context context) {
    }

    /**
     * The stored user reply ({"data":{"status","msg","user":{...}}}), or an empty GetLoginData
     * (getData() == null) when nothing is stored. MainActivity clears the same preference file
     * when it sends the user to login.
     */
    public GetLoginData getUserDataObj(Context context) {
        String json = userPrefs(context).getString(KEY_USER, "");
        GetLoginData loginData = null;
        if (!json.equalsIgnoreCase("")) {
            try {
                loginData = gson.fromJson(json, GetLoginData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginData != null ? loginData : new GetLoginData();
    }

    /** Stores a user object that the client built itself (guest user after logout). */
    public void setUserDataObj(Context context, JSONObject userData) {
        userPrefs(context).edit().putString(KEY_USER, userData.toString()).commit();
    }

    /** Stores the raw reply text of login, signup, social login, profile or forgot password. */
    public void setUserDataObjs(Context context, Object userData) {
        userPrefs(context).edit().putString(KEY_USER, String.valueOf(userData)).commit();
    }

    /**
     * Screen texts in the current language. Each text is the string resource named like the
     * GetLanguage field (for example R.string.addtocart for getAddtocart()), so the resource
     * qualifiers of the chosen locale pick the language. A text without a resource stays null.
     */
    public GetLanguageData.GetLanguage getLangDataObj(Context context) {
        JsonObject texts = new JsonObject();
        for (Field field : GetLanguageData.GetLanguage.class.getDeclaredFields()) {
            if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            int id = context.getResources().getIdentifier(field.getName(), "string", context.getPackageName());
            if (id != 0) {
                try {
                    texts.addProperty(field.getName(), context.getString(id));
                } catch (Resources.NotFoundException onlyTranslated) {
                    // a label that only values-xx has keeps its English default
                }
            }
        }
        return gson.fromJson(texts, GetLanguageData.GetLanguage.class);
    }

    private SharedPreferences userPrefs(Context context) {
        return context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
    }
}
