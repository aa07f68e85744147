/*
 * Posts the contact form as userid, name, email, phone and message fields and returns whatever
 * ServiceClient.toResponse builds from the reply, with no further parsing.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Sends the contact-us / feedback form.
 */
public class FetchFeedbackService {

    public ServerResponseVO sendFeedback(Context context, String url, String userId, String name, String email,
                                         String phone, String message) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "userid", userId, "name", name,
                "email", email, "phone", phone, "message", message));
    }
}
