/*
 * Reuses FragmentProfileDetailsGallery.imageView for the picture and its scale, and keeps a
 * category id in the same arguments bundle. A tap on the page pushes a product listing for that
 * category onto MainActivity. The arguments must come from newInstance, because both onCreateView
 * and the shared builder read them and do not check for null.
 */
package com.torvator.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

/**
 * One banner page of a looping pager (MyPagerAdapterImageNew): the image, shrunk to the given
 * scale; a tap opens the banner's category listing (no category: nothing).
 */
public class FragmentProfileDetailsGalleryNew extends Fragment {

    private static final String KEY_CATEGORY = "category";

    public static FragmentProfileDetailsGalleryNew newInstance(Activity activity, String imageUrl, String categoryId, float scale) {
        FragmentProfileDetailsGalleryNew fragment = new FragmentProfileDetailsGalleryNew();
        Bundle bundle = new Bundle();
        // The image and scale go under the gallery's keys, because the shared imageView helper
        // reads exactly those two names.
        bundle.putString(FragmentProfileDetailsGallery.KEY_IMAGE, imageUrl);
        bundle.putString(KEY_CATEGORY, categoryId);
        bundle.putFloat(FragmentProfileDetailsGallery.KEY_SCALE, scale);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = FragmentProfileDetailsGallery.imageView(this);
        // The category is read once when the view is built, and the click listener captures it as
        // a final value.
        final String categoryId = getArguments().getString(KEY_CATEGORY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty category makes the tap do nothing at all.
                if (categoryId != null && !categoryId.equalsIgnoreCase("")) {
                    // Only the category key carries a value; the product name and key are blank,
                    // and both search flags are false. The host is cast to MainActivity, so the
                    // tap works only when that activity hosts the page. The listing is added under
                    // the product-listing design tag.
                    FragmentProductListing fpl = new FragmentProductListing();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.PRODUCT_NAME, "");
                    bundle.putString(Tags.PRODUCT_KEY, "");
                    bundle.putString(Tags.CATEGORY_KEY, categoryId);
                    bundle.putBoolean("FROM_SEARCH", false);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fpl.setArguments(bundle);
                    ((MainActivity) getActivity()).addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                }
            }
        });
        return imageView;
    }
}
