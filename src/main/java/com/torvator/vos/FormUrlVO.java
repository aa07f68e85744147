package com.torvator.vos;

/**
 * A form link of a product (label and URL).
 */
public class FormUrlVO {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
