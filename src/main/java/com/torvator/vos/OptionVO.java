package com.torvator.vos;

/**
 * One value of a custom option; isSelected() holds the on-screen choice.
 */
public class OptionVO {

    private String name;
    private String value;
    private double price;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public double getPrice() {
        return price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
