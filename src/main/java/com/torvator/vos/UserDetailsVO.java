/*
 * Mutable address bean that Android can pass between components as a Parcelable. Its seventeen
 * String fields are flattened by writeToParcel and rebuilt by the Parcel constructor, reached
 * through CREATOR, in the same fixed order, so both lists must change together whenever a field is
 * added, removed or moved. Every field has a getter and a setter except country_code, which can
 * only be set.
 */
package com.torvator.vos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user. app_user_city_id holds the city name. The country id is one
 * property, written as setApp_user_country_id() and read as getApp_user_country_id() or
 * getCountry_id(). Fields the screens compare with equalsIgnoreCase start as "" so that a new,
 * empty address can be shown.
 */
public class UserDetailsVO implements Parcelable {

    /**
     * Identifies the owning user, separate from address_id, which identifies this address; both
     * start null.
     */
    private String qes_app_user_id;
    private String address_id;
    /**
     * An empty-string default holds only for objects built with the no-argument constructor. The
     * Parcel constructor overwrites it with whatever was written, which may be null.
     */
    private String app_user_firstname = "";
    private String app_user_lastname = "";
    private String app_user_mobileno = "";
    private String app_user_company_name;
    private String app_user_contactno;
    private String app_user_address1;
    private String app_user_address2 = "";
    private String country_name;
    private String app_user_state_name = "";
    /**
     * Null by default, unlike the name fields above, so a fresh address reads null here.
     */
    private String app_user_city_id;
    private String app_user_zip_id;
    private String app_user_country_id = "";
    private String country_code;
    private String app_user_state_id = "";
    /**
     * Kept as text rather than a boolean, starting empty.
     */
    private String is_default = "";

    /**
     * Leaves every field at its declared default: an empty string for the initialised fields and
     * null for the rest.
     */
    public UserDetailsVO() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so a mismatch silently shifts values; for example, swapping the first two name
     * reads would put the last name into the first name.
     */
    protected UserDetailsVO(Parcel in) {
        qes_app_user_id = in.readString();
        address_id = in.readString();
        app_user_firstname = in.readString();
        app_user_lastname = in.readString();
        app_user_mobileno = in.readString();
        app_user_company_name = in.readString();
        app_user_contactno = in.readString();
        app_user_address1 = in.readString();
        app_user_address2 = in.readString();
        country_name = in.readString();
        app_user_state_name = in.readString();
        app_user_city_id = in.readString();
        app_user_zip_id = in.readString();
        app_user_country_id = in.readString();
        country_code = in.readString();
        app_user_state_id = in.readString();
        is_default = in.readString();
    }

    public String getQes_app_user_id() {
        return qes_app_user_id;
    }

    public void setQes_app_user_id(String qes_app_user_id) {
        this.qes_app_user_id = qes_app_user_id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getApp_user_firstname() {
        return app_user_firstname;
    }

    public void setApp_user_firstname(String app_user_firstname) {
        this.app_user_firstname = app_user_firstname;
    }

    public String getApp_user_lastname() {
        return app_user_lastname;
    }

    public void setApp_user_lastname(String app_user_lastname) {
        this.app_user_lastname = app_user_lastname;
    }

    public String getApp_user_mobileno() {
        return app_user_mobileno;
    }

    public void setApp_user_mobileno(String app_user_mobileno) {
        this.app_user_mobileno = app_user_mobileno;
    }

    public String getApp_user_company_name() {
        return app_user_company_name;
    }

    public void setApp_user_company_name(String app_user_company_name) {
        this.app_user_company_name = app_user_company_name;
    }

    public String getApp_user_contactno() {
        return app_user_contactno;
    }

    public void setApp_user_contactno(String app_user_contactno) {
        this.app_user_contactno = app_user_contactno;
    }

    public String getApp_user_address1() {
        return app_user_address1;
    }

    public void setApp_user_address1(String app_user_address1) {
        this.app_user_address1 = app_user_address1;
    }

    public String getApp_user_address2() {
        return app_user_address2;
    }

    public void setApp_user_address2(String app_user_address2) {
        this.app_user_address2 = app_user_address2;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getApp_user_state_name() {
        return app_user_state_name;
    }

    public void setApp_user_state_name(String app_user_state_name) {
        this.app_user_state_name = app_user_state_name;
    }

    public String getApp_user_city_id() {
        return app_user_city_id;
    }

    public void setApp_user_city_id(String app_user_city_id) {
        this.app_user_city_id = app_user_city_id;
    }

    public String getApp_user_zip_id() {
        return app_user_zip_id;
    }

    public void setApp_user_zip_id(String app_user_zip_id) {
        this.app_user_zip_id = app_user_zip_id;
    }

    public String getApp_user_country_id() {
        return app_user_country_id;
    }

    public void setApp_user_country_id(String app_user_country_id) {
        this.app_user_country_id = app_user_country_id;
    }

    public String getCountry_id() {
        return app_user_country_id;
    }

    /**
     * This is the only field with a setter and no getter, yet it is still written to and read from
     * the parcel.
     */
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getApp_user_state_id() {
        return app_user_state_id;
    }

    public void setApp_user_state_id(String app_user_state_id) {
        this.app_user_state_id = app_user_state_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored. Each field is written with writeString, which also accepts
     * null, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qes_app_user_id);
        dest.writeString(address_id);
        dest.writeString(app_user_firstname);
        dest.writeString(app_user_lastname);
        dest.writeString(app_user_mobileno);
        dest.writeString(app_user_company_name);
        dest.writeString(app_user_contactno);
        dest.writeString(app_user_address1);
        dest.writeString(app_user_address2);
        dest.writeString(country_name);
        dest.writeString(app_user_state_name);
        dest.writeString(app_user_city_id);
        dest.writeString(app_user_zip_id);
        dest.writeString(app_user_country_id);
        dest.writeString(country_code);
        dest.writeString(app_user_state_id);
        dest.writeString(is_default);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<UserDetailsVO> CREATOR = new Creator<UserDetailsVO>() {
        @Override
        public UserDetailsVO createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is why that constructor must read
            // every written field.
            return new UserDetailsVO(in);
        }

        @Override
        public UserDetailsVO[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill; a size of zero
            // gives an empty array.
            return new UserDetailsVO[size];
        }
    };
}
