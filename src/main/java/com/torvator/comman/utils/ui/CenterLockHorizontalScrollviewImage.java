package com.torvator.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontal scroll view of the images of a return. setAdapter adds one child view per adapter
 * item to the LinearLayout it holds (one is created when the layout gives none).
 */
public class CenterLockHorizontalScrollviewImage extends HorizontalScrollView {

    public CenterLockHorizontalScrollviewImage(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLockHorizontalScrollviewImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the children of the held LinearLayout with the views of the adapter's items
     * (HorizontalImageAdapter), in order.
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
    }
}
