/*
 * Read-only pair of a drawer category's id and display name, returned exactly as stored.
 */
package com.torvator.vos;

/**
 * One drawer category.
 */
public class HomeCategoryTypeVO {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
