/*
 * Shows the store home screen as a list of category sections that an IntentService loads and then
 * draws on the UI thread. onCreate and onCreateView copy the arguments and shared preference
 * values into static fields. Several triggers then start DownloadService, sometimes after a
 * recently viewed request made through a loader: the end of the entry animation, a pull to
 * refresh, doWork, refreshHomeData and a "verticalview" broadcast. The service takes the category
 * list from the server or from JSON saved in the app's files, sets the currency label from the SIM
 * country, and rebuilds every section. The nested service is static, so everything it reads lives
 * in static fields, and onCreate must have set mainActivity first.
 */
package com.torvator.views;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetCurrencyData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetPhoneCodeData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.FetchCartDataIntentService;
import com.torvator.comman.services.webservice.FetchNotificationData;
import com.torvator.comman.services.webservice.FetchWishlistDataIntentService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.StoreHomePageServiceNewTheme_copy;
import com.torvator.comman.services.webservice.StoreHomePageServiceRecentlyViewed;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CirclePageIndicator;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.CustomAdapterInfinite;
import com.torvator.comman.utils.InfiniteViewPager;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.comman.utils.ui.RateUs;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ResponseVO;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen of the app showing the store's category sections.
 */

public class FragmentHomeNewTheme_copy extends NonCartFragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when onResumeData opens the overlay permission
     * screen. A result handler tells that reply apart from others by comparing its requestCode
     * with this value.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
    /**
     * Activity captured in onCreate. Every static method, the static DownloadService and the click
     * handlers reach context, preferences, system services and fragment navigation only through
     * this field. It must therefore be set before any of them runs; while it is null, their first
     * use throws NullPointerException.
     */
    public static MainActivity mainActivity;
    /**
     * Page id set on each home request's ResponseVO and the first part of its response id.
     * Example: supplier id "7" and user id "55" give request params "755" and response id "4755".
     * A run without login data and supplier "7" gives "7" and "47".
     */
    public final static String FRAGMENT_ID = "4";
    /**
     * Helper created in onCreate. It frees memory on a full refresh and in onDestroyView, hides
     * the keyboard in onResumeData, and runs the internet check before the view-all text opens a
     * listing.
     */
    private static CommonHelper mCommonHelper;
    /**
     * Reads the stored login data. onCreateView, onResumeData and each service run call
     * getUserDataObj again, so the screen follows a login or logout that happened while it was
     * open.
     */
    public static PostParseGet mPostParseGet;
    /**
     * Adapter of the banner pager. Each medium_banner section with products replaces it, so after
     * a full build it holds the adapter of the last such section drawn.
     */
    public static CustomAdapterInfinite mCustomAdapterInfinite;

    /**
     * Static so that the UI step posted by DownloadService can stop the refresh spinner once a
     * reply has been drawn. On the full-reload path the refresh listener itself does not stop it,
     * so the spinner keeps turning until that step runs.
     */
    public static SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Login data of the current user. A null at any level (object, data or user) sends the code
     * down the branches for a missing user. Only a user with a non-empty id whose is_active is "2"
     * loads directly, without first sending the recently viewed request.
     */
    public static GetLoginData mGetLoginData;
    /**
     * Hidden by the full-reload listener before a reload and by the service's UI step after each
     * section is added.
     */
    public static ProgressBar progressBar;
    /**
     * Loader area hidden by the full-reload listener and again by the service on the main thread
     * right after the fetch, whether or not it succeeded.
     */
    public static LinearLayout mLinearLayoutLoader;

    /**
     * Click listener for the product views that DownloadService builds. onCreateView assigns a
     * newly constructed object of this class, not the fragment on screen. Its onClick path uses
     * only the static mainActivity and Tags values, so it works without being attached. Views
     * built before a later onCreateView keep the older object as listener.
     */
    static FragmentHomeNewTheme_copy instance;
    /**
     * Sections of the home screen. Each service run replaces the list, and its UI step reads a
     * final local copy taken after the fetch. A later run that replaces this field therefore does
     * not change the list a pending UI step is drawing.
     */
    private static ArrayList<StoreCategoryVO> categoryList;

    /**
     * JSON text read from the saved home file. When non-empty, a service run parses it instead of
     * calling the server; for a logged-in user this holds only while isFromNewTheme is false.
     * doWork and refreshHomeData empty it to force a server fetch, and onCreateView and
     * BroadcastVertical reload it from the file.
     */
    static String sdcardData = "";

    /**
     * Group id read from preferences at the start of each service run and sent with every server
     * fetch of the home data.
     */
    static String groupId = "";


    /**
     * Category id of the last section whose product list was non-empty and whose id was not null.
     * It becomes the tag of that section's view-all text, which hands it to the listing screen.
     * When a section's id is null, the tag keeps the previous section's id.
     */
    public static String mStringCategoryId = "";
    /**
     * Supplier id from preferences, defaulting to Tags.SUPPLIER_ID. It starts the request params
     * and follows FRAGMENT_ID in the response id built in onHandleIntent.
     */
    public static String mStringSupplierId = "";
    /**
     * Image scale setting read with a single-space default. "1" makes banner images CENTER_CROP
     * and product images FIT_CENTER. Any other non-empty value, the default included, gives
     * CENTER_INSIDE. An empty value leaves each image with the scale type it already had.
     */
    public static String mStringSize = "";
    /**
     * Name setting for multiple_product boxes. "1" hides the product names; any other non-empty
     * value shows them; an empty value leaves them at their default, which is visible.
     */
    public static String mStringScaleSize = "";
    /**
     * Price setting read with a single-space default. "1" shows prices and starts the cart fetch.
     * "3" does both only when the user's is_active is not "2". Any value but "0" starts the
     * wishlist fetch. Every other value hides prices, so the default gives no cart fetch, a
     * wishlist fetch and hidden prices.
     */
    public static String mStringWishlistPrice = "";
    /**
     * Product id read from the deeplink preference in onCreateView and again at each service run.
     * When non-empty, the service opens that product's details on the main thread after loading.
     */
    public static String mStringDeeplink = "";

    /**
     * Database access used to delete the saved list data on a full refresh and to read the
     * currency table.
     */
    public static DBService mDbService;

    /**
     * Argument that, when "Yes" in any case, has two effects. doWork does not schedule a service
     * run, and a logged-in run without saved text skips the cart, wishlist and notification
     * starts. A missing key gives null, which onCreate turns into an empty string. Without any
     * arguments, the static value from an earlier fragment is kept. The full-reload listener
     * clears it.
     */
    public static String fromhome = "";
    static boolean isDoWorkCall = false;

    public StoreHomePageServiceRecentlyViewed mStoreHomePageServiceRecentlyViewed;


    /**
     * Read from the argument keyed by the app name string. showRateAppDialog shows the rate prompt
     * once and clears it. Like fromhome, it keeps its earlier static value when the fragment has
     * no arguments.
     */
    public static boolean isFromConfirm = false;
    /**
     * Set by both refresh listeners and read only by a service run that has a user. Such a run
     * clears it and fetches from the server with the "1" argument, even when saved text exists.
     * Runs without a user neither read nor clear it.
     */
    static boolean isFromNewTheme = false;

    /**
     * Adapter of the product_vertical section. With several such sections it holds the last one
     * built.
     */
    static HorizontalListAdapter productVerticalAdapter;

    //For Banner
    public static InfiniteViewPager viewpager_infinite;
    /**
     * Page dots, bound to the pager only when the medium_banner list has more than one item.
     */
    public static CirclePageIndicator indicator;

    //Set data on store category values
    public static LinearLayout fragment_home_relative_top;
    public static ScrollView fragment_home_scrlViewHome;
    public static ArrayList<GetPhoneCodeData.PhonecodeDetail> mGetPhonecodeDetails;
    public static ArrayList<String> mStringArrayList;

    //Currency Data
    public static DBService mDbServiceGetCurrency;
    /**
     * Currency rows loaded from the database when no symbol has been saved yet. Each row whose
     * iso2 code matches the SIM country is written to preferences.
     */
    public static ArrayList<GetCurrencyData.CurrencyDetail> mGetCurrencyDetails;
    public static ArrayList<String> mStringArrayListCurrency;
    /**
     * Number of images in the first row of a multiple_banner section: 2 when the section has two
     * or more products, otherwise 1. It is reset for each such section.
     */
    static int bannerCount = -1;
    public ImageView mImageViewCloseAd;
    /**
     * Multiplier passed with every price to the formatting helpers. It starts at 1.00 and is
     * loaded from the stored rate in onCreateView. It is replaced when the service stores a
     * currency whose country matches the SIM.
     */
    static double currencyRate = 1.00;

    //Broadcast and static variable
    BroadcastVertical verticalReceiver;
    /**
     * Set true just before the service is started from doWork or from the broadcast, and false in
     * onResume.
     */
    static boolean isDataPending = false;

    //Currency Change
    public static String countryCode = "";
    /**
     * Symbol text read from preferences or the database. Its HTML-unescaped form becomes
     * Tags.LABEL_DOLLAR_SIGN.
     */
    public static String mStringCurrencySymbol = "";
    //for animation
    Animation animation = null;
    /**
     * Advertising area, hidden when the close image is tapped.
     */
    RelativeLayout advertiseLayout;
    //For zopim
    public String mStringZopimGuest = "";
    /**
     * Key read in onCreateView. When empty, onResumeData neither asks for overlay permission nor
     * starts or stops FloatingViewService.
     */
    public String mStringZopimKey = "";
    /**
     * When "false", initializeView stops FloatingViewService instead of starting it. The value is
     * re-read in every onResumeData call.
     */
    public String mStringZopimStop = "";
    /**
     * Pull to refresh setting. "0" disables the gesture. Any other non-empty value makes a swipe
     * reload the data. An empty value keeps the gesture enabled, but a swipe only marks
     * isFromNewTheme and stops the spinner.
     */
    public String mStringPullToRefresh = "";

    /**
     * Display size in pixels, read in onCreateView and only stored here.
     */
    int screenHeight, screenWidth;
    View rootView = null;
    /**
     * Arguments of the fragment, read once in onCreate.
     */
    Bundle arguments;


    /**
     * Creates the helpers and lists the rest of the class uses, and copies the arguments into
     * static flags. It runs before onCreateView and onCreateAnimation, so the helpers exist when
     * the view is built and the first load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Assigned first because the PostParseGet created next, and every later static path, take
        // the activity from this field.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        categoryList = new ArrayList<>();
        mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
        mGetLoginData = new GetLoginData();
        mGetPhonecodeDetails = new ArrayList<>();
        mStringArrayList = new ArrayList<>();

        mGetCurrencyDetails = new ArrayList<>();
        mStringArrayListCurrency = new ArrayList<>();
        mDbService = new DBService();
        mDbServiceGetCurrency = new DBService();

        arguments = getArguments();
        if (arguments != null) {
            // getBoolean yields false for a missing key, so a fragment opened without these flags
            // clears both. getString yields null for a missing key, which is handled just below.
            isFromConfirm = arguments.getBoolean(getString(R.string.app_name));
            isFromNewTheme = arguments.getBoolean("fromnewtheme");

            fromhome = arguments.getString("fromhome");
        }

        // A null fromhome would make the equalsIgnoreCase calls in doWork and the service throw
        // NullPointerException, so it is replaced by an empty string.
        if (fromhome == null) {
            fromhome = "";
        }

        Utility.debugger("jvs home from start...." + fromhome);


    }

    /**
     * Inflates the layout, reads the saved home JSON and every display setting from shared
     * preferences, and wires the refresh gesture according to the pull to refresh setting. No data
     * is requested here; the first load starts when the entry animation ends.
     */
    @Override

    /* * This method of fragment will call on inflating of view for fragment  */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home_new_theme_copy1, container, false);
        // A new object, not this fragment, becomes the click listener for the product views the
        // service builds. Its onClick path relies only on static fields.
        instance = new FragmentHomeNewTheme_copy();

        // Loaded before any service run, so the first draw can come from the saved file without a
        // network call.
        sdcardData = getdata_sdcard();


        fragment_home_relative_top = (LinearLayout) rootView.findViewById(R.id.fragment_home_new_theme_linear_top_main);
        fragment_home_scrlViewHome = (ScrollView) rootView.findViewById(R.id.fragment_home_scrlViewHome);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_home_swipeToRefresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.indeterminate_progress_large_native);

        mLinearLayoutLoader = (LinearLayout) rootView.findViewById(R.id.fragment_home_new_theme_relative_loader);
        mImageViewCloseAd = (ImageView) rootView.findViewById(R.id.fragment_home_new_theme_imageview_close_ad);
        advertiseLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_home_new_theme_relative_advertise);


        // Each setting below comes from its own preference file. The defaults decide the behaviour
        // on a fresh install: a single-space price setting hides prices, and a single-space scale
        // setting gives CENTER_INSIDE.
        SharedPreferences mSharedPreference = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
        mStringScaleSize = mSharedPreference.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
        Utility.debugger("jvs home theme StringScaleSize..." + mStringScaleSize);

        SharedPreferences sharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
        mStringDeeplink = sharedPreferencesDeeplink.getString("deeplink", "");

        SharedPreferences mSupplierPref = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSupplierPref.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        SharedPreferences mStringSizeScale = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
        mStringSize = mStringSizeScale.getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");

        SharedPreferences mStringWishlistPriceSetting = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
        mStringWishlistPrice = mStringWishlistPriceSetting.getString(Tags.TAG_WISHLIST_PRICE, " ");

        SharedPreferences mSharedPreferenceCurrencyCode = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // The rate is parsed only when a value is stored. A stored text that is not a number makes
        // parseDouble throw NumberFormatException out of onCreateView. Example: a stored "0.85"
        // sets currencyRate to 0.85; with nothing stored, it keeps its last static value, 1.00 at
        // first.
        if (!mSharedPreferenceCurrencyCode.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferenceCurrencyCode.getString("", ""));
        }

        SharedPreferences mZopimSharedPreference = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
        mStringZopimKey = mZopimSharedPreference.getString(Tags.ZOPIMKEY, "");


        SharedPreferences mSharedGuestFilterSetting = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE);
        mStringZopimGuest = mSharedGuestFilterSetting.getString(Tags.ZOPIMGUEST, "");

        SharedPreferences mSharedPreferencesPullRefrence = mainActivity.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
        mStringPullToRefresh = mSharedPreferencesPullRefrence.getString("pulltorefreshkey", "");

        SharedPreferences mSharedPreferencesStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
        mStringZopimStop = mSharedPreferencesStop.getString("zopim", "");

        // Login data fetched here decides which path the full-reload listener below takes.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        //Setting the colors for Swipe to refresh.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_color)
                , getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color), getResources().getColor(R.color.blue_color));
        // The pull must travel 100 pixels before a refresh fires.
        mSwipeRefreshLayout.setDistanceToTriggerSync(100);
        mSwipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        if (mStringPullToRefresh == null) {

            mStringPullToRefresh = "";
        }
        // Three cases follow. An empty setting keeps a light refresh, "0" disables the gesture,
        // and any other value attaches the full reload.
        if (!mStringPullToRefresh.equalsIgnoreCase("")) {
            Utility.debugger("jvs isFromNewTheme 11...");

            if (mStringPullToRefresh.equalsIgnoreCase("0")) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
                Utility.debugger("jvs isFromNewTheme 22...");

                // A full reload deletes the saved list data and clears fromhome, so the service
                // also restarts the cart, wishlist and notification fetches. It sets
                // isFromNewTheme, so a run with a user fetches from the server with the "1"
                // argument. The spinner keeps turning until the service's UI step stops it.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Utility.debugger("jvs isFromNewTheme 33...");

                        System.gc();
                        mDbService.deleteDetails_ListData(mainActivity);
                        fromhome = "";
                        isFromNewTheme = true;
                        mCommonHelper.freeMemory();
                        mLinearLayoutLoader.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Same split as in onAnimationEnd. Only a user with a non-empty id whose
                        // is_active is "2" goes straight to loadData. Missing login data and every
                        // other user first send the recently viewed request, whose completion
                        // calls loadData.
                        if (mGetLoginData == null || mGetLoginData.getData() == null || mGetLoginData.getData().getUser() == null ||
                                mGetLoginData.getData().getUser().getQes_app_user_id() == null || mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")
                                || !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            loadRecentlyViewNewData();
                        } else {
                            loadData();
                        }
                    }
                });
            }
        }
        // Else part for none pull to refresh..
        else {
            Utility.debugger("jvs isFromNewTheme 44..." + isFromNewTheme);

            // With no stored setting, a swipe loads nothing. It marks isFromNewTheme, so the next
            // service run with a user fetches from the server, and stops the spinner at once.
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    System.gc();
                    isFromNewTheme = true;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        Utility.debugger("jvs isFromNewTheme def..." + isFromNewTheme);

        // Tapping the close image only hides the advertising area.
        mImageViewCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertiseLayout.setVisibility(View.GONE);
            }
        });
        return rootView;
    }


    /**
     * Brings the activity chrome and the floating chat service in line with the current login. It
     * re-reads login data, shows toolbar, options and search, hides back, refreshes cart counts
     * and then handles the floating service. It is called from onResume, doWork and loadData, so
     * it may run several times during one visit.
     */
    public void onResumeData() {
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if (mainActivity.mImageViewSearch != null)
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);

        if (mainActivity.toolbar != null)
            mainActivity.toolbar.setVisibility(View.VISIBLE);

        mainActivity.checkCartCount();
        mCommonHelper.hideKeyboard(mainActivity);
        mainActivity.mImageViewBack.setVisibility(View.GONE);

        //Cart Guest user count
        checkCart();

        //for zopim
        SharedPreferences mSharedPreferencesStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
        // Re-read on every call, so a stop flag saved elsewhere takes effect at the next resume.
        mStringZopimStop = mSharedPreferencesStop.getString("zopim", "");

        // On Android 6.0 (API 23) and later, if overlay permission is missing and a key is set,
        // the overlay settings screen for this package opens. This repeats at each call until
        // permission is granted. On earlier versions the && short-circuits before canDrawOverlays,
        // so initializeView runs when a key is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mainActivity)) {
            if (!mStringZopimKey.equalsIgnoreCase("")) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mainActivity.getPackageName()));
                startActivityForResult(myIntent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        } else {
            if (!mStringZopimKey.equalsIgnoreCase("")) {
                initializeView();
            }
        }
    }

    /* Enables the navigation drawer on this screen.*/
    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();

    }

    /* Refreshes the screen state and, unless opened from home, loads the home data after a delay. */
    @Override
    public void doWork() {
        // The parent's doWork runs first; onResumeData then refreshes the chrome before any load
        // is scheduled.
        super.doWork();
        onResumeData();

        isDoWorkCall = true;
        Utility.debugger("jvs on home dowork..." + fromhome);
        // Unless fromhome is "Yes", a service start is posted 3000 ms later on the calling
        // thread's looper. The isAdded check at run time drops it if the fragment was detached
        // meanwhile. Clearing sdcardData makes a run with a user and no pending refresh fetch with
        // "0", and a run without a user fetch with empty user fields.
        if (!fromhome.equalsIgnoreCase("Yes")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utility.debugger("jvs on home dowork fromhome not yes...");
                    if (isAdded()) {
                        isDataPending = true;
                        sdcardData = "";
                        Intent i = new Intent(mainActivity, DownloadService.class);
                        mainActivity.startService(i);
                    }
                }
            }, 3000);
        }
    }

    /* Restarts the banner slider and registers the reload receiver.*/
    @Override
    public void onResume() {
        // Resumes the banner auto scroll with a 5000 ms interval and refreshes the chrome. It then
        // registers the reload receiver; the null check prevents a second registration when
        // onResume runs twice without onStop.
        super.onResume();
        Utility.debugger("jvs onresume call...");
        if (viewpager_infinite != null) {
            viewpager_infinite.startAutoScroll();
            viewpager_infinite.setAutoScrollTime(5000);
        }

        onResumeData();

        mainActivity.registerBroadcast();

        isDataPending = false;
        if (verticalReceiver == null) {
            verticalReceiver = new BroadcastVertical();
            mainActivity.registerReceiver(verticalReceiver, new IntentFilter("verticalview"));
        }
    }

    /*Starts or stops the floating chat service depending on the settings and the user.*/
    private void initializeView() {
        if (!mStringZopimKey.equalsIgnoreCase("")) {
            // "false" stops the service. Any other value starts it, but only when login data
            // contains a user, so without a user the service is neither started nor stopped.
            if (mStringZopimStop.equalsIgnoreCase("false")) {
                mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));

            } else {
                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {

                    Utility.debugger("jvs service call");
                    // With mStringZopimGuest "1", a user whose is_active is "2" gets mode "2" with
                    // the key only. Other users get mode "1" with the key, first and last name
                    // joined by a space, email and phone. Any other mStringZopimGuest value starts
                    // mode "3" with the key only.
                    if (mStringZopimGuest.equalsIgnoreCase("1")) {

                        if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "2");
                            intent.putExtra("startzopimkey", mStringZopimKey);
                            mainActivity.startService(intent);
                        } else {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "1");
                            intent.putExtra("startzopimkey", mStringZopimKey);
                            intent.putExtra("startzopimname", mGetLoginData.getData().getUser().getApp_user_firstname() + " " + mGetLoginData.getData().getUser().getApp_user_lastname());
                            intent.putExtra("startzopimemail", mGetLoginData.getData().getUser().getApp_user_email());
                            intent.putExtra("startzopimphone", mGetLoginData.getData().getUser().getApp_user_mobileno());
                            mainActivity.startService(intent);
                        }

                    } else {
                        Intent intent = new Intent(mainActivity, FloatingViewService.class);
                        intent.putExtra("startzopim", "3");
                        intent.putExtra("startzopimkey", mStringZopimKey);
                        mainActivity.startService(intent);

                    }
                }


            }
        }

    }


    /* Starts loading the home data and refreshes the screen state.*/
    public void loadData() {
        Utility.debugger("jvs call load Data .....");
        // The service is started only while attached, because getActivity returns null after
        // detach. The cart check, chrome refresh, guest data and rate prompt below run either way.
        if (isAdded())
            getActivity().startService(new Intent(getActivity(), DownloadService.class));

        checkCart();
        // The chrome is refreshed only when this screen is on top: either the back stack is empty,
        // or its last entry is named Tags.TAG_FRAGMENT_HOME_NEW_THEME. Example: with three
        // entries, the entry at index 2 is checked.
        int count = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            if (mainActivity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName().equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {

                onResumeData();

            }
        } else {
            onResumeData();
        }
        // setGuestData and the rate prompt follow every load. The prompt consumes isFromConfirm,
        // so it appears at most once per confirmation.
        mainActivity.setGuestData();
        showRateAppDialog();
    }

    /* Requests the recently viewed data from the server, then loads the home data.*/
    public void loadRecentlyViewNewData() {
        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        // restartLoader with id 0 discards any earlier request under that id and starts a new one,
        // so repeated refreshes do not reuse an old result. The task runs without a progress
        // dialog.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetRecentlyViewData getrecentlyViewData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, getrecentlyViewData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The loader's result is null and is not read; its completion only signals that
                // loadData may run. Destroying loader 0 keeps the LoaderManager from delivering it
                // again later, and the isAdded check skips the load once the fragment has left.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    loadData();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /* Shows the rate app dialog when coming from an order confirmation.*/
    public void showRateAppDialog() {
        // RateUs.app_launched gets the title, message and both button labels from resources. The
        // flag is cleared after the call, so a later reload does not prompt again.
        if (isFromConfirm) {
            RateUs.app_launched(mainActivity, getString(R.string.menu_rate_app),
                    getString(R.string.rate_dialog_msg), getString(R.string.rate_dialog_ok), getString(R.string.rate_dialog_later));
            isFromConfirm = false;
        }
    }

    //Callback Methods
    @Override
    public void onPause() {
        super.onPause();
        //Stop the slider
        if (viewpager_infinite != null) {
            viewpager_infinite.stopAutoScroll();
        }
    }

    /* called when the fragment is not visible.*/
    @Override
    public void onStop() {
        super.onStop();

        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch clears the field in that case too, so the next onResume registers a fresh receiver
        // either way.
        try {
            if (verticalReceiver != null) {
                Utility.debugger("jvs broadcast unregister stop....");

                mainActivity.unregisterReceiver(verticalReceiver);
                verticalReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            verticalReceiver = null;
        }
    }

    /* when the view related to this fragment is destroyed.*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same memory release also runs on each full refresh.
        mCommonHelper.freeMemory();

    }

    /* when fragment is removed from the screen or stopped from the running state.*/
    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /* Loads the transition animation and loads the data once it ends.*/
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        try {
            // nextAnim is 0 when the transaction set no animation, and loadAnimation then throws
            // Resources.NotFoundException. The catch swallows it, and the method returns what the
            // field held before, null on first use. No listener is attached in that case, so no
            // load starts from this call.
            animation = AnimationUtils.loadAnimation(mainActivity, nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The data load starts only when the transition ends. Only a user with a
                    // non-empty id and is_active "2" calls loadData directly. Missing login data,
                    // a missing user and every other user go through loadRecentlyViewNewData
                    // first.
                    if (mGetLoginData != null && mGetLoginData.getData() != null) {
                        if (mGetLoginData.getData().getUser() != null) {
                            if (mGetLoginData.getData().getUser().getQes_app_user_id() != null
                                    && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")
                                    && mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                Utility.debugger("jvs on resume in if....");

                                loadData();
                            } else {
                                Utility.debugger("jvs on resume in else....");

                                loadRecentlyViewNewData();
                            }
                        } else {
                            Utility.debugger("jvs on resume in else 1....");

                            loadRecentlyViewNewData();
                        }
                    } else {
                        Utility.debugger("jvs on resume in else 2....");

                        loadRecentlyViewNewData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return animation;

    }

    @Override

    /* called when any view of fragment having this listener is clicked.*/
    public void onClick(View v) {
        // Product views carry their section as tag and the product's index within that section as
        // id, set with setId when built. Example: the second banner of a multiple_banner section
        // has id 1, so product 1 of that section opens. Product boxes have a listener but no tag,
        // so a tap on them does nothing.
        StoreCategoryVO mStoreCategoryVO = (StoreCategoryVO) v.getTag();
        if (mStoreCategoryVO != null) {

            // Banner taps may open a category listing when the product id is empty; taps in a
            // product section only open product details.
            if (mStoreCategoryVO.getView_type().equalsIgnoreCase("multiple_banner")) {
                Utility.debugger("jvs click 1111....");

                String productId = mStoreCategoryVO.getProductList().get(v.getId()).getProduct_id();

                String categoryId = mStoreCategoryVO.getProductList().get(v.getId()).getCategoryId();
                String skuId = mStoreCategoryVO.getProductList().get(v.getId()).getSku();
                performClickActionCategory(productId, categoryId, skuId);

            }
            if (mStoreCategoryVO.getView_type().equalsIgnoreCase("multiple_product")) {
                Utility.debugger("jvs click 222....");

                String productId = mStoreCategoryVO.getProductList().get(v.getId()).getProduct_id();
                String skuId = mStoreCategoryVO.getProductList().get(v.getId()).getSku();
                performClickAction(productId, skuId);
            }

        }


    }

    /* Opens the product details of the given product.*/
    public void performClickAction(String productId, String Sku) {
        // An empty product id opens nothing. Otherwise the details screen is added through
        // mainActivity.addFragment with the open transition, the sku, the product id, isFromOrder
        // true and isForSearchHide false.
        if (!productId.equalsIgnoreCase("") && !productId.equalsIgnoreCase("")) {
            FragmentProductDetails fpd = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, Sku);
            bundle.putString(Tags.Product_id, productId);
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            fpd.setArguments(bundle);

            mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        }
    }

    /* Opens the product details of the given product, or the product listing of the category when no product is given.*/
    public void performClickActionCategory(String productId, String categoryId, String Sku) {

        // Both ids empty: nothing happens. When a product id is set it wins, even if a category id
        // is set too. Example: product "" and category "15" opens FragmentProductListing for
        // category "15" with an empty name and key.
        if (!productId.equalsIgnoreCase("") || !categoryId.equalsIgnoreCase("")) {
            if (!productId.equalsIgnoreCase("")) {
                FragmentProductDetails fpd = new FragmentProductDetails();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.Sku_id, Sku);
                bundle.putString(Tags.Product_id, productId);
                bundle.putBoolean(Tags.isFromOrder, true);
                bundle.putBoolean(Tags.isForSearchHide, false);
                fpd.setArguments(bundle);

                mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
            } else {
                FragmentProductListing fpl = new FragmentProductListing();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.PRODUCT_NAME, "");
                bundle.putString(Tags.PRODUCT_KEY, "");
                Utility.debugger("jvs category id in copy file perform click..." + categoryId);

                bundle.putString(Tags.CATEGORY_KEY, categoryId);
                bundle.putBoolean("FROM_SEARCH", false);
                bundle.putBoolean(Tags.isForSearchHide, false);
                fpl.setArguments(bundle);
                mainActivity.addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
            }
        }
    }

    /* This method will return the home screen data saved in the app's files folder*/
    public String getdata_sdcard() {
        // The path joins the files directory, Tags.FOLDERPATH, the app name and "/Homescreen".
        // getString needs an attached fragment, so this runs from onCreateView and from the
        // receiver only after its isAdded check.
        String sdcard_responce = "";
        //Get the text file
        File file = new File(mainActivity.getFilesDir() + Tags.FOLDERPATH + getString(R.string.app_name) + "/Homescreen");

        //Read text from file
        StringBuilder text = new StringBuilder();

        // A missing file yields an empty string, which sends the next service run to the server.
        if (file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                // Every line gets a newline appended. JSON treats it as whitespace, so the parse
                // below sees the same content.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');


                }
                br.close();
            } catch (IOException e) {
                // Read errors are ignored; whatever was read is parsed below
            }
            // Parsing and re-serialising accepts only a single JSON object and returns it in
            // compact form. An empty file, a top-level array, or text cut short by an IOException
            // fails here and yields an empty string.
            try {
                JSONObject obj = new JSONObject(text.toString());
                sdcard_responce = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                sdcard_responce = "";
            }
        }

        return sdcard_responce;
    }

    /* This method will reload the home screen data from the server*/
    public static void refreshHomeData() {
        // Called from the service's UI step, so the Handler is bound to the main looper. After
        // 1000 ms it clears sdcardData and starts the service, so the next run fetches from the
        // server instead of reusing the saved file. It has no isAdded check and relies on
        // mainActivity being set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.debugger("jvs on home dowork fromhome not yes...");
                sdcardData = "";
                Intent i = new Intent(mainActivity, DownloadService.class);
                mainActivity.startService(i);
            }
        }, 1000);

    }


    /*Reloads the home screen from the saved data when notified*/
    public class BroadcastVertical extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Utility.debugger("jvs on receive called.....");
            if (isAdded()) {
                isDataPending = true;

                sdcardData = getdata_sdcard();

                Intent i = new Intent(mainActivity, DownloadService.class);
                mainActivity.startService(i);
            }
        }
    }

    /*Service that loads the home data and builds the home screen views*/
    public static class DownloadService extends IntentService {

        private static final String TAG = "DownloadService";

        /**
         * The system creates the service through this no-argument constructor; the name given to
         * super labels the worker thread.
         */
        public DownloadService() {
            super("DownloadService");
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        /* Loads the category list from the server or the saved data, sets the currency symbol
         * and builds the home screen sections. */
        @Override
        protected void onHandleIntent(Intent intent) {
            Utility.debugger("jvs intent service called...");

            // Everything below sits in one try. An exception outside the inner try blocks, in the
            // currency or deeplink steps for instance, reaches the final catch and skips the view
            // building.
            try {

                // Group id and deeplink are re-read on every run, so values saved after the screen
                // was created take effect.
                SharedPreferences mGroupPrefrence = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
                groupId = mGroupPrefrence.getString(Tags.GROUP_ID, "");

                SharedPreferences sharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
                mStringDeeplink = sharedPreferencesDeeplink.getString("deeplink", "");

                // Fresh login data decides the request ids and which of the source branches below
                // runs.
                mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
                try {
                    ResponseVO responseVO = new ResponseVO();

                    // If login data exists but has no user, only the page id is set on responseVO;
                    // the request params and response id keep the object's defaults.
                    if (mGetLoginData != null && mGetLoginData.getData() != null) {
                        if (mGetLoginData.getData().getUser() != null) {
                            if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {
                                responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                                responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                            } else {
                                responseVO.setRequestParams("" + mStringSupplierId);
                                responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
                            }
                        }
                    } else {
                        responseVO.setRequestParams("" + mStringSupplierId);
                        responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
                    }
                    responseVO.setPageId(FRAGMENT_ID);
                    Utility.debugger("isFromNewTheme1.." + isFromNewTheme);

                    // The list is replaced with an empty one before the fetch. If the fetch below
                    // throws, the list stays empty, and the UI step then removes the old sections
                    // and draws none.
                    categoryList = new ArrayList<>();
                    // A run with a user picks one source. A pending refresh fetches from the
                    // server with "1". No saved text fetches with "0". Otherwise the saved text is
                    // parsed and no other service starts.
                    if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                        Utility.debugger("jvs home download fromhome.." + fromhome);
                        Utility.debugger("jvs home download isDoWorkCall.." + isDoWorkCall);

                        if (isFromNewTheme) {
                            // Cleared before the fetch, so one refresh forces exactly one server
                            // fetch; the next run falls back to the saved-text check.
                            isFromNewTheme = false;
                            // The cart fetch starts when the price setting is "1", or when it is
                            // "3" and is_active is not "2". The wishlist fetch starts for any
                            // setting except "0". With the default single space only the wishlist
                            // fetch starts.
                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                mainActivity.startService(intentCart);
                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                                    if (!mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                        Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                        mainActivity.startService(intentCart);
                                    }
                                }

                            }


                            if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                Intent intentWish = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                mainActivity.startService(intentWish);
                            }
                            Utility.debugger("isFromNewTheme3.." + isFromNewTheme);

                            // Sends the user's id and email; this call differs from the one in the
                            // next branch only by the "1" argument.
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), "1", groupId, responseVO, true);

                            // Here notifications and the wishlist count follow the fetch; the next
                            // branch starts them before its fetch.
                            Intent in = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(in);
                            mainActivity.updateWishListCountNavigation();
                        } else if (sdcardData.equalsIgnoreCase("")) {
                            // fromhome "Yes" skips the side fetches, but the home data is still
                            // fetched.
                            if (!fromhome.equalsIgnoreCase("Yes")) {
                                if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                    Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                    mainActivity.startService(intentCart);
                                } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                    if (mGetLoginData != null && mGetLoginData.getData() != null) {
                                        if (!mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                            Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                            mainActivity.startService(intentCart);
                                        }
                                    }

                                }


                                if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                    Intent intentWish = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                    mainActivity.startService(intentWish);
                                }

                                Intent in = new Intent(mainActivity, FetchNotificationData.class);
                                mainActivity.startService(in);
                                mainActivity.updateWishListCountNavigation();
                            }
                            Utility.debugger("isFromNewTheme12.." + isFromNewTheme);
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), "0", groupId, responseVO, true);


                        } else {
                            Utility.debugger("isFromNewTheme13.." + isFromNewTheme);

                            Utility.debugger("jvs sdcard_responce " + sdcardData);

                            // Parsed from the saved string; no fetch services or notifications
                            // start on this path.
                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);


                        }
                    } else {
                        // Without a user, the saved text is parsed when present; otherwise the
                        // server is called with an empty user id and email. isFromNewTheme is
                        // neither read nor cleared here, and fromhome is not checked.
                        if (sdcardData.equalsIgnoreCase("")) {


                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                mainActivity.startService(intentCart);
                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                // The user null check is needed here because this branch is also
                                // reached with login data that has no user.
                                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                                    if (!mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                        Intent intentCart = new Intent(mainActivity, FetchCartDataIntentService.class);
                                        mainActivity.startService(intentCart);
                                    }
                                }

                            }


                            if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
                                Intent intentWish = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                                mainActivity.startService(intentWish);
                            }


                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.NewHomeScreenWebservice, "", "", "0", groupId, responseVO, true);


                            Intent in = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(in);
                            mainActivity.updateWishListCountNavigation();
                        } else {

                            Utility.debugger("jvs sdcard_responce2 " + sdcardData);

                            categoryList = StoreHomePageServiceNewTheme_copy.getInstance().getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);

                            Utility.debugger("jvs sdcard_categoryList2 " + String.valueOf(categoryList));

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // View changes must run on the main thread, hence runOnUiThread. The loader is
                // hidden whether or not the fetch succeeded.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLinearLayoutLoader.setVisibility(View.GONE);
                    }
                });
                //Get Currency symbol of the sim card.
                TelephonyManager manager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);

                // The currency label follows the SIM state. Ready uses the SIM country; absent or
                // unknown use the database base currency. Network-locked, PIN or PUK states, and
                // any state not listed, leave the label as it was.
                switch (manager.getSimState()) {

                    case TelephonyManager.SIM_STATE_READY:
                        Utility.debugger("jvs SIM_STATE_READY");

                        // getSimCountryIso gives a lower-case two-letter code or an empty string.
                        // The code is upper-cased before comparing with each row's iso2 code, so
                        // "de" matches "DE".
                        countryCode = manager.getSimCountryIso();

                        //Country code of the sim
                        Utility.debugger("jvs >>> country code..." + countryCode);
                        if (!countryCode.equalsIgnoreCase("")) {
                            SharedPreferences currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);

                            // A symbol already saved is reused as is, so the SIM lookup in the
                            // database runs only until a symbol has been stored.
                            mStringCurrencySymbol = currencySymbol.getString("", "");
                            if (mStringCurrencySymbol.equalsIgnoreCase("")) {
                                mGetCurrencyDetails = mDbService.getCurrencies(mainActivity);
                                if (mGetCurrencyDetails != null && mGetCurrencyDetails.size() > 0) {
                                    // Each matching row writes symbol, currency, rate, base and
                                    // name into five preference files with commit, which writes
                                    // synchronously on this worker thread. If several rows match,
                                    // the last one wins. An exception, such as a rate that is not
                                    // a number, is swallowed and leaves currencyRate unchanged.
                                    for (int i = 0; i < mGetCurrencyDetails.size(); i++) {

                                        if (mGetCurrencyDetails.get(i).getIso2_code().equals(countryCode.toUpperCase())) {
                                            try {
                                                MainActivity mainActivity = FragmentHomeNewTheme_copy.mainActivity;
                                                SharedPreferences sharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                                                SharedPreferences sharedPreferencesCurrency = FragmentHomeNewTheme_copy.mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
                                                SharedPreferences sharedPreferencesCurrencyRate = FragmentHomeNewTheme_copy.mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
                                                SharedPreferences sharedPreferencesCurrencyBASE = FragmentHomeNewTheme_copy.mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
                                                SharedPreferences sharedPreferencesCurrencyName = FragmentHomeNewTheme_copy.mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editCurrency = sharedPreferencesCurrencySymbol.edit();
                                                SharedPreferences.Editor editCurrencySymbol = sharedPreferencesCurrency.edit();
                                                SharedPreferences.Editor editCurrencyRate = sharedPreferencesCurrencyRate.edit();
                                                SharedPreferences.Editor editCurrencyBase = sharedPreferencesCurrencyBASE.edit();
                                                String currencySymbolvalue = mGetCurrencyDetails.get(i).getCurrency_symbol();
                                                SharedPreferences.Editor editCurrencyName = sharedPreferencesCurrencyName.edit();
                                                String currencySymbolvaluecurrency = mGetCurrencyDetails.get(i).getCurrency();
                                                String currencySymbolvaluecurrencyrate = mGetCurrencyDetails.get(i).getCurrency_rate();
                                                String currencySymbolvaluecurrencyBase = mGetCurrencyDetails.get(i).getBase_currency();
                                                String currencySymbolvaluecurrencyName = mGetCurrencyDetails.get(i).getCurrency_name();


                                                Utility.debugger("jvs symbol currency..." + currencySymbolvaluecurrency);
                                                Utility.debugger("jvs symbol..." + currencySymbolvalue);

                                                editCurrency.putString("", currencySymbolvalue);
                                                editCurrencySymbol.putString("", currencySymbolvaluecurrency);
                                                editCurrencyRate.putString("", currencySymbolvaluecurrencyrate);
                                                editCurrencyBase.putString("", currencySymbolvaluecurrencyBase);
                                                editCurrencyName.putString("", currencySymbolvaluecurrencyName);
                                                editCurrencyBase.commit();
                                                editCurrency.commit();
                                                editCurrencySymbol.commit();
                                                editCurrencyRate.commit();
                                                editCurrencyName.commit();

                                                // The rate is read back from the preference just
                                                // written, so prices drawn later in this run use the
                                                // new rate.
                                                currencyRate = Double.parseDouble(sharedPreferencesCurrencyRate.getString("", ""));
                                            } catch (Exception e) {
                                            }


                                        }

                                    }

                                    // On this path the label changes only when the currency list
                                    // is non-empty; a null or empty list leaves
                                    // Tags.LABEL_DOLLAR_SIGN as it was.
                                    SharedPreferences currencySymbolAfterUpdate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                                    mStringCurrencySymbol = currencySymbolAfterUpdate.getString("", "");
                                    // Unescaping turns an HTML entity such as &euro; into the €
                                    // character; plain text passes through unchanged.
                                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                                }

                            } else {
                                SharedPreferences currencySymbol1 = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                                mStringCurrencySymbol = currencySymbol1.getString("", "");
                                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                            }

                        } else {

                            // An empty SIM country falls back to the base currency from the
                            // database.
                            mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);
                            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                            Utility.debugger("jvs symbol tag else ..." + Tags.LABEL_DOLLAR_SIGN);
                        }

                        break;
                    case TelephonyManager.SIM_STATE_ABSENT:
                        Utility.debugger("jvs SIM_STATE_ABSENT");
                        Utility.debugger("jvs symbol..." + mStringCurrencySymbol);

                        // Without a SIM the base currency from the database sets the label.
                        mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);
                        Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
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
                    case TelephonyManager.SIM_STATE_UNKNOWN:

                        Utility.debugger("jvs SIM_STATE_UNKNOWN");


                        // An unknown SIM state also uses the database base currency.
                        mStringCurrencySymbol = mDbServiceGetCurrency.getBaseCurrency(mainActivity);
                        Utility.debugger("jvs get symbol....." + mStringCurrencySymbol);
                        String unescapedText1 = StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                        Utility.debugger("jvs get unescapedText1....." + unescapedText1);
                        Tags.LABEL_DOLLAR_SIGN = unescapedText1;
                        break;
                }
                //End Currency Change
                Utility.debugger("jvs Deeplink get id..." + mStringDeeplink);


                // A Handler on the main looper is created from the worker thread, and
                // sendEmptyMessage(1) runs handleMessage there, because fragment transactions need
                // the main thread. The stored link is not cleared here, so a later run that still
                // reads a non-empty value opens the product again.
                if (mStringDeeplink != null && !mStringDeeplink.equalsIgnoreCase("")) {
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                Utility.debugger("jvs get mStringDeeplink..." + mStringDeeplink);

                                FragmentProductDetails fpd = new FragmentProductDetails();
                                Bundle bundle = new Bundle();
                                bundle.putString(Tags.Sku_id, "");
                                bundle.putString(Tags.Product_id, mStringDeeplink);
                                bundle.putBoolean(Tags.isFromOrder, true);
                                bundle.putBoolean(Tags.isForSearchHide, false);
                                fpd.setArguments(bundle);
                                mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                            }
                        }
                    }.sendEmptyMessage(1);
                }


                // Final local copy for the runnable, so the UI step draws this run's list even if
                // another run replaces the static field before the runnable executes.
                final ArrayList<StoreCategoryVO> categoryList = FragmentHomeNewTheme_copy.categoryList;
                mainActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Old sections are removed only when at least one exists; on an empty
                        // container this has the same result as clearing it.
                        if (fragment_home_relative_top.getChildAt(0) != null) {
                            fragment_home_relative_top.removeAllViews();
                            Utility.debugger("jvs view removed...");

                        }

                        // Social data is refreshed on each redraw, before the sections are
                        // rebuilt.
                        mainActivity.setSocialData();
                        // The spinner from a pull to refresh is stopped once the reply is drawn,
                        // with or without sections.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // With a null or empty list the container stays empty after the removal
                        // above, and progressBar keeps its current state.
                        if (categoryList != null && categoryList.size() > 0) {
                            Utility.debugger("jvs Category size..." + categoryList.size());

                            for (int i = 0; i < categoryList.size(); i++) {

                                // Each section is inflated fresh from the item layout. The views
                                // looked up next belong to that section only and are configured by
                                // its view type.
                                LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.fragment_home_new_theme_copy_item, null);


                                final LinearLayout linear_view = (LinearLayout) view.findViewById(R.id.fragment_home_new_theme_linear_top);
                                LinearLayout linear_view1 = (LinearLayout) view.findViewById(R.id.fragment_home_new_theme_linear_view);
                                TextView textView = (TextView) view.findViewById(R.id.fragment_home_new_theme_textview_title);

                                TextView textViewAll = (TextView) view.findViewById(R.id.fragment_home_new_theme_textview_viewall);
                                RelativeLayout viewpager = (RelativeLayout) view.findViewById(R.id.relative_viewpager);
                                RelativeLayout relativeTitle = (RelativeLayout) view.findViewById(R.id.fragment_home_new_theme_relative_title);


                                CenterLockHorizontalScrollview horizontalScrollview = (CenterLockHorizontalScrollview) view.findViewById(R.id.fragment_home_new_theme_horizontalscrollview);
                                LinearLayout.LayoutParams paramsLinearTOP = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


                                // Only the last section gets a bottom margin, so the gaps between
                                // sections come from top margins alone. Example with three
                                // sections: margins (10,10,10,0), (10,10,10,0), then
                                // (10,10,10,10).
                                if ((i + 1) == categoryList.size()) {
                                    paramsLinearTOP.setMargins(10, 10, 10, 10);

                                } else {
                                    paramsLinearTOP.setMargins(10, 10, 10, 0);

                                }
                                linear_view.setLayoutParams(paramsLinearTOP);

                                linear_view.setBackground(getResources().getDrawable(R.drawable.shape_white_detail_new_theme));
                                linear_view.requestLayout();
                                relativeTitle.setPadding(20, 0, 20, 0);
                                // The section's index in the sorted list is stored as its tag.
                                view.setTag(i);
                                // The sort runs before the first get(i), so every section,
                                // including the first, is drawn in the order
                                // StoreCategoryVO.compareTo defines. Later iterations sort an
                                // already sorted list again, which leaves the order unchanged
                                // because the sort is stable.
                                Collections.sort(categoryList, new Comparator<StoreCategoryVO>() {
                                    @Override
                                    public int compare(StoreCategoryVO lhs, StoreCategoryVO rhs) {
                                        return lhs.compareTo(rhs);
                                    }
                                });
                                Utility.debugger("jvs Category size>>>..." + categoryList.size());

                                // A section with products gets its title and view-all link. A
                                // non-null but empty list hides the section and clears its
                                // background. A null list skips both and leaves the section to its
                                // view type branch.
                                if (categoryList.size() > 0) {
                                    if (categoryList.get(i).getProductList() != null) {
                                        if (categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getCategory_id() != null) {
                                                mStringCategoryId = categoryList.get(i).getCategory_id();
                                            }


                                            // An empty title makes the text INVISIBLE, so the
                                            // header row keeps its height.
                                            if (categoryList.get(i).getTitle().equalsIgnoreCase("")) {
                                                textView.setVisibility(View.INVISIBLE);
                                            } else {
                                                textView.setVisibility(View.VISIBLE);

                                                textView.setText(categoryList.get(i).getTitle());

                                            }
                                            if (textViewAll != null) {

                                                // The tag carries this section's category id to the
                                                // click listener below.
                                                textViewAll.setTag(mStringCategoryId);
                                                if (categoryList.get(i).getProductList() != null) {
                                                    if (categoryList.get(i).getProductList().size() > 0) {
                                                        // Category "0" gets no view-all link.
                                                        if (!categoryList.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                                            textViewAll.setVisibility(View.VISIBLE);

                                                            textViewAll.setOnClickListener(new View.OnClickListener() {


                                                                @Override
                                                                public void onClick(View v) {

                                                                    // getApplicationContext and getString here are the
                                                                    // DownloadService's own Context methods, because the
                                                                    // listener is created inside the service. Without
                                                                    // internet, a snackbar shows and no listing opens.
                                                                    if (!mCommonHelper.check_Internet(getApplicationContext())) {
                                                                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                                                                    } else {

                                                                        FragmentProductListing fpl = new FragmentProductListing();
                                                                        Bundle bundle = new Bundle();
                                                                        bundle.putString(Tags.PRODUCT_KEY, "");
                                                                        Utility.debugger("jvs category id in copy file..." + (String) v.getTag());

                                                                        bundle.putString(Tags.CATEGORY_KEY, (String) v.getTag());
                                                                        bundle.putBoolean("FROM_SEARCH", false);
                                                                        bundle.putBoolean(Tags.isForSearchHide, false);
                                                                        fpl.setArguments(bundle);

                                                                        mainActivity.addFragment(fpl, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                                                                    }
                                                                }
                                                            });


                                                        } else {
                                                            textViewAll.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }

                                            }
                                        } else {

                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }

                                    }
                                    // A section with category "0" and no title loses both header
                                    // texts as GONE, so no header space remains.
                                    if (categoryList.get(i).getCategory_id().equalsIgnoreCase("0") && categoryList.get(i).getTitle().equalsIgnoreCase("")) {
                                        textViewAll.setVisibility(View.GONE);
                                        textView.setVisibility(View.GONE);
                                    }
                                    // Full-width, centred parameters shared by several view types
                                    // below.
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                                    layoutParams.gravity = Gravity.CENTER;


                                    // single_product shows its products in the horizontal scroll
                                    // through an adapter and hides the pager; with no products the
                                    // section is hidden.
                                    if (categoryList.get(i).getView_type().equalsIgnoreCase("single_product")) {

                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        linear_view1.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_single_product, categoryList.get(i).getProductList(), false, "singleproduct");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);
                                            view.setVisibility(View.VISIBLE);
                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("multiple_banner")) {

                                        // multiple_banner builds a grid by hand. The container
                                        // gets a fixed height from multibaner_main_height and
                                        // weightSum 1, and each row takes weight 0.5. A section
                                        // with only the first row still gives that row half the
                                        // height.
                                        layoutParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                        viewpager.setVisibility(View.GONE);

                                        linear_view1.setLayoutParams(layoutParams);
                                        viewpager.setVisibility(View.GONE);
                                        linear_view1.getLayoutParams().height = getResources().getInteger(R.integer.multibaner_main_height);
                                        linear_view1.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                                        linear_view1.setOrientation(LinearLayout.VERTICAL);

                                        linear_view1.setGravity(Gravity.CENTER_HORIZONTAL);
                                        linear_view1.setWeightSum(1);


                                        LinearLayout.LayoutParams linaerTop1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                        /*first row*/
                                        LinearLayout top_linear1 = new LinearLayout(mainActivity);
                                        top_linear1.setLayoutParams(new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f));
                                        top_linear1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                        top_linear1.setWeightSum(1);
                                        top_linear1.setOrientation(LinearLayout.HORIZONTAL);


                                        /*second row*/
                                        LinearLayout top_linear2 = new LinearLayout(mainActivity);
                                        top_linear2.setLayoutParams(new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f));
                                        top_linear2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                        top_linear2.setWeightSum(1);
                                        top_linear2.setOrientation(LinearLayout.HORIZONTAL);


                                        // Example: with three products, row one gets indices 0 and
                                        // 1 and row two gets index 2; with one product, row one
                                        // gets only index 0.
                                        if (categoryList.get(i).getProductList().size() >= 2) {
                                            bannerCount = 2;
                                        } else {
                                            bannerCount = 1;
                                        }
                                        for (int i2 = 0; i2 < bannerCount; i2++) {

                                            LinearLayout linearInner = new LinearLayout(mainActivity);
                                            // Each cell takes weight 0.5 of a row whose weightSum
                                            // is 1. Two banners share the width equally, and a
                                            // single banner fills half of it, centred.
                                            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                            innerParams.gravity = Gravity.CENTER;

                                            //Adding margin at the 1st row 1st banner space
                                            if (i2 == 0) {
                                                // The padding_5 margins on the inner sides of the
                                                // pair leave a gap between the two banners.
                                                innerParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);

                                            }
                                            //Adding margin at the 1st row 2nd banner space
                                            else if (i2 == 1) {
                                                innerParams.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                            }
                                            linearInner.setLayoutParams(innerParams);
                                            linearInner.setGravity(Gravity.CENTER);


                                            ImageView imageView = new ImageView(mainActivity);
                                            // The id is the product index that onClick uses to
                                            // find the product; the tag is the section.
                                            imageView.setId(i2);
                                            imageView.setAdjustViewBounds(true);
                                            imageView.setBackgroundColor(Color.WHITE);
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                                            imageView.setTag(categoryList.get(i));
                                            try {
                                                // Picasso loads the image asynchronously with a
                                                // placeholder. A failure while setting up the load
                                                // is caught, so the remaining banners are still
                                                // built.
                                                Picasso.with(mainActivity)
                                                        .load(categoryList.get(i).getProductList().get(i2).getImgUrl())
                                                        .placeholder(R.drawable.bg_placeholder)
                                                        .into(imageView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }

                                            if (i2 == 0) {
                                                imageView.setLayoutParams(linaerTop1);
                                            } else if (i2 == 1) {
                                                imageView.setLayoutParams(linaerTop1);
                                            }


                                            imageView.setOnClickListener(instance);

                                            linearInner.addView(imageView);
                                            top_linear1.addView(linearInner);
                                        }

                                        // The second row takes every product from index 2 to the
                                        // end. Only indices 2 and 3 get margins and image params.
                                        // Example with five products: row two holds indices 2, 3
                                        // and 4, each cell weighted 0.5.
                                        for (int i3 = 2; i3 < categoryList.get(i).getProductList().size(); i3++) {

                                            LinearLayout linearInner = new LinearLayout(mainActivity);

                                            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                            innerParams.gravity = Gravity.CENTER;

                                            //Adding margin at 2nd row first banner space
                                            if (i3 == 2) {
                                                innerParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                            }
                                            //Adding margin at 2nd row 2nd banner space
                                            else if (i3 == 3) {
                                                innerParams.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                            }
                                            linearInner.setGravity(Gravity.CENTER);
                                            linearInner.setLayoutParams(innerParams);


                                            ImageView imageView = new ImageView(mainActivity);
                                            imageView.setId(i3);
                                            imageView.setBackgroundColor(Color.WHITE);

                                            imageView.setTag(categoryList.get(i));
                                            try {
                                                Picasso.with(mainActivity)
                                                        .load(categoryList.get(i).getProductList().get(i3).getImgUrl())
                                                        .placeholder(R.drawable.bg_placeholder)
                                                        .into(imageView);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                } else {
                                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }


                                            if (i3 == 2) {
                                                imageView.setLayoutParams(linaerTop1);
                                            } else if (i3 == 3) {
                                                imageView.setLayoutParams(linaerTop1);
                                            }


                                            imageView.setOnClickListener(instance);

                                            linearInner.addView(imageView);
                                            top_linear2.addView(linearInner);
                                        }
                                        // With two or fewer products only the first row is added
                                        // and the second row is hidden.
                                        if (categoryList.get(i).getProductList().size() <= 2) {
                                            linear_view1.addView(top_linear1);
                                            top_linear2.setVisibility(View.GONE);
                                        } else {
                                            linear_view1.addView(top_linear1);
                                            linear_view1.addView(top_linear2);

                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("multiple_product")) {
                                        // multiple_product builds up to four boxes by hand:
                                        // products 0 to 3 go into top_linear1, top_linear6,
                                        // top_linear7 and top_linear11. Each box holds an image, a
                                        // name, a price, and a row with the struck original price
                                        // and the discount. Products after index 3 are not drawn.
                                        linear_view1.setOrientation(LinearLayout.VERTICAL);

                                        viewpager.setVisibility(View.GONE);


                                        linear_view1.setLayoutParams(layoutParams);
                                        linear_view1.setPadding(5, 0, 0, 0);

                                        // Rows holding the original price and the discount of each product
                                        LinearLayout top_linear2 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        top_linear2.setBackgroundColor(Color.WHITE);
                                        linearParams2.setMargins(3, 0, 0, 3);
                                        top_linear2.setLayoutParams(linearParams2);


                                        LinearLayout top_linear3 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        top_linear3.setOrientation(LinearLayout.HORIZONTAL);
                                        linearParams3.setMargins(3, 0, 0, 3);
                                        top_linear3.setBackgroundColor(Color.WHITE);
                                        top_linear3.setLayoutParams(linearParams3);

                                        LinearLayout top_linear4 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        top_linear4.setOrientation(LinearLayout.HORIZONTAL);
                                        linearParams4.setMargins(3, 0, 0, 3);
                                        top_linear4.setBackgroundColor(Color.WHITE);
                                        top_linear4.setLayoutParams(linearParams4);

                                        LinearLayout top_linear5 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams5 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        linearParams5.setMargins(3, 0, 0, 3);
                                        top_linear5.setOrientation(LinearLayout.HORIZONTAL);
                                        top_linear5.setBackgroundColor(Color.WHITE);
                                        top_linear5.setLayoutParams(linearParams5);

                                        // Boxes holding one product each
                                        LinearLayout.LayoutParams lparams = (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                                        LinearLayout top_linear1 = new LinearLayout(mainActivity);

                                        top_linear1.setPadding(7, 7, 7, 7);
                                        top_linear1.setOrientation(LinearLayout.VERTICAL);
                                        top_linear1.setLayoutParams(lparams);
                                        top_linear1.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                        LinearLayout.LayoutParams lparamsTop3 = (new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        // Boxes in the right column take these params, whose
                                        // 10-pixel left margin separates them from the left
                                        // column.
                                        lparamsTop3.setMargins(10, 0, 0, 0);
                                        LinearLayout top_linear6 = new LinearLayout(mainActivity);
                                        top_linear6.setPadding(7, 7, 7, 7);
                                        top_linear6.setOrientation(LinearLayout.VERTICAL);
                                        top_linear6.setLayoutParams(lparamsTop3);
                                        top_linear6.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                        LinearLayout top_linear7 = new LinearLayout(mainActivity);
                                        top_linear7.setPadding(7, 7, 7, 7);
                                        top_linear7.setOrientation(LinearLayout.VERTICAL);
                                        top_linear7.setLayoutParams(lparams);
                                        top_linear7.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                        LinearLayout top_linear11 = new LinearLayout(mainActivity);
                                        top_linear11.setPadding(7, 7, 7, 7);
                                        top_linear11.setOrientation(LinearLayout.VERTICAL);
                                        top_linear11.setLayoutParams(lparamsTop3);
                                        top_linear11.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                        // Rows of product boxes and the image sizes
                                        LinearLayout top_linear = new LinearLayout(mainActivity);
                                        // Every image uses the same width_image_test by
                                        // height_image_test size; only the margins differ between
                                        // the four positions.
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        top_linear.setPadding(10, 10, 10, 5);
                                        linearParams.setMargins(3, 3, 3, 3);


                                        LinearLayout top_linear8 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams8 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));

                                        top_linear8.setPadding(10, 10, 10, 5);
                                        top_linear8.setGravity(Gravity.CENTER);

                                        linearParams8.setMargins(3, 3, 3, 3);


                                        LinearLayout top_linear9 = new LinearLayout(mainActivity);

                                        LinearLayout.LayoutParams linearParams9 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));

                                        top_linear9.setPadding(10, 0, 10, 10);
                                        linearParams9.setMargins(3, 3, 0, 0);


                                        LinearLayout top_linear10 = new LinearLayout(mainActivity);
                                        LinearLayout.LayoutParams linearParams10 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                        top_linear10.setPadding(10, 0, 10, 10);
                                        linearParams10.setMargins(3, 3, 3, 3);

                                        ImageView imageView = new ImageView(mainActivity);
                                        // Id 0 makes a tap on any of these views open product 0 of
                                        // this section.
                                        imageView.setId(0);

                                        imageView.setTag(categoryList.get(i));
                                        // The first box is built only when product 0 exists; a
                                        // missing image URL leaves the box without a load but
                                        // still builds its texts.
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getProductList().get(0) != null) {
                                                if (categoryList.get(i).getProductList().get(0).getImgUrl() != null) {
                                                    try {
                                                        Picasso.with(mainActivity)
                                                                .load(categoryList.get(i).getProductList().get(0).getImgUrl())
                                                                .placeholder(R.drawable.bg_placeholder)
                                                                .into(imageView);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                    if (mStringSize.equalsIgnoreCase("1")) {
                                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                    } else {
                                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    }
                                                }

                                                imageView.setLayoutParams(linearParams);
                                                imageView.setBackgroundColor(Color.WHITE);
                                                imageView.setOnClickListener(instance);
                                                top_linear1.addView(imageView);
                                                //Name of first product
                                                TextView text_valueHome = new TextView(mainActivity);
                                                text_valueHome.setId(0);
                                                text_valueHome.setTag(categoryList.get(i));
                                                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                textParam.setMargins(3, 0, 0, 0);
                                                text_valueHome.setLayoutParams(textParam);
                                                text_valueHome.setPadding(5, 0, 5, 0);
                                                text_valueHome.setTextColor(Color.BLACK);
                                                text_valueHome.setGravity(Gravity.LEFT);
                                                text_valueHome.setSingleLine(true);
                                                text_valueHome.setEllipsize(TextUtils.TruncateAt.END);
                                                text_valueHome.setBackgroundColor(Color.WHITE);
                                                text_valueHome.setTextSize(getResources().getDimension(R.dimen.banner_product_size));


                                                if (categoryList.get(i).getProductList().get(0).getName() != null) {

                                                    text_valueHome.setText(categoryList.get(i).getProductList().get(0).getName());

                                                }


                                                // Names are hidden when the name setting is "1".
                                                if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                    if (mStringScaleSize.equalsIgnoreCase("1")) {

                                                        text_valueHome.setVisibility(View.GONE);
                                                    } else {
                                                        text_valueHome.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                text_valueHome.setOnClickListener(instance);
                                                top_linear1.addView(text_valueHome);
                                                //Price of first product
                                                TextView text_valueHome4 = new TextView(mainActivity);
                                                text_valueHome4.setId(0);
                                                text_valueHome4.setTag(categoryList.get(i));
                                                LinearLayout.LayoutParams textParam4 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                textParam4.setMargins(10, 0, 0, 0);
                                                text_valueHome4.setLayoutParams(textParam4);
                                                text_valueHome4.setGravity(Gravity.LEFT);
                                                text_valueHome4.setTextColor(Color.BLACK);
                                                text_valueHome4.setSingleLine(true);
                                                text_valueHome4.setEllipsize(TextUtils.TruncateAt.END);

                                                text_valueHome4.setBackgroundColor(Color.WHITE);
                                                text_valueHome4.setTextSize(getResources().getDimension(R.dimen.banner_product_size));

                                                text_valueHome4.setOnClickListener(instance);
                                                top_linear1.addView(text_valueHome4);

                                                //Original price of first product
                                                TextView text_valueHome5 = new TextView(mainActivity);
                                                text_valueHome5.setId(0);
                                                text_valueHome5.setTag(categoryList.get(i));
                                                text_valueHome5.setGravity(Gravity.LEFT);
                                                text_valueHome5.setTextColor(Color.BLACK);
                                                text_valueHome5.setSingleLine(true);
                                                text_valueHome5.setEllipsize(TextUtils.TruncateAt.END);
                                                text_valueHome5.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams textParam5 = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                textParam5.setMargins(10, 5, 20, 5);
                                                text_valueHome5.setLayoutParams(textParam5);
                                                // STRIKE_THRU_TEXT_FLAG is OR-ed into the existing
                                                // paint flags, so the original price is drawn struck
                                                // through.
                                                text_valueHome5.setPaintFlags(text_valueHome5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                                text_valueHome5.setOnClickListener(instance);
                                                //Discount of first product
                                                TextView text_Discount1 = new TextView(mainActivity);
                                                text_Discount1.setId(0);
                                                text_Discount1.setTag(categoryList.get(i));
                                                text_Discount1.setGravity(Gravity.LEFT);
                                                text_Discount1.setSingleLine(true);
                                                text_Discount1.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams text_Discount1Param = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                                text_Discount1Param.setMargins(0, 5, 5, 5);
                                                text_Discount1.setLayoutParams(text_Discount1Param);
                                                text_Discount1.setEllipsize(TextUtils.TruncateAt.END);
                                                text_Discount1.setTextColor(Color.RED);
                                                text_Discount1.setOnClickListener(instance);

                                                // A special price that is non-null, not empty and
                                                // not "0" becomes the main price. The regular price
                                                // then goes to the struck text and the discount is
                                                // shown. Otherwise only the regular price is shown
                                                // and the struck and discount texts are never added
                                                // to the row.
                                                if (categoryList.get(i).getProductList().get(0).getSpecialprice() != null && !categoryList.get(i).getProductList().get(0).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(0).getSpecialprice().equalsIgnoreCase("0")) {
                                                    text_valueHome4.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(categoryList.get(i).getProductList().get(0).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                                    text_valueHome5.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));

                                                    // Example: a discount of 12.5 shows as "12.5%" and
                                                    // "OFF" on two lines, and 10.0 shows as "10%"; the
                                                    // other boxes format the discount with the checkout
                                                    // helper and one line.
                                                    DecimalFormat numberFormat3 = new DecimalFormat("##.##");
                                                    text_Discount1.setText(numberFormat3.format(Double.parseDouble(categoryList.get(i).getProductList().get(0).getDiscount())) + "%\nOFF");
                                                    top_linear2.addView(text_valueHome5);
                                                    top_linear2.addView(text_Discount1);
                                                } else {
                                                    text_valueHome4.setGravity(Gravity.LEFT);
                                                    text_valueHome4.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));
                                                }
                                                top_linear1.addView(top_linear2);
                                                top_linear1.setOnClickListener(instance);

                                                //Setting view visible or gone according to its setting.
                                                if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                    text_valueHome4.setVisibility(View.VISIBLE);
                                                    text_valueHome5.setVisibility(View.VISIBLE);
                                                    text_Discount1.setVisibility(View.VISIBLE);
                                                } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                    if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                        text_valueHome4.setVisibility(View.VISIBLE);
                                                        text_valueHome5.setVisibility(View.VISIBLE);
                                                        text_Discount1.setVisibility(View.VISIBLE);
                                                    } else {
                                                        text_valueHome4.setVisibility(View.GONE);
                                                        text_valueHome5.setVisibility(View.GONE);
                                                        text_Discount1.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    text_valueHome4.setVisibility(View.GONE);
                                                    text_valueHome5.setVisibility(View.GONE);
                                                    text_Discount1.setVisibility(View.GONE);

                                                }

                                            }

                                            // The second box is built only when the section has at
                                            // least two products.
                                            if (categoryList.get(i).getProductList().size() > 1) {
                                                ImageView imageView1 = new ImageView(mainActivity);
                                                imageView1.setId(1);
                                                imageView1.setTag(categoryList.get(i));

                                                if (categoryList.get(i).getProductList().get(1) != null) {
                                                    if (categoryList.get(i).getProductList().get(1).getImgUrl() != null) {
                                                        try {
                                                            Picasso.with(mainActivity)
                                                                    .load(categoryList.get(i).getProductList().get(1).getImgUrl())
                                                                    .placeholder(R.drawable.bg_placeholder)
                                                                    .into(imageView1);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                        if (mStringSize.equalsIgnoreCase("1")) {
                                                            imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        } else {
                                                            imageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        }
                                                    }

                                                    imageView1.setLayoutParams(linearParams8);
                                                    imageView1.setBackgroundColor(Color.WHITE);
                                                    imageView1.setOnClickListener(instance);
                                                    top_linear6.addView(imageView1);
                                                    //Name of second product
                                                    TextView text_valueHome1 = new TextView(mainActivity);
                                                    text_valueHome1.setId(1);
                                                    text_valueHome1.setTag(categoryList.get(i));
                                                    LinearLayout.LayoutParams textParam1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    textParam1.setMargins(3, 0, 0, 0);
                                                    text_valueHome1.setLayoutParams(textParam1);
                                                    text_valueHome1.setGravity(Gravity.LEFT);
                                                    text_valueHome1.setPadding(5, 0, 5, 0);
                                                    text_valueHome1.setSingleLine(true);
                                                    text_valueHome1.setEllipsize(TextUtils.TruncateAt.END);
                                                    text_valueHome1.setTextColor(Color.BLACK);

                                                    text_valueHome1.setBackgroundColor(Color.WHITE);
                                                    text_valueHome1.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    if (categoryList.get(i).getProductList().get(1).getName() != null) {
                                                        text_valueHome1.setText(categoryList.get(i).getProductList().get(1).getName());
                                                    }

                                                    if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                        if (mStringScaleSize.equalsIgnoreCase("1")) {

                                                            text_valueHome1.setVisibility(View.GONE);
                                                        } else {
                                                            text_valueHome1.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    text_valueHome1.setOnClickListener(instance);
                                                    top_linear6.addView(text_valueHome1);
                                                    // Price of Second Product
                                                    TextView text_Price2 = new TextView(mainActivity);
                                                    text_Price2.setId(1);
                                                    text_Price2.setTag(categoryList.get(i));
                                                    LinearLayout.LayoutParams text_Price2Param = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    text_Price2Param.setMargins(10, 0, 0, 0);
                                                    text_Price2.setLayoutParams(text_Price2Param);
                                                    text_Price2.setGravity(Gravity.LEFT);
                                                    text_Price2.setSingleLine(true);
                                                    text_Price2.setEllipsize(TextUtils.TruncateAt.END);
                                                    text_Price2.setTextColor(Color.BLACK);

                                                    text_Price2.setBackgroundColor(Color.WHITE);
                                                    text_Price2.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    text_Price2.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                                    text_Price2.setOnClickListener(instance);

                                                    top_linear6.addView(text_Price2);
                                                    // Original Price of Second Product
                                                    TextView text_Price3 = new TextView(mainActivity);
                                                    text_Price3.setId(1);
                                                    text_Price3.setTag(categoryList.get(i));
                                                    text_Price3.setGravity(Gravity.LEFT);
                                                    text_Price3.setSingleLine(true);
                                                    text_Price3.setTextColor(Color.BLACK);
                                                    text_Price3.setEllipsize(TextUtils.TruncateAt.END);
                                                    LinearLayout.LayoutParams text_Price3Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    text_Price3Param.setMargins(10, 5, 20, 5);
                                                    text_Price3.setLayoutParams(text_Price3Param);
                                                    text_Price3.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    text_Price3.setPaintFlags(text_Price3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    text_Price3.setOnClickListener(instance);
                                                    //Discount of Second Product
                                                    TextView text_Discount2 = new TextView(mainActivity);
                                                    text_Discount2.setId(1);
                                                    text_Discount2.setTag(categoryList.get(i));
                                                    text_Discount2.setGravity(Gravity.LEFT);
                                                    text_Discount2.setSingleLine(true);
                                                    text_Discount2.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    LinearLayout.LayoutParams text_Discount2Param = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    text_Discount2Param.setMargins(0, 5, 5, 5);
                                                    text_Discount2.setLayoutParams(text_Discount2Param);
                                                    text_Discount2.setEllipsize(TextUtils.TruncateAt.END);
                                                    text_Discount2.setTextColor(Color.RED);
                                                    text_Discount2.setOnClickListener(instance);

                                                    if (categoryList.get(i).getProductList().get(1).getSpecialprice() != null && !categoryList.get(i).getProductList().get(1).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(1).getSpecialprice().equalsIgnoreCase("0")) {
                                                        text_Price2.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(categoryList.get(i).getProductList().get(1).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                                        // The discount passes through the helper without a
                                                        // currency sign and ends in "% OFF" on one line.
                                                        text_Discount2.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(categoryList.get(i).getProductList().get(1).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");
                                                        text_Price3.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                                        top_linear3.addView(text_Price3);
                                                        top_linear3.addView(text_Discount2);
                                                    } else {
                                                        text_Price2.setGravity(Gravity.LEFT);
                                                        text_Price2.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                                    }
                                                    top_linear6.addView(top_linear3);
                                                    top_linear6.setOnClickListener(instance);

                                                    if (mStringWishlistPrice.equalsIgnoreCase("1")) {

                                                        text_Price2.setVisibility(View.VISIBLE);
                                                        text_Price3.setVisibility(View.VISIBLE);
                                                        text_Discount2.setVisibility(View.VISIBLE);

                                                    } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                        if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                            text_Price2.setVisibility(View.VISIBLE);
                                                            text_Price3.setVisibility(View.VISIBLE);
                                                            text_Discount2.setVisibility(View.VISIBLE);

                                                        } else {

                                                            text_Price2.setVisibility(View.GONE);
                                                            text_Price3.setVisibility(View.GONE);
                                                            text_Discount2.setVisibility(View.GONE);
                                                        }


                                                    } else {
                                                        text_Price2.setVisibility(View.GONE);
                                                        text_Price3.setVisibility(View.GONE);
                                                        text_Discount2.setVisibility(View.GONE);

                                                    }

                                                }

                                                Utility.debugger("jvs product size..." + categoryList.get(i).getProductList().size());
                                                // The third box needs at least three products.
                                                if (categoryList.get(i).getProductList().size() > 2) {
                                                    ImageView imageView2 = new ImageView(mainActivity);
                                                    imageView2.setId(2);
                                                    imageView2.setTag(categoryList.get(i));
                                                    if (categoryList.get(i).getProductList().get(2) != null) {

                                                        if (categoryList.get(i).getProductList().get(2).getImgUrl() != null) {
                                                            try {
                                                                Picasso.with(mainActivity)
                                                                        .load(categoryList.get(i).getProductList().get(2).getImgUrl())
                                                                        .placeholder(R.drawable.bg_placeholder)
                                                                        .into(imageView2);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }

                                                        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                            if (mStringSize.equalsIgnoreCase("1")) {
                                                                imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                            } else {
                                                                imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                            }
                                                        }

                                                        imageView2.setLayoutParams(linearParams9);
                                                        imageView2.setBackgroundColor(Color.WHITE);
                                                        imageView2.setOnClickListener(instance);
                                                        top_linear7.addView(imageView2);
                                                        //Name of third Product
                                                        TextView text_valueHome2 = new TextView(mainActivity);
                                                        text_valueHome2.setId(2);
                                                        text_valueHome2.setTag(categoryList.get(i));
                                                        LinearLayout.LayoutParams textParam2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                        textParam2.setMargins(3, 0, 0, 0);
                                                        text_valueHome2.setLayoutParams(textParam2);
                                                        text_valueHome2.setPadding(5, 0, 5, 0);
                                                        text_valueHome2.setGravity(Gravity.LEFT);
                                                        text_valueHome2.setSingleLine(true);
                                                        text_valueHome2.setTextColor(Color.BLACK);
                                                        text_valueHome2.setEllipsize(TextUtils.TruncateAt.END);
                                                        text_valueHome2.setBackgroundColor(Color.WHITE);
                                                        text_valueHome2.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                        if (categoryList.get(i).getProductList().get(2).getName() != null) {

                                                            text_valueHome2.setText(categoryList.get(i).getProductList().get(2).getName());
                                                        }

                                                        if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                            if (mStringScaleSize.equalsIgnoreCase("1")) {

                                                                text_valueHome2.setVisibility(View.GONE);
                                                            } else {
                                                                text_valueHome2.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                        text_valueHome2.setOnClickListener(instance);

                                                        top_linear7.addView(text_valueHome2);
                                                        //Price of Third Product
                                                        TextView text_Price5 = new TextView(mainActivity);
                                                        text_Price5.setId(2);
                                                        text_Price5.setTag(categoryList.get(i));
                                                        LinearLayout.LayoutParams text_Price5Param = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                        text_Price5Param.setMargins(10, 0, 0, 0);
                                                        text_Price5.setLayoutParams(text_Price5Param);
                                                        text_Price5.setGravity(Gravity.LEFT);
                                                        text_Price5.setSingleLine(true);
                                                        text_Price5.setEllipsize(TextUtils.TruncateAt.END);
                                                        text_Price5.setTextColor(Color.BLACK);
                                                        text_Price5.setBackgroundColor(Color.WHITE);
                                                        text_Price5.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                        text_Price5.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));
                                                        text_Price5.setOnClickListener(instance);
                                                        top_linear7.addView(text_Price5);
                                                        //Original Price of Third Product
                                                        TextView text_Price6 = new TextView(mainActivity);
                                                        text_Price6.setId(2);
                                                        text_Price6.setTag(categoryList.get(i));
                                                        text_Price6.setGravity(Gravity.LEFT);
                                                        text_Price6.setSingleLine(true);
                                                        text_Price6.setEllipsize(TextUtils.TruncateAt.END);
                                                        text_Price6.setTextColor(Color.BLACK);
                                                        text_Price6.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                        LinearLayout.LayoutParams text_Price6Param = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        text_Price6Param.setMargins(10, 5, 20, 5);
                                                        text_Price6.setLayoutParams(text_Price6Param);
                                                        text_Price6.setPaintFlags(text_Price6.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                                        text_Price6.setOnClickListener(instance);
                                                        //Discount of 3rd Product
                                                        TextView text_Discount3 = new TextView(mainActivity);
                                                        text_Discount3.setId(2);
                                                        text_Discount3.setTag(categoryList.get(i));
                                                        text_Discount3.setGravity(Gravity.LEFT);
                                                        text_Discount3.setSingleLine(true);
                                                        text_Discount3.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                        LinearLayout.LayoutParams text_Discount3Param = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                                        text_Discount3Param.setMargins(0, 5, 5, 5);
                                                        text_Discount3.setLayoutParams(text_Discount3Param);
                                                        text_Discount3.setEllipsize(TextUtils.TruncateAt.END);
                                                        text_Discount3.setTextColor(Color.RED);
                                                        text_Discount3.setOnClickListener(instance);
                                                        if (categoryList.get(i).getProductList().get(2).getSpecialprice() != null && !categoryList.get(i).getProductList().get(2).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(2).getSpecialprice().equalsIgnoreCase("0")) {
                                                            text_Price5.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(categoryList.get(i).getProductList().get(2).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                                            text_Price6.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));
                                                            text_Discount3.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(categoryList.get(i).getProductList().get(2).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");
                                                            top_linear4.addView(text_Price6);
                                                            top_linear4.addView(text_Discount3);
                                                        } else {

                                                            text_Price5.setGravity(Gravity.LEFT);
                                                            text_Price5.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));
                                                        }
                                                        top_linear7.addView(top_linear4);
                                                        top_linear7.setOnClickListener(instance);

                                                        if (mStringWishlistPrice.equalsIgnoreCase("1")) {

                                                            text_Price5.setVisibility(View.VISIBLE);
                                                            text_Price6.setVisibility(View.VISIBLE);
                                                            text_Discount3.setVisibility(View.VISIBLE);

                                                        } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                                text_Price5.setVisibility(View.VISIBLE);
                                                                text_Price6.setVisibility(View.VISIBLE);
                                                                text_Discount3.setVisibility(View.VISIBLE);
                                                            } else {

                                                                text_Price5.setVisibility(View.GONE);
                                                                text_Price6.setVisibility(View.GONE);
                                                                text_Discount3.setVisibility(View.GONE);
                                                            }


                                                        } else {

                                                            text_Price5.setVisibility(View.GONE);
                                                            text_Price6.setVisibility(View.GONE);
                                                            text_Discount3.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    // With exactly three products get(3) throws
                                                    // IndexOutOfBoundsException, which the catch below
                                                    // absorbs, so top_linear11 stays empty. The assembly
                                                    // step then hides it.
                                                    try {
                                                        ImageView imageView3 = new ImageView(mainActivity);
                                                        imageView3.setId(3);
                                                        imageView3.setTag(categoryList.get(i));

                                                        Utility.debugger("jvs cat size  0000>>>>>>>" + categoryList.size());
                                                        if (categoryList.get(i).getProductList().get(3) != null) {
                                                            if (categoryList.get(i).getProductList().get(3).getImgUrl() != null) {
                                                                try {
                                                                    Picasso.with(mainActivity)
                                                                            .load(categoryList.get(i).getProductList().get(3).getImgUrl())
                                                                            .placeholder(R.drawable.bg_placeholder)
                                                                            .into(imageView3);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                                    imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                                } else {
                                                                    imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                                }
                                                            }
                                                            imageView3.setLayoutParams(linearParams10);
                                                            imageView3.setBackgroundColor(Color.WHITE);
                                                            imageView3.setOnClickListener(instance);
                                                            top_linear11.addView(imageView3);
                                                            //Name of fourth Product
                                                            TextView text_valueHome3 = new TextView(mainActivity);
                                                            text_valueHome3.setId(3);
                                                            text_valueHome3.setTag(categoryList.get(i));
                                                            LinearLayout.LayoutParams textParam3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                            textParam3.setMargins(3, 0, 0, 0);
                                                            text_valueHome3.setPadding(5, 0, 5, 0);
                                                            text_valueHome3.setLayoutParams(textParam3);
                                                            text_valueHome3.setGravity(Gravity.LEFT);
                                                            text_valueHome3.setSingleLine(true);
                                                            text_valueHome3.setEllipsize(TextUtils.TruncateAt.END);
                                                            text_valueHome3.setBackgroundColor(Color.WHITE);
                                                            text_valueHome3.setTextColor(Color.BLACK);
                                                            text_valueHome3.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                            if (categoryList.get(i).getProductList().get(3).getName() != null) {

                                                                text_valueHome3.setText(categoryList.get(i).getProductList().get(3).getName());
                                                            }

                                                            if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                                if (mStringScaleSize.equalsIgnoreCase("1")) {

                                                                    text_valueHome3.setVisibility(View.GONE);
                                                                } else {
                                                                    text_valueHome3.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                            text_valueHome3.setOnClickListener(instance);

                                                            top_linear11.addView(text_valueHome3);
                                                            //Price of Fourth Product
                                                            TextView text_Price7 = new TextView(mainActivity);
                                                            text_Price7.setId(3);
                                                            text_Price7.setTag(categoryList.get(i));
                                                            LinearLayout.LayoutParams text_Price7Param = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                            text_Price7Param.setMargins(10, 0, 0, 0);
                                                            text_Price7.setLayoutParams(text_Price7Param);
                                                            text_Price7.setGravity(Gravity.LEFT);
                                                            text_Price7.setSingleLine(true);
                                                            text_Price7.setEllipsize(TextUtils.TruncateAt.END);
                                                            text_Price7.setBackgroundColor(Color.WHITE);
                                                            text_Price7.setTextColor(Color.BLACK);
                                                            text_Price7.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                            text_Price7.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));
                                                            text_Price7.setOnClickListener(instance);
                                                            top_linear11.addView(text_Price7);
                                                            //Original Price of fourth Product
                                                            TextView text_Price8 = new TextView(mainActivity);
                                                            text_Price8.setId(3);
                                                            text_Price8.setTag(categoryList.get(i));
                                                            text_Price8.setGravity(Gravity.LEFT);
                                                            text_Price8.setSingleLine(true);
                                                            text_Price8.setEllipsize(TextUtils.TruncateAt.END);
                                                            text_Price8.setTextColor(Color.BLACK);
                                                            text_Price8.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                            LinearLayout.LayoutParams text_Price8Param = new LinearLayout.LayoutParams(
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                                            text_Price8Param.setMargins(10, 5, 20, 5);
                                                            text_Price8.setLayoutParams(text_Price8Param);
                                                            text_Price8.setPaintFlags(text_Price8.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                                            text_Price8.setOnClickListener(instance);
                                                            //Discount of 4th Product
                                                            TextView text_Discount4 = new TextView(mainActivity);
                                                            text_Discount4.setId(3);
                                                            text_Discount4.setTag(categoryList.get(i));
                                                            text_Discount4.setGravity(Gravity.LEFT);
                                                            text_Discount4.setSingleLine(true);
                                                            LinearLayout.LayoutParams text_Discount4Param = new LinearLayout.LayoutParams(
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                                            text_Discount4Param.setMargins(0, 5, 5, 5);
                                                            text_Discount4.setLayoutParams(text_Discount4Param);
                                                            text_Discount4.setEllipsize(TextUtils.TruncateAt.END);
                                                            text_Discount4.setTextColor(Color.RED);
                                                            text_Discount4.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                            text_Discount4.setOnClickListener(instance);
                                                            // The fourth box follows the same special price rule
                                                            // as the first three.
                                                            if (categoryList.get(i).getProductList().get(3).getSpecialprice() != null && !categoryList.get(i).getProductList().get(3).getSpecialprice().equalsIgnoreCase("") && !categoryList.get(i).getProductList().get(3).getSpecialprice().equalsIgnoreCase("0")) {
                                                                text_Price8.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));
                                                                text_Price7.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(categoryList.get(i).getProductList().get(3).getSpecialprice()), currencyRate, "##,###,##0.##"));
                                                                text_Discount4.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(categoryList.get(i).getProductList().get(3).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");
                                                                top_linear5.addView(text_Price8);
                                                                top_linear5.addView(text_Discount4);
                                                            } else {
                                                                text_Price7.setGravity(Gravity.LEFT);
                                                                text_Price7.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));
                                                            }

                                                            top_linear11.addView(top_linear5);
                                                            top_linear11.setOnClickListener(instance);


                                                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {

                                                                text_Price7.setVisibility(View.VISIBLE);
                                                                text_Price8.setVisibility(View.VISIBLE);
                                                                text_Discount4.setVisibility(View.VISIBLE);

                                                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                                    text_Price7.setVisibility(View.VISIBLE);
                                                                    text_Price8.setVisibility(View.VISIBLE);
                                                                    text_Discount4.setVisibility(View.VISIBLE);
                                                                } else {

                                                                    text_Price7.setVisibility(View.GONE);
                                                                    text_Price8.setVisibility(View.GONE);
                                                                    text_Discount4.setVisibility(View.GONE);
                                                                }


                                                            } else {

                                                                text_Price7.setVisibility(View.GONE);
                                                                text_Price8.setVisibility(View.GONE);
                                                                text_Discount4.setVisibility(View.GONE);
                                                            }

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                }
                                            }
                                        }

                                        //Adding the product boxes to the rows and the rows to the parent LinearLayout.
                                        if (categoryList.get(i).getProductList().size() == 1) {
                                            top_linear.addView(top_linear1);
                                            top_linear6.setVisibility(View.GONE);
                                            top_linear7.setVisibility(View.GONE);
                                            top_linear11.setVisibility(View.GONE);

                                            linear_view1.addView(top_linear);


                                        } else if (categoryList.get(i).getProductList().size() <= 2) {
                                            top_linear.addView(top_linear1);
                                            top_linear.addView(top_linear6);
                                            top_linear7.setVisibility(View.GONE);
                                            top_linear11.setVisibility(View.GONE);

                                            linear_view1.addView(top_linear);


                                        } else if (categoryList.get(i).getProductList().size() <= 3) {
                                            top_linear.addView(top_linear1);
                                            top_linear.addView(top_linear6);
                                            top_linear8.addView(top_linear7);
                                            top_linear11.setVisibility(View.GONE);

                                            linear_view1.addView(top_linear);
                                            linear_view1.addView(top_linear8);


                                        } else {
                                            top_linear.addView(top_linear1);
                                            top_linear.addView(top_linear6);
                                            top_linear8.addView(top_linear7);
                                            top_linear8.addView(top_linear11);

                                            linear_view1.addView(top_linear);
                                            linear_view1.addView(top_linear8);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("small_banner")) {

                                        // small_banner wraps its content and centres it.
                                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        linear_view1.setLayoutParams(layoutParams2);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_small_banner, categoryList.get(i).getProductList(), false, "small");

                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner")) {

                                        // large_banner shows its products in the horizontal scroll
                                        // through an adapter; with no products the section is
                                        // hidden.
                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        linear_view1.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_large_banner, categoryList.get(i).getProductList(), false, "large");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("medium_banner")) {

                                        // A single banner is centred; several are aligned left.
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            if (categoryList.get(i).getProductList().size() == 1) {

                                                linear_view1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                                            } else {

                                                linear_view1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
                                            }

                                        }
                                        horizontalScrollview.setVisibility(View.GONE);
                                        viewpager.setVisibility(View.VISIBLE);
                                        // The static pager and indicator fields are repointed to
                                        // this section's views, so onResume and onPause affect
                                        // only the last medium_banner section.
                                        viewpager_infinite = (InfiniteViewPager) view.findViewById(R.id.viewpager_infinite);
                                        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {

                                            // A single banner gets no indicator and no auto
                                            // scroll; several start auto scrolling every 5000 ms.
                                            if (categoryList.get(i).getProductList().size() == 1) {
                                                mCustomAdapterInfinite = new CustomAdapterInfinite(mainActivity, categoryList.get(i).getProductList());
                                                viewpager_infinite.setAdapter(mCustomAdapterInfinite);
                                            } else {
                                                mCustomAdapterInfinite = new CustomAdapterInfinite(mainActivity, categoryList.get(i).getProductList());
                                                viewpager_infinite.setAdapter(mCustomAdapterInfinite);
                                                indicator.setViewPager(viewpager_infinite);
                                                if (viewpager_infinite != null) {
                                                    viewpager_infinite.startAutoScroll();
                                                    viewpager_infinite.setAutoScrollTime(5000);
                                                }
                                            }

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }
                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("medium_banner_small")) {
                                        // medium_banner_small aligns left and hides both scroll
                                        // bars of the horizontal scroll.
                                        linear_view1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));

                                        horizontalScrollview.setVerticalScrollBarEnabled(false);
                                        horizontalScrollview.setHorizontalScrollBarEnabled(false);

                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner_small, categoryList.get(i).getProductList(), false, "medium_small");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner_horizontal_split")) {

                                        // Uses the row_verticle_banner_split layout with adapter
                                        // key "vertical" in a vertical container.
                                        linear_view1.setOrientation(LinearLayout.VERTICAL);

                                        linear_view1.setLayoutParams(layoutParams);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_verticle_banner_split, categoryList.get(i).getProductList(), false, "vertical");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("large_banner_vertical_split")) {

                                        // Uses the row_horizontal_banner_split layout with adapter
                                        // key "horizontal" in a horizontal container.
                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        linear_view1.setLayoutParams(layoutParams);
                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_horizontal_banner_split, categoryList.get(i).getProductList(), false, "horizontal");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }

                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("product_horizontal")) {


                                        // product_horizontal shows products in a row with a
                                        // visible horizontal scroll bar.
                                        linear_view1.setPadding(5, 5, 5, 5);

                                        horizontalScrollview.setHorizontalScrollBarEnabled(true);
                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(i).getProductList(), false, "products_horizontal");
                                            horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("product_vertical")) {


                                        // The adapter is also kept in the static
                                        // productVerticalAdapter field.
                                        linear_view1.setPadding(0, 0, 0, 0);
                                        linear_view1.setOrientation(LinearLayout.VERTICAL);

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            viewpager.setVisibility(View.GONE);

                                            productVerticalAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, categoryList.get(i).getProductList(), false, "products_vertical");
                                            horizontalScrollview.setAdapter(mainActivity, productVerticalAdapter);
                                        } else {
                                            linear_view.setBackgroundColor(Color.TRANSPARENT);

                                            view.setVisibility(View.GONE);
                                        }


                                    } else if (categoryList.get(i).getView_type().equalsIgnoreCase("recently_viewed")) {


                                        // recently_viewed builds its adapter without checking the
                                        // product list, so the section stays visible even when the
                                        // list is empty.
                                        linear_view1.setPadding(0, 0, 0, 0);
                                        linear_view1.setOrientation(LinearLayout.HORIZONTAL);

                                        viewpager.setVisibility(View.GONE);

                                        HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(i).getProductList(), false, "products_horizontal_recently");
                                        horizontalScrollview.setAdapter(mainActivity, horizontalListAdapter);

                                    }

                                }
                                Utility.debugger("jvs view added...");

                                // Every section is added, including hidden ones and those of an
                                // unknown view type, which keep their layout defaults.
                                fragment_home_relative_top.addView(view);

                                // The progress bar is hidden once the first section has been
                                // added.
                                progressBar.setVisibility(View.GONE);

                                // A non-empty Tags.APPOPEN makes the first drawn section schedule
                                // a server refresh and then clears the flag. Each app open
                                // therefore causes at most one extra fetch after the first draw.
                                if (!Tags.APPOPEN.equalsIgnoreCase("")) {
                                    refreshHomeData();
                                    Tags.APPOPEN = "";
                                }

                            }

                        }

                    }
                });
            } catch (Exception e) {
                // Any exception escaping the steps above ends this run here; the next start of the
                // service runs in full again.
                e.printStackTrace();
            }
        }
    }

    /*Task that sends the recently viewed data request */
    public class GetRecentlyViewData extends TaskExecutor {

        /**
         * loadRecentlyViewNewData passes the activity and null arguments.
         */
        protected GetRecentlyViewData(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // A new service object replaces the field on each run, so every request starts from a
            // fresh object.
            mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
            try {
                // Without login data this dereference throws. The catch keeps
                // runInBackground returning null normally.
                mStoreHomePageServiceRecentlyViewed.getRecentlyViewData(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetHomeCountWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task returns null; onLoadFinished only uses the fact that it finished.
            return null;
        }
    }

}
