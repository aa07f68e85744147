/*
 * Serves StoreProduct images to a ViewPager as fragments, repeating the list LOOPS times so paging
 * seems endless; each page maps back to a product by position modulo the list size. The list
 * constructor stores the list size in the static PAGES, shared by all instances, and sets
 * FIRST_PAGE to the middle of the range.
 */
package com.torvator.comman.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvator.controllers.MainActivity;
import com.torvator.views.FragmentProfileDetailsGalleryNew;
import com.torvator.vos.StoreProduct;

import java.util.ArrayList;

public class MyPagerAdapterImageNew extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	public static int PAGES = 5;
	public static final float BIG_SCALE = 1.0f;

	public final int LOOPS = 100000;
	/**
	 * Computed from PAGES as it stands when the instance is created; only the list constructor
	 * recomputes it.
	 */
	public int FIRST_PAGE = PAGES * LOOPS / 2;
	public final float SMALL_SCALE = 0.7f;
	public final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	private MainActivity mMainActivity;
	private float scale;

	private ArrayList<StoreProduct> mArrayListImages;
	int initialPosition = -1;

	public MyPagerAdapterImageNew(FragmentActivity activity, FragmentManager fm, int initialPosition,
			ArrayList<StoreProduct> arrrayListImages) {
		super(fm);
		mMainActivity = (MainActivity) activity;
		this.initialPosition = initialPosition;
		this.mArrayListImages = arrrayListImages;
		// Static, so the most recently constructed list sets it for every instance.
		PAGES = mArrayListImages.size();
		FIRST_PAGE = PAGES * LOOPS / 2;
	}

	/**
	 * Starts with an empty list and leaves PAGES and FIRST_PAGE unchanged, so getCount is 0.
	 */
	public MyPagerAdapterImageNew(MainActivity mainActivity, FragmentManager fm, int initialPosition) {
		super(fm);
		mMainActivity = mainActivity;
		this.initialPosition = initialPosition;
		this.mArrayListImages = new ArrayList<StoreProduct>();
	}

	/**
	 * Only FIRST_PAGE exactly gets BIG_SCALE. The position modulo the list size picks the product.
	 */
	@Override
	public Fragment getItem(int position) {
		if (position == FIRST_PAGE) {
			scale = BIG_SCALE;
		} else {
			scale = SMALL_SCALE;
		}
		position = position % mArrayListImages.size();

		String url = mArrayListImages.get(position).getImgUrl().substring(
				mArrayListImages.get(position).getImgUrl().lastIndexOf('/') + 1,
				mArrayListImages.get(position).getImgUrl().length());
		String mProdName = null;
		if (mArrayListImages.get(position).getCategoryId() != null
				&& !mArrayListImages.get(position).getCategoryId().equalsIgnoreCase("")) {
			mProdName = mArrayListImages.get(position).getCategoryId();
		}
		// Passes the full image URL and the category id, even when that id is null or empty.
		return FragmentProfileDetailsGalleryNew.newInstance(mMainActivity, mArrayListImages.get(position).getImgUrl(),mArrayListImages.get(position).getCategoryId(), scale);
	}

	@Override
	public int getCount() {
		// For example, 4 products give 400000 pages.
		return mArrayListImages.size() * LOOPS;
	}

	public int getPAGES() {

		return mArrayListImages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
	}
}
