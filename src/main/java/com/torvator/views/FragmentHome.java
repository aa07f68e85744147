/*
 * Builds the home screen from two background loads run through the LoaderManager. Loader 0 fetches
 * the store's home sections and loader 1 the recently viewed products, and each fills its own
 * LinearLayout with cards built by addSection. Both requests take the user id and email from the
 * stored login data through userId() and email(), which fall back to "" when any level is missing.
 * Each executor writes its result into its own categories field on the loader thread. The finished
 * callback reads that field, destroys its loader and rebuilds its layout, but only while the
 * fragment is still added.
 */
package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.StoreHomePageServiceNewTheme_copy;
import com.torvator.comman.services.webservice.StoreHomePageServiceRecentlyViewed;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.comman.utils.ui.RateUs;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ResponseVO;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The home screen of app theme "1": the store's home sections (title, "View all" for a
 * category, the section's banners or products, a tap opening the product or category) and, below
 * them, the user's recently viewed products. Arg app_name (boolean): opened after an order was
 * confirmed, which offers the rate-app prompt.
 */
public class FragmentHome extends NonCartFragment {

    /**
     * Sent as the page id and used as the prefix of the response id that GetHomeData builds for
     * the home request.
     */
    public final static String FRAGMENT_ID = "1";

    MainActivity mainActivity;
    PostParseGet postParseGet;
    GetLoginData loginData;
    LinearLayout sectionsLayout, recentlyViewedLayout;
    ProgressBar progressBar;
    /**
     * Cleared once the rate prompt has been offered, so a later onCreateView on the same instance,
     * for example on coming back from the back stack, does not offer it again.
     */
    boolean isFromConfirm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        if (getArguments() != null) {
            // getBoolean gives false when the key is absent, so only a caller that passes true
            // gets the prompt.
            isFromConfirm = getArguments().getBoolean(getString(R.string.app_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        sectionsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_home_linear_sections);
        recentlyViewedLayout = (LinearLayout) rootView.findViewById(R.id.fragment_home_linear_recently_viewed);
        progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_home_progressbar);
        // Must come before loadData, because GetHomeData reads loginData on the loader thread
        // through userId() and email().
        loginData = postParseGet.getUserDataObj(mainActivity);
        loadData();
        loadRecentlyViewed();
        if (isFromConfirm) {
            RateUs.app_launched(mainActivity, getString(R.string.menu_rate_app),
                    getString(R.string.rate_dialog_msg), getString(R.string.rate_dialog_ok), getString(R.string.rate_dialog_later));
            isFromConfirm = false;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once, alongside the toolbar state that doWork restores.
        mainActivity.registerBroadcast();
        doWork();
    }

    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();
    }

    @Override
    public void doWork() {
        super.doWork();
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        // The home screen is the root screen, so the back arrow is hidden.
        mainActivity.mImageViewBack.setVisibility(View.GONE);
        checkCart();
    }

    /**
     * Returns "" when the login data, its data, its user or the id is missing; loadRecentlyViewed
     * treats "" as "no user" and skips its request.
     */
    private String userId() {
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null
                && loginData.getData().getUser().getQes_app_user_id() != null) {
            return loginData.getData().getUser().getQes_app_user_id();
        }
        return "";
    }

    private String email() {
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null
                && loginData.getData().getUser().getApp_user_email() != null) {
            return loginData.getData().getUser().getApp_user_email();
        }
        return "";
    }

    /** Loads the home sections from the store (loader 0). */
    public void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        // restartLoader drops any load still running under id 0, so a repeated call always starts
        // a fresh fetch instead of handing back an old result.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new GetHomeData(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The result can arrive after the fragment has been detached, when
                // getLoaderManager and the layouts can no longer be used.
                if (isAdded()) {
                    // Destroying the loader keeps it from delivering the same result again when
                    // the fragment starts again.
                    getLoaderManager().destroyLoader(0);
                    progressBar.setVisibility(View.GONE);
                    // Cleared first so a reload replaces the cards instead of adding a second copy
                    // below the first.
                    sectionsLayout.removeAllViews();
                    ArrayList<StoreCategoryVO> categories = ((GetHomeData) data).categories;
                    // Sorts the executor's list in place by StoreCategoryVO's own ordering, so
                    // card order follows that ordering, not the order the service returned.
                    Collections.sort(categories);
                    for (StoreCategoryVO category : categories) {
                        // Recently viewed sections are skipped here because loader 1 puts them in
                        // their own layout below.
                        if (!"recently_viewed".equalsIgnoreCase(category.getView_type())) {
                            addSection(sectionsLayout, category);
                        }
                    }
                    mainActivity.setSocialData();
                    mainActivity.setGuestData();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Loads the user's recently viewed products (loader 1); called again by MainActivity when the
     * home comes back on top.
     */
    public void loadRecentlyViewed() {
        // Re-read on each call so that a login or logout since the view was built changes whose
        // recently viewed products are requested.
        loginData = postParseGet.getUserDataObj(mainActivity);
        // With no user id no request is made, and the layout keeps whatever it already shows.
        if (userId().equalsIgnoreCase("")) {
            return;
        }
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new GetRecentlyViewData(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(1);
                    recentlyViewedLayout.removeAllViews();
                    // Unlike the home sections, these are added in the order the service returned,
                    // without sorting.
                    for (StoreCategoryVO category : ((GetRecentlyViewData) data).categories) {
                        addSection(recentlyViewedLayout, category);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /** One card: title, "View all" when the section has a category, and its items. */
    private void addSection(LinearLayout parent, final StoreCategoryVO category) {
        // A section whose product list is null or empty gets no card at all, not even its title.
        if (category.getProductList() == null || category.getProductList().size() == 0) {
            return;
        }
        LinearLayout card = new LinearLayout(mainActivity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(10, 10, 10, 10);

        LinearLayout header = new LinearLayout(mainActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(mainActivity);
        title.setText(category.getTitle());
        title.setTextColor(Color.BLACK);
        // Width 0 with weight 1 makes the title take all the width left over, which pushes "View
        // all" to the right edge.
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(title);
        // "View all" appears only for a real category id: a null, "" or "0" id, as in a
        // banner-only section, leaves the header as the title alone.
        if (category.getCategory_id() != null && !category.getCategory_id().equalsIgnoreCase("")
                && !category.getCategory_id().equalsIgnoreCase("0")) {
            TextView viewAll = new TextView(mainActivity);
            viewAll.setText(R.string.view_all);
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection only a snackbar is shown and no listing is pushed.
                    if (!new CommonHelper().check_Internet(mainActivity)) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                        return;
                    }
                    FragmentProductListing fpl = new FragmentProductListing();
                    Bundle bundle = new Bundle();
                    // An empty product key with the section's category id; both flags false open
                    // the listing as a plain category listing.
                    bundle.putString(Tags.PRODUCT_KEY, "");
                    bundle.putString(Tags.CATEGORY_KEY, category.getCategory_id());
                    bundle.putBoolean("FROM_SEARCH", false);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fpl.setArguments(bundle);
                    mainActivity.addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                }
            });
            header.addView(viewAll);
        }
        card.addView(header);

        // One adapter serves both layouts below; mode() picks how it draws, for example
        // "multiple_banner" maps to "small".
        HorizontalListAdapter adapter = new HorizontalListAdapter(mainActivity, R.layout.row_product,
                category.getProductList(), false, mode(category.getView_type()));
        // Vertical product sections inflate every row up front into a plain LinearLayout, with no
        // recycling, instead of scrolling sideways.
        if ("product_vertical".equalsIgnoreCase(category.getView_type())) {
            LinearLayout list = new LinearLayout(mainActivity);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < adapter.getCount(); i++) {
                list.addView(adapter.getView(i, null, list));
            }
            card.addView(list);
        } else {
            // Every other view type scrolls horizontally in a CenterLockHorizontalScrollview fed
            // by the adapter.
            CenterLockHorizontalScrollview scrollview = new CenterLockHorizontalScrollview(mainActivity);
            scrollview.setAdapter(mainActivity, adapter);
            card.addView(scrollview);
        }
        parent.addView(card);
    }

    /** The HorizontalListAdapter mode drawing a section's view_type. */
    private String mode(String viewType) {
        // Comparisons are case-insensitive and called on the literal, so a null view type matches
        // nothing and falls through to "products_horizontal".
        if ("single_product".equalsIgnoreCase(viewType)) {
            return "singleproduct";
        } else if ("small_banner".equalsIgnoreCase(viewType) || "multiple_banner".equalsIgnoreCase(viewType)) {
            return "small";
        } else if ("large_banner".equalsIgnoreCase(viewType)) {
            return "large";
        } else if ("medium_banner".equalsIgnoreCase(viewType)) {
            return "medium";
        } else if ("medium_banner_small".equalsIgnoreCase(viewType)) {
            return "medium_small";
        } else if ("large_banner_vertical_split".equalsIgnoreCase(viewType)) {
            return "vertical";
        } else if ("large_banner_horizontal_split".equalsIgnoreCase(viewType)) {
            return "horizontal";
        } else if ("product_vertical".equalsIgnoreCase(viewType)) {
            return "products_vertical";
        } else if ("recently_viewed".equalsIgnoreCase(viewType)) {
            return "products_horizontal_recently";
        }
        // The default for any unlisted view type.
        return "products_horizontal";
    }

    /* Fetches the home sections through the home service. */
    public class GetHomeData extends TaskExecutor {
        /**
         * Written on the loader thread in runInBackground and read by onLoadFinished once the
         * loader finishes.
         */
        ArrayList<StoreCategoryVO> categories = new ArrayList<>();

        protected GetHomeData(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            SharedPreferences groupPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
            // Falls back to Tags.SUPPLIER_ID when no supplier id has been stored.
            String supplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            ResponseVO responseVO = new ResponseVO();
            // Supplier id then user id, so each supplier and user pair gives a distinct value;
            // with no user id only the supplier id remains.
            responseVO.setRequestParams(supplierId + userId());
            // The same key with FRAGMENT_ID in front, for example "1" plus the supplier id plus
            // the user id.
            responseVO.setResponseId(FRAGMENT_ID + supplierId + userId());
            responseVO.setPageId(FRAGMENT_ID);
            categories = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, userId(), email(), "0",
                    groupPrefs.getString(Tags.GROUP_ID, ""), responseVO, true);
            // The result travels through the categories field, not through this return value.
            return null;
        }
    }

    /* Fetches the recently viewed section. */
    public class GetRecentlyViewData extends TaskExecutor {
        ArrayList<StoreCategoryVO> categories = new ArrayList<>();

        protected GetRecentlyViewData(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // Asks GetHomeCountWebservice for the recently viewed sections with the same user id
            // and email as the home request.
            categories = new StoreHomePageServiceRecentlyViewed().getRecentlyViewData(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.GetHomeCountWebservice, userId(), email());
            return null;
        }
    }
}
