package com.torvator.comman.utils;

/**
 * Holds the value type of the category tree nodes.
 */
public class IconTreeItemHolder {

    /**
     * Value of a category tree node: the text shown in its row.
     */
    public static class IconTreeItem {
        public String text;

        public IconTreeItem(String text) {
            this.text = text;
        }
    }
}
