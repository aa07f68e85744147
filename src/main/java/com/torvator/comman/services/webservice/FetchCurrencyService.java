package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Reads the currencies of the store; the caller parses data.details[] from the raw reply text.
 */
public class FetchCurrencyService {

    public ServerResponseVO fetchCurrencyInfo(Context context, String url, String email) {
        JSONObject reply = ServiceClient.post(url, true, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller parses String.valueOf(getData()) as {"data":{"details":[...]}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
