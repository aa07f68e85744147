package com.torvator.vos;

import java.util.ArrayList;

/**
 * A custom option of a product (text field, text area, single or multiple selection) and its
 * values.
 */
public class CustomOptionVO {

    private String id;
    private String name;
    private String type;
    private String is_required;
    private double price;
    private ArrayList<OptionVO> mOptionVOs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIs_required() {
        return is_required;
    }

    public double getPrice() {
        return price;
    }

    public ArrayList<OptionVO> getmOptionVOs() {
        return mOptionVOs;
    }
}
