package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreAddressVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the store's pick-up addresses; getData() is an ArrayList of StoreAddressVO built from
 * data.details[], whose keys are the StoreAddressVO field names.
 */
public class GetStoreAddressService {

    public ServerResponseVO getStoreAddresses(Context context, String url) {
        JSONObject reply = ServiceClient.post(url, true);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<StoreAddressVO> stores = ServiceClient.list(ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<StoreAddressVO>>() {
                }.getType());
        response.setData(stores);
        return response;
    }
}
