/*
 * Shows a placeholder layout and holds a WebViewClient that fills a site page's device id, device
 * type and push token fields through JavaScript. This happens only when a page from the configured
 * site finishes loading. onCreateView reads the device's Android id for that step. isSiteUrl
 * decides which pages receive the values by comparing scheme, host and port.
 */
package com.torvator.views;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvator.R;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;

public class FragmentComingSoon extends NonCartFragment {
    private View fragmentView = null;

    MainActivity mainActivity;

    String url = "http://crm.example/";

    private String mStringAndroidId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.test_layout, container,
                false);

        // Reads Settings.Secure.ANDROID_ID, which onPageFinished later writes into site pages.
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return fragmentView;
    }

    public void onResumeData() {

    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Matches scheme and host ignoring case and requires the same port. Uri.getPort gives -1 when
     * no port is written, so a page naming port 80 does not match a site URL with no port. Null
     * input returns false.
     */
    private boolean isSiteUrl(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri site = Uri.parse(url);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(site.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(site.getScheme())
                && page.getPort() == site.getPort();
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            // Logs HTML that page JavaScript passes in through this bridge method.
            Utility.debugger("jvs get toast..." + html);
        }
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utility.debugger("jvs shouldOverrideUrlLoading");
            view.loadUrl(url);
            // Returning false lets the WebView handle the navigation itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Utility.debugger("jvs url " + url);
            // Fill the site page's device fields with this device's id, type and push token
            if (isSiteUrl(url)) {
                view.loadUrl("javascript:document.getElementById('api_device_id').value='" + mStringAndroidId + "';document.getElementById('api_device_type').value='" + Tags.AppDeviceType + "';document.getElementById('api_device_token').value='" + Tags.mStringGCMID + "'");
            }
        }
    };
}
