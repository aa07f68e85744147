package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.services.gsonvo.GetStateData;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

import org.json.JSONObject;

/**
 * Reads the states of a country: {"data":{"status","details":[{region_id,name}]}}, status "0"
 * when the country has none. Without a reply getData() is null.
 */
public class FetchStateService {

    public GetStateData fetchStateData(Context context, String countryId) {
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetStateWebservice, true,
                "country_id", countryId);
        if (reply == null) {
            return new GetStateData();
        }
        return ServiceClient.GSON.fromJson(reply.toString(), GetStateData.class);
    }
}
