/*
 * Drives the app's cart, wishlist, address, checkout and payment screens end to end under
 * Robolectric, then checks the outcome both on screen and through the server's JSON routes. Most
 * tests start from newAccount(), which signs up through the app's screens so each run has its own
 * empty cart, wishlist and order history. The private helpers chain together: a product page feeds
 * addToCartAndGoToCart, the cart feeds checkoutWithNewAddress, and the review screen feeds
 * placeOrder and orderIdOfWebview. Server-side effects such as other customers' orders, wishlist
 * deletions and a blocked account are set up with server() between app actions, and the app's
 * reaction is awaited with AppHarness.waitFor.
 */
package com.torvator.views;

import static com.torvator.AppHarness.findShownText;
import static com.torvator.AppHarness.openProduct;
import static com.torvator.AppHarness.pastClickGuard;
import static com.torvator.AppHarness.texts;
import static com.torvator.AppHarness.type;
import static com.torvator.AppHarness.user;
import static com.torvator.AppHarness.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.SweetAlertDialogSingleButton;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.controllers.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cart, wishlist, checkout and payment from the app's start, each with a new account so the
 * server's cart and orders start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CartScreensTest {

    /**
     * Runs after every test so AppHarness can finish whatever work the test started before the
     * next one begins.
     */
    @After
    public void finishWork() {
        AppHarness.finishWork();
    }

    /**
     * Counts the accounts made in this test process. newAccount puts it into each e-mail address,
     * together with System.nanoTime, so no two sign-ups share an address.
     */
    private static int accounts;

    // ------------------------------------------------------------------------------ helpers

    /** Whether a snackbar with that text is shown (its text only, not the same text elsewhere on screen). */
    private static boolean snackbar(View v, String text) {
        // Only text inside a SnackbarLayout counts, so the same string in a label or an error
        // field elsewhere on screen does not satisfy the check.
        if (v instanceof android.support.design.widget.Snackbar.SnackbarLayout) {
            return findShownText(v, text) != null;
        }
        // Depth-first search of the view tree. The instanceof test in the loop condition makes
        // leaf views end the loop without a cast error.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (snackbar(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until a snackbar with exactly this text shows anywhere under the activity's decor
     * view. Because the check polls, a snackbar that appears late is still found.
     */
    private static void snackbarShown(MainActivity a, String text) {
        AppHarness.waitFor(() -> snackbar(a.getWindow().getDecorView(), text));
    }

    /**
     * Reads a TextView's current text by id from the fragment's own view. It throws if the id is
     * missing or the fragment has no view yet.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Posts a JSON request to the stand-in server, as the app does, and returns data{}. */
    private static JSONObject server(String route, Object... keyValues) throws Exception {
        // keyValues is read in pairs: an even index holds a String key and the next index holds
        // its value. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key
        // throws ClassCastException.
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return AppHarness.post(route, body);
    }

    /**
     * Plain HTTP GET that returns the whole body decoded as UTF-8. The payment tests use it to
     * load the gateway pages the web view would show, and to hit their "done" and "cancel" links.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A new verified account, made through the app's sign-up and verification screens; home on top. */
    private static MainActivity newAccount() {
        // An address such as cart3.<nanoTime>@test.example is unique within and across runs, so
        // the sign-up is never refused as a duplicate.
        String email = "cart" + (++accounts) + "." + System.nanoTime() + "@test.example";
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        login.mTextViewSignupBottom.performClick();
        type(login, R.id.fragment_signup_edittext_firstname, "Ann");
        type(login, R.id.fragment_signup_edittext_lastname, "Lee");
        type(login, R.id.fragment_signup_edittext_email_id, email);
        type(login, R.id.fragment_signup_edittext_password, "secret123");
        type(login, R.id.fragment_signup_edittext_re_type_password, "secret123");
        type(login, R.id.fragment_signup_edittext_phone_code, "+1");
        type(login, R.id.fragment_signup_edittext_phone_number, "5551234567");
        // The verification code is read from standard output while sign-up runs. System.out is
        // redirected only around the submit tap and is restored in finally, so a failure there
        // does not leave output captured.
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            login.mTextViewSignupButton.performClick();
            waitTop(a, FragmentVerification.class);
        } finally {
            System.setOut(original);
        }
        // Looks for "verification code for <email>: " followed by six digits. Pattern.quote keeps
        // the dots in the address from acting as wildcards, and assertTrue fails the test when no
        // code was printed for this address.
        Matcher m = Pattern.compile("verification code for " + Pattern.quote(email) + ": (\\d{6})").matcher(captured.toString());
        assertTrue(m.find());
        FragmentVerification verification = waitTop(a, FragmentVerification.class);
        type(verification, R.id.fragment_verification_edittext_code, m.group(1));
        verification.getView().findViewById(R.id.fragment_verification_textview_submit).performClick();
        // Waiting for the home fragment ensures verification completed before the caller uses the
        // activity.
        waitTop(a, FragmentHomeNewTheme_copy.class);
        return a;
    }

    /**
     * Convenience overload: opens the product found by searching query and named name, then adds
     * it to the cart and opens the cart.
     */
    private static FragmentCart addToCartAndGoToCart(MainActivity a, String query, String name) {
        return addToCartAndGoToCart(a, openProduct(a, query, name));
    }

    /** Product details "add to cart", then the same button ("go to cart") opens the cart. */
    private static FragmentCart addToCartAndGoToCart(MainActivity a, FragmentProductDetails details) {
        // The first tap adds the product. The button's text then changes to the language file's
        // "go to cart" string, and a second tap on the same button opens the cart.
        details.mTextViewAddToCart.performClick();
        String goToCart = texts(a).getGotocart();
        AppHarness.waitFor(() -> goToCart.contentEquals(details.mTextViewAddToCart.getText()));
        // Runs before the second tap on the same button, as it does before every repeated tap on
        // one control in this file.
        pastClickGuard();
        details.mTextViewAddToCart.performClick();
        // Returns once the cart is on top and its list shows exactly one line, which holds because
        // every caller starts with an empty cart.
        return waitCartLines(a, 1);
    }

    /** The engraved pen's page with a large gift box chosen and an engraving typed. */
    private static FragmentProductDetails penInLargeGiftBox(MainActivity a) {
        // Picks options by position in the pen page's option views. Tapping field 0 and then radio
        // child 1 selects the gift box, and field 2 gets the engraving text.
        // wishlistMovesToCartAndRemoves relies on these choices not leaking into other products.
        FragmentProductDetails pen = openProduct(a, "pen", "Engraved pen");
        pen.mEditTextArrayList.get(0).performClick();
        pen.mRadioGroup.getChildAt(1).performClick();
        pen.mEditTextArrayList.get(2).setText("Ann");
        return pen;
    }

    /**
     * Waits on the adapter count rather than the view, so the result reflects the cart data once
     * the app has loaded or changed it. Passing 0 waits for an empty cart.
     */
    private static FragmentCart waitCartLines(MainActivity a, int lines) {
        FragmentCart cart = waitTop(a, FragmentCart.class);
        ListView list = (ListView) cart.getView().findViewById(R.id.fragment_cart_listview);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == lines);
        return cart;
    }

    /**
     * Builds a fresh row view from the adapter, passing a null convertView. Clicks on it reach the
     * listeners the adapter attaches, even though the row is not attached to the ListView.
     */
    private static View row(Fragment f, int listId, int position) {
        ListView list = (ListView) f.getView().findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** The review screen's header views (the header is a list header, found through the fragment's view tree). */
    private static View reviewView(Fragment review, int id) {
        // Searches the ListView's tree, not the fragment root, and waits until the view exists,
        // because the header views appear only once the list has its header.
        ListView list = (ListView) review.getView().findViewById(R.id.fragment_review_listview);
        AppHarness.waitFor(() -> list.findViewById(id) != null);
        return list.findViewById(id);
    }

    /** Fills and saves the add-address form on top (United Kingdom: free-text state). */
    private static void saveAddress(MainActivity a, String first, String city) {
        // The country is chosen before the city is typed. The wait for the editable state layout
        // ensures the form has switched to free-text state for that country before further typing
        // and saving.
        FragmentAddAddress form = waitTop(a, FragmentAddAddress.class);
        type(form, R.id.fragment_add_address_temp_edittext_first_name, first);
        type(form, R.id.fragment_add_address_temp_edittext_last_name, "Lee");
        type(form, R.id.fragment_add_address_temp_edittext_mobile, "7700900123");
        type(form, R.id.fragment_add_address_temp_edittext_address_line_one, "1 High St");
        form.getView().findViewById(R.id.fragment_add_address_temp_textview_country).performClick();
        choose("United Kingdom");
        AppHarness.waitFor(() -> form.getView().findViewById(R.id.fragment_add_address_temp_input_layout_state_editable).getVisibility() == View.VISIBLE);
        type(form, R.id.fragment_add_address_temp_edittext_city, city);
        type(form, R.id.fragment_add_address_temp_edittext_zipcode, "LS1 4AP");
        form.mTextViewSave.performClick();
    }

    /** Taps the row of that name in the picker dialog on top (countries, states). */
    private static void choose(String name) {
        // Uses the most recently created dialog, so it must be called right after the tap that
        // opens the picker. When no row has that exact name the test fails with the missing name.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_listview);
        AppHarness.waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.row_name_textview_name)).getText())) {
                row.performClick();
                return;
            }
        }
        fail(name + " not in the list");
    }

    /** Cart checkout -> review; a first address is added and the shipping methods load. */
    private static FragmentProductReview checkoutWithNewAddress(MainActivity a, FragmentCart cart) {
        // A new account has no address, so the review screen first shows the "add delivery
        // address" snackbar. The add-address link then opens the form directly instead of the
        // saved-address list.
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        FragmentProductReview review = waitTop(a, FragmentProductReview.class);
        snackbarShown(a, texts(a).getAdddeliveryaddress());
        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        saveAddress(a, "Ann", "Leeds");
        waitTop(a, FragmentProductReview.class);
        RadioGroup shipping = (RadioGroup) reviewView(review, R.id.fragment_review_payment_radiogroup);
        // Two shipping options are expected once an address is set. The tests treat child 0 as
        // standard delivery and child 1 as express.
        AppHarness.waitFor(() -> shipping.getChildCount() == 2);
        // The review header shows the saved address's first and last names, "Ann" from the form
        // plus the fixed "Lee".
        assertEquals("Ann Lee", ((TextView) reviewView(review, R.id.fragment_review_textview_name)).getText().toString());
        return review;
    }

    /** Review "proceed to pay" -> payment methods; the chosen one (0 COD, 1 online) -> place order. */
    private static void placeOrder(MainActivity a, FragmentProductReview review, int method) {
        // The payment screen must list exactly two methods. Index 0 is cash on delivery and index
        // 1 is online payment, as paymentExtraPriceSoldOutAndBlockedAccount checks by their
        // labels.
        review.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        FragmentPaymentFinal payment = waitTop(a, FragmentPaymentFinal.class);
        RadioGroup methods = (RadioGroup) payment.getView().findViewById(R.id.fragment_payment_final_radiogroup);
        assertEquals(2, methods.getChildCount());
        methods.getChildAt(method).performClick();
        payment.getView().findViewById(R.id.fragment_payment_final_textview_place_order).performClick();
    }

    private static String orderIdOfWebview(MainActivity a) throws Exception {
        // An online order opens the payment web view. Its last loaded URL must be exactly
        // serverUrl + "pay/" + digits, because matches() checks the whole string, and the digits
        // are returned as the order id.
        FragmentPaymentWebview pay = waitTop(a, FragmentPaymentWebview.class);
        WebView web = (WebView) pay.getView().findViewById(R.id.fragment_payment_webview_webview);
        AppHarness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        Matcher m = Pattern.compile(Pattern.quote(AppHarness.serverUrl() + "pay/") + "(\\d+)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl(), m.matches());
        return m.group(1);
    }

    /**
     * Asks the server for the order's status string as this account sees it, since the detail
     * route takes the order id together with the user id.
     */
    private static String orderStatus(MainActivity a, String orderId) throws Exception {
        return server("order/detail", "order_id", orderId, "userid", user(a).getQes_app_user_id())
                .getJSONObject("detail").getString("status");
    }

    // ------------------------------------------------------------------------------ tests

    // go to cart -> cart quantity -> cart totals (no address) -> add address -> coupon ->
    // shipping -> proceed to pay -> COD -> place order -> confirmation
    @Test
    public void fullOrderWithAddressCouponShippingAndCashOnDelivery() throws Exception {
        // Quantity goes from 1 to 6 with five "plus" taps, so the cart total is 6 x 4.00 = $24.
        // Totals show no trailing zeros.
        MainActivity a = newAccount();
        FragmentCart cart = addToCartAndGoToCart(a, "towel", "Tea towel");
        View line = row(cart, R.id.fragment_cart_listview, 0);
        for (int i = 0; i < 5; i++) {
            line.findViewById(R.id.row_cart_item_textview_plus).performClick();
        }
        assertEquals("$24", text(cart, R.id.fragment_cart_textview_total));

        // Grand total traced: 24.00 + 1.20 tax (5 % of 24) + 5.00 standard delivery = 30.20, shown
        // as "$30.2".
        FragmentProductReview review = checkoutWithNewAddress(a, cart);
        TextView total = (TextView) review.getView().findViewById(R.id.fragment_review_textview_grand_total);
        // 6 x 4.00 + 5 % tax + standard delivery 5.00
        AppHarness.waitFor(() -> "$30.2".contentEquals(total.getText()));

        ((EditText) review.getView().findViewById(R.id.fragment_review_edittext_promocode)).setText("save10");
        // SAVE10 takes 2.40 (10 % of the 24.00 subtotal) off the total, so 30.20 - 2.40 = 27.80,
        // shown as "$27.8". The code is typed in lower case but shown upper-cased.
        review.getView().findViewById(R.id.fragment_review_textview_apply).performClick();
        TextView coupon = (TextView) reviewView(review, R.id.fragment_review_textview_promocode_detail);
        AppHarness.waitFor(() -> "Coupon SAVE10 applied".contentEquals(coupon.getText()));
        assertEquals("$27.8", total.getText().toString());

        RadioGroup shipping = (RadioGroup) reviewView(review, R.id.fragment_review_payment_radiogroup);
        // Switching to express recomputes the total with the coupon still applied: 24.00 + 1.20 +
        // 15.00 - 2.40 = 37.80.
        shipping.getChildAt(1).performClick();
        // express 15.00 instead of 5.00, discount 2.40 taken off
        assertEquals("$37.8", total.getText().toString());

        // Cash on delivery goes straight to the confirmation screen, with no web view.
        placeOrder(a, review, 0);
        FragmentConfirmOrder confirm = waitTop(a, FragmentConfirmOrder.class);
        GetLanguageData.GetLanguage texts = texts(a);
        assertEquals(texts.getThankyou() + "\n" + texts.getOrderconfirm(), text(confirm, R.id.fragment_confirmation_thankyou));
        // The confirmation text holds the order id. The first run of six digits is taken as the id
        // and used for the server lookup.
        Matcher id = Pattern.compile("(\\d{6})").matcher(text(confirm, R.id.fragment_confirmation_order_id));
        assertTrue(id.find());
        // After the order is placed the cart badge is hidden, and the server's cart for this user
        // is checked below to be empty as well.
        assertEquals(View.GONE, a.mTextViewBadgeCart.getVisibility());

        // The server's record must carry every choice made on the review and payment screens:
        // payment method, express shipping, the upper-cased coupon and the line quantity of 6.
        JSONObject order = server("order/detail", "order_id", id.group(1), "userid", user(a).getQes_app_user_id()).getJSONObject("detail");
        assertEquals("Pending", order.getString("status"));
        assertEquals("cashondelivery", order.getString("payment_method"));
        assertEquals("express", order.getString("shipping_method"));
        assertEquals("SAVE10", order.getString("coupon_code"));
        assertEquals("6", order.getJSONArray("items").getJSONObject(0).getString("qty"));
        assertEquals(0, server("cart", "userid", user(a).getQes_app_user_id()).getJSONArray("details").length());

        // "continue shopping": a new home with its drawer
        confirm.getView().findViewById(R.id.fragment_confirmation_continue).performClick();
        // "Continue shopping" replaces the confirmation with a home fragment whose drawer
        // indicator is enabled.
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentHomeNewTheme_copy);
        assertTrue(a.drawerToggle.isDrawerIndicatorEnabled());
    }

    // Place order "1" with url -> payment web view -> the gateway page's paid page -> confirmation
    @Test
    public void onlinePaymentThroughWebviewConfirmsOrder() throws Exception {
        // The pen is added with its gift box and engraving, so the order line checked below
        // carries the chosen option ids.
        MainActivity a = newAccount();
        FragmentProductReview review = checkoutWithNewAddress(a, addToCartAndGoToCart(a, penInLargeGiftBox(a)));
        placeOrder(a, review, 1);
        String orderId = orderIdOfWebview(a);
        // Before the gateway reports payment, the order exists on the server as "Pending payment".
        assertEquals("Pending payment", orderStatus(a, orderId));
        // the order line keeps the option ids chosen on product details
        assertEquals("5022", server("order/detail", "order_id", orderId, "userid", user(a).getQes_app_user_id())
                .getJSONObject("detail").getJSONArray("items").getJSONObject(0).getString("attributeid_string"));

        // the person taps "Pay now" on the page; the web view then finishes loading the paid page
        Matcher link = Pattern.compile("href=\"([^\"]*/done)\"").matcher(get(AppHarness.serverUrl() + "pay/" + orderId));
        // Reads the gateway page for this order and follows its link ending in "/done" over HTTP,
        // as a tap on "Pay now" would. The web view's onPageFinished is then called with that URL
        // to tell the app the paid page loaded.
        assertTrue(link.find());
        get(link.group(1));
        // Still the payment web view fragment on top, because nothing has navigated away yet.
        FragmentPaymentWebview pay = (FragmentPaymentWebview) AppHarness.top(a);
        WebView web = (WebView) pay.getView().findViewById(R.id.fragment_payment_webview_webview);
        shadowOf(web).getWebViewClient().onPageFinished(web, link.group(1));

        FragmentConfirmOrder confirm = waitTop(a, FragmentConfirmOrder.class);
        // A paid online order shows only the thank-you text, not the "order confirmed" line of the
        // cash test, with the payment-success string below it.
        assertEquals(texts(a).getThankyou(), text(confirm, R.id.fragment_confirmation_thankyou));
        assertEquals(a.getString(R.string.cart_payment_success), text(confirm, R.id.fragment_confirmation_email));
        assertTrue(text(confirm, R.id.fragment_confirmation_order_id).contains(orderId));
        // The server moves the order to "Processing" once the done link has been loaded.
        assertEquals("Processing", orderStatus(a, orderId));
    }

    // Back on the payment web view cancels the unpaid order; a cancelled page ends in a failed confirmation
    @Test
    public void leavingOrCancellingThePaymentCancelsTheOrder() throws Exception {
        // Two online orders are made in turn: the first is left with Back, the second through the
        // gateway's cancel link.
        MainActivity a = newAccount();
        FragmentProductReview review = checkoutWithNewAddress(a, addToCartAndGoToCart(a, "towel", "Tea towel"));
        placeOrder(a, review, 1);
        String first = orderIdOfWebview(a);
        Tags.FINAL_ORDER_ID = "final_order_id";
        // Back on the web view shows the payment-cancel snackbar and returns to the payment
        // screen. The order is then polled until its server status becomes "Canceled".
        a.onBackPressed();
        snackbarShown(a, a.getString(R.string.paypal_payment_cancel));
        waitTop(a, FragmentPaymentFinal.class);
        AppHarness.waitFor(() -> {
            try {
                // server() throws checked exceptions, so they are rethrown unchecked inside the
                // waitFor condition.
                return "Canceled".equals(orderStatus(a, first));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // placed again from the payment screen; the gateway's own cancel link ends unpaid
        FragmentPaymentFinal payment = (FragmentPaymentFinal) AppHarness.top(a);
        pastClickGuard();
        // Placing again from the same payment screen opens a new web view fragment. The wait
        // requires a fragment other than the old one, so the second order id is read from the new
        // page.
        payment.getView().findViewById(R.id.fragment_payment_final_textview_place_order).performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentPaymentWebview && AppHarness.top(a) != payment);
        String second = orderIdOfWebview(a);
        FragmentPaymentWebview pay = (FragmentPaymentWebview) AppHarness.top(a);
        WebView web = (WebView) pay.getView().findViewById(R.id.fragment_payment_webview_webview);
        get(AppHarness.serverUrl() + "pay/" + second + "/cancel");
        shadowOf(web).getWebViewClient().onPageFinished(web, AppHarness.serverUrl() + "pay/" + second + "/cancel");
        FragmentConfirmOrder confirm = waitTop(a, FragmentConfirmOrder.class);
        assertEquals(a.getString(R.string.cart_payment_failed), text(confirm, R.id.fragment_confirmation_thankyou));
        assertEquals("Canceled", orderStatus(a, second));
    }

    // Cart icon; quantity limits; Back sends the changed quantity; remove empties the cart
    @Test
    public void cartQuantityLimitsBackSyncAndRemove() throws Exception {
        // This test opens the cart through the toolbar icon rather than the product button, after
        // the badge shows 1.
        MainActivity a = newAccount();
        FragmentProductDetails details = openProduct(a, "teapot", "Teapot");
        details.mTextViewAddToCart.performClick();
        AppHarness.waitFor(() -> "1".contentEquals(a.mTextViewBadgeCart.getText()));

        a.mImageViewCart.performClick();
        FragmentCart cart = waitCartLines(a, 1);
        GetLanguageData.GetLanguage texts = texts(a);
        View line = row(cart, R.id.fragment_cart_listview, 0);
        // At quantity 1 "minus" shows the minimum-order snackbar, with %1$s filled with 1. Four
        // "plus" taps reach 5, and a fifth shows the maximum message with %1$s as 5.
        line.findViewById(R.id.row_cart_item_textview_minus).performClick();
        snackbarShown(a, texts.getStrminimumorder().replace("%1$s", "1"));
        for (int i = 0; i < 4; i++) {
            line.findViewById(R.id.row_cart_item_textview_plus).performClick();
        }
        line.findViewById(R.id.row_cart_item_textview_plus).performClick();
        snackbarShown(a, texts.getStrmaximumorder().replace("%1$s", "5"));
        // One "minus" from 5 leaves 4, so the total is 4 x 30.00 = $120.
        line.findViewById(R.id.row_cart_item_textview_minus).performClick();
        assertEquals("$120", text(cart, R.id.fragment_cart_textview_total));

        // Quantity changes stay local until the cart is left. Back returns to the product page,
        // and the server's single cart line is then polled until its qty is "4".
        a.onBackPressed();
        waitTop(a, FragmentProductDetails.class);
        AppHarness.waitFor(() -> {
            try {
                JSONArray lines = server("cart", "userid", user(a).getQes_app_user_id()).getJSONArray("details");
                return lines.length() == 1 && "4".equals(lines.getJSONObject(0).getString("qty"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Reopening the cart shows the synced quantity. Removing the only line empties the list,
        // shows the no-data text, hides the badge and clears the server's cart.
        a.mImageViewCart.performClick();
        FragmentCart again = waitCartLines(a, 1);
        assertEquals("4", ((TextView) row(again, R.id.fragment_cart_listview, 0).findViewById(R.id.row_cart_item_textview_qty)).getText().toString());
        row(again, R.id.fragment_cart_listview, 0).findViewById(R.id.row_cart_item_imageview_remove).performClick();
        waitCartLines(a, 0);
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.fragment_cart_textview_no_data).getVisibility());
        assertEquals(View.GONE, a.mTextViewBadgeCart.getVisibility());
        assertEquals(0, server("cart", "userid", user(a).getQes_app_user_id()).getJSONArray("details").length());
    }

    // a raised quantity that the stock no longer allows at checkout: the server's message, the
    // cart shows the server's quantity again and the next checkout goes on to the review
    @Test
    public void checkoutRefusedQuantityIsNotSentAgain() throws Exception {
        // This test uses the existing demo account in a store set up by AppHarness.storeWith(),
        // not a new account.
        MainActivity a = AppHarness.launchAt(AppHarness.storeWith());
        AppHarness.loginAs(a, "demo@demo.test", "demo123");
        FragmentCart cart = addToCartAndGoToCart(a, "teapot", "Teapot");
        View line = row(cart, R.id.fragment_cart_listview, 0);
        // Three "plus" taps raise the local quantity from 1 to 4; the server still holds 1 until
        // checkout sends the new value.
        for (int i = 0; i < 3; i++) {
            line.findViewById(R.id.row_cart_item_textview_plus).performClick();
        }
        // another customer's order takes 5 of the 8 teapots
        String other = server("user/guest", "device_id", "another phone").getString("qes_app_user_id");
        // A guest user made on the server places a cash order for 5 of product 102, which leaves 3
        // in stock.
        server("order/place", "userid", other, "payment_method", "cashondelivery",
                "products", new JSONArray().put(new JSONObject().put("productid", "102").put("qty", "5")));
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        // Checkout with 4 is refused with the server's stock message, and the cart line returns to
        // the server's quantity of 1. The second checkout therefore sends 1, not 4, and reaches
        // the review screen.
        snackbarShown(a, "Only 3 of Teapot left in stock");
        AppHarness.waitFor(() -> "1".contentEquals(((TextView) row(cart, R.id.fragment_cart_listview, 0).findViewById(R.id.row_cart_item_textview_qty)).getText()));
        pastClickGuard();
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        waitTop(a, FragmentProductReview.class);
    }

    // checkout as a guest -> the login screen, which will come back to the cart
    @Test
    public void guestCheckoutGoesToLogin() {
        // A guest session still keeps a cart, shown by the badge, but checkout opens the login
        // screen instead of the review.
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAsGuest(a);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        FragmentProductDetails details = openProduct(a, "towel", "Tea towel");
        details.mTextViewAddToCart.performClick();
        AppHarness.waitFor(() -> a.mTextViewBadgeCart.getVisibility() == View.VISIBLE);
        a.mImageViewCart.performClick();
        FragmentCart cart = waitTop(a, FragmentCart.class);
        ListView list = (ListView) cart.getView().findViewById(R.id.fragment_cart_listview);
        AppHarness.waitFor(() -> list.getAdapter().getCount() > 0);
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // The login screen's arguments carry the cart tag under GUEST_INTENT and its inner flag is
        // set. Back from it returns to the cart.
        assertEquals(Tags.TAG_FRAGMENT_CART, login.getArguments().getString(Tags.GUEST_INTENT));
        assertTrue(login.getInnerFlag());
        a.onBackPressed();
        waitTop(a, FragmentCart.class);
    }

    // Wishlist lists the saved products; move to cart; remove
    @Test
    public void wishlistMovesToCartAndRemoves() throws Exception {
        MainActivity a = newAccount();
        // Each product is saved to the wishlist from its page. The loop waits for the server's
        // wishlist to contain the product's name before moving to the next product.
        for (String[] product : new String[][]{{"mug", "Mug"}, {"teapot", "Teapot"}, {"towel", "Tea towel"}}) {
            FragmentProductDetails details = openProduct(a, product[0], product[1]);
            details.mLinearLayoutWishlist.performClick();
            AppHarness.waitFor(() -> {
                try {
                    return server("wishlist", "userid", user(a).getQes_app_user_id()).getJSONArray("details").toString().contains(product[1]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
        // an item removed from the wishlist elsewhere leaves the local table (the badge) too
        server("wishlist/delete", "userid", user(a).getQes_app_user_id(), "productid", "108");
        // options chosen on another product's page don't go with a wishlist item
        penInLargeGiftBox(a);
        // After Back from the pen page, the wishlist is opened from the left menu.
        a.onBackPressed();
        a.mLinearLayoutWishListLeftMenu.performClick();
        FragmentWishList wishlist = waitTop(a, FragmentWishList.class);
        ListView list = (ListView) wishlist.getView().findViewById(R.id.fragment_wish_list_listview);
        // Two rows remain after the server-side delete of product 108, and the local table agrees:
        // getWishListCount returns 2, so the app dropped the removed item locally too.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, new DBService().getWishListCount(a));
        assertEquals("Mug", ((TextView) row(wishlist, R.id.fragment_wish_list_listview, 0).findViewById(R.id.row_wish_list_textview_name)).getText().toString());

        // "Move to cart" on the Mug row takes it off the wishlist, leaving Teapot first, and puts
        // it in the cart with badge 1. Its empty custom_option array shows the pen's chosen
        // options were not attached to it.
        row(wishlist, R.id.fragment_wish_list_listview, 0).findViewById(R.id.row_wish_list_textview_move_to_cart).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Teapot", ((TextView) row(wishlist, R.id.fragment_wish_list_listview, 0).findViewById(R.id.row_wish_list_textview_name)).getText().toString());
        assertEquals("1", a.mTextViewBadgeCart.getText().toString());
        JSONObject mug = server("cart", "userid", user(a).getQes_app_user_id()).getJSONArray("details").getJSONObject(0);
        assertEquals("Mug", mug.getString("name"));
        assertEquals(0, mug.getJSONArray("custom_option").length());

        // Removing the last row empties both the list, which then shows the no-data text, and the
        // server's wishlist.
        row(wishlist, R.id.fragment_wish_list_listview, 0).findViewById(R.id.row_wish_list_imageview_remove).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, wishlist.getView().findViewById(R.id.fragment_wish_list_textview_no_data).getVisibility());
        assertEquals(0, server("wishlist", "userid", user(a).getQes_app_user_id()).getJSONArray("details").length());
    }

    // "Change" -> saved addresses; add a second one, edit the first, select it back
    @Test
    public void changeAddressAddsEditsAndSelects() {
        MainActivity a = newAccount();
        FragmentProductReview review = checkoutWithNewAddress(a, addToCartAndGoToCart(a, "towel", "Tea towel"));

        // With an address already saved, the same header link opens the saved-address list. A new
        // address added there becomes the review's selected address, so the name changes to "Bob
        // Lee".
        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        FragmentChangeAddress change = waitTop(a, FragmentChangeAddress.class);
        change.getView().findViewById(R.id.fragment_change_address_textview_add).performClick();
        saveAddress(a, "Bob", "York");
        waitTop(a, FragmentProductReview.class);
        TextView name = (TextView) reviewView(review, R.id.fragment_review_textview_name);
        AppHarness.waitFor(() -> "Bob Lee".contentEquals(name.getText()));

        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        change = waitTop(a, FragmentChangeAddress.class);
        ListView list = (ListView) change.getView().findViewById(R.id.fragment_change_address_listview);
        AppHarness.waitFor(() -> list.getAdapter().getCount() >= 2);
        View ann = null;
        // Finds Ann's row by its name instead of by position, since the order of saved addresses
        // is not assumed. The edit form opens prefilled with the saved city, Leeds.
        for (int i = 0; i < list.getAdapter().getCount() && ann == null; i++) {
            View row = row(change, R.id.fragment_change_address_listview, i);
            if ("Ann Lee".contentEquals(((TextView) row.findViewById(R.id.row_address_textview_name)).getText())) {
                ann = row;
            }
        }
        ann.findViewById(R.id.row_address_textview_edit).performClick();
        FragmentAddAddress form = waitTop(a, FragmentAddAddress.class);
        assertEquals("Leeds", text(form, R.id.fragment_add_address_temp_edittext_city));
        type(form, R.id.fragment_add_address_temp_edittext_city, "Bath");
        form.mTextViewSave.performClick();

        // Saving an edit returns to the address list, not the review. The edited row is found by
        // "Bath" in its address text, and tapping it selects it for the review.
        FragmentChangeAddress back = waitTop(a, FragmentChangeAddress.class);
        View bath = null;
        for (int i = 0; i < list.getAdapter().getCount() && bath == null; i++) {
            View row = row(back, R.id.fragment_change_address_listview, i);
            if (((TextView) row.findViewById(R.id.row_address_textview_address)).getText().toString().contains("Bath")) {
                bath = row;
            }
        }
        bath.performClick();
        waitTop(a, FragmentProductReview.class);
        AppHarness.waitFor(() -> "Ann Lee".contentEquals(name.getText()));
        assertTrue(((TextView) reviewView(review, R.id.fragment_review_textview_country)).getText().toString().contains("Bath"));

        // a second checkout's review selects the first address without storing a copy of it
        a.onBackPressed();
        FragmentCart cart = waitTop(a, FragmentCart.class);
        pastClickGuard();
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentProductReview && AppHarness.top(a) != review);
        reviewView(AppHarness.top(a), R.id.fragment_review_textview_add_address).performClick();
        FragmentChangeAddress third = waitTop(a, FragmentChangeAddress.class);
        assertEquals(2, ((ListView) third.getView().findViewById(R.id.fragment_change_address_listview)).getAdapter().getCount());
    }

    // Part of a hidden coupon's code is refused, the whole code applies it, then cleared; an address added from "Change"; a country with
    // states; address checks; proceed to pay gets status "0" (no delivery to the country); address edit mode with the states loaded
    @Test
    public void hiddenCouponAddressChecksAndCountryNotDelivered() {
        MainActivity a = newAccount();
        FragmentProductReview review = checkoutWithNewAddress(a, addToCartAndGoToCart(a, "towel", "Tea towel"));
        TextView total = (TextView) review.getView().findViewById(R.id.fragment_review_textview_grand_total);
        // Tea towel at quantity 1: 4.00 + 0.20 tax + 5.00 delivery = $9.20.
        AppHarness.waitFor(() -> "$9.2".contentEquals(total.getText()));
        // A prefix of the hidden code, "welc", is refused with the upper-cased code in the
        // message. The full "welcome" is then accepted and takes 0.60 off, giving $8.60.
        type(review, R.id.fragment_review_edittext_promocode, "welc");
        review.getView().findViewById(R.id.fragment_review_textview_apply).performClick();
        TextView coupon = (TextView) reviewView(review, R.id.fragment_review_textview_promocode_detail);
        AppHarness.waitFor(() -> "The coupon code WELC is not valid".contentEquals(coupon.getText()));
        type(review, R.id.fragment_review_edittext_promocode, "welcome");
        AppHarness.pastClickGuard();
        review.getView().findViewById(R.id.fragment_review_textview_apply).performClick();
        AppHarness.waitFor(() -> "Coupon WELCOME applied".contentEquals(coupon.getText()));
        assertEquals("$8.6", total.getText().toString());
        // Deleting the code restores $9.20 and hides the coupon detail text.
        review.getView().findViewById(R.id.fragment_review_imageview_delete_code).performClick();
        AppHarness.waitFor(() -> "$9.2".contentEquals(total.getText()));
        assertEquals(View.GONE, coupon.getVisibility());

        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        waitTop(a, FragmentChangeAddress.class).getView().findViewById(R.id.fragment_change_address_textview_add).performClick();
        FragmentAddAddress form = waitTop(a, FragmentAddAddress.class);
        GetLanguageData.GetLanguage texts = texts(a);
        type(form, R.id.fragment_add_address_temp_edittext_first_name, "Ravi");
        type(form, R.id.fragment_add_address_temp_edittext_last_name, "Rao");
        type(form, R.id.fragment_add_address_temp_edittext_mobile, "98200");
        type(form, R.id.fragment_add_address_temp_edittext_address_line_one, "2 MG Road");
        type(form, R.id.fragment_add_address_temp_edittext_city, "Pune");
        type(form, R.id.fragment_add_address_temp_edittext_zipcode, "41");
        form.getView().findViewById(R.id.fragment_add_address_temp_textview_country).performClick();
        choose("India");
        AppHarness.waitFor(() -> form.getView().findViewById(R.id.fragment_add_address_temp_input_layout_state).getVisibility() == View.VISIBLE);
        // Each save attempt fails on the first check it hits, in this order: mandatory fields
        // (state still empty), mobile number ("98200"), then zip code ("41"). Each fix is followed
        // by pastClickGuard before tapping save again.
        form.mTextViewSave.performClick();
        snackbarShown(a, texts.getFillallmandatoryfields());
        form.getView().findViewById(R.id.fragment_add_address_temp_edittext_state).performClick();
        choose("Maharashtra");
        pastClickGuard();
        form.mTextViewSave.performClick();
        snackbarShown(a, texts.getEntervalidmobilenumber());
        type(form, R.id.fragment_add_address_temp_edittext_mobile, "9820012345");
        pastClickGuard();
        form.mTextViewSave.performClick();
        snackbarShown(a, texts.getEntervalidzipcode());
        type(form, R.id.fragment_add_address_temp_edittext_zipcode, "411001");
        pastClickGuard();
        form.mTextViewSave.performClick();

        // The address saves, but the server does not deliver to India. The review shows the new
        // name, hides the shipping radio block and shows the refusal snackbar.
        waitTop(a, FragmentProductReview.class);
        String refused = "Sorry, we do not deliver to India";
        snackbarShown(a, refused);
        assertEquals("Ravi Rao", ((TextView) reviewView(review, R.id.fragment_review_textview_name)).getText().toString());
        assertEquals(View.GONE, reviewView(review, R.id.fragment_review_linear_radiobutton).getVisibility());
        // Waits for the first refusal snackbar to go away, so the check after "proceed" can only
        // pass on a newly shown snackbar. The review stays on top.
        AppHarness.waitFor(() -> !snackbar(a.getWindow().getDecorView(), refused));
        review.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        snackbarShown(a, refused);
        assertTrue(AppHarness.top(a) instanceof FragmentProductReview);

        pastClickGuard();
        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        FragmentChangeAddress change = waitTop(a, FragmentChangeAddress.class);
        ListView list = (ListView) change.getView().findViewById(R.id.fragment_change_address_listview);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the India address added second. Edit mode opens with the saved state filled in.
        row(change, R.id.fragment_change_address_listview, 1).findViewById(R.id.row_address_textview_edit).performClick();
        FragmentAddAddress edit = waitTop(a, FragmentAddAddress.class);
        assertEquals("Maharashtra", text(edit, R.id.fragment_add_address_temp_edittext_state));
        // the states of the address's country load behind a progress dialog
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TransparentProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        edit.getView().findViewById(R.id.fragment_add_address_temp_edittext_state).performClick();
        choose("Karnataka");
        edit.mTextViewSave.performClick();
        waitTop(a, FragmentChangeAddress.class);
        // The saved row's address text combines country, the new state and city-zip.
        AppHarness.waitFor(() -> ((TextView) row(change, R.id.fragment_change_address_listview, 1)
                .findViewById(R.id.row_address_textview_address)).getText().toString().contains("India, Karnataka, Pune-411001"));
    }

    // the store lets the customer choose: a pickup-only product has no shipping for home delivery;
    // store pickup instead: totals, coupon and clear, shipping, proceed; COD; continue shopping
    @Test
    public void pickupOnlyProductIsCollectedFromTheStore() throws Exception {
        MainActivity a = newAccount();
        FragmentCart cart = addToCartAndGoToCart(a, "hoodie", "Hoodie");
        // The cart shows a delivery-type radio group for this product. Home delivery is tried
        // first with a new address.
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.fragment_cart_radiogroup_delivery).getVisibility());
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        FragmentProductReview review = waitTop(a, FragmentProductReview.class);
        reviewView(review, R.id.fragment_review_textview_add_address).performClick();
        saveAddress(a, "Ann", "Leeds");
        waitTop(a, FragmentProductReview.class);
        String noShipping = "* Hoodie can only be picked up at the store";
        TextView message = (TextView) review.getView().findViewById(R.id.fragment_review_textview_shipping_message);
        // With home delivery, the review shows the pickup-only message for the hoodie, and
        // "proceed" repeats it as a snackbar and stays on the review.
        AppHarness.waitFor(() -> noShipping.contentEquals(message.getText()));
        review.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        snackbarShown(a, noShipping);
        assertTrue(AppHarness.top(a) instanceof FragmentProductReview);

        a.onBackPressed();
        cart = waitCartLines(a, 1);
        // Back to the cart, choose store pickup, then check out. A pickup review opens, with the
        // store's name in place of a customer address.
        cart.getView().findViewById(R.id.fragment_cart_radio_pickup).performClick();
        pastClickGuard();
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        FragmentProductReviewPickup pickup = waitTop(a, FragmentProductReviewPickup.class);
        assertEquals("Demo Store Downtown", ((TextView) reviewView(pickup, R.id.fragment_review_textview_name)).getText().toString());
        RadioGroup shipping = (RadioGroup) reviewView(pickup, R.id.fragment_review_payment_radiogroup);
        AppHarness.waitFor(() -> shipping.getChildCount() == 2);
        TextView total = (TextView) pickup.getView().findViewById(R.id.fragment_review_textview_grand_total);
        // 40.00 + 5 % tax + standard delivery 5.00
        AppHarness.waitFor(() -> "$47".contentEquals(total.getText()));
        ListView lines = (ListView) pickup.getView().findViewById(R.id.fragment_review_listview);
        // Adapter position 0 is the list header, so position 1 is the first order line, showing
        // quantity 1.
        assertNotNull(AppHarness.findText(lines.getAdapter().getView(1, null, lines), "Qty: 1"));
        type(pickup, R.id.fragment_review_edittext_promocode, "save10");
        pickup.getView().findViewById(R.id.fragment_review_textview_apply).performClick();
        TextView coupon = (TextView) reviewView(pickup, R.id.fragment_review_textview_promocode_detail);
        AppHarness.waitFor(() -> "Coupon SAVE10 applied".contentEquals(coupon.getText()));
        assertEquals("$43", total.getText().toString());
        pickup.getView().findViewById(R.id.fragment_review_imageview_delete_code).performClick();
        AppHarness.waitFor(() -> "$47".contentEquals(total.getText()));
        shipping.getChildAt(1).performClick();
        assertEquals("$57", total.getText().toString());

        pickup.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        FragmentPaymentFinal payment = waitTop(a, FragmentPaymentFinal.class);
        // cash on delivery costs 2.00 more
        assertEquals("$59", text(payment, R.id.fragment_payment_final_textview_grand_total));
        payment.getView().findViewById(R.id.fragment_payment_final_textview_place_order).performClick();
        FragmentConfirmOrder confirm = waitTop(a, FragmentConfirmOrder.class);
        Matcher id = Pattern.compile("(\\d{6})").matcher(text(confirm, R.id.fragment_confirmation_order_id));
        assertTrue(id.find());
        JSONObject order = server("order/detail", "order_id", id.group(1), "userid", user(a).getQes_app_user_id()).getJSONObject("detail");
        // The order is shipped to the store's street, not to the customer's saved "1 High St",
        // with express shipping and the payment surcharge included in grandtotal.
        assertEquals("1 Main St", order.getJSONObject("shipping_address").getString("street"));
        assertEquals("express", order.getString("shipping_method"));
        assertEquals("59.00", order.getString("grandtotal"));

        confirm.getView().findViewById(R.id.fragment_confirmation_continue).performClick();
        waitTop(a, FragmentHomeNewTheme_copy.class);
        // Continue shopping clears the fragment back stack, and a rating dialog is shown over the
        // new home.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a.getString(R.string.rate_dialog_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // A payment method's extra price; place order "7": sold out meanwhile -> back to the cart;
    // place order "5": the account was blocked meanwhile -> forced logout to home
    @Test
    public void paymentExtraPriceSoldOutAndBlockedAccount() throws Exception {
        MainActivity a = newAccount();
        FragmentCart cart = addToCartAndGoToCart(a, "teapot", "Teapot");
        // Four "plus" taps give 5 teapots: 5 x 30.00 + 7.50 tax = 157.50, with standard delivery
        // free because the subtotal is over 100.00.
        for (int i = 0; i < 4; i++) {
            row(cart, R.id.fragment_cart_listview, 0).findViewById(R.id.row_cart_item_textview_plus).performClick();
        }
        FragmentProductReview review = checkoutWithNewAddress(a, cart);
        TextView total = (TextView) review.getView().findViewById(R.id.fragment_review_textview_grand_total);
        // 5 x 30.00 + 5 % tax, free standard delivery over 100.00
        AppHarness.waitFor(() -> "$157.5".contentEquals(total.getText()));
        review.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        FragmentPaymentFinal payment = waitTop(a, FragmentPaymentFinal.class);
        RadioGroup methods = (RadioGroup) payment.getView().findViewById(R.id.fragment_payment_final_radiogroup);
        // Cash on delivery adds 2.00 (159.50). Selecting "Pay online" drops it back to 157.50, and
        // cash is selected again before placing the order.
        assertEquals("Cash on delivery (+ $2)", ((TextView) methods.getChildAt(0)).getText().toString());
        assertEquals("Pay online", ((TextView) methods.getChildAt(1)).getText().toString());
        assertEquals("$159.5", text(payment, R.id.fragment_payment_final_textview_grand_total));
        methods.getChildAt(1).performClick();
        assertEquals("$157.5", text(payment, R.id.fragment_payment_final_textview_grand_total));
        methods.getChildAt(0).performClick();

        // another customer buys all but 4 of the teapots left; their unpaid order is cancelled afterwards
        int stock = Integer.parseInt(server("cart", "userid", user(a).getQes_app_user_id()).getJSONArray("details")
                .getJSONObject(0).getString("available_stock"));
        // Reads the stock from this user's cart line, then has user "1" order all but 4 of it
        // online. The cart's 5 no longer fit when the order is placed.
        JSONObject other = server("order/place", "userid", "1", "payment_method", "ccavenue",
                "products", new JSONArray().put(new JSONObject().put("productid", "102").put("qty", stock - 4)));
        // The other order is cancelled in finally, so its stock is returned even if the sold-out
        // checks fail.
        try {
            assertEquals("1", other.getString("status"));
            payment.getView().findViewById(R.id.fragment_payment_final_textview_place_order).performClick();
            // The refused order shows the stock message and returns to the cart, still with one
            // line.
            snackbarShown(a, "Only 4 of Teapot left in stock");
            cart = waitCartLines(a, 1);
        } finally {
            server("order/cancel", "order_id", other.getString("order_id"), "userid", "1");
        }

        pastClickGuard();
        cart.getView().findViewById(R.id.fragment_cart_textview_checkout).performClick();
        review = waitTop(a, FragmentProductReview.class);
        TextView again = (TextView) review.getView().findViewById(R.id.fragment_review_textview_grand_total);
        AppHarness.waitFor(() -> "$157.5".contentEquals(again.getText()));
        // the session now belongs to an account the store has blocked
        new PostParseGet(a).setUserDataObj(a, new JSONObject()
                .put("data", new JSONObject().put("user", new JSONObject().put("qes_app_user_id", "2")
                        .put("app_user_email", "blocked@demo.test").put("app_user_firstname", "Bo").put("is_active", "1"))));
        pastClickGuard();
        review.getView().findViewById(R.id.fragment_review_textview_proceed).performClick();
        payment = waitTop(a, FragmentPaymentFinal.class);
        payment.getView().findViewById(R.id.fragment_payment_final_textview_place_order).performClick();
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialogSingleButton
                && findShownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your account is not active") != null);
        // Tapping OK forces a logout to home. The stored user then has is_active "2" and an empty
        // e-mail address.
        findShownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts(a).getOk()).performClick();
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals("2", user(a).getIs_active());
        assertEquals("", user(a).getApp_user_email());
    }
}
