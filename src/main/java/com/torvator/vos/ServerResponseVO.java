package com.torvator.vos;

/**
 * Reply of a store-server call. The named fields are the keys of the reply's "data" object;
 * getData() holds the endpoint's payload (a list, a VO, or the raw reply text).
 */
public class ServerResponseVO {

    private String status;
    private String msg;
    private Object data;
    private String seller_id;
    private String qes_app_user_id;
    private String email;
    private String is_active;
    private String about_page;
    private String address_id;
    private String order_id;
    private String url;
    private String amazon_after_loggedin_url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getQes_app_user_id() {
        return qes_app_user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getAbout_page() {
        return about_page;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getUrl() {
        return url;
    }

    public String getAmazon_after_loggedin_url() {
        return amazon_after_loggedin_url;
    }
}
