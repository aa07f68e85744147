package com.torvator.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetCurrencyData;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetPhoneCodeData.PhonecodeDetail;
import com.torvator.comman.services.webservice.FetchCountryData;
import com.torvator.comman.services.webservice.FetchCurrencyService;
import com.torvator.comman.services.webservice.FetchForgotPasswordService;
import com.torvator.comman.services.webservice.FetchGuestUserInfoService;
import com.torvator.comman.services.webservice.FetchLoginUserInfoService;
import com.torvator.comman.services.webservice.FetchSellerID;
import com.torvator.comman.services.webservice.FetchSignupUserInfoService;
import com.torvator.comman.services.webservice.FetchSocialLoginInfoService;
import com.torvator.comman.services.webservice.FetchVersionInfoService;
import com.torvator.comman.services.webservice.FetchViewProfileService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.ConnectionDetector;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.WakeLocker;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.controllers.GCMClientManager;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.AppVersionVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen itself, the fragment is the TextWatcher for the country search box in
 * the phone-code dialog, and it is the connection and failure listener of the Google API client
 * built in buidNewGoogleApiClient.
 */
public class FragmentLoginScreen extends CartFragments implements TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>, BundleInterface {

    public static final String FRAGMENT_ID = "5";

    // <editor-fold defalutstate="collapsed" desc="Variables">
    public View fragmentView = null;

    /**
     * Kept from onCreate so onResumeData can tell whether arguments were supplied before it reads
     * the notification key again.
     */
    Bundle fragmentArguments;

    //views
    ViewFlipper viewFlipper;

    /**
     * mTextViewLoginGuest is the guest entry; its visibility comes from the guest-login preference
     * and from mBooleanVerification in onCreateView. The two error views sit under the sign-up
     * password fields.
     */
    public TextView mTextViewLoginGuest, mTextViewErrorPasswordSignup, mTextViewErrorConfirmPasswordSignup;

    /**
     * Buttons for the login page and the sign-up page, which live in the same ViewFlipper; five of
     * them are wrapped by ClickGuard at the end of onCreateView.
     */
    public TextView mTextViewLoginButton, mTextViewSignupButton, mTextViewForgotPasswordLogin, mTextViewForgotPasswordSignup, mTextViewSignupBottom, mTextViewLoginBottom, mTextViewLoginChangeSeller;

    /**
     * Despite the TextView-style names these are ImageViews: the Facebook and Google buttons on
     * the login page and on the sign-up page, wired to identical handlers.
     */
    public ImageView mTextViewFacebook, mTextViewGooglePlus, mTextViewFacebookSignup, mTextViewGooglePlusSignup;

    //EditText
    public EditText mEditTextEmailIDLogin, mEditTextPasswordLogin, mEditTextFirstName, mEditTextLastName, mEditTextEmailIDSignup, mEditTextPasswordSignup, mEditTextPhoneCode, mEditTextPhoneNumber;

    /**
     * Checked against mEditTextPasswordSignup both as the user types and in the sign-up password
     * watcher, to show or hide the mismatch message.
     */
    public EditText mEditTextConfirmPasswordSignup;

    //String
    public String mStringNotificationKey = "", mStringCartInfoData = "";

    /**
     * The two ...Pref values hold the email of the last account that logged in and the
     * registration id it used. The login button compares the typed email and the current id
     * against them to pick its branch.
     */
    public String mStringEmailIDLogin = "", mStringPasswordLogin = "", mStringEmailIDLoginPref = "", mStringPasswordLoginPref = "", mStringDeviceIdPref = "";

    /**
     * Signup values are copied from the fields when the sign-up button is pressed and read later
     * by SignupUserExecutor. The social first and last names are filled from the Google account.
     */
    public String mStringFirstName = "", mStringLastName = "", mStringEmailIDSignup = "", mStringPasswordSignup = "", mStringConfirmPasswordSignup = "", mStringSocialFirstName = "", mStringSocialLastName = "";

    /**
     * Each field is written by one TaskExecutor on a background thread and read in the matching
     * onLoadFinished. serverResponseVO is shared by the login, sign-up, guest and forgot-password
     * requests, so the last request to finish decides what it holds.
     */
    public ServerResponseVO serverResponseVO, serverResponseVOAppVersion, serverResponseVOUserProfile, serverResponseVOSocial, serverResponseVOSocialFB;

    //SharedPrefrence
    public SharedPreferences.Editor mEditorIntro, loginPrefsEditor, mEditorID, mEditorSellerID, mEditorSlecetedItem, mEditorEmail, mEditorSupplierId, mEditorLoginId, mEditorGroupID;

    /**
     * mSharedPreferencesLoginEmail and mSharedPreferencesLoginEmailValue open the same preference
     * file; the first is only used for its editor, the second for reading the stored email and
     * device id.
     */
    public SharedPreferences mSharedPreferencesLogin, mSharedPreferencesGuestLogin, mSharedPreferencesIntro, mSharedPreferencesAppTheme, mSharedPreferencesLoginID, mSharedPreferencesSellerID, mSharedPreferencesID, sharedPreferencesSlectedItem, mSharedPreferencesLoginEmail, mSharedPreferenceLogin, mSharedPreferencesSupplierId, mSharedPreferencesGroupID, mSharedPreferencesLoginEmailValue;

    //CheckBox
    public CheckBox mImageViewEyes, mImageViewEyesLogin;

    //boolean
    public boolean mBooleanVerification = false;

    /**
     * Registers for a push id in onCreateView and writes the outcome into Tags.mStringGCMID from
     * its callbacks.
     */
    GCMClientManager gcmClientManager;

    public LinearLayout mLinearLayoutEmail, mLinearLayoutSignup;

    /**
     * Password typed in the social set-password dialog; both FacebookLoginExecutor and
     * GoogleLoginExecutor send it to the server.
     */
    String passwordInput = "";
    /**
     * Registered by each GCMRegister task for the "display_message" action and unregistered in
     * onDestroy. On a message it takes a wake lock and releases it straight away.
     */
    private BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            WakeLocker.acquire(getActivity());
            WakeLocker.release();
        }

    };

    CommonHelper commonHelper;
    GetLoginData userLoginData;
    GetLanguageData.GetLanguage languageData;
    /**
     * Last failed Google connection result, saved by onConnectionFailed; resolveSignInError starts
     * its resolution later.
     */
    public ConnectionResult connection_result;

    /**
     * Request code for the Google sign-in intent, matched in this fragment's onActivityResult.
     * GOOGLE_SIGN_IN_CODE is also 0, so the activity-level handler myActivityResult reacts to the
     * same code.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Static so the static sign-out helper and myActivityResult can reach it; it is replaced each
     * time onCreate runs.
     */
    public static GoogleApiClient google_api_client;
    /**
     * is_signInBtn_clicked gates resolveSignInError inside onConnectionFailed.
     * is_intent_inprogress stops a second resolution from starting while one is pending.
     */
    public static boolean is_signInBtn_clicked, is_intent_inprogress;

    /**
     * Not assigned in this class, so it keeps its default of 0; onRequestPermissionsResult only
     * acts on results carrying this code.
     */
    public static int REQUEST_CODE_ASK_PERMISSIONS;

    /**
     * Adapter of the phone-code dialog; onTextChanged filters through it, and it stays null until
     * DialogPhoneCode has run once.
     */
    private MyBaseAdapter mBaseAdapter;

    //String
    String facebookFirstName = "";
    String facebookLastName = "";
    String facebookEmail = "";
    String facebookId = "";
    /**
     * Two-letter country code of the SIM, read only when the SIM is ready. It picks the default
     * phone code and the stored currency in onCreateView; an empty value falls back to the base
     * currency.
     */
    String simCountryCode = "";
    /**
     * guestLoginFlag "1" shows the guest button. guestId comes from the arguments under the app
     * name string and is sent with login and social login so the server can relate the guest
     * session.
     */
    String guestLoginFlag = "", appTheme = "", androidId = "", guestId = "";

    /**
     * phoneCodeValue is the code chosen in the dialog without its "+"; SignupUserExecutor clears
     * it when no phone number was entered.
     */
    String sellerIdInput = "", phoneCodeValue = "", phoneNumber = "", screenResolution = "";
    /**
     * Position of the last chosen row, read back from the phone-code preferences (-1 when nothing
     * was saved) and rewritten on every row click.
     */
    int selectedPhoneCodeIndex = 0;

    /**
     * Static, and reset to empty at the start of getProfileInformation so an email from an earlier
     * Google attempt is not reused.
     */
    public static String mStringSocialEmail = "";
    public String mStringSocialId = "";
    /**
     * Filled from the version response in loadVersionData; its group id is what gets persisted.
     */
    AppVersionVO appVersion;
    PostParseGet postParseHelper;

    /**
     * Shared by all AsyncTasks; each onPreExecute replaces it with a new dialog, and onPostExecute
     * dismisses whichever dialog it refers to by then.
     */
    TransparentProgressDialog progressDialog;

    GoogleSignInOptions googleSignInOptions;

    /**********Declaration for Facebook Login**********/
    static CallbackManager callbackManager;
    /**
     * Parsed Graph API reply; its id, first and last name, and optional email fill the facebook...
     * fields.
     */
    JSONObject facebookUserJson;
    Bundle graphRequestParams;
    /**
     * Started on each successful Facebook login; it stops itself on the first profile change and
     * stores the current profile.
     */
    ProfileTracker profileTracker;
    Profile currentProfile;

    /**
     * Three instances of the same helper: one for phone codes and currencies, one for the base
     * currency, and (below) one for inserting downloaded currencies.
     */
    DBService dbService, baseCurrencyDbService;
    /**
     * Phone codes loaded from the local database in onCreateView; the dialog adapter is built on
     * this same list instance.
     */
    ArrayList<PhonecodeDetail> phoneCodes;
    ArrayList<String> phoneCodeNames;

    //POPUP
    EditText countrySearchEdit;
    Dialog countryDialog;
    ListView countryListView;
    /**
     * Floating-label wrappers; their hints come from languageData and the validate methods put
     * their errors on them.
     */
    TextInputLayout inputLayoutLoginEmail, inputLayoutLoginPassword, inputLayoutFirstName, inputLayoutLastName, inputLayoutSignupEmail, inputLayoutSignupPassword, inputLayoutConfirmPassword, inputLayoutMobile, inputLayoutPhoneCode;

    /**
     * Used for the seller-code dialog and also reused by passwordDialogGoogle, so it refers to
     * whichever of the two was built last.
     */
    Dialog sellerIdDialog;
    RadioButton selectedUrlRadio;
    /**
     * savedSellerId is the code typed last time; savedDSellerId is the seller id it resolved to.
     * Entering the same code again reuses the stored id without a network call.
     */
    String savedSellerId = "", savedDSellerId = "";

    ServerResponseVO sellerIdResponse;
    ServerResponseVO currencyResponse;
    DBService currencyDbService;
    /**
     * Currency rows read from the local database when the SIM country has no stored currency
     * symbol.
     */
    ArrayList<GetCurrencyData.CurrencyDetail> currencyDetails;
    ArrayList<String> currencyNames;
    /**
     * Symbol shown as prices' currency. It is unescaped from HTML entities before going into
     * Tags.LABEL_DOLLAR_SIGN.
     */
    String currencySymbol = "";

    Dialog passwordDialog;

    /**
     * Google account from the last successful sign-in; its name, email and id are copied into the
     * social fields.
     */
    GoogleSignInAccount googleAccount;

    /**
     * All five permissions are requested together by verifyStoragePermissions, even though only
     * four of them are checked first.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * request_code is copied from the activity result in myActivityResult and reused as the
     * request code of the Google error dialog.
     */
    public static int GOOGLE_SIGN_IN_CODE = 0, request_code;
    /**
     * Not assigned in this class, so it stays null unless set elsewhere; onConnectionFailed checks
     * for that before showing an error dialog.
     */
    public static GoogleApiAvailability google_api_availability;

    /**
     * Static copy of the host activity so static helpers such as fbSignout can use it; the cast in
     * onCreate requires the host to be MainActivity.
     */
    public static MainActivity mainActivity;
    // </editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate builds the helpers and lists, reads the arguments, prepares the Google client
        // and the progress dialog, then either asks for permissions or relaxes StrictMode.
        super.onCreate(savedInstanceState);
        mainActivity = ((MainActivity) getActivity());
        postParseHelper = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        appVersion = new AppVersionVO();
        userLoginData = new GetLoginData();
        languageData = new GetLanguageData.GetLanguage();
        dbService = new DBService();
        currencyDbService = new DBService();
        phoneCodes = new ArrayList<PhonecodeDetail>();
        phoneCodeNames = new ArrayList<String>();
        baseCurrencyDbService = new DBService();
        currencyDetails = new ArrayList<GetCurrencyData.CurrencyDetail>();
        currencyNames = new ArrayList<String>();
        // All four values come from the arguments; when there are none the fields keep their empty
        // or false defaults.
        fragmentArguments = getArguments();
        if (fragmentArguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
            mStringCartInfoData = getArguments().getString(Tags.GUEST_INTENT);
            mBooleanVerification = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
            // The guest id is stored under the app name string resource, the same key other
            // screens use in the bundles they build.
            guestId = getArguments().getString(getString(R.string.app_name));
        }
        // The client must exist before onStart connects it, and enableAutoManage needs the host
        // activity, which is available by now.
        buidNewGoogleApiClient();
        // Use the id GCMRegistrar cached on the device when none is known yet; onCreateView may
        // still overwrite it from preferences.
        if (Tags.mStringGCMID.equalsIgnoreCase("")) {
            Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
        }
        // Static dialog shown by gPlusSignIn and dismissed after a Google result or a permission
        // result.
        loadingDialog = new ProgressDialog(mainActivity);
        loadingDialog.setMessage(getString(R.string.wait));
        int permissionFine = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCoarse = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionPhone = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE);
        int permissionCamera = ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA);
        // Any one of the four permissions missing triggers a request for all five.
        if (permissionFine != PackageManager.PERMISSION_GRANTED || permissionCoarse != PackageManager.PERMISSION_GRANTED || permissionPhone != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED) {
            verifyStoragePermissions(mainActivity);
        } else {
            // Only when everything is granted, permitAll removes the StrictMode thread checks so
            // disk and network work on the main thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Lets the host ask whether this screen was opened from the middle of another flow, which also
     * controls the guest option.
     */
    public boolean getInnerFlag() {
        return mBooleanVerification;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView finds every view, reads stored state, starts push registration and the
        // Facebook callback, wires all listeners, and fills the phone code and currency from the
        // SIM.
        fragmentView = inflater.inflate(R.layout.fragment_login_temp, container, false);
        // Replaces the empty language object from onCreate with the stored one; every label and
        // message on this screen comes from it.
        languageData = postParseHelper.getLangDataObj(mainActivity);

        // The flipper holds the login page and the sign-up page; the bottom links move between
        // them.
        viewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment_login_temp_viewFlipper);
        mLinearLayoutEmail = (LinearLayout) fragmentView.findViewById(R.id.fragment_login_temp_linear_main);
        mLinearLayoutSignup = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_linear_main);

        // Sent with the version request in GetVersionInfoExecutor.
        screenResolution = CommonHelper.getScreenResolution(mainActivity);

        inputLayoutLoginEmail = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_name);
        inputLayoutLoginEmail.setHint(languageData.getEmail());
        inputLayoutLoginPassword = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_password);
        inputLayoutLoginPassword.setHint(languageData.getPassword());
        inputLayoutFirstName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_first_name);
        inputLayoutFirstName.setHint(languageData.getFirstname());
        inputLayoutLastName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_last_name);
        inputLayoutLastName.setHint(languageData.getLastname());
        inputLayoutSignupEmail = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_email_id);
        inputLayoutSignupEmail.setHint(languageData.getEmail());
        inputLayoutSignupPassword = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_password);
        inputLayoutSignupPassword.setHint(languageData.getPassword());
        inputLayoutConfirmPassword = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_re_type_password);
        inputLayoutConfirmPassword.setHint(languageData.getRetypepassword());
        inputLayoutMobile = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_number);
        inputLayoutMobile.setHint(languageData.getMobilenumber());
        inputLayoutPhoneCode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_code);
        inputLayoutPhoneCode.setHint(languageData.getCode());

        mEditTextEmailIDLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_username);
        mEditTextPasswordLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_password);
        // The password starts masked; the eye check box below switches between this and showing
        // plain text.
        mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_firstname);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_lastname);
        mEditTextEmailIDSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_email_id);
        mEditTextPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_password);
        mEditTextPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_code);
        mEditTextPhoneNumber = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_number);
        mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextConfirmPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_re_type_password);
        mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());

        mTextViewLoginButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_login);
        mTextViewLoginButton.setText(languageData.getLogin());
        mTextViewSignupButton = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_signup);
        mTextViewSignupButton.setText(languageData.getSignup());
        mTextViewForgotPasswordLogin = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
        mTextViewForgotPasswordLogin.setText(languageData.getForgotpassword());
        mTextViewForgotPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_forgotpassword);
        mTextViewForgotPasswordSignup.setText(languageData.getAlreadyaccount());
        mTextViewGooglePlus = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_google_plus);
        mTextViewFacebook = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_facebook);
        mTextViewGooglePlusSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_google_plus);
        mTextViewFacebookSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_facebook);
        mTextViewSignupBottom = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_signup);
        mTextViewSignupBottom.setText(languageData.getSignup());
        mTextViewLoginBottom = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_login);
        mTextViewLoginBottom.setText(languageData.getLogin());
        mTextViewErrorPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_password);
        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
        mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_retype_password);
        mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);
        mTextViewLoginGuest.setText(languageData.getContinueguest());
        mTextViewLoginChangeSeller = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_change_seller);

        mImageViewEyes = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye);
        mImageViewEyesLogin = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye_login);

        // Two separate preference files hold the typed seller code and the seller id it resolved
        // to; GetSellerIDProcess writes both.
        mSharedPreferencesID = mainActivity.getSharedPreferences("savesellerid", Context.MODE_PRIVATE);
        mEditorID = mSharedPreferencesID.edit();
        mSharedPreferencesSellerID = mainActivity.getSharedPreferences("savedsellerid", Context.MODE_PRIVATE);
        mEditorSellerID = mSharedPreferencesSellerID.edit();
        if (mSharedPreferencesID != null) {
            savedSellerId = mSharedPreferencesID.getString("newsellerid", "");
            Utility.debugger("jvs saved code..." + savedSellerId);
        }
        if (mSharedPreferencesSellerID != null) {
            savedDSellerId = mSharedPreferencesSellerID.getString("newdsellerid", "");
            Utility.debugger("jvs saved old code..." + savedDSellerId);
        }

        mSharedPreferencesIntro = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
        mEditorIntro = mSharedPreferencesIntro.edit();
        // Records that this screen was not reached straight from the splash screen.
        mEditorIntro.putBoolean("FROM_SPLASH", false);
        mEditorIntro.commit();

        mSharedPreferencesAppTheme = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, Context.MODE_PRIVATE);
        appTheme = mSharedPreferencesAppTheme.getString(Tags.THEME, "");
        Utility.debugger("jvs login app theme...." + appTheme);

        // An empty flag leaves the guest button as the layout defines it; the check further down
        // only changes it when a value is stored.
        mSharedPreferencesGuestLogin = mainActivity.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", Context.MODE_PRIVATE);
        guestLoginFlag = mSharedPreferencesGuestLogin.getString(Tags.TAG_GUEST_LOGIN, "");
        Utility.debugger("jvs login guest login...." + guestLoginFlag);

        mSharedPreferencesLoginID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
        mEditorLoginId = mSharedPreferencesLoginID.edit();
        // Overwrites any id found in onCreate with the one saved at the last login, which is empty
        // if none was saved.
        Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "");

        sharedPreferencesSlectedItem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
        selectedPhoneCodeIndex = sharedPreferencesSlectedItem.getInt("", -1);
        mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();

        mSharedPreferencesLoginEmail = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
        mEditorEmail = mSharedPreferencesLoginEmail.edit();

        mSharedPreferenceLogin = mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, Context.MODE_PRIVATE);
        loginPrefsEditor = mSharedPreferenceLogin.edit();

        mSharedPreferencesSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mEditorSupplierId = mSharedPreferencesSupplierId.edit();

        // Stored user object, or whatever PostParseGet returns when none exists; the guest button
        // and the version request inspect it.
        userLoginData = postParseHelper.getUserDataObj(mainActivity);
        // Device identifier sent with the login, sign-up, social and guest requests.
        androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
        // Email of the last account that logged in; the login button compares it with the typed
        // email.
        mStringEmailIDLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");

        mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");

        mSharedPreferencesLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stored in the default preferences, separate from the named files above.
        mSharedPreferencesLogin.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
        mEditorGroupID = mSharedPreferencesGroupID.edit();

        // Names are collected in the same order as the codes, so index i refers to the same
        // country in both lists.
        phoneCodes = dbService.getPhonecodes(mainActivity);
        if (phoneCodes != null && phoneCodes.size() > 0) {
            for (int i = 0; i < phoneCodes.size(); i++) {
                phoneCodeNames.add(phoneCodes.get(i).getName());
            }
        }

        gcmClientManager = new GCMClientManager(mainActivity, Tags.SENDER_ID);
        // Registration is asynchronous. A success stores the new id in Tags.mStringGCMID; a
        // failure clears it, which makes later actions run a GCMRegister task first.
        gcmClientManager.registerIfNeeded(new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                Utility.debugger("jvs DEVICE TOKEN" + registrationId);
                Tags.mStringGCMID = registrationId;
                Utility.debugger("jvs DEVICEEE success" + Tags.mStringGCMID);
            }

            @Override
            public void onFailure(String ex) {
                super.onFailure(ex);
                Tags.mStringGCMID = "";
                Utility.debugger("jvs  DEVICEEE failure" + ex);
            }
        });

        // Must run before a Facebook button is used so the login result has a registered callback.
        facebookLogin();

        viewFlipper.setInAnimation(mainActivity, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(mainActivity, android.R.anim.slide_out_right);

        // Opens the seller-code dialog only when online.
        mTextViewLoginChangeSeller.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    supplierIDDialog();
                }
            }
        });
        // Checked shows the sign-up password in plain text with the blue eye, unchecked masks it
        // again. Moving the selection to the end keeps the cursor after the last character once
        // the transformation changes.
        mImageViewEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(16)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                } else {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                }
            }
        });
        // Same toggle for the login password field.
        mImageViewEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(16)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                }
            }
        });
        // Flips to the sign-up page and swaps the two page containers' visibility so only the
        // sign-up form is shown and focused.
        mTextViewSignupBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFlipper.showNext();
                mLinearLayoutSignup.setVisibility(View.VISIBLE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                commonHelper.showKeyboard(mainActivity, mEditTextFirstName);
            }
        });
        // Flips back to the login page and focuses the email field.
        mTextViewLoginBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFlipper.showPrevious();
                mLinearLayoutSignup.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.VISIBLE);
                commonHelper.showKeyboard(mainActivity, mEditTextEmailIDLogin);
            }
        });
        // The phone-code field opens the searchable country list instead of taking typed input.
        mEditTextPhoneCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPhoneCode();
            }
        });

        // Validation while typing is done by MyTextWatcher, which chooses a validator by the id of
        // the view it was built with.
        mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDLogin));
        mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(mEditTextPasswordLogin));
        mEditTextFirstName.addTextChangedListener(new MyTextWatcher(mEditTextFirstName));
        mEditTextLastName.addTextChangedListener(new MyTextWatcher(mEditTextLastName));
        mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDSignup));
        // Besides the length hint, this watcher hides the mismatch message as soon as the password
        // equals a non-empty confirmation.
        mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                if (editable.length() > 0) {
                    if (editable.length() < 8) {
                        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                    } else {
                        mTextViewErrorPasswordSignup.setText(languageData.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                    }
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        if (editable.toString().equals(mStringConfirmPasswordSignup))
                            commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    }
                } else {
                    mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                }
            }
        });
        // On the Done key, a non-empty confirmation hides the mismatch message. Returning false
        // lets the keyboard's own Done handling continue.
        mEditTextConfirmPasswordSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase(""))
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
                return false;
            }
        });
        mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                if (arg0.length() > 0) {

                    if (arg0.toString().equals(mStringPasswordSignup)) {
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
                    } else {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, languageData.getPasswordnotmatch());

                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }

                } else {
                    commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
            }
        });

        // Google sign-in order: connectivity, then a registration id (registering first when it is
        // missing), then the sign-in intent. GCMRegisterGoogle calls gPlusSignIn itself once an id
        // exists.
        mTextViewGooglePlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterGoogle().execute();
                } else {
                    gPlusSignIn();
                }
            }
        });
        mTextViewGooglePlusSignup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterGoogle().execute();
                } else {
                    gPlusSignIn();
                }
            }
        });
        // Facebook login asks for the public profile and email. The result reaches the callback
        // from facebookLogin through fbActivityResult.
        mTextViewFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterFacebook().execute();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(
                            mainActivity,
                            Arrays.asList("public_profile", "email"));
                }
            }
        });
        mTextViewFacebookSignup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterFacebook().execute();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(
                            mainActivity,
                            Arrays.asList("public_profile", "email"));
                }
            }
        });
        // Rereads the stored device id on each press because a failed login stores the current id
        // there.
        mTextViewLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    mStringPasswordLogin = mEditTextPasswordLogin.getText().toString().trim();
                    // The email is validated first, and the password is only checked once the
                    // email passes.
                    if (validateEmail()) {
                        if (mStringEmailIDLogin.length() > 0) {
                            inputLayoutLoginEmail.setErrorEnabled(false);
                        }
                        if (validateLoginPassword()) {
                            System.out.println("jvs login tag gcm........" + Tags.mStringGCMID);
                            if (mStringEmailIDLogin.equalsIgnoreCase(mStringEmailIDLoginPref)
                                    && Tags.mStringGCMID.equalsIgnoreCase(mStringDeviceIdPref)) {
                                System.out.println("jvs login in if....");
                                loginExecute();
                            } else {
                                System.out.println("jvs login in else....");
                                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                                    new GCMRegisterLogin().execute();
                                } else {
                                    loginExecute();
                                }
                            }
                        }
                    }
                }
            }
        });
        // Checks in order: first name, last name, non-empty mobile, at least 10 characters of
        // mobile (so "987654321" stops here), email, password present, password of at least 8
        // characters, phone code present, and registration id. Only then does it send the request.
        mTextViewSignupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
                    mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                    phoneCodeValue = mEditTextPhoneCode.getText().toString().trim();
                    if (validateFirstName() && validateLastName() && validateMobile()) {
                        if (phoneNumber.length() < 10) {
                            Snackbar.with(mainActivity).text(languageData.getValidmobilenumber()).show(mainActivity);
                        } else if (validateSignUpEmail() && validateSignupPassword()) {
                            if (mStringPasswordSignup.length() < 8) {
                                mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                                commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, languageData.getMin8characters());
                                inputLayoutLoginPassword.setError(languageData.getEnterpassword());
                                requestFocus(mEditTextPasswordSignup);
                            } else if (!phoneNumber.equalsIgnoreCase("") && phoneCodeValue.equalsIgnoreCase("")) {
                                validatePhoneCode();
                            } else if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                                new GCMRegisterSignUp().execute();
                            } else {
                                signupExecute();
                            }
                        }
                    }
                }
            }
        });
        // Sends a reset code to the login email once it passes validation; the result opens the
        // forgot-password verification screen.
        mTextViewForgotPasswordLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    if (validateEmail()) {
                        forgotPasswordLoginExecute();
                    }
                }
            }
        });

        if (!guestLoginFlag.equalsIgnoreCase("")) {
            // "1" shows the guest button; any other stored value hides it.
            if (guestLoginFlag.equalsIgnoreCase("1")) {
                mTextViewLoginGuest.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoginGuest.setVisibility(View.GONE);
            }
        }

        // Applied after the stored flag, so this flag wins.
        if (mBooleanVerification) {
            mTextViewLoginGuest.setVisibility(View.GONE);
        }

        // With a stored user whose is_active is "2" (the value guestExecute stores), pressing
        // guest returns to the previous screen. A stored user with another value gets no action;
        // with no stored user a new guest session is requested.
        mTextViewLoginGuest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                } else if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    new GCMRegisterGuest().execute();
                } else if (userLoginData != null && userLoginData.getData() != null
                        && userLoginData.getData().getUser() != null) {
                    if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                        mainActivity.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    guestExecute();
                }
            }
        });
        // The SIM state decides where the phone code and currency come from. Only the ready state
        // yields a country code; absent and unknown fall back to the base currency.
        TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);

        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Utility.debugger("jvs SIM_STATE_ABSENT");
                // The base currency symbol is stored with HTML entities, so it is unescaped before
                // display.
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Utility.debugger("jvs SIM_STATE_NETWORK_LOCKED");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PIN_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Utility.debugger("jvs SIM_STATE_PUK_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_READY:
                Utility.debugger("jvs SIM_STATE_READY");

                // For a ready SIM, the country code is compared without case against each phone
                // code entry, and a match fills the field with "+" and its dial code. For example,
                // "us" matching an entry with code "US" and phone code "1" gives "+1"; with
                // several matches the last one wins.
                simCountryCode = tm.getSimCountryIso();
                Utility.debugger("jvs >>> country code..." + simCountryCode);
                if (!simCountryCode.equalsIgnoreCase("")) {
                    for (int i = 0; i < phoneCodes.size(); i++) {

                        Utility.debugger("jvs >>> get codesss..." + phoneCodes.get(i).getCode());

                        if (phoneCodes.get(i).getCode().equalsIgnoreCase(simCountryCode)) {

                            mEditTextPhoneCode.setText("+" + phoneCodes.get(i).getPhone_code());

                        }
                    }
                }
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Utility.debugger("jvs SIM_STATE_UNKNOWN");
                currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;
        }


        // With a SIM country, a stored currency symbol is used as it is and Tags.LABEL_DOLLAR_SIGN
        // is left unchanged. Without a stored symbol, the currency whose ISO2 code equals the
        // upper-cased SIM country is written to preferences.
        if (!simCountryCode.equalsIgnoreCase("")) {
            currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");

            Utility.debugger("jvs mStringCurrencySymbol ...." + currencySymbol);

            if (currencySymbol.equalsIgnoreCase("")) {
                currencyDetails = dbService.getCurrencies(mainActivity);

                Utility.debugger("jvs mGetCurrencyDetails ...." + currencyDetails.size());

                Utility.debugger("jvs mcountrycode...." + simCountryCode.toUpperCase());

                if (currencyDetails != null && currencyDetails.size() > 0) {
                    for (int i = 0; i < currencyDetails.size(); i++) {

                        Utility.debugger("jvs iso code2..." + currencyDetails.get(i).getIso2_code());

                        // For example, SIM country "in" matches a currency row whose ISO2 code is
                        // "IN".
                        if (currencyDetails.get(i).getIso2_code().equals(simCountryCode.toUpperCase())) {
                            try {

                                // Symbol, code, rate, base currency and name each go into their
                                // own preference file under the same key, and other screens read
                                // them from those files.
                                SharedPreferences mSharedPreferencesSymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                                SharedPreferences mSharedPreferenceCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
                                SharedPreferences mSharedPreferenceRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
                                SharedPreferences mSharedPreferenceCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
                                SharedPreferences mSharedPreferenceCurrencyName = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);

                                SharedPreferences.Editor mSymbolEditor = mSharedPreferencesSymbol.edit();
                                SharedPreferences.Editor mCurrencyEditor = mSharedPreferenceCurrency.edit();
                                SharedPreferences.Editor mRateEditor = mSharedPreferenceRate.edit();
                                SharedPreferences.Editor mBaseEditor = mSharedPreferenceCurrencyBase.edit();
                                SharedPreferences.Editor mNameEditor = mSharedPreferenceCurrencyName.edit();

                                String currencySymbol = currencyDetails.get(i).getCurrency_symbol();
                                String currencyRate = currencyDetails.get(i).getCurrency_rate();
                                String currency = currencyDetails.get(i).getCurrency();
                                String baseCurrency = currencyDetails.get(i).getBase_currency();
                                String currencyName = currencyDetails.get(i).getCurrency_name();

                                Utility.debugger("jvs symbol currency..." + currency);
                                Utility.debugger("jvs symbol..." + currencySymbol);

                                mSymbolEditor.putString("", currencySymbol);
                                mCurrencyEditor.putString("", currency);
                                mRateEditor.putString("", currencyRate);
                                mBaseEditor.putString("", baseCurrency);
                                mNameEditor.putString("", currencyName);

                                mBaseEditor.commit();
                                mSymbolEditor.commit();
                                mCurrencyEditor.commit();
                                mRateEditor.commit();
                                mNameEditor.commit();

                            } catch (Exception e) {
                            }
                        }
                    }
                    // Read back from preferences so the label is set only if a matching currency
                    // was stored above.
                    currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");

                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);

                    Utility.debugger("jvs symbol tag ..." + Tags.LABEL_DOLLAR_SIGN);
                }
            }
        } else {
            // No SIM country: show the base currency from the local database.
            currencySymbol = baseCurrencyDbService.getBaseCurrency(mainActivity);
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
            Utility.debugger("jvs symbol tag else ..." + Tags.LABEL_DOLLAR_SIGN);

        }

        // Guards these buttons against repeated taps.
        ClickGuard.guard(mTextViewLoginButton);
        ClickGuard.guard(mTextViewSignupButton);
        ClickGuard.guard(mTextViewForgotPasswordLogin);
        ClickGuard.guard(mTextViewLoginGuest);
        ClickGuard.guard(mTextViewLoginChangeSeller);

        return fragmentView;
    }


    /**
     * Builds the seller-code dialog. On Go, a non-empty code picks the server from the checked
     * radio button, then either reuses the stored seller id for an unchanged code or resolves the
     * code through GetSellerIDProcess; the dialog closes in both cases.
     */
    public void supplierIDDialog() {
        sellerIdDialog = new Dialog(mainActivity);
        sellerIdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Window features must be requested before setContentView, so this call comes first.
        sellerIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sellerIdDialog.setContentView(R.layout.sellerid_dialog);
        // Closing is only possible through Go or Cancel.
        sellerIdDialog.setCanceledOnTouchOutside(false);
        TextView goButton = (TextView) sellerIdDialog.findViewById(R.id.sellerid_dialog_textview_go);
        TextView cancelButton = (TextView) sellerIdDialog.findViewById(R.id.sellerid_dialog_textview_cancel);
        cancelButton.setText(languageData.getCancel());

        final EditText sellerIdEdit = (EditText) sellerIdDialog.findViewById(R.id.sellerid_dialog_edittext_email);
        final RadioGroup urlRadioGroup = (RadioGroup) sellerIdDialog.findViewById(R.id.radiourls);

        goButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sellerIdInput = sellerIdEdit.getText().toString().trim();

                if (sellerIdInput.equalsIgnoreCase("")) {
                    Toast.makeText(mainActivity, getString(R.string.please_enter_code), Toast.LENGTH_SHORT).show();
                } else {

                    // The text of the checked radio button is used as the server base URL.
                    int selectedUrlId = urlRadioGroup.getCheckedRadioButtonId();
                    selectedUrlRadio = (RadioButton) sellerIdDialog.findViewById(selectedUrlId);
                    String urlToUse = (String) selectedUrlRadio.getText();

                    Utility.debugger("jvs selected url..." + urlToUse);
                    AllURL.BASE_URL = urlToUse;
                    // Recomputes the endpoint addresses derived from BASE_URL so later requests go
                    // to the chosen server.
                    AllURL.updateFromBase();

                    if (!savedSellerId.equalsIgnoreCase("")) {
                        // An unchanged code reuses the stored seller id and makes no request, so
                        // currency and version data are not reloaded in this case.
                        if (savedSellerId.equalsIgnoreCase(sellerIdEdit.getText().toString().trim())) {
                            Tags.SUPPLIER_ID = savedDSellerId;
                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            new GetSellerIDProcess().execute();
                        }
                    } else {
                        commonHelper.hideKeyboard(mainActivity);
                        new GetSellerIDProcess().execute();
                    }

                    sellerIdDialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sellerIdDialog.dismiss();
            }
        });

        sellerIdDialog.show();
    }

    /**
     * Downloads all currencies under loader id 1 so that it can run beside the version loader that
     * GetSellerIDProcess starts with id 0. The response is parsed into maps of five fields each
     * and inserted into the local database.
     */
    public void currencyDataExecute() {
        getLoaderManager().restartLoader(1, null, new LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                CurrencyDataExecutor loader = new CurrencyDataExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                try {
                    // Destroying the finished loader keeps it from delivering the same result
                    // again and lets the next restartLoader run fresh.
                    getLoaderManager().destroyLoader(1);

                    if (currencyResponse != null && currencyResponse.getStatus() != null
                            && currencyResponse.getStatus().equalsIgnoreCase("1")) {

                        try {
                            // The response data is turned into text and parsed as JSON with the
                            // shape {"data":{"details":[...]}}; null data becomes "null", which
                            // fails to parse and ends in the catch below.
                            JSONObject jsonObject = new JSONObject(String.valueOf(currencyResponse.getData()));

                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");

                            JSONArray jsonArrayCurrency = jsonObjectData.getJSONArray("details");

                            ArrayList<HashMap<String, String>> currencyHASMap = new ArrayList<HashMap<String, String>>();

                            Utility.debugger("jvs cur size..." + jsonArrayCurrency.length());

                            // One map per currency, keyed by the same names as in the JSON. For
                            // example, an entry with currency "USD" becomes a map whose "currency"
                            // value is "USD".
                            for (int i = 0; i < jsonArrayCurrency.length(); i++) {

                                JSONObject jsonObject_c = jsonArrayCurrency.getJSONObject(i);

                                String currencyCode = jsonObject_c.getString("currency");
                                String currencyName = jsonObject_c.getString("currency_name");
                                String currencyRate = jsonObject_c.getString("currency_rate");
                                String currencySymbol = jsonObject_c.getString("currency_symbol");
                                String baseCurrency = jsonObject_c.getString("base_currency");

                                HashMap<String, String> currencyMap = new HashMap<String, String>();
                                currencyMap.put("currency", currencyCode);
                                currencyMap.put("currency_name", currencyName);
                                currencyMap.put("currency_rate", currencyRate);
                                currencyMap.put("currency_symbol", currencySymbol);
                                currencyMap.put("base_currency", baseCurrency);

                                currencyHASMap.add(currencyMap);
                            }

                            currencyDbService.insertCurrencyNew(mainActivity, currencyHASMap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }


    /**
     * Sets up Facebook login. A successful login starts a profile tracker and a Graph "me"
     * request, and the request's callback parses the user and opens the set-password dialog.
     */
    public void facebookLogin() {
        if (userLoginData != null) {
            if (userLoginData.getData() != null) {
                if (userLoginData.getData().getUser() != null) {
                    Utility.debugger("jvs facebookLogin called is active value..." + userLoginData.getData().getUser().getIs_active());
                }
            }
        }

        // The SDK is initialised before the callback manager is created. Each call replaces the
        // static manager, so fbActivityResult always feeds the latest one.
        FacebookSdk.sdkInitialize(mainActivity);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        profileTracker = new ProfileTracker() {

                            @Override
                            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                                if (newProfile != null) {
                                    if (oldProfile != null) {
                                        currentProfile = newProfile;
                                    }
                                }
                                profileTracker.stopTracking();
                                currentProfile = Profile.getCurrentProfile();
                            }
                        };
                        profileTracker.startTracking();

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object,
                                                            GraphResponse response) {
                                        Utility.debugger("jvs LoginActivity FACEBOOK....."
                                                + response.getRawResponse());
                                        // The raw JSON text of the reply is parsed here, not the
                                        // object passed to the callback.
                                        String getRawResponse = response.getRawResponse();
                                        Utility.debugger("jvs Response getRawResponse object..." + getRawResponse);
                                        Utility.debugger("jvs FACEBOOOKKK JSSSOOONNN...." + getRawResponse);

                                        try {

                                            // A reply without raw text leaves the fields unchanged
                                            // and opens no dialog.
                                            if (getRawResponse != null) {
                                                facebookUserJson = new JSONObject(getRawResponse);

                                                facebookId = facebookUserJson.getString("id");
                                                facebookFirstName = facebookUserJson
                                                        .getString("first_name");
                                                facebookLastName = facebookUserJson
                                                        .getString("last_name");
                                                // Email is optional in the Facebook reply. When it
                                                // is missing the dialog lets the user type one.
                                                if (facebookUserJson.has("email")) {
                                                    facebookEmail = facebookUserJson
                                                            .getString("email");
                                                } else {
                                                    facebookEmail = "";
                                                }

                                                passwordDialogFacebook();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        graphRequestParams = new Bundle();
                        // Requests exactly these fields of the user.
                        graphRequestParams.putString("fields",
                                "id,first_name,last_name,email,gender");
                        request.setParameters(graphRequestParams);
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {
                        System.out.println("ERROR FACEBOOK" + e);
                    }
                });

    }


    /**
     * Opens the dialog that collects a password (and an email if Facebook supplied none) before
     * the social login request. Submit only becomes usable at 8 or more characters, and a valid
     * submit closes the dialog and runs loginFacebook.
     */
    public void passwordDialogFacebook() {
        passwordDialog = new Dialog(mainActivity);
        passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setContentView(R.layout.popup_password);
        passwordDialog.setCanceledOnTouchOutside(false);
        final TextView submitBtn = (TextView) passwordDialog.findViewById(R.id.popup_password_textview_submit);
        final TextView passwordErrorView = (TextView) passwordDialog.findViewById(R.id.popup_password_textview_error_password);
        TextInputLayout inputLayoutPassword = (TextInputLayout) passwordDialog.findViewById(R.id.popup_password_input_layout_password);
        final TextInputLayout inputLayoutEmail = (TextInputLayout) passwordDialog.findViewById(R.id.popup_password_input_layout_email);
        TextView passwordLabel = (TextView) passwordDialog.findViewById(R.id.popup_password_textview_password_lable);
        final EditText emailEdit = (EditText) passwordDialog.findViewById(R.id.popup_password_edittext_email);
        final EditText passwordEdit = (EditText) passwordDialog.findViewById(R.id.popup_password_edittext_password);
        ImageView closeBtn = (ImageView) passwordDialog.findViewById(R.id.popup_password_imageview_close);
        final CheckBox mImageViewEyesLogin = (CheckBox) passwordDialog.findViewById(R.id.popup_password_imageview_eye_login);

        Utility.debugger("jvs email facebook...." + facebookEmail);

        // A Facebook email is shown locked, and the label asks only for a password; otherwise both
        // fields are editable and the label asks for email and password.
        if (!facebookEmail.equalsIgnoreCase("")) {
            emailEdit.setText(facebookEmail);
            emailEdit.setEnabled(false);
            passwordLabel.setText(languageData.getSetyourpassword());
        } else {
            emailEdit.setEnabled(true);
            passwordLabel.setText(languageData.getSetyouremailpassword());
        }

        mImageViewEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(16)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());

                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The submit button follows the new text length: 0 to 7 characters grey and
                // disabled, 8 or more blue and enabled. For example, "passwor" keeps it disabled
                // and "password" enables it.
                if (s.length() == 0) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                } else if (s.length() >= 8) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.blue_color));
                    submitBtn.setEnabled(true);
                    submitBtn.setClickable(true);
                } else {
                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // The old text being empty also disables submit before the change is applied.
                if (s.length() == 0) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                passwordInput = passwordEdit.getText().toString().trim();
                // The email field may have been edited, so its current text replaces facebookEmail
                // before the request.
                facebookEmail = emailEdit.getText().toString().trim();
                if (validateEmailDialog(emailEdit, inputLayoutEmail)) {
                    // An empty or short password only recolours the error text and keeps the
                    // dialog open.
                    if (passwordInput.equalsIgnoreCase("")) {
                        passwordErrorView.setTextColor(getResources().getColor(R.color.blue_color));
                    } else if (passwordInput.length() < 8) {
                        passwordErrorView.setTextColor(getResources().getColor(R.color.blue_color));
                    } else {
                        passwordDialog.dismiss();
                        loginFacebook();
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    /**
     * Builds the Google client with the default sign-in options plus email. enableAutoManage ties
     * connecting to the host activity's lifecycle and routes failures to onConnectionFailed here.
     */
    private void buidNewGoogleApiClient() {
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        google_api_client = new GoogleApiClient.Builder(mainActivity)
                .enableAutoManage(mainActivity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
    }

    @Override
    public void onConnected(Bundle arg0) {
        // A connected client ends any pending sign-in attempt.
        is_signInBtn_clicked = false;
    }

    // <editor-fold defalutstate="collapsed" desc="Google Plus">
    private void gPlusSignIn() {
        // The intent is started from the fragment, so its result arrives in this fragment's
        // onActivityResult with RC_SIGN_IN. The loading dialog stays up until that result is
        // handled.
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(google_api_client);
        startActivityForResult(intent, RC_SIGN_IN);
        loadingDialog.show();
    }

    static ProgressDialog loadingDialog;

    /**
     * Sign-out from google
     */
    public static void gPlusSignOut() {
        if (google_api_client != null && google_api_client.isConnected()) {
            google_api_client.clearDefaultAccountAndReconnect();
            google_api_client.disconnect();
        }
    }

    public static void fbSignout() {
        // The SDK is initialised first so logout also works when facebookLogin has not run in this
        // process, and the cached access token is cleared.
        FacebookSdk.sdkInitialize(mainActivity);
        LoginManager.getInstance().logOut();
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
        // Only runs for a saved failure that has a resolution. The resolution is started on the
        // activity with GOOGLE_SIGN_IN_CODE; if it cannot be sent, the flag is reset and the
        // client reconnects.
        if (connection_result != null) {
            if (connection_result.hasResolution()) {
                try {
                    is_intent_inprogress = true;
                    connection_result.startResolutionForResult(getActivity(),
                            GOOGLE_SIGN_IN_CODE);
                } catch (IntentSender.SendIntentException e) {
                    is_intent_inprogress = false;
                    google_api_client.connect();
                }
            }
        }
    }

    public static void fbActivityResult(int requestCode, int responseCode,
                                        Intent intent) {
        // Null until facebookLogin has run, in which case the result is dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    public static void myActivityResult(int requestCode, int responseCode,
                                        Intent intent) {
        // Called by the activity for the resolution started in resolveSignInError. A cancelled
        // result clears the sign-in flag and hides the loading dialog, and then the client
        // reconnects unless it is already connecting.
        if (requestCode == GOOGLE_SIGN_IN_CODE) {
            request_code = requestCode;
            if (responseCode != Activity.RESULT_OK) {
                is_signInBtn_clicked = false;
                loadingDialog.dismiss();
            }

            is_intent_inprogress = false;

            if (!google_api_client.isConnecting()) {
                google_api_client.connect();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        // A cancelled result still goes on to getProfileInformation; its email stays empty there,
        // which shows the cannot-fetch message.
        if (requestCode == RC_SIGN_IN) {
            if (responseCode != Activity.RESULT_OK) {
                is_signInBtn_clicked = false;
                loadingDialog.dismiss();
            }

            if (!google_api_client.isConnecting()) {
                google_api_client.connect();
            }

            is_intent_inprogress = false;
            // The sign-in outcome is read from the returned intent whatever the result code was.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            getProfileInformation(result);
        }
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation(GoogleSignInResult result) {

        if (userLoginData != null) {
            if (userLoginData.getData() != null) {
                if (userLoginData.getData().getUser() != null) {
                }
            }
        }
        // Cleared first so only the account from this result can reach the password dialog.
        mStringSocialEmail = "";
        // On success the account's names, email and id are copied and the loading dialog is
        // hidden. On failure they keep their earlier values, and the dialog is only hidden when
        // onActivityResult saw a non-OK code.
        if (result.isSuccess()) {
            googleAccount = result.getSignInAccount();

            if (googleAccount != null) {
                mStringSocialFirstName = googleAccount.getGivenName();
                mStringSocialLastName = googleAccount.getFamilyName();
                mStringSocialEmail = googleAccount.getEmail();
                mStringSocialId = googleAccount.getId();

            }
            loadingDialog.dismiss();

        }

        // Without an email no social login is attempted.
        if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
            passwordDialogGoogle();
        } else {
            Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial of the first permission in the result hides the loading dialog and shows the
        // cannot-fetch message. A grant continues to the Google password dialog when a Google
        // email is known.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);

                return;
            }
            Utility.debugger("jvs version MMM Percmission granted....");
            loadingDialog.dismiss();

            if (mStringSocialEmail == null || mStringSocialEmail.equalsIgnoreCase("")) {
                Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
                return;
            }
            passwordDialogGoogle();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Same set-password dialog as the Facebook one, built on the shared sellerIdDialog field; a
     * valid submit stores the email in mStringSocialEmail and runs loginGoogle.
     */
    public void passwordDialogGoogle() {
        sellerIdDialog = new Dialog(mainActivity);
        sellerIdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        sellerIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sellerIdDialog.setContentView(R.layout.popup_password);
        sellerIdDialog.setCanceledOnTouchOutside(false);
        final TextView submitBtn = (TextView) sellerIdDialog.findViewById(R.id.popup_password_textview_submit);
        final TextView passwordErrorView = (TextView) sellerIdDialog.findViewById(R.id.popup_password_textview_error_password);
        TextInputLayout inputLayoutPassword = (TextInputLayout) sellerIdDialog.findViewById(R.id.popup_password_input_layout_password);
        final TextInputLayout inputLayoutEmail = (TextInputLayout) sellerIdDialog.findViewById(R.id.popup_password_input_layout_email);
        TextView passwordLabel = (TextView) sellerIdDialog.findViewById(R.id.popup_password_textview_password_lable);
        final EditText passwordEdit = (EditText) sellerIdDialog.findViewById(R.id.popup_password_edittext_password);
        final EditText emailEdit = (EditText) sellerIdDialog.findViewById(R.id.popup_password_edittext_email);
        ImageView closeBtn = (ImageView) sellerIdDialog.findViewById(R.id.popup_password_imageview_close);
        final CheckBox mImageViewEyesLogin = (CheckBox) sellerIdDialog.findViewById(R.id.popup_password_imageview_eye_login);

        Utility.debugger("jvs email google...." + mStringSocialEmail);

        // A Google email is shown locked; otherwise the user must type one.
        if (!mStringSocialEmail.equalsIgnoreCase("")) {
            emailEdit.setText(mStringSocialEmail);
            emailEdit.setEnabled(false);
            passwordLabel.setText(languageData.getSetyourpassword());
        } else {
            emailEdit.setEnabled(true);
            passwordLabel.setText(languageData.getSetyouremailpassword());
        }

        mImageViewEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(16)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());

                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Submit is enabled only at 8 or more characters, as in the Facebook dialog.
                if (s.length() == 0) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                } else if (s.length() >= 8) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.blue_color));
                    submitBtn.setEnabled(true);
                    submitBtn.setClickable(true);
                } else {
                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                if (s.length() == 0) {

                    submitBtn.setTextColor(getResources().getColor(
                            R.color.text_grey_disable));
                    submitBtn.setEnabled(false);
                    submitBtn.setClickable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                passwordInput = passwordEdit.getText().toString().trim();
                // The edited email replaces the Google one before the request is sent.
                mStringSocialEmail = emailEdit.getText().toString().trim();
                if (validateEmailDialog(emailEdit, inputLayoutEmail)) {
                    if (passwordInput.equalsIgnoreCase("")) {
                        passwordErrorView.setTextColor(getResources().getColor(R.color.blue_color));
                    } else if (passwordInput.length() < 8) {
                        passwordErrorView.setTextColor(getResources().getColor(R.color.blue_color));
                    } else {
                        sellerIdDialog.dismiss();
                        loginGoogle();
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sellerIdDialog.dismiss();
            }
        });
        sellerIdDialog.show();
    }

    /**
     * When the google connection got suspended
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away whenever the connection is suspended.
        google_api_client.connect();
    }

    /**
     * When the google connection failed
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without a resolution, the availability error dialog is shown when an availability object
        // exists. Otherwise the result is saved for resolveSignInError, and it is resolved at once
        // only if a sign-in press is pending and no resolution is running.
        if (!result.hasResolution() && google_api_availability != null) {
            google_api_availability.getErrorDialog(mainActivity, result.getErrorCode(),
                    request_code).show();
        } else {
            if (!is_intent_inprogress) {
                connection_result = result;

                if (is_signInBtn_clicked) {
                    resolveSignInError();
                }
            }
        }
    }

    @Override
    public void onResult(People.LoadPeopleResult result) {
        // 0 is the success status code. The buffer is released in finally so its data is freed
        // even if reading a person fails.
        if (result.getStatus().getStatusCode() == 0) {
            PersonBuffer personBuffer = result.getPersonBuffer();
            ArrayList<String> displayNames = new ArrayList<String>();
            ArrayList<String> imageUrls = new ArrayList<String>();
            try {
                int count = personBuffer.getCount();
                for (int i = 0; i < count; i++) {
                    displayNames.add(personBuffer.get(i).getDisplayName());
                    imageUrls.add(personBuffer.get(i).getImage().getUrl());
                }
            } finally {
                personBuffer.release();
            }
        } else {
            Utility.debugger("jvs Error requesting visible circles: " + result.getStatus());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects every time the fragment becomes visible; onStop disconnects again.
        google_api_client.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (google_api_client != null && google_api_client.isConnected()) {
            google_api_client.disconnect();
        }
    }
    // </editor-fold>

    @Override
    public void onPause() {
        super.onPause();
        if (google_api_client != null) {
            // Stops the automatic lifecycle management of the client; onResumeData reconnects by
            // hand afterwards.
            google_api_client.stopAutoManage(mainActivity);
            if (google_api_client.isConnected()) {
                google_api_client.disconnect();
            }
        }
    }

    /**
     * Shared by onResume and doWork: stops the floating view service, hides the toolbar, rereads
     * the notification key, falls back to the cached GCM id, and reconnects the Google client.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.toolbar.setVisibility(View.GONE);

        System.gc();
        if (fragmentArguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
        }

        if (Tags.mStringGCMID.equalsIgnoreCase("")) {
            Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
        }

        if (!google_api_client.isConnected()) {
            google_api_client.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        onResumeData();
    }

    @Override
    public void doWork() {
        // Same refresh as onResume when the host calls this fragment through its interface.
        System.gc();

        onResumeData();
    }

    @Override
    public Bundle getBundle(Object i_fragmentHolder) {
        // Supplies no bundle to the host.
        return null;
    }

    /**
     * Runs after a sign-up and its version check: signs out of both social providers, stores the
     * login flag and sign-up email, then lets getUserDataSignup choose the next screen.
     */
    public void signupProcess() {
        gPlusSignOut();
        fbSignout();
        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDSignup);
        loginPrefsEditor.commit();
        getUserDataSignup();
    }

    /**
     * Final step of email, Facebook and Google login after the version check. It needs
     * userLoginData with a user, publishes id, name and email through Tags, and persists the user
     * id, registration id and login email. The stored password key is removed before navigation.
     */
    public void loginProcess() {
        gPlusSignOut();
        fbSignout();
        Tags.User_Id = userLoginData.getData().getUser().getQes_app_user_id();
        Tags.User_name = userLoginData.getData().getUser().getApp_user_firstname();
        Tags.Email_Id = userLoginData.getData().getUser().getApp_user_email();
        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDLogin);
        loginPrefsEditor.commit();

        mEditorLoginId.putString(Tags.TAG_USER_ID, userLoginData.getData().getUser().getQes_app_user_id());
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();

        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDLogin);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        // Becomes mStringDeviceIdPref on the next login press, which enables the direct-login
        // branch for the same email.
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();

        getUserLoginData();
    }

    /**
     * Clears the locally stored cart, addresses and wishlist, then routes by is_active. "0" opens
     * verification, "3" shows the server's error message, and any other value enters the app or,
     * when cart data came with the arguments, opens the cart after enterLoginFromGuest.
     */
    public void getUserLoginData() {
        DBService dbClearCartAndAddress = new DBService();
        dbClearCartAndAddress.deleteAllAdressCartAndWishlistItem(mainActivity);
        if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
            FragmentVerification fragment = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.KEY, userLoginData.getData().getUser().getApp_user_email());
            // The cart data and guest id travel on so verification can continue the same path.
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);

            fragment.setArguments(bundle);
            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    fragment.getClass().getName());
        } else if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(userLoginData.getData().getUser().getError_msg()).show(mainActivity);
        } else {
            mainActivity.clearBackStack();
            mainActivity.clearBackStackZero();

            // The supplier id in use is stored together with the app name as its label.
            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            // Null cart data and empty cart data both enter the app normally; only non-empty data
            // leads to the cart.
            if (mStringCartInfoData != null) {
                if (mStringCartInfoData.equalsIgnoreCase("")) {
                    mainActivity.clearBackStack();
                    mainActivity.enterApplication();
                } else {
                    mainActivity.enterLoginFromGuest();
                    FragmentCart fragment = new FragmentCart();
                    mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                            fragment.getClass().getName());
                }
            } else {
                mainActivity.enterApplication();
            }
        }
    }

    /**
     * Builds a new country dialog on each call. The fragment watches the search box, and the
     * adapter works on the phoneCodes list itself.
     */
    public void DialogPhoneCode() {

        countryDialog = new Dialog(mainActivity);
        countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countryDialog.setContentView(R.layout.dialog_country);
        // A zero colour makes the dialog window background fully transparent.
        countryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        countrySearchEdit = (EditText) countryDialog.findViewById(R.id.dialog_country_autocomplettext);

        countrySearchEdit.addTextChangedListener(this);

        countryListView = (ListView) countryDialog.findViewById(R.id.dialog_country_listview);
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, phoneCodes);
        countryListView.setAdapter(mBaseAdapter);

        countryDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Each keystroke re-runs the adapter filter; before the dialog has ever been opened there
        // is no adapter to filter.
        if (mBaseAdapter != null) mBaseAdapter.getFilter().filter(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Clears the local cart data, stores the registration id and sign-up email, then routes on
     * status and is_active. Status "1" with is_active "0" opens verification; status "1" otherwise
     * enters the app or the cart as in getUserDataSignup's login twin. Otherwise "3" shows the
     * user error, "1" shows the data message, and any other value opens verification.
     */
    public void getUserDataSignup() {
        DBService dbClearCartAndAddress = new DBService();
        dbClearCartAndAddress.deleteAllAdressCartAndWishlistItem(mainActivity);
        mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
        mEditorLoginId.commit();

        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDSignup);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
        mEditorEmail.commit();

        if (userLoginData.getData().getStatus().equalsIgnoreCase("1")) {
            if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
                FragmentVerification fragment = new FragmentVerification();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                bundle.putString(Tags.GUEST_ACTIVE, guestId);
                // The chosen phone code is passed on with the verification screen.
                bundle.putString(Tags.PHONE_CODE, phoneCodeValue);
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                        fragment.getClass().getName());
            } else {
                mainActivity.clearBackStack();
                mainActivity.clearBackStackZero();

                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                mEditorSupplierId.commit();

                if (mStringCartInfoData != null) {
                    if (mStringCartInfoData.equalsIgnoreCase("")) {
                        mainActivity.clearBackStack();
                        mainActivity.enterApplication();
                    } else {
                        mainActivity.enterLoginFromGuest();
                        FragmentCart fragment = new FragmentCart();
                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragment.getClass().getName());
                    }
                } else {
                    mainActivity.enterApplication();
                }
            }
        } else if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(userLoginData.getData().getUser().getError_msg()).show(mainActivity);
        } else if (userLoginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
            Snackbar.with(mainActivity).text(userLoginData.getData().getMsg()).show(mainActivity);
        } else {
            FragmentVerification fragment = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putString(Tags.PHONE_CODE, phoneCodeValue);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);

            fragment.setArguments(bundle);
            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    fragment.getClass().getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The keyboard is hidden and kept hidden when this screen's views go away.
        commonHelper.hideKeyboard(mainActivity);
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when no GCMRegister task
            // registered the receiver, which is expected here.
            mainActivity.unregisterReceiver(mBroadcastMessageReceiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }

    /**
     * Requests all five permissions through the activity when any of the four checked ones is
     * missing; the result is delivered to the activity with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have the needed permissions
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCa = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permissionCall = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        int permissionCoarse = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED || permissionCa != PackageManager.PERMISSION_GRANTED || permissionCall != PackageManager.PERMISSION_GRANTED || permissionCoarse != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Row holder cached in each row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameText;
    }

    /**
     * The ArrayAdapter base holds the full list, but getCount and getView read searchDataSet,
     * which CustomFilter replaces with each filtered result.
     */
    public class MyBaseAdapter extends ArrayAdapter<PhonecodeDetail> {

        ArrayList<PhonecodeDetail> originalDataSet, searchDataSet;
        private Filter filter;

        public MyBaseAdapter(Context context, int resource, ArrayList<PhonecodeDetail> phoneCodes) {
            super(context, resource, phoneCodes);
            // Both sets start as the same list instance; the first filter result replaces
            // searchDataSet with a separate copy.
            originalDataSet = phoneCodes;
            this.searchDataSet = phoneCodes;
        }

        public ArrayList<PhonecodeDetail> getOriginalDataSet() {
            return originalDataSet;
        }

        public ArrayList<PhonecodeDetail> getSearchDataSet() {
            return searchDataSet;
        }

        public void setSearchDataSet(ArrayList<PhonecodeDetail> searchDataSet) {
            // Copied so the adapter does not share the list built by the filter, then the list
            // view is told to redraw.
            this.searchDataSet = new ArrayList<PhonecodeDetail>(searchDataSet);
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // Built once and reused so repeated keystrokes go through the same filter.
            if (filter == null) {
                filter = new CustomFilter(this);
            }
            return filter;
        }

        @Override
        public int getCount() {
            return searchDataSet.size();
        }

        /**
         * Reuses a recycled row when possible and binds the country name of the filtered entry at
         * this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                view = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);

                holder = new ViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.row_name_textview_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.nameText.setText(searchDataSet.get(position).getName());

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click reads the filtered list, so position refers to the row as
                    // currently shown. For example, after filtering to one country its position is
                    // 0, and 0 is what gets stored.
                    phoneCodeValue = searchDataSet.get(position).getPhone_code();
                    mEditTextPhoneCode.setText("+" + phoneCodeValue);
                    selectedPhoneCodeIndex = position;

                    mEditorSlecetedItem.putInt("", selectedPhoneCodeIndex);
                    mEditorSlecetedItem.commit();

                    countryDialog.dismiss();
                    commonHelper.hideKeyboard(mainActivity);

                }
            });
            return view;
        }
    }

    /**
     * Filters countries by a case-insensitive substring of the name. Filter runs performFiltering
     * on a worker thread and publishResults on the UI thread.
     */
    private class CustomFilter extends Filter {
        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            Utility.debugger(" filter called ");
            FilterResults results = new FilterResults();
            // The constraint is lowered with the default locale and trimmed. An empty result
            // returns a copy of every country.
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();

            if (prefix == null || prefix.length() == 0) {
                ArrayList<PhonecodeDetail> list = new ArrayList<PhonecodeDetail>(adapter.getOriginalDataSet());
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<PhonecodeDetail> list = new ArrayList<PhonecodeDetail>(adapter.getOriginalDataSet());
                ArrayList<PhonecodeDetail> bufferList = new ArrayList<PhonecodeDetail>();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    PhonecodeDetail countries = list.get(i);

                    String value = countries.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));
                    // Substring, not prefix, match. For example, "ind" keeps both "India" and
                    // "Indonesia".
                    if (value.contains(prefix)) {
                        bufferList.add(countries);
                    }
                }

                results.values = bufferList;
                results.count = bufferList.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Hands the filtered list to the adapter, which copies it and redraws.
            adapter.setSearchDataSet((ArrayList<PhonecodeDetail>) results.values);
        }
    }

    /**
     * Resolves a typed seller code through the seller-from-code endpoint of the selected server.
     * On status "1" with a non-empty seller id it makes that the active supplier, stores the code
     * and id, reloads currencies and version data, and starts the country download service.
     */
    public class GetSellerIDProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FetchSellerID fetchsellerID = new FetchSellerID();
            // Reads sellerIdInput and BASE_URL as set by the dialog just before this task started.
            sellerIdResponse = fetchsellerID.fetchSellerIDInformation(mainActivity, AllURL.BASE_URL + AllURL.SELLERFROMCODE_VERSION, sellerIdInput, getString(R.string.device_type));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            commonHelper.hideKeyboard(mainActivity);

            // A null response shows nothing.
            if (sellerIdResponse != null) {
                if (sellerIdResponse.getStatus().equalsIgnoreCase("1")) {
                    if (!sellerIdResponse.getSeller_id().equalsIgnoreCase("")) {
                        Tags.SUPPLIER_ID = sellerIdResponse.getSeller_id();

                        mEditorSellerID.putString("newdsellerid", sellerIdResponse.getSeller_id());
                        mEditorSellerID.commit();
                        mEditorID.putString("newsellerid", sellerIdInput);
                        mEditorID.commit();

                        currencyDataExecute();
                        loadVersionData(false, false, false, false);

                        Intent intent = new Intent(mainActivity, FetchCountryData.class);
                        mainActivity.startService(intent);
                    }

                    // The server message is shown after a status of "1" whether or not it carried
                    // a seller id.
                    Snackbar.with(mainActivity).text(sellerIdResponse.getMsg()).show(mainActivity);
                } else {
                    // Any other status reopens the seller dialog so another code can be tried.
                    supplierIDDialog();

                    Snackbar.with(mainActivity).text(sellerIdResponse.getMsg()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * All five GCMRegister tasks share this shape: show progress; in the background check device
     * and manifest support, register the message receiver, and start registration if no id is
     * known. Afterwards they continue their flow only when the fragment is still attached and
     * Tags.mStringGCMID is no longer empty.
     */
    public class GCMRegisterGoogle extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));

                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    // Starts registration; this task does not wait for the id, which arrives
                    // through other callbacks.
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The fragment may have been detached while the task ran, in which case nothing more
            // happens.
            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    gPlusSignIn();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Continues to Facebook login once a registration id exists.
     */
    public class GCMRegisterFacebook extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));

                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    LoginManager.getInstance().logInWithReadPermissions(
                            mainActivity,
                            Arrays.asList("public_profile", "email"));
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Continues to the sign-up request once a registration id exists.
     */
    public class GCMRegisterSignUp extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));

                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    signupExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Continues to the login request once a registration id exists.
     */
    public class GCMRegisterLogin extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));

                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    loginExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Continues to the guest request once a registration id exists, storing that id as the device
     * preference first.
     */
    public class GCMRegisterGuest extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());

            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(getActivity());
                GCMRegistrar.checkManifest(getActivity());
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));

                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                    mEditorEmail.commit();
                    guestExecute();
                } else {
                    Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Each TaskExecutor below writes its reply into a fragment field and returns null, and the
     * loader callback reads the field. On an exception the field keeps whatever an earlier request
     * stored.
     */
    public class CurrencyDataExecutor extends TaskExecutor {
        protected CurrencyDataExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {

            try {
                FetchCurrencyService fetchGuestUser = new FetchCurrencyService();
                // Requests all currencies; an empty string is the only parameter.
                currencyResponse = fetchGuestUser.fetchCurrencyInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class ViewUserProfileExecutor extends TaskExecutor {
        protected ViewUserProfileExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchViewProfileService viewUserProfileUser = new FetchViewProfileService();
                // Needs Tags.User_Id, which signupExecute sets just before starting this request.
                serverResponseVOUserProfile = viewUserProfileUser.fetchViewProfileInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, Tags.User_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class ForgotPasswordSignupExecutor extends TaskExecutor {
        protected ForgotPasswordSignupExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchForgotPasswordService forgotPasswordUser = new FetchForgotPasswordService();
                // Sends the reset-code request for the sign-up email.
                serverResponseVO = forgotPasswordUser.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDSignup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class ForgotPasswordLoginExecutor extends TaskExecutor {
        protected ForgotPasswordLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchForgotPasswordService forgotPasswordUser = new FetchForgotPasswordService();
                // Sends the reset-code request for the login email.
                serverResponseVO = forgotPasswordUser.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDLogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class LoginUserExecutor extends TaskExecutor {
        protected LoginUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchLoginUserInfoService fetchLoginUser = new FetchLoginUserInfoService();
                // A null guest id becomes empty so the comparison below cannot fail.
                if (guestId == null) {
                    guestId = "";
                }
                Utility.debugger("jvs login mStringGuestId..." + guestId);
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        Utility.debugger("jvs login URL...." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        // Without a guest id a single space is sent in the guest-id position;
                        // otherwise the guest id is sent so the server can relate the guest
                        // session.
                        serverResponseVO = fetchLoginUser.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, " ", mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type));
                    } else {
                        Utility.debugger("jvs login URL....." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = fetchLoginUser.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, guestId, mStringPasswordLogin, androidId, Tags.mStringGCMID, getString(R.string.device_type));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class SignupUserExecutor extends TaskExecutor {
        protected SignupUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {

            // Without a phone number the code is dropped too, so the server never receives a code
            // alone.
            if (phoneNumber.equalsIgnoreCase(""))
                phoneCodeValue = "";
            try {
                FetchSignupUserInfoService signupUser = new FetchSignupUserInfoService();
                // The reply lands in the shared serverResponseVO read by signupExecute.
                serverResponseVO = signupUser.fetchSignupUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignupWebservice, mStringEmailIDSignup, mStringPasswordSignup, androidId, Tags.mStringGCMID, mStringFirstName, mStringLastName, phoneCodeValue, phoneNumber, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class GuestUserExecutor extends TaskExecutor {
        protected GuestUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchGuestUserInfoService guestUser = new FetchGuestUserInfoService();
                // Only device data is sent: device id, registration id and device type.
                serverResponseVO = guestUser.fetchGuestUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice, androidId, Tags.mStringGCMID, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class FacebookLoginExecutor extends TaskExecutor {
        protected FacebookLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchSocialLoginInfoService fetchFacebookLogin = new FetchSocialLoginInfoService();
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        // Sends the Facebook profile with the password from the dialog,
                        // Tags.SOCIAL_FACEBOOK as the provider, and the guest id or an empty
                        // string.
                        serverResponseVOSocialFB = fetchFacebookLogin.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, facebookEmail, passwordInput, androidId, Tags.mStringGCMID, facebookFirstName, facebookLastName, "", facebookId, Tags.SOCIAL_FACEBOOK, "", getString(R.string.device_type));
                    } else {
                        serverResponseVOSocialFB = fetchFacebookLogin.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, facebookEmail, passwordInput, androidId, Tags.mStringGCMID, facebookFirstName, facebookLastName, "", facebookId, Tags.SOCIAL_FACEBOOK, guestId, getString(R.string.device_type));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class GoogleLoginExecutor extends TaskExecutor {
        protected GoogleLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchSocialLoginInfoService fetchGoogleLogin = new FetchSocialLoginInfoService();
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    // The Google request is only sent with a non-empty email; the remaining fields
                    // mirror the Facebook request with Tags.SOCIAL_GOOGLE.
                    if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
                        if (guestId.equalsIgnoreCase("")) {
                            serverResponseVOSocial = fetchGoogleLogin.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail, passwordInput, androidId, Tags.mStringGCMID, mStringSocialFirstName, mStringSocialLastName, "", mStringSocialId, Tags.SOCIAL_GOOGLE, "", getString(R.string.device_type));
                        } else {
                            serverResponseVOSocial = fetchGoogleLogin.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail, passwordInput, androidId, Tags.mStringGCMID, mStringSocialFirstName, mStringSocialLastName, "", mStringSocialId, Tags.SOCIAL_GOOGLE, guestId, getString(R.string.device_type));
                        }
                    } else {
                        Snackbar.with(mainActivity).text(languageData.getWecantfetchdetail()).show(mainActivity);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public class GetVersionInfoExecutor extends TaskExecutor {
        protected GetVersionInfoExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            // With a stored user the request carries that user's email. Otherwise it carries
            // Tags.ANDROID_ID in the first position and an empty email; both send device name and
            // screen size.
            if (userLoginData != null && userLoginData.getData() != null
                    && userLoginData.getData().getUser() != null) {
                try {
                    FetchVersionInfoService versionInfo = new FetchVersionInfoService();
                    serverResponseVOAppVersion = versionInfo.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, "", "", "", getString(R.string.device_type), userLoginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FetchVersionInfoService versionInfo = new FetchVersionInfoService();
                    serverResponseVOAppVersion = versionInfo.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, Tags.ANDROID_ID, "", "", getString(R.string.device_type), "", Tags.ANDROID_DEVICE_NAME, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    private void requestFocus(View view) {
        // The keyboard is made visible only when the view actually took focus.
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Login email must be non-empty and pass CommonHelper.isValidEmail. A failure puts the error
     * on the layout, focuses the field and hides the keyboard; a pass clears the error.
     */
    private boolean validateEmail() {
        String email = mEditTextEmailIDLogin.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            inputLayoutLoginEmail.setError(languageData.getEntervalidname());
            requestFocus(mEditTextEmailIDLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutLoginEmail.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Same email rule for the dialog fields passed in, so both set-password dialogs can use it.
     */
    private boolean validateEmailDialog(EditText emailEdit, TextInputLayout inputLayoutEmail) {
        String email = emailEdit.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            inputLayoutEmail.setError(languageData.getEntervalidname());
            requestFocus(emailEdit);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutEmail.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Same email rule applied to the sign-up email field.
     */
    private boolean validateSignUpEmail() {
        String email = mEditTextEmailIDSignup.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            inputLayoutSignupEmail.setError(languageData.getEntervalidname());
            requestFocus(mEditTextEmailIDSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutSignupEmail.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only checks for a non-empty trimmed first name; a pass also clears the previous error text.
     */
    private boolean validateFirstName() {
        if (mEditTextFirstName.getText().toString().trim().isEmpty()) {
            inputLayoutFirstName.setError(languageData.getEnterfirstname());
            requestFocus(mEditTextFirstName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutFirstName.setError(null);
            inputLayoutFirstName.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only checks for a non-empty trimmed last name.
     */
    private boolean validateLastName() {
        if (mEditTextLastName.getText().toString().trim().isEmpty()) {
            inputLayoutLastName.setError(languageData.getEnterlastname());
            requestFocus(mEditTextLastName);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutLastName.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only checks that the mobile number is present; the 10-character minimum is checked
     * separately by the sign-up button.
     */
    private boolean validateMobile() {
        if (mEditTextPhoneNumber.getText().toString().trim().isEmpty()) {
            inputLayoutMobile.setError(languageData.getEntermobilenumber());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutMobile.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Only checks that the login password is present; its length is not checked here.
     */
    private boolean validateLoginPassword() {
        if (mEditTextPasswordLogin.getText().toString().trim().isEmpty()) {
            inputLayoutLoginPassword.setError(languageData.getEnterpassword());
            requestFocus(mEditTextPasswordLogin);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutLoginPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * A missing sign-up password turns the 8-character hint red and shows it, besides putting an
     * error on the layout.
     */
    private boolean validateSignupPassword() {
        if (mEditTextPasswordSignup.getText().toString().trim().isEmpty()) {

            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
            commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, languageData.getMin8characters());

            inputLayoutSignupPassword.setError(languageData.getPassword());
            requestFocus(mEditTextPasswordSignup);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutSignupPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Returns true only for a non-empty password; the error text reuses the 8-character message.
     */
    private boolean validateSignupDialogPassword(EditText passwordEdit, TextInputLayout inputLayoutPassword) {
        if (passwordEdit.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(languageData.getMin8characters());
            requestFocus(passwordEdit);
        } else {
            commonHelper.hideKeyboard(mainActivity);
            inputLayoutPassword.setErrorEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * Fewer than 10 trimmed characters fail. For example, "98765" fails and "9876543210" passes.
     */
    private boolean validatePhoneNumber() {
        if (mEditTextPhoneNumber.getText().toString().trim().length() < 10) {
            inputLayoutMobile.setError(languageData.getEnter10digit());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutMobile.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Fails when no phone code has been chosen or typed.
     */
    private boolean validatePhoneCode() {
        if (mEditTextPhoneCode.getText().toString().trim().isEmpty()) {
            inputLayoutPhoneCode.setError(languageData.getCode());
            requestFocus(mEditTextPhoneCode);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            inputLayoutPhoneCode.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Runs one validator after each change, chosen by the id of the view passed to the
     * constructor; an id with no case runs nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.input_layout_name:
                    validateEmail();
                    break;
                case R.id.input_layout_password:
                    validateLoginPassword();
                    break;
                case R.id.fragment_signup_input_first_name:
                    validateFirstName();
                    break;
                case R.id.fragment_signup_input_last_name:
                    validateLastName();
                    break;
                case R.id.fragment_signup_input_email_id:
                    validateSignUpEmail();
                    break;
                case R.id.fragment_signup_input_phone_number:
                    validateMobile();
                    break;
                case R.id.fragment_signup_input_password:
                    validateSignupPassword();
                    break;
            }
        }
    }

    // <editor-fold defalutstate="collapsed" desc="Controllers">

    public void loadVersionData(final boolean isLogin, final boolean isFromSignup, final boolean isFromFacebook, final boolean isFromGoogle) {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GetVersionInfoExecutor loader = new GetVersionInfoExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    // Destroying the loader keeps the finished result from being delivered again.
                    getLoaderManager().destroyLoader(0);

                    // PostParseGet's error flags are checked before the response, so a network
                    // failure shows the internet message even if a stale response is present.
                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVOAppVersion != null) {
                            if (serverResponseVOAppVersion.getStatus() != null) {
                                if (serverResponseVOAppVersion.getStatus().equalsIgnoreCase("1")) {
                                    // A status of "1" means the data holds an AppVersionVO.
                                    appVersion = (AppVersionVO) serverResponseVOAppVersion.getData();
                                    mEditorGroupID.putString(Tags.GROUP_ID, appVersion.getGroup_id());
                                    mEditorGroupID.commit();
                                    Utility.debugger("jvs version in if...." + appVersion.getGroup_id());
                                } else {
                                    mEditorGroupID.putString(Tags.GROUP_ID, "");
                                    mEditorGroupID.commit();
                                    Utility.debugger("jvs version in else...." + appVersion.getGroup_id());
                                }

                                if (isLogin) {
                                    Utility.debugger("jvs version isfrom login...");
                                    // The next step is posted to a Handler because fragment
                                    // transactions cannot be committed from inside onLoadFinished.
                                    // The message runs after this callback returns, on the same
                                    // main thread.
                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                loginProcess();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else if (isFromSignup) {
                                    Utility.debugger("jvs version isFromSignup...");
                                    // serverResponseVO still holds the sign-up reply here, because
                                    // the profile request in between wrote to
                                    // serverResponseVOUserProfile.
                                    Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                    Tags.Email_Id = serverResponseVO.getEmail();
                                    Utility.debugger("jvs signup email version...." + Tags.Email_Id);
                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                signupProcess();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else if (isFromFacebook) {
                                    Utility.debugger("jvs version isFromFacebook...");
                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                loginProcess();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else if (isFromGoogle) {
                                    Utility.debugger("jvs version isFromGoogle...");

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                loginProcess();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Requests a guest session. On status "1" it stores a minimal user object for the guest, then
     * leaves this screen for the main app and signs out of both social providers.
     */
    public void guestExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GuestUserExecutor loader = new GuestUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
                                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {

                                    try {
                                        // Builds {"data":{"user":{...}}} with the new user id, the
                                        // guest name, an empty email and is_active 2, the same
                                        // shape PostParseGet reads back as the stored user.
                                        JSONObject jsonObject = new JSONObject();
                                        JSONObject jsonObjectData = new JSONObject();
                                        JSONObject jsonObjectDatas = new JSONObject();

                                        jsonObjectDatas.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
                                        jsonObjectDatas.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                        jsonObjectDatas.put("app_user_email", "");
                                        jsonObjectDatas.put("is_active", 2);

                                        jsonObjectData.put("user", jsonObjectDatas);

                                        jsonObject.put("data", jsonObjectData);

                                        postParseHelper.setUserDataObj(mainActivity, jsonObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Deferred to a Handler message for the same reason as in
                                    // loadVersionData: navigation must not run inside
                                    // onLoadFinished.
                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {

                                                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                                mEditorSupplierId.commit();

                                                // All earlier fragments are removed so the main app
                                                // starts with no login screens behind it.
                                                mainActivity.removeAllBackFragments();
                                                mainActivity.enterApplication();

                                                gPlusSignOut();
                                                fbSignout();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);

                                } else {
                                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the login request. Status "1" stores and reloads the user object, then runs
     * loadVersionData with the login flag, which leads to loginProcess.
     */
    public void loginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                LoginUserExecutor loader = new LoginUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
                                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                    commonHelper.hideKeyboard(mainActivity);
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    loadVersionData(true, false, false, false);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);

                                    // Even a failed login stores the current registration id as
                                    // the device preference, so the next attempt compares against
                                    // it.
                                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                    mEditorEmail.commit();

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the sign-up request. On status "1" the chain runs: store user, set Tags id and email,
     * load the profile, load version data with the sign-up flag, then signupProcess.
     */
    public void signupExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                SignupUserExecutor loader = new SignupUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
                                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                    commonHelper.hideKeyboard(mainActivity);
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                // These values must be set before
                                                // loadUserProfileData, whose executor reads
                                                // Tags.User_Id.
                                                Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                                Tags.Email_Id = serverResponseVO.getEmail();

                                                Utility.debugger("jvs signup email...." + Tags.Email_Id);

                                                loadUserProfileData();
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Requests a reset code for the login email. On status "1" it stores the returned user object
     * and opens the forgot-password verification screen with the email and the user's mobile
     * number.
     */
    public void forgotPasswordLoginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                ForgotPasswordLoginExecutor loader = new ForgotPasswordLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
                                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                FragmentVerificationForgotPassword fragment = new FragmentVerificationForgotPassword();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getString(R.string.app_name), mStringEmailIDLogin);
                                                bundle.putString(Tags.PHONE_CODE, userLoginData.getData().getUser().getApp_user_mobileno());
                                                fragment.setArguments(bundle);
                                                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                        fragment.getClass().getName());
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Requests a reset code for the sign-up email and, on success, opens the same verification
     * screen for that email.
     */
    public void forgetPasswordSignupExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                ForgotPasswordSignupExecutor loader = new ForgotPasswordSignupExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
                                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                FragmentVerificationForgotPassword fragment = new FragmentVerificationForgotPassword();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(getString(R.string.app_name), mStringEmailIDSignup);
                                                bundle.putString(Tags.PHONE_CODE, userLoginData.getData().getUser().getApp_user_mobileno());
                                                bundle.putString(Tags.PHONE_CODE, userLoginData.getData().getUser().getPhone_code());
                                                fragment.setArguments(bundle);
                                                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                        fragment.getClass().getName());
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });
    }

    /**
     * Loads the newly created user's profile and stores it as the user object, then runs
     * loadVersionData with the sign-up flag. A status other than "1" ends the flow without a
     * message.
     */
    public void loadUserProfileData() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                ViewUserProfileExecutor loader = new ViewUserProfileExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVOUserProfile != null) {
                            if (serverResponseVOUserProfile.getStatus() != null) {
                                if (serverResponseVOUserProfile.getStatus().equalsIgnoreCase("1")) {
                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                postParseHelper.setUserDataObjs(mainActivity, serverResponseVOUserProfile.getData());
                                                userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                                loadVersionData(false, true, false, false);
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the Google social login. Success stores the user and runs loadVersionData with the
     * Google flag; failure shows the server message, stores the device id, and clears the default
     * Google account so the next attempt offers the chooser.
     */
    public void loginGoogle() {
        commonHelper.hideKeyboard(mainActivity);
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GoogleLoginExecutor loader = new GoogleLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVOSocial != null) {
                            if (serverResponseVOSocial.getStatus() != null) {
                                if (serverResponseVOSocial.getStatus().equalsIgnoreCase("1")) {
                                    commonHelper.hideKeyboard(mainActivity);
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVOSocial.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                loadVersionData(false, false, false, true);
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVOSocial.getMsg()).show(mainActivity);

                                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                    mEditorEmail.commit();

                                    if (google_api_client != null) {
                                        google_api_client.clearDefaultAccountAndReconnect();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the Facebook social login. Success stores the user and runs loadVersionData with the
     * Facebook flag; failure shows the server message and stores the current registration id as
     * the device preference.
     */
    public void loginFacebook() {
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                FacebookLoginExecutor loader = new FacebookLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loader);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (postParseHelper.isNetError) {
                        Snackbar.with(mainActivity).text(languageData.getCheckinternet()).show(mainActivity);
                    } else if (postParseHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(languageData.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVOSocialFB != null) {
                            if (serverResponseVOSocialFB.getStatus() != null) {
                                if (serverResponseVOSocialFB.getStatus().equalsIgnoreCase("1")) {
                                    commonHelper.hideKeyboard(mainActivity);
                                    postParseHelper.setUserDataObjs(mainActivity, serverResponseVOSocialFB.getData());
                                    userLoginData = postParseHelper.getUserDataObj(mainActivity);

                                    new Handler() {
                                        @Override
                                        public void handleMessage(android.os.Message msg) {
                                            if (msg.what == Activity.RESULT_OK) {
                                                loadVersionData(false, false, true, false);
                                            }
                                        }
                                    }.sendEmptyMessage(Activity.RESULT_OK);
                                } else {
                                    commonHelper.hideKeyboard(mainActivity);
                                    Snackbar.with(mainActivity).text(serverResponseVOSocialFB.getMsg()).show(mainActivity);

                                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                                    mEditorEmail.commit();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }
    // </editor-fold>
}
