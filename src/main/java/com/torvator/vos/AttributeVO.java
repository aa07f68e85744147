package com.torvator.vos;

/**
 * A configurable attribute of a product (key into its values, and row title).
 */
public class AttributeVO {

    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
