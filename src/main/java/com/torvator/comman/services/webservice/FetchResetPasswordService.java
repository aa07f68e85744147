package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Sets a new password with the reset code of the forgot-password request.
 */
public class FetchResetPasswordService {

    public ServerResponseVO resetPassword(Context context, String url, String email, String code, String newPassword,
                                          String confirmPassword) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "email", email, "code", code,
                "new_password", newPassword, "confirm_password", confirmPassword));
    }
}
