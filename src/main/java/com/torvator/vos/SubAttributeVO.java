package com.torvator.vos;

/**
 * One value of a configurable attribute.
 */
public class SubAttributeVO {

    private String title;

    public String getTitle() {
        return title;
    }
}
