package com.torvator.comman.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for InfiniteViewPager. It exposes MULTIPLIER copies of its getItemCount() real items
 * (3 items give 15 pager positions) and maps every pager position to its real item, so
 * subclasses only build the page of a real item.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    /**
     * Must equal InfiniteViewPager.FakePositionHelper.MULTIPLIER, which divides getCount() by it.
     */
    public static final int MULTIPLIER = 5;

    /**
     * Number of real items.
     */
    public abstract int getItemCount();

    /**
     * Builds the page of real item realPosition (0 .. getItemCount() - 1), adds it to container
     * and returns it.
     */
    protected abstract View instantiateRealItem(ViewGroup container, int realPosition);

    @Override
    public int getCount() {
        return getItemCount() * MULTIPLIER;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateRealItem(container, position % getItemCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
