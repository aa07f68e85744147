/*
 * Wraps a store's drawer category list; the list starts empty rather than null, and the getter
 * returns that same list object.
 */
package com.torvator.vos;

import java.util.ArrayList;

/**
 * Drawer categories of a store.
 */
public class HomeCategoryVO {

    private ArrayList<HomeCategoryTypeVO> homeCategoryTypeVOs = new ArrayList<HomeCategoryTypeVO>();

    public ArrayList<HomeCategoryTypeVO> getHomeCategoryTypeVOs() {
        return homeCategoryTypeVOs;
    }
}
