package com.torvator.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing the catalogue from the app's start: category tree, brands, listings, search, the
 * drawer's about/social pages and the product screens opened from them.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    /** Launcher -> guest -> home. */
    private static MainActivity home() {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAsGuest(a);
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentHomeNewTheme_copy);
        return a;
    }

    /** The shown TextView (depth first) whose text is exactly the given one, or null. */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View viewWithIdAndTag(View v, int id, Object tag) {
        if (v.getId() == id && tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithIdAndTag(((ViewGroup) v).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view that handles clicks: the text itself or the row holding it. */
    private static void clickRow(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static <T> T waitTop(MainActivity a, Class<T> type) {
        AppHarness.waitFor(() -> type.isInstance(AppHarness.top(a)));
        return type.cast(AppHarness.top(a));
    }

    private static ListView waitList(MainActivity a, Class<?> type, int listId) {
        Object screen = waitTop(a, type);
        ListView list = (ListView) ((android.support.v4.app.Fragment) screen).getView().findViewById(listId);
        AppHarness.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Row texts of a product list, drawn by its adapter. */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(
                    ((com.torvator.vos.StoreProduct) list.getAdapter().getItem(i)).getName());
        }
        return out.toString();
    }

    private static void snackbarShown(MainActivity a, String text) {
        AppHarness.waitFor(() -> findText(a.getWindow().getDecorView(), text) != null);
    }

    // J17 -> J46 -> J47 (leaf without a type) -> listing -> J59
    @Test
    public void categoryLeafOpensListingWhoseRowOpensProductDetails() {
        MainActivity a = home();
        a.mLinearLayoutCategories.performClick();
        FragmentCategoryList categories = waitTop(a, FragmentCategoryList.class);
        AppHarness.waitFor(() -> findText(categories.getView(), "Home") != null);
        assertNotNull(findText(categories.getView(), "Clothing"));
        // inactive categories are not shown
        assertEquals(null, findText(categories.getView(), "Archive"));

        clickRow(findText(categories.getView(), "Home"));
        AppHarness.waitFor(() -> findText(categories.getView(), "Kitchen") != null);
        findText(categories.getView(), "Kitchen").performClick();

        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        assertEquals("Mug,Teapot,Chef knife,Tea towel", names(list));
        assertEquals("Kitchen", ((TextView) AppHarness.top(a).getView()
                .findViewById(R.id.fragment_product_listing_textview_title)).getText().toString());

        list.getAdapter().getView(0, null, list).performClick();
        FragmentProductDetails details = waitTop(a, FragmentProductDetails.class);
        AppHarness.waitFor(() -> "Mug # SKU-101".contentEquals(details.mTextViewProductName.getText()));
    }

    // J47 with a brand type -> FragmentBrand -> its brand's listing
    @Test
    public void brandCategoryListsItsBrandsAndOpensTheirProducts() {
        MainActivity a = home();
        a.mLinearLayoutCategories.performClick();
        FragmentCategoryList categories = waitTop(a, FragmentCategoryList.class);
        AppHarness.waitFor(() -> findText(categories.getView(), "Acme") != null);
        findText(categories.getView(), "Acme").performClick();

        ListView brands = waitList(a, FragmentBrand.class, R.id.fragment_brand_listview);
        assertEquals(1, brands.getAdapter().getCount());
        assertEquals("Acme", brands.getAdapter().getItem(0));
        brands.performItemClick(null, 0, 0);

        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        assertEquals("Mug,Teapot,Engraved pen,Chef knife", names(list));
    }

    // J11: toolbar search -> search screen; a match lists it, no match says so
    @Test
    public void toolbarSearchFindsProductsAndReportsNoMatch() {
        MainActivity a = home();
        a.mImageViewSearch.performClick();
        FragmentSearchScreen search = waitTop(a, FragmentSearchScreen.class);
        // the screen has its own search box, so the toolbar icon is hidden
        assertEquals(View.GONE, a.mImageViewSearch.getVisibility());
        View v = search.getView();
        ListView list = (ListView) v.findViewById(R.id.fragment_search_screen_listview);

        ((EditText) v.findViewById(R.id.fragment_search_screen_edittext)).setText("  TEA ");
        v.findViewById(R.id.fragment_search_screen_button_search).performClick();
        AppHarness.waitFor(() -> list.getAdapter() != null);
        assertEquals("Teapot,Tea towel", names(list));

        ((EditText) v.findViewById(R.id.fragment_search_screen_edittext)).setText("zzz");
        v.findViewById(R.id.fragment_search_screen_button_search).performClick();
        TextView empty = (TextView) v.findViewById(R.id.fragment_search_screen_textview_empty);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0 && empty.getVisibility() == View.VISIBLE);
    }

    // J36: a home card's "View all" opens its category's listing
    @Test
    public void homeViewAllOpensCategoryListing() {
        MainActivity a = home();
        AppHarness.waitFor(() -> viewWithIdAndTag(AppHarness.top(a).getView(), R.id.fragment_home_new_theme_textview_viewall, "5") != null);
        viewWithIdAndTag(AppHarness.top(a).getView(), R.id.fragment_home_new_theme_textview_viewall, "5").performClick();
        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        assertEquals("T-shirt,Hoodie", names(list));
    }

    // J20 about page, J21 store pages (HTML / external URL), J22 social icon
    @Test
    public void drawerAboutPagesAndSocialIconsOpenInApp() {
        MainActivity a = home();
        AppHarness.waitFor(() -> a.mLinearLayoutAboutApp.getChildCount() > 0 && a.mLinearLayoutAboutDynamic.getChildCount() == 3);

        a.mLinearLayoutAboutApp.getChildAt(0).performClick();
        FragmentAboutNewPage about = waitTop(a, FragmentAboutNewPage.class);
        WebView aboutView = (WebView) about.getView().findViewById(R.id.fragment_about_new_page_webview);
        AppHarness.waitFor(() -> shadowOf(aboutView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(aboutView).getLastLoadDataWithBaseURL().data.contains("Demo Store has sold"));
        a.onBackPressed();

        findText(a.mLinearLayoutAboutDynamic, "Return policy").performClick();
        FragmentProductDetailFullDescription page = waitTop(a, FragmentProductDetailFullDescription.class);
        WebView pageView = (WebView) page.getView().findViewById(R.id.fragment_product_detail_full_description_webview);
        assertEquals("<p>Returns within 30 days.</p>", shadowOf(pageView).getLastLoadDataWithBaseURL().data);
        a.onBackPressed();

        findText(a.mLinearLayoutAboutDynamic, "Contact").performClick();
        FragmentYoutubeWebview contact = waitTop(a, FragmentYoutubeWebview.class);
        assertEquals(AppHarness.serverUrl() + "page/contact", shadowOf((WebView) contact.getView()
                .findViewById(R.id.fragment_youtube_webview_webview)).getLastLoadedUrl());
        a.onBackPressed();

        View youtube = a.findViewById(R.id.nav_header_test_imageview_youtube);
        AppHarness.waitFor(() -> youtube.getVisibility() == View.VISIBLE);
        youtube.performClick();
        FragmentYoutubeWebview video = waitTop(a, FragmentYoutubeWebview.class);
        assertEquals(AppHarness.serverUrl() + "page/youtube", shadowOf((WebView) video.getView()
                .findViewById(R.id.fragment_youtube_webview_webview)).getLastLoadedUrl());
    }

    /** Home -> search "mug" -> the product's details, loaded. */
    private static FragmentProductDetails openMug(MainActivity a) {
        a.mImageViewSearch.performClick();
        View v = waitTop(a, FragmentSearchScreen.class).getView();
        ListView list = (ListView) v.findViewById(R.id.fragment_search_screen_listview);
        ((EditText) v.findViewById(R.id.fragment_search_screen_edittext)).setText("mug");
        v.findViewById(R.id.fragment_search_screen_button_search).performClick();
        AppHarness.waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).performClick();
        FragmentProductDetails details = waitTop(a, FragmentProductDetails.class);
        AppHarness.waitFor(() -> "Mug # SKU-101".contentEquals(details.mTextViewProductName.getText()));
        return details;
    }

    // J59 -> J66/J75 reviews, J67 full description, J68 form link
    @Test
    public void productDetailsOpenReviewsDescriptionAndFormLink() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);

        details.mLinearLayoutRatingReviews.performClick();
        ListView reviews = waitList(a, FragmentRatingReviewsDetails.class, R.id.fragment_rating_reviews_details_listview);
        assertEquals(2, reviews.getAdapter().getCount());
        a.onBackPressed();

        waitTop(a, FragmentProductDetails.class);
        details.mRelativeLayoutDetail.performClick();
        FragmentProductDetailFullDescription description = waitTop(a, FragmentProductDetailFullDescription.class);
        View dv = description.getView();
        assertEquals("Mug", ((TextView) dv.findViewById(R.id.fragment_product_detail_full_description_textview_title)).getText().toString());
        assertEquals("<p>A 350 ml stoneware mug.</p>", shadowOf((WebView) dv
                .findViewById(R.id.fragment_product_detail_full_description_webview)).getLastLoadDataWithBaseURL().data);
        a.onBackPressed();

        waitTop(a, FragmentProductDetails.class);
        assertEquals("Size guide", details.mTextViewFormLink.getText().toString());
        details.mTextViewFormLink.performClick();
        FragmentFormWebview form = waitTop(a, FragmentFormWebview.class);
        assertEquals(AppHarness.serverUrl() + "page/size-guide", shadowOf((WebView) form.getView()
                .findViewById(R.id.fragment_form_webview_webview)).getLastLoadedUrl());
    }

    // J60: the related-items row's "View all" opens the listing of its category
    @Test
    public void relatedItemsViewAllOpensListing() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);
        // one row per related category; its "View all" carries that category's id
        AppHarness.waitFor(() -> details.linearLayoutRelatedContainer.findViewWithTag("3") != null);
        View viewAll = details.linearLayoutRelatedContainer.findViewWithTag("3");
        viewAll.performClick();
        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        assertEquals("Mug,Teapot,Chef knife,Tea towel", names(list));
    }

    // J70: a zipcode the store does not serve keeps the dialog open with the server's message; a
    // served one closes it
    @Test
    public void zipcodeCheckAnswersInDialogOrClosesIt() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);
        details.mTextViewCODButton.performClick();
        android.app.Dialog dialog = details.mDialogZipcode;
        EditText zip = (EditText) dialog.findViewById(R.id.popup_zipcode_edittext_password);
        View submit = dialog.findViewById(R.id.popup_zipcode_textview_submit);

        zip.setText("99999");
        submit.performClick();
        AppHarness.waitFor(() -> "Cash on delivery is not available for 99999".contentEquals(details.mTextViewAlert.getText()));
        assertTrue(dialog.isShowing());

        zip.setText("10001");
        submit.performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
        snackbarShown(a, "Cash on delivery is available for 10001");
    }

    // J63 (inquiry-form mode) -> J77: the checks in order, then the server's answer closes the form
    @Test
    public void inquiryFormChecksFieldsThenSubmits() {
        MainActivity a = home();
        a.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", 0).edit().putString(Tags.TAG_INQUIRY_FORM, "1").commit();
        FragmentProductDetails details = openMug(a);
        details.mTextViewRequestPrice.performClick();
        FragmentSubmitForm form = waitTop(a, FragmentSubmitForm.class);
        View v = form.getView();
        View submit = v.findViewById(R.id.fragment_submit_form_textview_submit);

        GetLanguageData.GetLanguage texts = new PostParseGet(a).getLangDataObj(a);
        TextInputLayout emailLayout = (TextInputLayout) v.findViewById(R.id.fragment_submit_form_input_layout_email);
        set(v, R.id.fragment_submit_form_edittext_user_first_name, "Ann");
        set(v, R.id.fragment_submit_form_edittext_user_last_name, "Lee");
        set(v, R.id.fragment_submit_form_edittext_email, "ann.example");
        submit.performClick();
        assertEquals(texts.getEntervalidname(), String.valueOf(emailLayout.getError()));

        set(v, R.id.fragment_submit_form_edittext_email, "ann@example.com");
        set(v, R.id.fragment_submit_form_edittext_phone, "55501");
        submit.performClick();
        snackbarShown(a, texts.getEntervalidmobilenumber());

        set(v, R.id.fragment_submit_form_edittext_phone, "5550123456");
        set(v, R.id.fragment_submit_form_edittext_city, "Austin");
        submit.performClick();
        snackbarShown(a, texts.getPleaseentermessage());

        set(v, R.id.fragment_submit_form_edittext_suggestion, "Bulk price for 50 mugs?");
        submit.performClick();
        snackbarShown(a, "Thank you, we will contact you soon.");
        waitTop(a, FragmentProductDetails.class);
    }

    private static void set(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }
}
