package com.torvator.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal scroll view of a home section or related-products row. It is not an AdapterView:
 * setAdapter adds one child view per adapter item to the LinearLayout it holds (the section's
 * layout decides that LinearLayout's orientation and padding; one is created when the layout
 * gives none).
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {

    public CenterLockHorizontalScrollview(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the children of the held LinearLayout with the views of the adapter's items
     * (HorizontalListAdapter), in order, and scrolls back to the start.
     */
    public void setAdapter(Context context, ListAdapter adapter) {
        if (getChildCount() == 0) {
            addView(new LinearLayout(context));
        }
        ViewGroup parent = (ViewGroup) getChildAt(0);
        parent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            parent.addView(adapter.getView(i, null, parent));
        }
        scrollTo(0, 0);
    }
}
