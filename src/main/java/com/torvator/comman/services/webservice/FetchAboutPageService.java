package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * The store's about page; getData() is its HTML text (data.content, "" when missing).
 */
public class FetchAboutPageService {

    public ServerResponseVO fetchAboutPage(Context context, String url) {
        JSONObject reply = ServiceClient.post(url, true);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        response.setData(ServiceClient.data(reply).optString("content"));
        return response;
    }
}
