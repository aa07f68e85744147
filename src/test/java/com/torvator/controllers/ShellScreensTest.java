package com.torvator.controllers;

import static com.torvator.AppHarness.clickRow;
import static com.torvator.AppHarness.findText;
import static com.torvator.AppHarness.launch;
import static com.torvator.AppHarness.loginAsGuest;
import static com.torvator.AppHarness.texts;
import static com.torvator.AppHarness.top;
import static com.torvator.AppHarness.user;
import static com.torvator.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.SweetAlertDialog;
import com.torvator.comman.utils.Tags;
import com.torvator.views.FragmentCart;
import com.torvator.views.FragmentCategoryList;
import com.torvator.views.FragmentConfirmOrder;
import com.torvator.views.FragmentHome;
import com.torvator.views.FragmentHomeNewTheme_copy;
import com.torvator.views.FragmentLoginScreen;
import com.torvator.views.FragmentMenu;
import com.torvator.views.FragmentNotification;
import com.torvator.views.FragmentPaymentWebview;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentProductListing;
import com.torvator.views.FragmentSearchScreen;
import com.torvator.views.FragmentUpdateProfile;
import com.torvator.views.FragmentWishList;
import com.torvator.vos.ProductDetailVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/** The launcher chain, MainActivity's frame and the home screens, run from the app's start (the theme home's own jobs: views/HomeScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    @After
    public void finishWork() {
        AppHarness.finishWork();
    }

    private static Dialog sellerDialog(String code) {
        AppHarness.serverUrl();
        Robolectric.buildActivity(SupplierIDScreen.class).setup();
        Dialog dialog = AppHarness.sellerDialog();
        ((RadioButton) dialog.findViewById(R.id.sellerid_dialog_radio_local)).setText(AppHarness.serverUrl());
        ((EditText) dialog.findViewById(R.id.sellerid_dialog_edittext_email)).setText(code);
        return dialog;
    }

    private static void withText(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the view and waits for a new message bar with the text, the home staying on top. */
    private static void tapWarns(MainActivity main, View view, String text) {
        List<View> before = new ArrayList<>();
        withText(main.getWindow().getDecorView(), text, before);
        view.performClick();
        waitFor(() -> {
            List<View> now = new ArrayList<>();
            withText(main.getWindow().getDecorView(), text, now);
            now.removeAll(before);
            return !now.isEmpty();
        });
        assertTrue(top(main) instanceof FragmentHomeNewTheme_copy);
    }

    private static void waitShown(MainActivity main, String text) {
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(text));
    }

    /** Waits for the exit question and answers it with the button of the given text. */
    private static void answerExitDialog(MainActivity main, int answer) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(main.getString(R.string.msg_exit_app)));
        findText(dialog, main.getString(answer)).performClick();
    }

    /** Home -> a product of the "Best sellers" card -> its details, loaded. */
    private static FragmentProductDetails openTeapot(MainActivity main) {
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy && findText(top(main).getView(), "Teapot") != null);
        clickRow(findText(top(main).getView(), "Teapot"));
        waitFor(() -> top(main) instanceof FragmentProductDetails);
        FragmentProductDetails details = (FragmentProductDetails) top(main);
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith("Teapot"));
        return details;
    }

    // Seller code of digits, splash, intro and "Get started": the code becomes the supplier id, the URLs follow the radio
    // button, the splash keeps the store's settings, the intro leads to MainActivity, and a new
    // user lands on the login screen with the guest button.
    @Test
    public void digitCodeRunsSplashAndIntroToLogin() {
        MainActivity main = launch("1");
        assertEquals("1", Tags.SUPPLIER_ID);
        assertEquals(AppHarness.serverUrl() + "api/", AllURL.NEW_CRM1_URL);
        assertEquals(AppHarness.serverUrl() + "api/app/version", AllURL.GET_VERSION_URL);
        assertTrue(main.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("hasLoggedIn", false));
        assertEquals("2", main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, 0).getString(Tags.THEME, ""));
        assertTrue(top(main) instanceof FragmentLoginScreen);
        assertEquals(View.VISIBLE, ((FragmentLoginScreen) top(main)).mTextViewLoginGuest.getVisibility());
    }

    // Splash: the intro is shown on the first run only.
    @Test
    public void splashShowsIntroOnlyOnFirstRun() {
        MainActivity main = launch("1");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the splash starts counts below
        }
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // intro walkthrough: the introduction's "Get started" shows on its last page only.
    @Test
    public void introShowsGetStartedOnLastPage() {
        IntroductionScreen intro = Robolectric.buildActivity(IntroductionScreen.class).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.fragment_intro_pager);
        View start = intro.findViewById(R.id.fragment_intro_button_skip);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    // Seller code lookup: a known code is resolved by the server and kept; an unknown one reopens
    // the dialog with the server's message and is not kept; a blank one only shows a toast.
    @Test
    public void sellerCodeLookupAndItsErrors() {
        Dialog dialog = sellerDialog("DEMO");
        dialog.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> "1".equals(app.getSharedPreferences("savedsellerid", 0).getString("newdsellerid", "")));
        assertEquals("1", Tags.SUPPLIER_ID);
        assertEquals("DEMO", app.getSharedPreferences("savesellerid", 0).getString("newsellerid", ""));
        // the same files as a numeric code's, in the app's own folder
        assertTrue(new File(app.getFilesDir(), "Recently " + app.getString(R.string.app_name)).exists());

        Dialog unknown = sellerDialog("NOPE");
        unknown.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        // the progress dialog comes first; then a new seller dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != unknown && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sellerid_dialog_textview_go) != null);
        assertEquals("DEMO", app.getSharedPreferences("savesellerid", 0).getString("newsellerid", ""));

        Dialog blank = sellerDialog("  ");
        blank.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        assertEquals("Please Enter Code", ShadowToast.getTextOfLatestToast());
        assertTrue(blank.isShowing());
    }

    // load home sections + guest account: a guest gets the theme home filled from the store's home sections.
    @Test
    public void guestSeesHomeSectionsFromServer() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        assertTrue(top(main) instanceof FragmentHomeNewTheme_copy);
        waitFor(() -> texts(top(main).getView()).contains("Best sellers"));
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
    }

    // home icon with app theme "1": the home icon opens FragmentHome, which draws the store's sections;
    // a product tap opens its details.
    @Test
    public void homeIconOpensClassicHomeForThemeOne() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
        Tags.AppTheme = "1";
        try {
            main.mImageViewHome.performClick();
            waitFor(() -> top(main) instanceof FragmentHome);
            waitFor(() -> texts(top(main).getView()).contains("Best sellers"));
            assertTrue(texts(top(main).getView()).contains("Teapot"));
            // A tap on a product of a section opens its details.
            ((View) findText(top(main).getView(), "Teapot").getParent().getParent()).performClick();
            waitFor(() -> top(main) instanceof FragmentProductDetails);
            assertEquals("102", top(main).getArguments().getString(Tags.Product_id));
        } finally {
            Tags.AppTheme = "2";
        }
    }

    // Search, notifications, cart, categories and the back arrow: the toolbar and drawer entries open their screens; the inner screens show
    // the back arrow, which goes back, while the homes and the categories keep the drawer.
    @Test
    public void toolbarAndDrawerEntriesOpenTheirScreens() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        assertEquals(View.GONE, main.mImageViewBack.getVisibility());
        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
        assertEquals(View.VISIBLE, main.mImageViewBack.getVisibility());
        // the home underneath resumes too; the pushed screen keeps its arrow
        AppHarness.controller(main).pause().resume();
        assertEquals(View.VISIBLE, main.mImageViewBack.getVisibility());
        main.mImageViewNotification.performClick();
        waitFor(() -> top(main) instanceof FragmentNotification);
        main.mImageViewCart.performClick();
        waitFor(() -> top(main) instanceof FragmentCart);
        assertEquals(View.VISIBLE, main.mImageViewBack.getVisibility());
        main.mImageViewBack.performClick();
        waitFor(() -> top(main) instanceof FragmentNotification);
        main.mLinearLayoutCategories.performClick();
        waitFor(() -> top(main) instanceof FragmentCategoryList);
        assertEquals(View.GONE, main.mImageViewBack.getVisibility());
    }

    // Back and the exit dialog: Back on the home asks to leave; confirming ends the activity.
    @Test
    public void backOnHomeAsksToExit() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        main.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog exit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) exit.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) buttons.getChildAt(1);
        row.getChildAt(1).performClick();
        assertTrue(main.isFinishing());
    }

    // Clear local data, cancel and re-open the seller dialog: "Clear" deletes the app's files but "lib" (folders are emptied, not removed),
    // Cancel goes on to the splash without a code, and the screen's button opens the dialog again.
    @Test
    public void sellerDialogClearCancelAndReopen() throws IOException {
        SupplierIDScreen screen = Robolectric.buildActivity(SupplierIDScreen.class).setup().get();
        Dialog dialog = AppHarness.sellerDialog();
        File data = screen.getCacheDir().getParentFile();
        File kept = new File(data, "lib/libkeep.so");
        File dropped = new File(data, "files/notes/old.txt");
        FileUtils.write(kept, "x");
        FileUtils.write(dropped, "x");
        dialog.findViewById(R.id.sellerid_dialog_textview_clear).performClick();
        assertTrue(kept.exists());
        assertFalse(dropped.exists());
        assertTrue(dropped.getParentFile().isDirectory());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.sellerid_dialog_textview_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ActivitySplashScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.enterApp).performClick();
        assertTrue(AppHarness.sellerDialog() != dialog);
    }

    // Social URL fetch, drawer social/about load, dynamic categories, about pages and social icons: the drawer shows the store's active top categories, the about row,
    // the store's pages and only the social links the store has (it has no LinkedIn page). A
    // category row opens its listing; the back arrow leaves it; the drawer's Home row
    // puts home on top without clearing the stack; the options-menu home only toasts.
    @Test
    public void drawerShowsStoreCategoriesPagesAndSocialLinks() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        waitFor(() -> main.mLinearLayoutAboutDynamic.getChildCount() == 3 && main.mLinearLayoutDynamic.getChildCount() == 3);
        assertEquals("Home\nClothing\nAcme\n", texts(main.mLinearLayoutDynamic));
        assertEquals("About us\nReturn policy\nContact\n", texts(main.mLinearLayoutAboutDynamic));
        assertEquals("About " + main.getString(R.string.app_name) + "\n", texts(main.mLinearLayoutAboutApp));
        assertEquals(View.VISIBLE, main.mLinearLayoutAboutApp.getVisibility());
        for (int id : new int[]{R.id.nav_header_test_imageview_youtube, R.id.nav_header_test_imageview_facebook,
                R.id.nav_header_test_imageview_google, R.id.nav_header_test_imageview_twitter,
                R.id.nav_header_test_imageview_instagram, R.id.nav_header_test_imageview_pinterest}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, main.findViewById(R.id.nav_header_test_imageview_linkedin).getVisibility());

        findText(main.mLinearLayoutDynamic, "Clothing").performClick();
        waitFor(() -> top(main) instanceof FragmentProductListing);
        assertEquals("4", top(main).getArguments().getString(Tags.CATEGORY_KEY));
        assertEquals(main.getString(R.string.drawer_today_deal), top(main).getArguments().getString(Tags.PRODUCT_NAME));
        main.mImageViewBack.performClick();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        findText(main.mLinearLayoutDynamic, "Clothing").performClick();
        waitFor(() -> top(main) instanceof FragmentProductListing);
        main.mLinearLayoutHomeDrawer.getChildAt(0).performClick();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        assertEquals("Yes", top(main).getArguments().getString("fromhome"));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("Click", ShadowToast.getTextOfLatestToast());
    }

    // Back with no user yet, feedback, broadcast receivers and My Orders for a guest: Back on the first login screen asks to
    // exit ("No" keeps the app); a guest's feedback entry only asks to log in, a guest gets no
    // notification badge, and My Orders opens the login screen "from the middle" with the
    // guest's id.
    @Test
    public void guestDrawerEntriesAskForLogin() {
        MainActivity main = launch("1");
        main.onBackPressed();
        answerExitDialog(main, R.string.no);
        assertFalse(main.isFinishing());
        assertTrue(top(main) instanceof FragmentLoginScreen);

        loginAsGuest(main);
        waitFor(() -> main.mLinearLayoutFeedback.getChildCount() > 0);
        main.mLinearLayoutFeedback.getChildAt(0).performClick();
        waitShown(main, main.getString(R.string.alert_feedback));
        assertTrue(top(main) instanceof FragmentHomeNewTheme_copy);

        main.sendBroadcast(new Intent(main.getString(R.string.notification_action))
                .putExtra(main.getString(R.string.notification_count), 5));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, main.mTextViewBadgeNotification.getVisibility());
        assertEquals("", main.mTextViewBadgeNotification.getText().toString());

        main.mLinearLayoutMyOrders.performClick();
        waitFor(() -> top(main) instanceof FragmentLoginScreen);
        FragmentLoginScreen login = (FragmentLoginScreen) top(main);
        assertTrue(login.getInnerFlag());
        assertEquals(user(main).getQes_app_user_id(), login.getArguments().getString(main.getString(R.string.app_name)));

        // broadcast receivers: a chat request from a guest opens the login screen from the middle as well
        main.onBackPressed();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        main.sendBroadcast(new Intent("com.tutorialspoint.CUSTOM_INTENT").putExtra("zopimlogin", "1"));
        waitFor(() -> top(main) instanceof FragmentLoginScreen);
        assertTrue(((FragmentLoginScreen) top(main)).getInnerFlag());
    }

    // Header email tap, broadcast receivers and Back (login) for a signed-in user: the header email opens the profile; the
    // notification broadcast sets the badge, the cart broadcast recounts the stored cart and a
    // chat request starts the chat; Back on a login screen opened from the middle just goes back,
    // on another one asks to exit.
    @Test
    public void signedInHeaderBadgesAndLoginBack() {
        MainActivity main = launch("1");
        AppHarness.loginAs(main, "demo@demo.test", "demo123");
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        assertEquals("demo@demo.test", main.mTextViewTitleEmail.getText().toString());
        main.mTextViewTitleEmail.performClick();
        waitFor(() -> top(main) instanceof FragmentUpdateProfile);
        main.onBackPressed();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);

        main.sendBroadcast(new Intent(main.getString(R.string.notification_action))
                .putExtra(main.getString(R.string.notification_count), 7));
        waitFor(() -> "7".contentEquals(main.mTextViewBadgeNotification.getText()));
        assertEquals(View.VISIBLE, main.mTextViewBadgeNotification.getVisibility());
        main.sendBroadcast(new Intent(main.getString(R.string.notification_action)));
        waitFor(() -> main.mTextViewBadgeNotification.getVisibility() == View.INVISIBLE);

        ProductDetailVO line = new ProductDetailVO();
        line.setMagentoId("105");
        line.setSupplierId(Tags.SUPPLIER_ID);
        line.setUid(user(main).getQes_app_user_id());
        line.setSelectedQuantity(2);
        new DBService().addOrUpdateSingleItemToCartDetail(main, line, "shell-test-" + System.nanoTime());
        int lines = new DBService().getTotalCartCount(main, Tags.SUPPLIER_ID, user(main).getQes_app_user_id());
        main.sendBroadcast(new Intent(main.getString(R.string.cart_count)));
        waitFor(() -> String.valueOf(lines).contentEquals(main.mTextViewBadgeCart.getText()));
        assertEquals(View.VISIBLE, main.mTextViewBadgeCart.getVisibility());

        // a signed-in user's chat request opens the live chat
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only the chat counts
        }
        main.sendBroadcast(new Intent("com.tutorialspoint.CUSTOM_INTENT").putExtra("zopimlogin", "1"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.zopim.android.sdk.prechat.ZopimChatActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        FragmentLoginScreen middle = addLogin(main, true);
        main.onBackPressed();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        assertFalse(middle.isAdded());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        FragmentLoginScreen other = addLogin(main, false);
        main.onBackPressed();
        answerExitDialog(main, R.string.no);
        assertTrue(top(main) == other);
        assertFalse(main.isFinishing());
    }

    private static FragmentLoginScreen addLogin(MainActivity main, boolean fromMiddle) {
        FragmentLoginScreen login = new FragmentLoginScreen();
        Bundle args = new Bundle();
        args.putBoolean(Tags.IS_FROM_MIDDLE, fromMiddle);
        args.putString(main.getString(R.string.app_name), user(main).getQes_app_user_id());
        login.setArguments(args);
        main.addFragment(login, true, 0, Tags.TAG_FRAGMENT_LOGIN);
        waitFor(() -> top(main) == login);
        return login;
    }

    // Back (product details), wishlist badge, "More" popup, guest account: Back from a wishlisted product's
    // details clears the deep-link setting and shows the drawer's wishlist badge; the popup
    // counts the wishlist and opens the wishlist, home (stack cleared) and the account menu;
    // clearing the history swaps the user for a new guest and empties the local wishlist.
    @Test
    public void morePopupEntriesAndClearHistory() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        String guest = user(main).getQes_app_user_id();
        DBService db = new DBService();
        FragmentProductDetails details = openTeapot(main);
        details.mLinearLayoutWishlist.performClick();
        waitFor(() -> db.getWishListCount(main) == 1);
        main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).edit().putString("deeplink", "102").commit();
        main.onBackPressed();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        assertEquals("", main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).getString("deeplink", ""));
        waitFor(() -> "1".contentEquals(main.mTextViewWishlistBadgeNavigation.getText()));

        main.mRelativeLayoutMore.performClick();
        assertEquals("(1)", main.mTextViewWishlistBadge.getText().toString());
        main.mLinearLayoutWishList.performClick();
        waitFor(() -> top(main) instanceof FragmentWishList);
        main.mRelativeLayoutMore.performClick();
        main.mLinearLayoutHome.performClick();
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        main.mRelativeLayoutMore.performClick();
        main.mLinearLayoutAccount.performClick();
        waitFor(() -> top(main) instanceof FragmentMenu);

        main.mRelativeLayoutMore.performClick();
        main.mLinearLayoutClearHistory.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(question).contains(main.getString(R.string.clear_history_message)));
        findText(question, main.getString(R.string.yes)).performClick();
        assertEquals(0, db.getWishListCount(main));
        waitFor(() -> !guest.equals(user(main).getQes_app_user_id()));
        assertEquals("2", user(main).getIs_active());
        assertEquals(Tags.GUEST_USER_NAME, user(main).getApp_user_firstname());
    }

    // version report + system: pausing stops the chat bubble service; every resume reports the device, the day,
    // the user's email and the screen to the version URL.
    @Test
    public void resumeReportsVersionPauseStopsChatService() throws Exception {
        // the device's Android id (Robolectric's device has none)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        MainActivity main = launch("1");
        AppHarness.loginAs(main, "demo@demo.test", "demo123");
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
        String[] report = new String[1];
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            report[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"data\":{\"status\":\"1\",\"msg\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        capture.start();
        String versionUrl = AllURL.GET_VERSION_URL;
        try {
            AllURL.GET_VERSION_URL = "http://127.0.0.1:" + capture.getAddress().getPort() + "/api/app/version";
            while (shadowOf(main).getNextStoppedService() != null) {
                // only the pause below counts
            }
            AppHarness.controller(main).pause();
            assertEquals("com.torvator.comman.utils.ui.FloatingViewService",
                    shadowOf(main).getNextStoppedService().getComponent().getClassName());
            AppHarness.controller(main).resume();
            waitFor(() -> report[0] != null);
        } finally {
            AllURL.GET_VERSION_URL = versionUrl;
            capture.stop(0);
        }
        JSONObject sent = new JSONObject(report[0]);
        assertEquals("demo@demo.test", sent.getString("email"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.getString("current_date"));
        assertEquals(main.getString(R.string.device_type), sent.getString("device_type"));
        assertTrue(sent.getString("screen_resolution").matches("\\d+.*\\d+"));
        assertEquals("9774d56d682e549c", sent.getString("device_id"));
    }

    // Back (order confirmation, payment without an order) + rate-app prompt: Back on the confirmation opens a
    // fresh home without the rate prompt; "continue" opens home with it, but only the first time;
    // Back on a payment page with no order id only says the payment was cancelled.
    @Test
    public void confirmationBackAndRatePromptOnce() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        for (int step = 0; step < 3; step++) {
            FragmentConfirmOrder confirm = new FragmentConfirmOrder();
            Bundle args = new Bundle();
            args.putString(Tags.FINAL_ORDER_ID, "");
            args.putString("final_order_status_title", "Thank you");
            confirm.setArguments(args);
            Object before = top(main);
            main.addFragment(confirm, true, 0, Tags.TAG_FRAGMENT_CONFIRMORDER);
            waitFor(() -> top(main) == confirm);
            if (step == 0) {
                main.onBackPressed();
            } else {
                confirm.getView().findViewById(R.id.fragment_confirmation_continue).performClick();
            }
            waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
            assertTrue(top(main) != before);
            waitFor(() -> texts(top(main).getView()).contains("Best sellers"));
            assertEquals(step == 1, ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            if (step == 1) {
                assertEquals(main.getString(R.string.menu_rate_app), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
            }
        }

        Tags.FINAL_ORDER_ID = "";
        FragmentPaymentWebview payment = new FragmentPaymentWebview();
        main.addFragment(payment, true, 0, Tags.TAG_FRAGMENT_PAYMENTWEBVIEW);
        waitFor(() -> top(main) == payment);
        main.onBackPressed();
        waitShown(main, main.getString(R.string.paypal_payment_cancel));
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy);
    }

    // The connection rule of notifications, cart, "More" popup (wishlist, account), social icons, My Orders, wishlist, header email tap and View all:
    // offline, each entry only says to check the connection; search opens anyway.
    @Test
    public void offlineEntriesOnlyWarn() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        waitFor(() -> texts(top(main).getView()).contains("View all"));
        for (Context context : new Context[]{main, main.getApplicationContext()}) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        String offline = main.getString(R.string.error_internet);
        for (View entry : new View[]{main.mImageViewNotification, main.mImageViewCart, main.mTextViewBadgeCart,
                main.mLinearLayoutWishListLeftMenu, main.mLinearLayoutMyOrders, main.mTextViewLogin,
                main.findViewById(R.id.nav_header_test_imageview_youtube), findText(top(main).getView(), "View all")}) {
            tapWarns(main, entry, offline);
        }
        main.mRelativeLayoutMore.performClick();
        tapWarns(main, main.mLinearLayoutWishList, offline);
        tapWarns(main, main.mLinearLayoutAccount, offline);

        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
    }
}
