package com.torvator.comman.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.torvator.controllers.MainActivity;
import com.torvator.views.FragmentProfileDetailsGallery;

import java.util.ArrayList;

/**
 * Repeats the image list LOOPS times, giving PAGES * LOOPS pages. For example, 4 images give
 * 400000 pages and FIRST_PAGE 200000. PAGES is static and holds the size of the most recently
 * constructed list; each instance counts its own list. The product fits in an int only up to 21474 images.
 */
public class MyPagerAdapterImage extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	
	public static int PAGES = 5;
	public static final float BIG_SCALE = 1.0f;
	
	public final int LOOPS = 100000;
	public int FIRST_PAGE = PAGES * LOOPS / 2;
	public final float SMALL_SCALE = 0.7f;
	public final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
	private MainActivity mMainActivity;
	private float scale;
	
	private ArrayList<String> mArrayListImages;
	int initialPosition = -1;
	
	public MyPagerAdapterImage(FragmentActivity activity,FragmentManager fm,int initialPosition,ArrayList<String> arrrayListImages) {
		super(fm);
		mMainActivity = (MainActivity) activity;
		this.initialPosition = initialPosition;
		this.mArrayListImages=arrrayListImages;
		PAGES = mArrayListImages.size();
		FIRST_PAGE = PAGES * LOOPS / 2;
	}
	
	public MyPagerAdapterImage(MainActivity mainActivity,FragmentManager fm,int initialPosition) {
		super(fm);
		mMainActivity=mainActivity;
		this.initialPosition = initialPosition;
		this.mArrayListImages = new ArrayList<String>();
	}

	/**
	 * Only the page at exactly FIRST_PAGE gets BIG_SCALE. An empty list gives a count of 0, so no
	 * page is ever requested.
	 */
	@Override
	public Fragment getItem(int position) {
		if(position == FIRST_PAGE){
			scale = BIG_SCALE;
		}
		else{
			scale = SMALL_SCALE;
		}
		position = position % mArrayListImages.size();

		return FragmentProfileDetailsGallery.newInstance(mMainActivity,mArrayListImages.get(position),scale);
	}

	@Override
	public int getCount() {
		return mArrayListImages.size() * LOOPS;
	}
	
	public int getPAGES(){

		return  mArrayListImages.size();
	}

	/**
	 * Reports every page as changed, so notifyDataSetChanged makes the pager re-instantiate all
	 * pages.
	 */
	@Override
	public int getItemPosition(Object object) {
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
