/*
 * Posts a new address as named form parameters to a caller-supplied URL and returns the converted
 * reply. The method only maps arguments to parameter names and does no checks of its own.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Saves a new address; the reply carries the numeric address_id.
 */
public class AddSingleAddressService {

    public ServerResponseVO addSingleAddress(Context context, String url, String email, String userId, String stateName,
                                             String city, String address1, String address2, String companyName,
                                             String zipcode, String firstName, String lastName, String mobile,
                                             String countryId, String stateId, String isDefault) {
        // Parameter names must match what the server expects. stateName goes out as state and
        // stateId as state_id, so both the text and the id of the state are sent.
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "email", email, "userid", userId,
                "state", stateName, "city", city, "address1", address1, "address2", address2,
                "company", companyName, "zipcode", zipcode, "firstname", firstName, "lastname", lastName,
                "mobile", mobile, "country_id", countryId, "state_id", stateId, "is_default", isDefault));
    }
}
