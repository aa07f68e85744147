/*
 * Shows each image of a return as a square thumbnail loaded from its URL.
 * CenterLockHorizontalScrollviewImage asks it for one view per item and stacks those views in
 * order.
 */
package com.torvator.comman.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetReturnDetailsData;

import java.util.ArrayList;

/**
 * Images attached to a return, one square thumbnail per image in a
 * CenterLockHorizontalScrollviewImage. The thumbnails are built in code (the row layout's ids are
 * not known).
 */
public class HorizontalImageAdapter extends ArrayAdapter<GetReturnDetailsData.Image> {

    private Context mContext;

    public HorizontalImageAdapter(Context context, int resource, ArrayList<GetReturnDetailsData.Image> images) {
        super(context, resource, images);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 80 dp converted to pixels, e.g. 160 px at density 2.0. The margins set below are raw
        // pixels, not dp.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        // Builds a new ImageView on every call and ignores convertView, which fits the scroll view
        // always passing null.
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(5, 5, 5, 5);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso shows the placeholder until the download finishes; no error image is set.
        Picasso.with(mContext)
                .load(getItem(position).getImage())
                .placeholder(R.drawable.bg_placeholder)
                .into(imageView);
        return imageView;
    }
}
