/*
 * Lists the brands of one category by name and opens a product listing for the tapped brand.
 * onCreate reads the brand type and category key from the arguments, and onCreateView wires up the
 * list and starts the load. GetBrandList fetches the brands into serverResponse on a background
 * loader. onLoadFinished then fills brandList and a parallel list of names for a plain text
 * adapter. An error, a refused reply or a missing reply each end in a Snackbar, and doWork and
 * onResume show MainActivity's toolbar, options bar and search icon again.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.GetBrandsService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CategoryVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * The brands (of type BRAND_TYPE) of the category CATEGORY_KEY; a brand opens the listing of its
 * products.
 */
public class FragmentBrand extends NonCartFragment {
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    private ListView mListView;
    private ProgressBar mProgressBar;
    private TextView mTextViewEmpty;
    ServerResponseVO serverResponse;
    /**
     * Kept in the same order as the adapter's names, so a row's position indexes straight into it.
     */
    ArrayList<CategoryVO> brandList;

    /**
     * These default to empty, but a Bundle without the key returns null and overwrites them.
     */
    String brandType = "";
    String categoryKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mGetLanguage = new GetLanguageData.GetLanguage();
        brandList = new ArrayList<CategoryVO>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            brandType = arguments.getString(Tags.BRAND_TYPE);
            categoryKey = arguments.getString(Tags.CATEGORY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_brand, container, false);
        // Replaces the blank language object from onCreate with the one PostParseGet returns,
        // before any text is set.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_brand_textview_empty);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_brand_progress);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_brand_listview);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens while offline; only a Snackbar is shown.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentProductListing fragmentProductListing = new FragmentProductListing();
                    Bundle bundle = new Bundle();
                    // The brand's own name and id stand in for the product name and category key,
                    // with an empty product key, so the listing is scoped to that brand.
                    bundle.putString(Tags.PRODUCT_KEY, "");
                    bundle.putString(Tags.PRODUCT_NAME, brandList.get(position).getStringCategoryName());
                    bundle.putString(Tags.CATEGORY_KEY, brandList.get(position).getStringCategoryId());
                    bundle.putBoolean("FROM_SEARCH", false);
                    fragmentProductListing.setArguments(bundle);
                    mainActivity.addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                }
            }
        });
        loadData();
        return fragmentView;
    }

    public void loadData() {
        // Restarting id 0 discards any earlier load of this screen. The loader is destroyed on
        // finish so the result is not handed back again.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new GetBrandList(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Skipped when the fragment was removed during the fetch, since its views and
                // loader manager are then not usable.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponse != null && serverResponse.getStatus() != null
                            && serverResponse.getStatus().equalsIgnoreCase("1")) {
                        // The list is refilled in place. For example, brands A, B and C give names
                        // A, B and C at rows 0 to 2, and tapping row 1 opens brand B.
                        brandList.clear();
                        // The reply's data must be an ArrayList, or this cast throws.
                        brandList.addAll((ArrayList<CategoryVO>) serverResponse.getData());
                        ArrayList<String> names = new ArrayList<String>();
                        for (int i = 0; i < brandList.size(); i++) {
                            names.add(brandList.get(i).getStringCategoryName());
                        }
                        mListView.setAdapter(new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1, names));
                        // An empty reply still sets an empty adapter and shows the no-data text as
                        // well.
                        if (brandList.size() == 0) {
                            mTextViewEmpty.setText(mGetLanguage.getNodataavailable());
                            mTextViewEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (serverResponse != null) {
                        Snackbar.with(mainActivity).text(serverResponse.getMsg()).show(mainActivity);
                    } else {
                        // Unlike a refused reply, a null one has no message of its own, so the
                        // generic server error is shown.
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class GetBrandList extends TaskExecutor {

        protected GetBrandList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                // Sends the category key and brand type read from the arguments.
                serverResponse = new GetBrandsService().getBrands(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.GetBrandWebservice, categoryKey, brandType);
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared on failure so onLoadFinished takes the null branch instead of showing an
                // earlier reply.
                serverResponse = null;
            }
            return null;
        }
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    /**
     * Shows each MainActivity bar that exists; called from both doWork and onResume.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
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
