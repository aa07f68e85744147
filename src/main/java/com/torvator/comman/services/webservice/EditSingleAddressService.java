/*
 * Posts an edited address to a caller-supplied URL and returns the converted reply. The parameters
 * are those of AddSingleAddressService plus address_id, which selects the address to change.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.vos.ServerResponseVO;

/**
 * Saves changes to an existing address (same endpoint as adding, told apart by address_id).
 */
public class EditSingleAddressService {

    public ServerResponseVO editSingleAddress(Context context, String url, String addressId, String email, String userId,
                                              String stateName, String city, String address1, String address2,
                                              String companyName, String zipcode, String firstName, String lastName,
                                              String mobile, String countryId, String stateId, String isDefault) {
        // address_id goes first, and the rest use the same names as the add call. A renamed
        // parameter must be changed in both services.
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "address_id", addressId,
                "email", email, "userid", userId, "state", stateName, "city", city, "address1", address1,
                "address2", address2, "company", companyName, "zipcode", zipcode, "firstname", firstName,
                "lastname", lastName, "mobile", mobile, "country_id", countryId, "state_id", stateId,
                "is_default", isDefault));
    }
}
