/*
 * Robolectric tests that launch MainActivity, enter as a guest and then walk the catalogue:
 * category tree, brands, home cards, search, drawer pages and the product screens behind them.
 * Each test starts from home(), or from homeWithSetting() when one stored store setting must
 * differ. It then clicks real views and waits, through AppHarness, for the expected fragment or
 * view state before asserting on texts, adapters, drawables, started intents or stored user data.
 * Small private helpers find tagged views, wait for list adapters, join product names and wait for
 * message text. Every test depends on the catalogue data the harness's server returns, so the
 * expected names, prices and ids all come from it.
 */
package com.torvator.views;

import static com.torvator.AppHarness.clickRow;
import static com.torvator.AppHarness.findText;
import static com.torvator.AppHarness.openProduct;
import static com.torvator.AppHarness.pastClickGuard;
import static com.torvator.AppHarness.post;
import static com.torvator.AppHarness.texts;
import static com.torvator.AppHarness.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Browsing the catalogue from the app's start: category tree, brands, listings, search, the
 * drawer's about/social pages and the product screens opened from them.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    /**
     * JUnit runs this after every test, including failed ones, so the harness is told to finish
     * its work before the next test starts.
     */
    @After
    public void finishWork() {
        AppHarness.finishWork();
    }

    /** Launcher -> guest -> home. */
    private static MainActivity home() {
        // The argument is passed unchanged to AppHarness.launch; the guest login follows on the
        // same activity.
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAsGuest(a);
        // Callers get the activity only once the home fragment is on top, so every test starts
        // from the same screen.
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentHomeNewTheme_copy);
        return a;
    }

    /**
     * Depth-first search: v itself wins when both id and tag match, else the first match in child
     * order, else null. tag.equals(...) means a view whose tag is null never matches, and the
     * tag's type counts: the String "5" does not match an Integer 5.
     */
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

    /**
     * The screen is cast to a support-library Fragment to reach its view. The list is found at
     * once but its adapter may only be set after the screen's data arrives, so the method waits
     * for a non-null adapter before returning.
     */
    private static ListView waitList(MainActivity a, Class<?> type, int listId) {
        Object screen = waitTop(a, type);
        ListView list = (ListView) ((android.support.v4.app.Fragment) screen).getView().findViewById(listId);
        AppHarness.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Row texts of a product list, drawn by its adapter. */
    private static String names(ListView list) {
        // Joins every adapter item's name with commas and no spaces, e.g. "Mug,Teapot"; an empty
        // adapter gives "". Each item is cast to StoreProduct, so a list holding any other item
        // type fails with ClassCastException.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(
                    ((com.torvator.vos.StoreProduct) list.getAdapter().getItem(i)).getName());
        }
        return out.toString();
    }

    private static void snackbarShown(MainActivity a, String text) {
        // Searches the whole decor view, so any view showing the text passes, not only a snackbar.
        AppHarness.waitFor(() -> findText(a.getWindow().getDecorView(), text) != null);
    }

    // Categories -> category tree -> a leaf without a type -> listing -> product
    @Test
    public void categoryLeafOpensListingWhoseRowOpensProductDetails() {
        // Categories control is clicked from home; the tree fragment must then list "Home" before
        // the other checks run.
        MainActivity a = home();
        a.mLinearLayoutCategories.performClick();
        FragmentCategoryList categories = waitTop(a, FragmentCategoryList.class);
        AppHarness.waitFor(() -> findText(categories.getView(), "Home") != null);
        assertNotNull(findText(categories.getView(), "Clothing"));
        // inactive categories are not shown
        assertEquals(null, findText(categories.getView(), "Archive"));

        // "Home" is opened as a row, and its child "Kitchen" only appears after that, hence the
        // wait before clicking it.
        clickRow(findText(categories.getView(), "Home"));
        AppHarness.waitFor(() -> findText(categories.getView(), "Kitchen") != null);
        findText(categories.getView(), "Kitchen").performClick();

        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        // The listing's order is part of the check, not just its members.
        assertEquals("Mug,Teapot,Chef knife,Tea towel", names(list));
        assertEquals("Kitchen", ((TextView) AppHarness.top(a).getView()
                .findViewById(R.id.fragment_product_listing_textview_title)).getText().toString());

        // The row is built by the adapter itself and clicked directly, so the row view's own click
        // listener is what opens the product.
        list.getAdapter().getView(0, null, list).performClick();
        FragmentProductDetails details = waitTop(a, FragmentProductDetails.class);
        // contentEquals is used because getText returns a CharSequence; the title joins name and
        // SKU with " # ".
        AppHarness.waitFor(() -> "Mug # SKU-101".contentEquals(details.mTextViewProductName.getText()));
    }

    // A leaf category with a brand type -> FragmentBrand -> its brand's listing
    @Test
    public void brandCategoryListsItsBrandsAndOpensTheirProducts() {
        MainActivity a = home();
        a.mLinearLayoutCategories.performClick();
        FragmentCategoryList categories = waitTop(a, FragmentCategoryList.class);
        AppHarness.waitFor(() -> findText(categories.getView(), "Acme") != null);
        findText(categories.getView(), "Acme").performClick();

        ListView brands = waitList(a, FragmentBrand.class, R.id.fragment_brand_listview);
        // The brand list holds plain strings, so item 0 is compared with "Acme" directly.
        assertEquals(1, brands.getAdapter().getCount());
        assertEquals("Acme", brands.getAdapter().getItem(0));
        // The item click passes a null view and id 0, so the screen's listener must act on the
        // position alone.
        brands.performItemClick(null, 0, 0);

        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        // The brand listing has its own order and includes "Engraved pen", which the Kitchen
        // listing lacks.
        assertEquals("Mug,Teapot,Engraved pen,Chef knife", names(list));
    }

    // Toolbar search -> search screen; a match lists it, no match says so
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
        // The adapter set by the first search is reused; the wait needs both an empty adapter and
        // the empty-state text shown.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0 && empty.getVisibility() == View.VISIBLE);
    }

    // A home card's "View all" opens its category's listing
    @Test
    public void homeViewAllOpensCategoryListing() {
        MainActivity a = home();
        // The "View all" control is found by id plus the String tag "5"; waiting for it also means
        // the home sections have loaded.
        AppHarness.waitFor(() -> viewWithIdAndTag(AppHarness.top(a).getView(), R.id.fragment_home_new_theme_textview_viewall, "5") != null);
        viewWithIdAndTag(AppHarness.top(a).getView(), R.id.fragment_home_new_theme_textview_viewall, "5").performClick();
        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        // The listing opened from that card holds exactly these two products.
        assertEquals("T-shirt,Hoodie", names(list));
    }

    // About page, store pages (HTML / external URL), social icon
    @Test
    public void drawerAboutPagesAndSocialIconsOpenInApp() {
        MainActivity a = home();
        // Exactly three dynamic about entries are expected, matching the three used below.
        AppHarness.waitFor(() -> a.mLinearLayoutAboutApp.getChildCount() > 0 && a.mLinearLayoutAboutDynamic.getChildCount() == 3);

        a.mLinearLayoutAboutApp.getChildAt(0).performClick();
        FragmentAboutNewPage about = waitTop(a, FragmentAboutNewPage.class);
        WebView aboutView = (WebView) about.getView().findViewById(R.id.fragment_about_new_page_webview);
        // The about page is loaded as HTML data with a base URL, not as a URL, so the shadow's
        // last data load is checked.
        AppHarness.waitFor(() -> shadowOf(aboutView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(aboutView).getLastLoadDataWithBaseURL().data.contains("Demo Store has sold"));
        a.onBackPressed();

        // A store page with HTML content opens in the description fragment, with its text shown in
        // the title view.
        findText(a.mLinearLayoutAboutDynamic, "Return policy").performClick();
        FragmentProductDetailFullDescription page = waitTop(a, FragmentProductDetailFullDescription.class);
        assertEquals("Returns within 30 days.", ((TextView) page.getView().findViewById(R.id.fragment_text_description_textview_title)).getText().toString().trim());
        // a store page from the drawer keeps the drawer: no back arrow
        assertEquals(View.GONE, a.mImageViewBack.getVisibility());
        // Back returns to the previous screen so the drawer rows can be clicked again.
        a.onBackPressed();

        // A store page that points to a URL opens in the web view fragment at the server's
        // "page/contact" address.
        findText(a.mLinearLayoutAboutDynamic, "Contact").performClick();
        FragmentYoutubeWebview contact = waitTop(a, FragmentYoutubeWebview.class);
        assertEquals(AppHarness.serverUrl() + "page/contact", shadowOf((WebView) contact.getView()
                .findViewById(R.id.fragment_youtube_webview_webview)).getLastLoadedUrl());
        a.onBackPressed();

        View youtube = a.findViewById(R.id.nav_header_test_imageview_youtube);
        // The social icon only becomes visible once the store's data has arrived, so the test
        // waits before clicking it.
        AppHarness.waitFor(() -> youtube.getVisibility() == View.VISIBLE);
        youtube.performClick();
        FragmentYoutubeWebview video = waitTop(a, FragmentYoutubeWebview.class);
        assertEquals(AppHarness.serverUrl() + "page/youtube", shadowOf((WebView) video.getView()
                .findViewById(R.id.fragment_youtube_webview_webview)).getLastLoadedUrl());
    }

    /** Home -> search "mug" -> the product's details, loaded. */
    private static FragmentProductDetails openMug(MainActivity a) {
        // The search term and expected title are fixed for every test that uses the mug.
        return openProduct(a, "mug", "Mug # SKU-101");
    }

    /** Home with its sections loaded (the home load stores the store's settings), then one setting changed. */
    private static MainActivity homeWithSetting(String prefs, String key, String value) {
        MainActivity a = home();
        // The setting is changed only after the home sections have loaded; written earlier, the
        // home load's own save could write over it.
        AppHarness.waitFor(() -> viewWithIdAndTag(AppHarness.top(a).getView(), R.id.fragment_home_new_theme_textview_viewall, "5") != null);
        // Mode 0 is MODE_PRIVATE, and commit() writes at once, so the next screen already reads
        // the new value.
        a.getSharedPreferences(prefs, 0).edit().putString(key, value).commit();
        return a;
    }

    private static int imageRes(ImageView v) {
        // Reads the resource id Robolectric recorded for the drawable; this only works for
        // drawables created from a resource.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // Product -> reviews, full description, form link
    @Test
    public void productDetailsOpenReviewsDescriptionAndFormLink() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);

        details.mLinearLayoutRatingReviews.performClick();
        ListView reviews = waitList(a, FragmentRatingReviewsDetails.class, R.id.fragment_rating_reviews_details_listview);
        // the store's two reviews (other test classes may add more in this JVM)
        assertTrue(reviews.getAdapter().getCount() >= 2);
        a.onBackPressed();

        // The details fragment must be back on top before its views are clicked again.
        waitTop(a, FragmentProductDetails.class);
        details.mRelativeLayoutDetail.performClick();
        FragmentProductDetailFullDescription description = waitTop(a, FragmentProductDetailFullDescription.class);
        View dv = description.getView();
        assertEquals("Mug", ((TextView) dv.findViewById(R.id.fragment_text_description_textview_name)).getText().toString());
        // trim() removes the whitespace the description view keeps around its text.
        assertEquals("A 350 ml stoneware mug.", ((TextView) dv.findViewById(R.id.fragment_text_description_textview_title)).getText().toString().trim());
        // a product's description shows the back arrow
        assertEquals(View.VISIBLE, a.mImageViewBack.getVisibility());
        a.onBackPressed();

        waitTop(a, FragmentProductDetails.class);
        // The link text comes from the product's form link data.
        assertEquals("Size guide", details.mTextViewFormLink.getText().toString());
        details.mTextViewFormLink.performClick();
        FragmentFormWebview form = waitTop(a, FragmentFormWebview.class);
        // The form fragment reuses the web view id of the YouTube layout.
        assertEquals(AppHarness.serverUrl() + "page/size-guide", shadowOf((WebView) form.getView()
                .findViewById(R.id.fragment_youtube_webview_webview)).getLastLoadedUrl());
    }

    // The related-items row's "View all" opens the listing of the product's related items
    @Test
    public void relatedItemsViewAllOpensListing() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);
        // its "View all" carries the product's id
        AppHarness.waitFor(() -> details.linearLayoutRelatedContainer.findViewWithTag("101") != null);
        View viewAll = details.linearLayoutRelatedContainer.findViewWithTag("101");
        // The related-items listing excludes the mug itself.
        viewAll.performClick();
        ListView list = waitList(a, FragmentProductListing.class, R.id.fragment_product_listing_listview);
        // Teapot, Chef knife and Tea towel appear in the related list's own order.
        assertEquals("Teapot,Chef knife,Tea towel", names(list));
    }

    // COD zipcode check: a zipcode the store does not serve keeps the dialog open with the server's message; a
    // served one closes it
    @Test
    public void zipcodeCheckAnswersInDialogOrClosesIt() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);
        // The COD button builds the zipcode dialog and stores it on the fragment, so it is read
        // from there afterwards.
        details.mTextViewCODButton.performClick();
        Dialog dialog = details.mDialogZipcode;
        EditText zip = (EditText) dialog.findViewById(R.id.popup_zipcode_edittext_password);
        View submit = dialog.findViewById(R.id.popup_zipcode_textview_submit);

        zip.setText("99999");
        submit.performClick();
        // The refusal text appears inside the dialog's alert view and the dialog stays open for
        // another try.
        AppHarness.waitFor(() -> "Cash on delivery is not available for 99999".contentEquals(details.mTextViewAlert.getText()));
        assertTrue(dialog.isShowing());

        zip.setText("10001");
        submit.performClick();
        // A served zipcode closes the dialog first; the confirmation text then appears on the
        // screen behind it.
        AppHarness.waitFor(() -> !dialog.isShowing());
        snackbarShown(a, "Cash on delivery is available for 10001");
    }

    // Request price (inquiry-form mode) -> submit inquiry: the checks in order, then the server's answer closes the form
    @Test
    public void inquiryFormChecksFieldsThenSubmits() {
        // Inquiry-form mode is on when this setting is "1"; in that mode the details screen offers
        // "request price".
        MainActivity a = homeWithSetting("SHARED_PREFRENCE_INQUIRY_FORM", Tags.TAG_INQUIRY_FORM, "1");
        FragmentProductDetails details = openMug(a);
        details.mTextViewRequestPrice.performClick();
        FragmentSubmitForm form = waitTop(a, FragmentSubmitForm.class);
        View v = form.getView();
        View submit = v.findViewById(R.id.fragment_submit_form_textview_submit);

        // Expected messages come from the same language data the form uses, so the test does not
        // hard-code them.
        GetLanguageData.GetLanguage texts = new PostParseGet(a).getLangDataObj(a);
        // The email error is shown on its TextInputLayout, not as a snackbar.
        TextInputLayout emailLayout = (TextInputLayout) v.findViewById(R.id.fragment_submit_form_input_layout_email);
        set(v, R.id.fragment_submit_form_edittext_user_first_name, "Ann");
        set(v, R.id.fragment_submit_form_edittext_user_last_name, "Lee");
        set(v, R.id.fragment_submit_form_edittext_email, "ann.example");
        // With names filled and a malformed email, the email check fails first.
        submit.performClick();
        // String.valueOf turns a null error into "null", so a missing error fails the assertion
        // instead of throwing.
        assertEquals(texts.getEntervalidname(), String.valueOf(emailLayout.getError()));

        set(v, R.id.fragment_submit_form_edittext_email, "ann@example.com");
        set(v, R.id.fragment_submit_form_edittext_phone, "55501");
        // A five-digit phone number fails the mobile check once the email is valid.
        submit.performClick();
        snackbarShown(a, texts.getEntervalidmobilenumber());

        set(v, R.id.fragment_submit_form_edittext_phone, "5550123456");
        set(v, R.id.fragment_submit_form_edittext_city, "Austin");
        // With a ten-digit phone and a city, the empty message is the remaining failure.
        submit.performClick();
        snackbarShown(a, texts.getPleaseentermessage());

        set(v, R.id.fragment_submit_form_edittext_suggestion, "Bulk price for 50 mugs?");
        submit.performClick();
        // All fields pass, so the server's reply text is shown and the form returns to the product
        // screen.
        snackbarShown(a, "Thank you, we will contact you soon.");
        waitTop(a, FragmentProductDetails.class);
    }

    // The heart adds the product to the wishlist (red heart, drawer badge), a second tap removes it
    @Test
    public void wishlistHeartAddsThenRemoves() {
        MainActivity a = home();
        FragmentProductDetails details = openProduct(a, "hoodie", "Hoodie # SKU-107");
        // A product not yet in the wishlist shows the blue heart.
        assertEquals(R.drawable.ic_wishilist_blue, imageRes(details.mImageViewFavorite));

        details.mLinearLayoutWishlist.performClick();
        snackbarShown(a, "Added to your wishlist");
        assertEquals(R.drawable.ic_wish_list_red, imageRes(details.mImageViewFavorite));
        // The drawer's wishlist badge counts one saved product.
        assertEquals("1", a.mTextViewWishlistBadgeNavigation.getText().toString());

        // Called between two taps of the same control, as before every repeated tap in this class.
        pastClickGuard();
        details.mLinearLayoutWishlist.performClick();
        snackbarShown(a, "Removed from your wishlist");
        assertEquals(R.drawable.ic_wishilist_blue, imageRes(details.mImageViewFavorite));
        // With nothing in the wishlist the badge is hidden rather than showing "0".
        assertEquals(View.GONE, a.mTextViewWishlistBadgeNavigation.getVisibility());
    }

    // Add-to-cart checks: a configurable product needs its options, an out-of-stock variant or product
    // can't be added; the chosen package drives images, prices and stock
    @Test
    public void configurableProductFollowsChosenPackage() {
        MainActivity a = home();
        GetLanguageData.GetLanguage texts = texts(a);
        FragmentProductDetails details = openProduct(a, "t-shirt", "T-shirt # SKU-103");
        // Adding before choosing colour and size is refused with the option prompt.
        details.mTextViewAddToCart.performClick();
        snackbarShown(a, texts.getSelectproductoption());

        findText(details.lnrAttributeContainer, "Red").performClick();
        findText(details.lnrAttributeContainer, "L").performClick();
        // Red in size L selects variant 1032: main price $18, discount price $20, in stock, and a
        // single image ending in "/img/1032.png".
        assertEquals("1032", details.mProductDetailVO.getMagentoId());
        assertEquals("$18", details.mTextViewMainPrice.getText().toString());
        assertEquals("$20", details.mTextViewDiscountPrice.getText().toString());
        assertEquals(texts.getInstock(), details.mTextViewInStock.getText().toString());
        assertEquals(1, details.mAdapter.getCount());
        assertTrue(details.stringList.get(0).endsWith("/img/1032.png"));

        // Blue in size L is sold out
        findText(details.lnrAttributeContainer, "Blue").performClick();
        // Changing colour to Blue keeps size L and selects variant 1034, which is out of stock.
        assertEquals("1034", details.mProductDetailVO.getMagentoId());
        assertEquals(texts.getOutofstock(), details.mTextViewInStock.getText().toString());
        pastClickGuard();
        // Adding the sold-out variant shows the out-of-stock message instead of adding it.
        details.mTextViewAddToCart.performClick();
        snackbarShown(a, texts.getSorryproductoutofstock());

        findText(details.lnrAttributeContainer, "M").performClick();
        // Blue in size M is variant 1033, priced $22 and in stock, so price and stock follow each
        // new choice.
        assertEquals("1033", details.mProductDetailVO.getMagentoId());
        assertEquals("$22", details.mTextViewMainPrice.getText().toString());
        assertEquals(texts.getInstock(), details.mTextViewInStock.getText().toString());
        a.onBackPressed();

        // a simple product out of stock
        FragmentProductDetails knife = openProduct(a, "knife", "Chef knife # SKU-106");
        assertEquals(texts.getOutofstock(), knife.mTextViewInStock.getText().toString());
        knife.mTextViewAddToCart.performClick();
        snackbarShown(a, texts.getSorryproductoutofstock());
    }

    // custom options: text field (required), single and multiple selection add their prices; the field's
    // right-hand icon clears a choice; then add to cart adds the product with its options to the cart
    @Test
    public void customOptionsAddTheirPricesAndAreRequired() throws Exception {
        MainActivity a = home();
        GetLanguageData.GetLanguage texts = texts(a);
        FragmentProductDetails details = openProduct(a, "pen", "Engraved pen # SKU-104");
        // The pen's base price is $15 before any option is chosen.
        assertEquals("$15", details.mTextViewMainPrice.getText().toString());
        // The engraving text is required, so adding with it empty shows the mandatory-fields
        // message.
        details.mTextViewAddToCart.performClick();
        snackbarShown(a, texts.getFillallmadatoryfields());

        // Option fields are kept in order: gift box, extras, then engraving.
        EditText giftBox = details.mEditTextArrayList.get(0);
        giftBox.performClick();
        assertTrue(details.popupViewSingleSelection.isShowing());
        assertEquals("Large box $3", ((TextView) details.mRadioGroup.getChildAt(1)).getText().toString());
        // Choosing "Large box $3" closes the popup and adds its price: $15 + $3 = $18.
        details.mRadioGroup.getChildAt(1).performClick();
        assertTrue(!details.popupViewSingleSelection.isShowing());
        assertEquals("Large box $3", giftBox.getText().toString());
        assertEquals("$18", details.mTextViewMainPrice.getText().toString());

        EditText extras = details.mEditTextArrayList.get(1);
        extras.performClick();
        ((CheckBox) details.mLinearMultipleMain.getChildAt(0)).setChecked(true);
        ((CheckBox) details.mLinearMultipleMain.getChildAt(1)).setChecked(true);
        details.mTextViewDialogOK.performClick();
        // Both extras are joined with ", " and add $2 + $1: $18 + $3 = $21.
        assertEquals("Ribbon $2, Card $1", extras.getText().toString());
        assertEquals("$21", details.mTextViewMainPrice.getText().toString());

        // a tap on the gift box field's clear icon drops the box
        float x = giftBox.getRight() - 1;
        giftBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        giftBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        assertEquals("", giftBox.getText().toString());
        // Clearing the box removes its $3: $21 - $3 = $18.
        assertEquals("$18", details.mTextViewMainPrice.getText().toString());

        EditText engraving = details.mEditTextArrayList.get(2);
        engraving.setText("Ann");
        pastClickGuard();
        details.mTextViewAddToCart.performClick();
        snackbarShown(a, "Product added to cart");
        // After a successful add, the same button offers to go to the cart.
        assertEquals(texts.getGotocart(), details.mTextViewAddToCart.getText().toString());
        assertEquals("1", a.mTextViewBadgeCart.getText().toString());

        // the server's cart line knows the options chosen
        JSONObject user = new JSONObject().put("userid", AppHarness.user(a).getQes_app_user_id());
        JSONObject line = post(Tags.GetAllCartWebservice, user).getJSONArray("details").getJSONObject(0);
        // Matched as a substring of the array's JSON text, so key order and quoting must be exact;
        // the whole line is the failure message.
        assertTrue(line.toString(), line.getJSONArray("custom_option").toString().contains("{\"attribute_id\":\"503\",\"value\":\"5031,5032\"}"));
    }

    // quantity (a store whose app type shows the quantity row): minus/plus stay within the minimum and
    // the lower of stock (8) and maximum (5); a typed value is clamped on Done
    @Test
    public void quantityStaysWithinLimits() {
        // The quantity row is shown only for this app type.
        MainActivity a = homeWithSetting(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Tags.APPKEY, "B2B");
        FragmentProductDetails details = openProduct(a, "teapot", "Teapot # SKU-102");
        EditText qty = details.mEditTextTotalQty;
        assertEquals(View.VISIBLE, details.mLinearLayoutUpdateQty.getVisibility());
        assertEquals("Qty", details.mTextViewQtylable.getText().toString());
        assertEquals("1", qty.getText().toString());
        // Minus at 1 stays at 1, the minimum.
        details.mTextViewQtyMinus.performClick();
        assertEquals("1", qty.getText().toString());
        // Five taps from 1 would give 6, but the cap is the lower of stock 8 and maximum 5, so it
        // stops at 5.
        for (int i = 0; i < 5; i++) {
            details.mTextViewQtyPlus.performClick();
        }
        assertEquals("5", qty.getText().toString());
        details.mTextViewQtyMinus.performClick();
        assertEquals("4", qty.getText().toString());

        // A typed 9 is only checked when Done is sent; it is then clamped down to 5.
        qty.setText("9");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("5", qty.getText().toString());
        // A typed 0 is raised to the minimum of 1.
        qty.setText("0");
        qty.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1", qty.getText().toString());
    }

    // image pager: one dot per image, the shown page's dot highlighted
    @Test
    public void imagePagerDotsFollowThePage() {
        MainActivity a = home();
        FragmentProductDetails details = openMug(a);
        // The mug has two images, so two dots are drawn, the first one selected.
        assertEquals(2, details.mAdapter.getCount());
        assertEquals(2, details.pager_indicator.getChildCount());
        assertEquals(R.drawable.selection, imageRes(details.dots[0]));
        assertEquals(R.drawable.nonselection, imageRes(details.dots[1]));
        // Moving to page 1 swaps which dot shows the selected drawable.
        details.mViewPagerTop.setCurrentItem(1);
        assertEquals(R.drawable.nonselection, imageRes(details.dots[0]));
        assertEquals(R.drawable.selection, imageRes(details.dots[1]));
    }

    // share product: link shortening is not available (stand-in), so the app's own share text and the
    // product image go to the chooser
    @Test
    public void shareFallsBackToOwnShareText() {
        MainActivity a = home();
        GetLanguageData.GetLanguage texts = texts(a);
        FragmentProductDetails details = openMug(a);
        details.mImageViewShare.performClick();
        // A one-element array lets the lambda store the intent; it is captured inside the wait
        // because each intent is taken only once.
        Intent[] chooser = new Intent[1];
        AppHarness.waitFor(() -> (chooser[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser's title is the language data's "share via" text.
        assertEquals(texts.getSharevia(), String.valueOf(chooser[0].getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Price $12 and special price $10 give (12 - 10) / 12 = 16.67%, shown as 16% with the
        // fraction dropped.
        assertTrue(text, text.contains(texts.getProductname() + " Mug\n" + texts.getPrice() + " : $12\n"
                + texts.getDiscount() + " : 16%\n\n" + texts.getSpecialprice() + " : $10"));
        // The product image is attached as a stream with the text.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // A long review shows a three-line preview with "More"; More and Less expand and collapse it
    @Test
    public void longReviewExpandsAndCollapses() {
        MainActivity a = home();
        FragmentProductDetails details = openProduct(a, "teapot", "Teapot # SKU-102");
        details.mLinearLayoutRatingReviews.performClick();
        ListView reviews = waitList(a, FragmentRatingReviewsDetails.class, R.id.fragment_rating_reviews_details_listview);
        // findViewById on the list returns the first matching row, the teapot's long review, whose
        // More becomes visible once it is measured as long.
        AppHarness.waitFor(() -> reviews.findViewById(R.id.row_rating_review_textview_more) != null
                && reviews.findViewById(R.id.row_rating_review_textview_more).getVisibility() == View.VISIBLE);
        TextView message = (TextView) reviews.findViewById(R.id.row_rating_review_textview_msg);
        View more = reviews.findViewById(R.id.row_rating_review_textview_more);
        View less = reviews.findViewById(R.id.row_rating_review_textview_less);
        // Collapsed, the message shows three lines, and only More is offered.
        assertEquals(3, message.getMaxLines());
        assertEquals(View.GONE, less.getVisibility());

        more.performClick();
        // More lifts the line limit to Integer.MAX_VALUE and swaps More for Less.
        assertEquals(Integer.MAX_VALUE, message.getMaxLines());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.VISIBLE, less.getVisibility());
        less.performClick();
        assertEquals(3, message.getMaxLines());
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, less.getVisibility());
    }

    // view price for a guest when only signed-in customers see prices -> login; there a blocked account's
    // sign-in is refused, yet the app keeps its data, so the product opened again offers the cart
    // and add to cart gets status "5" from the store -> forced logout to a guest on the home screen
    @Test
    public void viewPriceAsksGuestToLogInAndBlockedAccountIsLoggedOutOnAddToCart() {
        // With this price setting at "3", a guest sees "view price" in place of the cart and
        // wishlist row.
        MainActivity a = homeWithSetting("SHARED_PREFRENCE_WISHLIST_PRICE", Tags.TAG_WISHLIST_PRICE, "3");
        GetLanguageData.GetLanguage texts = texts(a);
        FragmentProductDetails details = openProduct(a, "towel", "Tea towel # SKU-108");
        assertEquals(View.VISIBLE, details.getmLinearLayoutWishlistPrice.getVisibility());
        assertEquals(View.GONE, details.mLinearLayoutCartWishlist.getVisibility());
        assertEquals(texts.getViewprice(), details.mTextViewViewPrice.getText().toString());
        // The guest's id is read before login so it can be compared with what the login screen
        // receives.
        String guestId = new PostParseGet(a).getUserDataObj(a).getData().getUser().getQes_app_user_id();
        details.mTextViewViewPrice.performClick();
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // The login screen is told it opened from inside a flow, and it gets the guest id under
        // the app name key.
        assertTrue(login.getArguments().getBoolean(Tags.IS_FROM_MIDDLE));
        assertEquals(guestId, login.getArguments().getString(a.getString(R.string.app_name)));

        ((TextView) login.getView().findViewById(R.id.fragment_login_temp_edittext_username)).setText("blocked@demo.test");
        ((TextView) login.getView().findViewById(R.id.fragment_login_temp_edittext_password)).setText("blocked1");
        login.mTextViewLoginButton.performClick();
        // The blocked account's sign-in is refused with the server's message.
        snackbarShown(a, "Your account has been blocked by the store.");
        // Two backs leave the login and product screens and return to the search results.
        a.onBackPressed();
        waitTop(a, FragmentProductDetails.class);
        a.onBackPressed();
        ListView results = (ListView) waitTop(a, FragmentSearchScreen.class).getView().findViewById(R.id.fragment_search_screen_listview);
        // Reopening the product shows the cart row now, because the refused sign-in still left the
        // account's data stored.
        results.getAdapter().getView(0, null, results).performClick();
        FragmentProductDetails again = waitTop(a, FragmentProductDetails.class);
        AppHarness.waitFor(() -> "Tea towel # SKU-108".contentEquals(again.mTextViewProductName.getText()));
        assertEquals(View.VISIBLE, again.mLinearLayoutCartWishlist.getVisibility());

        again.mTextViewAddToCart.performClick();
        // The store answers the add with a dialog whose text must appear before it is dismissed.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your account is not active") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK logs the user out and the app returns to the home screen as a guest.
        clickRow(findText(dialog.getWindow().getDecorView(), texts.getOk()));
        waitTop(a, FragmentHomeNewTheme_copy.class);
        GetLoginData.User user = new PostParseGet(a).getUserDataObj(a).getData().getUser();
        // The stored user after logout has is_active "2" and an empty email.
        assertEquals("2", user.getIs_active());
        assertEquals("", user.getApp_user_email());
    }

    /**
     * Throws if the id is missing from v or is not an EditText.
     */
    private static void set(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }
}
