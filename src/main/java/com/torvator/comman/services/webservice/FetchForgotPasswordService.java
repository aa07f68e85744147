package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Asks for a password reset code; the reply carries the user (mobile number, phone code) for the verification screen.
 */
public class FetchForgotPasswordService {

    public ServerResponseVO forgotPassword(Context context, String url, String email) {
        JSONObject reply = ServiceClient.post(url, true, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        if (reply != null) {
            // The caller stores String.valueOf(getData()) as the user object, so data is the
            // whole reply text {"data":{"status","msg","user":{...}}}.
            response.setData(reply.toString());
        }
        return response;
    }
}
