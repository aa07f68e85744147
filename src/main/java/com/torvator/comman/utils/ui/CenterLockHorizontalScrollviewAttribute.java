package com.torvator.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal scroll view of the values of one attribute (size, colour...) of a configurable
 * product. setAdapter prepares the row; fillViewWithAdapter (again after each selection) puts
 * one child view per value into the LinearLayout it holds (one is created when the layout gives
 * none); setCenter scrolls a tapped value to the middle.
 */
public class CenterLockHorizontalScrollviewAttribute extends HorizontalScrollView {

    public CenterLockHorizontalScrollviewAttribute(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollviewAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLockHorizontalScrollviewAttribute(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Context context, HorizontalListAdapterAttribute adapter) {
        if (getChildCount() == 0) {
            addView(new LinearLayout(context));
        }
    }

    /**
     * Replaces the children with the adapter's value views, in order.
     *
     * @throws ZeroChildException when the adapter has no values; the row is then left empty.
     */
    public void fillViewWithAdapter(HorizontalListAdapterAttribute adapter) throws ZeroChildException {
        ViewGroup parent = (ViewGroup) getChildAt(0);
        parent.removeAllViews();
        if (adapter.getCount() == 0) {
            throw new ZeroChildException("No values for attribute " + adapter.getAttributeKey());
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            parent.addView(adapter.getView(i, null, parent));
        }
    }

    /**
     * Scrolls so that the value view at index is centred (as far as the row allows). Posted, so
     * that it runs after the row has been laid out again.
     */
    public void setCenter(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                View view = ((ViewGroup) getChildAt(0)).getChildAt(index);
                if (view != null) {
                    smoothScrollTo(view.getLeft() + view.getWidth() / 2 - getWidth() / 2, 0);
                }
            }
        });
    }
}
