package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Resolves a seller code typed by the user into the seller id (reply data.seller_id).
 */
public class FetchSellerID {

    public ServerResponseVO fetchSellerIDInformation(Context context, String url, String sellerCode, String deviceType) {
        return ServiceClient.toResponse(context,
                ServiceClient.post(url, true, "code", sellerCode, "device_type", deviceType));
    }
}
