/*
 * Reads the store configuration, spreads its parts over three preference files and returns the
 * about pages. The public method passes true as the second post argument, while
 * FetchSocialURLIntentService calls the package-private fetch directly with false. Both callers
 * then follow the same path through the reply.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.AboutPageVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Store configuration for the drawer: {"data":{"status","about_page","social":{facebook_url,
 * google_url, twitter_url, youtube_url, pinterest_url, linkedin_url, instagram_url},
 * "pages":[{page_name, page_content, external_url}], "zopim_key", "zopim_guest"}}. The social links
 * go to the preferences the drawer reads them from, the chat key and guest-chat setting to those
 * the home reads them from; getData() is the ArrayList of AboutPageVO.
 */
public class FetchLeftAboutPageService {

    public ServerResponseVO fetchAdminDynamicData(Context context, String url) {
        return fetch(context, url, true);
    }

    ServerResponseVO fetch(Context context, String url, boolean setFlags) {
        JSONObject reply = ServiceClient.post(url, setFlags);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        // Without a reply no preference is touched, and getData() stays as toResponse left it.
        if (reply == null) {
            return response;
        }
        JSONObject data = ServiceClient.data(reply);
        JSONObject social = data.optJSONObject("social");
        // A reply without a social object still rewrites all seven links, each as the empty string
        // that optString returns for a missing key, so the old links are cleared.
        if (social == null) {
            social = new JSONObject();
        }
        context.getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", Context.MODE_PRIVATE).edit()
                .putString(Tags.FACEBOOK_URL, social.optString("facebook_url"))
                .putString(Tags.GOOGLE_URL, social.optString("google_url"))
                .putString(Tags.TWITTER_URL, social.optString("twitter_url"))
                .putString(Tags.YOUTUBE_URL, social.optString("youtube_url"))
                .putString(Tags.PINTEREST_URL, social.optString("pinterest_url"))
                .putString(Tags.LINKEDIN_URL, social.optString("linkedin_url"))
                .putString(Tags.INSTAGRAM_URL, social.optString("instagram_url"))
                .commit();
        // Unlike the social links, the chat key and the guest setting are written only when
        // present, so an absent key keeps the value already stored.
        if (data.has("zopim_key")) {
            context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE).edit()
                    .putString(Tags.ZOPIMKEY, data.optString("zopim_key")).commit();
        }
        if (data.has("zopim_guest")) {
            context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE).edit()
                    .putString(Tags.ZOPIMGUEST, data.optString("zopim_guest")).commit();
        }
        ArrayList<AboutPageVO> pages = ServiceClient.list(ServiceClient.array(reply, "pages"),
                new TypeToken<ArrayList<AboutPageVO>>() {
                }.getType());
        response.setData(pages);
        return response;
    }
}
