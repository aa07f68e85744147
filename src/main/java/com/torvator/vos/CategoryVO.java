/*
 * Holds one node of the category tree, read-only. The tree is walked through
 * getArrayListCategory(), where each child is itself a CategoryVO with its own children, and
 * getLevel() tells how deep the node sits.
 */
package com.torvator.vos;

import java.util.ArrayList;

/**
 * A node of the category tree; getArrayListCategory() holds its children and getLevel() its
 * depth. getStringIsActive() "1" = active.
 */
public class CategoryVO {

    private String stringCategoryId;
    private String stringCategoryName;
    private String stringIsActive;
    private String type;
    private int level;
    private ArrayList<CategoryVO> arrayListCategory;

    public String getStringCategoryId() {
        return stringCategoryId;
    }

    public String getStringCategoryName() {
        return stringCategoryName;
    }

    public String getStringIsActive() {
        return stringIsActive;
    }

    public String getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<CategoryVO> getArrayListCategory() {
        return arrayListCategory;
    }
}
