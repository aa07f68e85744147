/*
 * Loads a list of products from the server and shows it in a ListView under an optional title.
 * onCreate reads the keys from the arguments, and onCreateView sets the title and calls loadData.
 * loadData runs GetProductList in loader 0 without a progress dialog. The executor stores the
 * reply in serverResponse, and onLoadFinished turns it into productList with a
 * HorizontalListAdapter, or into the empty text. onResumeData, called from both onResume and
 * doWork, sets the activity's toolbar items and clears the stored push notification data.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.ProductListingService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Products of a category (CATEGORY_KEY), or the search result for PRODUCT_KEY when FROM_SEARCH is
 * set, under the title PRODUCT_NAME. The rows are drawn and opened the way the home screen draws
 * its product lists: a tap opens FragmentProductDetails.
 */
public class FragmentProductListing extends NonCartFragment {
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    private ListView mListView;
    private ProgressBar mProgressBar;
    private TextView mTextViewTitle, mTextViewEmpty;
    /**
     * Set by the executor on the loader thread and read by onLoadFinished; if the request throws,
     * it keeps its earlier value, which is null on a first load.
     */
    ServerResponseVO serverResponse;
    /**
     * Cleared and refilled on each successful load rather than replaced.
     */
    ArrayList<StoreProduct> productList;

    String productKey = "";
    String productName = "";
    String categoryKey = "";
    /**
     * fromSearch picks the search endpoint; hideForSearch hides the toolbar's search icon.
     */
    boolean fromSearch, hideForSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLanguage = new GetLanguageData.GetLanguage();
        productList = new ArrayList<StoreProduct>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys keep the "" defaults; not every caller passes every key.
            productKey = getString(arguments, Tags.PRODUCT_KEY);
            productName = getString(arguments, Tags.PRODUCT_NAME);
            categoryKey = getString(arguments, Tags.CATEGORY_KEY);
            // A missing boolean reads as false, so by default this is a category listing with the
            // search icon shown.
            fromSearch = arguments.getBoolean("FROM_SEARCH");
            hideForSearch = arguments.getBoolean(Tags.isForSearchHide);
        }
    }

    /**
     * Bundle.getString with no default returns null for a missing key; turning that into "" keeps
     * the later equalsIgnoreCase calls on productName working.
     */
    private String getString(Bundle arguments, String key) {
        String value = arguments.getString(key);
        return value == null ? "" : value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_product_listing, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewTitle = (TextView) fragmentView.findViewById(R.id.fragment_product_listing_textview_title);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_product_listing_textview_empty);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_product_listing_progress);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_product_listing_listview);

        mTextViewTitle.setText(productName);
        // An empty name hides the title row entirely; for example, a category opened without
        // PRODUCT_NAME shows only the list.
        mTextViewTitle.setVisibility(productName.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

        loadData();
        return fragmentView;
    }

    /**
     * Fetches the products; the outcome is read in the standard order: network error, other
     * error, status "1" (list, or the "no data" text when it is empty), any other status (server
     * message).
     */
    public void loadData() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // With no progress dialog, the layout's own progress bar is the only sign of
                // loading, and onLoadFinished hides it.
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new GetProductList(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    // Destroying loader 0 after reading it stops the same result from being
                    // delivered again.
                    getLoaderManager().destroyLoader(0);
                    mProgressBar.setVisibility(View.GONE);
                    // The error flags are checked before the response, so a failed request never
                    // shows an older serverResponse.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponse != null && serverResponse.getStatus() != null
                            && serverResponse.getStatus().equalsIgnoreCase("1")) {
                        productList.clear();
                        productList.addAll((ArrayList<StoreProduct>) serverResponse.getData());
                        if (productList.size() > 0) {
                            mTextViewEmpty.setVisibility(View.GONE);
                            mListView.setAdapter(new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, productList, false, "products_vertical"));
                        } else {
                            // The empty text is set and shown only for an empty list; an error
                            // leaves it as it was.
                            mTextViewEmpty.setText(mGetLanguage.getNodataavailable());
                            mTextViewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (serverResponse != null) {
                        Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Search results come from the search call, category products from the listing call; both
     * send the category key and the product key (keyword).
     */
    public class GetProductList extends TaskExecutor {

        protected GetProductList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            // Any exception is printed and then dropped, leaving serverResponse unchanged, so
            // onLoadFinished shows nothing unless an error flag or an older response is set.
            try {
                serverResponse = new ProductListingService().getProductList(mainActivity,
                        AllURL.NEW_CRM1_URL + (fromSearch ? Tags.SearchProductWebservice : Tags.ProductListingWebservice),
                        categoryKey, productKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void doWork() {
        // doWork and onResume both end in onResumeData, so the toolbar state is applied again
        // whichever way the screen becomes current.
        super.doWork();
        onResumeData();
    }

    /**
     * The toolbar's search icon is hidden when the caller asks for it (isForSearchHide).
     */
    public void onResumeData() {
        // Each activity view is checked for null before use, so this runs even when the toolbar
        // views are not set.
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(hideForSearch ? View.GONE : View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
        // as product details does: the push that opened this listing is used up
        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }
}
