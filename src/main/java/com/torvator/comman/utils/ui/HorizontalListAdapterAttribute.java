/*
 * Builds one bordered box per value of an attribute and passes taps to the shared
 * AttributeSelectionManagerTemp. The manager then calls refresh on every adapter registered
 * through addAdapter, which makes the scroll view rebuild all boxes through getView. There,
 * isSelected decides which box is drawn filled. An adapter that is never added with addAdapter is
 * never redrawn after a selection.
 */
package com.torvator.comman.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvator.vos.SubAttributeVO;

import java.util.ArrayList;

/**
 * Values of one attribute of a configurable product, shown as boxes in a
 * CenterLockHorizontalScrollviewAttribute. A tap selects the value through the
 * AttributeSelectionManagerTemp, which redraws every row; the selected value is drawn filled.
 * The boxes are built in code (the row layout's ids are not known).
 */
public class HorizontalListAdapterAttribute extends ArrayAdapter<SubAttributeVO> {

    private Context mContext;
    private String attributeKey;
    private AttributeSelectionManagerTemp manager;
    private CenterLockHorizontalScrollviewAttribute scrollView;

    public HorizontalListAdapterAttribute(Context context, int resource, ArrayList<SubAttributeVO> values, String attributeKey,
                                          AttributeSelectionManagerTemp manager, CenterLockHorizontalScrollviewAttribute scrollView) {
        super(context, resource, values);
        this.mContext = context;
        this.attributeKey = attributeKey;
        this.manager = manager;
        this.scrollView = scrollView;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubAttributeVO value = getItem(position);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Read on every build, so a row rebuilt after a selection shows the manager's current
        // choice. Values match by identity or by title.
        boolean isSelected = manager.isSelected(attributeKey, value);

        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are in dp: at density 2.0 the margins are 8 px, the minimum width 80 px and the
        // padding 20 by 12 px.
        params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        textView.setLayoutParams(params);
        textView.setMinWidth((int) (40 * density));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (10 * density), (int) (6 * density), (int) (10 * density), (int) (6 * density));
        textView.setText(value.getTitle());

        GradientDrawable background = new GradientDrawable();
        // The stroke is one dp truncated to whole pixels: 1 px at density 1.5, 3 px at density
        // 3.0.
        background.setStroke((int) density, Color.DKGRAY);
        background.setColor(isSelected ? Color.DKGRAY : Color.WHITE);
        textView.setBackground(background);
        textView.setTextColor(isSelected ? Color.WHITE : Color.BLACK);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager refreshes every row first, which replaces this view. setCenter then
                // works on the rebuilt row, where position still names the same value because the
                // adapter's items don't change.
                manager.onValueSelected(attributeKey, value);
                scrollView.setCenter(position);
            }
        });
        return textView;
    }

    /**
     * Redraws this attribute's row after a selection.
     */
    void refresh() {
        // A row with no values clears itself and then throws. The exception is only printed, and
        // the manager goes on refreshing the remaining rows.
        try {
            scrollView.fillViewWithAdapter(this);
        } catch (ZeroChildException e) {
            e.printStackTrace();
        }
    }
}
