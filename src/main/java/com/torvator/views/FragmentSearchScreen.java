/*
 * Reads an optional category key and a flag for hiding the toolbar search icon from the arguments.
 * On the search button or the keyboard's search action, it runs ProductListingService through a
 * loader, with its own inline ProgressBar toggled around the call. SearchProducts writes
 * serverResponse from the background thread, turning any exception into null. onLoadFinished then
 * turns that field into a fresh list adapter, an empty-state label or a snackbar. onResume and
 * doWork both route through onResumeData to set the toolbar views.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Product search: a search box and the matching products (within CATEGORY_KEY when one is
 * given). A result opens FragmentProductDetails the way the home screen opens a product.
 */
public class FragmentSearchScreen extends NonCartFragment {
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    private EditText mEditTextSearch;
    private Button mButtonSearch;
    private ListView mListView;
    private ProgressBar mProgressBar;
    private TextView mTextViewEmpty;
    ServerResponseVO serverResponse;
    ArrayList<StoreProduct> productList;

    /**
     * Stays "" when the argument is absent or null, and is then passed unchanged to the service
     * with each search.
     */
    String categoryKey = "";
    String keyword = "";
    /**
     * Bundle.getBoolean returns false for a missing key, so the search icon stays visible unless
     * the caller sets the flag.
     */
    boolean hideForSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        // A blank language object that onCreateView replaces with the stored language data.
        mGetLanguage = new GetLanguageData.GetLanguage();
        productList = new ArrayList<StoreProduct>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getString(Tags.CATEGORY_KEY) != null) {
                categoryKey = arguments.getString(Tags.CATEGORY_KEY);
            }
            hideForSearch = arguments.getBoolean(Tags.isForSearchHide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_search_screen, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mEditTextSearch = (EditText) fragmentView.findViewById(R.id.fragment_search_screen_edittext);
        mButtonSearch = (Button) fragmentView.findViewById(R.id.fragment_search_screen_button_search);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_search_screen_textview_empty);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_search_screen_progress);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_search_screen_listview);

        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves that action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        return fragmentView;
    }

    /**
     * An empty (trimmed) keyword does nothing; without a connection only the snackbar shows.
     */
    public void search() {
        // The keyword is stored in a field because SearchProducts reads it from the background
        // thread after this method returns.
        keyword = mEditTextSearch.getText().toString().trim();
        if (keyword.equalsIgnoreCase("")) {
            return;
        }
        if (!mCommonHelper.check_Internet(mainActivity)) {
            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
            return;
        }
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
        // The progress bar is shown and the empty label hidden before the request, so a "no data"
        // text from an earlier search doesn't stay on screen.
        mProgressBar.setVisibility(View.VISIBLE);
        mTextViewEmpty.setVisibility(View.GONE);

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // This loader type is used together with the inline progress bar toggled in
                // search() and onLoadFinished.
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new SearchProducts(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The progress bar is hidden before any branch, so it never stays visible,
                    // whatever the outcome.
                    mProgressBar.setVisibility(View.GONE);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponse != null && serverResponse.getStatus() != null
                            && serverResponse.getStatus().equalsIgnoreCase("1")) {
                        // A new search replaces the earlier results.
                        productList = (ArrayList<StoreProduct>) serverResponse.getData();
                        // Each successful search installs a new adapter over the new list. With an
                        // empty list, the empty label shown below is the only content.
                        mListView.setAdapter(new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, productList, false, "products_vertical"));
                        if (productList.size() == 0) {
                            mTextViewEmpty.setText(mGetLanguage.getNodataavailable());
                            mTextViewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (serverResponse != null) {
                        Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                    } else {
                        // A null reply covers both a thrown exception and a service that returned
                        // nothing. Either way, the user gets the server-communication message.
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class SearchProducts extends TaskExecutor {

        protected SearchProducts(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                // categoryKey and keyword are read from the fields; search() sets keyword just
                // before restarting the loader.
                serverResponse = new ProductListingService().getProductList(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.SearchProductWebservice, categoryKey, keyword);
            } catch (Exception e) {
                // Any exception is turned into a null reply, which onLoadFinished reports unless
                // an error flag is already set.
                serverResponse = null;
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void doWork() {
        // The parent's doWork runs first, then the toolbar state is reapplied.
        super.doWork();
        onResumeData();
    }

    /**
     * The toolbar's search icon is hidden here when the caller asks for it (isForSearchHide):
     * this screen has its own search box.
     */
    public void onResumeData() {
        // Each MainActivity view is null-checked before use, so a missing header view is skipped
        // instead of failing.
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            // When hideForSearch is true the search icon is GONE, and when it is false the icon is
            // VISIBLE.
            mainActivity.mImageViewSearch.setVisibility(hideForSearch ? View.GONE : View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }
}
