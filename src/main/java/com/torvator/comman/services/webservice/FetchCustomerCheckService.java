package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Asks whether the customer is still active before an order; status "5" means no longer active.
 */
public class FetchCustomerCheckService {

    public ServerResponseVO fetchCustomerCheckInformation(Context context, String url, String userId, String email) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "userid", userId, "email", email));
    }
}
