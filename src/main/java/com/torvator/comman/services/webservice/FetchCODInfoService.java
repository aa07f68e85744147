package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Checks whether the store delivers to a zip code; the reply message is shown either way.
 */
public class FetchCODInfoService {

    public ServerResponseVO fetchCODInformation(Context context, String url, String zipcode) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "zipcode", zipcode));
    }
}
