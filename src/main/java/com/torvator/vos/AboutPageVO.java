package com.torvator.vos;

/**
 * An "about" page of the drawer: an external URL or HTML content.
 */
public class AboutPageVO {

    private String page_name;
    private String page_content;
    private String external_url;

    public String getPage_name() {
        return page_name;
    }

    public String getPage_content() {
        return page_content;
    }

    public String getExternal_url() {
        return external_url;
    }
}
