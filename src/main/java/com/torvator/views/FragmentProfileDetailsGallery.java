/*
 * Packs an image URL and a scale factor into fragment arguments, and builds the page view from
 * them in a package-visible static helper, so the banner variant in this package can reuse the
 * same image loading and scaling with its own argument bundle.
 */
package com.torvator.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torvator.R;

/**
 * One image page of a looping pager (MyPagerAdapterImage): the image, shrunk to the given scale.
 */
public class FragmentProfileDetailsGallery extends Fragment {

    /**
     * These keys are shared with FragmentProfileDetailsGalleryNew. It writes its image and scale
     * under the same names so that imageView can read them.
     */
    static final String KEY_IMAGE = "image";
    static final String KEY_SCALE = "scale";

    public static FragmentProfileDetailsGallery newInstance(Activity activity, String imageUrl, float scale) {
        FragmentProfileDetailsGallery fragment = new FragmentProfileDetailsGallery();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE, imageUrl);
        bundle.putFloat(KEY_SCALE, scale);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return imageView(this);
    }

    /** The page's image view, filled from the arguments. */
    static ImageView imageView(Fragment fragment) {
        // Needs the fragment to be attached, because the view and Picasso both take getActivity();
        // it is called from onCreateView.
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default of 1.0f leaves the view unshrunk when no scale was stored. With 0.9f, the
        // view is drawn at 90% of its width and height, scaled about its center.
        float scale = fragment.getArguments().getFloat(KEY_SCALE, 1.0f);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        String imageUrl = fragment.getArguments().getString(KEY_IMAGE);
        // A null or empty URL never reaches Picasso, so the page stays blank and shows no
        // placeholder either.
        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
            Picasso.with(fragment.getActivity()).load(imageUrl).placeholder(R.drawable.bg_placeholder).into(imageView);
        }
        return imageView;
    }
}
