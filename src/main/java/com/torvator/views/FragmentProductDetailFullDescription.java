package com.torvator.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

/**
 * Shows an HTML text in full: a product's description (TITLE_INTENT = product name) or a store
 * page from the drawer (fromabout, frommain). The HTML comes under the app_name string key.
 */
public class FragmentProductDetailFullDescription extends NonCartFragment {
    private MainActivity mainActivity;
    private View fragmentView = null;
    private TextView mTextViewTitle;
    private WebView mWebView;

    String description = "";
    String title = "";
    boolean fromAbout, fromMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getString(getString(R.string.app_name)) != null) {
                description = arguments.getString(getString(R.string.app_name));
            }
            if (arguments.getString(Tags.TITLE_INTENT) != null) {
                title = arguments.getString(Tags.TITLE_INTENT);
            }
            fromAbout = arguments.getBoolean("fromabout");
            fromMain = arguments.getBoolean("frommain");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_product_detail_full_description, container, false);
        mTextViewTitle = (TextView) fragmentView.findViewById(R.id.fragment_product_detail_full_description_textview_title);
        mWebView = (WebView) fragmentView.findViewById(R.id.fragment_product_detail_full_description_webview);

        // A store page has no product name above it.
        mTextViewTitle.setText(title);
        mTextViewTitle.setVisibility(fromAbout || title.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        mWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
        return fragmentView;
    }

    /**
     * Opened from the drawer (frommain), the drawer stays usable.
     */
    @Override
    public void setDrawerStatus() {
        if (fromMain) {
            mainActivity.enableDrawer();
        }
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
        onResumeData();
    }
}
