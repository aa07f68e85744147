/*
 * Posts a return id and the user's email to a caller-supplied URL to cancel that return request.
 * It returns the reply converted by ServiceClient.toResponse.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Cancels a return request.
 */
public class FetchCancelReturnService {

    public ServerResponseVO fetchCancelReturnInfo(Context context, String url, String returnId, String email) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "return_id", returnId, "email", email));
    }
}
