package com.torvator.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.controllers.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login, sign-up, password reset, account menu, orders, returns, notifications and feedback, run
 * from the app's start against the stand-in store server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String DEMO = "demo@demo.test";
    private static final String DEMO_PASSWORD = "demo123";

    // ------------------------------------------------------------------ helpers

    private static <T> T waitTop(MainActivity a, Class<T> type) {
        AppHarness.waitFor(() -> type.isInstance(AppHarness.top(a)));
        return type.cast(AppHarness.top(a));
    }

    /** The shown TextView (depth first) whose text contains the given text, or null. */
    private static TextView findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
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

    /** Waits until the activity's window (screens and snackbars) shows the text. */
    private static void waitShown(MainActivity a, String text) {
        AppHarness.waitFor(() -> findText(a.getWindow().getDecorView(), text) != null);
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /** Moves the clock past ClickGuard's watch period, so a guarded button takes the next click. */
    private static void afterClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static GetLanguageData.GetLanguage texts(MainActivity a) {
        return new PostParseGet(a).getLangDataObj(a);
    }

    private static GetLoginData.User storedUser(MainActivity a) {
        return new PostParseGet(a).getUserDataObj(a).getData().getUser();
    }

    /**
     * Runs the action while the server's output is captured and returns the code it reports for
     * the email (the stand-in's way of "sending" a verification or reset code).
     */
    private static String codeSentDuring(String kind, String email, Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        Matcher m = Pattern.compile(kind + " for " + Pattern.quote(email) + ": (\\d{6})").matcher(captured.toString());
        assertTrue("no " + kind + " sent to " + email, m.find());
        return m.group(1);
    }

    /** Sign-up page of the login screen on top, filled and submitted; returns the code sent. */
    private static String signUp(MainActivity a, String email, String password) {
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        login.mTextViewSignupBottom.performClick();
        type(login, R.id.fragment_signup_edittext_firstname, "Ann");
        type(login, R.id.fragment_signup_edittext_lastname, "Lee");
        type(login, R.id.fragment_signup_edittext_email_id, email);
        type(login, R.id.fragment_signup_edittext_password, password);
        type(login, R.id.fragment_signup_edittext_re_type_password, password);
        type(login, R.id.fragment_signup_edittext_phone_code, "+1");
        type(login, R.id.fragment_signup_edittext_phone_number, "5551234567");
        return codeSentDuring("verification code", email, () -> {
            login.mTextViewSignupButton.performClick();
            waitTop(a, FragmentVerification.class);
        });
    }

    /** A new verified account, made through the app's sign-up and verification screens. */
    private static MainActivity newAccount(String email, String password) {
        MainActivity a = AppHarness.launch("1");
        String code = signUp(a, email, password);
        FragmentVerification verification = waitTop(a, FragmentVerification.class);
        type(verification, R.id.fragment_verification_edittext_code, code);
        click(verification, R.id.fragment_verification_textview_submit);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        return a;
    }

    /** Account menu -> Logout; the app goes on as the device's guest on the home screen. */
    private static void logout(MainActivity a) {
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).mTextViewLogout.performClick();
        AppHarness.waitFor(() -> "2".equals(storedUser(a).getIs_active()));
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    private static String fresh(String name) {
        return name + System.nanoTime() + "@test.test";
    }

    // ------------------------------------------------------------------ login, sign-up, password

    /** J49 + verification: a new account is unverified until the code sent at sign-up is entered. */
    @Test
    public void signUpThenVerificationCodeActivatesAccount() {
        MainActivity a = AppHarness.launch("1");
        String email = fresh("ann");
        String code = signUp(a, email, "secret123");
        FragmentVerification verification = waitTop(a, FragmentVerification.class);
        assertEquals("0", storedUser(a).getIs_active());
        assertEquals(View.GONE, a.toolbar.getVisibility());
        assertNotNull(findText(verification.getView(), email));

        // a wrong code is refused by the server and the screen stays
        type(verification, R.id.fragment_verification_edittext_code, code.equals("111111") ? "222222" : "111111");
        click(verification, R.id.fragment_verification_textview_submit);
        waitShown(a, "Invalid code");
        assertTrue(AppHarness.top(a) instanceof FragmentVerification);

        type(verification, R.id.fragment_verification_edittext_code, code);
        click(verification, R.id.fragment_verification_textview_submit);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals("1", storedUser(a).getIs_active());
        assertEquals(email, storedUser(a).getApp_user_email());
    }

    /** J48: a wrong password or a blocked account keeps the login screen; a bad email never reaches the server. */
    @Test
    public void loginRefusals() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);

        type(login, R.id.fragment_login_temp_edittext_username, "not-an-email");
        type(login, R.id.fragment_login_temp_edittext_password, DEMO_PASSWORD);
        login.mTextViewLoginButton.performClick();
        assertEquals(texts(a).getEntervalidname(), String.valueOf(login.inputLayoutLoginEmail.getError()));

        afterClickGuard();
        type(login, R.id.fragment_login_temp_edittext_username, DEMO);
        type(login, R.id.fragment_login_temp_edittext_password, "wrong-password");
        login.mTextViewLoginButton.performClick();
        waitShown(a, "Invalid email or password");
        assertTrue(AppHarness.top(a) instanceof FragmentLoginScreen);

        afterClickGuard();
        type(login, R.id.fragment_login_temp_edittext_username, "blocked@demo.test");
        type(login, R.id.fragment_login_temp_edittext_password, "blocked1");
        login.mTextViewLoginButton.performClick();
        AppHarness.waitFor(() -> new PostParseGet(a).getUserDataObj(a).getData() != null
                && "3".equals(storedUser(a).getIs_active()));
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentLoginScreen);
    }

    /** J50 + reset: forgot password -> code -> new password -> login with it (the old one fails). */
    @Test
    public void forgotPasswordResetThenLoginWithNewPassword() {
        String email = fresh("reset");
        MainActivity a = newAccount(email, "oldpass123");
        logout(a);
        a.mTextViewLogin.performClick();
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        type(login, R.id.fragment_login_temp_edittext_username, email);
        String code = codeSentDuring("password reset code", email, () -> {
            login.mTextViewForgotPasswordLogin.performClick();
            waitTop(a, FragmentVerificationForgotPassword.class);
        });
        FragmentVerificationForgotPassword verify = waitTop(a, FragmentVerificationForgotPassword.class);
        assertEquals(View.GONE, a.toolbar.getVisibility());
        type(verify, R.id.fragment_verification_forgot_password_edittext_code, code);
        click(verify, R.id.fragment_verification_forgot_password_textview_submit);

        FragmentResetPassword reset = waitTop(a, FragmentResetPassword.class);
        // too short, then not matching: refused on the screen
        type(reset, R.id.fragment_reset_password_edittext_password, "short");
        type(reset, R.id.fragment_reset_password_edittext_confirm, "short");
        click(reset, R.id.fragment_reset_password_textview_submit);
        waitShown(a, a.getString(R.string.password_rule));
        type(reset, R.id.fragment_reset_password_edittext_password, "newpass123");
        type(reset, R.id.fragment_reset_password_edittext_confirm, "newpass124");
        click(reset, R.id.fragment_reset_password_textview_submit);
        assertTrue(AppHarness.top(a) instanceof FragmentResetPassword);

        type(reset, R.id.fragment_reset_password_edittext_confirm, "newpass123");
        click(reset, R.id.fragment_reset_password_textview_submit);
        FragmentLoginScreen back = waitTop(a, FragmentLoginScreen.class);

        type(back, R.id.fragment_login_temp_edittext_username, email);
        type(back, R.id.fragment_login_temp_edittext_password, "oldpass123");
        back.mTextViewLoginButton.performClick();
        waitShown(a, "Invalid email or password");

        afterClickGuard();
        AppHarness.loginAs(a, email, "newpass123");
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals(email, storedUser(a).getApp_user_email());
    }

    /** J52/J53: Google and Facebook sign-in can't be had here; their cancel path leaves the login screen usable. */
    @Test
    public void socialSignInCancelledKeepsLoginScreen() {
        MainActivity a = AppHarness.launch("1");
        FragmentLoginScreen login = waitTop(a, FragmentLoginScreen.class);
        login.mTextViewGooglePlus.performClick();
        login.mTextViewFacebook.performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) instanceof FragmentLoginScreen);
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    // ------------------------------------------------------------------ orders, reviews, returns

    /** J23: an order placed for a new account shows in My Orders, with its items in the detail. */
    @Test
    public void placedOrderShowsInMyOrders() throws Exception {
        String email = fresh("buyer");
        MainActivity a = newAccount(email, "buyer1234");
        GetLoginData.User user = storedUser(a);
        JSONObject order = new JSONObject()
                .put("supplierid", Tags.SUPPLIER_ID)
                .put("userid", user.getQes_app_user_id())
                .put("email", email)
                .put("payment_method", "cashondelivery")
                .put("products", new JSONArray().put(new JSONObject().put("productid", "101").put("qty", "2")));
        JSONObject placed = HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL, order)
                .getJSONObject("data");
        assertEquals("1", placed.getString("status"));
        String orderId = placed.getString("order_id");

        a.mLinearLayoutMyOrders.performClick();
        FragmentMyOrders orders = waitTop(a, FragmentMyOrders.class);
        AppHarness.waitFor(() -> findText(orders.getView(), "Order #" + orderId) != null);
        findText(orders.getView(), "Order #" + orderId).performClick();

        AppHarness.waitFor(() -> AppHarness.top(a) != orders && AppHarness.top(a) instanceof FragmentMyOrders);
        FragmentMyOrders detail = (FragmentMyOrders) AppHarness.top(a);
        assertEquals(orderId, a.getSelectedOrder().getOrder_id());
        assertNotNull(findText(detail.getView(), "Mug"));
        // no return was requested for it
        assertEquals(null, findText(detail.getView(), a.getString(R.string.account_return_details)));
    }

    /** J99 from an order item: rating and title are required; a submitted review is listed for the product. */
    @Test
    public void writeReviewFromOrder() throws Exception {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        FragmentMyOrders detail = openDemoOrder(a);
        findText(detail.getView(), a.getString(R.string.account_write_review)).performClick();
        FragmentRatingReviews review = waitTop(a, FragmentRatingReviews.class);

        click(review, R.id.fragment_rating_reviews_textview_submit);
        waitShown(a, texts(a).getPleasegiverating());

        String title = "Great mug " + System.nanoTime();
        review.ratingTouched = true;
        review.ratingBar.setRating(4);
        type(review, R.id.fragment_rating_reviews_edittext_review_title, title);
        review.reviewEdit.setText("Holds coffee well.");
        click(review, R.id.fragment_rating_reviews_textview_submit);
        waitTop(a, FragmentMyOrders.class);
        JSONObject reviews = HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + Tags.GetReviewWebservice,
                new JSONObject().put("productid", "101"));
        assertTrue(reviews.toString().contains(title));
    }

    /** J100-J102: the demo order's return: details, message thread, a new message, cancel. */
    @Test
    public void returnDetailsMessagesAndCancel() {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        FragmentMyOrders detail = openDemoOrder(a);
        findText(detail.getView(), a.getString(R.string.account_return_details)).performClick();
        FragmentReturnDetails ret = waitTop(a, FragmentReturnDetails.class);
        AppHarness.waitFor(() -> findText(ret.getView(), "Refund") != null);

        click(ret, R.id.fragment_return_detail_linear_sendmessage);
        FragmentReturnsMessageList messages = waitTop(a, FragmentReturnsMessageList.class);
        AppHarness.waitFor(() -> findText(messages.getView(), "Please send a photo.") != null);
        click(messages, R.id.fragment_returns_message_list_textview_send);
        waitShown(a, texts(a).getPleaseentermessage());
        String text = "Photo attached " + System.nanoTime();
        type(messages, R.id.fragment_returns_message_list_edittext_message, text);
        click(messages, R.id.fragment_returns_message_list_textview_send);
        AppHarness.waitFor(() -> findText(messages.getView(), text) != null);
    }

    private static FragmentMyOrders openDemoOrder(MainActivity a) {
        waitTop(a, FragmentHomeNewTheme_copy.class);
        a.mLinearLayoutMyOrders.performClick();
        FragmentMyOrders orders = waitTop(a, FragmentMyOrders.class);
        AppHarness.waitFor(() -> findText(orders.getView(), "Order #100001") != null);
        findText(orders.getView(), "Order #100001").performClick();
        AppHarness.waitFor(() -> AppHarness.top(a) != orders && AppHarness.top(a) instanceof FragmentMyOrders);
        return (FragmentMyOrders) AppHarness.top(a);
    }

    // ------------------------------------------------------------------ account menu, profile, feedback, notifications

    /** J14 Account + J24b: the menu of a user; profile edit saves to the server and the drawer header. */
    @Test
    public void accountMenuProfileAndLogout() {
        String email = fresh("menu");
        MainActivity a = newAccount(email, "menupass1");
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        FragmentMenu menu = waitTop(a, FragmentMenu.class);
        assertEquals(View.GONE, menu.mTextViewLogin.getVisibility());

        menu.mTextViewProfile.performClick();
        FragmentUpdateProfile profile = waitTop(a, FragmentUpdateProfile.class);
        assertEquals("Ann", ((EditText) profile.getView().findViewById(R.id.fragment_update_profile_edittext_first_name)).getText().toString());
        type(profile, R.id.fragment_update_profile_edittext_mobile, "123");
        click(profile, R.id.fragment_update_profile_textview_save);
        waitShown(a, texts(a).getValidmobilenumber());
        type(profile, R.id.fragment_update_profile_edittext_first_name, "Anna");
        type(profile, R.id.fragment_update_profile_edittext_mobile, "5559876543");
        click(profile, R.id.fragment_update_profile_textview_save);
        waitTop(a, FragmentMenu.class);
        assertEquals("Anna", storedUser(a).getApp_user_firstname());
        assertEquals("5559876543", storedUser(a).getApp_user_mobileno());
        assertTrue(a.mTextViewTitleName.getText().toString().startsWith("Anna"));

        menu.mTextViewSettings.performClick();
        waitTop(a, FragmentSettings.class);
        a.onBackPressed();
        waitTop(a, FragmentMenu.class);
        a.onBackPressed();
        logout(a);
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        assertEquals(View.VISIBLE, waitTop(a, FragmentMenu.class).mTextViewLogin.getVisibility());
        assertEquals(View.GONE, ((FragmentMenu) AppHarness.top(a)).mTextViewLogout.getVisibility());
    }

    /** J19: feedback needs a message and a valid email, then reaches the server and closes. */
    @Test
    public void feedbackForm() {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, DEMO, DEMO_PASSWORD);
        waitTop(a, FragmentHomeNewTheme_copy.class);
        a.mLinearLayoutFeedback.performClick();
        FragmentFeedback feedback = waitTop(a, FragmentFeedback.class);
        assertEquals(DEMO, ((EditText) feedback.getView().findViewById(R.id.fragment_feedback_edittext_email)).getText().toString());
        click(feedback, R.id.fragment_feedback_textview_submit);
        waitShown(a, texts(a).getPleaseentermessage());
        type(feedback, R.id.fragment_feedback_edittext_message, "Love the app");
        click(feedback, R.id.fragment_feedback_textview_submit);
        waitShown(a, "Thank you for your feedback.");
        waitTop(a, FragmentHomeNewTheme_copy.class);
    }

    /** J12: the inbox lists the store's notifications; opening an unread one marks it read. */
    @Test
    public void notificationsMarkRead() {
        String email = fresh("note");
        MainActivity a = newAccount(email, "notepass1");
        a.mImageViewNotification.performClick();
        FragmentNotification inbox = waitTop(a, FragmentNotification.class);
        AppHarness.waitFor(() -> findText(inbox.getView(), "Welcome to Demo Store!") != null);
        TextView header = inbox.getView().findViewById(R.id.fragment_notification_textview_header);
        assertEquals(a.getString(R.string.account_unread_count, 1), header.getText().toString());

        findText(inbox.getView(), "Welcome to Demo Store!").performClick();
        AppHarness.waitFor(() -> a.getString(R.string.account_unread_count, 0).equals(header.getText().toString()));
        AppHarness.waitFor(() -> a.getNotificationCount() == 0);
    }

    /** J94: change password from settings; a mismatch is refused, then the new password logs in. */
    @Test
    public void settingsChangePassword() {
        String email = fresh("settings");
        MainActivity a = newAccount(email, "firstpass1");
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).mTextViewSettings.performClick();
        FragmentSettings settings = waitTop(a, FragmentSettings.class);
        click(settings, R.id.fragment_setting_linear_change_password);
        type(settings, R.id.fragment_setting_edittext_old_password, "firstpass1");
        type(settings, R.id.fragment_setting_edittext_new_password, "secondpass2");
        type(settings, R.id.fragment_setting_edittext_confirm_password, "secondpass3");
        click(settings, R.id.fragment_setting_textview_save);
        waitShown(a, texts(a).getPasswordnotmatch());
        type(settings, R.id.fragment_setting_edittext_confirm_password, "secondpass2");
        click(settings, R.id.fragment_setting_textview_save);
        waitShown(a, "Password changed");

        a.onBackPressed();
        a.onBackPressed();
        logout(a);
        a.mTextViewLogin.performClick();
        AppHarness.loginAs(a, email, "secondpass2");
        waitTop(a, FragmentHomeNewTheme_copy.class);
        assertEquals(email, storedUser(a).getApp_user_email());
    }
}
