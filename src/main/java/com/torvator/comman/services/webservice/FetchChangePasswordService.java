/*
 * Posts the user's email with the old, new and confirmation passwords to a caller-supplied URL and
 * returns the converted reply. This method does not compare the new and confirmation values.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Changes the password of the signed-in user.
 */
public class FetchChangePasswordService {

    public ServerResponseVO changePassword(Context context, String url, String email, String oldPassword,
                                           String newPassword, String confirmPassword) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "email", email,
                "old_password", oldPassword, "new_password", newPassword, "confirm_password", confirmPassword));
    }
}
