/*
 * Turns each StoreProduct of a section into a view built in code. getView stacks an image sized by
 * getImageParams and, for product modes, a name and price column from getTextColumn, then wires a
 * tap to performClickActionCategory. Display settings and the login record are read once in the
 * constructor, so settings stored later only take effect in a new adapter. The scroll view calls
 * getView once per item with no view to recycle, and each call builds a fresh item.
 */
package com.torvator.comman.utils.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentProductListing;
import com.torvator.vos.StoreProduct;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Items of a home section (and of the related-products rows) for a CenterLockHorizontalScrollview.
 * The mode picks the item: banner modes ("small", "medium", "medium_small", "large", "vertical",
 * "horizontal") show the image only; product modes ("singleproduct", "products_horizontal",
 * "products_horizontal_recently", "products_vertical") add name and price, the way the home
 * draws its product boxes (image scale, name and price settings, special price). A tap opens the
 * product, or else the item's category listing. The items are built in code (the row layouts'
 * ids are not known).
 */
public class HorizontalListAdapter extends ArrayAdapter<StoreProduct> {

    /**
     * Serves both as the context for every built view and as the screen that opens the product and
     * listing fragments.
     */
    private MainActivity mainActivity;
    private String mode;
    private int sectionWidth;
    private double currencyRate = 1.00;
    /**
     * These are read once in the constructor. mStringSize and mStringWishlistPrice default to a
     * single space, which matches none of the values the code checks.
     */
    private String mStringSize, mStringScaleSize, mStringWishlistPrice;
    /**
     * May be null. getTextColumn checks it, its data and its user before the price rule reads
     * is_active.
     */
    private GetLoginData mGetLoginData;

    /**
     * The boolean argument is false at every call site; no use of it is known.
     */
    public HorizontalListAdapter(Context context, int resource, ArrayList<StoreProduct> products, boolean flag, String mode) {
        super(context, resource, products);
        // The context must be the MainActivity, which opens the screens.
        this.mainActivity = (MainActivity) context;
        this.mode = mode;
        // Screen width less the section card's margins and padding.
        sectionWidth = mainActivity.getResources().getDisplayMetrics().widthPixels - 60;

        // With the default " ", which is not "1", images get CENTER_INSIDE when no scale setting
        // is stored.
        mStringSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE).getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");
        mStringScaleSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE).getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
        // The default " " is neither "1" nor "3", so prices are hidden when no setting is stored.
        mStringWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE).getString(Tags.TAG_WISHLIST_PRICE, " ");
        SharedPreferences currencyRatePreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        if (!currencyRatePreferences.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(currencyRatePreferences.getString("", ""));
        }
        mGetLoginData = new PostParseGet(mainActivity).getUserDataObj(mainActivity);
    }

    /**
     * True for "singleproduct" in any letter case and for modes starting with lower-case
     * "products". Every other mode, including unknown ones, is drawn as a banner with the image
     * only.
     */
    private boolean isProductMode() {
        return mode.equalsIgnoreCase("singleproduct") || mode.startsWith("products");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StoreProduct storeProduct = getItem(position);
        // Only products_vertical puts the image and text side by side in a full-width row. All
        // other modes stack the text under the image.
        boolean isVerticalList = mode.equalsIgnoreCase("products_vertical");

        LinearLayout item = new LinearLayout(mainActivity);
        item.setOrientation(isVerticalList ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        item.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                isVerticalList ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        itemParams.setMargins(5, 5, 5, 5);
        item.setLayoutParams(itemParams);

        ImageView imageView = new ImageView(mainActivity);
        imageView.setLayoutParams(getImageParams());
        // Scale setting "1": banners crop, products fit; any other value: centre inside.
        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
            if (mStringSize.equalsIgnoreCase("1")) {
                imageView.setScaleType(isProductMode() ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
        // Without a URL no request is made, so the ImageView stays blank, without even the
        // placeholder.
        if (storeProduct.getImgUrl() != null && !storeProduct.getImgUrl().equalsIgnoreCase("")) {
            Picasso.with(mainActivity)
                    .load(storeProduct.getImgUrl())
                    .placeholder(R.drawable.bg_placeholder)
                    .into(imageView);
        }
        item.addView(imageView);

        if (isProductMode()) {
            item.addView(getTextColumn(storeProduct, isVerticalList));
        }

        // The listener captures this item's product, so each view opens its own product or
        // category.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickActionCategory(storeProduct);
            }
        });
        return item;
    }

    /**
     * Image size per mode, in pixels: banners share the section width (large and vertical split
     * one per row, horizontal split and medium_small two, small three, medium two thirds); product
     * images use the home's tile size, the single product the full width.
     */
    private LinearLayout.LayoutParams getImageParams() {
        // Worked example for a 1080 px screen: sectionWidth is 1020, giving large/vertical
        // 1020×510, horizontal 510×510, medium 680×340, medium_small 510×255 and small 340×340.
        // The divisions truncate.
        int width, height;
        if (mode.equalsIgnoreCase("large") || mode.equalsIgnoreCase("vertical")) {
            width = sectionWidth;
            height = sectionWidth / 2;
        } else if (mode.equalsIgnoreCase("horizontal")) {
            width = sectionWidth / 2;
            height = sectionWidth / 2;
        } else if (mode.equalsIgnoreCase("medium")) {
            width = sectionWidth * 2 / 3;
            height = sectionWidth / 3;
        } else if (mode.equalsIgnoreCase("medium_small")) {
            width = sectionWidth / 2;
            height = sectionWidth / 4;
        } else if (mode.equalsIgnoreCase("small")) {
            width = sectionWidth / 3;
            height = sectionWidth / 3;
        } else if (mode.equalsIgnoreCase("singleproduct")) {
            width = sectionWidth;
            height = mainActivity.getResources().getInteger(R.integer.height_image_test);
        } else {
            width = mainActivity.getResources().getInteger(R.integer.width_image_test);
            height = mainActivity.getResources().getInteger(R.integer.height_image_test);
        }
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Name, price and, with a special price, the struck-through regular price and the discount.
     * Name setting "1" hides the name. Price setting "1" shows the prices, "3" shows them to
     * signed-in users only (not guests), any other value hides them.
     */
    private LinearLayout getTextColumn(StoreProduct storeProduct, boolean isVerticalList) {
        LinearLayout column = new LinearLayout(mainActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(10, 5, 10, 5);
        // In a vertical list the column has weight 1 and fills what the image leaves of the
        // full-width row. Elsewhere it is exactly as wide as the image, so long names are cut with
        // an ellipsis under it.
        if (isVerticalList) {
            column.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        } else {
            column.setLayoutParams(new LinearLayout.LayoutParams(getImageParams().width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        TextView textName = newTextView(Color.BLACK);
        if (storeProduct.getName() != null) {
            textName.setText(storeProduct.getName());
        }
        if (mStringScaleSize != null && mStringScaleSize.equalsIgnoreCase("1")) {
            textName.setVisibility(View.GONE);
        }
        column.addView(textName);

        LinearLayout priceRow = new LinearLayout(mainActivity);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView textPrice = newTextView(Color.BLACK);
        priceRow.addView(textPrice);
        // A special price that is null, empty or "0" counts as no offer, and only the regular
        // price is shown.
        if (storeProduct.getSpecialprice() != null && !storeProduct.getSpecialprice().equalsIgnoreCase("")
                && !storeProduct.getSpecialprice().equalsIgnoreCase("0")) {
            // The special price becomes the main price, converted with the stored currency rate
            // and formatted by Utility with the given pattern.
            textPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(storeProduct.getSpecialprice()), currencyRate, "##,###,##0.##"));

            TextView textOriginalPrice = newTextView(Color.GRAY);
            textOriginalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, storeProduct.getPrice(), currencyRate, "##,###,##0.##"));
            // OR-ing the strike-through flag into the existing paint flags keeps the others and
            // draws a line through the regular price.
            textOriginalPrice.setPaintFlags(textOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textOriginalPrice.setPadding(10, 0, 0, 0);
            priceRow.addView(textOriginalPrice);

            // The discount appears only together with a special price.
            if (storeProduct.getDiscount() != null && !storeProduct.getDiscount().equalsIgnoreCase("")) {
                TextView textDiscount = newTextView(Color.RED);
                // Shows at most two decimals: "30" gives "30% OFF" and "25.5" gives "25.5% OFF".
                textDiscount.setText(new DecimalFormat("##.##").format(Double.parseDouble(storeProduct.getDiscount())) + "% OFF");
                textDiscount.setPadding(10, 0, 0, 0);
                priceRow.addView(textDiscount);
            }
        } else {
            textPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, storeProduct.getPrice(), currencyRate, "##,###,##0.##"));
        }

        // For setting "3", the login record, its data and its user must all be present. Even then,
        // a user whose is_active is "2" sees no prices.
        boolean showPrice = mStringWishlistPrice.equalsIgnoreCase("1")
                || (mStringWishlistPrice.equalsIgnoreCase("3") && mGetLoginData != null && mGetLoginData.getData() != null
                && mGetLoginData.getData().getUser() != null
                && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2"));
        // GONE rather than INVISIBLE, so a hidden price row takes no space under the name.
        priceRow.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        column.addView(priceRow);
        return column;
    }

    /**
     * Single line with an end ellipsis keeps each label to one line whatever its length.
     */
    private TextView newTextView(int color) {
        TextView textView = new TextView(mainActivity);
        textView.setTextColor(color);
        textView.setGravity(Gravity.LEFT);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * A product id takes priority over the category id; with neither nothing opens.
     */
    private void performClickActionCategory(StoreProduct storeProduct) {
        if (storeProduct.getProduct_id() != null && !storeProduct.getProduct_id().equalsIgnoreCase("")) {
            FragmentProductDetails fpd = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            // The detail screen receives both the SKU and the product id of the tapped item.
            bundle.putString(Tags.Sku_id, storeProduct.getSku());
            bundle.putString(Tags.Product_id, storeProduct.getProduct_id());
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fpd.setArguments(bundle);
            mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        } else if (storeProduct.getCategoryId() != null && !storeProduct.getCategoryId().equalsIgnoreCase("")) {
            FragmentProductListing fpl = new FragmentProductListing();
            Bundle bundle = new Bundle();
            // Name and product key are passed empty, so only the category id selects the listing.
            bundle.putString(Tags.PRODUCT_NAME, "");
            bundle.putString(Tags.PRODUCT_KEY, "");
            bundle.putString(Tags.CATEGORY_KEY, storeProduct.getCategoryId());
            bundle.putBoolean("FROM_SEARCH", false);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fpl.setArguments(bundle);
            mainActivity.addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
        }
    }
}
