/*
 * Drives the app's account flows end to end under Robolectric: every test starts MainActivity
 * through AppHarness, presses and types on the fragments' own views, and waits for the harness
 * server's replies before checking the top screen, the stored user and shared preferences. The
 * private helpers build on one another: signUp fills the sign-up page and pulls the emailed code
 * from System.out through codeSentDuring, newAccount enters that code to reach home, and logout
 * turns the session back into a guest one. Tests that need records already on the server log in as
 * seeded users (DEMO, the blocked user, the returns user) and open fixed orders such as 100001.
 * The language test puts back the Tags fields and default locale it changes in a finally block.
 */
package com.torvator.views;

import static com.torvator.AppHarness.findTextContaining;
import static com.torvator.AppHarness.pastClickGuard;
import static com.torvator.AppHarness.post;
import static com.torvator.AppHarness.texts;
import static com.torvator.AppHarness.type;
import static com.torvator.AppHarness.user;
import static com.torvator.AppHarness.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.controllers.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login, sign-up, password reset, account menu, orders, returns, notifications and feedback, run
 * from the app's start against the stand-in store server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @After
    public void finishWork() {
        // Runs after every test, including failed ones, since JUnit calls @After methods either
        // way.
        AppHarness.finishWork();
    }

    /**
     * An account the server already holds; tests that need existing orders, returns or reviews log
     * in with it instead of signing up, and openDemoOrder expects its order 100001.
     */
    private static final String DEMO = "demo@demo.test";
    private static final String DEMO_PASSWORD = "demo123";

    // ------------------------------------------------------------------ helpers

    /** Waits until the activity's window (screens and snackbars) shows the text. */
    private static void waitShown(MainActivity a, String text) {
        // Searches the whole decor view rather than the top fragment's view, so text shown outside
        // the fragment, such as a snackbar, also ends the wait.
        AppHarness.waitFor(() -> findTextContaining(a.getWindow().getDecorView(), text) != null);
    }

    private static void click(Fragment f, int id) {
        // The fragment's view must already exist: getView() is null before the view is created,
        // and the chained findViewById would throw. performClick runs the click listener
        // synchronously on the calling thread.
        f.getView().findViewById(id).performClick();
    }

    /**
     * Runs the action while the server's output is captured and returns the code it reports for
     * the email (the stand-in's way of "sending" a verification or reset code).
     */
    private static String codeSentDuring(String kind, String email, Runnable action) {
        // The real stream is kept so it can be put back; the code only reaches the test through
        // the server's printed line, which works because that output goes through this JVM's
        // System.out.
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the byte buffer at once instead of sitting in
        // the PrintStream.
        System.setOut(new PrintStream(captured, true));
        // The action has to wait for the request to finish inside itself; anything printed after
        // the finally block restores System.out is not captured.
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action does not leave later tests writing into the
            // buffer.
            System.setOut(original);
        }
        Matcher m = Pattern.compile(kind + " for " + Pattern.quote(email) + ": (\\d{6})").matcher(captured.toString());
        // find() takes the first matching line, so if the same email were sent two codes during
        // the action, the earlier one is returned.
        assertTrue("no " + kind + " sent to " + email, m.find());
        return m.group(1);
    }

    /** Sign-up page of the login screen on top, filled and submitted; returns the code sent. */
    private static String signUp(MainActivity a, String email, String password) {
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // Switches the login screen to its sign-up page; signUpValidationOrderAndPhoneCodePicker
        // checks that this hides the email page and shows the sign-up layout.
        login.mTextViewSignupBottom.performClick();
        type(login, R.id.fragment_signup_edittext_firstname, "Ann");
        type(login, R.id.fragment_signup_edittext_lastname, "Lee");
        type(login, R.id.fragment_signup_edittext_email_id, email);
        type(login, R.id.fragment_signup_edittext_password, password);
        type(login, R.id.fragment_signup_edittext_re_type_password, password);
        // A phone code is typed because sign-up refuses an empty one as its last check, after all
        // the other fields pass.
        type(login, R.id.fragment_signup_edittext_phone_code, "+1");
        type(login, R.id.fragment_signup_edittext_phone_number, "5551234567");
        // The click and the wait both happen inside the captured action so the server has printed
        // the code before output is restored; waiting for FragmentVerification marks that the
        // sign-up request has returned.
        return codeSentDuring("verification code", email, () -> {
            login.mTextViewSignupButton.performClick();
            waitTop(a, FragmentVerification.class);
        });
    }

    /** A new verified account, made through the app's sign-up and verification screens. */
    private static MainActivity newAccount(String email, String password) {
        // Leaves the activity on the login screen, the state signUp expects.
        MainActivity a = AppHarness.launch("1");
        String code = signUp(a, email, password);
        FragmentVerification verification = waitTop(a, FragmentVerification.class);
        type(verification, R.id.fragment_verification_edittext_code, code);
        click(verification, R.id.fragment_verification_textview_submit);
        // Reaching home shows the code was accepted; the returned activity is signed in as the
        // new, verified user.
        waitTop(a, FragmentHomeNewTheme_copy.class);
        return a;
    }

    /** Account menu -> Logout; the app goes on as the device's guest on the home screen. */
    private static void logout(MainActivity a) {
        // The account menu is opened by adding its fragment directly rather than through a drawer
        // or popup tap.
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).mTextViewLogout.performClick();
        // "2" is the is_active value the guest user carries (see
        // continueAsGuestAndLoginFromMiddle), so this waits until logout has replaced the
        // signed-in user with the guest before checking the screen.
        AppHarness.waitFor(() -> "2".equals(user(a).getIs_active()));
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    /** An order of two mugs for the signed-in user, placed on the server; returns its id. */
    private static String placeMugOrder(MainActivity a, String email) throws Exception {
        // Places the order through the payment endpoint directly, skipping the cart and checkout
        // screens; the user id must be the signed-in user's so the order lists under their My
        // Orders.
        JSONObject placed = post(AllURL.PAYMENT_METHOD_URL, new JSONObject()
                .put("userid", user(a).getQes_app_user_id())
                .put("email", email)
                .put("payment_method", "cashondelivery")
                .put("products", new JSONArray().put(new JSONObject().put("productid", "101").put("qty", "2"))));
        // A status other than "1" means the server refused the order, and the test stops here
        // instead of failing later on the orders screen.
        assertEquals("1", placed.getString("status"));
        return placed.getString("order_id");
    }

    private static String fresh(String name) {
        return name + System.nanoTime() + "@test.test";
    }

    // ------------------------------------------------------------------ login, sign-up, password

    /** sign-up + verification: a new account is unverified until the code sent at sign-up is entered. */
    @Test
    public void signUpThenVerificationCodeActivatesAccount() {
        MainActivity a = AppHarness.launch("1");
        String email = fresh("ann");
        String code = signUp(a, email, "secret123");
        FragmentVerification verification = waitTop(a, FragmentVerification.class);
        // Right after sign-up the user is stored with is_active "0", the value it keeps until the
        // code is accepted.
        assertEquals("0", user(a).getIs_active());
        // The verification screen hides the toolbar; it comes back only on later screens.
        assertEquals(View.GONE, a.toolbar.getVisibility());
        assertNotNull(findTextContaining(verification.getView(), email));

        // a wrong code is refused by the server and the screen stays
        type(verification, R.id.fragment_verification_edittext_code, code.equals("111111") ? "222222" : "111111");
        click(verification, R.id.fragment_verification_textview_submit);
        waitShown(a, "Invalid code");
        // No wait here: waitShown has already seen the server's refusal, so the verification
        // screen must still be on top.
        assertTrue(AppHarness.top(a) instanceof FragmentVerification);

        type(verification, R.id.fragment_verification_edittext_code, code);
        click(verification, R.id.fragment_verification_textview_submit);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        // Arriving at home as a verified user turns the drawer indicator on.
        assertTrue(a.drawerToggle.isDrawerIndicatorEnabled());
        // Accepting the code changes the stored user from "0" to "1" and keeps the sign-up email.
        assertEquals("1", user(a).getIs_active());
        assertEquals(email, user(a).getApp_user_email());
    }

    /** login (email + password): a wrong password or a blocked account keeps the login screen; a bad email never reaches the server. */
    @Test
    public void loginRefusals() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);

        // An address without '@' and a domain is refused on the device before any request is made.
        type(login, R.id.fragment_login_temp_edittext_username, "not-an-email");
        type(login, R.id.fragment_login_temp_edittext_password, DEMO_PASSWORD);
        login.mTextViewLoginButton.performClick();
        // Checked straight after the click with no wait, which shows the error is set
        // synchronously by local validation, not by a server reply.
        assertEquals(texts(a).getEntervalidname(), String.valueOf(login.inputLayoutLoginEmail.getError()));

        // pastClickGuard comes before each further press of a button this test has already
        // pressed.
        pastClickGuard();
        type(login, R.id.fragment_login_temp_edittext_username, DEMO);
        type(login, R.id.fragment_login_temp_edittext_password, "wrong-password");
        login.mTextViewLoginButton.performClick();
        // A wrong password reaches the server, whose message appears while the login screen stays
        // on top.
        waitShown(a, "Invalid email or password");
        assertTrue(AppHarness.top(a) instanceof FragmentLoginScreen);

        pastClickGuard();
        type(login, R.id.fragment_login_temp_edittext_username, "blocked@demo.test");
        type(login, R.id.fragment_login_temp_edittext_password, "blocked1");
        login.mTextViewLoginButton.performClick();
        // The blocked account's login still returns user data, which the app stores with is_active
        // "3"; the wait needs both the data and that value before checking the screen.
        AppHarness.waitFor(() -> new PostParseGet(a).getUserDataObj(a).getData() != null
                && "3".equals(user(a).getIs_active()));
        // The blocked user is not taken to home: the login screen stays or comes back on top.
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentLoginScreen);
    }

    /** Forgot password (nobody signed in) -> code -> new password -> login with it (the old one fails). */
    @Test
    public void forgotPasswordResetThenLoginWithNewPassword() {
        String email = fresh("reset");
        MainActivity a = newAccount(email, "oldpass123");
        // Logging out first makes the reset run with nobody signed in.
        logout(a);
        // The drawer header's Login entry is shown to guests and opens the login screen.
        a.mTextViewLogin.performClick();
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // The forgot-password link takes the address from the login email field, so it is typed
        // before the link is pressed.
        type(login, R.id.fragment_login_temp_edittext_username, email);
        String code = codeSentDuring("password reset code", email, () -> {
            login.mTextViewForgotPasswordLogin.performClick();
            waitTop(a, FragmentVerificationForgotPassword.class);
        });
        FragmentVerificationForgotPassword verify = waitTop(a, FragmentVerificationForgotPassword.class);
        assertEquals(View.GONE, a.toolbar.getVisibility());
        // asking for the code signs nobody in
        assertTrue(!"1".equals(user(a).getIs_active()));
        type(verify, R.id.fragment_verification_forgot_password_edittext_code, code);
        click(verify, R.id.fragment_verification_forgot_password_textview_submit);

        FragmentResetPassword reset = waitTop(a, FragmentResetPassword.class);
        // too short, then not matching: refused on the screen
        type(reset, R.id.fragment_reset_password_edittext_password, "short");
        type(reset, R.id.fragment_reset_password_edittext_confirm, "short");
        click(reset, R.id.fragment_reset_password_textview_submit);
        // "short" fails the length rule and the screen shows the password_rule text, checked
        // before the match rule.
        waitShown(a, a.getString(R.string.password_rule));
        type(reset, R.id.fragment_reset_password_edittext_password, "newpass123");
        type(reset, R.id.fragment_reset_password_edittext_confirm, "newpass124");
        click(reset, R.id.fragment_reset_password_textview_submit);
        // Different passwords are refused on the device; with no wait, the reset screen is still
        // on top.
        assertTrue(AppHarness.top(a) instanceof FragmentResetPassword);

        type(reset, R.id.fragment_reset_password_edittext_confirm, "newpass123");
        click(reset, R.id.fragment_reset_password_textview_submit);
        // A valid matching pair saves the new password on the server and returns to the login
        // screen.
        FragmentLoginScreen back = waitTop(a, FragmentLoginScreen.class);

        type(back, R.id.fragment_login_temp_edittext_username, email);
        type(back, R.id.fragment_login_temp_edittext_password, "oldpass123");
        back.mTextViewLoginButton.performClick();
        // The old password is refused once the reset has gone through.
        waitShown(a, "Invalid email or password");

        pastClickGuard();
        AppHarness.loginAs(a, email, "newpass123");
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals(email, user(a).getApp_user_email());
    }

    /** Google and Facebook sign-in can't be had here; their cancel path leaves the login screen usable. */
    @Test
    public void socialSignInCancelledKeepsLoginScreen() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // Both social buttons are pressed; the test only needs the screen to come back usable, not
        // any sign-in.
        login.mTextViewGooglePlus.performClick();
        login.mTextViewFacebook.performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentLoginScreen);
        // A normal login after both attempts proves the login screen still works.
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    // ------------------------------------------------------------------ orders, reviews, returns

    /** My Orders: an order placed for a new account shows in My Orders, with its items in the detail. */
    @Test
    public void placedOrderShowsInMyOrders() throws Exception {
        String email = fresh("buyer");
        MainActivity a = newAccount(email, "buyer1234");
        // The order is created after sign-up so My Orders must fetch it from the server when it
        // opens.
        String orderId = placeMugOrder(a, email);

        a.mLinearLayoutMyOrders.performClick();
        FragmentMyOrders orders = waitTop(a, FragmentMyOrders.class);
        // The list fills after a server reply, so the test waits for the row before clicking it.
        AppHarness.waitFor(() -> findTextContaining(orders.getView(), "Order #" + orderId) != null);
        findTextContaining(orders.getView(), "Order #" + orderId).performClick();

        // The detail is a new FragmentMyOrders instance, so the wait needs a top of that class
        // that is not the list instance.
        AppHarness.waitFor(() -> AppHarness.top(a) != orders && AppHarness.top(a) instanceof FragmentMyOrders);
        FragmentMyOrders detail = (FragmentMyOrders) AppHarness.top(a);
        // Opening a row records the order on the activity, and the detail reads it from there.
        assertEquals(orderId, a.getSelectedOrder().getOrder_id());
        assertNotNull(findTextContaining(detail.getView(), "Mug"));
        // no return was requested for it
        assertEquals(null, findTextContaining(detail.getView(), a.getString(R.string.account_return_details)));
    }

    /** submit review from an order item: rating and title are required; a submitted review is listed for the product. */
    @Test
    public void writeReviewFromOrder() throws Exception {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        // Opens order 100001, which belongs to the DEMO account logged in just above.
        FragmentMyOrders detail = openDemoOrder(a);
        findTextContaining(detail.getView(), a.getString(R.string.account_write_review)).performClick();
        FragmentRatingReviews review = waitTop(a, FragmentRatingReviews.class);

        click(review, R.id.fragment_rating_reviews_textview_submit);
        // Submitting with no rating is refused with the pleasegiverating text before any request.
        waitShown(a, texts(a).getPleasegiverating());

        // The nanosecond suffix makes the title unique, so the server check below cannot match a
        // review left by an earlier run.
        String title = "Great mug " + System.nanoTime();
        // Both the fragment's ratingTouched flag and the bar's value are set directly instead of
        // through a touch on the bar.
        review.ratingTouched = true;
        review.ratingBar.setRating(4);
        type(review, R.id.fragment_rating_reviews_edittext_review_title, title);
        review.reviewEdit.setText("Holds coffee well.");
        click(review, R.id.fragment_rating_reviews_textview_submit);
        // A successful submit closes the review screen and returns to the order detail.
        waitTop(a, FragmentMyOrders.class);
        // Reads the product's reviews straight from the server to prove the review was stored, not
        // just shown.
        JSONObject reviews = HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.GetReviewWebservice,
                new JSONObject().put("productid", "101"));
        assertTrue(reviews.toString().contains(title));
    }

    /** load return + send message: the demo order's return: details, message thread, a new message. */
    @Test
    public void returnDetailsAndMessages() {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        FragmentMyOrders detail = openDemoOrder(a);
        // Order 100001 has a return, so its detail shows the return-details entry.
        findTextContaining(detail.getView(), a.getString(R.string.account_return_details)).performClick();
        FragmentReturnDetails ret = waitTop(a, FragmentReturnDetails.class);
        // Return details load from the server; "Refund" appears once they arrive.
        AppHarness.waitFor(() -> findTextContaining(ret.getView(), "Refund") != null);

        click(ret, R.id.fragment_return_detail_linear_sendmessage);
        FragmentReturnsMessageList messages = waitTop(a, FragmentReturnsMessageList.class);
        // The thread already holds a message from the store, shown once the list loads.
        AppHarness.waitFor(() -> findTextContaining(messages.getView(), "Please send a photo.") != null);
        click(messages, R.id.fragment_returns_message_list_textview_send);
        // Sending an empty message is refused with the pleaseentermessage text.
        waitShown(a, texts(a).getPleaseentermessage());
        String text = "Photo attached " + System.nanoTime();
        type(messages, R.id.fragment_returns_message_list_edittext_message, text);
        click(messages, R.id.fragment_returns_message_list_textview_send);
        // The new message, unique by its timestamp, appears in the thread after the send returns.
        AppHarness.waitFor(() -> findTextContaining(messages.getView(), text) != null);
    }

    private static FragmentMyOrders openDemoOrder(MainActivity a) {
        // Waiting for home first lets callers use this right after loginAs, before the login
        // screen has closed.
        waitTop(a, FragmentHomeNewTheme_copy.class);
        a.mLinearLayoutMyOrders.performClick();
        FragmentMyOrders orders = waitTop(a, FragmentMyOrders.class);
        AppHarness.waitFor(() -> findTextContaining(orders.getView(), "Order #100001") != null);
        findTextContaining(orders.getView(), "Order #100001").performClick();
        // Same instance check as in placedOrderShowsInMyOrders: the detail is a second
        // FragmentMyOrders on top of the list.
        AppHarness.waitFor(() -> AppHarness.top(a) != orders && AppHarness.top(a) instanceof FragmentMyOrders);
        return (FragmentMyOrders) AppHarness.top(a);
    }

    // ------------------------------------------------------------------ account menu, profile, feedback, notifications

    /** "More" popup's Account + header email tap: the menu of a user; profile edit saves to the server and the drawer header. */
    @Test
    public void accountMenuProfileAndLogout() {
        String email = fresh("menu");
        MainActivity a = newAccount(email, "menupass1");
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        FragmentMenu menu = waitTop(a, FragmentMenu.class);
        // A signed-in user's menu hides Login; the end of this test shows the guest's menu with
        // the opposite visibility.
        assertEquals(View.GONE, menu.mTextViewLogin.getVisibility());

        menu.mTextViewProfile.performClick();
        FragmentUpdateProfile profile = waitTop(a, FragmentUpdateProfile.class);
        // The profile form is filled from the stored user, so it shows "Ann" from signUp.
        assertEquals("Ann", ((EditText) profile.getView().findViewById(R.id.fragment_update_profile_edittext_first_name)).getText().toString());
        type(profile, R.id.fragment_update_profile_edittext_mobile, "123");
        click(profile, R.id.fragment_update_profile_textview_save);
        // "123" is too short for a mobile number and is refused with the validmobilenumber text
        // before saving.
        waitShown(a, texts(a).getValidmobilenumber());
        type(profile, R.id.fragment_update_profile_edittext_first_name, "Anna");
        type(profile, R.id.fragment_update_profile_edittext_mobile, "5559876543");
        click(profile, R.id.fragment_update_profile_textview_save);
        // A saved profile closes the form and returns to the menu.
        waitTop(a, FragmentMenu.class);
        assertEquals("Anna", user(a).getApp_user_firstname());
        assertEquals("5559876543", user(a).getApp_user_mobileno());
        // The drawer header's title is refreshed from the saved profile and starts with the new
        // first name.
        assertTrue(a.mTextViewTitleName.getText().toString().startsWith("Anna"));

        menu.mTextViewSettings.performClick();
        waitTop(a, FragmentSettings.class);
        // Back from settings returns to the menu, and the next back leaves the menu, before logout
        // opens its own menu.
        a.onBackPressed();
        waitTop(a, FragmentMenu.class);
        a.onBackPressed();
        logout(a);
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        // After logout the guest's menu shows Login and hides Logout.
        assertEquals(View.VISIBLE, waitTop(a, FragmentMenu.class).mTextViewLogin.getVisibility());
        assertEquals(View.GONE, ((FragmentMenu) AppHarness.top(a)).mTextViewLogout.getVisibility());
    }

    /** Feedback needs a message and a valid email, then reaches the server and closes. */
    @Test
    public void feedbackForm() {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        a.mLinearLayoutFeedback.performClick();
        FragmentFeedback feedback = waitTop(a, FragmentFeedback.class);
        // The feedback email is filled with the signed-in user's address.
        assertEquals(DEMO, ((EditText) feedback.getView().findViewById(R.id.fragment_feedback_edittext_email)).getText().toString());
        click(feedback, R.id.fragment_feedback_textview_submit);
        // An empty message is refused with the pleaseentermessage text.
        waitShown(a, texts(a).getPleaseentermessage());
        type(feedback, R.id.fragment_feedback_edittext_message, "Love the app");
        click(feedback, R.id.fragment_feedback_textview_submit);
        waitShown(a, "Thank you for your feedback.");
        // After the server's thanks the feedback screen closes back to home.
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    /** notifications icon: the inbox lists the store's notifications; opening an unread one marks it read. */
    @Test
    public void notificationsMarkRead() {
        String email = fresh("note");
        MainActivity a = newAccount(email, "notepass1");
        a.mImageViewNotification.performClick();
        FragmentNotification inbox = waitTop(a, FragmentNotification.class);
        // A new account's inbox holds the store's welcome notification, listed once the server
        // replies.
        AppHarness.waitFor(() -> findTextContaining(inbox.getView(), "Welcome to Demo Store!") != null);
        TextView header = inbox.getView().findViewById(R.id.fragment_notification_textview_header);
        // The header uses the account_unread_count format; with only the welcome message unread
        // the count is 1.
        assertEquals(a.getString(R.string.account_unread_count, 1), header.getText().toString());

        findTextContaining(inbox.getView(), "Welcome to Demo Store!").performClick();
        // Opening the unread notification marks it read, and the header falls to a count of 0.
        AppHarness.waitFor(() -> a.getString(R.string.account_unread_count, 0).equals(header.getText().toString()));
        // The activity's own notification count also drops to 0 once the read is recorded.
        AppHarness.waitFor(() -> a.getNotificationCount() == 0);
    }

    /** Change password from settings; a mismatch is refused, then the new password logs in. */
    @Test
    public void settingsChangePassword() {
        String email = fresh("settings");
        MainActivity a = newAccount(email, "firstpass1");
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).mTextViewSettings.performClick();
        FragmentSettings settings = waitTop(a, FragmentSettings.class);
        // Opens the change-password fields in the settings screen.
        click(settings, R.id.fragment_setting_linear_change_password);
        type(settings, R.id.fragment_setting_edittext_old_password, "firstpass1");
        type(settings, R.id.fragment_setting_edittext_new_password, "secondpass2");
        type(settings, R.id.fragment_setting_edittext_confirm_password, "secondpass3");
        click(settings, R.id.fragment_setting_textview_save);
        // The new and confirm fields differ, so the save is refused with the passwordnotmatch
        // text.
        waitShown(a, texts(a).getPasswordnotmatch());
        type(settings, R.id.fragment_setting_edittext_confirm_password, "secondpass2");
        click(settings, R.id.fragment_setting_textview_save);
        // With matching fields and the right old password the server confirms the change.
        waitShown(a, "Password changed");

        // Two backs leave settings and then the menu, returning to home for logout.
        a.onBackPressed();
        a.onBackPressed();
        logout(a);
        a.mTextViewLogin.performClick();
        // Logging in with the new password proves the server stored it.
        AppHarness.loginAs(a, email, "secondpass2");
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals(email, user(a).getApp_user_email());
    }

    // ------------------------------------------------------------------ login screen: guest, cart, sign-up rules, seller

    /** continue as guest + header email tap + menu Login: the guest button shows on the first login screen only, by the store's setting. */
    @Test
    public void continueAsGuestAndLoginFromMiddle() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen first = waitTop(a, FragmentLoginScreen.class);
        // The first login screen, shown at start, is not opened "from the middle", so its inner
        // flag is false.
        assertFalse(first.getInnerFlag());
        // The store's guest setting is on here, so the guest button shows on this first screen.
        assertEquals(View.VISIBLE, first.mTextViewLoginGuest.getVisibility());
        AppHarness.loginAsGuest(a);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        GetLoginData.User guest = user(a);
        // A guest is stored with is_active "2" and the app's guest first name.
        assertEquals("2", guest.getIs_active());
        assertEquals(Tags.GUEST_USER_NAME, guest.getApp_user_firstname());

        // drawer header Login (guests only), then the account menu's Login: both open it "from the middle"
        assertEquals(View.VISIBLE, a.mTextViewLogin.getVisibility());
        a.mTextViewLogin.performClick();
        FragmentLoginScreen middle = waitTop(a, FragmentLoginScreen.class);
        // Opened from the drawer header, the login screen carries the inner flag.
        assertTrue(middle.getInnerFlag());
        // The guest's user id is passed in the fragment's arguments under the app_name string as
        // the key.
        assertEquals(guest.getQes_app_user_id(), middle.getArguments().getString(a.getString(R.string.app_name)));
        // A login screen opened from the middle hides the guest button even when guest login is
        // on.
        assertEquals(View.GONE, middle.mTextViewLoginGuest.getVisibility());
        a.onBackPressed();
        waitTop(a, FragmentHomeNewTheme_copy.class);
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).mTextViewLogin.performClick();
        // The menu's Login adds a new login screen, so the wait needs an instance other than
        // middle.
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentLoginScreen && AppHarness.top(a) != middle);
        assertEquals(View.GONE, ((FragmentLoginScreen) AppHarness.top(a)).mTextViewLoginGuest.getVisibility());

        // a store without guest login ("0" in the version reply's setting) shows no guest button
        a.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", 0).edit().putString(Tags.TAG_GUEST_LOGIN, "0").commit();
        // A new login screen is added after the write, so the setting is read by a screen built
        // after it changed.
        FragmentLoginScreen noGuest = new FragmentLoginScreen();
        a.addFragment(noGuest, true, 0, Tags.TAG_FRAGMENT_LOGIN);
        AppHarness.waitFor(() -> AppHarness.top(a) == noGuest);
        assertEquals(View.GONE, noGuest.mTextViewLoginGuest.getVisibility());
    }

    /** login (email + password) with cart info + version / group id: a guest's checkout -> login -> back in the cart with the guest's line; group id stored. */
    @Test
    public void guestCheckoutLoginReturnsToCart() {
        String email = fresh("cart");
        MainActivity a = newAccount(email, "cartpass1");
        // Logout leaves a guest, whose cart is filled next.
        logout(a);
        FragmentProductDetails details = AppHarness.openProduct(a, "towel", "Tea towel");
        details.mTextViewAddToCart.performClick();
        // The cart badge shows once the guest's cart holds an item.
        AppHarness.waitFor(() -> a.mTextViewBadgeCart.getVisibility() == View.VISIBLE);
        a.mImageViewCart.performClick();
        FragmentCart guestCart = waitTop(a, FragmentCart.class);
        ListView lines = (ListView) guestCart.getView().findViewById(R.id.fragment_cart_listview);
        // The cart lines load after a reply, so checkout waits until at least one is listed.
        AppHarness.waitFor(() -> lines.getAdapter().getCount() > 0);
        click(guestCart, R.id.fragment_cart_textview_checkout);
        // Checking out as a guest sends the user to the login screen.
        waitTop(a, FragmentLoginScreen.class);

        SharedPreferences group = a.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
        // Removing the group id first means the check at the end can only pass if this login
        // stored it again.
        group.edit().remove(Tags.GROUP_ID).commit();
        AppHarness.loginAs(a, email, "cartpass1");
        FragmentCart cart = waitTop(a, FragmentCart.class);
        // Login returns to a new cart screen, not the guest's instance.
        assertNotSame(guestCart, cart);
        ListView userLines = (ListView) cart.getView().findViewById(R.id.fragment_cart_listview);
        AppHarness.waitFor(() -> {
            // Each row view is built from the adapter itself, so rows are found whether or not the
            // ListView has laid them out.
            for (int i = 0; i < userLines.getAdapter().getCount(); i++) {
                if (findTextContaining(userLines.getAdapter().getView(i, null, userLines), "Tea towel") != null) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(email, user(a).getApp_user_email());
        // Login also stores the user id in the static Tags.User_Id used elsewhere in the app.
        assertEquals(user(a).getQes_app_user_id(), Tags.User_Id);
        // The login email is saved in its own preference file.
        assertEquals(email, a.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, 0).getString(Tags.TAG_EMAIL_ID, ""));
        assertEquals("1", group.getString(Tags.GROUP_ID, ""));
    }

    /** Sign-up validation order, phone-code picker, password eyes and page switch. */
    @Test
    public void signUpValidationOrderAndPhoneCodePicker() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        GetLanguageData.GetLanguage t = texts(a);
        // The eye toggles the login password between shown (HideReturns) and hidden (Password)
        // text.
        login.mImageViewEyesLogin.performClick();
        assertTrue(login.mEditTextPasswordLogin.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.mImageViewEyesLogin.performClick();
        assertTrue(login.mEditTextPasswordLogin.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.mTextViewSignupBottom.performClick();
        assertEquals(View.VISIBLE, login.mLinearLayoutSignup.getVisibility());
        assertEquals(View.GONE, login.mLinearLayoutEmail.getVisibility());
        login.mImageViewEyes.performClick();
        assertTrue(login.mEditTextPasswordSignup.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // The phone code is cleared so sign-up runs through every check and fails on the last one.
        type(login, R.id.fragment_signup_edittext_phone_code, "");
        // Validation stops at the first failure: with all fields empty only the first-name error
        // is set.
        signUpClick(login);
        assertEquals(t.getEnterfirstname(), String.valueOf(login.inputLayoutFirstName.getError()));
        type(login, R.id.fragment_signup_edittext_firstname, "Ann");
        signUpClick(login);
        // Fixing a field clears its error, and the next field's check fails instead.
        assertNull(login.inputLayoutFirstName.getError());
        assertEquals(t.getEnterlastname(), String.valueOf(login.inputLayoutLastName.getError()));
        type(login, R.id.fragment_signup_edittext_lastname, "Lee");
        signUpClick(login);
        assertEquals(t.getEntermobilenumber(), String.valueOf(login.inputLayoutMobile.getError()));
        type(login, R.id.fragment_signup_edittext_phone_number, "55512");
        signUpClick(login);
        // "55512" is too short for a mobile number; this check shows a message instead of a field
        // error.
        waitShown(a, t.getValidmobilenumber());
        type(login, R.id.fragment_signup_edittext_phone_number, "5551234567");
        type(login, R.id.fragment_signup_edittext_email_id, "not-an-email");
        signUpClick(login);
        assertEquals(t.getEntervalidname(), String.valueOf(login.inputLayoutSignupEmail.getError()));
        String email = fresh("rules");
        type(login, R.id.fragment_signup_edittext_email_id, email);
        type(login, R.id.fragment_signup_edittext_password, "short");
        signUpClick(login);
        // "short" breaks the password rule, which turns the rule's text red while the phone code
        // error is still unset, showing the password is checked before the code.
        assertEquals(Color.RED, login.mTextViewErrorPasswordSignup.getCurrentTextColor());
        assertNull(login.inputLayoutPhoneCode.getError());
        type(login, R.id.fragment_signup_edittext_password, "secret123");
        signUpClick(login);
        // With everything else valid the empty phone code fails last, and the screen stays put.
        assertEquals(t.getCode(), String.valueOf(login.inputLayoutPhoneCode.getError()));
        assertTrue(AppHarness.top(a) == login);

        // phone-code picker: the picker lists the countries from the server; a search narrows it, a tap fills the code
        login.mEditTextPhoneCode.performClick();
        // Pressing the phone-code field opens a country picker dialog filled from the server.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView countries = (ListView) picker.findViewById(R.id.dialog_country_listview);
        assertTrue(countries.getAdapter().getCount() > 1);
        ((EditText) picker.findViewById(R.id.dialog_country_autocomplettext)).setText("india");
        AppHarness.waitFor(() -> countries.getAdapter().getCount() == 1);
        countries.getAdapter().getView(0, null, countries).performClick();
        assertEquals("+91", login.mEditTextPhoneCode.getText().toString());
        // Picking a country writes its code into the field and closes the picker.
        assertFalse(picker.isShowing());

        // All fields now pass, so sign-up reaches the verification screen with "+91" stored on the
        // user.
        signUpClick(login);
        waitTop(a, FragmentVerification.class);
        assertEquals("+91", user(a).getPhone_code());
        assertEquals(email, user(a).getApp_user_email());
    }

    private static void signUpClick(FragmentLoginScreen login) {
        // Every sign-up press in the validation test goes through the click guard first, since it
        // presses the same button again and again.
        pastClickGuard();
        login.mTextViewSignupButton.performClick();
    }

    /** Change seller from the login screen, with its version / group id and currency list: blank code, unknown code, then the store's code. */
    @Test
    public void changeSellerFromLoginScreen() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        // No currencies are stored in the database before a seller is chosen.
        assertEquals(0, new DBService().getCurrencies(a).size());
        login.mTextViewLoginChangeSeller.performClick();
        Dialog dialog = sellerDialog();
        dialog.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        // A blank code is refused with a toast, and the dialog stays open.
        assertEquals(a.getString(R.string.please_enter_code), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.sellerid_dialog_edittext_email)).setText("NOSUCH");
        dialog.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        // An unknown code gets the server's message and saves no seller code.
        waitShown(a, "No store found for the code NOSUCH");
        assertEquals("", a.getSharedPreferences("savesellerid", 0).getString("newsellerid", ""));
        // After the failure a new seller dialog replaces the first; the wait needs a showing
        // dialog, not the old one, that holds the local radio button.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sellerid_dialog_radio_local) != null);

        SharedPreferences group = a.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
        // The group id is removed so the wait below can only pass if choosing this seller stores
        // it again.
        group.edit().remove(Tags.GROUP_ID).commit();
        Dialog again = sellerDialog();
        ((EditText) again.findViewById(R.id.sellerid_dialog_edittext_email)).setText("DEMO");
        again.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        // A valid code loads the store's currencies into the database and stores its group id.
        AppHarness.waitFor(() -> new DBService().getCurrencies(a).size() > 1);
        AppHarness.waitFor(() -> "1".equals(group.getString(Tags.GROUP_ID, null)));
        assertEquals("1", Tags.SUPPLIER_ID);
        assertEquals("1", a.getSharedPreferences("savedsellerid", 0).getString("newdsellerid", ""));
        assertEquals("DEMO", a.getSharedPreferences("savesellerid", 0).getString("newsellerid", ""));
        // The seller changes without leaving the login screen.
        assertTrue(AppHarness.top(a) == login);
    }

    /** The seller dialog on screen, its radio button naming the stand-in server. */
    private static Dialog sellerDialog() {
        // Called again after a failed lookup, because a new dialog replaces the old one and its
        // radio button must be relabelled too.
        Dialog dialog = AppHarness.sellerDialog();
        RadioButton local = (RadioButton) dialog.findViewById(R.id.sellerid_dialog_radio_local);
        local.setText(AppHarness.serverUrl());
        return dialog;
    }

    // ------------------------------------------------------------------ settings, returns

    /** Currency, push toggle, chat row without a Zopim key, then language (the restarted activity is French). */
    @Test
    public void settingsCurrencyPushChatAndLanguage() {
        // The static currency label and default locale are kept so the finally block can put them
        // back.
        String dollar = Tags.LABEL_DOLLAR_SIGN;
        Locale locale = Locale.getDefault();
        try {
            MainActivity a = AppHarness.launch("1");
            AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
            waitTop(a, FragmentHomeNewTheme_copy.class);
            a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
            waitTop(a, FragmentMenu.class).mTextViewSettings.performClick();
            FragmentSettings settings = waitTop(a, FragmentSettings.class);
            View v = settings.getView();
            // With no chat key the chat row is hidden.
            assertEquals(View.GONE, v.findViewById(R.id.fragment_setting_linear_zopimchatenable).getVisibility());

            SharedPreferences push = a.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, 0);
            // Each press of the promotional toggle stores "N" or "Y" under the push key, so two
            // presses go back to "Y".
            v.findViewById(R.id.fragment_setting_togglebutton_promotional).performClick();
            assertEquals("N", push.getString(Tags.PUSH_NOTIFICATION_KEY, ""));
            v.findViewById(R.id.fragment_setting_togglebutton_promotional).performClick();
            assertEquals("Y", push.getString(Tags.PUSH_NOTIFICATION_KEY, ""));

            // the currencies are fetched when none are stored; the picker searches and stores the pick
            AppHarness.waitFor(() -> settings.currencies.size() > 1);
            click(settings, R.id.fragment_setting_linear_change_currency);
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView list = (ListView) picker.findViewById(R.id.dialog_country_listview);
            ((EditText) picker.findViewById(R.id.dialog_country_autocomplettext)).setText("eur");
            AppHarness.waitFor(() -> list.getAdapter().getCount() == 1);
            list.getAdapter().getView(0, null, list).performClick();
            assertEquals("EUR", a.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", 0).getString("", ""));
            assertEquals("Euro", a.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", 0).getString("", ""));
            assertEquals("0.92", a.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", 0).getString("", ""));
            assertEquals("0", a.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", 0).getString("", ""));
            // The symbol preference keeps the HTML entity form, while Tags.LABEL_DOLLAR_SIGN below
            // holds the decoded character.
            assertEquals("&#8364;", a.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0).getString("", ""));
            assertEquals("\u20ac", Tags.LABEL_DOLLAR_SIGN);
            assertEquals("(EUR)", ((TextView) v.findViewById(R.id.fragment_setting_textview_current_currency)).getText().toString());

            click(settings, R.id.fragment_setting_linear_change_language);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_country_test_french).performClick();
            assertEquals("fr", Tags.LANGUAGE_CODE);
            assertEquals("fr", a.getSharedPreferences("SHARED_PREFRENCE_LANGUAGE", 0).getString("", ""));
            assertEquals("French", a.getSharedPreferences("SHARED_PREFRENCE_SELECTED_LANGUAGENAME", 0).getString("", ""));
            // Picking a language finishes the activity and starts it again so the new language
            // takes effect.
            assertTrue(a.isFinishing());
            Intent restart = shadowOf(a).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // Builds the restarted activity from the captured intent so its French strings can be
            // checked.
            MainActivity fr = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            assertEquals("Accueil", ((TextView) fr.mLinearLayoutHomeDrawer.getChildAt(0)).getText().toString());
            assertEquals("Changer de langue", texts(fr).getChangelanguage());
        } finally {
            // Puts back the static Tags values and the locale even when an assertion fails, so
            // later tests run with the English defaults.
            Tags.LABEL_DOLLAR_SIGN = dollar;
            Tags.LANGUAGE_CODE = "en";
            Locale.setDefault(locale);
            // The application's resource configuration is reset too, since a new default locale
            // alone does not change the loaded resources.
            Configuration english = RuntimeEnvironment.getApplication().getResources().getConfiguration();
            english.setLocale(locale);
            RuntimeEnvironment.getApplication().getResources().updateConfiguration(english, null);
        }
    }

    /** Cancel return + header email + menu Addresses/Orders: a return is cancelled only after the confirmation's "yes". */
    @Test
    public void cancelReturnFromMenuOrders() throws Exception {
        // the store's user with a pending return (return 2 of order 100002)
        String email = "returns@demo.test", orderId = "100002", returnId = "2";
        MainActivity a = AppHarness.launch("1");
        // This seeded user owns order 100002 with return 2 still pending.
        AppHarness.loginAs(a, email, "return123");
        waitTop(a, FragmentHomeNewTheme_copy.class);
        // The drawer header shows the signed-in email, and tapping it opens the profile screen.
        assertEquals(email, a.mTextViewTitleEmail.getText().toString());
        a.mTextViewTitleEmail.performClick();
        waitTop(a, FragmentUpdateProfile.class);
        a.onBackPressed();
        waitTop(a, FragmentHomeNewTheme_copy.class);

        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        FragmentMenu menu = waitTop(a, FragmentMenu.class);
        menu.mTextViewAddresses.performClick();
        waitTop(a, FragmentAddAddress.class);
        a.onBackPressed();
        waitTop(a, FragmentMenu.class).mTextViewOrders.performClick();
        FragmentMyOrders orders = waitTop(a, FragmentMyOrders.class);
        AppHarness.waitFor(() -> findTextContaining(orders.getView(), "Order #" + orderId) != null);
        findTextContaining(orders.getView(), "Order #" + orderId).performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) != orders && AppHarness.top(a) instanceof FragmentMyOrders);
        findTextContaining(AppHarness.top(a).getView(), a.getString(R.string.account_return_details)).performClick();
        FragmentReturnDetails ret = waitTop(a, FragmentReturnDetails.class);
        TextView status = ret.getView().findViewById(R.id.fragment_return_detail_textview_status);
        // The return starts out as Pending, shown once its details load.
        AppHarness.waitFor(() -> "Pending".equals(status.getText().toString()));

        click(ret, R.id.fragment_return_detail_linear_cancel);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findTextContaining(confirm.getWindow().getDecorView(), texts(a).getWanttocancelreturn()));
        // Answering No closes the confirmation and leaves the return Pending.
        findTextContaining(confirm.getWindow().getDecorView(), texts(a).getNo()).performClick();
        assertEquals("Pending", status.getText().toString());

        // The cancel row is pressed a second time, so the click guard comes first.
        pastClickGuard();
        click(ret, R.id.fragment_return_detail_linear_cancel);
        Dialog confirm2 = ShadowDialog.getLatestDialog();
        // Answering Yes sends the cancellation to the server.
        findTextContaining(confirm2.getWindow().getDecorView(), texts(a).getYes()).performClick();
        waitShown(a, "Your return has been cancelled");
        assertEquals(texts(a).getCancelled(), status.getText().toString());
        // After cancelling, the detail shows a single send-message row and hides the pair of
        // buttons that included cancel.
        assertEquals(View.VISIBLE, ret.getView().findViewById(R.id.fragment_return_detail_linear_sendmessageone).getVisibility());
        assertEquals(View.GONE, ret.getView().findViewById(R.id.fragment_return_detail_linear_both_buttons).getVisibility());
        // Reads the return from the server to prove the cancellation was stored, not just shown.
        JSONObject detail = post(Tags.ReturnDetailWebservice, new JSONObject().put("return_id", returnId).put("email", email));
        assertEquals("Cancelled", detail.getJSONObject("detail").getString("status"));
    }
}
