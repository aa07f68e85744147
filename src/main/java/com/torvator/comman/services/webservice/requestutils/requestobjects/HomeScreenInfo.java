package com.torvator.comman.services.webservice.requestutils.requestobjects;

/**
 * Request of the old home-screen format: access token, supplier id and category id.
 */
public class HomeScreenInfo {

    private String token;
    private String supplierID;
    private String categoryID;

    public HomeScreenInfo(String token, String supplierID, String categoryID) {
        this.token = token;
        this.supplierID = supplierID;
        this.categoryID = categoryID;
    }

    public String getToken() {
        return token;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getCategoryID() {
        return categoryID;
    }
}
