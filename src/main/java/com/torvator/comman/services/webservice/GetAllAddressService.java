package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.UserDetailsVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the user's addresses; getData() is an ArrayList of UserDetailsVO built from
 * data.details[], whose keys are the UserDetailsVO field names.
 */
public class GetAllAddressService {

    public ServerResponseVO getAllAddress(Context context, String url, String userId, String email) {
        JSONObject reply = ServiceClient.post(url, true, "userid", userId, "email", email);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<UserDetailsVO> addresses = ServiceClient.list(ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<UserDetailsVO>>() {
                }.getType());
        response.setData(addresses);
        return response;
    }
}
