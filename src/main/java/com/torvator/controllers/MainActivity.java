/*
 * Hosts the app's screens as fragments stacked in one container. It wires a navigation drawer, a
 * custom action bar and a popup menu whose entries open those fragments through addFragment.
 * onCreate loads many SharedPreferences files (login, theme, wishlist/price mode, language,
 * pending push data) into fields, builds the drawer header and toolbar, then calls
 * enterApplication. enterApplication picks the first fragment from the stored user's is_active
 * value and any saved notification target. currentFragment holds the class name of the top
 * fragment; the add, replace and remove helpers, the back-stack listener and most click handlers
 * refresh it before comparing it with Tags constants, so a screen is not opened twice. Network
 * work runs in loaders and AsyncTasks that write results into shared fields, which are then read
 * back on the main thread.
 */
package com.torvator.controllers;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.torvator.R;
import com.torvator.ccavenue.fragments.FragmentCCAvenuePayment;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTaskAndroidWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderDetailsData;
import com.torvator.comman.services.webservice.FetchGuestUserInfoService;
import com.torvator.comman.services.webservice.FetchLeftAboutPageService;
import com.torvator.comman.services.webservice.FetchVersionInfoService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.StoreHomePageService;
import com.torvator.comman.services.webservice.UpdateNotificationStatus;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.ConnectionDetector;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.SweetAlertDialog;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.WakeLocker;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.views.FragmentAboutNewPage;
import com.torvator.views.FragmentCart;
import com.torvator.views.FragmentCategoryList;
import com.torvator.views.FragmentFeedback;
import com.torvator.views.FragmentHome;
import com.torvator.views.FragmentHomeNewTheme_copy;
import com.torvator.views.FragmentLoginScreen;
import com.torvator.views.FragmentMenu;
import com.torvator.views.FragmentMyOrders;
import com.torvator.views.FragmentNotification;
import com.torvator.views.FragmentPaymentWebview;
import com.torvator.views.FragmentProductDetailFullDescription;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentProductListing;
import com.torvator.views.FragmentResetPassword;
import com.torvator.views.FragmentSearchScreen;
import com.torvator.views.FragmentUpdateProfile;
import com.torvator.views.FragmentVerification;
import com.torvator.views.FragmentVerificationForgotPassword;
import com.torvator.views.FragmentWishList;
import com.torvator.views.FragmentYoutubeWebview;
import com.torvator.views.ParentFragment;
import com.torvator.vos.AboutPageVO;
import com.torvator.vos.HomeCategoryTypeVO;
import com.torvator.vos.HomeCategoryVO;
import com.torvator.vos.ServerResponseVO;
import com.vmax.android.ads.api.VmaxSdk;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends CustomFragmentActivity implements ProviderInstaller.ProviderInstallListener {
    /**
     * Opaque object held for other screens through getMsgObject and setMsgObject; nothing in this
     * class reads it.
     */
    private Object msgObject;
    /**
     * Cached user record from postParseGet.getUserDataObj. It is reloaded in many places
     * (onCreate, enterApplication, the popup menu, the home icon, setHomePageData, showCart)
     * because a login or a guest sign-in can replace the stored record between calls.
     */
    GetLoginData loginData;

    /**
     * Toolbar set as the support action bar in onCreate; its visibility is toggled by the
     * back-stack listener and setHomePageData.
     */
    public Toolbar toolbar;
    public TextView mTextViewTitleName, mTextViewBadgeCart,mTextViewTitleEmail, mTextViewWishlistBadge, mTextViewVersion;
    public LinearLayout mLinearLayoutHome, mLinearLayoutWishList,mLinearLayoutAccount,mLinearLayoutClearHistory ;
    public LinearLayout mTextViewSetting;
    public ImageView mImageViewBack, mImageViewSearch;
    public ImageView mImageViewHome,mImageViewNotification;
    public RelativeLayout mImageViewCart,mRelativeLayoutHomeMain;
    public RelativeLayout mRelativeLayoutTop, mRelativeLayoutMain,mRelativeLayoutMore;
    public RelativeLayout mRelativeLayoutOptions;
    public TextView mTextViewBadgeNotification;
    /**
     * Drawer toggle built by setupDrawerToggle. It is synced in onPostCreate, forwarded
     * configuration changes, and enabled or disabled together with the back icon by enableDrawer
     * and disableDrawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationViewOld;
    View navHeaderView;
    View ordersView, wishlistView;
    public TextView mTextViewWishlistBadgeNavigation;
    public LinearLayout mLinearLayoutMyOrders,mLinearLayoutDynamic,mLinearLayoutHomeDrawer,mLinearLayoutCategories, mLinearLayoutAboutApp,mLinearLayoutAboutDynamic,mLinearLayoutFeedback, mTextViewProfile;
    public RelativeLayout mLinearLayoutWishListLeftMenu;
    public TextView mTextViewLogin;
    /**
     * Helper used for connectivity checks, keyboard hiding and the heap check made before every
     * fragment transaction.
     */
    CommonHelper commonHelper;
    /**
     * Parser and store for the user record; its isNetError and isOtherError flags are read after
     * each loader finishes to choose between an error snackbar and using the response.
     */
    PostParseGet postParseGet;
    private DrawerLayout mDrawer;

    /**
     * Last badge count delivered by MyBroadcastReceiver; getNotificationCount returns it, and it
     * stays 0 until a broadcast arrives.
     */
    int notificationCount = 0;
    LinearLayout wishlistMainLayout;

    FragmentLoginScreen loginFragment;
    /**
     * mDBService backs cart, wishlist and address queries; mDBServiceCategory is only used to read
     * the cached home categories in setSocialData.
     */
    public DBService mDBService;
    public DBService mDBServiceCategory;
    View actionBarView;

    public ImageView mImageViewTitle;
    /**
     * Progress dialog shown while GCMRegisterGuest runs and dismissed in its onPostExecute.
     */
    TransparentProgressDialog progressDialog;
    private LayoutInflater layoutInflater;
    /**
     * The popup window and its view are rebuilt on every tap of the overflow button, so these
     * fields always point at the most recently shown popup.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Separate preference files for login, email/device id, supplier, push settings, language,
     * wishlist/price mode, social URLs, theme, pending push data and the chat key; several are
     * reopened later because other screens may have rewritten them.
     */
    SharedPreferences loginPrefs,emailPrefs,supplierPrefs, pushPrefs,languagePrefs,wishlistPricePrefs,socialUrlPrefs, appThemePrefs,pushDataPrefs,zopimKeyPrefs;
    SharedPreferences.Editor languageEditor,pushDataEditor,supplierEditor, pushEditor;
    /**
     * currentFragment holds a fragment's fully qualified class name. It is compared with
     * Tags.TAG_FRAGMENT_* constants, so a comparison only matches where the constant equals that
     * class name. The notification* fields hold the pending push target read from the push-data
     * preferences.
     */
    String language = "", wishlistPrice = "",currentFragment = "", userId = "", supplierId = "",notificationId = "",notificationCatId = "",notificationCatName = "",notificationProdId = "",notificationSku = "",notificationWishlist = "",notificationCart = "", pushNotification = "";
    /**
     * Social link URLs, filled from the social URL preference file once setSocialData's loader
     * finishes; the icon handlers pass them to the web view fragment. zopimKey initialises chat,
     * and screenResolution is sent with the version report.
     */
    String googleUrl,youtubeUrl,facebookUrl,pinterestUrl = "",instagramUrl = "",linkedinUrl = "",twitterUrl,zopimKey,zopimLogin = "",screenResolution = "";
    /**
     * Responses written by background executors and read on the main thread in the matching
     * onLoadFinished or onPostExecute.
     */
    ServerResponseVO socialResponse,versionResponse,guestResponse;
    private ArrayList<AboutPageVO> mAboutPageVOArrayList;
    /**
     * isTablet chooses the popup offsets; loggedIn gates whether enterApplication chooses any
     * start screen; resumed is set true in onResume and false in onPause and onStop.
     */
    boolean isTablet,loggedIn,resumed = false;
    SharedPreferences myPrefs;
    SharedPreferences notificationPrefs;
    /**
     * Home categories read from the local database for the current supplier; setSocialData builds
     * one drawer entry per element.
     */
    HomeCategoryVO homeCategories;
    private ImageView mImageViewGoogle,mImageViewFacebook,mImageViewYoutube,mImageViewTwitter,mImageViewInstagram,mImageViewLinkedin,mImageViewPinterest;
    SharedPreferences platformPrefs, guestLoginPrefs;
    SharedPreferences defaultPrefs;
    /**
     * Order handed between screens through changeOrderStatus and getSelectedOrder; the activity
     * only stores it.
     */
    GetOrderDetailsData.OrderDetails selectedOrder;
    /**
     * Receivers created in registerBroadcast and unregistered in both onStop and onDestroy. Each
     * unregister sits in its own try block because unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    BroadcastReceiver notificationReceiver,cartReceiver;
    StoreHomePageService storeHomePageService;
    /**
     * currentDate is filled by GetVersionInfoProcess just before the version request. aboutPage is
     * the flag from the social response that shows or hides the About entry. guestLogin set to "0"
     * sends guests to the login screen at start. androidId identifies the device to the guest-user
     * service.
     */
    String currentDate = "", versionName = "",extraText="",appTheme="",platform = "",aboutPage = "",deviceId = "",guestLogin = "",androidId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The security provider update runs asynchronously; its outcome arrives in
        // onProviderInstalled or onProviderInstallFailed on this activity.
        super.onCreate(savedInstanceState);
        ProviderInstaller.installIfNeededAsync(this, this);
        // Fresco has to be initialised before setContentView inflates any Drawee views, and the
        // big-image viewer is configured to load through the same Fresco pipeline.
        Fresco.initialize(this);
        BigImageViewer.initialize(FrescoImageLoader.with(getApplicationContext()));
        setContentView(R.layout.activity_main);
        // The ad SDK is initialised only when the compiled supplier id equals this one value;
        // other builds skip it.
        if(Tags.SUPPLIER_ID.equalsIgnoreCase("1238")) {
            VmaxSdk.initWithRewardedInterstitial(this,  "VMAX_APP_ID_PLACEHOLDER");
        }
        // The listener is added before enterApplication commits any fragment, so every later
        // back-stack change updates currentFragment, the toolbar and the drawer state.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        // The chat receiver is registered here and unregistered in onStop and onDestroy;
        // BroadcastZopim reacts to its "zopimlogin" extra.
        zopimReceiver = new BroadcastZopim();
        registerReceiver(zopimReceiver,new IntentFilter("com.tutorialspoint.CUSTOM_INTENT"));
        // The Android id is the device identifier passed by GuestUserExecutor when it requests a
        // guest account.
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // isTablet comes from a resource qualifier and only picks between the tablet and phone
        // popup offsets.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        screenResolution = CommonHelper.getScreenResolution(getApplicationContext());
        postParseGet = new PostParseGet(this);
        mDBService = new DBService();
        mDBServiceCategory = new DBService();
        storeHomePageService = new StoreHomePageService();
        loginData = new GetLoginData();
        homeCategories = new HomeCategoryVO();
        commonHelper = new CommonHelper();
        loginFragment = new FragmentLoginScreen();
        mAboutPageVOArrayList = new ArrayList<>();
        // Replaces the empty GetLoginData made above with the stored user record, so loginData
        // reflects any saved login before the header is filled.
        loginData = postParseGet.getUserDataObj(MainActivity.this);
        loginPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        // The guest-login flag read here decides in enterApplication whether a guest lands on the
        // login screen ("0") or on home.
        guestLoginPrefs = getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", MODE_PRIVATE);
        guestLogin = guestLoginPrefs.getString(Tags.TAG_GUEST_LOGIN, "");
        Utility.debugger("jvs login guest login...."+ guestLogin);
        // The stored theme is copied into Tags.AppTheme a few lines below. "1" selects
        // FragmentHome everywhere, any other non-empty value selects FragmentHomeNewTheme_copy,
        // and an empty value makes most home buttons do nothing.
        appThemePrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, Context.MODE_PRIVATE);
        if(appThemePrefs !=null) {
            appTheme = appThemePrefs.getString(Tags.THEME, "");
        }
        // The default is a single space. An unset mode therefore matches none of "0" to "3" and
        // takes the final else branches, which show the order and wishlist separators and the cart
        // icon.
        wishlistPricePrefs = getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
        if(wishlistPricePrefs != null) {
            wishlistPrice = wishlistPricePrefs.getString(Tags.TAG_WISHLIST_PRICE, " ");
        }
        Utility.debugger("jvs mStringWishlistPrice main...." + wishlistPrice);
        languagePrefs = getSharedPreferences("SHARED_PREFRENCE_LANGUAGE", Context.MODE_PRIVATE);
        languageEditor = languagePrefs.edit();
        if(languagePrefs !=null) {
            language = languagePrefs.getString("", "");
        }
        // When no language is stored, the compile-time default in Tags.LANGUAGE_CODE is used
        // before setLanguage applies the locale.
        if(language.equalsIgnoreCase("")){
            language = Tags.LANGUAGE_CODE;
        }
        // Applies the locale to the resources before any string lookups below, so the drawer and
        // action bar labels come out in that language.
        setLanguage();
        Tags.AppTheme = appTheme;
        // Pending push target saved when a notification was handled; enterApplication rereads
        // these keys and opens the matching screen.
        pushDataPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        pushDataEditor = pushDataPrefs.edit();
        notificationId = pushDataPrefs.getString("notification_id", "");
        notificationCatId = pushDataPrefs.getString("notification_cat_id", "");
        notificationCatName = pushDataPrefs.getString("notification_cat_name", "");
        notificationProdId = pushDataPrefs.getString("notification_prod_id", "");
        notificationSku = pushDataPrefs.getString("notification_sku", "");
        notificationWishlist = pushDataPrefs.getString("notification_wishlist", "");
        notificationCart = pushDataPrefs.getString("notification_cart", "");
        // Opened here but not read in onCreate.
        notificationPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_NOTIFICATION, MODE_PRIVATE);

        // Supplier id from preferences; checkCartCount rereads it with Tags.SUPPLIER_ID as the
        // fallback.
        supplierPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
        supplierId = supplierPrefs.getString(Tags.TAG_SUP_ID, "");
        supplierEditor = supplierPrefs.edit();

        // Chat account key; BroadcastZopim passes it to ZopimChat.init before opening the chat
        // screen.
        zopimKeyPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, MODE_PRIVATE);
        zopimKey = zopimKeyPrefs.getString(Tags.ZOPIMKEY, "");

        // deviceId is read here; GuestUserExecutor sends the same arguments whether or not it is
        // empty.
        emailPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, MODE_PRIVATE);
        deviceId = emailPrefs.getString(Tags.TAG_DEVICE_ID_PREF, "");
        // The stored push registration id is copied into the static Tags.mStringGCMID only when
        // non-empty, so a blank preference never clears an id already held in memory.
        if (!defaultPrefs.getString(Tags.REG_ID, "").equalsIgnoreCase("")) {
            Tags.mStringGCMID = defaultPrefs
                    .getString(Tags.REG_ID, "");
        }
        // userId and the "hasLoggedIn" flag are reread in enterApplication; when hasLoggedIn is
        // false, enterApplication opens no start screen at all.
        userId = loginPrefs.getString(Tags.TAG_USER_ID, "");
        myPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        loggedIn = myPrefs.getBoolean("hasLoggedIn", false);
        // Platform value read into a field; nothing else in this class reads it.
        platformPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, MODE_PRIVATE);
        platform = platformPrefs.getString(Tags.PLATFORMKEY, "");

        // The toolbar must be the support action bar before getSupportActionBar is used further
        // down to install the custom title view.
        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        setSupportActionBar(toolbar);

        // Adjust-pan keeps the layout size fixed and scrolls the window so the focused field stays
        // visible above the keyboard.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // With a translucent status bar the toolbar draws under it, so its left and right padding
        // are reset from a dimension resource while keeping the existing top and bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding((int) getResources().getDimension(R.dimen.padding_7), toolbar.getPaddingTop(), (int) getResources().getDimension(R.dimen.padding_7), toolbar.getPaddingBottom());
        }

        // The drawer layout must be found before setupDrawerToggle, which binds the toggle to
        // mDrawer and the toolbar.
        navigationViewOld = (NavigationView) findViewById(R.id.activity_main_navigation_view);
        mDrawer = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        drawerToggle = setupDrawerToggle();
        // The header is inflated without attaching, so every view inside can be looked up and
        // wired first; it is added to the navigation view only after all listeners are set.
        navHeaderView = getLayoutInflater().inflate(
                R.layout.nav_header_new, navigationViewOld, false);
        mTextViewTitleName = (TextView) navHeaderView.findViewById(R.id.nav_header_test_textview_title);
        mTextViewVersion = (TextView)navHeaderView.findViewById(R.id.nav_header_new_textview_version);
        mTextViewTitleEmail = (TextView) navHeaderView.findViewById(R.id.nav_header_test_textview_title_email);
        mTextViewWishlistBadgeNavigation = (TextView) navHeaderView.findViewById(R.id.nav_header_test_textview_wishlist_count);
        mLinearLayoutMyOrders = (LinearLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_myorder);
        mLinearLayoutWishListLeftMenu = (RelativeLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_wishlist);
        mTextViewSetting = (LinearLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_settings);
        mTextViewProfile = (LinearLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_profile);
        mLinearLayoutDynamic = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_dynamic);
        mLinearLayoutHomeDrawer = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_home);
        mLinearLayoutCategories = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_categories);
        mLinearLayoutAboutApp = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_about_app);
        mLinearLayoutAboutDynamic = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_about);
        mLinearLayoutFeedback = (LinearLayout)navHeaderView.findViewById(R.id.nav_header_test_linear_about_feedback);
        wishlistMainLayout = (LinearLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_wishlist_main);
        mRelativeLayoutHomeMain = (RelativeLayout) navHeaderView.findViewById(R.id.nav_header_test_relative_home);
        // The home row of the header is forced visible regardless of its layout default.
        mRelativeLayoutHomeMain.setVisibility(View.VISIBLE);
        mRelativeLayoutTop = (RelativeLayout) navHeaderView.findViewById(R.id.nav_header_test_linear_top);
        mImageViewTitle = (ImageView) navHeaderView.findViewById(R.id.nav_header_test_imageview_title);
        mTextViewLogin = (TextView) navHeaderView.findViewById(R.id.nav_header_test_login);
        ordersView = navHeaderView.findViewById(R.id.nav_header_test_view_orders);
        wishlistView = navHeaderView.findViewById(R.id.nav_header_test_view_wishlist);

        // Social icons; setSocialData later hides each one whose stored URL is empty.
        mImageViewYoutube =(ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_youtube);
        mImageViewFacebook =(ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_facebook);
        mImageViewGoogle= (ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_google);
        mImageViewTwitter =(ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_twitter);
        mImageViewInstagram= (ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_instagram);
        mImageViewLinkedin = (ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_linkedin);
        mImageViewPinterest = (ImageView)navHeaderView.findViewById(R.id.nav_header_test_imageview_pinterest);

        // Reloads the user record right before setGuestData so the header shows the latest name,
        // email or guest label.
        loginData = postParseGet.getUserDataObj(MainActivity.this);
        setGuestData();


        // Wishlist count for the drawer badge. It is only queried when a user record exists, and a
        // database exception leaves the count at 0.
        DBService db = new DBService();
        if(db == null){
            db = new DBService();
        }
        int wCount = 0;
        if(loginData.getData() != null && loginData.getData().getUser() != null) {
            try {
                wCount = db.getWishListCount(MainActivity.this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // A count of 0 clears and hides the drawer badge instead of showing "0".
        if(wCount > 0) {
            mTextViewWishlistBadgeNavigation.setText(String.valueOf(wCount));
        } else {
            mTextViewWishlistBadgeNavigation.setText("");
            mTextViewWishlistBadgeNavigation.setVisibility(View.GONE);
        }
        // The version label joins the localized "version" word and the app_version string with a
        // space.
        mTextViewVersion.setText(getString(R.string.version) + " " + getString(R.string.app_version) );
        Utility.debugger("jvs mStringWishlistPrice...." + wishlistPrice);
        // Wishlist/price mode "0" hides the wishlist section and both separators. Users whose
        // is_active is "1" or "2" get the section back with only My Orders, stretched by layout
        // weight. Modes "1" and "2" show My Orders and both separators. Any other value only shows
        // the separators.
        if (wishlistPrice.equalsIgnoreCase("0") ) {
            wishlistMainLayout.setVisibility(View.GONE);
            ordersView.setVisibility(View.GONE);
            wishlistView.setVisibility(View.GONE);
            if (loginData != null && loginData.getData() != null) {
                // Registered ("1") and guest ("2") users both count here, so in mode "0" the
                // section reappears with only My Orders for any signed-in or guest user.
                if (loginData.getData().getUser() !=null && (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2") ||
                        loginData.getData().getUser().getIs_active().equalsIgnoreCase("1"))) {
                    wishlistMainLayout.setVisibility(View.VISIBLE);
                    mLinearLayoutWishListLeftMenu.setVisibility(View.GONE);
                    mLinearLayoutMyOrders.setVisibility(View.VISIBLE);
                    // A weight of 100 with the wishlist entry gone lets My Orders take all of the
                    // row's free width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100);
                    wishlistView.setVisibility(View.VISIBLE);
                    mLinearLayoutMyOrders.setLayoutParams(params);
                }
            }
        }
        else if (wishlistPrice.equalsIgnoreCase("1")) {
            mLinearLayoutMyOrders.setVisibility(View.VISIBLE);
            ordersView.setVisibility(View.VISIBLE);
            wishlistView.setVisibility(View.VISIBLE);
        }
        else if(wishlistPrice.equalsIgnoreCase("2")) {
            mLinearLayoutMyOrders.setVisibility(View.VISIBLE);
            ordersView.setVisibility(View.VISIBLE);
            wishlistView.setVisibility(View.VISIBLE);
        }
        else {
            ordersView.setVisibility(View.VISIBLE);
            wishlistView.setVisibility(View.VISIBLE);
        }
        // All seven social icons work the same way: without a connection a snackbar appears;
        // otherwise a web view fragment opens on the back stack with the URL and the drawer
        // closes.
        mImageViewYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(MainActivity.this.getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    // The URL is stored under the localized app name, so the receiving fragment
                    // must read it with that same key.
                    bundle.putString(title, youtubeUrl);
                    fragmentProductWeb.setArguments(bundle);
                    // Passing true adds a back-stack entry named after the fragment class, so Back
                    // returns to the screen underneath.
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for the second social link; the icon is hidden by setSocialData when its
        // stored URL is empty.
        mImageViewGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(MainActivity.this.getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, googleUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for the next social link URL.
        mImageViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(MainActivity.this.getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, facebookUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for twitterUrl; only the error snackbar here uses the activity's own
        // getString.
        mImageViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, twitterUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for pinterestUrl, which starts as an empty string rather than null.
        mImageViewPinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, pinterestUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for instagramUrl.
        mImageViewInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, instagramUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });
        // Same flow for linkedinUrl, the last of the social icons.
        mImageViewLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this)) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                    Bundle bundle = new Bundle();
                    String title = getString(R.string.app_name);
                    bundle.putString(title, linkedinUrl);
                    fragmentProductWeb.setArguments(bundle);
                    addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                    mDrawer.closeDrawers();
                }
            }
        });


            // Text entry for Home inside the drawer's home row. The fixed id 999 keeps it apart
            // from the numeric ids the dynamic category and about lists assign from 0 upward.
            TextView tv = new TextView(this);
            tv.setText(getString(R.string.drawer_home));
            tv.setId(999);
            tv.setTextSize(getResources().getDimension(R.dimen.category_textsize));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.LEFT);
            tv.setPadding(5, 20, 0, 16);
            // Tapping the Home text navigates home and closes the drawer. When the theme is empty
            // only the drawer closes.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!Tags.AppTheme.equalsIgnoreCase("")) {
                        // Clears Fresco's memory and disk caches and requests a GC before building
                        // the home screen, which loads many images.
                        Fresco.getImagePipeline().clearCaches();
                        System.gc();
                        if (Tags.AppTheme.equalsIgnoreCase("1")) {
                            // Home fragments are added without a back-stack entry, and the add is
                            // skipped when the same home class is already on top, so repeated taps
                            // do not stack duplicates.
                            if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                                FragmentHome fragmentHome = new FragmentHome();
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                            }
                        } else {
                            // The new-theme home gets the bestseller flag false under the app-name
                            // key plus "fromhome" = "Yes"; enterApplication's own home launches
                            // omit "fromhome".
                            if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                                FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                                Bundle bundle = new Bundle();
                                String bestseller = getString(R.string.app_name);
                                bundle.putBoolean(bestseller, false);
                                bundle.putString("fromhome", "Yes");
                                fragmentHome.setArguments(bundle);
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                            }
                        }
                    }
                    mDrawer.closeDrawers();

                }
            });
            // The entry is added to the drawer row here, once per onCreate, so the row holds only
            // this one text view.
            mLinearLayoutHomeDrawer.addView(tv);

            // Categories entry with the fixed id 888; it opens FragmentCategoryList on the back
            // stack unless that class is already current.
            TextView tvCat = new TextView(this);
            tvCat.setText(getString(R.string.drawer_categories));
            tvCat.setId(888);
            tvCat.setTextSize(getResources().getDimension(R.dimen.category_textsize));
            tvCat.setSingleLine(true);
            tvCat.setEllipsize(TextUtils.TruncateAt.END);
            tvCat.setTextColor(Color.BLACK);
            tvCat.setGravity(Gravity.LEFT);
            tvCat.setPadding(5, 18, 0, 16);
            tvCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // currentFragment is the class name recorded by the last add or back-stack
                    // change, so this check compares against the last opened screen.
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CATEGORY_LIST)) {

                        FragmentCategoryList dynamicCategory = new FragmentCategoryList();
                        addFragment(dynamicCategory, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, dynamicCategory.getClass().getName());
                    }
                    mDrawer.closeDrawers();

                }
            });
            mLinearLayoutCategories.addView(tvCat);

        // Feedback entry with the fixed id 222. Only users whose is_active is "1" may open the
        // feedback screen; everyone else gets the alert snackbar and a closed drawer.
        TextView tvFeed = new TextView(this);
        tvFeed.setText(getString(R.string.menu_contact_us_qes));
        tvFeed.setId(222);
        tvFeed.setTextSize(getResources().getDimension(R.dimen.category_textsize));
        tvFeed.setSingleLine(true);
        tvFeed.setEllipsize(TextUtils.TruncateAt.END);
        tvFeed.setTextColor(Color.BLACK);
        tvFeed.setGravity(Gravity.LEFT);
        tvFeed.setPadding(5, 16, 0, 18);
        tvFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user object is read without a null check, so this handler relies on a user
                // record being present when it is tapped.
                if (!loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.alert_feedback)).show(MainActivity.this);
                    mDrawer.closeDrawers();
                } else {
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_FEEDBACK)) {

                        FragmentFeedback feedback = new FragmentFeedback();
                        addFragment(feedback, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, feedback.getClass().getName());
                    }
                    mDrawer.closeDrawers();
                }
            }
        });
        // The feedback text goes into the feedback row, which has its own click handler below for
        // taps outside the text.
        mLinearLayoutFeedback.addView(tvFeed);

        // Handles taps on the home row outside its text child with the same theme-based navigation
        // as the text entry.
        mLinearLayoutHomeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!Tags.AppTheme.equalsIgnoreCase("")) {
                    Fresco.getImagePipeline().clearCaches();
                    System.gc();
                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                        if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                            FragmentHome fragmentHome = new FragmentHome();
                            addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                        }
                    } else {
                        if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                            FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                            Bundle bundle = new Bundle();
                            String bestseller = getString(R.string.app_name);
                            bundle.putBoolean(bestseller, false);
                            bundle.putString("fromhome", "Yes");
                            fragmentHome.setArguments(bundle);
                            addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                        }
                    }
                }
                mDrawer.closeDrawers();

            }
        });

        // Row-level handler for taps outside the categories text; same behaviour as that text
        // entry.
        mLinearLayoutCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CATEGORY_LIST)) {

                    FragmentCategoryList dynamicCategory = new FragmentCategoryList();
                    addFragment(dynamicCategory, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, dynamicCategory.getClass().getName());
                }
                mDrawer.closeDrawers();

            }
        });

        // Opens the static About screen unless it is already current. setSocialData later replaces
        // this row's children and visibility.
        mLinearLayoutAboutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_ABOUTNEWPAGE)) {

                    FragmentAboutNewPage aboutNewPage = new FragmentAboutNewPage();
                    addFragment(aboutNewPage, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, aboutNewPage.getClass().getName());
                }
                mDrawer.closeDrawers();

            }
        });

        // Row-level duplicate of the feedback text handler, with the same is_active "1" gate.
        mLinearLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.alert_feedback)).show(MainActivity.this);
                    mDrawer.closeDrawers();
                } else {
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_FEEDBACK)) {

                        FragmentFeedback feedback = new FragmentFeedback();
                        addFragment(feedback, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, feedback.getClass().getName());
                    }
                    mDrawer.closeDrawers();
                }
            }
        });

        // Tapping the header email opens the profile editor when online; guests never see it
        // because setGuestData hides the email view for them.
        mTextViewTitleEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {

                    mDrawer.closeDrawers();
                    FragmentUpdateProfile profile = new FragmentUpdateProfile();
                    addFragment(profile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, profile.getClass().getName());
                }
            }
        });
        // Login link for guests: clears Fresco caches and opens the login screen flagged
        // IS_FROM_MIDDLE, with the guest's user id under the app-name key.
        mTextViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {

                    mDrawer.closeDrawers();
                    Fresco.getImagePipeline().clearCaches();
                    FragmentLoginScreen loginScreen = new FragmentLoginScreen();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                    // Passing the guest's own id lets the login screen know which guest account is
                    // signing in.
                    bundle.putString(getString(R.string.app_name), loginData.getData().getUser().getQes_app_user_id());
                    loginScreen.setArguments(bundle);
                    addFragment(loginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, loginScreen.getClass().getName());

                }

            }
        });


        // My Orders: registered users get the order list after the back stack is cleared; all
        // others are sent to the login screen with the guest id.
        mLinearLayoutMyOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                        Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                    } else {

                        if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                            // currentFragment is captured from the container before the stack is
                            // cleared, so the duplicate check compares against the screen that was
                            // on top at tap time.
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                            currentFragment = fragment.getClass().getName();
                            // clearBackStackZero only queues pops, so the order screen is added on
                            // top of a stack that empties when the queue runs.
                            clearBackStackZero();
                            if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_MYORDER)) {
                                clearBackStackZero();
                                FragmentMyOrders fragmentMyCart = new FragmentMyOrders();
                                addFragment(fragmentMyCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentMyCart.getClass().getName());

                            }
                        } else {
                            // Non-registered users get the login screen flagged IS_FROM_MIDDLE,
                            // pushed on the back stack so Back returns to where they were.
                            FragmentLoginScreen loginScreen = new FragmentLoginScreen();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                            bundle.putString(getString(R.string.app_name), loginData.getData().getUser().getQes_app_user_id());
                            loginScreen.setArguments(bundle);
                            addFragment(loginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, loginScreen.getClass().getName());

                        }
                        mDrawer.closeDrawers();

                    }
                }
            });

        // Drawer wishlist entry: online users open FragmentWishList unless it is already on top;
        // unlike most entries, it leaves the drawer open.
        mLinearLayoutWishListLeftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                        Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                    } else {

                        // Refreshes currentFragment from the container because fragments can be
                        // removed without passing through addFragment.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                        currentFragment = fragment.getClass().getName();
                        if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_WISHLIST)) {

                            FragmentWishList fragmentWishList = new FragmentWishList();
                            addFragment(fragmentWishList, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentWishList.getClass().getName());

                        }
                    }
                }
            });

        // The header is attached only now, after every view inside it has been wired.
        navigationViewOld.addHeaderView(navHeaderView);

        // Shows only the custom view in the action bar, replacing the default title and icons.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom bar view is inflated with no parent; its views are looked up here and it is
        // installed with setCustomView at the end of onCreate.
        actionBarView = getLayoutInflater().inflate(R.layout.actionbar_title, null);
        mImageViewBack = (ImageView) actionBarView.findViewById(R.id.actionbar_title_image_back);
        mImageViewCart = (RelativeLayout) actionBarView.findViewById(R.id.actionbar_title_relative_cart);
        mImageViewHome = (ImageView) actionBarView.findViewById(R.id.actionbar_title_image_home);
        mImageViewSearch = (ImageView) actionBarView.findViewById(R.id.actionbar_title_image_search);
        mImageViewNotification = (ImageView) actionBarView.findViewById(R.id.actionbar_title_image_notification);
        mTextViewBadgeCart = (TextView) actionBarView.findViewById(R.id.actionbar_title_textview_badge_cart);
        mTextViewBadgeNotification = (TextView)actionBarView.findViewById(R.id.actionbar_title_textview_badge_notification);
        mRelativeLayoutMore = (RelativeLayout)actionBarView.findViewById(R.id.actionbar_title_relative_menu);
        mRelativeLayoutOptions = (RelativeLayout)actionBarView.findViewById(R.id.actionbar_title_relative_options);
        mRelativeLayoutMain = (RelativeLayout)actionBarView.findViewById(R.id.actionbar_title_relative_main);

        // Cart icon by wishlist/price mode: "0" and "2" hide it with its badge. In "3" guests
        // (is_active "2") lose it and other users see it. Any other mode shows it. In mode "3"
        // with no user record, the layout's default visibility stays.
        if (wishlistPrice.equalsIgnoreCase("0") || wishlistPrice.equalsIgnoreCase("2")) {
            mImageViewCart.setVisibility(View.GONE);
            mTextViewBadgeCart.setVisibility(View.GONE);
        }else if (wishlistPrice.equalsIgnoreCase("3")) {
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    mImageViewCart.setVisibility(View.GONE);
                    mTextViewBadgeCart.setVisibility(View.GONE);
                } else {
                    mImageViewCart.setVisibility(View.VISIBLE);
                }
            }
        }  else {
            mImageViewCart.setVisibility(View.VISIBLE);
        }

        // The back icon forwards to onBackPressed; it is only visible while disableDrawer has
        // locked the drawer.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Builds and shows the overflow popup on every tap, then rewires its entries, so handlers
        // always target the newest popup instance.
        mRelativeLayoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getResources().getDisplayMetrics();
                // Inflates the popup from the base context's inflater, with no parent view.
                layoutInflater = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.popup_menu, null);
                // Width comes from an integer resource and height wraps content; the popup
                // background uses darkest_white.
                popupWindow = new PopupWindow(
                        popupView, getResources().getInteger(R.integer.popup_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                // A background drawable together with outside-touchable and focusable lets a tap
                // outside the popup or the Back key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                        .getColor(R.color.darkest_white)));

                // Tablets and phones use different x and y offsets, all from integer resources,
                // relative to the top of the window.
                if (isTablet) {
                    popupWindow.showAtLocation(popupView, Gravity.TOP, getResources().getInteger(R.integer.popup_xtab), getResources().getInteger(R.integer.popup_ytab));
                } else {
                    popupWindow.showAtLocation(popupView, Gravity.TOP, getResources().getInteger(R.integer.popup_x), getResources().getInteger(R.integer.popup_y));
                }

                // These fields now point into the new popup; updateWishListCount touches them
                // without null checks, so it may only run once a popup has been built.
                mLinearLayoutHome = (LinearLayout) popupView.findViewById(R.id.popup_menu_linear_home);
                mLinearLayoutWishList = (LinearLayout) popupView.findViewById(R.id.popup_menu_linear_wishlist);
                mLinearLayoutAccount = (LinearLayout)popupView.findViewById(R.id.popup_menu_linear_account);
                mTextViewWishlistBadge = (TextView) popupView.findViewById(R.id.popup_menu_textview_wishlist_count);
                mLinearLayoutClearHistory = (LinearLayout)popupView.findViewById(R.id.popup_menu_linear_clear_data);
                // Fills the popup's wishlist count and visibility before any entry is tapped.
                updateWishListCount();
                // Reloads the user record so the popup handlers see any login change made since
                // onCreate.
                loginData = postParseGet.getUserDataObj(MainActivity.this);


                // Popup Home: frees image memory, records the current screen, clears the back
                // stack, then adds the themed home fragment unless that class was on top.
                mLinearLayoutHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fresco.getImagePipeline().clearCaches();
                        System.gc();
                        // findFragmentById returns the most recently added fragment in the
                        // container, which is the visible one because screens are stacked with
                        // add.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                        currentFragment = fragment.getClass().getName();
                        clearBackStackZero();
                        // With an empty theme, only the stack is cleared and the popup closed; no
                        // home fragment is added.
                        if(!Tags.AppTheme.equalsIgnoreCase("")) {
                            if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                clearBackStackZero();
                                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                                    FragmentHome fragmentHome = new FragmentHome();
                                    addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                }
                            } else {
                                clearBackStackZero();
                                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                                    FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                                    Bundle bundle = new Bundle();
                                    String bestseller = getString(R.string.app_name);
                                    bundle.putBoolean(bestseller, false);
                                    bundle.putString("fromhome", "Yes");
                                    fragmentHome.setArguments(bundle);
                                    addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                }
                            }
                        }
                        popupWindow.dismiss();
                    }
                });
                // Popup wishlist entry: in mode "0" it only closes the popup; otherwise it opens
                // the wishlist unless already current. Offline, the popup stays open and a
                // snackbar appears.
                mLinearLayoutWishList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                        } else {

                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                            currentFragment = fragment.getClass().getName();
                            // Mode "0" hides the wishlist feature, so the tap only dismisses the
                            // popup.
                            if (wishlistPrice.equalsIgnoreCase("0")) {
                                popupWindow.dismiss();
                            } else {
                                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_WISHLIST)) {

                                    FragmentWishList fragmentWishList = new FragmentWishList();
                                    addFragment(fragmentWishList, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentWishList.getClass().getName());

                                }
                                popupWindow.dismiss();
                            }
                        }
                    }
                });
                // Clear history: closes the popup first, then asks for confirmation in a dialog
                // with Yes and No buttons.
                mLinearLayoutClearHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        new SweetAlertDialog(MainActivity.this)
                                .setContentText(getString(R.string.clear_history_message))
                                .setConfirmText(getString(R.string.yes))
                                .setCancelText(getString(R.string.no))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Starts an asynchronous guest sign-in; the new guest
                                        // record is stored only when its loader finishes, after
                                        // the steps below.
                                        loginAsGuestUser();
                                        // Deletes all local address, cart and wishlist rows, then
                                        // recomputes the cart badge from the now empty table.
                                        mDBService.deleteAllAdressCartAndWishlistItem(MainActivity.this);
                                        checkCartCount();
                                        // Broadcasts a notification count of 0 on the notification
                                        // action, which MyBroadcastReceiver (if registered) turns
                                        // into a hidden badge.
                                        Intent intentNotification = new Intent();
                                        intentNotification.putExtra(getString(R.string.notification_count), 0);
                                        intentNotification.setAction(getString(R.string.notification_action));
                                        sendBroadcast(intentNotification);
                                        sDialog.dismissWithAnimation();

                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    }
                });
                // Account entry opens FragmentMenu on the back stack when online, unless the menu
                // is already the current screen.
                mLinearLayoutAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                        } else {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                            currentFragment = fragment.getClass().getName();
                            if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_MENU)) {
                                FragmentMenu menu = new FragmentMenu();
                                addFragment(menu, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, menu.getClass().getName());
                            }
                            popupWindow.dismiss();
                        }
                    }
                });
                // Anchors the popup under the overflow button after the showAtLocation call above.
                popupWindow.showAsDropDown(mRelativeLayoutMore);
            }
        });

        // Search opens FragmentSearchScreen with an empty category key, "FROM_SEARCH" true and the
        // search-hide flag, tagged with TAG_FRAGMENT_SEARCH_SCREEN.
        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                currentFragment = fragment.getClass().getName();
                // The duplicate check uses the container's top class name, so a second tap while
                // searching does nothing.
                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_SEARCH_SCREEN)) {
                    FragmentSearchScreen searchScreen = new FragmentSearchScreen();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FROM_SEARCH", true);
                    bundle.putString(Tags.CATEGORY_KEY, "");
                    bundle.putBoolean(Tags.isForSearchHide,true);
                    searchScreen.setArguments(bundle);
                    addFragment(searchScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_SEARCH_SCREEN);
                }
            }
        });

        // The notification icon opens the notification list when online, unless it is already on
        // top.
        mImageViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                    currentFragment = fragment.getClass().getName();
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_NOTIFICATIONALL)) {

                        FragmentNotification fragmentNotification = new FragmentNotification();
                        addFragment(fragmentNotification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentNotification.getClass().getName());
                    }
                }
            }
        });

        // Action bar home: reloads the user, frees image caches, clears the back stack and adds
        // the themed home screen; nothing is added when the theme is empty.
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading here picks up a login or logout done on another screen before home is
                // rebuilt.
                loginData = postParseGet.getUserDataObj(MainActivity.this);
                Fresco.getImagePipeline().clearCaches();
                System.gc();
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                currentFragment = fragment.getClass().getName();
                // The stack is cleared before the add, so the new home fragment sits above a stack
                // whose entries are being popped.
                clearBackStackZero();

                if(!Tags.AppTheme.equalsIgnoreCase("")) {
                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                        if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                            FragmentHome fragmentHome = new FragmentHome();
                            addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                        }
                    } else {
                        if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                            FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                            Bundle bundle = new Bundle();
                            String bestseller = getString(R.string.app_name);
                            bundle.putBoolean(bestseller, false);
                            bundle.putString("fromhome", "Yes");
                            fragmentHome.setArguments(bundle);
                            addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                        }
                    }
                }
            }
        });

        // Both the cart badge and the cart icon open the cart tagged TAG_FRAGMENT_CART.
        // onBackPressed looks the cart up by that tag to call sendAndUpdateCart, so the tag must
        // stay the same.
        mTextViewBadgeCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                    currentFragment = fragment.getClass().getName();
                    // Skips the add when the cart is already the top screen, so the cart is never
                    // stacked on itself.
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CART)) {
                        FragmentCart fragmentCart = new FragmentCart();
                        addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CART);
                    }
                }
            }
        });

        // Same cart launch as the badge handler, for taps on the surrounding icon area.
        mImageViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(MainActivity.this.getApplicationContext())) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                } else {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                    currentFragment = fragment.getClass().getName();
                    if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CART)) {
                        FragmentCart fragmentCart = new FragmentCart();
                        addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CART);
                    }
                }
            }
        });

        // Installs the custom action bar view; the back-stack listener inflates new copies of this
        // layout but does not install them.
        getSupportActionBar().setCustomView(
                actionBarView
        );

        // Runs last because enterApplication and enterLoginFromGuest write to the header and
        // action bar views prepared above.
        enterApplication();

    }

    /**
     * Starts FloatingViewService: guests get "startzopim" = "2"; other users get "1" plus their
     * name, email and phone for the chat visitor. Without a user record nothing starts.
     */
    private void initializeView() {
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
            // is_active "2" marks a guest, the value loginAsGuestUser stores, so no contact
            // details are sent.
            if(loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                Intent i = new Intent(MainActivity.this,FloatingViewService.class);
                i.putExtra("startzopim", "2");
                startService(i);
            }else {
                Intent i = new Intent(MainActivity.this, FloatingViewService.class);
                i.putExtra("startzopim", "1");
                i.putExtra("startzopimname", loginData.getData().getUser().getApp_user_firstname() + " " + loginData.getData().getUser().getApp_user_lastname());
                i.putExtra("startzopimemail", loginData.getData().getUser().getApp_user_email());
                i.putExtra("startzopimphone", loginData.getData().getUser().getApp_user_mobileno());
                startService(i);
            }
        }
    }
    /**
     * Probes overlay permission by adding a zero-size, non-focusable, non-touchable view as an
     * overlay and removing it again. Any exception, such as a missing permission, yields false.
     * Android 8.0 and above require TYPE_APPLICATION_OVERLAY; older releases use
     * TYPE_SYSTEM_ALERT.
     */
    public static boolean canDrawOverlays(Context context) {
        try {
            // Without a window manager service there is nothing to probe, so the method reports
            // false.
            WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowService == null) {
                return false;
            }
            View v = new View(context);
            WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(
                    0,
                    0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : // >= Android 8.0
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            v.setLayoutParams(layoutParam);
            // addView throws when overlays are not permitted, which the catch below turns into
            // false; on success the view is removed at once so nothing stays on screen.
            windowService.addView(v, layoutParam);
            windowService.removeView(v);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Handles results from sign-in flows and the Play Services error dialog. The container must
     * hold a fragment here, because its class name is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        currentFragment = fragment.getClass().getName();

        // On Android 8.0 and above, the activity finishes when the overlay probe succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasOverlayPermission = canDrawOverlays(MainActivity.this);
            if (hasOverlayPermission) {
                MainActivity.this.finish();
            }
        }

        // The Google sign-in request code goes to the login screen's static Google handler; every
        // other result is passed to its static fb handler.
        if(requestCode == FragmentLoginScreen.GOOGLE_SIGN_IN_CODE){
            FragmentLoginScreen loginScreen = (FragmentLoginScreen) getSupportFragmentManager().findFragmentById(R.id.fragment_login_temp_relative_container);
            FragmentLoginScreen.myActivityResult(requestCode, responseCode, intent);
        } else{
            FragmentLoginScreen loginScreen = (FragmentLoginScreen) getSupportFragmentManager().findFragmentById(R.id.fragment_login_temp_relative_container);
            FragmentLoginScreen.fbActivityResult(requestCode, responseCode, intent);
        }

        // Request code 1 is the provider-install error dialog; the retry flag makes onPostResume
        // try the install again.
        if (requestCode == ERROR_DIALOG_REQUEST_CODE) {
            mRetryProviderInstall = true;
        }
    }

    /**
     * Resets the UI for a home screen reached by popping the back stack: shows the toolbar,
     * unlocks the drawer, clears remaining entries, refreshes the cart badge, hides the keyboard,
     * shows the action bar options and reloads the user record.
     */
    public void setHomePageData(){

        toolbar.setVisibility(View.VISIBLE);
        enableDrawer();
        // Clears any entries left over when home becomes visible, so Back from home goes to the
        // exit dialog.
        clearBackStackZero();
        // The cart badge may be stale after screens that changed the cart, so it is recomputed
        // from the database.
        checkCartCount();
        commonHelper.hideKeyboard(MainActivity.this);//Hide Keyboard
        if(mRelativeLayoutOptions !=null){
            mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        loginData = postParseGet.getUserDataObj(MainActivity.this);

    }

    /**
     * Locks the drawer closed and swaps the hamburger for the back icon; calls made before mDrawer
     * is found are ignored.
     */
    public void disableDrawer() {
        if (mDrawer != null) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            mImageViewBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of disableDrawer: unlocks the drawer, restores the hamburger and hides the back
     * icon.
     */
    public void enableDrawer() {
        if (mDrawer != null) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            mImageViewBack.setVisibility(View.GONE);
        }
    }

    /**
     * Passing the toolbar puts the hamburger inside it; the two string resources are the
     * accessibility labels for opening and closing.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    }

    /**
     * Refreshes the header and cart icon after a login or guest sign-in. Registered users also
     * have their local cart and wishlist rows passed to replaceCartAndWishlistItem with their user
     * id.
     */
    public void enterLoginFromGuest(){
        loginData = postParseGet.getUserDataObj(MainActivity.this);
        if (loginData != null && loginData.getData() != null) {

            // The user object is dereferenced here after only getData() was checked, so callers
            // need a stored record with a user.
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                // Only mode "3" ties the cart icon to login state; in other modes this method
                // leaves the icon alone.
                if (wishlistPrice.equalsIgnoreCase("3")) {
                    mImageViewCart.setVisibility(View.GONE);
                    mTextViewBadgeCart.setVisibility(View.GONE);
                }
                mTextViewTitleName.setText(getString(R.string.guest));
                mTextViewTitleEmail.setVisibility(View.GONE);
                mTextViewLogin.setVisibility(View.VISIBLE);
                mRelativeLayoutTop.setClickable(false);
                mRelativeLayoutTop.setEnabled(false);
            } else {
                if (wishlistPrice.equalsIgnoreCase("3")) {
                    mImageViewCart.setVisibility(View.VISIBLE);
                }
                // Runs before the header update so the cart and wishlist rows carry the signed-in
                // user's id when badges are next counted.
                mDBService.replaceCartAndWishlistItem(MainActivity.this,loginData.getData().getUser().getQes_app_user_id());
                    if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {

                        // An empty first name shows the welcome string instead of "first last";
                        // the email is still filled in, but its visibility is left as it was.
                        if (!loginData.getData().getUser().getApp_user_firstname().equalsIgnoreCase("")) {
                            mTextViewTitleName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                            mTextViewTitleName.setText(loginData.getData().getUser().getApp_user_firstname() + " " + loginData.getData().getUser().getApp_user_lastname());
                            mTextViewTitleEmail.setVisibility(View.VISIBLE);
                            mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());
                        } else {
                            mTextViewTitleName.setText(getString(R.string.menu_welcome));
                            mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());
                        }
                    } else {
                        mTextViewTitleName.setText(getString(R.string.menu_welcome));
                        mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());
                    }
                // Registered users lose the login link and get a clickable header top area, the
                // opposite of the guest state.
                mTextViewLogin.setVisibility(View.GONE);
                mRelativeLayoutTop.setClickable(true);
                mRelativeLayoutTop.setEnabled(true);
            }
        }
    }

    /**
     * Chooses the start screen and handles a pending push target. It rereads the login, push and
     * flag preferences each time, because other screens may have rewritten them before calling it
     * again.
     */
    public void enterApplication(){
        loginData = postParseGet.getUserDataObj(MainActivity.this);
        loginPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        userId = loginPrefs.getString(Tags.TAG_USER_ID, "");
        pushPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, MODE_PRIVATE);
        // Only runs while the field is empty. The stored push setting, defaulting to "Y", is
        // written back so the preference always holds an explicit value.
        if (pushNotification.equalsIgnoreCase("")) {
            pushNotification = pushPrefs.getString(Tags.PUSH_NOTIFICATION_KEY, "Y");
            pushEditor = pushPrefs.edit();
            pushEditor.putString(Tags.PUSH_NOTIFICATION_KEY, pushNotification);
            pushEditor.commit();
        }
        myPrefs = this.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        loggedIn = myPrefs.getBoolean("hasLoggedIn", false);
        // Reloads the pending push target; the dispatch at the end of this method depends on these
        // seven fields.
        pushDataPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        pushDataEditor = pushDataPrefs.edit();
        notificationId = pushDataPrefs.getString("notification_id", "");
        notificationCatId = pushDataPrefs.getString("notification_cat_id", "");
        notificationCatName = pushDataPrefs.getString("notification_cat_name", "");
        notificationProdId = pushDataPrefs.getString("notification_prod_id", "");
        notificationSku = pushDataPrefs.getString("notification_sku", "");
        notificationWishlist = pushDataPrefs.getString("notification_wishlist", "");
        notificationCart = pushDataPrefs.getString("notification_cart", "");

        Utility.debugger("jvs mainactivity id notification...." + notificationId);
        Utility.debugger("jvs mainactivity cat id notification...." + notificationCatId);
        Utility.debugger("jvs mainactivity prod id notification...." + notificationProdId);
        Utility.debugger("jvs mainactivity sku notification..." + notificationSku);
        Utility.debugger("jvs mainactivity cart notification..." + notificationCart);
        Utility.debugger("jvs mainactivity wish notification..." + notificationWishlist);
        // Posts the drawer wishlist badge update to the UI thread before any screen is chosen.
        updateWishListCountNavigation();

        // Only when the "hasLoggedIn" flag is set does this method add a start fragment or handle
        // a push target.
        if(loggedIn){
            if (loginData != null && loginData.getData() != null) {
                System.out.println("jvs enter app 1....");
                if (loginData.getData().getUser() != null) {
                    System.out.println("jvs enter app 2 emailid...." + loginData.getData().getUser().getApp_user_email());
                    System.out.println("jvs enter app 2 user id ...." + loginData.getData().getUser().getQes_app_user_id());
                    System.out.println("jvs enter app 2 is active...." + loginData.getData().getUser().getIs_active());
                    System.out.println("jvs enter app theme...." + Tags.AppTheme);

                    // A registered start needs a non-empty user id, is_active "1" and a non-empty
                    // email. Such a user lands on home: theme "1" gives FragmentHome, and any
                    // other value, including empty, gives the new-theme home.
                    if (!loginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("") && loginData.getData().getUser().getIs_active().equalsIgnoreCase("1") && !loginData.getData().getUser().getApp_user_email().equalsIgnoreCase("")) {

                        // Both clear helpers run before the add, so no earlier screens remain
                        // under the new home.
                        clearBackStackZero();
                        clearBackStack();
                        if(!Tags.AppTheme.equalsIgnoreCase("")) {
                            if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                FragmentHome fragmentHome = new FragmentHome();
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                            } else {
                                FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                                Bundle bundle = new Bundle();
                                String bestseller = getString(R.string.app_name);
                                bundle.putBoolean(bestseller, false);
                                fragmentHome.setArguments(bundle);
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                            }
                        }else{
                            FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                            Bundle bundle = new Bundle();
                            String bestseller = getString(R.string.app_name);
                            bundle.putBoolean(bestseller, false);
                            fragmentHome.setArguments(bundle);
                            addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                        }
                    } else if (!loginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("") && loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                        System.out.println("jvs enter app 4......");
                        clearBackStackZero();
                        clearBackStack();
                        // The login screen receives an empty string under the app-name key,
                        // meaning there is no guest id to carry over.
                        if (guestLogin.equalsIgnoreCase("0")) {
                            Bundle b = new Bundle();
                            FragmentLoginScreen log = new FragmentLoginScreen();
                            b.putString(getString(R.string.app_name), "");
                            log.setArguments(b);
                            addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());

                        } else {
                            if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                    FragmentHome fragmentHome = new FragmentHome();
                                    addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                } else {
                                    FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                                    Bundle bundle = new Bundle();
                                    String bestseller = getString(R.string.app_name);
                                    bundle.putBoolean(bestseller, false);
                                    fragmentHome.setArguments(bundle);
                                    addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                }
                            }
                        }
                    }
                    else if(!loginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("") && loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
                        System.out.println("jvs enter app 5......");
                        clearBackStackZero();
                        clearBackStack();
                        removeAllBackFragments();
                        try {
                            // Clearing is wrapped in a try because a failed commit must not stop
                            // the login screen from being shown.
                            getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, MODE_PRIVATE).edit().clear().commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle b = new Bundle();
                        FragmentLoginScreen log = new FragmentLoginScreen();
                        b.putString(getString(R.string.app_name), "");
                        log.setArguments(b);
                        addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
                    }
                    else {
                        System.out.println("jvs enter app 6......");
                        clearBackStackZero();
                        clearBackStack();
                        removeAllBackFragments();
                        try {
                            getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, MODE_PRIVATE).edit().clear().commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle b = new Bundle();
                        FragmentLoginScreen log = new FragmentLoginScreen();
                        b.putString(getString(R.string.app_name), "");
                        log.setArguments(b);
                        addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
                    }
                }
            }else {
                System.out.println("jvs enter app 7 else......");
                clearBackStackZero();
                clearBackStack();
                removeAllBackFragments();
                try {
                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, MODE_PRIVATE).edit().clear().commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle b = new Bundle();
                FragmentLoginScreen log = new FragmentLoginScreen();
                b.putString(getString(R.string.app_name), "");
                log.setArguments(b);
                addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
            }
            // After the start screen is queued, the header is refreshed, then the push target is
            // handled in a fixed priority: cart flag "1", wishlist flag "1", category plus product
            // ids, product id plus SKU, category id alone. If none applies, BACK_FLAG_NEW is set.
            enterLoginFromGuest();
            // Cart flag "1" pushes the cart above the start screen and clears the stored push
            // data, so the target is handled once.
            if (!notificationCart.equalsIgnoreCase("") && notificationCart.equalsIgnoreCase("1")) {
                Utility.debugger("jvs main enter123 cart....");
                FragmentCart fragmentCart = new FragmentCart();
                addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentCart.getClass().getName());
                SharedPreferences pref = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
                pref.edit().clear().commit();
            } else if (!notificationWishlist.equalsIgnoreCase("") && notificationWishlist.equalsIgnoreCase("1")) {
                Utility.debugger("jvs main enter345 wish.....");
                FragmentWishList fragmentWishList = new FragmentWishList();
                addFragment(fragmentWishList, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentWishList.getClass().getName());
                SharedPreferences pref = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
                pref.edit().clear().commit();
            } else if (!notificationCatId.equalsIgnoreCase("") && !notificationProdId.equalsIgnoreCase("")) {
                Utility.debugger("jvs main enter111........");
                if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                    // Registration needs a non-empty id and is_active "1"; guests fall to the
                    // login screen in the else branch.
                    if (!loginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("") && loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                        Utility.debugger("jvs main enter222........");
                        // UpdateNotificationStatus is started as a service with the notification
                        // id, so the status update runs outside this activity.
                        Intent intent = new Intent(MainActivity.this, UpdateNotificationStatus.class);
                        intent.putExtra("notification_id", notificationId);
                        startService(intent);
                        if(!Tags.AppTheme.equalsIgnoreCase("")) {
                            if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                FragmentHome fragmentHome = new FragmentHome();
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                            } else {
                                FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                                Bundle bundle = new Bundle();
                                String bestseller = getString(R.string.app_name);
                                bundle.putBoolean(bestseller, false);
                                fragmentHome.setArguments(bundle);
                                addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                            }
                        }
                    } else {
                        // "notificationkey" = "action" tells the login screen it was opened from a
                        // notification.
                        FragmentLoginScreen log = new FragmentLoginScreen();
                        Bundle b = new Bundle();
                        b.putString("notificationkey", "action");
                        b.putString(getString(R.string.app_name), "");
                        log.setArguments(b);
                        addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
                    }
                } else {
                    Bundle b = new Bundle();
                    FragmentLoginScreen log = new FragmentLoginScreen();
                    b.putString(getString(R.string.app_name), "");
                    log.setArguments(b);
                    addFragment(log, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
                }
                // Clears the push data after the category-plus-product case; the product-plus-SKU
                // and category-only cases below do not clear it here.
                pushDataPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
                pushDataPrefs.edit().clear().commit();
            } else if (!notificationProdId.equalsIgnoreCase("") && !notificationSku.equalsIgnoreCase("")) {
                Utility.debugger("jvs main enter333........");
                FragmentProductDetails fragmentProductDetails = new FragmentProductDetails();
                Bundle b = new Bundle();
                b.putString(Tags.Sku_id, notificationSku);
                b.putString(Tags.Product_id, notificationProdId);
                b.putBoolean(Tags.isFromOrder, true);
                b.putBoolean(Tags.isForSearchHide, false);
                fragmentProductDetails.setArguments(b);
                addFragment(fragmentProductDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductDetails.getClass().getName());
                Intent intent = new Intent(MainActivity.this, UpdateNotificationStatus.class);
                intent.putExtra("notification_id", notificationId);
                startService(intent);

            } else if (!notificationCatId.equalsIgnoreCase("")) {
                Utility.debugger("jvs main enter444.....");
                FragmentProductListing fragmentProductListing = new FragmentProductListing();
                Bundle b = new Bundle();
                b.putString(Tags.PRODUCT_KEY, "");
                b.putString(Tags.PRODUCT_NAME, notificationCatName);
                b.putString(Tags.CATEGORY_KEY, notificationCatId);
                b.putBoolean("FROM_SEARCH", false);
                fragmentProductListing.setArguments(b);
                addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                Intent intent = new Intent(MainActivity.this, UpdateNotificationStatus.class);
                intent.putExtra("notification_id", notificationId);
                startService(intent);
            }else{
                // With no push target, BACK_FLAG_NEW is set to true in "MyPrefsFile".
                myPrefs.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();

            }
        }
    }
    /**
     * Nothing is needed after a successful provider update.
     */
    @Override
    public void onProviderInstalled() {

    }
    /**
     * A recoverable error shows the Play Services dialog with request code 1, and its result
     * reaches onActivityResult. A cancelled dialog or an unrecoverable error goes to
     * onProviderInstallerNotAvailable, which does nothing.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode,
                    this,
                    ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            onProviderInstallerNotAvailable();
        }
    }
    /**
     * Shared by the error dialog and the request-code check in onActivityResult; changing one
     * without the other stops the retry.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    /**
     * Set in onActivityResult and consumed in onPostResume, so the install is retried once after
     * the dialog returns, with fragments already resumed.
     */
    private boolean mRetryProviderInstall;

    /**
     * Empty handler; the app continues with the existing security provider.
     */
    private void onProviderInstallerNotAvailable() {
    }
    /**
     * Rebuilds the drawer's category list from the local database, then loads the social links and
     * About pages in loader 0. Category work may run off the main thread, so view changes are
     * posted with runOnUiThread.
     */
    public void setSocialData(){

        // Categories are read for the supplier id loaded in onCreate or last refreshed by
        // checkCartCount.
        homeCategories = mDBServiceCategory.getHomeCategories(MainActivity.this,supplierId);

        try {
            // A null result or an empty list leaves the existing category entries in place.
            if (homeCategories != null && homeCategories.getHomeCategoryTypeVOs().size() > 0) {
                // Old entries are removed only when at least one child exists; runOnUiThread runs
                // the block at once when already on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mLinearLayoutDynamic !=null && mLinearLayoutDynamic.getChildAt(0) !=null) {
                            mLinearLayoutDynamic.removeAllViews();
                        }
                    }
                });
                Utility.debugger("jvs mHomeCategoryVO size..."+homeCategories.getHomeCategoryTypeVOs().size());
                // Each category gets a text view whose id is its index; with three categories the
                // ids are 0, 1 and 2, and each click handler keeps its own index in position.
                for (int i = 0; i < homeCategories.getHomeCategoryTypeVOs().size(); i++) {
                    TextView tv = new TextView(this);
                    tv.setText(((HomeCategoryTypeVO) homeCategories.getHomeCategoryTypeVOs().get(i)).getCategoryName());
                    tv.setId(i);
                    tv.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                    tv.setSingleLine(true);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setTextColor(Color.BLACK);
                    tv.setGravity(Gravity.LEFT);
                    tv.setPadding(5, 16, 0, 16);
                    final int position = i;
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skips the add while a product listing is already on top, so a second
                            // category cannot stack on the first.
                            if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN)) {
                                FragmentProductListing fragmentProductListing = new FragmentProductListing();
                                Bundle b = new Bundle();
                                b.putString(Tags.PRODUCT_NAME, getString(R.string.drawer_today_deal));
                                b.putString(Tags.PRODUCT_KEY, "");
                                // The category id is read from homeCategories when clicked, so it
                                // follows whatever list that field holds at tap time.
                                b.putString(Tags.CATEGORY_KEY, ((HomeCategoryTypeVO) homeCategories.getHomeCategoryTypeVOs().get(position)).getCategoryId());
                                b.putBoolean("FROM_SEARCH", false);
                                fragmentProductListing.setArguments(b);
                                addFragment(fragmentProductListing, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                            }
                        }
                    });
                    // Runs once per category, closing the drawer while the list is being rebuilt.
                    mDrawer.closeDrawers();
                    // Each entry is added through the UI thread, in the same order as the removal
                    // posted above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mLinearLayoutDynamic !=null) {
                                mLinearLayoutDynamic.addView(tv);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Loader id 0 is shared with loginAsGuestUser. restartLoader with an id in use abandons
        // the earlier loader, so if both run together only the later caller's onLoadFinished runs.
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        // SocialExecutor does the network call; the wrapping loader shows no
                        // progress dialog.
                        TaskExecutor cte = new SocialExecutor(MainActivity.this, null);
                        return new LoaderTaskAndroidWithoutProgressDialog(MainActivity.this,
                                cte);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                        // The loader is destroyed as soon as it finishes so id 0 is free for the
                        // next restartLoader call.
                        getLoaderManager().destroyLoader(0);
                        // Network and server errors set flags on the shared parser; they are
                        // checked before the response so a failed call only shows a snackbar.
                        if (postParseGet.isNetError) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                        } else if (postParseGet.isOtherError) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_response)).show(MainActivity.this);
                        } else {
                            // A response with a status means the call succeeded. The URLs
                            // themselves are read from the social URL preference file, not from
                            // the response object.
                            if (socialResponse != null) {
                                if (socialResponse.getStatus() != null) {
                                    socialUrlPrefs = getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", Context.MODE_PRIVATE);
                                    facebookUrl = socialUrlPrefs.getString(Tags.FACEBOOK_URL, "");
                                    googleUrl = socialUrlPrefs.getString(Tags.GOOGLE_URL, "");
                                    twitterUrl = socialUrlPrefs.getString(Tags.TWITTER_URL, "");
                                    youtubeUrl = socialUrlPrefs.getString(Tags.YOUTUBE_URL, "");
                                    pinterestUrl = socialUrlPrefs.getString(Tags.PINTEREST_URL, "");
                                    linkedinUrl = socialUrlPrefs.getString(Tags.LINKEDIN_URL, "");
                                    instagramUrl = socialUrlPrefs.getString(Tags.INSTAGRAM_URL,"");
                                    // Each icon is hidden when its URL is empty, so a tap can
                                    // never open a blank web view.
                                    if (facebookUrl.equalsIgnoreCase("")) {
                                        mImageViewFacebook.setVisibility(View.GONE);
                                    } else {
                                        mImageViewFacebook.setVisibility(View.VISIBLE);
                                    }

                                    if (youtubeUrl.equalsIgnoreCase("")) {
                                        mImageViewYoutube.setVisibility(View.GONE);
                                    } else {
                                        mImageViewYoutube.setVisibility(View.VISIBLE);
                                    }

                                    if (twitterUrl.equalsIgnoreCase("")) {
                                        mImageViewTwitter.setVisibility(View.GONE);
                                    } else {
                                        mImageViewTwitter.setVisibility(View.VISIBLE);
                                    }

                                    if (googleUrl.equalsIgnoreCase("")) {
                                        mImageViewGoogle.setVisibility(View.GONE);
                                    } else {
                                        mImageViewGoogle.setVisibility(View.VISIBLE);
                                    }

                                    if(instagramUrl.equalsIgnoreCase("")){
                                        mImageViewInstagram.setVisibility(View.GONE);
                                    }else{
                                        mImageViewInstagram.setVisibility(View.VISIBLE);
                                    }
                                    if(pinterestUrl.equalsIgnoreCase("")){
                                        mImageViewPinterest.setVisibility(View.GONE);
                                    }else{
                                        mImageViewPinterest.setVisibility(View.VISIBLE);
                                    }
                                    if(linkedinUrl.equalsIgnoreCase("")){
                                        mImageViewLinkedin.setVisibility(View.GONE);
                                    }else{
                                        mImageViewLinkedin.setVisibility(View.VISIBLE);
                                    }


                                    // About pages from the response replace the list; the fixed
                                    // "About <app name>" entry with id 666 is rebuilt each time.
                                    if (socialResponse.getData() != null) {
                                        mAboutPageVOArrayList.clear();
                                        mAboutPageVOArrayList = (ArrayList<AboutPageVO>) socialResponse.getData();
                                        aboutPage = socialResponse.getAbout_page();
                                        TextView tvAbout = new TextView(MainActivity.this);
                                        tvAbout.setText(getString(R.string.about) + " "+ getString(R.string.app_name));
                                        tvAbout.setId(666);
                                        tvAbout.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                        tvAbout.setSingleLine(true);
                                        tvAbout.setEllipsize(TextUtils.TruncateAt.END);
                                        tvAbout.setTextColor(Color.BLACK);
                                        tvAbout.setGravity(Gravity.LEFT);
                                        tvAbout.setPadding(5, 18, 0, 18);
                                        tvAbout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_ABOUTNEWPAGE)) {

                                                    FragmentAboutNewPage aboutNewPage = new FragmentAboutNewPage();
                                                    addFragment(aboutNewPage, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, aboutNewPage.getClass().getName());
                                                }
                                                mDrawer.closeDrawers();
                                            }
                                        });
                                        // Existing children are removed first so repeated calls
                                        // leave exactly one About entry in the row.
                                        mLinearLayoutAboutApp.removeAllViews();
                                        mLinearLayoutAboutApp.addView(tvAbout);
                                        // About visibility: an empty or "0" about_page flag hides
                                        // the row; any other value shows it.
                                        if(!aboutPage.equalsIgnoreCase("")){
                                            if (aboutPage.equalsIgnoreCase("0")) {
                                                mLinearLayoutAboutApp.setVisibility(View.GONE);
                                            } else {
                                                mLinearLayoutAboutApp.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            mLinearLayoutAboutApp.setVisibility(View.GONE);
                                        }
                                        // Dynamic About pages follow the same pattern as
                                        // categories: old entries are cleared, then one text view
                                        // per page is added with its index as id.
                                        if (mAboutPageVOArrayList != null && mAboutPageVOArrayList.size() > 0) {
                                            Utility.debugger("jvs mAboutPageVOArrayList size...."+mAboutPageVOArrayList.size());
                                                // The clearing is posted to the UI thread, so it
                                                // still runs before the additions below.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mLinearLayoutAboutDynamic != null && mLinearLayoutAboutDynamic.getChildAt(0) != null) {
                                                            mLinearLayoutAboutDynamic.removeAllViews();
                                                        }
                                                    }
                                                });
                                            for (int i = 0; i < mAboutPageVOArrayList.size(); i++) {
                                                TextView tv = new TextView(MainActivity.this);
                                                tv.setText(mAboutPageVOArrayList.get(i).getPage_name());
                                                tv.setId(i);
                                                tv.setTextSize(getResources().getDimension(R.dimen.category_textsize));
                                                tv.setSingleLine(true);
                                                tv.setEllipsize(TextUtils.TruncateAt.END);
                                                tv.setTextColor(Color.BLACK);
                                                tv.setGravity(Gravity.LEFT);
                                                tv.setPadding(5, 18, 0, 18);

                                                final int position = i;
                                                tv.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // A non-empty external URL opens in the web view.
                                                        // Otherwise non-empty page content opens in the
                                                        // description screen flagged "fromabout" and
                                                        // "frommain". When both are empty the tap does
                                                        // nothing.
                                                        if(!mAboutPageVOArrayList.get(position).getExternal_url().equalsIgnoreCase("")){
                                                            FragmentYoutubeWebview fragmentProductWeb = new FragmentYoutubeWebview();
                                                            Bundle b = new Bundle();
                                                            b.putString(getString(R.string.app_name), mAboutPageVOArrayList.get(position).getExternal_url());
                                                            fragmentProductWeb.setArguments(b);
                                                            addFragment(fragmentProductWeb, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductWeb.getClass().getName());
                                                            mDrawer.closeDrawers();
                                                        }else if(!mAboutPageVOArrayList.get(position).getPage_content().equalsIgnoreCase("")){
                                                            FragmentProductDetailFullDescription productDetailFullDescription =new FragmentProductDetailFullDescription();
                                                            Bundle b = new Bundle();
                                                            b.putString(getString(R.string.app_name), mAboutPageVOArrayList.get(position).getPage_content());
                                                            b.putBoolean("fromabout",true);
                                                            b.putBoolean("frommain",true);
                                                            productDetailFullDescription.setArguments(b);
                                                            addFragment(productDetailFullDescription, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, productDetailFullDescription.getClass().getName());
                                                            mDrawer.closeDrawers();
                                                        }
                                                    }
                                                });
                                                // onLoadFinished runs on the main thread, so entries
                                                // are added here directly.
                                                mLinearLayoutAboutDynamic.addView(tv);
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
     * Background step for the social/About loader. The result is written to socialResponse and
     * runInBackground returns null, so onLoadFinished reads the field instead of the loader
     * result.
     */
    public class SocialExecutor extends TaskExecutor {

        protected SocialExecutor(Context context, Bundle extras) {
            super(context, extras);
        }

        @Override
        protected Object runInBackground() {
            FetchLeftAboutPageService fetchLeftAboutPageService = new FetchLeftAboutPageService();
            try {
                socialResponse = fetchLeftAboutPageService.fetchAdminDynamicData(MainActivity.this, AllURL.NEW_CRM1_URL+ Tags.SocialURLWebservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Fills the drawer header from loginData. Guests (is_active "2") get the guest label, no
     * email, a visible login link and a disabled top area. Others get their name or the welcome
     * text, their email, and a clickable top area. Without a user record the header is left
     * untouched.
     */
    public void setGuestData(){
        if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                mTextViewTitleName.setText(getString(R.string.guest));
                mTextViewTitleEmail.setVisibility(View.GONE);
                mTextViewLogin.setVisibility(View.VISIBLE);
                mRelativeLayoutTop.setClickable(false);
                mRelativeLayoutTop.setEnabled(false);
            } else {
                if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {

                    if (!loginData.getData().getUser().getApp_user_firstname().equalsIgnoreCase("")) {
                        mTextViewTitleName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                        mTextViewTitleName.setText(loginData.getData().getUser().getApp_user_firstname() + " " + loginData.getData().getUser().getApp_user_lastname());
                        mTextViewTitleEmail.setVisibility(View.VISIBLE);
                        mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());

                    } else {
                        mTextViewTitleName.setText(getString(R.string.menu_welcome));
                        mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());
                    }
                } else {
                    mTextViewTitleName.setText(getString(R.string.menu_welcome));
                    mTextViewTitleEmail.setText(loginData.getData().getUser().getApp_user_email());

                }
                mTextViewLogin.setVisibility(View.GONE);
                mRelativeLayoutTop.setClickable(true);
                mRelativeLayoutTop.setEnabled(true);
            }
        }
    }

    /**
     * Requests a guest account in loader 0. On status "1" it stores a minimal user record, so
     * later getUserDataObj calls return the guest; any other status shows the server's message.
     */
    public void loginAsGuestUser(){
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int arg0,
                                                               Bundle arg1) {
                        TaskExecutor cte = new GuestUserExecutor(MainActivity.this, null);
                        return new LoaderTaskAndroidWithoutProgressDialog(MainActivity.this,
                                cte);
                    }
                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                        // Frees id 0 at once so setSocialData can reuse it.
                        getLoaderManager().destroyLoader(0);
                        if (postParseGet.isNetError) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_internet)).show(MainActivity.this);
                        } else if (postParseGet.isOtherError) {
                            Snackbar.with(MainActivity.this).text(getString(R.string.error_response)).show(MainActivity.this);
                        } else {

                            if (guestResponse != null) {
                                if (guestResponse.getStatus() != null) {
                                    if (guestResponse.getStatus().equalsIgnoreCase("1")) {
                                        try {
                                            // The stored JSON has the shape
                                            // {"data":{"user":{...}}}, holding the new guest id,
                                            // Tags.GUEST_USER_NAME as first name, an empty email
                                            // and is_active 2.
                                            JSONObject jsonObject = new JSONObject();
                                            JSONObject dataObj = new JSONObject();
                                            JSONObject dataUser = new JSONObject();
                                            dataUser.put("qes_app_user_id", guestResponse.getQes_app_user_id());
                                            dataUser.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                            dataUser.put("app_user_email", "");
                                            dataUser.put("is_active", 2);
                                            dataObj.put("user", dataUser);
                                            jsonObject.put("data", dataObj);
                                            // Overwrites the stored user. loginData in this
                                            // activity keeps its old value until something calls
                                            // getUserDataObj again.
                                            postParseGet.setUserDataObj(MainActivity.this, jsonObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A non-"1" status shows the server's message text in a
                                        // snackbar, and the stored user stays unchanged.
                                        Snackbar.with(MainActivity.this).text(guestResponse.getMsg()).show(MainActivity.this);
                                    }
                                }
                            }

                        }
                    }
                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> arg0) {}
                });
    }

    /**
     * Background step for loginAsGuestUser; it sends the Android id, the current push registration
     * id and the device type string, and writes the reply to guestResponse.
     */
    public class GuestUserExecutor extends TaskExecutor {
        protected GuestUserExecutor(Context context, Bundle extras) {
            super(context, extras);
        }
        @Override
        protected Object runInBackground() {
            try {
                FetchGuestUserInfoService fetchGuestUserInfoService = new FetchGuestUserInfoService();
                if (deviceId.equalsIgnoreCase("")) {
                    guestResponse = fetchGuestUserInfoService.fetchGuestUserInformation(MainActivity.this, AllURL.NEW_CRM1_URL+Tags.GuestUserWebservice, androidId, Tags.mStringGCMID,getString(R.string.device_type));
                } else {
                    guestResponse = fetchGuestUserInfoService.fetchGuestUserInformation(MainActivity.this, AllURL.NEW_CRM1_URL+Tags.GuestUserWebservice, androidId, Tags.mStringGCMID,getString(R.string.device_type));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Registers for push messages if needed, then signs in as guest once a registration id exists.
     * Each round shows and hides the progress dialog.
     */
    public class GCMRegisterGuest extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(MainActivity.this, 0,false);
            progressDialog.show();
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            ConnectionDetector connectionDetector = new ConnectionDetector(MainActivity.this);
            if (connectionDetector.isConnectingToInternet()) {
                GCMRegistrar.checkDevice(MainActivity.this);
                GCMRegistrar.checkManifest(MainActivity.this);
                registerReceiver(mBroadcastMessageReceiver,new IntentFilter("display_message"));
                // Registration is requested only while no id is known; the id itself arrives
                // later, outside this task.
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
                    GCMRegistrar.register(MainActivity.this, Tags.SENDER_ID);
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if(progressDialog !=null) {
                progressDialog.dismiss();
            }
            // With an id the guest sign-in starts. Without one a new GCMRegisterGuest starts, so
            // rounds repeat until Tags.mStringGCMID becomes non-empty.
            if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
               loginAsGuestUser();
            }else{
                new GCMRegisterGuest().execute();
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Receiver for "display_message" broadcasts, registered by GCMRegisterGuest; it briefly
     * acquires and releases a wake lock for each message.
     */
    private final BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getExtras().getString("message");
            WakeLocker.acquire(MainActivity.this);
            WakeLocker.release();
        }
    };

    /**
     * Every resume starts a new version report in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        if(resumed == true) {
            new GetVersionInfoProcess().execute();
        }
    }

    /**
     * Retries the provider install only after onActivityResult flagged the error dialog, then
     * resets the flag so the next resume does not retry.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mRetryProviderInstall) {
            // Retry the provider install after the error dialog was handled
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        mRetryProviderInstall = false;
    }
    /**
     * Leaving the foreground clears resumed and stops FloatingViewService; stopService on a
     * service that is not running causes no error.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        Utility.debugger("jvs main on pause...");
         if (resumed == false) {
             Utility.debugger("jvs on pause...");
        }

        try{
            Intent i = new Intent(MainActivity.this, FloatingViewService.class);
            stopService(i);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Requests finalization and garbage collection, then stops the floating service and
     * unregisters all three receivers. Each step has its own try block, so one failure does not
     * skip the rest.
     */
    @Override
    protected void onDestroy() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
        try{
            Intent i = new Intent(MainActivity.this, FloatingViewService.class);
            stopService(i);
        }catch (Exception e){
            e.printStackTrace();
        }

        // onStop has normally unregistered these receivers already; the second unregister throws
        // and is caught.
        try {
            if(notificationReceiver !=null) {
                Utility.debugger("jvs broadcast noti unreg destroy....");
                unregisterReceiver(notificationReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(cartReceiver !=null) {
                unregisterReceiver(cartReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(zopimReceiver !=null) {
                unregisterReceiver(zopimReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears resumed, requests a GC and unregisters the notification, cart and chat receivers.
     * Each is guarded separately so a receiver that was never registered only logs an exception.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utility.debugger("jvs main on stop...");
        resumed = false;

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {
            if(notificationReceiver !=null) {
                Utility.debugger("jvs broadcast noti unreg stopppp....");
                unregisterReceiver(notificationReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(cartReceiver !=null) {
                unregisterReceiver(cartReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if(zopimReceiver !=null) {
                unregisterReceiver(zopimReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Syncs the hamburger icon with the drawer's restored open or closed state once the activity's
     * state is restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * The toggle is told of configuration changes, such as rotation, so its icon and sizing stay
     * correct.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Inflates the options menu resource; returning true lets it be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * The home item only shows a short toast; every item is then passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            Toast.makeText(getApplicationContext(),"Click",Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces whatever is in the container. The tag is the given title, while the back-stack
     * entry, if requested, is named with the fragment's class name.
     */
    @Override
    public void replaceFragment(Fragment fragment, boolean isTransaction, int transition, String title) {
        commonHelper.checkMemoryHeap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left_fragment, R.anim.anim_slide_in_left_fragment);
        transaction.replace(R.id.activity_main_container, fragment,
                title);
        // currentFragment is updated before commit, so it reflects the new screen even though the
        // transaction runs later.
        currentFragment = fragment.getClass().getName();
        transaction.setTransition(transition);
        // The back-stack listener looks fragments up by tag using the entry name (the class name).
        // setDrawerStatus and doWork only run when the title passed here equals the class name.
        if(isTransaction){
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * Adds the fragment above the existing ones instead of replacing them, so earlier screens stay
     * in the container; findFragmentById then returns the newest one.
     */
    @Override
    public void addFragment(Fragment fragment, boolean isTransaction, int transition, String title) {
        commonHelper.checkMemoryHeap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_in_left_fragment, R.anim.anim_slide_in_left_fragment);
        // The title becomes the fragment tag, which onBackPressed uses with findFragmentByTag for
        // the cart, payment and login screens.
        transaction.add(R.id.activity_main_container, fragment,
                title);
        currentFragment = fragment.getClass().getName();
        transaction.setTransition(transition);
        if(isTransaction){
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();

    }

    /**
     * Same as addFragment but without custom animations.
     */
    @Override
    public void addFragmentWithoutAnimation(Fragment fragment, boolean b, int transaction, String backStateName) {
        commonHelper.checkMemoryHeap();
        FragmentTransaction transactionFragment = getSupportFragmentManager().beginTransaction();
        transactionFragment.add(R.id.activity_main_container, fragment,
                backStateName);
        currentFragment = fragment.getClass().getName();
        transactionFragment.setTransition(transaction);
        if(b){
            transactionFragment.addToBackStack(fragment.getClass().getName());
        }
        transactionFragment.commit();

    }

    /**
     * Removes a fragment with the slide-out animation. currentFragment is set to the removed
     * class, and onBackPressed then pops its stack entry through the superclass.
     */
    @Override
    public void removeFragment(Fragment fragment, String title) {
        commonHelper.checkMemoryHeap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_slide_out_right_fragment, R.anim.anim_slide_out_right_fragment);
        transaction.remove(fragment);
        currentFragment = fragment.getClass().getName();
        transaction.commit();

    }

    /**
     * Clears the static user id, name and email in Tags and wipes the pending push data file.
     */
    public void clearTagsSharedPrefData() {
        Tags.User_Id = "";
        Tags.User_name = "";
        Tags.Email_Id = "";
        pushDataPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        pushDataPrefs.edit().clear().commit();
    }

    /** Clears FragmentManager Backstack **/
    public void clearBackStack() {
        // Pops every entry down to and including the one named with the current theme's home tag;
        // nothing happens when the stack is empty or the theme is empty.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 ) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            if(!Tags.AppTheme.equalsIgnoreCase("")) {
                if (Tags.AppTheme.equalsIgnoreCase("1")) {
                    fm.popBackStack(Tags.TAG_FRAGMENT_HOME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    fm.popBackStack(Tags.TAG_FRAGMENT_HOME_NEW_THEME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    //Interface for FragmentManager BackStack Listener
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        // Runs after each back-stack change. It records the top fragment's class, and when entries
        // remain it lets the top entry's fragment restore its drawer state and reload. When the
        // stack empties it refreshes whatever fragment is showing and resets the home UI.
        @Override
        public void onBackStackChanged() {


            // The container must hold a fragment, because its class name is read without a null
            // check.
            int backCount = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
            currentFragment = fragment.getClass().getName();
            actionBarView = getLayoutInflater().inflate(R.layout.actionbar_title, null);

            Utility.debugger("jvs on back press name......" + currentFragment + " page count..." + backCount);
            // Any non-zero count takes this branch, so the branch for exactly one entry below
            // never runs.
            if (backCount != 0) {

                // The top entry's name is the class name given by addToBackStack, and it is used
                // as a tag to find the fragment.
                final String name = getSupportFragmentManager().getBackStackEntryAt(backCount - 1).getName();

                commonHelper.hideKeyboard(MainActivity.this);

                Utility.debugger("jvs name..." + name);

                // The cast runs before the null check, so every fragment found under an entry name
                // must extend ParentFragment.
                if (((ParentFragment) getSupportFragmentManager().findFragmentByTag(name)) != null) {
                    ((ParentFragment) getSupportFragmentManager().findFragmentByTag(name)).setDrawerStatus();
                    ((ParentFragment) getSupportFragmentManager().findFragmentByTag(name)).doWork();

                }

                // Login, reset-password and both verification screens draw without the toolbar;
                // every other stacked screen shows it.
                if ((getSupportFragmentManager().findFragmentByTag(name) instanceof FragmentVerificationForgotPassword)
                        || (getSupportFragmentManager().findFragmentByTag(name) instanceof FragmentLoginScreen)
                        || (getSupportFragmentManager().findFragmentByTag(name) instanceof FragmentResetPassword)
                        || (getSupportFragmentManager().findFragmentByTag(name) instanceof FragmentVerification)) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }

            } else if (backCount == 1) {

                // Same lookup as the first branch for a single-entry stack.
                final String name = getSupportFragmentManager().getBackStackEntryAt(backCount - 1).getName();
                commonHelper.hideKeyboard(MainActivity.this);
                Utility.debugger("jvs name else if 2...." + name);

                ((ParentFragment) getSupportFragmentManager().findFragmentByTag(name)).setDrawerStatus();
                ((ParentFragment) getSupportFragmentManager().findFragmentByTag(name)).doWork();

                if(getSupportFragmentManager().findFragmentByTag(name) instanceof FragmentLoginScreen){
                    toolbar.setVisibility(View.GONE);
                }
            } else {
                // With no entries, the visible fragment is asked to reload; an exception, such as
                // a failed cast, is logged.
                if (fragment != null) {
                    try {
                        ((ParentFragment) fragment).doWork();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The classic home also reloads its recently viewed list after the shared home
                // reset; the new-theme home only gets the reset.
                if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                    setHomePageData();
                    ((FragmentHome)fragment).loadRecentlyViewed();
                }else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                    setHomePageData();
                }

            }

        }


    };

    /** Clears FragmentManager Backstack **/
    public void clearBackStackZero() {
        // popBackStack only queues a pop, so the count stays the same during the loop and one pop
        // is queued per entry; with 3 entries, three pops run on the next pass.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Pops everything from the first entry inclusive, then queues removal of the fragment
     * currently in the container; an empty stack leaves everything untouched.
     */
    public void removeAllBackFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0 ) {
            FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
            int backStackId = first.getId();
            // The first entry's id is used, so POP_BACK_STACK_INCLUSIVE removes that entry and
            // every one above it.
            fragmentManager.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            removeCurrentFragment();
        }
    }

    /**
     * Removes the fragment that findFragmentById returns at call time; the transaction is
     * committed even when the container is empty.
     */
    public void removeCurrentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragmentCheck = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        if (currentFragmentCheck != null) {
            String title = currentFragmentCheck.getClass().getSimpleName();
        }
        if (currentFragmentCheck != null) {
            transaction.remove(currentFragmentCheck);
        }
        transaction.commit();
    }

    /** Handles Back Press according to situation **/
    @Override
    public void onBackPressed() {
        // Back priority: an open drawer closes first. Then the top screen's class decides between
        // the exit dialog, a reset to home, a screen-specific cleanup before popping, or removing
        // the fragment and popping.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        if(fragment.getClass().getName() !=null) {
            currentFragment = fragment.getClass().getName();
        }
        Utility.debugger("jvs on back mCurrentFragment..."+currentFragment);
        // An open drawer only closes, leaving the screen underneath unchanged.
        if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
            mDrawer.closeDrawer(Gravity.LEFT);
        } else {
            // Back on either home screen clears queued entries and asks before exiting.
            if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                clearBackStackZero();
                callExitAppSweetAlertDialog();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                clearBackStackZero();
                callExitAppSweetAlertDialog();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_LOGIN)) {
                if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                    Utility.debugger("jvs on back mCurrentFragment in if...");
                        if(loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            super.onBackPressed();
                        }else if (!((FragmentLoginScreen) getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_LOGIN)).getInnerFlag()) {
                            callExitAppSweetAlertDialog();
                        } else if (((FragmentLoginScreen) getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_LOGIN)).getInnerFlag()) {
                            super.onBackPressed();
                        }
                } else {
                    Utility.debugger("jvs on back mCurrentFragment in else...");
                    callExitAppSweetAlertDialog();
                }
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CONFIRMORDER)) {
                removeAllBackFragments();
                clearBackStackZero();
                if(!Tags.AppTheme.equalsIgnoreCase("")) {
                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                        FragmentHome fragmentHome = new FragmentHome();
                        addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                    } else {
                        FragmentHomeNewTheme_copy fragmentHome = new FragmentHomeNewTheme_copy();
                        Bundle bundle = new Bundle();
                        String bestseller = getString(R.string.app_name);
                        bundle.putBoolean(bestseller, false);
                        fragmentHome.setArguments(bundle);
                        addFragment(fragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                    }
                }
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CART)) {
                FragmentCart fragmentCart = (FragmentCart) getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_CART);
                fragmentCart.sendAndUpdateCart();
                super.onBackPressed();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_PRODUCT_DETAIL)) {
                Utility.debugger("jvs main on detail go...");
                commonHelper.freeMemory();
                SharedPreferences pref = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
                pref.edit().clear().commit();
                updateWishListCountNavigation();
                super.onBackPressed();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN)) {
                Utility.debugger("jvs main on listing go...");
                commonHelper.freeMemory();
                updateWishListCountNavigation();
                super.onBackPressed();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_CCAVENUE)) {
                FragmentCCAvenuePayment fragmentCCAvenuePayment = (FragmentCCAvenuePayment) getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_CCAVENUE);
                fragmentCCAvenuePayment.cancelOrder();
                super.onBackPressed();
            } else if (currentFragment.equalsIgnoreCase(Tags.TAG_FRAGMENT_PAYMENTWEBVIEW)) {
                if (!Tags.FINAL_ORDER_ID.equalsIgnoreCase("")) {
                    FragmentPaymentWebview fragmentPaymentWebview = (FragmentPaymentWebview) getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_PAYMENTWEBVIEW);
                    fragmentPaymentWebview.cancelOrder();
                } else {
                    Snackbar.with(this).text(getString(R.string.paypal_payment_cancel)).show(this);
                }
                super.onBackPressed();
            }else if (fm.getBackStackEntryCount() == 0) {
                callExitAppSweetAlertDialog();
            }else{
                removeFragment(fragment, fragment.getClass().getName());
                super.onBackPressed();
            }
        }

    }

    /**
     * Asks before exiting. Confirming stops the floating service, finishes the activity and clears
     * the deep-link preferences; cancelling only closes the dialog.
     */
    public void callExitAppSweetAlertDialog(){

        new SweetAlertDialog(this)
                .setContentText(getString(R.string.msg_exit_app))
                .setConfirmText(getString(R.string.yes))
                .setCancelText(getString(R.string.no))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // The deep-link preferences are cleared after finish so a later launch does
                    // not reopen a stale link.
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        try {
                            Intent i = new Intent(MainActivity.this, FloatingViewService.class);
                            stopService(i);
                            MainActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SharedPreferences pref = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
                        pref.edit().clear().commit();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Stores the order chosen on one screen for another to read through getSelectedOrder; the
     * activity never changes it.
     */
    public void changeOrderStatus(GetOrderDetailsData.OrderDetails obj){
        selectedOrder = obj;
    }

    public GetOrderDetailsData.OrderDetails getSelectedOrder(){
        return selectedOrder;
    }

    /**
     * Returns the count last received by MyBroadcastReceiver, or 0 if none has arrived.
     */
    public int getNotificationCount(){
        int v = 0;
        try{
            v = notificationCount;
        }catch (Exception e){
            e.printStackTrace();
        }
        return v;
    }
    /**
     * Created and registered in onCreate, unregistered in onStop and onDestroy.
     */
    BroadcastZopim zopimReceiver;

    /**
     * Opens customer chat on request: a non-empty "zopimlogin" extra sends guests to the login
     * screen and sends other users into the chat screen with their details.
     */
    public class BroadcastZopim extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // A missing or empty extra makes the receiver ignore the broadcast.
            zopimLogin = intent.getStringExtra("zopimlogin");
            System.out.println("jvs onresume mStringFromZopim...." + zopimLogin);
            if (zopimLogin != null && zopimLogin != null && !zopimLogin.equalsIgnoreCase("")) {
                if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                    System.out.println("jvs onresume emailid...." + loginData.getData().getUser().getApp_user_email());
                    // Guests (is_active "2") get the login screen on the back stack instead of
                    // chat, flagged IS_FROM_MIDDLE.
                    if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {

                        Bundle b = new Bundle();
                        FragmentLoginScreen log = new FragmentLoginScreen();
                        b.putBoolean(Tags.IS_FROM_MIDDLE, true);
                        b.putString(getString(R.string.app_name), "");
                        log.setArguments(b);
                        addFragment(log, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, log.getClass().getName());
                    } else {
                        // Name, email and phone are passed to the chat SDK before init so the
                        // conversation is linked to the signed-in user.
                        VisitorInfo visitorInfo = new VisitorInfo.Builder()
                                .name(loginData.getData().getUser().getApp_user_firstname() + " " + loginData.getData().getUser().getApp_user_lastname())
                                .email(loginData.getData().getUser().getApp_user_email())
                                .phoneNumber(loginData.getData().getUser().getApp_user_mobileno())
                                .build();
                        ZopimChat.setVisitorInfo(visitorInfo);
                        ZopimChat.init(zopimKey);
                        // Started from the application context, which is not an activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required.
                        Intent i = new Intent(MainActivity.this.getApplicationContext(), ZopimChatActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                    }
                }
            }
        }
    }



    /**
     * Updates the notification badge from the broadcast's count extra. Only registered users
     * (is_active "1") see a positive count; for anyone else the badge is cleared and made
     * invisible. loginData must hold a user when a broadcast arrives.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra key is a string resource, and a missing extra reads as 0, which hides the
            // badge.
            notificationCount = intent.getIntExtra(getString(R.string.notification_count), 0);
            if(loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                if (notificationCount != 0 && notificationCount > 0) {
                    mTextViewBadgeNotification.setText(String.valueOf(notificationCount));
                    mTextViewBadgeNotification.setVisibility(View.VISIBLE);
                } else {
                    mTextViewBadgeNotification.setVisibility(View.INVISIBLE);
                }
            }else{
                mTextViewBadgeNotification.setText("");
                mTextViewBadgeNotification.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Any cart-count broadcast makes the activity recount the cart from the database rather than
     * trusting a value in the intent.
     */
    public class MyBroadcastReceiverCart extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkCartCount();
        }
    }


    /**
     * Returns whatever object was last stored with setMsgObject, or null.
     */
    public Object getMsgObject() {
        return msgObject;
    }

    /**
     * Replaces the stored message object with the given one.
     */
    public void setMsgObject(Object msgObject) {
        this.msgObject = null;
        this.msgObject = msgObject;
    }

    /**
     * Decides only the cart badge's visibility. Modes "0", "2" and empty hide it. Otherwise the
     * database count is used: mode "1" with 2 items shows it, while a guest in mode "3" with 5
     * items keeps it hidden. A zero count hides it in all modes.
     */
    public void showCart() {
        loginData = postParseGet.getUserDataObj(MainActivity.this);
        // An empty mode is treated like the hidden modes; the unset default of one space is not
        // empty and goes on to the count.
        if (wishlistPrice.equalsIgnoreCase("0")  || wishlistPrice.equalsIgnoreCase("2")|| wishlistPrice.equalsIgnoreCase("")) {
            mTextViewBadgeCart.setVisibility(View.GONE);
        } else {
            try {
                if (loginData != null) {
                    if (loginData.getData() != null && loginData.getData().getUser() != null) {
                        int cartCount = mDBService.getTotalCartCount(MainActivity.this,
                                Tags.SUPPLIER_ID, loginData.getData().getUser().getQes_app_user_id());
                        // Guests in mode "3" never see the badge, matching the hidden cart icon
                        // for guests in that mode.
                        if(loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            if(wishlistPrice.equalsIgnoreCase("3")){
                                mTextViewBadgeCart.setVisibility(View.GONE);
                            }else if (cartCount <= 0) {
                                mTextViewBadgeCart.setVisibility(View.GONE);
                            } else {
                                mTextViewBadgeCart.setVisibility(View.VISIBLE);
                            }
                        }else {
                            if (cartCount <= 0) {
                                mTextViewBadgeCart.setVisibility(View.GONE);
                            } else {
                                mTextViewBadgeCart.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the badge text, or hides it for counts of 0 or less, then lets showCart apply the mode
     * rules. With count 4 in mode "2", "4" is set and shown, then showCart hides it.
     */
    public void updateCartCount(int cartCount) {
        if (cartCount <= 0) {
            mTextViewBadgeCart.setText("");
            mTextViewBadgeCart.setVisibility(View.GONE);
        } else {
            mTextViewBadgeCart.setText(String.valueOf(cartCount));
            mTextViewBadgeCart.setVisibility(View.VISIBLE);
        }
        // showCart reloads the user and recounts in the database, so its decision overrides the
        // visibility just set.
        showCart();
    }

    /**
     * Recounts the cart for the stored supplier and the current user and pushes the count into the
     * badge.
     */
    public void checkCartCount() {
        supplierPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
        // A missing supplier preference falls back to the compiled Tags.SUPPLIER_ID instead of an
        // empty string.
        supplierId = supplierPrefs.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
        supplierEditor = supplierPrefs.edit();

        // loginData itself must be non-null here, since getData() is called on it directly;
        // without data or a user nothing is updated.
        if (!supplierId.equalsIgnoreCase("") && loginData.getData() !=null) {
            if(loginData.getData().getUser() !=null) {
                int cartCount = mDBService.getTotalCartCount(MainActivity.this, supplierId, loginData.getData().getUser().getQes_app_user_id());
                updateCartCount(cartCount);
            }
        }
    }

    /**
     * Updates the popup's wishlist entry and count and the drawer badge. The popup views must
     * exist, so this only runs after the overflow popup has been built.
     */
    public void updateWishListCount() {
        if(mDBService == null){
            mDBService = new DBService();
        }
        int wCount = 0;
        // The count is only queried when a user record exists; otherwise it stays 0 and all badges
        // are cleared.
        if(loginData.getData() != null && loginData.getData().getUser() != null) {
            try {
                wCount = mDBService.getWishListCount(MainActivity.this);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // A positive count sets the popup text in brackets and the drawer badge as a plain number:
        // 3 gives "(3)" and "3". Mode "0" still hides the popup entry.
        if (wCount > 0) {
            if (wishlistPrice.equalsIgnoreCase("0")) {
                mLinearLayoutWishList.setVisibility(View.GONE);
                mTextViewWishlistBadge.setVisibility(View.GONE);
            } else {
                mLinearLayoutWishList.setVisibility(View.VISIBLE);
                mTextViewWishlistBadge.setVisibility(View.VISIBLE);
            }
            // The popup text is set even in mode "0", where the entry itself is hidden.
            mTextViewWishlistBadge.setText("(" + String.valueOf(wCount) + ")");
            mTextViewWishlistBadgeNavigation.setVisibility(View.VISIBLE);
            mTextViewWishlistBadgeNavigation.setText(String.valueOf(wCount));
        } else {
            if (wishlistPrice.equalsIgnoreCase("0")) {
                if(mLinearLayoutWishList !=null) {
                    mLinearLayoutWishList.setVisibility(View.GONE);
                }
            } else {
                if(mLinearLayoutWishList !=null) {
                    mLinearLayoutWishList.setVisibility(View.VISIBLE);
                }
            }
            mTextViewWishlistBadge.setText("");
            mTextViewWishlistBadgeNavigation.setText("");
            mTextViewWishlistBadgeNavigation.setVisibility(View.GONE);
            mTextViewWishlistBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread so it can be called from background work. Unlike updateWishListCount
     * it counts without checking for a user record, and a database exception leaves the count at
     * 0, which hides the badge.
     */
    public void updateWishListCountNavigation() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        if(mDBService == null){
            mDBService = new DBService();
        }
        int wCount = 0;
        try {
            wCount = mDBService.getWishListCount(MainActivity.this);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (wCount > 0) {

            mTextViewWishlistBadgeNavigation.setVisibility(View.VISIBLE);
            mTextViewWishlistBadgeNavigation.setText(String.valueOf(wCount));

        } else {

            mTextViewWishlistBadgeNavigation.setText("");
            mTextViewWishlistBadgeNavigation.setVisibility(View.GONE);

        }
            }
        });
    }

    /** For Selecting/Setting Language **/
    public void setLanguage(String code) {
        // Applies the chosen locale, stores the code under the key held in Tags.LANGUAGE_CODE,
        // then restarts the activity through changeConfig so every view is rebuilt in the new
        // language.
        Configuration config = new Configuration();
        config.locale = new Locale(code);
        MainActivity.this.getResources().updateConfiguration(config, null);
        // commit writes synchronously, so the code is saved before the activity restarts.
        languageEditor.putString(Tags.LANGUAGE_CODE,code);
        languageEditor.commit();
        // Must come last, because it finishes this instance.
        changeConfig();
    }

    /**
     * Finishes and relaunches the activity with its original intent; FLAG_ACTIVITY_NO_ANIMATION
     * suppresses the transition so the restart is not visible.
     */
    public void changeConfig() {
        final Intent intent = getIntent();
        // getIntent returns the intent that started this activity, so the flag is added to that
        // same intent before it is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
    }

    /** For Setting Default Language **/
    public void setLanguage() {
        // Applies the language field to the resource configuration, so later getString calls
        // return text for that locale.
        Configuration config = new Configuration();
        config.locale = new Locale(language);
        getResources().updateConfiguration(config, null);

        // The static Tags.LANGUAGE_CODE follows the field, with "en" as the fallback when the
        // field is empty.
        if (!language.equalsIgnoreCase("")) {
            Tags.LANGUAGE_CODE = language;
            Utility.debugger("jvs selected in if.." + Tags.LANGUAGE_CODE);
        } else {
            Tags.LANGUAGE_CODE = "en";
            Utility.debugger("jvs selected in else.." + Tags.LANGUAGE_CODE);
        }
    }

    /**
     * Creates and registers the notification-count and cart-count receivers; onStop and onDestroy
     * unregister them.
     */
    public void registerBroadcast(){
        notificationReceiver = new MyBroadcastReceiver();
        registerReceiver(notificationReceiver, new IntentFilter(getString(R.string.notification_action)));
        cartReceiver = new MyBroadcastReceiverCart();
        registerReceiver(cartReceiver,new IntentFilter(getString(R.string.cart_count)));
    }

    /**
     * Reports app and device details to the version service on each resume; the reply is stored in
     * versionResponse.
     */
    public class GetVersionInfoProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The current date is formatted as four-digit year, month and day joined by hyphens.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = df.format(c);
            // Users with a record send their email; everyone else sends an empty string. Every
            // other argument is the same in both branches.
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                try {
                    FetchVersionInfoService fetchVersionInfoService = new FetchVersionInfoService();
                    versionResponse = fetchVersionInfoService.fetchVersionInformation(MainActivity.this, AllURL.GET_VERSION_URL, Tags.ANDROID_ID, currentDate, versionName, getString(R.string.device_type), loginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME,screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FetchVersionInfoService fetchVersionInfoService = new FetchVersionInfoService();
                    versionResponse = fetchVersionInfoService.fetchVersionInformation(MainActivity.this, AllURL.GET_VERSION_URL, Tags.ANDROID_ID, currentDate, versionName, getString(R.string.device_type), "", Tags.ANDROID_DEVICE_NAME,screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
