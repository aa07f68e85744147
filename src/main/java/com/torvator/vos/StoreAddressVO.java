/*
 * Mutable bean for one pick-up store address, split into street, city, region, country, postcode
 * and contact fields, each a String that starts null. Every field has a setter, and all but
 * country_id also have a getter.
 */
package com.torvator.vos;

/**
 * A store address for pick-up orders.
 */
public class StoreAddressVO {

    /**
     * Identifies the pick-up point; it is kept as text, so no numeric form or range is enforced.
     */
    private String pickup_id;
    private String store_name;
    private String street;
    private String city;
    /**
     * The region is held twice, as an id and a display name, and the two setters are independent,
     * so nothing keeps them in step.
     */
    private String region_id;
    private String region_name;
    private String country_id;
    /**
     * Like the region, the country has an id and a name that are set separately, but only the name
     * can be read back here.
     */
    private String country_name;
    private String postcode;
    private String telephone;
    private String email;

    public String getPickup_id() {
        return pickup_id;
    }

    public void setPickup_id(String pickup_id) {
        this.pickup_id = pickup_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
