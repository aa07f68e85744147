package com.torvator.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

/**
 * FragmentCommonDescription with what its callers add: a product's description shows the product
 * name (TITLE_INTENT) above it; a store page opened from the drawer (frommain) keeps the drawer usable.
 */
public class FragmentProductDetailFullDescription extends FragmentCommonDescription {
    String title = "";
    boolean fromMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (arguments != null) {
            title = arguments.getString(Tags.TITLE_INTENT, "");
            fromMain = arguments.getBoolean("frommain");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView name = (TextView) view.findViewById(R.id.fragment_text_description_textview_name);
        name.setText(title);
        name.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void setDrawerStatus() {
        if (fromMain) {
            ((MainActivity) getActivity()).enableDrawer();
        } else {
            super.setDrawerStatus();
        }
    }
}
