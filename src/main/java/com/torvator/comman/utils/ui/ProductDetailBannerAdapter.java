/*
 * Supplies a pager with one full-size ImageView per image URL, each loaded through Picasso with a
 * placeholder shown while it downloads; pages are built when the pager asks for them and removed
 * when it drops them.
 */
package com.torvator.comman.utils.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torvator.R;

import java.util.ArrayList;

/**
 * Pages of the product images at the top of the product details screen, one image URL per page.
 */
public class ProductDetailBannerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> mArrayListImages;

    public ProductDetailBannerAdapter(Context context, ArrayList<String> arrayListImages) {
        this.mContext = context;
        this.mArrayListImages = arrayListImages;
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so its size at each call sets the page count.
        return mArrayListImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds a fresh view on every call without recycling; the view itself is the page key,
        // which is why isViewFromObject compares by identity.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.with(mContext)
                .load(mArrayListImages.get(position))
                .placeholder(R.drawable.bg_placeholder)
                .into(imageView);
        container.addView(imageView);
        return imageView;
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
