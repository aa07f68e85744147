package com.torvator.views;

/**
 * A product's form page (size chart, enquiry form) in a WebView: the same in-app page as
 * FragmentYoutubeWebview. The URL comes under the app_name string key.
 */
public class FragmentFormWebview extends FragmentYoutubeWebview {
}
