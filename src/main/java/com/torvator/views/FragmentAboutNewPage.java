/*
 * Fetches the store's about text as HTML on a background loader and shows it in a WebView under a
 * fixed title. onCreateView starts the load, and GetAboutPage writes the reply into the
 * serverResponse field. onLoadFinished reads that field after checking PostParseGet's network and
 * server error flags, and shows a Snackbar for an error or a refused reply. doWork and onResume
 * both show MainActivity's toolbar, options bar and search icon again.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.FetchAboutPageService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * The "About <app>" page of the drawer: the store's about text (HTML) from the server.
 */
public class FragmentAboutNewPage extends NonCartFragment {
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    private TextView mTextViewTitle;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * Written by GetAboutPage on the loader's thread and read in onLoadFinished once the load
     * ends.
     */
    ServerResponseVO serverResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        // A blank language object until onCreateView replaces it with the one PostParseGet
        // returns.
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_about_new_page, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewTitle = (TextView) fragmentView.findViewById(R.id.fragment_about_new_page_textview_title);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_about_new_page_progress);
        mWebView = (WebView) fragmentView.findViewById(R.id.fragment_about_new_page_webview);
        // Same text as the drawer row that opens this page.
        mTextViewTitle.setText(getString(R.string.about) + " " + getString(R.string.app_name));
        loadData();
        return fragmentView;
    }

    public void loadData() {
        // Loader id 0 is restarted so each call starts a new fetch instead of reusing a finished
        // one. The loader is destroyed on finish so a finished result is not delivered again.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, new GetAboutPage(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The fragment may have been removed while the fetch ran, so its views and loader
                // manager are touched only while it is still added.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    mProgressBar.setVisibility(View.GONE);
                    // The error flags take priority over the reply. A reply whose status is not
                    // "1" shows its own message. A missing reply with no flag set only hides the
                    // spinner.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponse != null && serverResponse.getStatus() != null
                            && serverResponse.getStatus().equalsIgnoreCase("1")) {
                        // The reply's data is taken as an HTML string; with a null base URL,
                        // relative links and images in it have nothing to resolve against.
                        mWebView.loadDataWithBaseURL(null, (String) serverResponse.getData(), "text/html", "UTF-8", null);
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

    public class GetAboutPage extends TaskExecutor {

        protected GetAboutPage(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                // Exceptions are only printed, so the load reaches onLoadFinished the same way
                // whether or not the call threw.
                serverResponse = new FetchAboutPageService().fetchAboutPage(mainActivity, AllURL.NEW_CRM1_URL + Tags.AboutPageWebservice);
            } catch (Exception e) {
                e.printStackTrace();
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
     * Each MainActivity view is null-checked before it is shown again; the method is called from
     * both doWork and onResume.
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
