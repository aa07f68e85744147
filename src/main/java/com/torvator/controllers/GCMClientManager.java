package com.torvator.controllers;

import android.app.Activity;

import com.google.android.gcm.GCMRegistrar;

/**
 * Gets the device's push registration id and hands it to the caller. Push can't be had here:
 * the id is the one GCMRegistrar keeps for this app.
 */
public class GCMClientManager {

    private Activity activity;
    private String senderId;

    public GCMClientManager(Activity activity, String senderId) {
        this.activity = activity;
        this.senderId = senderId;
    }

    /**
     * Registers only when no id is stored yet, then reports the id (and whether it is new) to
     * the handler; an empty id is reported as a failure.
     */
    public void registerIfNeeded(RegistrationCompletedHandler handler) {
        String registrationId = GCMRegistrar.getRegistrationId(activity);
        boolean isNewRegistration = registrationId.equals("");
        if (isNewRegistration) {
            GCMRegistrar.register(activity, senderId);
            registrationId = GCMRegistrar.getRegistrationId(activity);
        }
        if (registrationId.equals("")) {
            handler.onFailure("No registration id");
        } else {
            handler.onSuccess(registrationId, isNewRegistration);
        }
    }

    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
        }
    }
}
