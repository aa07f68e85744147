package com.torvator.vos;

/**
 * App version reply; group_id is kept in preferences.
 */
public class AppVersionVO {

    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
