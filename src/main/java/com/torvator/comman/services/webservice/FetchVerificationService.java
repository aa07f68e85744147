package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Checks a code sent to the user (sign-up verification or password reset). On success the reply
 * carries the user, and getData() is the whole reply text for PostParseGet.setUserDataObjs.
 */
public class FetchVerificationService {

    public ServerResponseVO verifyCode(Context context, String url, String email, String code) {
        JSONObject reply = ServiceClient.post(url, true, "email", email, "code", code);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            response.setData(reply.toString());
        }
        return response;
    }
}
