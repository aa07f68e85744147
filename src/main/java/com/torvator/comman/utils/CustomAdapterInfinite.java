/*
 * Supplies banner pages to the infinite pager: the InfinitePagerAdapter base turns each pager
 * position into a real index, instantiateRealItem builds a centre-cropped ImageView for that
 * StoreProduct and loads its image with Picasso, and a tap pushes a product details or product
 * listing fragment through MainActivity.addFragment.
 */
package com.torvator.comman.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torvator.R;
import com.torvator.controllers.MainActivity;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentProductListing;
import com.torvator.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Banner pages of a medium_banner home section for the InfiniteViewPager, one StoreProduct
 * image each. A tap opens the banner's product, or else its category listing, like the home's
 * own banners.
 */
public class CustomAdapterInfinite extends InfinitePagerAdapter {

    private MainActivity mainActivity;
    private ArrayList<StoreProduct> mArrayListImages;

    /**
     * The cast throws a ClassCastException at construction if any other Context is passed.
     */
    public CustomAdapterInfinite(Context context, ArrayList<StoreProduct> arrayListImages) {
        // The context must be the MainActivity, which opens the screens.
        this.mainActivity = (MainActivity) context;
        this.mArrayListImages = arrayListImages;
    }

    @Override
    public int getItemCount() {
        // Real banner count; the base multiplies it by MULTIPLIER for the pager, so 4 banners give
        // 20 positions.
        return mArrayListImages.size();
    }

    @Override
    protected View instantiateRealItem(ViewGroup container, int realPosition) {
        // realPosition has already been reduced modulo getItemCount() by the base, so it is a
        // valid index of the list.
        final StoreProduct storeProduct = mArrayListImages.get(realPosition);
        ImageView imageView = new ImageView(mainActivity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a null or empty URL no load starts and the page stays a blank ImageView without the
        // placeholder.
        if (storeProduct.getImgUrl() != null && !storeProduct.getImgUrl().equalsIgnoreCase("")) {
            Picasso.with(mainActivity)
                    .load(storeProduct.getImgUrl())
                    .placeholder(R.drawable.bg_placeholder)
                    .into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickActionCategory(storeProduct);
            }
        });
        // Adding the view and returning that same object matters: the base's isViewFromObject
        // compares by identity and destroyItem removes it from the container.
        container.addView(imageView);
        return imageView;
    }

    /**
     * A product id takes priority over the category id; with neither nothing opens.
     */
    private void performClickActionCategory(StoreProduct storeProduct) {
        if (storeProduct.getProduct_id() != null && !storeProduct.getProduct_id().equalsIgnoreCase("")) {
            FragmentProductDetails fpd = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, storeProduct.getSku());
            bundle.putString(Tags.Product_id, storeProduct.getProduct_id());
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fpd.setArguments(bundle);
            mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        } else if (storeProduct.getCategoryId() != null && !storeProduct.getCategoryId().equalsIgnoreCase("")) {
            FragmentProductListing fpl = new FragmentProductListing();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.PRODUCT_NAME, "");
            bundle.putString(Tags.PRODUCT_KEY, "");
            // The listing is selected by the category id alone; the name and product key are
            // passed as blank strings.
            bundle.putString(Tags.CATEGORY_KEY, storeProduct.getCategoryId());
            bundle.putBoolean("FROM_SEARCH", false);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fpl.setArguments(bundle);
            mainActivity.addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
        }
    }
}
