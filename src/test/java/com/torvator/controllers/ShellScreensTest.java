package com.torvator.controllers;

import static com.torvator.AppHarness.launch;
import static com.torvator.AppHarness.loginAsGuest;
import static com.torvator.AppHarness.top;
import static com.torvator.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.SweetAlertDialog;
import com.torvator.comman.utils.Tags;
import com.torvator.views.FragmentCart;
import com.torvator.views.FragmentCategoryList;
import com.torvator.views.FragmentHome;
import com.torvator.views.FragmentHomeNewTheme_copy;
import com.torvator.views.FragmentLoginScreen;
import com.torvator.views.FragmentNotification;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentSearchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher chain, MainActivity's frame and the home screens, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog sellerDialog(String code) {
        AppHarness.serverUrl();
        Robolectric.buildActivity(SupplierIDScreen.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sellerid_dialog_edittext_email)).setText(code);
        return dialog;
    }

    // J1 (digits), splash, J6/J7: the code becomes the supplier id, the URLs follow the radio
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

    // J1 (code lookup): a known code is resolved by the server and kept; an unknown one reopens
    // the dialog with the server's message; a blank one only shows a toast.
    @Test
    public void sellerCodeLookupAndItsErrors() {
        Dialog dialog = sellerDialog("DEMO");
        SupplierIDScreen screen = (SupplierIDScreen) dialog.getOwnerActivity();
        dialog.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> "1".equals(app.getSharedPreferences("savedsellerid", 0).getString("newdsellerid", "")));
        assertEquals("1", Tags.SUPPLIER_ID);
        assertEquals("DEMO", app.getSharedPreferences("savesellerid", 0).getString("newsellerid", ""));

        Dialog unknown = sellerDialog("NOPE");
        unknown.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != unknown && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Go"));

        Dialog blank = sellerDialog("  ");
        blank.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        assertEquals("Please Enter Code", ShadowToast.getTextOfLatestToast());
        assertTrue(blank.isShowing());
    }

    // J32 + J25: a guest gets the theme home filled from the store's home sections.
    @Test
    public void guestSeesHomeSectionsFromServer() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        assertTrue(top(main) instanceof FragmentHomeNewTheme_copy);
        waitFor(() -> texts(top(main).getView()).contains("Best sellers"));
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
    }

    // J10 with app theme "1": the home icon opens FragmentHome, which draws the store's sections;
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
            // A tap on a product of a section opens its details (J35).
            ((View) find(top(main).getView(), "Teapot").getParent().getParent()).performClick();
            waitFor(() -> top(main) instanceof FragmentProductDetails);
            assertEquals("102", top(main).getArguments().getString(Tags.Product_id));
        } finally {
            Tags.AppTheme = "2";
        }
    }

    // J11-J13, J17: the toolbar and drawer entries open their screens.
    @Test
    public void toolbarAndDrawerEntriesOpenTheirScreens() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
        main.mImageViewNotification.performClick();
        waitFor(() -> top(main) instanceof FragmentNotification);
        main.mImageViewCart.performClick();
        waitFor(() -> top(main) instanceof FragmentCart);
        main.mLinearLayoutCategories.performClick();
        waitFor(() -> top(main) instanceof FragmentCategoryList);
    }

    // J30/J31: Back on the home asks to leave; confirming ends the activity.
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
}
