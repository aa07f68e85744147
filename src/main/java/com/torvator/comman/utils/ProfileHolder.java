/*
 * Renders one category row in a tree view and turns a tap on its label into navigation. The
 * constructor takes the row's nesting level and category record. createNodeView inflates the row,
 * shows the label, indents it by level, and stores the category record as the tag of both the
 * label and the row. A tap checks connectivity, then reads the category back from the tag and
 * opens either a brand screen or a product listing screen in the hosting activity.
 */
package com.torvator.comman.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.controllers.MainActivity;
import com.torvator.views.FragmentBrand;
import com.torvator.views.FragmentProductListing;
import com.torvator.vos.CategoryVO;
import com.unnamed.b.atv.model.TreeNode;

public class ProfileHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private TextView tvValue;
    private TextView txtEmpty;
    private View view;
    private SharedPreferences mPreferencesAppPlatform;
    private LayoutInflater inflater;
    private String mStringAppPlatform = "";
    /**
     * Tree depth of this row, fixed at construction and used only for the left indent.
     */
    private int level;
    MainActivity activity;
    CommonHelper commonHelper;
    private CategoryVO categoryVO;
    private PostParseGet mPostParseGet;
    /**
     * Supplies localized messages; it is replaced with the parsed language data each time a row
     * view is built, and that replacement is what the click handler shows.
     */
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * The context must be a MainActivity, because it is cast here and later used to add fragments
     * and read shared preferences; any other context throws ClassCastException.
     */
    public ProfileHolder(Context context, int level, CategoryVO categoryVO) {
        super(context);
        this.level = level;
        this.activity = (MainActivity) context;
        commonHelper = new CommonHelper();
        this.categoryVO = categoryVO;
        mPostParseGet = new PostParseGet(activity);
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_profile_node, null, false);
        mGetLanguage = mPostParseGet.getLangDataObj(activity);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        tvValue.setText(value.text);
        txtEmpty = (TextView) view.findViewById(R.id.txtProfileEmpty);
        // Must come after txtEmpty is looked up, because setPadding does nothing while that field
        // is null.
        setPadding(level);
        // The click handler reads the category from the clicked view's tag rather than from the
        // field, so the tags must be set before any click.
        tvValue.setTag(categoryVO);
        view.setTag(categoryVO);
        mPreferencesAppPlatform = activity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(activity)) {
                    Snackbar.with(activity).text(activity.getString(R.string.error_internet)).show(activity);

                } else {
                    // The view here is the clicked label, since the parameter shadows the field,
                    // and its tag holds the category set when the row was built.
                    CategoryVO mCategoryVO = (CategoryVO) view.getTag();
                    // A null type opens a product listing, a non-empty type opens the brand
                    // screen, and an empty type shows a no-data message without navigating.
                    if (mCategoryVO.getType() != null) {
                        if (!mCategoryVO.getType().equalsIgnoreCase("")) {
                            FragmentBrand fragmentProductListing = new FragmentBrand();
                            Bundle bundle = new Bundle();
                            bundle.putString(Tags.BRAND_TYPE, mCategoryVO.getType());
                            bundle.putString(Tags.CATEGORY_KEY, mCategoryVO.getStringCategoryId());
                            fragmentProductListing.setArguments(bundle);
                            // 4097 is the fragment "open" transition
                            activity.addFragment(fragmentProductListing, true, 4097, fragmentProductListing.getClass().getName());
                        } else {
                            Snackbar.with(activity).text(mGetLanguage.getNodataavailable()).show(activity);
                        }
                    } else {
                        FragmentProductListing fragmentProductListing = new FragmentProductListing();
                        Bundle bundle = new Bundle();
                        // The product key is left empty; the listing receives the row text as its
                        // name and the category id.
                        bundle.putString(Tags.PRODUCT_KEY, "");
                        bundle.putString(Tags.PRODUCT_NAME, value.text);
                        bundle.putString(Tags.CATEGORY_KEY, mCategoryVO.getStringCategoryId());
                        fragmentProductListing.setArguments(bundle);
                        activity.addFragment(fragmentProductListing, true, 4097, fragmentProductListing.getClass().getName());
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    /**
     * Sets a left margin of 25 pixels per level on the empty-state text, with the other margins at
     * zero; for example, level 2 gives a 50 pixel margin. The new RelativeLayout params replace
     * any already set on that view.
     */
    public void setPadding(int level) {
        if (txtEmpty != null) {
            int padding = 25 * level;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams relParms = new RelativeLayout.LayoutParams(params);
            relParms.setMargins(padding, 0, 0, 0); // left, top, right, bottom
            txtEmpty.setLayoutParams(relParms);
        }
    }
}
