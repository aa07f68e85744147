/*
 * Shows one web page inside the app. onCreate takes the URL from the fragment arguments, and
 * onCreateView builds a WebView that keeps every followed link inside itself, toggles a progress
 * bar for each page load, and then loads that URL. onResume and doWork both call onResumeData,
 * which makes the activity's options bar and toolbar visible again. The WebView is paused and
 * resumed with the fragment and destroyed with its view.
 */
package com.torvator.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torvator.R;
import com.torvator.controllers.MainActivity;

/**
 * An external page of the store (social pages, videos, about pages with their own URL) inside
 * the app. The URL comes under the app_name string key; links open in the same view.
 */
public class FragmentYoutubeWebview extends NonCartFragment {
    /**
     * Set in onCreate by casting the host activity, so the host must be a MainActivity; any other
     * host makes the cast throw ClassCastException, and onResumeData reads this field directly.
     */
    private MainActivity mainActivity;
    private View fragmentView = null;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        Bundle arguments = getArguments();
        // The argument key is the text of the app_name resource, not a fixed constant. With no
        // arguments, or no value under that key, url keeps its empty default.
        if (arguments != null && arguments.getString(getString(R.string.app_name)) != null) {
            url = arguments.getString(getString(R.string.app_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_youtube_webview, container, false);
        mWebView = (WebView) fragmentView.findViewById(R.id.fragment_youtube_webview_webview);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_youtube_webview_progress);

        // Video and social pages need scripts and their own storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps each followed link in this
                // WebView instead of passing it on to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted and onPageFinished fire for every page, followed links included,
                // so the bar is visible only while a page loads.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(url);
        return fragmentView;
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        onResumeData();
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            // Clearing the field lets a later onResume or onPause skip the destroyed WebView until
            // onCreateView creates a new one.
            mWebView = null;
        }
        super.onDestroyView();
    }
}
