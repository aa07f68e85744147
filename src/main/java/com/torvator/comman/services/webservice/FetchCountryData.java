/*
 * Fetches the country list in the background and stores it locally twice: the same details array
 * is deserialised into country records and into phone code records, and each list goes to its own
 * table through one DBService. Without a reply nothing is written, so whatever the tables already
 * hold stays.
 */
package com.torvator.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetCountryData;
import com.torvator.comman.services.gsonvo.GetPhoneCodeData;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the local country and phone code tables (address form, signup) from
 * data.details[] {country_id, name, code, phone_code}.
 */
public class FetchCountryData extends IntentService {

    public FetchCountryData() {
        super("FetchCountryData");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONObject reply = ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.GetCountryWebservice, false);
        if (reply == null) {
            return;
        }
        // Each element feeds both lists below, so a country and its phone code come from the same
        // entry.
        JSONArray details = ServiceClient.array(reply, "details");
        ArrayList<GetCountryData.CountryDetail> countries = ServiceClient.list(details,
                new TypeToken<ArrayList<GetCountryData.CountryDetail>>() {
                }.getType());
        ArrayList<GetPhoneCodeData.PhonecodeDetail> phonecodes = ServiceClient.list(details,
                new TypeToken<ArrayList<GetPhoneCodeData.PhonecodeDetail>>() {
                }.getType());
        DBService dbService = new DBService();
        dbService.insertCountries(this, countries);
        dbService.insertPhonecodes(this, phonecodes);
    }
}
