/*
 * Builds the store home screen: each entry of categoryList is drawn into the prebuilt child of the
 * category container at the same index, and taps open product detail or product listing screens.
 * Loading runs through loader id 0. When the fragment's animation ends, loadRecentlyViewNewData
 * fetches the recently viewed lists and then calls loadData. loadData runs GetStoreData in the
 * background to fill categoryList, either from the saved JSON or from the web service, and then
 * draws every section by its view_type. Fragments created by pull-to-refresh or by loadSavedData
 * start their own chains from onCreateView, through loadNewData or loadData. The background tasks,
 * the drawing code and onClick share categoryList, categoryListRecentlyView and the static
 * mainActivity, and images, names and prices built here carry their category as tag and their
 * product index as id.
 */
package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.StoreHomePageServiceRecentlyViewed;
import com.torvator.comman.services.webservice.TempFileFolder;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.controllers.MainActivity;
import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;
import java.util.ArrayList;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.squareup.picasso.Picasso;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import android.os.Build;
import android.os.Message;
import com.torvator.comman.services.webservice.FetchNotificationData;
import com.torvator.comman.services.webservice.FetchSocialURLIntentService;
import com.torvator.comman.services.webservice.FetchWishlistDataIntentService;
import org.unbescape.html.HtmlEscape;
import android.view.animation.AnimationUtils;
import com.torvator.comman.utils.ui.RateUs;
import com.torvator.vos.StoreProduct;
import com.torvator.comman.services.webservice.FetchStoreURL;
import com.torvator.comman.utils.AllURL;
import com.torvator.vos.ResponseVO;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Page
 *
 * Builds the sections of a prebuilt category container from categoryList: banner grids, a product
 * grid and horizontal lists. It can also start or stop FloatingViewService. It implements
 * View.OnClickListener so every image, name and price view created here shares one handler.
 *
 * Home screen fragment that builds one section per store category after the store data loads.
 * Sections are drawn in different ways depending on each category's view_type.
 *
 * Home screen fragment. It also acts as the click listener for tiles whose tag is a
 * StoreCategoryVO and whose view id is an index into that category's product list.
 *
 * Home screen fragment. Background tasks fill categoryList, either from the web service or from
 * the saved JSON string in sdcardData. The click handlers push product detail or product listing
 * fragments.
 */
@SuppressWarnings("deprecation")
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener
{
	private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

	/**
	 * Root view inflated in onCreateView. Every view lookup made in that method goes through it.
	 */
	private View fragmentView = null;

	/**
	 * Reassigned for each section while a draw pass runs, so after the pass it points at the last
	 * section's scroll view. Each section sets its adapter through this field before the loop
	 * moves on.
	 */
	private CenterLockHorizontalScrollview horizontalScrollview;

	/**
	 * Each background task replaces this with a fresh instance before it loads category data, so
	 * the instance built in onCreate is only a starting value.
	 */
	private TempFileFolder mStoreHomePageService;
	/**
	 * GetRecentlyViewData recreates this on every run. It supplies the recently viewed category
	 * lists.
	 */
	private StoreHomePageServiceRecentlyViewed mStoreHomePageServiceRecentlyViewed;
	/**
	 * Taken from the arguments under Tags.STORE_URL and passed to FetchStoreURL by GetStoreData.
	 * Bundle.getString returns null for an absent key, so this may hold null after onCreate.
	 */
	private String mStringStoreUrl = "";

	/**
	 * Most preference holders below are opened and read once in onCreateView. The values they
	 * yield are kept in the matching string fields and decide what the drawing code shows.
	 */
	private SharedPreferences mSharedPreferences;
	private SharedPreferences mSharedPreferencesCurrencyValue;
	private SharedPreferences mSharedPreferencesZopimKey;
	private SharedPreferences mSharedPreferencesZopimGuest;
	private SharedPreferences mSharedPreferencesDeeplink;
	private SharedPreferences mSharedPreferencesPullToRefresh;
	private SharedPreferences mSharedPreferencesSupplier;
	/**
	 * GetStoreData and GetStoreDataRefresh open this on the background thread, so the group id is
	 * re-read on every load and not once at view creation.
	 */
	private SharedPreferences mSharedPreferencesGroupID;
	/**
	 * The empty defaults mean default image scale types, product names shown and price views
	 * hidden; see the mStringSize, mStringScaleSize and mStringWishlistPrice checks below.
	 * These fields start as empty strings, not null, so the equalsIgnoreCase calls below can run
	 * before any value is assigned. With the empty default, loadData still starts the wishlist
	 * service, because "" is not "0". The empty default also hides every price, because "" is
	 * neither "1" nor "3".
	 */
	private String mStringScaleSize = "";
	/**
	 * Falls back to Tags.SUPPLIER_ID when no supplier preference is stored. It is the prefix of
	 * the request parameters and response id built in both store data tasks.
	 */
	private String mStringSupplierId = "";
	/**
	 * Scratch value for the category being drawn. It becomes the tag of that section's view-all
	 * text, and the view-all click handler reads it back as the category key.
	 */
	private String mStringCategoryId = "";
	private String mStringSize = "";
	private String mStringWishlistPrice = "";
	/**
	 * Used as the Context for every view, adapter and intent built here, so it must be set before
	 * loadNewData or initializeView runs.
	 * This field is static, so it is shared by every instance of the fragment. It must be set
	 * before loadData runs, because every service start and view constructor here uses it.
	 * Static and shared by every task and click handler here, so it must be set before any of them
	 * runs.
	 */
	public static MainActivity mainActivity;
	/**
	 * The value read from the arguments in onCreate is overwritten in onCreateView by the deeplink
	 * preference. When it is non-empty after loading, loadData opens a product detail screen using
	 * it as the product id.
	 */
	private String mStringDeeplink = "";
	/**
	 * Read in onCreateView. When it equals "1", initializeView picks mode "2" or "1" from the
	 * user's getIs_active() value. Any other value gives mode "3".
	 */
	private String mStringZopimGuest = "";
	/**
	 * initializeView does nothing with FloatingViewService while this is empty. When it is set, it
	 * is passed to the service as the "startzopimkey" extra.
	 */
	private String mStringZopimKey = "";
	/**
	 * The exact text "false", compared without case, makes initializeView stop FloatingViewService
	 * instead of starting it.
	 */
	private String mStringZopimStop = "";
	/**
	 * Read from the "pulltorefresh" preference. Only "0" disables swipe-to-refresh; every other
	 * value, including an absent one, enables it with the replace-fragment listener.
	 */
	private String mStringPullToRefresh = "";

	private SharedPreferences mPreferencesImageSize;
	private SharedPreferences mPreferencesWishlistPrice;
	private SharedPreferences mPreferencesTimeStamp;
	private SharedPreferences mPreferencesZopimStop;

	// Horizontal list adapter
	private HorizontalListAdapter scrollAdapter;

	// Vmax dependencies
	private VmaxAdView adViewBanner;

	// Category class to feed data to horizontallistadapter
	private ArrayList<StoreCategoryVO> categoryList;
	/**
	 * Filled on a background thread by GetRecentlyViewData and read whenever a recently_viewed
	 * section is drawn. It stays null until that task has run at least once.
	 */
	private ArrayList<StoreCategoryVO> categoryListRecentlyView;
	/**
	 * Group id read from preferences inside each store data task and sent with the home screen
	 * request. An absent preference gives an empty string.
	 */
	private String mStringGroupID = "";
	/**
	 * Width in pixels of the default display, set in onCreateView; screenHeight below holds the
	 * matching height.
	 */
	int itemIndex;
	int screenHeight;
	/**
	 * Read from the argument whose key is the app_name string. When true, showRateAppDialog runs
	 * the rate prompt once and then clears it.
	 */
	public boolean isFromConfirm = false;

	/** The instance of Linear Layout category container. */
	private LinearLayout lnrCategoryContainer;
	/** Number of banners placed in the first row of a multiple banner section. */
	int bannerColumnCount = -1;
	int retryCount = 0;
	/**
	 * Passed to every price and discount formatting call; it stays 1.0 until assigned.
	 * Every price passes this rate to the formatting helpers. It starts at 1.
	 */
	double currencyRate = 1.0;
	/**
	 * Set from the "fromnewtheme" argument. The pull-to-refresh handler sets it on the replacement
	 * fragment, so that fragment starts with loadRecentlyViewData instead of waiting for its
	 * animation.
	 */
	boolean isFromNewTheme = false;
	/**
	 * Set from the "isFromDetail" argument. The fragment created in loadSavedData sets it, so
	 * onCreateView starts loadRecentlyViewDataBack.
	 */
	boolean isFromDetail = false;

	/**
	 * Arguments captured in onCreate. It is null when the fragment was created without
	 * setArguments, and then every flag keeps its default.
	 */
	private Bundle mBundle;
	/**
	 * Login data, reloaded by GetStoreData on each run. The code treats a null object, null data
	 * or a null user as a guest when it builds requests and decides price visibility.
	 */
	private GetLoginData mGetLoginData;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	/**
	 * Localized strings used for the no-internet snackbar and the rate dialog. onCreateView
	 * replaces the instance made in onCreate with the stored language data.
	 */
	private GetLanguageData.GetLanguage mGetLanguage;

	/** The instance of common helper. */
	private CommonHelper mCommonHelper;
	/**
	 * Has the same text as the page id "4" set on every ResponseVO built by the store data tasks.
	 */
	public static final String FRAGMENT_ID = "4";

	/**
	 * Close button drawn over the advert. Tapping it dismisses and hides the banner. Locals named
	 * bannerImage inside loadData shadow this field, so building tiles never touches it.
	 */
	ImageView bannerImage;
	/**
	 * Shown once a draw pass finishes, whether or not any category was drawn.
	 */
	private ScrollView mScrollViewHome;

	/**
	 * Public and reassigned for each section, so after a draw pass it holds the last section's
	 * content row.
	 */
	public LinearLayout mLinearLayoutView;
	/**
	 * Loader layout that loaderRunnable shows while GetStoreData is slow. loadData hides it once
	 * loading finishes.
	 */
	private LinearLayout mLinearLayoutLoader;
	private LinearLayout mLinearLayoutMainView;
	/**
	 * Holder around the advert. The ad listener shows it on ready or start and hides it on
	 * dismiss; the close button also hides it.
	 */
	RelativeLayout relativeLayoutAdvertise;
	private String mStringTimeStampCategory = "";

	/**
	 * Helper that supplies the stored login data and language strings, built with the activity as
	 * context.
	 */
	private PostParseGet mPostParseGet;
	/**
	 * Made transparent while a refresh or detail load runs, and set to a light colour on each pass
	 * of loadNewData's draw loop.
	 */
	private RelativeLayout mRelativeLayoutMain;
	/**
	 * A Handler created at field initialisation binds to the looper of the thread that constructs
	 * the fragment.
	 * Hides the progress bar and shows the loader layout every 3 seconds
	 */
	Handler loaderHandler = new Handler();
	/**
	 * Last animation loaded by onCreateAnimation. If a later load throws, this earlier value is
	 * returned instead.
	 */
	Animation animation = null;
	/**
	 * JSON text read once in onCreateView by getdata_sdcard. When it is non-empty, GetStoreData
	 * and GetSdCardData parse it instead of calling the web service.
	 */
	String sdcardData = "";

	// Hides the progress bar, shows the loader and repeats every 3 seconds
	// Keeps the loader view shown while the store data is still loading.
	Runnable loaderRunnable = new Runnable() {
		@Override
		public void run() {
			// Swaps the spinner for the loader layout. The post below keeps the runnable repeating
			// until loadData's onLoadFinished or onDestroyView removes it.
			progressBar.setVisibility(View.GONE);
			mLinearLayoutLoader.setVisibility(View.VISIBLE);
			// Example: loadData posts the runnable with a 2000 ms delay, so it first runs at 2 s,
			// then at 5 s, 8 s and so on every 3 seconds until removed.
			loaderHandler.postDelayed(this, 3000);
		}
	};

	/**
	 * Stores the host activity in the static field and builds the helpers. The category list
	 * starts empty, so draw loops that run before any task fills it see size 0 and draw nothing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		categoryList = new ArrayList<StoreCategoryVO>();
		mStoreHomePageService = new TempFileFolder();
		mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
		mGetLoginData = new GetLoginData();
		mGetLanguage = new GetLanguageData.GetLanguage();

		mBundle = getArguments();
		// Keys read from the arguments are Tags.STORE_URL, the app_name string, "fromnewtheme",
		// "isFromDetail" and "deeplink". An absent boolean reads as false, so a plain fragment
		// sets none of the load flags.
		if (mBundle != null) {
			mStringStoreUrl = mBundle.getString(Tags.STORE_URL);
			// The key is the localized app_name resource text, so the code that builds the bundle
			// and this reader must use the same string resource.
			isFromConfirm = mBundle.getBoolean(getString(R.string.app_name));
			isFromNewTheme = mBundle.getBoolean("fromnewtheme");
			isFromDetail = mBundle.getBoolean("isFromDetail");
			mStringDeeplink = mBundle.getString("deeplink");
		}
	}

	/**
	 * Inflates the layout, binds views, reads the display and behaviour preferences, and wires the
	 * refresh and advert callbacks. It starts a load only when the refresh or detail flag is set;
	 * otherwise loading waits for the listener attached in onCreateAnimation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_home_new_theme, container, false);
		// Replaces the language object from onCreate with the stored one, which supplies the
		// snackbar and rate dialog texts.
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
		// Reads the saved home JSON on the main thread. An empty result makes GetStoreData call
		// the web service instead.
		sdcardData = getdata_sdcard();
		swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.fragment_home_swipeToRefresh);
		mScrollViewHome = (ScrollView) fragmentView.findViewById(R.id.fragment_home_scrlViewHome);
		lnrCategoryContainer = (LinearLayout) fragmentView.findViewById(R.id.fragment_home_new_theme_relative_best_seller);
		mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id.fragment_home_new_theme_relative_main);
		progressBar = (ProgressBar) fragmentView.findViewById(R.id.indeterminate_progress_large_native);
		mLinearLayoutLoader = (LinearLayout) fragmentView.findViewById(R.id.fragment_home_new_theme_relative_loader);
		bannerImage = (ImageView) fragmentView.findViewById(R.id.fragment_home_new_theme_imageview_close_ad);
		relativeLayoutAdvertise = (RelativeLayout) fragmentView.findViewById(R.id.fragment_home_new_theme_relative_advertise);
		// Vmax banner view. The fragment forwards its lifecycle to it in onResumeData, onPause and
		// onDestroyView.
		adViewBanner = (VmaxAdView) fragmentView.findViewById(R.id.fragment_home_new_theme_advertise);
		adViewBanner.setRefreshRate(20);
		mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
		mStringScaleSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
		Utility.debugger("jvs home theme StringScaleSize..." + mStringScaleSize);

		// The stored deeplink replaces the argument read in onCreate. An absent preference leaves
		// it empty, so no detail screen opens after loading.
		mSharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
		mStringDeeplink = mSharedPreferencesDeeplink.getString("deeplink", "");

		mPreferencesTimeStamp = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
		mStringTimeStampCategory = mPreferencesTimeStamp.getString(Tags.TAG_DATE_STAMP, " ");

		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

		mPreferencesImageSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
		// An absent preference gives a single space. That is non-empty and not "1", so every tile
		// image gets CENTER_INSIDE and not the CENTER_CROP or FIT_CENTER chosen for "1".
		mStringSize = mPreferencesImageSize.getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");

		Utility.debugger("jvs image mStringSize...." + mStringSize);

		mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
		// An absent preference gives a single space. loadData still starts the wishlist service
		// because it is not "0", and every price stays hidden because it is neither "1" nor "3".
		mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");
		Utility.debugger("jvs mStringWishlistPrice...." + mStringWishlistPrice);

		mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		// Only a non-empty stored value replaces the default rate of 1.0. Double.parseDouble
		// throws NumberFormatException on text that is not a number, and nothing here catches it.
		if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase(""))
			currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));

		mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
		// initializeView passes this to FloatingViewService. An empty value makes that method skip
		// the service entirely.
		mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY, "");

		mSharedPreferencesZopimGuest = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE);
		mStringZopimGuest = mSharedPreferencesZopimGuest.getString(Tags.ZOPIMGUEST, "");

		mSharedPreferencesPullToRefresh = mainActivity.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
		mStringPullToRefresh = mSharedPreferencesPullToRefresh.getString("pulltorefreshkey", "");
		Utility.debugger("jvs PullToRefresh get...." + mStringPullToRefresh);

		mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
		mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");

		// Login data may be null or partial here. Every later use checks the chain down to
		// getUser() before reading it.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		// Takes the pixel width and height of the default display from its metrics.
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		itemIndex = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
		swipeRefreshLayout.setDistanceToTriggerSync(100);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		// The guard turns a null into "" so the equalsIgnoreCase calls below cannot fail.
		if (mStringPullToRefresh == null) {
			mStringPullToRefresh = "";
		}
		Utility.debugger("jvs PullToRefresh value..." + mStringPullToRefresh);
		// Only "0" disables refresh. Every other stored text installs the refresh listener, and
		// the else branch installs the same listener for the empty default.
		if (!mStringPullToRefresh.equalsIgnoreCase("")) {
			if (mStringPullToRefresh.equalsIgnoreCase("0")) {
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(false);
			} else {
				swipeRefreshLayout.setEnabled(true);
				// Refresh does not reload in place. It clears Fresco's image caches, asks for
				// garbage collection and adds a new fragment flagged fromnewtheme, whose
				// onCreateView then calls loadRecentlyViewData.
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						Fresco.getImagePipeline().clearCaches();
						System.gc();
						FragmentHomeNewTheme mFragmentHomeNewTheme = new FragmentHomeNewTheme();
						Bundle b = new Bundle();
						b.putBoolean("fromnewtheme", true);
						// False for the confirm flag keeps the rate prompt from showing on the
						// replacement fragment.
						b.putBoolean(getString(R.string.app_name), false);
						mFragmentHomeNewTheme.setArguments(b);
						mainActivity.addFragmentWithoutAnimation(mFragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
						// The spinner stops at once because the actual reload happens in the
						// replacement fragment.
						swipeRefreshLayout.setRefreshing(false);
					}
				});
			}
		} else {
			swipeRefreshLayout.setEnabled(true);
			// Same listener as in the branch above, used when no pull-to-refresh preference is
			// stored.
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					Fresco.getImagePipeline().clearCaches();
					System.gc();
					FragmentHomeNewTheme mFragmentHomeNewTheme = new FragmentHomeNewTheme();
					Bundle b = new Bundle();
					b.putBoolean("fromnewtheme", true);
					b.putBoolean(getString(R.string.app_name), false);
					mFragmentHomeNewTheme.setArguments(b);
					mainActivity.addFragmentWithoutAnimation(mFragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		}

		// A fragment created by pull-to-refresh shows the spinner over a transparent background
		// and hides the loader layout. It loads the recently viewed lists first, and that load
		// then calls loadNewData.
		if (isFromNewTheme) {
			mCommonHelper.freeMemory();
			// Spinner shown and loader layout hidden, so only the spinner is visible until a draw
			// pass hides it.
			progressBar.setVisibility(View.VISIBLE);
			mRelativeLayoutMain.setBackgroundColor(Color.TRANSPARENT);
			mLinearLayoutLoader.setVisibility(View.GONE);
			loadRecentlyViewData();
		}

		// A fragment created by loadSavedData loads the recently viewed lists and then calls
		// loadData. If both flags were set, both calls restart loader 0 and the second replaces
		// the first.
		if (isFromDetail) {
			progressBar.setVisibility(View.VISIBLE);
			mRelativeLayoutMain.setBackgroundColor(Color.TRANSPARENT);
			mLinearLayoutLoader.setVisibility(View.GONE);
			loadRecentlyViewDataBack();
		}

		// This listener belongs to the advert close button field and not to a tile, so it does not
		// go through onClick.
		bannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// dismissAd ends the current advert, and hiding the holder removes the whole
				// advert strip from the layout.
				adViewBanner.setVisibility(View.GONE);
				adViewBanner.dismissAd();
				relativeLayoutAdvertise.setVisibility(View.GONE);
			}
		});

		// The banner stays hidden until the SDK reports an ad as ready or started. Errors are
		// logged and leave the visibility as it was.
		adViewBanner.setAdListener(new VmaxAdListener() {
			@Override
			public void onAdReady(VmaxAdView ad) {
				Utility.debugger("jvs ad ready...");
				// Both the ad view and its holder must be shown; showing only the ad would leave
				// it inside a hidden parent.
				ad.setVisibility(View.VISIBLE);
				relativeLayoutAdvertise.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdStarted(VmaxAdView ad) {
				Utility.debugger("jvs ad onAdStarted...");
				ad.setVisibility(View.VISIBLE);
				relativeLayoutAdvertise.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdEnd(boolean isVideo, long duration) {
			}

			@Override
			public void onAdDismissed(VmaxAdView ad) {
				Utility.debugger("jvs ad onAdDismissed...");
				ad.setVisibility(View.GONE);
				relativeLayoutAdvertise.setVisibility(View.GONE);
			}

			@Override
			public void onAdError(VmaxAdError error) {
				// Errors only produce log lines; no retry is made here.
				Utility.debugger("jvs ad error..." + error.toString());
				Utility.debugger("jvs ad error title..." + error.getErrorTitle());
			}
		});

		return fragmentView;
	}


	/**
	 * Restores the activity's options, search and toolbar views, resumes the banner and hides the
	 * back button. It runs on resume, from doWork, and after a draw pass when this screen is on
	 * top of the back stack.
	 */
	public void onResumeData() {
		// The first three activity views are optional and checked before use. mImageViewBack is
		// used directly, so the activity must have set it before this runs.
		if (mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		}
		if (mainActivity.mImageViewSearch != null) {
			mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}
		if (adViewBanner != null) {
			// Resumes the advert only when the view has been inflated.
			adViewBanner.onResume();
		}
		mainActivity.mImageViewBack.setVisibility(View.GONE);
	}

	@Override
	public void setDrawerStatus() {
		// set drawer status
		mainActivity.enableDrawer();
	}

	/**
	 * Runs the base work and then reapplies the toolbar state from onResumeData.
	 */
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
		Utility.debugger("jvs dowork call...");

	}

	/**
	 * Reapplies the toolbar state each time the fragment resumes, since other screens may have
	 * hidden those views.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Utility.debugger("jvs onresume call...");
		onResumeData();
	}
	int mPosition;
	ImageView mImageView;

	/**
	 * Starts, stops or skips FloatingViewService based on the stored key, stop flag, guest flag
	 * and login data. Without a key nothing happens. A stop flag of "false" stops the service.
	 * Otherwise the service starts only when a logged-in user exists, with "startzopim" set to
	 * "2", "1" or "3" by the rules below.
	 */
	private void initializeView() {

		if (!mStringZopimKey.equalsIgnoreCase("")) {
			if (mStringZopimStop.equalsIgnoreCase("false")) {
				mainActivity.stopService(new Intent(mainActivity,
						FloatingViewService.class));
			} else {

				// Without login data or a user, no service is started, even though a key is
				// present.
				if (mGetLoginData != null && mGetLoginData.getData() != null
						&& mGetLoginData.getData().getUser() != null) {
					Utility.debugger("jvs service call");
					// Guest flag "1": a user whose getIs_active() is "2" gets mode "2" with only
					// the key; any other user gets mode "1" with name, email and phone.
					if (mStringZopimGuest.equalsIgnoreCase("1")) {
						if (mGetLoginData.getData().getUser().getIs_active()
								.equalsIgnoreCase("2")) {
							Intent intent = new Intent(mainActivity,
									FloatingViewService.class);
							intent.putExtra("startzopim", "2");
							intent.putExtra("startzopimkey", mStringZopimKey);

							mainActivity.startService(intent);
						} else {
							Intent intent = new Intent(mainActivity,
									FloatingViewService.class);
							intent.putExtra("startzopim", "1");
							intent.putExtra("startzopimkey", mStringZopimKey);
							// The name extra joins first and last name with one space, so
							// firstname "X" and lastname "Y" give "X Y".
							intent.putExtra(
									"startzopimname",
									mGetLoginData.getData().getUser()
											.getApp_user_firstname()
											+ " "
											+ mGetLoginData.getData().getUser()
													.getApp_user_lastname());
							intent.putExtra(
									"startzopimemail",
									mGetLoginData.getData().getUser()
											.getApp_user_email());
							intent.putExtra(
									"startzopimphone",
									mGetLoginData.getData().getUser()
											.getApp_user_mobileno());

							mainActivity.startService(intent);
						}

					} else {
						Intent intent = new Intent(mainActivity,
								FloatingViewService.class);
						intent.putExtra("startzopim", "3");
						intent.putExtra("startzopimkey", mStringZopimKey);

						mainActivity.startService(intent);
					}
				}
			}
		}

	}

	/**
	 * Reloads store data with GetStoreDataRefresh on loader id 0 and redraws every section in
	 * onLoadFinished. Restarting id 0 replaces any other load this fragment started on that id.
	 */
	public void loadNewData() {
		Utility.debugger("jvs call load new Data .....");
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
				// The refresh task always calls the web service, so saved JSON is not read on this
				// path.
				GetStoreDataRefresh refresh = new GetStoreDataRefresh(mainActivity, null);
				return new LoaderTaskWithoutProgressDialog<>(mainActivity, refresh);
			}

			@Override
			@TargetApi(16)
			public void onLoadFinished(Loader<TaskExecutor> finishedLoader,
					TaskExecutor result) {

				// Drawing is skipped when the fragment is no longer attached, since getResources
				// would throw and the views may be gone.
				if (isAdded()) {
					// Destroying loader 0 lets a later restartLoader(0) build a fresh task instead
					// of delivering this result again.
					getLoaderManager().destroyLoader(0);
					// With no categories nothing is drawn, but the steps after the loop still hide
					// the spinner and show the scroll view.
					if (categoryList != null && categoryList.size() > 0) {
						Utility.debugger("jvs category size..." + categoryList.size());
						for (int i = 0; i < categoryList.size(); i++) {
							// Child i of the container is the prebuilt section for category i. The
							// container needs at least as many children as categoryList has
							// entries, each holding views tagged "horizontalViewTxt",
							// "horizontalViewScrlView", "linearlayout" and "Best Seller".
							View childAt = lnrCategoryContainer.getChildAt(i);

							if (categoryList != null) {
								// The sort uses StoreCategoryVO's natural order, as loadData does. It
								// runs before the first get(i). Repeating it on later passes
								// leaves the order unchanged, because Collections.sort is stable
								// on an already sorted list. So child i always pairs with the i-th
								// sorted category.
								Collections.sort(categoryList,
										new Comparator<StoreCategoryVO>() {

											public int compare(StoreCategoryVO p1,
													StoreCategoryVO p2) {
												return p1.compareTo(p2);
											}
										});

							}
							// Set on every pass, so only the last call decides the background.
							mRelativeLayoutMain.setBackgroundColor(getResources()
									.getColor(R.color.dark_white_color_cart));
							mStringCategoryId = categoryList.get(i).getCategory_id();
							TextView textViewHorizontalValue = (TextView) childAt
									.findViewWithTag("horizontalViewTxt");
							// The title, scroll view, row and outer layout are found by tag inside
							// this child, not by id.
							horizontalScrollview = (CenterLockHorizontalScrollview) childAt
									.findViewWithTag("horizontalViewScrlView");
							mLinearLayoutView = (LinearLayout) childAt
									.findViewWithTag("linearlayout");
							mLinearLayoutMainView = (LinearLayout) childAt
									.findViewWithTag("Best Seller");
							// A left padding of 10 is the starting value; several view types below
							// replace it.
							mLinearLayoutView.setPadding(10, 0, 0, 0);
							// The third argument of this FrameLayout constructor is a gravity, not
							// a weight.
							FrameLayout.LayoutParams mLayoutParamss = new FrameLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, 1);
							textViewHorizontalValue
									.setText(categoryList.get(i).getTitle());

							// A category with products keeps its title, made INVISIBLE when it is
							// blank so the heading keeps its height. A category without products
							// has the whole section hidden.
							if (categoryList.get(i).getProductList() != null
									&& categoryList.get(i).getProductList().size() > 0) {
								if (categoryList.get(i).getTitle()
										.equalsIgnoreCase("")) {
									textViewHorizontalValue.setVisibility(View.INVISIBLE);
								}
							} else {

								// Hides every part of the section and sets the outer background to
								// 0, which is fully transparent, so no empty strip shows.
								mLinearLayoutMainView.setVisibility(View.GONE);
								mLinearLayoutView.setVisibility(View.GONE);
								horizontalScrollview.setVisibility(View.GONE);
								mLinearLayoutMainView.setBackgroundColor(0);
								childAt.setVisibility(View.GONE);
								textViewHorizontalValue.setVisibility(View.GONE);
							}

							// The view-all link is optional in a section. When it exists, its tag
							// carries the category id for the click handler.
							TextView textViewViewAll = (TextView) childAt
									.findViewWithTag("categoryViewAllNewTheme");

							if (textViewViewAll != null) {
								textViewViewAll.setTag(mStringCategoryId);

								if (categoryList.get(i).getProductList() != null
										&& categoryList.get(i).getProductList().size() > 0) {
									// Category id "0" hides the link even when products exist.
									if (!categoryList.get(i).getCategory_id()
											.equalsIgnoreCase("0")) {
										textViewViewAll.setVisibility(View.VISIBLE);
									} else {
										textViewViewAll.setVisibility(View.GONE);
									}
								} else {

									mLinearLayoutMainView.setVisibility(View.GONE);
									mLinearLayoutView.setVisibility(View.GONE);
									horizontalScrollview.setVisibility(View.GONE);
									textViewViewAll.setVisibility(View.GONE);
									childAt.setVisibility(View.GONE);
									mLinearLayoutMainView.setBackgroundColor(0);
								}

							}

							// Copied into a final local so the anonymous listener can read the
							// index after the loop moves on.
							final int categoryIndex = i;

							// Here the listener is attached whenever the link exists. A link set
							// to GONE receives no taps.
							if (textViewViewAll != null) textViewViewAll.setOnClickListener(new View.OnClickListener() {

								public void onClick(View view) {

									// Without a connection, a snackbar shows the localized message
									// and no screen is opened.
									if (!mCommonHelper.check_Internet(getActivity())) {
										Snackbar.with(mainActivity)
												.text(mGetLanguage.getCheckinternet())
												.show(mainActivity);

									} else {
										FragmentProductListing fragmentProductListing = new FragmentProductListing();
										Bundle bundle = new Bundle();
										// The title is read from categoryList when the tap
										// happens. If a later load has replaced the list by then,
										// categoryIndex points into the new list.
										bundle.putString(Tags.PRODUCT_NAME,
												categoryList.get(categoryIndex)
														.getTitle());
										bundle.putString(Tags.PRODUCT_KEY, "");
										// The category key comes from the link's tag, which was
										// set to the category id above.
										bundle.putString(Tags.CATEGORY_KEY,
												(String) view.getTag());
										bundle.putBoolean("FROM_SEARCH", false);
										bundle.putBoolean(Tags.isForSearchHide, false);
										fragmentProductListing.setArguments(bundle);
										mainActivity
												.addFragment(
														fragmentProductListing,
														true,
														FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
														Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);

									}

								}
							});

							if (categoryList.get(i).getCategory_id()
									.equalsIgnoreCase("0")
									&& categoryList.get(i).getTitle()
											.equalsIgnoreCase("")) {

							}
							// From here each view_type builds its own content into the section's
							// "linearlayout" row. A view_type not listed leaves the section as the
							// layout defines it, apart from the title and link handled above.
							if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("single_product")) {
								// single_product: a horizontal row filled by HorizontalListAdapter
								// with row_single_product.
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);

								// The adapter gets the row layout, this category's product list,
								// false and a mode string. The same pattern serves most view types
								// below.
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_single_product,
										categoryList.get(i).getProductList(), false,
										"singleproduct");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);

								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("multiple_banner")) {
								// multiple_banner: a vertical column of at most two weighted rows.
								// The first row takes products 0 and 1, and the second takes every
								// product from index 2 on.
								mLayoutParamss.setMargins(0, 0,
										getResources()
												.getInteger(R.integer.padding_5), 0);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								// The height comes from an integer resource and is used as pixels;
								// the width fills the parent.
								mLinearLayoutView.getLayoutParams().height = getResources()
										.getInteger(R.integer.multibaner_main_height);
								mLinearLayoutView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);

								// A weightSum of 1 lets two rows of weight 0.5 split the column
								// height evenly.
								mLinearLayoutView.setWeightSum(1);

								LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);

								// Second row, for products from index 2. Its height is 0 with
								// weight 0.5, so within the weightSum of 1 it gets half the column
								// height.
								final LinearLayout mLinearLayout = new LinearLayout(
										mainActivity);
								mLinearLayout
										.setLayoutParams(new LinearLayout.LayoutParams(
												getResources()
														.getInteger(
																R.integer.multibaner_lin_height),
												0, (float) 0.5));
								mLinearLayout.setGravity(Gravity.CENTER);
								mLinearLayout.setWeightSum(1);
								mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

								// First row, for products 0 and 1, sized the same way as the
								// second row.
								final LinearLayout mLinearLayout1 = new LinearLayout(
										mainActivity);
								mLinearLayout1
										.setLayoutParams(new LinearLayout.LayoutParams(
												getResources()
														.getInteger(
																R.integer.multibaner_lin_height),
												0, (float) 0.5));

								mLinearLayout1.setGravity(Gravity.CENTER);
								mLinearLayout1.setWeightSum(1);
								mLinearLayout1.setOrientation(LinearLayout.HORIZONTAL);

								// Example: 3 products give bannerColumnCount 2 and one tile in the
								// second row. 1 product gives 1 and an empty second row, which is
								// left out below. With 0 products, get(0) throws inside the try
								// around the image load, and the tile gets no image.
								if (categoryList.get(i).getProductList().size() >= 2) {
									bannerColumnCount = 2;
								} else {
									bannerColumnCount = 1;
								}

								for (int j = 0; j < bannerColumnCount; j++) {
									// Each tile is wrapped in its own layout of width 0 and weight
									// 0.5, so two tiles split a row evenly and a single tile takes
									// half.
									LinearLayout ll = new LinearLayout(mainActivity);
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											0, LinearLayout.LayoutParams.MATCH_PARENT,
											0.5f);
									layoutParams.gravity = Gravity.CENTER;

									// Inner margins of padding_5 on facing sides leave a gap
									// between the two tiles of a row.
									if (j == 0) {
										layoutParams
												.setMargins(
														0,
														0,
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0);
									} else if (j == 1) {
										layoutParams
												.setMargins(
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0, 0, 0);

									}

									ll.setLayoutParams(layoutParams);
									ll.setGravity(Gravity.CENTER);

									ImageView imageView = new ImageView(mainActivity);
									// The id is the product index. onClick uses it to pick the
									// product from the category set as tag, so id and tag must
									// stay in step.
									imageView.setId(j);
									imageView.setAdjustViewBounds(true);

									imageView.setBackgroundColor(Color.WHITE);
									imageView
											.setScaleType(ScaleType.CENTER_INSIDE);

									// The tag is the whole category, not the product, because
									// onClick reads the view_type from it before choosing the
									// product.
									imageView.setTag(categoryList.get(i));
									try {
										// Picasso loads the image asynchronously. The try only
										// covers errors thrown while building the request, such as
										// an index past the end of the list.
										Picasso.with(mainActivity)
												.load(categoryList.get(i)
														.getProductList().get(j)
														.getImgUrl())
												.placeholder(R.drawable.bg_placeholder)
												.into(imageView);

									} catch (Exception e) {
										e.printStackTrace();
									}

									if (mStringSize != null
											&& !mStringSize.equalsIgnoreCase("")) {
										Utility.debugger("jvs mStringSizeooo...."
												+ mStringSize);

										// Scale "1" crops banner images to fill; any other
										// non-empty value fits the whole image inside. An empty
										// value keeps the CENTER_INSIDE set above.
										if (mStringSize.equalsIgnoreCase("1")) {
											imageView
													.setScaleType(ScaleType.CENTER_CROP);
										} else {
											imageView
													.setScaleType(ScaleType.CENTER_INSIDE);
										}

									}

									if (j == 0) {

										imageView.setLayoutParams(mLayoutParams);
									} else if (j == 1) {
										imageView.setLayoutParams(mLayoutParams);

									}
									// Taps on the tile go to this fragment's onClick.
									imageView.setOnClickListener(FragmentHomeNewTheme.this);
									ll.addView(imageView);
									mLinearLayout1.addView(ll);

								}

								// Every product from index 2 goes into the second row, so 5
								// products put 3 tiles there. Only indices 2 and 3 get the inner
								// margins.
								for (int j = 2; j < categoryList.get(i)
										.getProductList().size(); j++) {
									LinearLayout ll = new LinearLayout(mainActivity);
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
											0, LinearLayout.LayoutParams.MATCH_PARENT,
											0.5f);

									layoutParams.gravity = Gravity.CENTER;

									if (j == 2) {
										layoutParams
												.setMargins(
														0,
														0,
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0);
									} else if (j == 3) {
										layoutParams
												.setMargins(
														getResources()
																.getInteger(
																		R.integer.padding_5),
														0, 0, 0);

									}
									ll.setGravity(android.view.Gravity.CENTER);
									ll.setLayoutParams(layoutParams);
									ImageView imageView = new ImageView(mainActivity);
									imageView.setId(j);
									imageView.setBackgroundColor(Color.WHITE);
									imageView.setTag(categoryList.get(i));
									try {
										Picasso.with(mainActivity)
												.load(categoryList.get(i)
														.getProductList().get(j)
														.getImgUrl())
												.placeholder(R.drawable.bg_placeholder)
												.into(imageView);

									} catch (Exception e) {
										e.printStackTrace();
									}

									if (mStringSize != null
											&& !mStringSize.equalsIgnoreCase("")) {
										if (mStringSize.equalsIgnoreCase("1")) {
											imageView
													.setScaleType(ScaleType.CENTER_CROP);
										} else {
											imageView
													.setScaleType(ScaleType.CENTER_INSIDE);
										}

									}

									if (j == 2) {

										imageView.setLayoutParams(mLayoutParams);
									} else if (j == 3) {
										imageView.setLayoutParams(mLayoutParams);

									}
									imageView.setOnClickListener(FragmentHomeNewTheme.this);
									ll.addView(imageView);
									mLinearLayout.addView(ll);

								}

								// With two or fewer products only the first row is attached, and
								// the second row is left out.
								if (categoryList.get(i).getProductList().size() <= 2) {
									mLinearLayoutView.addView(mLinearLayout1);
									mLinearLayout.setVisibility(View.GONE);
								} else {
									mLinearLayoutView.addView(mLinearLayout1);
									mLinearLayoutView.addView(mLinearLayout);
								}

								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("multiple_product")) {
								// multiple_product: up to four product cards in a two-by-two grid.
								// Each card is a vertical box of image, name, price and a
								// horizontal strip that holds the struck-out price and discount
								// when a special price applies.
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								mLinearLayoutView.setPadding(5, 0, 0, 0);
								// mLinearLayout1 to mLinearLayout4 are the price strips for cards
								// 0 to 3, each width_image_test wide with a white background.
								final LinearLayout mLinearLayout1 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLinearLayout1.setBackgroundColor(Color.WHITE);
								mLayoutParams1.setMargins(3, 0, 0, 3);
								mLinearLayout1.setLayoutParams(mLayoutParams1);

								final LinearLayout mLinearLayout2 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));

								mLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);

								mLayoutParams2.setMargins(3, 0, 0, 3);
								mLinearLayout2.setBackgroundColor(Color.WHITE);
								mLinearLayout2.setLayoutParams(mLayoutParams2);

								final LinearLayout mLinearLayout3 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);

								mLayoutParams3.setMargins(3, 0, 0, 3);
								mLinearLayout3.setBackgroundColor(Color.WHITE);
								mLinearLayout3.setLayoutParams(mLayoutParams3);

								final LinearLayout mLinearLayout4 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLayoutParams4 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(
												R.integer.dynamic_textview_height));
								mLayoutParams4.setMargins(3, 0, 0, 3);
								mLinearLayout4.setOrientation(LinearLayout.HORIZONTAL);

								mLinearLayout4.setBackgroundColor(Color.WHITE);
								mLinearLayout4.setLayoutParams(mLayoutParams4);

								LinearLayout.LayoutParams mLinearLayoutLinearParams = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);

								// mLinearLayoutLinear to mLinearLayoutLinear3 are the card boxes
								// for products 0 to 3. Cards 1 and 3 use the params with a left
								// margin of 10, which separates the two cards of a row.
								final LinearLayout mLinearLayoutLinear = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear
										.setOrientation(LinearLayout.VERTICAL);

								mLinearLayoutLinear
										.setLayoutParams(mLinearLayoutLinearParams);

								mLinearLayoutLinear.setBackground(getResources().getDrawable(R.drawable.shape_black));
								LinearLayout.LayoutParams mLayoutParamsnn = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								mLayoutParamsnn.setMargins(10, 0, 0, 0);

								final LinearLayout mLinearLayoutLinear1 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear1.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear1
										.setOrientation(LinearLayout.VERTICAL);

								mLinearLayoutLinear1.setLayoutParams(mLayoutParamsnn);

								mLinearLayoutLinear1.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								final LinearLayout mLinearLayoutLinear2 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear2.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear2
										.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutLinear2
										.setLayoutParams(mLinearLayoutLinearParams);

								mLinearLayoutLinear2.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								final LinearLayout mLinearLayoutLinear3 = new LinearLayout(
										mainActivity);
								mLinearLayoutLinear3.setPadding(7, 7, 7, 7);
								mLinearLayoutLinear3
										.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutLinear3
										.setLayoutParams(mLayoutParamsnn);

								mLinearLayoutLinear3.setBackground(getResources()
										.getDrawable(R.drawable.shape_black));

								// mLinearLayoutLinearImage is the top row, for cards 0 and 1, and
								// mLinearLayoutLinearImage1 is the bottom row, for cards 2 and 3.
								// Their params objects are applied to the card images, not to the
								// rows.
								final LinearLayout mLinearLayoutLinearImage = new LinearLayout(
										mainActivity);

								LinearLayout.LayoutParams mLinearLayoutLinearImageParams = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage.setPadding(10, 10, 10, 5);
								mLinearLayoutLinearImageParams.setMargins(3, 3, 3, 3);

								final LinearLayout mLinearLayoutLinearImage1 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams1 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage1.setPadding(10, 10, 10, 5);
								mLinearLayoutLinearImage1.setGravity(Gravity.CENTER);

								mLinearLayoutLinearImageParams1.setMargins(3, 3, 3, 3);

								final LinearLayout mLinearLayoutLinearImage2 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams2 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage2.setPadding(10, 0, 10, 10);
								mLinearLayoutLinearImageParams2.setMargins(3, 3, 0, 0);

								final LinearLayout mLinearLayoutLinearImage3 = new LinearLayout(
										mainActivity);
								LinearLayout.LayoutParams mLinearLayoutLinearImageParams3 = new LinearLayout.LayoutParams(
										getResources().getInteger(R.integer.width_image_test),
										getResources().getInteger(R.integer.height_image_test));
								mLinearLayoutLinearImage3.setPadding(10, 0, 10, 10);
								mLinearLayoutLinearImageParams3.setMargins(3, 3, 3, 3);

								// Card 0. Every view in it gets id 0 and the category tag, so a
								// tap on the image, name or price opens product 0.
								final ImageView imageView = new ImageView(mainActivity);
								imageView.setId(0);
								imageView.setTag(categoryList.get(i));
								if (categoryList.get(i).getProductList() != null
										&& categoryList.get(i).getProductList().size() > 0) {
									if (categoryList.get(i).getProductList().get(0) != null) {

										if (categoryList.get(i).getProductList().get(0)
												.getImgUrl() != null) {
											try {
												Picasso.with(mainActivity)
														.load(categoryList.get(i)
																.getProductList().get(0)
																.getImgUrl())
														.placeholder(
																R.drawable.bg_placeholder)
														.into(imageView);

											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										if (mStringSize != null
												&& !mStringSize.equalsIgnoreCase("")) {
											// In cards, scale "1" means FIT_CENTER, not the
											// CENTER_CROP used for banners.
											if (mStringSize.equalsIgnoreCase("1")) {
												imageView
														.setScaleType(ScaleType.FIT_CENTER);
											} else {
												imageView
														.setScaleType(ScaleType.CENTER_INSIDE);
											}

										}
										// Image size comes from the width_image_test and
										// height_image_test integers, used as pixels, with a
										// 3-pixel margin on each side.
										imageView
												.setLayoutParams(mLinearLayoutLinearImageParams);
										imageView.setBackgroundColor(Color.WHITE);

										imageView
												.setOnClickListener(FragmentHomeNewTheme.this);
										// Order inside a card: image, name, price, and then the
										// price strip added further down.
										mLinearLayoutLinear.addView(imageView);

										final TextView textViewProductName = new TextView(
												mainActivity);
										textViewProductName.setId(0);
										textViewProductName.setTag(categoryList.get(i));
										LinearLayout.LayoutParams textViewProductNameParamsnm = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.width_image_test),
												getResources().getInteger(
														R.integer.dynamic_textview_height));
										textViewProductNameParamsnm.setMargins(3, 0, 0,
												0);
										textViewProductName
												.setLayoutParams(textViewProductNameParamsnm);
										textViewProductName.setPadding(5, 0, 5, 0);

										textViewProductName.setTextColor(Color.BLACK);
										textViewProductName.setGravity(Gravity.CENTER);
										// Single line with an ending ellipsis keeps a long name to
										// one row.
										textViewProductName.setSingleLine(true);
										textViewProductName
												.setEllipsize(TextUtils.TruncateAt.END);
										textViewProductName
												.setBackgroundColor(Color.WHITE);
										textViewProductName
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.banner_product_size)); // in sp
										// A null name leaves the text view empty but still in the
										// card.
										if (categoryList.get(i).getProductList().get(0)
												.getName() != null) {
											textViewProductName.setText(categoryList
													.get(i).getProductList().get(0)
													.getName());
										}
										// Scale-size "1" hides product names; any other non-empty
										// value shows them; an empty value keeps the default
										// visibility.
										if (mStringScaleSize != null
												&& !mStringScaleSize.equalsIgnoreCase("")) {
											if (mStringScaleSize.equalsIgnoreCase("1")) {
												textViewProductName.setVisibility(View.GONE);
											} else {
												textViewProductName.setVisibility(View.VISIBLE);
											}

										}


										textViewProductName
												.setOnClickListener(FragmentHomeNewTheme.this);
										mLinearLayoutLinear.addView(textViewProductName);

										final TextView textViewProductPriceNew = new TextView(
												mainActivity);
										// The price view shares id 0 and the category tag, so
										// tapping the price opens the same product as the image.
										textViewProductPriceNew.setId(0);
										textViewProductPriceNew
												.setTag(categoryList.get(i));
										LinearLayout.LayoutParams textViewProductPriceNewParams = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.width_image_test),
												getResources().getInteger(
														R.integer.dynamic_textview_height));
										textViewProductPriceNewParams.setMargins(3, 0, 0,
												0);
										textViewProductPriceNew
												.setLayoutParams(textViewProductPriceNewParams);

										textViewProductPriceNew
												.setGravity(Gravity.CENTER);

										textViewProductPriceNew
												.setTextColor(Color.BLACK);
										textViewProductPriceNew.setSingleLine(true);

										textViewProductPriceNew
												.setEllipsize(TextUtils.TruncateAt.END);

										textViewProductPriceNew
												.setBackgroundColor(Color.WHITE);
										textViewProductPriceNew
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.banner_product_size)); // in sp
										textViewProductPriceNew
												.setOnClickListener(FragmentHomeNewTheme.this);
										mLinearLayoutLinear.addView(textViewProductPriceNew);

										final TextView textViewSpecialPrice = new TextView(
												mainActivity);
										textViewSpecialPrice.setId(0);
										textViewSpecialPrice
												.setTag(categoryList.get(i));
										textViewSpecialPrice.setGravity(Gravity.CENTER);
										textViewSpecialPrice.setTextColor(Color.BLACK);
										textViewSpecialPrice.setSingleLine(true);
										textViewSpecialPrice
												.setEllipsize(TextUtils.TruncateAt.END);
										// The struck-out price and the discount each take
										// half_width_image, so they sit side by side in the strip.
										LinearLayout.LayoutParams textViewSpecialPriceParams = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.half_width_image),
												LinearLayout.LayoutParams.WRAP_CONTENT);
										textViewSpecialPriceParams.setMargins(10, 5, 0,
												5);
										textViewSpecialPrice
												.setLayoutParams(textViewSpecialPriceParams);
										// The strike-through flag is added to the existing paint
										// flags, so other flags are kept.
										textViewSpecialPrice.setPaintFlags(textViewSpecialPrice
												.getPaintFlags()
												| Paint.STRIKE_THRU_TEXT_FLAG);

										textViewSpecialPrice
												.setTextSize((float) getResources()
														.getDimension(
																R.dimen.text_6)); // in sp
										textViewSpecialPrice
												.setOnClickListener(FragmentHomeNewTheme.this);

										final TextView textViewOff = new TextView(
												mainActivity);
										textViewOff.setId(0);
										textViewOff.setTag(categoryList.get(i));
										textViewOff.setGravity(Gravity.LEFT);
										textViewOff.setSingleLine(true);

										textViewOff.setTextSize((float) getResources()
												.getDimension(R.dimen.text_6)); // in sp
										LinearLayout.LayoutParams mLayoutParamOff = new LinearLayout.LayoutParams(
												getResources().getInteger(
														R.integer.half_width_image),
												LinearLayout.LayoutParams.WRAP_CONTENT);
										mLayoutParamOff.setMargins(10, 5, 5, 5);

										textViewOff.setLayoutParams(mLayoutParamOff);

										textViewOff.setEllipsize(TextUtils.TruncateAt.END);
										// Discount text is red, unlike the black price texts.
										textViewOff.setTextColor(Color.RED);
										textViewOff.setOnClickListener(FragmentHomeNewTheme.this);


										// A special price applies when the text is non-null,
										// non-empty and not "0". Then the main price shows the
										// special price, the struck-out view shows the regular
										// price, and the off view shows the discount. For example,
										// a discount of "20" becomes "20%\nOFF".
										if (categoryList.get(i).getProductList().get(0)
												.getSpecialprice() != null
												&& !categoryList.get(i).getProductList()
												.get(0).getSpecialprice()
												.equalsIgnoreCase("")
												&& !categoryList.get(i).getProductList()
												.get(0).getSpecialprice()
												.equalsIgnoreCase("0")) {

											// The special price text must parse as a double. No
											// catch surrounds card 0, so a NumberFormatException
											// here propagates out of onLoadFinished.
											textViewProductPriceNew
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	Double.parseDouble(categoryList
																			.get(i)
																			.getProductList()
																			.get(0)
																			.getSpecialprice()),
																	currencyRate,
																	"##,###,##0.##"));
											textViewSpecialPrice
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(0)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));

											// Card 0 formats the discount itself with "##.##",
											// giving at most two decimals and a line break before
											// OFF; "12.5" becomes "12.5%\nOFF". Cards 1 to 3 use
											// Utility and "% OFF" on one line.
											DecimalFormat df = new DecimalFormat(
													"##.##");
											String tempDiscPrice = df
													.format(Double.parseDouble(categoryList
															.get(i).getProductList()
															.get(0).getDiscount()));
											textViewOff.setText(tempDiscPrice
													+ "%\nOFF");

											// The strip gets the struck-out price and the discount
											// only in this branch. In the other branch those two
											// views are never attached.
											mLinearLayout1
													.addView(textViewSpecialPrice);
											mLinearLayout1.addView(textViewOff);

										} else {

											textViewProductPriceNew
													.setGravity(Gravity.CENTER);
											textViewProductPriceNew
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(0)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));

										}
										mLinearLayoutLinear
												.addView(mLinearLayout1);
										// The card box also routes taps to onClick, like the views
										// inside it.
										mLinearLayoutLinear.setOnClickListener(FragmentHomeNewTheme.this);

										// Price visibility: "1" shows all three price views; "3"
										// shows them only to a logged-in user whose getIs_active()
										// is not "2"; any other value hides them. With no login
										// data or no user, "3" also hides them.
										if (mStringWishlistPrice.equalsIgnoreCase("1")) {
											textViewProductPriceNew
													.setVisibility(View.VISIBLE);
											textViewSpecialPrice
													.setVisibility(View.VISIBLE);
											textViewOff.setVisibility(View.VISIBLE);

										} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
											if (mGetLoginData != null
													&& mGetLoginData.getData() != null
													&& mGetLoginData.getData().getUser() != null
													&& !mGetLoginData.getData().getUser()
															.getIs_active()
															.equalsIgnoreCase("2")) {
												textViewProductPriceNew
														.setVisibility(View.VISIBLE);
												textViewSpecialPrice
														.setVisibility(View.VISIBLE);
												textViewOff.setVisibility(View.VISIBLE);

											} else {

												textViewProductPriceNew
														.setVisibility(View.GONE);
												textViewSpecialPrice
														.setVisibility(View.GONE);
												textViewOff.setVisibility(View.GONE);
											}
										} else {

											textViewProductPriceNew
													.setVisibility(View.GONE);
											textViewSpecialPrice
													.setVisibility(View.GONE);
											textViewOff.setVisibility(View.GONE);

										}

									}

									// Card 1 exists only with two or more products. Cards 2 and 3
									// are built inside this block, so they also need at least two.
									if (categoryList.get(i).getProductList().size() > 1) {

										final ImageView imageView1 = new ImageView(
												mainActivity);
										imageView1.setId(1);
										imageView1.setTag(categoryList.get(i));

										// A null product at index 1 skips the card body, leaving
										// the box empty but still attached below.
										if (categoryList.get(i).getProductList().get(1) != null) {
											if (categoryList.get(i).getProductList()
													.get(1).getImgUrl() != null) {
												try {
													Picasso.with(mainActivity)
															.load(categoryList.get(i)
																	.getProductList().get(1)
																	.getImgUrl())
															.placeholder(
																	R.drawable.bg_placeholder)
															.into(imageView1);

												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											if (mStringSize != null
													&& !mStringSize.equalsIgnoreCase("")) {
												if (mStringSize.equalsIgnoreCase("1")) {
													imageView1
															.setScaleType(ScaleType.FIT_CENTER);
												} else {
													imageView1
															.setScaleType(ScaleType.CENTER_INSIDE);
												}

											}
											imageView1
													.setLayoutParams(mLinearLayoutLinearImageParams1);
											imageView1.setBackgroundColor(Color.WHITE);
											imageView1
													.setOnClickListener(FragmentHomeNewTheme.this);
											mLinearLayoutLinear1.addView(imageView1);

											final TextView textViewProductName1 = new TextView(
													mainActivity);
											textViewProductName1.setId(1);
											textViewProductName1.setTag(categoryList
													.get(i));

											LinearLayout.LayoutParams textViewProductNameParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.width_image_test),
													getResources()
															.getInteger(
																	R.integer.dynamic_textview_height));
											textViewProductNameParams1.setMargins(3, 0,
													0, 0);
											textViewProductName1
													.setLayoutParams(textViewProductNameParams1);

											textViewProductName1
													.setGravity(Gravity.CENTER);
											textViewProductName1.setSingleLine(true);
											textViewProductName1
													.setEllipsize(TextUtils.TruncateAt.END);
											textViewProductName1.setTextColor(Color.BLACK);
											textViewProductName1
													.setBackgroundColor(Color.WHITE);
											textViewProductName1
													.setTextSize((float) getResources()
															.getDimension(
																	R.dimen.banner_product_size)); // in sp

											if (categoryList.get(i).getProductList().get(1)
													.getName() != null) {
												textViewProductName1.setText(categoryList
														.get(i).getProductList().get(1)
														.getName());
											}

											if (mStringScaleSize != null
													&& !mStringScaleSize.equalsIgnoreCase("")) {
												if (mStringScaleSize.equalsIgnoreCase("1")) {
													textViewProductName1.setVisibility(View.GONE);
												} else {
													textViewProductName1.setVisibility(View.VISIBLE);
												}

											}


											// Cards 1 and 2 pad names by padding_15 on each side
											// instead of the 5 used for card 0.
											textViewProductName1.setPadding(
													getResources()
															.getInteger(
																	R.integer.padding_15),
													0,
													getResources()
															.getInteger(
																	R.integer.padding_15),
													0);
											textViewProductName1
													.setOnClickListener(FragmentHomeNewTheme.this);

											mLinearLayoutLinear1
													.addView(textViewProductName1);

											final TextView textViewProductPriceNew1 = new TextView(
													mainActivity);
											textViewProductPriceNew1.setId(1);
											textViewProductPriceNew1.setTag(categoryList
													.get(i));
											LinearLayout.LayoutParams textViewProductPriceNewParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.width_image_test),
													getResources()
															.getInteger(
																	R.integer.dynamic_textview_height));
											textViewProductPriceNewParams1.setMargins(3,
													0, 0, 0);

											textViewProductPriceNew1
													.setLayoutParams(textViewProductPriceNewParams1);

											textViewProductPriceNew1
													.setGravity(Gravity.CENTER);
											textViewProductPriceNew1
													.setSingleLine(true);
											textViewProductPriceNew1
													.setEllipsize(TextUtils.TruncateAt.END);
											textViewProductPriceNew1.setTextColor(Color.BLACK);
											textViewProductPriceNew1
													.setBackgroundColor(Color.WHITE);
											textViewProductPriceNew1
													.setTextSize((float) getResources()
															.getDimension(
																	R.dimen.banner_product_size)); // in sp
											// The regular price is set first and is replaced below
											// when a special price applies.
											textViewProductPriceNew1
													.setText(Utility
															.getDecimalFormateForCheckout(
																	mainActivity,
																	categoryList.get(i)
																			.getProductList()
																			.get(1)
																			.getPrice(),
																	currencyRate,
																	"##,###,##0.##"));
											textViewProductPriceNew1
													.setOnClickListener(FragmentHomeNewTheme.this);
											mLinearLayoutLinear1
													.addView(textViewProductPriceNew1);

											final TextView textViewSpecialPrice1 = new TextView(
													mainActivity);
											textViewSpecialPrice1.setId(1);
											textViewSpecialPrice1.setTag(categoryList
													.get(i));
											textViewSpecialPrice1
													.setGravity(android.view.Gravity.CENTER);

											textViewSpecialPrice1.setSingleLine(true);
											textViewSpecialPrice1
													.setTextColor(Color.BLACK);
											textViewSpecialPrice1
													.setEllipsize(TextUtils.TruncateAt.END);

											LinearLayout.LayoutParams textViewSpecialPriceParams1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.half_width_image),
													LinearLayout.LayoutParams.WRAP_CONTENT);
											textViewSpecialPriceParams1.setMargins(10, 5,
													0, 5);
											textViewSpecialPrice1
													.setLayoutParams(textViewSpecialPriceParams1);
											textViewSpecialPrice1
													.setTextSize((float) getResources()
															.getDimension(R.dimen.text_6)); // in sp
											textViewSpecialPrice1
													.setPaintFlags(textViewSpecialPrice1
															.getPaintFlags()
															| Paint.STRIKE_THRU_TEXT_FLAG);
											textViewSpecialPrice1
													.setOnClickListener(FragmentHomeNewTheme.this);

											final TextView textViewOff1 = new TextView(
													mainActivity);
											textViewOff1.setId(1);
											textViewOff1.setTag(categoryList.get(i));
											textViewOff1.setGravity(Gravity.LEFT);
											textViewOff1.setSingleLine(true);
											textViewOff1.setTextSize((float) getResources()
													.getDimension(R.dimen.text_6)); // in sp
											LinearLayout.LayoutParams mLayoutParamOff1 = new LinearLayout.LayoutParams(
													getResources().getInteger(
															R.integer.half_width_image),
													LinearLayout.LayoutParams.WRAP_CONTENT);
											mLayoutParamOff1.setMargins(10, 5, 5, 5);

											textViewOff1.setLayoutParams(mLayoutParamOff1);

											textViewOff1

													.setEllipsize(TextUtils.TruncateAt.END);
											textViewOff1.setTextColor(Color.RED);
											textViewOff1
													.setOnClickListener(FragmentHomeNewTheme.this);

											if (categoryList.get(i).getProductList().get(1)
													.getSpecialprice() != null
													&& !categoryList.get(i).getProductList()
													.get(1).getSpecialprice()
													.equalsIgnoreCase("")
													&& !categoryList.get(i).getProductList()
													.get(1).getSpecialprice()
													.equalsIgnoreCase("0")) {

												textViewProductPriceNew1
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		Double.parseDouble(categoryList
																				.get(i)
																				.getProductList()
																				.get(1)
																				.getSpecialprice()),
																		currencyRate,
																		"##,###,##0.##"));

												// The discount goes through Utility's formatter
												// without a currency symbol; currencyRate is passed
												// as it is for prices.
												textViewOff1.setText(Utility
														.getDecimalFormateForCheckoutWithoutCurrency(
																mainActivity,
																Double.valueOf(categoryList
																		.get(i)
																		.getProductList()
																		.get(1)
																		.getDiscount()),
																currencyRate,
																"##,###,##0.##")
														+ "% OFF");

												textViewSpecialPrice1
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		categoryList.get(i)
																				.getProductList()
																				.get(1)
																				.getPrice(),
																		currencyRate,
																		"##,###,##0.##"));

												mLinearLayout2
														.addView(textViewSpecialPrice1);

												mLinearLayout2.addView(textViewOff1);

											} else {
												textViewProductPriceNew1.setGravity(Gravity.CENTER);
												textViewProductPriceNew1.setText(Utility.getDecimalFormateForCheckout(mainActivity, categoryList.get(i).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

											}
											// The strip is added last so it sits under the price
											// in the card box.
											mLinearLayoutLinear1.addView(mLinearLayout2);
											mLinearLayoutLinear1.setOnClickListener(FragmentHomeNewTheme.this);

											if (mStringWishlistPrice.equalsIgnoreCase("1")) {
													textViewSpecialPrice1.setVisibility(View.VISIBLE);
													textViewProductPriceNew1.setVisibility(View.VISIBLE);
													textViewOff1.setVisibility(View.VISIBLE);
											} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
												if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
													textViewSpecialPrice1.setVisibility(View.VISIBLE);
													textViewProductPriceNew1.setVisibility(View.VISIBLE);
													textViewOff1.setVisibility(View.VISIBLE);

												} else {
													textViewSpecialPrice1.setVisibility(View.GONE);
													textViewProductPriceNew1.setVisibility(View.GONE);
													textViewOff1.setVisibility(View.GONE);
												}
											} else {
												textViewSpecialPrice1.setVisibility(View.GONE);
												textViewProductPriceNew1.setVisibility(View.GONE);
												textViewOff1.setVisibility(View.GONE);
											}

										}
										Utility.debugger("jvs product size..."
												+ categoryList.get(i).getProductList()
														.size());

										// Card 2 needs at least three products; its views all
										// carry id 2.
										if (categoryList.get(i).getProductList().size() > 2) {

											final ImageView imageView2 = new ImageView(
													mainActivity);
											imageView2.setId(2);
											imageView2.setTag(categoryList.get(i));
											if (categoryList.get(i).getProductList().get(2) != null) {
												if (categoryList.get(i).getProductList()
														.get(2).getImgUrl() != null) {
													try {
														Picasso.with(mainActivity)
																.load(categoryList.get(i)
																		.getProductList().get(2)
																		.getImgUrl())
																.placeholder(
																		R.drawable.bg_placeholder)
																.into(imageView2);

													} catch (Exception e) {
														e.printStackTrace();
													}
												}

												if (mStringSize != null
														&& !mStringSize.equalsIgnoreCase("")) {
													if (mStringSize.equalsIgnoreCase("1")) {
														imageView2
																.setScaleType(ScaleType.FIT_CENTER);
													} else {
														imageView2
																.setScaleType(ScaleType.CENTER_INSIDE);
													}

												}
												imageView2
														.setLayoutParams(mLinearLayoutLinearImageParams2);
												imageView2.setBackgroundColor(Color.WHITE);
												imageView2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2.addView(imageView2);

												final TextView textViewProductName2 = new TextView(
														mainActivity);
												textViewProductName2.setId(2);
												textViewProductName2.setTag(categoryList
														.get(i));
												LinearLayout.LayoutParams textViewProductNameParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.width_image_test),
														getResources()
																.getInteger(
																		R.integer.dynamic_textview_height));

												textViewProductNameParams2.setMargins(3,
														0, 0, 0);
												textViewProductName2
														.setLayoutParams(textViewProductNameParams2);
												textViewProductName2.setPadding(
														getResources()
																.getInteger(
																		R.integer.padding_15),
														0,
														getResources()
																.getInteger(
																		R.integer.padding_15),
														0);
												textViewProductName2
														.setGravity(Gravity.CENTER);
												textViewProductName2.setSingleLine(true);
												textViewProductName2
														.setTextColor(Color.BLACK);
												textViewProductName2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewProductName2
														.setBackgroundColor(Color.WHITE);
												textViewProductName2
														.setTextSize((float) getResources()
																.getDimension(
																		R.dimen.banner_product_size)); // in sp

												if (categoryList.get(i).getProductList()
														.get(2).getName() != null) {
													textViewProductName2.setText(categoryList
															.get(i).getProductList().get(2)
															.getName());
												}
												if (mStringScaleSize != null
														&& !mStringScaleSize.equalsIgnoreCase("")) {
													if (mStringScaleSize.equalsIgnoreCase("1")) {
														textViewProductName2.setVisibility(View.GONE);
													} else {
														textViewProductName2.setVisibility(View.VISIBLE);
													}

												}


												textViewProductName2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2
														.addView(textViewProductName2);

												final TextView textViewProductPriceNew2 = new TextView(
														mainActivity);
												textViewProductPriceNew2.setId(2);
												textViewProductPriceNew2.setTag(categoryList
														.get(i));
												LinearLayout.LayoutParams textViewProductPriceNewParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.width_image_test),
														getResources()
																.getInteger(
																		R.integer.dynamic_textview_height));
												// Card 2's price also has a right margin of 3,
												// unlike the other cards' prices.
												textViewProductPriceNewParams2.setMargins(3,
														0, 3, 0);
												textViewProductPriceNew2
														.setLayoutParams(textViewProductPriceNewParams2);
												textViewProductPriceNew2
														.setGravity(Gravity.CENTER);
												textViewProductPriceNew2.setSingleLine(true);
												textViewProductPriceNew2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewProductPriceNew2.setTextColor(Color.BLACK);

												textViewProductPriceNew2
														.setBackgroundColor(Color.WHITE);
												textViewProductPriceNew2
														.setTextSize((float) getResources()
																.getDimension(
																		R.dimen.banner_product_size)); // in sp

												textViewProductPriceNew2
														.setText(Utility
																.getDecimalFormateForCheckout(
																		mainActivity,
																		categoryList.get(i)
																				.getProductList()
																				.get(2)
																				.getPrice(),
																		currencyRate,
																		"##,###,##0.##"));
												textViewProductPriceNew2
														.setOnClickListener(FragmentHomeNewTheme.this);
												mLinearLayoutLinear2
														.addView(textViewProductPriceNew2);

												final TextView textViewSpecialPrice2 = new TextView(
														mainActivity);
												textViewSpecialPrice2.setId(2);
												textViewSpecialPrice2
														.setTag(categoryList.get(i));
												textViewSpecialPrice2.setSingleLine(true);
												textViewSpecialPrice2
														.setEllipsize(TextUtils.TruncateAt.END);
												textViewSpecialPrice2.setTextColor(Color.BLACK);
												LinearLayout.LayoutParams textViewSpecialPriceParams2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.half_width_image),
														LinearLayout.LayoutParams.WRAP_CONTENT);
												textViewSpecialPriceParams2.setMargins(10,
														5, 0, 5);
												textViewSpecialPrice2
														.setLayoutParams(textViewSpecialPriceParams2);
												textViewSpecialPrice2
														.setPaintFlags(textViewSpecialPrice2
																.getPaintFlags()
																| Paint.STRIKE_THRU_TEXT_FLAG);

												textViewSpecialPrice2
														.setGravity(android.view.Gravity.CENTER);
												textViewSpecialPrice2.setTextSize((float) getResources()
														.getDimension(R.dimen.text_6)); // in sp

												textViewSpecialPrice2
														.setOnClickListener(FragmentHomeNewTheme.this);

												final TextView textViewOff2 = new TextView(
														mainActivity);
												textViewOff2.setId(2);
												textViewOff2.setTag(categoryList.get(i));
												textViewOff2.setGravity(Gravity.LEFT);
												textViewOff2.setSingleLine(true);

												textViewOff2.setTextSize((float) getResources()
														.getDimension(R.dimen.text_6)); // in sp
												LinearLayout.LayoutParams mLayoutParamOff2 = new LinearLayout.LayoutParams(
														getResources().getInteger(
																R.integer.half_width_image),
														LinearLayout.LayoutParams.WRAP_CONTENT);
												mLayoutParamOff2.setMargins(10, 5, 5, 5);

												textViewOff2.setLayoutParams(mLayoutParamOff2);

												textViewOff2

														.setEllipsize(TextUtils.TruncateAt.END);
												textViewOff2.setTextColor(Color.RED);
												textViewOff2
														.setOnClickListener(FragmentHomeNewTheme.this);

												if (categoryList.get(i).getProductList()
														.get(2).getSpecialprice() != null
														&& !categoryList.get(i)
														.getProductList().get(2)
														.getSpecialprice()
														.equalsIgnoreCase("")
														&& !categoryList.get(i)
														.getProductList().get(2)
														.getSpecialprice()
														.equalsIgnoreCase("0")) {

													textViewProductPriceNew2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			Double.parseDouble(categoryList
																					.get(i)
																					.getProductList()
																					.get(2)
																					.getSpecialprice()),
																			currencyRate,
																			"##,###,##0.##"));
													textViewSpecialPrice2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(2)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));

													textViewOff2.setText(Utility
															.getDecimalFormateForCheckoutWithoutCurrency(
																	mainActivity,
																	Double.valueOf(categoryList
																			.get(i)
																			.getProductList()
																			.get(2)
																			.getDiscount()),
																	currencyRate,
																	"##,###,##0.##")
															+ "% OFF");

													mLinearLayout3
															.addView(textViewSpecialPrice2);

													mLinearLayout3.addView(textViewOff2);

												} else {
													textViewProductPriceNew2
															.setGravity(Gravity.CENTER);
													textViewProductPriceNew2
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(2)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));

												}
												mLinearLayoutLinear2
														.addView(mLinearLayout3);
												mLinearLayoutLinear2
														.setOnClickListener(FragmentHomeNewTheme.this);

												if (mStringWishlistPrice.equalsIgnoreCase("1")) {

													textViewProductPriceNew2
															.setVisibility(View.VISIBLE);
													textViewSpecialPrice2
															.setVisibility(View.VISIBLE);
													textViewOff2.setVisibility(View.VISIBLE);

												} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
													if (mGetLoginData != null
															&& mGetLoginData.getData() != null
															&& mGetLoginData.getData().getUser() != null
															&& !mGetLoginData.getData()
																	.getUser()
																	.getIs_active()
																	.equalsIgnoreCase("2")) {
														textViewProductPriceNew2
																.setVisibility(View.VISIBLE);
														textViewSpecialPrice2
																.setVisibility(View.VISIBLE);
														textViewOff2.setVisibility(View.VISIBLE);

													} else {

														textViewProductPriceNew2
																.setVisibility(View.GONE);
														textViewSpecialPrice2
																.setVisibility(View.GONE);
														textViewOff2.setVisibility(View.GONE);
													}
												} else {

													textViewProductPriceNew2
															.setVisibility(View.GONE);
													textViewSpecialPrice2
															.setVisibility(View.GONE);
													textViewOff2.setVisibility(View.GONE);

												}

											}

											// Card 3 is inside a try. With exactly three products
											// get(3) throws IndexOutOfBoundsException, the catch
											// prints it, and card 3's box stays empty.
											try {

												final ImageView imageView3 = new ImageView(
														mainActivity);
												imageView3.setId(3);
												imageView3.setTag(categoryList.get(i));
												Utility.debugger("jvs cat size  0000>>>>>>>"
														+ categoryList.size());

												// A null product at index 3 skips this card without
												// throwing.
												if (categoryList.get(i).getProductList()
														.get(3) != null) {
													if (categoryList.get(i).getProductList()
															.get(3).getImgUrl() != null) {
														try {
															Picasso.with(mainActivity)
																	.load(categoryList.get(i)
																			.getProductList()
																			.get(3)
																			.getImgUrl())
																	.placeholder(
																			R.drawable.bg_placeholder)
																	.into(imageView3);

														} catch (Exception e) {
															e.printStackTrace();
														}
													}

													if (mStringSize != null
															&& !mStringSize.equalsIgnoreCase("")) {
														if (mStringSize.equalsIgnoreCase("1")) {
															imageView3
																	.setScaleType(ScaleType.FIT_CENTER);
														} else {
															imageView3
																	.setScaleType(ScaleType.CENTER_INSIDE);
														}

													}
													imageView3
															.setLayoutParams(mLinearLayoutLinearImageParams3);
													imageView3.setBackgroundColor(Color.WHITE);
													imageView3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3.addView(imageView3);

													final TextView textViewProductName3 = new TextView(
															mainActivity);
													textViewProductName3.setId(3);
													textViewProductName3.setTag(categoryList
															.get(i));
													LinearLayout.LayoutParams textViewProductNameParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.width_image_test),
															getResources().getInteger(
																	R.integer.dynamic_textview_height));
													textViewProductNameParams3.setMargins(3, 0,
															0, 0);
													textViewProductName3
															.setLayoutParams(textViewProductNameParams3);

													textViewProductName3
															.setGravity(Gravity.CENTER);
													textViewProductName3.setSingleLine(true);
													textViewProductName3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewProductName3
															.setBackgroundColor(Color.WHITE);
													textViewProductName3.setTextColor(Color.BLACK);

													textViewProductName3
															.setTextSize((float) getResources()
																	.getDimension(
																			R.dimen.banner_product_size)); // in sp
													if (categoryList.get(i).getProductList()
															.get(3).getName() != null) {
														textViewProductName3.setText(categoryList
																.get(i).getProductList().get(3)
																.getName());
													}
													if (mStringScaleSize != null
															&& !mStringScaleSize.equalsIgnoreCase("")) {
														if (mStringScaleSize.equalsIgnoreCase("1")) {
															textViewProductName3.setVisibility(View.GONE);
														} else {
															textViewProductName3.setVisibility(View.VISIBLE);
														}

													}

													textViewProductName3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3
															.addView(textViewProductName3);

													final TextView textViewProductPriceNew3 = new TextView(
															mainActivity);
													textViewProductPriceNew3.setId(3);
													textViewProductPriceNew3
															.setTag(categoryList.get(i));

													LinearLayout.LayoutParams textViewProductPriceNewParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.width_image_test),
															getResources().getInteger(
																	R.integer.dynamic_textview_height));
													textViewProductPriceNewParams3.setMargins(3,
															0, 0, 0);
													textViewProductPriceNew3
															.setLayoutParams(textViewProductPriceNewParams3);

													textViewProductPriceNew3
															.setGravity(Gravity.CENTER);
													textViewProductPriceNew3.setSingleLine(true);
													textViewProductPriceNew3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewProductPriceNew3
															.setBackgroundColor(Color.WHITE);
													textViewProductPriceNew3.setTextColor(Color.BLACK);
													textViewProductPriceNew3
															.setTextSize((float) getResources()
																	.getDimension(
																			R.dimen.banner_product_size)); // in sp
													textViewProductPriceNew3
															.setText(Utility
																	.getDecimalFormateForCheckout(
																			mainActivity,
																			categoryList.get(i)
																					.getProductList()
																					.get(3)
																					.getPrice(),
																			currencyRate,
																			"##,###,##0.##"));
													textViewProductPriceNew3
															.setOnClickListener(FragmentHomeNewTheme.this);
													mLinearLayoutLinear3
															.addView(textViewProductPriceNew3);

													final TextView textViewSpecialPrice3 = new TextView(
															mainActivity);
													textViewSpecialPrice3.setId(3);
													textViewSpecialPrice3
															.setTag(categoryList.get(i));
													textViewSpecialPrice3
															.setGravity(Gravity.CENTER);

													textViewSpecialPrice3.setSingleLine(true);
													textViewSpecialPrice3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewSpecialPrice3.setTextColor(Color.BLACK);
													textViewSpecialPrice3
															.setTextSize((float) getResources()
																	.getDimension(R.dimen.text_6)); // in sp

													LinearLayout.LayoutParams textViewSpecialPriceParams3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.half_width_image),
															LinearLayout.LayoutParams.WRAP_CONTENT);
													textViewSpecialPriceParams3.setMargins(10,
															5, 0, 5);
													textViewSpecialPrice3
															.setLayoutParams(textViewSpecialPriceParams3);
													textViewSpecialPrice3
															.setPaintFlags(textViewSpecialPrice3
																	.getPaintFlags()
																	| Paint.STRIKE_THRU_TEXT_FLAG);
													textViewSpecialPrice3
															.setOnClickListener(FragmentHomeNewTheme.this);

													final TextView textViewOff3 = new TextView(
															mainActivity);
													textViewOff3.setId(3);
													textViewOff3.setTag(categoryList.get(i));
													textViewOff3.setGravity(Gravity.LEFT);

													textViewOff3.setSingleLine(true);
													LinearLayout.LayoutParams mLayoutParamOff3 = new LinearLayout.LayoutParams(
															getResources().getInteger(
																	R.integer.half_width_image),
															LinearLayout.LayoutParams.WRAP_CONTENT);
													mLayoutParamOff3.setMargins(10, 5, 5, 5);

													textViewOff3.setLayoutParams(mLayoutParamOff3);
													textViewOff3
															.setEllipsize(TextUtils.TruncateAt.END);
													textViewOff3.setTextColor(Color.RED);
													textViewOff3.setTextSize((float) getResources()
															.getDimension(R.dimen.text_6)); // in sp

													textViewOff3
															.setOnClickListener(FragmentHomeNewTheme.this);

													// For card 3 the struck-out price is set before the
													// special price. The order makes no difference
													// because they are separate views.
													if (categoryList.get(i).getProductList()
															.get(3).getSpecialprice() != null
															&& !categoryList.get(i)
															.getProductList().get(3)
															.getSpecialprice()
															.equalsIgnoreCase("")
															&& !categoryList.get(i)
															.getProductList().get(3)
															.getSpecialprice()
															.equalsIgnoreCase("0")) {

														textViewSpecialPrice3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				categoryList.get(i)
																						.getProductList()
																						.get(3)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));
														textViewProductPriceNew3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				Double.parseDouble(categoryList
																						.get(i)
																						.getProductList()
																						.get(3)
																						.getSpecialprice()),
																				currencyRate,
																				"##,###,##0.##"));

														textViewOff3.setText(Utility
																.getDecimalFormateForCheckoutWithoutCurrency(
																		mainActivity,
																		Double.valueOf(categoryList
																				.get(i)
																				.getProductList()
																				.get(3)
																				.getDiscount()),
																		currencyRate,
																		"##,###,##0.##")
																+ "% OFF");

														mLinearLayout4
																.addView(textViewSpecialPrice3);

														mLinearLayout4.addView(textViewOff3);

													} else {
														textViewProductPriceNew3
																.setGravity(Gravity.CENTER);
														textViewProductPriceNew3
																.setText(Utility
																		.getDecimalFormateForCheckout(
																				mainActivity,
																				categoryList.get(i)
																						.getProductList()
																						.get(3)
																						.getPrice(),
																				currencyRate,
																				"##,###,##0.##"));

													}
													mLinearLayoutLinear3
															.addView(mLinearLayout4);
													mLinearLayoutLinear3
															.setOnClickListener(FragmentHomeNewTheme.this);

													if (mStringWishlistPrice.equalsIgnoreCase("1")) {
														textViewProductPriceNew3
																.setVisibility(View.VISIBLE);
														textViewSpecialPrice3
																.setVisibility(View.VISIBLE);
														textViewOff3.setVisibility(View.VISIBLE);

													} else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
														if (mGetLoginData != null
																&& mGetLoginData.getData() != null
																&& mGetLoginData.getData().getUser() != null
																&& !mGetLoginData.getData()
																		.getUser()
																		.getIs_active()
																		.equalsIgnoreCase("2")) {
															textViewProductPriceNew3
																	.setVisibility(View.VISIBLE);
															textViewSpecialPrice3
																	.setVisibility(View.VISIBLE);
															textViewOff3.setVisibility(View.VISIBLE);

														} else {

															textViewProductPriceNew3
																	.setVisibility(View.GONE);
															textViewSpecialPrice3
																	.setVisibility(View.GONE);
															textViewOff3.setVisibility(View.GONE);

														}
													} else {

														textViewProductPriceNew3
																.setVisibility(View.GONE);
														textViewSpecialPrice3
																.setVisibility(View.GONE);
														textViewOff3.setVisibility(View.GONE);

													}

												}

											} catch (Exception e) {
												e.printStackTrace();
											}

										}

									}

								}

								// Grid assembly by product count. 1 shows card 0 alone. The next
								// test is reached only with an empty list. 2 fills the top row and
								// puts card 2's empty box in the bottom row. 3 or more attach all
								// four boxes, and card 3 stays empty when there are exactly three.
								if (categoryList.get(i).getProductList().size() == 1) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinear1.setVisibility(View.GONE);
									mLinearLayoutLinear2.setVisibility(View.GONE);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);

								} else if (categoryList.get(i).getProductList().size() < 2) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinear2.setVisibility(View.GONE);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);

								} else if (categoryList.get(i).getProductList().size() < 3) {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear2);
									mLinearLayoutLinear3.setVisibility(View.GONE);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);
									mLinearLayoutView.addView(mLinearLayoutLinearImage1);

								} else {

									mLinearLayoutLinearImage.addView(mLinearLayoutLinear);
									mLinearLayoutLinearImage.addView(mLinearLayoutLinear1);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear2);
									mLinearLayoutLinearImage1.addView(mLinearLayoutLinear3);
									mLinearLayoutView.addView(mLinearLayoutLinearImage);
									mLinearLayoutView.addView(mLinearLayoutLinearImage1);

								}
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("small_banner")) {
								// small_banner, large_banner and the two split types differ only
								// in row layout, mode string and orientation; all pass the full
								// product list to the adapter.
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_small_banner,
										categoryList.get(i).getProductList(), false,
										"small");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner")) {
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_large_banner,
										categoryList.get(i).getProductList(), false,
										"large");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("medium_banner")) {
								// The medium banner types align the row to the left and hide both
								// scroll bars.
								FrameLayout.LayoutParams mLayoutParamsUp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
								mLinearLayoutView.setLayoutParams(mLayoutParamsUp);
								horizontalScrollview.setVerticalScrollBarEnabled(false);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(false);

								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_medium_banner,
										categoryList.get(i).getProductList(), false,
										"medium");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("medium_banner_small")) {
								FrameLayout.LayoutParams mLayoutParamsUp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT);
								mLinearLayoutView.setLayoutParams(mLayoutParamsUp);
								horizontalScrollview.setVerticalScrollBarEnabled(false);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(false);

								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_medium_banner_small,
										categoryList.get(i).getProductList(), false,
										"medium_small");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner_horizontal_split")) {
								Utility.debugger("jvs come in vertical split...");
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_verticle_banner_split,
										categoryList.get(i).getProductList(), false,
										"vertical");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("large_banner_vertical_split")) {
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
								mLinearLayoutView.setLayoutParams(mLayoutParamss);
								scrollAdapter = new HorizontalListAdapter(
										mainActivity,
										R.layout.row_horizontal_banner_split,
										categoryList.get(i).getProductList(), false,
										"horizontal");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("product_horizontal")) {
								// product_horizontal pads the row by 5 on every side and shows a
								// horizontal scroll bar. It keeps whatever layout params the row
								// already has.
								mLinearLayoutView.setPadding(5, 5, 5, 5);
								horizontalScrollview
										.setHorizontalScrollBarEnabled(true);
								mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_product,
										categoryList.get(i).getProductList(), false,
										"products_horizontal");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("product_vertical")) {
								// product_vertical drops the padding and stacks the adapter's rows
								// vertically.
								mLinearLayoutView.setPadding(0, 0, 0, 0);
								mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);

								scrollAdapter = new HorizontalListAdapter(mainActivity,
										R.layout.row_product_vertical,
										categoryList.get(i).getProductList(), false,
										"products_vertical");
								horizontalScrollview.setAdapter(mainActivity,
										scrollAdapter);
								scrollAdapter.notifyDataSetChanged();
								childAt.setVisibility(View.VISIBLE);
							} else if (categoryList.get(i).getView_type()
									.equalsIgnoreCase("recently_viewed")) {
								// recently_viewed draws from categoryListRecentlyView instead of
								// this category's own products. Every entry sets the same scroll
								// view, so later entries override earlier ones: a non-empty last
								// entry shows its products, and an empty one hides the section.
								Utility.debugger("jvs category in recently_viewed 11.....");
								if (categoryListRecentlyView != null && categoryListRecentlyView.size() > 0) {
									for (int j = 0; j < categoryListRecentlyView.size(); j++) {

										if (categoryListRecentlyView.get(j).getProductList() != null && categoryListRecentlyView.get(j).getProductList().size() > 0) {

											mLinearLayoutView.setPadding(0, 0, 0, 0);
											mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

											scrollAdapter = new HorizontalListAdapter(mainActivity,
													R.layout.row_product,
													categoryListRecentlyView.get(j).getProductList(), false,
													"products_horizontal_recently");
											horizontalScrollview.setAdapter(mainActivity,
													scrollAdapter);
											scrollAdapter.notifyDataSetChanged();
											childAt.setVisibility(View.VISIBLE);
										} else {
											mLinearLayoutMainView.setVisibility(View.GONE);
											mLinearLayoutView.setVisibility(View.GONE);
											horizontalScrollview.setVisibility(View.GONE);
											childAt.setVisibility(View.GONE);
										}
									}
								}
							}
						}

					}
					// After drawing, the guest data is refreshed on the activity, the spinner is
					// hidden and the scroll view is shown, even when categoryList was empty.
					mainActivity.setGuestData();
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					mScrollViewHome.setVisibility(View.VISIBLE);
					// onResumeData runs only when the back stack is empty or its top entry carries
					// this screen's tag, so toolbar changes are not applied while another screen
					// is on top.
					int count = mainActivity.getSupportFragmentManager()
							.getBackStackEntryCount();
					if (count > 0) {
						if (mainActivity
								.getSupportFragmentManager()
								.getBackStackEntryAt(count - 1)
								.getName()
								.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
							onResumeData();
						}
					} else {
						onResumeData();
					}

				}

			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> loader) {
			}
		});
	}

    /**
     * Main load. It may start the wishlist service, schedules the loader view, and runs
     * GetStoreData on loader id 0. When that finishes, it starts the follow-up services, opens a
     * pending deeplink, draws every section, and ends with cart, advert, notification,
     * wishlist-count and rate-prompt updates.
     */
    public void loadData() {
        Utility.debugger("jvs call load Data .....");
        // Any wishlist-price value other than "0" starts the wishlist fetch, including an empty or
        // absent preference.
        if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
            Intent mIntent = new Intent(mainActivity, FetchWishlistDataIntentService.class);
            mainActivity.startService(mIntent);
        }
        // The loader view appears only if loading takes longer than 2 seconds, because
        // onLoadFinished removes the runnable.
        loaderHandler.postDelayed(loaderRunnable, 2000);

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // GetStoreData chooses between the saved JSON and the web service. The wrapper
                // runs it without a progress dialog.
                GetStoreData task = new GetStoreData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, task);
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // Removing the callbacks stops the 3-second repeat, so the loader stays hidden
                    // after the next line.
                    loaderHandler.removeCallbacks(loaderRunnable);
                    mLinearLayoutLoader.setVisibility(View.GONE);
                    // Social links are fetched by a separate service, and the activity is then
                    // asked to apply its social data.
                    Intent intent = new Intent(mainActivity, FetchSocialURLIntentService.class);
                    mainActivity.startService(intent);
                    Utility.debugger("jvs call from home new theme...");
                    mainActivity.setSocialData();
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                    // HTML entities are turned into characters, for example "&euro;" becomes "€".
                    // The result goes into a static field that every screen reading
                    // Tags.LABEL_DOLLAR_SIGN will see.
                    Tags.LABEL_DOLLAR_SIGN = HtmlEscape.unescapeHtml(sharedPreferences.getString("", ""));
                    // The deeplink is opened through a Handler message on the current looper. The
                    // product detail screen is therefore added only after this callback, including
                    // the section drawing below, has returned.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                Utility.debugger("jvs get mStringDeeplink..." + mStringDeeplink);
                                // The deeplink text is used as the product id, with an empty SKU
                                // and the same text under the "deeplink" key.
                                if (mStringDeeplink != null && !mStringDeeplink.equalsIgnoreCase("")) {
                                    FragmentProductDetails fpd = new FragmentProductDetails();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Tags.Sku_id, "");
                                    bundle.putString(Tags.Product_id, mStringDeeplink);
                                    bundle.putString("deeplink", mStringDeeplink);
                                    bundle.putBoolean(Tags.isFromOrder, true);
                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                    fpd.setArguments(bundle);
                                    mainActivity.addFragment(fpd, true,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                                }
                            }
                        }
                    }.sendEmptyMessage(1);
                    // With no categories, the steps after the loop still run: spinner hidden, cart
                    // checked, advert and services started.
                    if (categoryList != null && categoryList.size() > 0) {
                        Utility.debugger("jvs category size..." + categoryList.size());
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        mScrollViewHome.setVisibility(View.VISIBLE);
                        // Same pairing as in loadNewData: child i shows category i, and the
                        // container needs a child for each category.
                        for (int iGetData = 0; iGetData < categoryList.size(); iGetData++) {
                            final int categoryIndex = iGetData;
                            View categoryView = lnrCategoryContainer.getChildAt(categoryIndex);
                            if (categoryList != null) {
                                Collections.sort(categoryList, new Comparator<StoreCategoryVO>() {
                                    @Override
                                    public int compare(StoreCategoryVO categoryVO1, StoreCategoryVO categoryVO2) {
                                        return categoryVO1.compareTo(categoryVO2);
                                    }
                                });
                            }
                            // The category id is kept for the view-all tag set below.
                            mStringCategoryId = categoryList.get(iGetData).getCategory_id();

                            TextView categoryTitle = (TextView) categoryView.findViewWithTag("horizontalViewTxt");
                            // The scroll view, row and outer layout are looked up by tag inside
                            // this section's child.
                            horizontalScrollview = (CenterLockHorizontalScrollview) categoryView.findViewWithTag("horizontalViewScrlView");
                            mLinearLayoutView = (LinearLayout) categoryView.findViewWithTag("linearlayout");
                            mLinearLayoutMainView = (LinearLayout) categoryView.findViewWithTag("Best Seller");
                            mLinearLayoutView.setPadding(10, 0, 0, 0);
                            // Unlike loadNewData, the default row params here centre the row
                            // horizontally.
                            FrameLayout.LayoutParams menuParamsView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

                            categoryTitle.setText(categoryList.get(iGetData).getTitle());

                            // An empty or null product list hides the whole section and clears its
                            // background to transparent.
                            if (categoryList.get(iGetData).getProductList() == null || categoryList.get(iGetData).getProductList().size() <= 0) {
                                mLinearLayoutMainView.setVisibility(View.GONE);
                                mLinearLayoutView.setVisibility(View.GONE);
                                horizontalScrollview.setVisibility(View.GONE);
                                mLinearLayoutMainView.setBackgroundColor(0);
                                categoryView.setVisibility(View.GONE);
                                categoryTitle.setVisibility(View.GONE);
                            } else {
                                // A blank title is made INVISIBLE rather than GONE, so the heading
                                // row keeps its height.
                                if (categoryList.get(iGetData).getTitle().equalsIgnoreCase("")) {
                                    categoryTitle.setVisibility(View.INVISIBLE);
                                }
                            }
                            TextView text = (TextView) categoryView.findViewWithTag("categoryViewAllNewTheme");
                            if (text != null) {
                                Utility.debugger("jvs nullllll if.....");

                                text.setTag(mStringCategoryId);
                                if (categoryList.get(iGetData).getProductList() == null || categoryList.get(iGetData).getProductList().size() <= 0) {
                                    mLinearLayoutMainView.setVisibility(View.GONE);
                                    mLinearLayoutView.setVisibility(View.GONE);
                                    horizontalScrollview.setVisibility(View.GONE);
                                    text.setVisibility(View.GONE);
                                    categoryView.setVisibility(View.GONE);
                                    mLinearLayoutMainView.setBackgroundColor(0);
                                } else {
                                    // The view-all listener is attached only when the link is
                                    // shown, that is, for categories with products and an id other
                                    // than "0".
                                    if (!categoryList.get(iGetData).getCategory_id().equalsIgnoreCase("0")) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Offline taps show the localized snackbar. Online
                                                // taps open the listing with this category's title
                                                // and the id stored in the link's tag.
                                                if (!mCommonHelper.check_Internet(getActivity())) {
                                                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                                } else {
                                                    FragmentProductListing mfragProductListing = new FragmentProductListing();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString(Tags.PRODUCT_NAME, categoryList.get(categoryIndex).getTitle());
                                                    bundle.putString(Tags.PRODUCT_KEY, "");
                                                    bundle.putString(Tags.CATEGORY_KEY, (String) view.getTag());
                                                    bundle.putBoolean("FROM_SEARCH", false);
                                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                                    mfragProductListing.setArguments(bundle);
                                                    mainActivity.addFragment(
                                                            mfragProductListing,
                                                            true,
                                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                            Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                                                }
                                            }
                                        });
                                    } else {
                                        text.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Utility.debugger("jvs nullllll else....");
                            }
                            if (categoryList.get(iGetData).getCategory_id().equalsIgnoreCase("0")) {
                                if (categoryList.get(iGetData).getTitle().equalsIgnoreCase("")) {
                                }
                            }
                            Utility.debugger("jvs cate type..." + categoryList.get(iGetData).getView_type());
                            // Each view_type below builds its section the same way as in
                            // loadNewData; only the local names and the default row params differ.
                            if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("single_product")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_single_product, categoryList.get(iGetData).getProductList(), false, "singleproduct");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("multiple_banner")) {
                                 /*Multiple Banner layout coding start*/
                                menuParamsView.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                // Margins are set on the shared row params before they are
                                // applied. The row is then forced to the multibaner_main_height
                                // integer as pixels and to full width.
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                mLinearLayoutView.getLayoutParams().height = getResources().getInteger(R.integer.multibaner_main_height);
                                mLinearLayoutView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);
                                mLinearLayoutView.setWeightSum(1);
                                // One params object is shared by every banner image in this
                                // section and sizes each to its content.
                                final LinearLayout.LayoutParams bannerTestParamView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // bannerMainLayout is the first row, for products 0 and 1, and
                                // bannerMainLayout1 is the second, for products from index 2. Each
                                // row is half the column height through weight 0.5.
                                LinearLayout bannerMainLayout = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams bannerMainLayoutParams = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f);
                                bannerMainLayout.setLayoutParams(bannerMainLayoutParams);
                                bannerMainLayout.setGravity(Gravity.CENTER);
                                bannerMainLayout.setWeightSum(1);
                                bannerMainLayout.setOrientation(LinearLayout.HORIZONTAL);

                                LinearLayout bannerMainLayout1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams bannerMainLayoutParams1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f);
                                bannerMainLayout1.setLayoutParams(bannerMainLayoutParams1);
                                bannerMainLayout1.setGravity(Gravity.CENTER);
                                bannerMainLayout1.setWeightSum(1);
                                bannerMainLayout1.setOrientation(LinearLayout.HORIZONTAL);
                                // Two columns when there are at least two banners. With one
                                // banner, the first row holds a single half-width tile.
                                if (categoryList.get(iGetData).getProductList().size() >= 2) {
                                    bannerColumnCount = 2;
                                } else {
                                    bannerColumnCount = 1;
                                }
                                for (int iBanner1 = 0; iBanner1 < bannerColumnCount; iBanner1++) {
                                    LinearLayout bannerLayout = new LinearLayout(mainActivity);
                                    // A width of 0 with weight 0.5 gives each wrapper half of its
                                    // row.
                                    LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                    bannerLayoutParams.gravity = Gravity.CENTER;
                                    if (iBanner1 == 0) {
                                        bannerLayoutParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                    } else if (iBanner1 == 1) {
                                        bannerLayoutParams.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                    }
                                    bannerLayout.setLayoutParams(bannerLayoutParams);
                                    bannerLayout.setGravity(Gravity.CENTER);
                                    // This local shadows the bannerImage field, so the advert
                                    // close button keeps its own listener.
                                    ImageView bannerImage = new ImageView(mainActivity);
                                    // The id doubles as the product index that onClick looks up.
                                    bannerImage.setId(iBanner1);
                                    bannerImage.setAdjustViewBounds(true);
                                    bannerImage.setBackgroundColor(Color.WHITE);
                                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    bannerImage.setTag(categoryList.get(iGetData));
                                    try {
                                        // Errors while building the Picasso request, such as an
                                        // index past the end, are printed and leave the tile
                                        // without an image.
                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(iBanner1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                        Utility.debugger("jvs mStringSizeooo...." + mStringSize);
                                        if (mStringSize.equalsIgnoreCase("1")) {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                    if (iBanner1 == 0) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    } else if (iBanner1 == 1) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    }
                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                    bannerLayout.addView(bannerImage);
                                    bannerMainLayout.addView(bannerLayout);
                                }
                                // Products from index 2 all go into the second row, each at weight
                                // 0.5, so more than two of them overflow the weightSum of 1.
                                for (int iBanner1 = 2; iBanner1 < categoryList.get(iGetData).getProductList().size(); iBanner1++) {
                                    LinearLayout bannerLayout1 = new LinearLayout(mainActivity);
                                    LinearLayout.LayoutParams bannerLayoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                    bannerLayoutParams1.gravity = Gravity.CENTER;
                                    if (iBanner1 == 2) {
                                        bannerLayoutParams1.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                    } else if (iBanner1 == 3) {
                                        bannerLayoutParams1.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                    }
                                    bannerLayout1.setGravity(Gravity.CENTER);
                                    bannerLayout1.setLayoutParams(bannerLayoutParams1);
                                    ImageView bannerImage = new ImageView(mainActivity);
                                    bannerImage.setId(iBanner1);
                                    bannerImage.setBackgroundColor(Color.WHITE);
                                    bannerImage.setTag(categoryList.get(iGetData));
                                    try {
                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(iBanner1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                        if (mStringSize.equalsIgnoreCase("1")) {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                    if (iBanner1 == 2) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    } else if (iBanner1 == 3) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    }
                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                    bannerLayout1.addView(bannerImage);
                                    bannerMainLayout1.addView(bannerLayout1);
                                }
                                // With up to two banners, only the first row is added.
                                if (categoryList.get(iGetData).getProductList().size() <= 2) {
                                    mLinearLayoutView.addView(bannerMainLayout);
                                    bannerMainLayout1.setVisibility(View.GONE);
                                } else {
                                    mLinearLayoutView.addView(bannerMainLayout);
                                    mLinearLayoutView.addView(bannerMainLayout1);
                                }
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("multiple_product")) {
                                // layoutImage, layoutProductName, layoutAttribute1 and
                                // layoutAttribute2 are the price strips of cards 0, 1, 2 and 3.
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                mLinearLayoutView.setPadding(5, 0, 0, 0);
                                LinearLayout layoutImage = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutImage.setBackgroundColor(Color.WHITE);
                                paramImage.setMargins(3, 0, 0, 3);
                                layoutImage.setLayoutParams(paramImage);

                                LinearLayout layoutProductName = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramImageproductName = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutProductName.setOrientation(LinearLayout.HORIZONTAL);
                                paramImageproductName.setMargins(3, 0, 0, 3);
                                layoutProductName.setBackgroundColor(Color.WHITE);
                                layoutProductName.setLayoutParams(paramImageproductName);

                                LinearLayout layoutAttribute1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramAttribute1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutAttribute1.setOrientation(LinearLayout.HORIZONTAL);
                                paramAttribute1.setMargins(3, 0, 0, 3);
                                layoutAttribute1.setBackgroundColor(Color.WHITE);
                                layoutAttribute1.setLayoutParams(paramAttribute1);

                                LinearLayout layoutAttribute2 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramAttribute2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                paramAttribute2.setMargins(3, 0, 0, 3);
                                layoutAttribute2.setOrientation(LinearLayout.HORIZONTAL);
                                layoutAttribute2.setBackgroundColor(Color.WHITE);
                                layoutAttribute2.setLayoutParams(paramAttribute2);

                                // layoutText, layoutTextRight, layoutText1 and layoutTextRight1
                                // are the boxes of cards 0 to 3. The Right ones use params with a
                                // left margin of 10.
                                LinearLayout.LayoutParams layoutTextparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout layoutText = new LinearLayout(mainActivity);
                                layoutText.setPadding(7, 7, 7, 7);
                                layoutText.setOrientation(LinearLayout.VERTICAL);
                                layoutText.setLayoutParams(layoutTextparam);
                                layoutText.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout.LayoutParams layoutTextparamRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutTextparamRight.setMargins(10, 0, 0, 0);
                                LinearLayout layoutTextRight = new LinearLayout(mainActivity);
                                layoutTextRight.setPadding(7, 7, 7, 7);
                                layoutTextRight.setOrientation(LinearLayout.VERTICAL);
                                layoutTextRight.setLayoutParams(layoutTextparamRight);
                                layoutTextRight.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout layoutText1 = new LinearLayout(mainActivity);
                                layoutText1.setPadding(7, 7, 7, 7);
                                layoutText1.setOrientation(LinearLayout.VERTICAL);
                                layoutText1.setLayoutParams(layoutTextparam);
                                layoutText1.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout layoutTextRight1 = new LinearLayout(mainActivity);
                                layoutTextRight1.setPadding(7, 7, 7, 7);
                                layoutTextRight1.setOrientation(LinearLayout.VERTICAL);
                                layoutTextRight1.setLayoutParams(layoutTextparamRight);
                                layoutTextRight1.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                // lineS is the top row, for cards 0 and 1, and mLineS is the
                                // bottom row, for cards 2 and 3. Each params object created beside
                                // them is applied to a card image, not to the row.
                                LinearLayout lineS = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParamsBanners = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                lineS.setPadding(10, 10, 10, 5);
                                lineParamsBanners.setMargins(3, 3, 3, 3);

                                LinearLayout mLineS = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParamsBannersRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                mLineS.setPadding(10, 10, 10, 5);
                                mLineS.setGravity(Gravity.CENTER);
                                lineParamsBannersRight.setMargins(3, 3, 3, 3);

                                LinearLayout lineS1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParams2Banners = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                lineS1.setPadding(10, 0, 10, 10);
                                lineParams2Banners.setMargins(3, 3, 0, 0);

                                LinearLayout mLineS1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParams2BannersRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                mLineS1.setPadding(10, 0, 10, 10);
                                lineParams2BannersRight.setMargins(3, 3, 3, 3);

                                // This local is reassigned to a new ImageView for cards 1, 2 and
                                // 3, each with its own id.
                                ImageView bannerImage = new ImageView(mainActivity);
                                bannerImage.setId(0);
                                bannerImage.setTag(categoryList.get(iGetData));
                                if (categoryList.get(iGetData).getProductList() != null && categoryList.get(iGetData).getProductList().size() > 0) {
                                    if (categoryList.get(iGetData).getProductList().get(0) != null) {
                                        if (categoryList.get(iGetData).getProductList().get(0).getImgUrl() != null) {
                                            try {
                                                Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(0).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                            if (mStringSize.equalsIgnoreCase("1")) {
                                                bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            } else {
                                                bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            }
                                        }
                                        // Card 0's image takes lineParamsBanners: width_image_test
                                        // by height_image_test pixels with a 3-pixel margin.
                                        bannerImage.setLayoutParams(lineParamsBanners);
                                        bannerImage.setBackgroundColor(Color.WHITE);
                                        bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                        layoutText.addView(bannerImage);
                                        final TextView productName = new TextView(mainActivity);
                                        productName.setId(0);
                                        productName.setTag(categoryList.get(iGetData));
                                        LinearLayout.LayoutParams lineParamsBannersProduct = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        lineParamsBannersProduct.setMargins(3, 0, 0, 0);
                                        productName.setLayoutParams(lineParamsBannersProduct);
                                        productName.setPadding(5, 0, 5, 0);
                                        productName.setTextColor(Color.BLACK);
                                        productName.setGravity(Gravity.CENTER);
                                        productName.setSingleLine(true);
                                        productName.setEllipsize(TextUtils.TruncateAt.END);
                                        productName.setBackgroundColor(Color.WHITE);
                                        // Name and price texts use the banner_product_size
                                        // dimension; struck-out prices and discounts use text_6.
                                        productName.setTextSize(getResources().getDimension(R.dimen.banner_product_size));

                                        if (categoryList.get(iGetData).getProductList().get(0).getName() != null) {
                                            productName.setText(categoryList.get(iGetData).getProductList().get(0).getName());
                                        }
                                        if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                            if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                productName.setVisibility(View.GONE);
                                            } else {
                                                productName.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        productName.setOnClickListener(FragmentHomeNewTheme.this);
                                        layoutText.addView(productName);

                                        final TextView offerPrice = new TextView(mainActivity);
                                        offerPrice.setId(0);
                                        offerPrice.setTag(categoryList.get(iGetData));
                                        LinearLayout.LayoutParams lineParamsBannersofferPrice = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        lineParamsBannersofferPrice.setMargins(3, 0, 0, 0);
                                        offerPrice.setLayoutParams(lineParamsBannersofferPrice);
                                        offerPrice.setGravity(Gravity.CENTER);
                                        offerPrice.setTextColor(Color.BLACK);
                                        offerPrice.setSingleLine(true);
                                        offerPrice.setEllipsize(TextUtils.TruncateAt.END);
                                        offerPrice.setBackgroundColor(Color.WHITE);
                                        offerPrice.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                        offerPrice.setOnClickListener(FragmentHomeNewTheme.this);

                                        layoutText.addView(offerPrice);
                                        TextView price = new TextView(mainActivity);
                                        price.setId(0);
                                        price.setTag(categoryList.get(iGetData));
                                        price.setGravity(Gravity.CENTER);
                                        price.setTextColor(Color.BLACK);
                                        price.setSingleLine(true);
                                        price.setEllipsize(TextUtils.TruncateAt.END);
                                        price.setTextSize(getResources().getDimension(R.dimen.text_6));
                                        LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lineParams1.setMargins(10, 5, 0, 5);
                                        price.setLayoutParams(lineParams1);

                                        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        price.setOnClickListener(FragmentHomeNewTheme.this);

                                        TextView discount = new TextView(mainActivity);
                                        discount.setId(0);
                                        discount.setTag(categoryList.get(iGetData));
                                        discount.setGravity(Gravity.LEFT);
                                        discount.setSingleLine(true);
                                        discount.setTextSize(getResources().getDimension(R.dimen.text_6));
                                        LinearLayout.LayoutParams lineParamsDiccount = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lineParamsDiccount.setMargins(10, 5, 5, 5);
                                        discount.setLayoutParams(lineParamsDiccount);
                                        discount.setEllipsize(TextUtils.TruncateAt.END);
                                        discount.setTextColor(Color.RED);
                                        discount.setOnClickListener(FragmentHomeNewTheme.this);

                                        // Example: special price "45.5", price 50 and discount "9"
                                        // show the formatted 45.5, a struck-out 50 and "9%\nOFF".
                                        if (categoryList.get(iGetData).getProductList().get(0).getSpecialprice() != null &&
                                                !categoryList.get(iGetData).getProductList().get(0).getSpecialprice().equalsIgnoreCase("") &&
                                                !categoryList.get(iGetData).getProductList().get(0).getSpecialprice().equalsIgnoreCase("0")) {

                                            offerPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    Double.parseDouble(categoryList.get(iGetData).getProductList().get(0).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                            price.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));

                                            // DecimalFormat("##.##") drops trailing zeros, so a
                                            // discount of "10.0" becomes "10%\nOFF".
                                            discount.setText(new DecimalFormat("##.##").
                                                    format(Double.parseDouble(categoryList.get(iGetData).getProductList().get(0).getDiscount())) + "%\nOFF");

                                            // Only in this branch do the struck-out price and
                                            // discount join card 0's strip.
                                            layoutImage.addView(price);
                                            layoutImage.addView(discount);
                                        } else {
                                            offerPrice.setGravity(Gravity.CENTER);
                                            offerPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));

                                        }
                                        layoutText.addView(layoutImage);
                                        layoutText.setOnClickListener(FragmentHomeNewTheme.this);


                                        // "1" shows card 0's prices to everyone; any value other
                                        // than "1" or "3" hides them.
                                        if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                            offerPrice.setVisibility(View
                                                    .VISIBLE);
                                            price.setVisibility(View
                                                    .VISIBLE);
                                            discount.setVisibility(View
                                                    .VISIBLE);
                                        } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                            // Missing login data or a missing user hides the
                                            // prices. When a user is present, getIs_active() must
                                            // be non-null.
                                            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                offerPrice.setVisibility(View
                                                        .VISIBLE);
                                                price.setVisibility(View
                                                        .VISIBLE);
                                                discount.setVisibility(View
                                                        .VISIBLE);
                                            } else {
                                                offerPrice.setVisibility(View
                                                        .GONE);
                                                price.setVisibility(View
                                                        .GONE);
                                                discount.setVisibility(View
                                                        .GONE);
                                            }

                                        } else {
                                            offerPrice.setVisibility(View
                                                    .GONE);
                                            price.setVisibility(View
                                                    .GONE);
                                            discount.setVisibility(View
                                                    .GONE);
                                        }


                                    }
                                    // Card 1 for two or more products. offerPrice1 first gets the
                                    // regular price, replaced below when a special price applies.
                                    if (categoryList.get(iGetData).getProductList().size() > 1) {
                                        bannerImage = new ImageView(mainActivity);
                                        bannerImage.setId(1);
                                        bannerImage.setTag(categoryList.get(iGetData));
                                        // A null product at index 1 leaves layoutTextRight empty,
                                        // but the assembly below still attaches it.
                                        if (categoryList.get(iGetData).getProductList().get(1) != null) {

                                            if (categoryList.get(iGetData).getProductList().get(1).getImgUrl() != null) {
                                                try {
                                                    Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                } else {
                                                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }
                                            bannerImage.setLayoutParams(lineParamsBannersRight);
                                            bannerImage.setBackgroundColor(Color.WHITE);
                                            bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(bannerImage);
                                            final TextView productName1 = new TextView(mainActivity);
                                            productName1.setId(1);
                                            productName1.setTag(categoryList.get(iGetData));

                                            LinearLayout.LayoutParams lineParamsBannersProductRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                            lineParamsBannersProductRight.setMargins(3, 0, 0, 0);
                                            productName1.setLayoutParams(lineParamsBannersProductRight);
                                            productName1.setGravity(Gravity.CENTER);
                                            productName1.setSingleLine(true);
                                            productName1.setEllipsize(TextUtils.TruncateAt.END);
                                            productName1.setTextColor(Color.BLACK);
                                            productName1.setBackgroundColor(Color.WHITE);
                                            productName1.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                            if (categoryList.get(iGetData).getProductList().get(1).getName() != null) {
                                                productName1.setText(categoryList.get(iGetData).getProductList().get(1).getName());
                                            }
                                            if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                    productName1.setVisibility(View.GONE);
                                                } else {
                                                    productName1.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // Cards 1 and 2 pad their names by padding_15 on both
                                            // sides.
                                            productName1.setPadding(getResources().getInteger(R.integer.padding_15), 0, getResources().getInteger(R.integer.padding_15), 0);
                                            productName1.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(productName1);
                                            final TextView offerPrice1 = new TextView(mainActivity);
                                            offerPrice1.setId(1);
                                            offerPrice1.setTag(categoryList.get(iGetData));
                                            LinearLayout.LayoutParams lineParamsBannersofferPriceRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                            lineParamsBannersofferPriceRight.setMargins(3, 0, 0, 0);
                                            offerPrice1.setLayoutParams(lineParamsBannersofferPriceRight);
                                            offerPrice1.setGravity(Gravity.CENTER);
                                            offerPrice1.setSingleLine(true);
                                            offerPrice1.setEllipsize(TextUtils.TruncateAt.END);
                                            offerPrice1.setTextColor(Color.BLACK);
                                            offerPrice1.setBackgroundColor(Color.WHITE);
                                            offerPrice1.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                            offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

                                            offerPrice1.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(offerPrice1);


                                            final TextView price1 = new TextView(mainActivity);
                                            price1.setId(1);
                                            price1.setTag(categoryList.get(iGetData));
                                            price1.setGravity(Gravity.CENTER);
                                            price1.setSingleLine(true);
                                            price1.setTextColor(Color.BLACK);
                                            price1.setEllipsize(TextUtils.TruncateAt.END);
                                            LinearLayout.LayoutParams lineParamsPrice1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                            lineParamsPrice1.setMargins(10, 5, 0, 5);
                                            price1.setLayoutParams(lineParamsPrice1);
                                            price1.setTextSize(getResources().getDimension(R.dimen.text_6));
                                            price1.setPaintFlags(price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            price1.setOnClickListener(FragmentHomeNewTheme.this);

                                            final TextView discount1 = new TextView(mainActivity);
                                            discount1.setId(1);
                                            discount1.setTag(categoryList.get(iGetData));
                                            discount1.setGravity(Gravity.LEFT);
                                            discount1.setSingleLine(true);
                                            discount1.setTextSize(getResources().getDimension(R.dimen.text_6));
                                            LinearLayout.LayoutParams lineParamsDiccountPrice1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                            lineParamsDiccountPrice1.setMargins(10, 5, 5, 5);
                                            discount1.setLayoutParams(lineParamsDiccountPrice1);
                                            discount1.setEllipsize(TextUtils.TruncateAt.END);
                                            discount1.setTextColor(Color.RED);
                                            discount1.setOnClickListener(FragmentHomeNewTheme.this);

                                            // discount1 goes through Utility's formatter without
                                            // currency and gets "% OFF" on one line, unlike card
                                            // 0.
                                            if (categoryList.get(iGetData).getProductList().get(1).getSpecialprice() != null && !categoryList.get(iGetData).getProductList().get(1).getSpecialprice().equalsIgnoreCase("") &&
                                                    !categoryList.get(iGetData).getProductList().get(1).getSpecialprice().equalsIgnoreCase("0")) {
                                                offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        Double.parseDouble(categoryList.get(iGetData).getProductList().get(1).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                discount1.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                        Double.valueOf(categoryList.get(iGetData).getProductList().
                                                                get(1).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");


                                                price1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

                                                layoutProductName.addView(price1);
                                                layoutProductName.addView(discount1);
                                            } else {
                                                offerPrice1.setGravity(Gravity.CENTER);
                                                offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                            }

                                            layoutTextRight.addView(layoutProductName);
                                            layoutTextRight.setOnClickListener(FragmentHomeNewTheme.this);

                                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                offerPrice1.setVisibility(View
                                                        .VISIBLE);
                                                price1.setVisibility(View
                                                        .VISIBLE);
                                                discount1.setVisibility(View
                                                        .VISIBLE);
                                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                    offerPrice1.setVisibility(View
                                                            .VISIBLE);
                                                    price1.setVisibility(View
                                                            .VISIBLE);
                                                    discount1.setVisibility(View
                                                            .VISIBLE);
                                                } else {
                                                    offerPrice1.setVisibility(View
                                                            .GONE);
                                                    price1.setVisibility(View
                                                            .GONE);
                                                    discount1.setVisibility(View
                                                            .GONE);
                                                }
                                            } else {
                                                offerPrice1.setVisibility(View
                                                        .GONE);
                                                price1.setVisibility(View
                                                        .GONE);
                                                discount1.setVisibility(View
                                                        .GONE);
                                            }

                                        }
                                        Utility.debugger("jvs product size..." + categoryList.get(iGetData).getProductList().size());
                                        // Card 2 for three or more products. offerPrice3, price2
                                        // and discount2 belong to it.
                                        if (categoryList.get(iGetData).getProductList().size() > 2) {
                                            bannerImage = new ImageView(mainActivity);
                                            bannerImage.setId(2);
                                            bannerImage.setTag(categoryList.get(iGetData));
                                            if (categoryList.get(iGetData).getProductList().get(2) != null) {

                                                if (categoryList.get(iGetData).getProductList().get(2).getImgUrl() != null) {
                                                    try {
                                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(2).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                    if (mStringSize.equalsIgnoreCase("1")) {
                                                        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                    } else {
                                                        bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    }
                                                }

                                                bannerImage.setLayoutParams(lineParams2Banners);
                                                bannerImage.setBackgroundColor(Color.WHITE);
                                                bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                                layoutText1.addView(bannerImage);
                                                final TextView productName2 = new TextView(mainActivity);
                                                productName2.setId(2);
                                                productName2.setTag(categoryList.get(iGetData));
                                                LinearLayout.LayoutParams lineParamsBannersProductTwo = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                lineParamsBannersProductTwo.setMargins(3, 0, 0, 0);
                                                productName2.setLayoutParams(lineParamsBannersProductTwo);
                                                productName2.setPadding(getResources().getInteger(R.integer.padding_15), 0, getResources().getInteger(R.integer.padding_15), 0);
                                                productName2.setGravity(Gravity.CENTER);
                                                productName2.setSingleLine(true);
                                                productName2.setTextColor(Color.BLACK);
                                                productName2.setEllipsize(TextUtils.TruncateAt.END);
                                                productName2.setBackgroundColor(Color.WHITE);
                                                productName2.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                if (categoryList.get(iGetData).getProductList().get(2).getName() != null) {
                                                    productName2.setText(categoryList.get(iGetData).getProductList().get(2).getName());
                                                }
                                                if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                    if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                        productName2.setVisibility(View.GONE);
                                                    } else {
                                                        productName2.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                productName2.setOnClickListener(FragmentHomeNewTheme.this);

                                                layoutText1.addView(productName2);

                                                final TextView offerPrice3 = new TextView(mainActivity);
                                                offerPrice3.setId(2);
                                                offerPrice3.setTag(categoryList.get(iGetData));
                                                LinearLayout.LayoutParams lineParamsBannersofferPriceTwo = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                // Card 2's price also has a right margin of 3.
                                                lineParamsBannersofferPriceTwo.setMargins(3, 0, 3, 0);
                                                offerPrice3.setLayoutParams(lineParamsBannersofferPriceTwo);
                                                offerPrice3.setGravity(Gravity.CENTER);
                                                offerPrice3.setSingleLine(true);
                                                offerPrice3.setEllipsize(TextUtils.TruncateAt.END);
                                                offerPrice3.setTextColor(Color.BLACK);
                                                offerPrice3.setBackgroundColor(Color.WHITE);
                                                offerPrice3.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));
                                                offerPrice3.setOnClickListener(FragmentHomeNewTheme.this);
                                                layoutText1.addView(offerPrice3);

                                                final TextView price2 = new TextView(mainActivity);
                                                price2.setId(2);
                                                price2.setTag(categoryList.get(iGetData));
                                                price2.setGravity(Gravity.CENTER);
                                                price2.setSingleLine(true);
                                                price2.setEllipsize(TextUtils.TruncateAt.END);
                                                price2.setTextColor(Color.BLACK);
                                                price2.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams lineParamsPrice2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                lineParamsPrice2.setMargins(10, 5, 0, 5);
                                                price2.setLayoutParams(lineParamsPrice2);
                                                price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                price2.setOnClickListener(FragmentHomeNewTheme.this);

                                                final TextView discount2 = new TextView(mainActivity);
                                                discount2.setId(2);
                                                discount2.setTag(categoryList.get(iGetData));
                                                discount2.setGravity(Gravity.LEFT);
                                                discount2.setSingleLine(true);
                                                discount2.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams lineParamsDiccountPrice2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                lineParamsDiccountPrice2.setMargins(10, 5, 5, 5);
                                                discount2.setLayoutParams(lineParamsDiccountPrice2);
                                                discount2.setEllipsize(TextUtils.TruncateAt.END);
                                                discount2.setTextColor(Color.RED);
                                                discount2.setOnClickListener(FragmentHomeNewTheme.this);

                                                if (categoryList.get(iGetData).getProductList().get(2).getSpecialprice() != null && !categoryList.get(iGetData).getProductList().get(2).getSpecialprice().equalsIgnoreCase("") &&
                                                        !categoryList.get(iGetData).getProductList().get(2).getSpecialprice().equalsIgnoreCase("0")) {
                                                    offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            Double.parseDouble(categoryList.get(iGetData).getProductList().get(2).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                    price2.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));

                                                    discount2.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                            Double.valueOf(categoryList.get(iGetData).getProductList().get(2).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");

                                                    layoutAttribute1.addView(price2);
                                                    layoutAttribute1.addView(discount2);

                                                } else {
                                                    offerPrice3.setGravity(Gravity.CENTER);
                                                    offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));

                                                }

                                                layoutText1.addView(layoutAttribute1);
                                                layoutText1.setOnClickListener(FragmentHomeNewTheme.this);

                                                if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                    offerPrice3.setVisibility(View
                                                            .VISIBLE);
                                                    price2.setVisibility(View
                                                            .VISIBLE);
                                                    discount2.setVisibility(View
                                                            .VISIBLE);
                                                } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                    if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                        offerPrice3.setVisibility(View
                                                                .VISIBLE);
                                                        price2.setVisibility(View
                                                                .VISIBLE);
                                                        discount2.setVisibility(View
                                                                .VISIBLE);
                                                    } else {
                                                        offerPrice3.setVisibility(View
                                                                .GONE);
                                                        price2.setVisibility(View
                                                                .GONE);
                                                        discount2.setVisibility(View
                                                                .GONE);
                                                    }

                                                } else {
                                                    offerPrice3.setVisibility(View
                                                            .GONE);
                                                    price2.setVisibility(View
                                                            .GONE);
                                                    discount2.setVisibility(View
                                                            .GONE);
                                                }

                                            }
                                            // Card 3: offerPrice4, price4 and discount4 belong to
                                            // it. With exactly three products, get(3) throws
                                            // IndexOutOfBoundsException, caught below, leaving
                                            // layoutTextRight1 empty.
                                            try {
                                                bannerImage = new ImageView(mainActivity);
                                                bannerImage.setId(3);
                                                bannerImage.setTag(categoryList.get(iGetData));
                                                Utility.debugger("jvs cat size  0000>>>>>>>" + categoryList.size());
                                                // A null product at index 3 skips the card without
                                                // throwing.
                                                if (categoryList.get(iGetData).getProductList().get(3) != null) {

                                                    if (categoryList.get(iGetData).getProductList().get(3).getImgUrl() != null) {
                                                        try {
                                                            Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(3).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                        if (mStringSize.equalsIgnoreCase("1")) {
                                                            bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        } else {
                                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        }
                                                    }
                                                    bannerImage.setLayoutParams(lineParams2BannersRight);
                                                    bannerImage.setBackgroundColor(Color.WHITE);
                                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(bannerImage);
                                                    final TextView productName3 = new TextView(mainActivity);
                                                    productName3.setId(3);
                                                    productName3.setTag(categoryList.get(iGetData));
                                                    LinearLayout.LayoutParams lineParamsBannersProductRight1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    lineParamsBannersProductRight1.setMargins(3, 0, 0, 0);
                                                    productName3.setLayoutParams(lineParamsBannersProductRight1);
                                                    productName3.setGravity(Gravity.CENTER);
                                                    productName3.setSingleLine(true);
                                                    productName3.setEllipsize(TextUtils.TruncateAt.END);
                                                    productName3.setBackgroundColor(Color.WHITE);
                                                    productName3.setTextColor(Color.BLACK);
                                                    productName3.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    if (categoryList.get(iGetData).getProductList().get(3).getName() != null) {
                                                        productName3.setText(categoryList.get(iGetData).getProductList().get(3).getName());
                                                    }
                                                    if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                        if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                            productName3.setVisibility(View.GONE);
                                                        } else {
                                                            productName3.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    productName3.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(productName3);
                                                    final TextView offerPrice4 = new TextView(mainActivity);
                                                    offerPrice4.setId(3);
                                                    offerPrice4.setTag(categoryList.get(iGetData));
                                                    LinearLayout.LayoutParams lineParamsBannersofferPriceRight1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    lineParamsBannersofferPriceRight1.setMargins(3, 0, 0, 0);
                                                    offerPrice4.setLayoutParams(lineParamsBannersofferPriceRight1);
                                                    offerPrice4.setGravity(Gravity.CENTER);
                                                    offerPrice4.setSingleLine(true);
                                                    offerPrice4.setEllipsize(TextUtils.TruncateAt.END);
                                                    offerPrice4.setBackgroundColor(Color.WHITE);
                                                    offerPrice4.setTextColor(Color.BLACK);
                                                    offerPrice4.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));
                                                    offerPrice4.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(offerPrice4);
                                                    final TextView price4 = new TextView(mainActivity);
                                                    price4.setId(3);
                                                    price4.setTag(categoryList.get(iGetData));
                                                    price4.setGravity(Gravity.CENTER);
                                                    price4.setSingleLine(true);
                                                    price4.setEllipsize(TextUtils.TruncateAt.END);
                                                    price4.setTextColor(Color.BLACK);
                                                    price4.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    LinearLayout.LayoutParams lineParamsPrice3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    lineParamsPrice3.setMargins(10, 5, 0, 5);
                                                    price4.setLayoutParams(lineParamsPrice3);
                                                    price4.setPaintFlags(price4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    price4.setOnClickListener(FragmentHomeNewTheme.this);
                                                    final TextView discount4 = new TextView(mainActivity);
                                                    discount4.setId(3);
                                                    discount4.setTag(categoryList.get(iGetData));
                                                    discount4.setGravity(Gravity.LEFT);
                                                    discount4.setSingleLine(true);
                                                    LinearLayout.LayoutParams lineParamsDiccountprice3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    lineParamsDiccountprice3.setMargins(10, 5, 5, 5);
                                                    discount4.setLayoutParams(lineParamsDiccountprice3);
                                                    discount4.setEllipsize(TextUtils.TruncateAt.END);
                                                    discount4.setTextColor(Color.RED);
                                                    discount4.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    discount4.setOnClickListener(FragmentHomeNewTheme.this);

                                                    if (categoryList.get(iGetData).getProductList().get(3).getSpecialprice() != null &&
                                                            !categoryList.get(iGetData).getProductList().get(3).getSpecialprice().equalsIgnoreCase("") &&
                                                            !categoryList.get(iGetData).getProductList().get(3).getSpecialprice().equalsIgnoreCase("0")) {

                                                        // The struck-out price is set before the special
                                                        // price; they are separate views, so the order does
                                                        // not matter.
                                                        price4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));

                                                        offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                Double.parseDouble(categoryList.get(iGetData).getProductList().get(3).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                        discount4.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                                Double.valueOf(categoryList.get(iGetData).getProductList().get(3).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");

                                                        layoutAttribute2.addView(price4);
                                                        layoutAttribute2.addView(discount4);

                                                    } else {
                                                        offerPrice4.setGravity(Gravity.CENTER);
                                                        offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));

                                                    }
                                                    layoutTextRight1.addView(layoutAttribute2);
                                                    layoutTextRight1.setOnClickListener(FragmentHomeNewTheme.this);

                                                    if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                        offerPrice4.setVisibility(View
                                                                .VISIBLE);
                                                        price4.setVisibility(View
                                                                .VISIBLE);
                                                        discount4.setVisibility(View
                                                                .VISIBLE);
                                                    } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                        if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                            offerPrice4.setVisibility(View
                                                                    .VISIBLE);
                                                            price4.setVisibility(View
                                                                    .VISIBLE);
                                                            discount4.setVisibility(View
                                                                    .VISIBLE);
                                                        } else {
                                                            offerPrice4.setVisibility(View
                                                                    .GONE);
                                                            price4.setVisibility(View
                                                                    .GONE);
                                                            discount4.setVisibility(View
                                                                    .GONE);

                                                        }
                                                    } else {
                                                        offerPrice4.setVisibility(View
                                                                .GONE);
                                                        price4.setVisibility(View
                                                                .GONE);
                                                        discount4.setVisibility(View
                                                                .GONE);
                                                    }

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                                // Assembly by count, as in loadNewData. 1 gives one card. The
                                // second test is reached only with 0. 2 adds layoutText1 although
                                // card 2 was not filled. 3 or more add all four boxes.
                                if (categoryList.get(iGetData).getProductList().size() == 1) {
                                    lineS.addView(layoutText);
                                    layoutTextRight.setVisibility(View.GONE);
                                    layoutText1.setVisibility(View.GONE);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                } else if (categoryList.get(iGetData).getProductList().size() < 2) {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    layoutText1.setVisibility(View.GONE);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                } else if (categoryList.get(iGetData).getProductList().size() < 3) {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    mLineS.addView(layoutText1);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                    mLinearLayoutView.addView(mLineS);
                                } else {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    mLineS.addView(layoutText1);
                                    mLineS.addView(layoutTextRight1);
                                    mLinearLayoutView.addView(lineS);
                                    mLinearLayoutView.addView(mLineS);
                                }
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("small_banner")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_small_banner, categoryList.get(iGetData).getProductList(), false, "small");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner")) {
                             /*Large banner*/
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_large_banner, categoryList.get(iGetData).getProductList(), false, "large");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("medium_banner")) {
                             /*medium_banner*/
                                FrameLayout.LayoutParams menuParamsViewMedium = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);

                                // Medium banner rows align left and hide both scroll bars.
                                mLinearLayoutView.setLayoutParams(menuParamsViewMedium);
                                horizontalScrollview.setVerticalScrollBarEnabled(false);
                                horizontalScrollview.setHorizontalScrollBarEnabled(false);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner, categoryList.get(iGetData).getProductList(), false, "medium");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("medium_banner_small")) {
                                FrameLayout.LayoutParams menuParamsView_small = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                                mLinearLayoutView.setLayoutParams(menuParamsView_small);
                                horizontalScrollview.setVerticalScrollBarEnabled(false);
                                horizontalScrollview.setHorizontalScrollBarEnabled(false);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner_small, categoryList.get(iGetData).getProductList(), false, "medium_small");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner_horizontal_split")) {
                                Utility.debugger("jvs come in vertical split...");
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_verticle_banner_split, categoryList.get(iGetData).getProductList(), false, "vertical");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner_vertical_split")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_horizontal_banner_split, categoryList.get(iGetData).getProductList(), false, "horizontal");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("product_horizontal")) {
                                // product_horizontal pads by 5 and shows the horizontal scroll
                                // bar.
                                mLinearLayoutView.setPadding(5, 5, 5, 5);
                                horizontalScrollview.setHorizontalScrollBarEnabled(true);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(iGetData).getProductList(), false, "products_horizontal");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("product_vertical")) {
                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, categoryList.get(iGetData).getProductList(), false, "products_vertical");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("recently_viewed")) {
                                Utility.debugger("jvs category in recently_viewed 00...");
                                if (categoryListRecentlyView != null && categoryListRecentlyView.size() > 0) {
                                    for (int iRecently = 0; iRecently < categoryListRecentlyView.size(); iRecently++) {
                                        if (categoryListRecentlyView.get(iRecently).getProductList() == null || categoryListRecentlyView.get(iRecently).getProductList().size() <= 0) {
                                            mLinearLayoutMainView.setVisibility(View.GONE);
                                            mLinearLayoutView.setVisibility(View.GONE);
                                            horizontalScrollview.setVisibility(View.GONE);
                                            categoryView.setVisibility(View.GONE);
                                        } else {
                                            // Logs the first product's name. This is reached only
                                            // when the list is non-empty, so get(0) is in range.
                                            Utility.debugger("jvs category name..." + categoryListRecentlyView.get(iRecently).getProductList().get(0).getName());

                                            mLinearLayoutView.setPadding(0, 0, 0, 0);
                                            mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                            scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(iRecently).getProductList(), false, "products_horizontal_recently");
                                            horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                            scrollAdapter.notifyDataSetChanged();
                                            categoryView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The finishing steps run even when categoryList came back empty.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    mScrollViewHome.setVisibility(View.VISIBLE);
                    mainActivity.setGuestData();
                    // checkCart is inherited and runs after the sections are drawn.
                    checkCart();
                    if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        if (mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                            onResumeData();
                        }
                    } else {
                        onResumeData();
                    }

                    // The advert is requested only when Tags.SUPPLIER_ID equals the one value
                    // checked here; otherwise its holder stays hidden.
                    if (Tags.SUPPLIER_ID.equalsIgnoreCase("1238")) {
                        adViewBanner.loadAd();
                    }
                    // Notification data and the wishlist count refresh after every completed load
                    // while the fragment is attached.
                    Intent mIntent = new Intent(mainActivity, FetchNotificationData.class);
                    mainActivity.startService(mIntent);
                    mainActivity.updateWishListCountNavigation();
                    // The rate prompt shows at most once per confirm flag; see showRateAppDialog.
                    showRateAppDialog();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });

    }
    ImageView imageView;

    /**
     * Call Loader for saved data
     */
    public void loadSavedData() {
        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        // Parses sdcardData with GetSdCardData, then starts loadData and replaces this fragment
        // with a new one flagged isFromDetail, whose onCreateView runs loadRecentlyViewDataBack.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetSdCardData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // A detached fragment stops here, since getLoaderManager and the views below would
                // not be usable.
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);
                // loadData restarts loader 0 from inside this callback; the destroy just above
                // lets it build a fresh GetStoreData.
                loadData();

                // The replacement is posted through a Handler, so it runs after this loader
                // callback returns.
                Handler mHandler = new Handler()
                {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == 1) {
                            FragmentHomeNewTheme fragmentHomeNewTheme = new FragmentHomeNewTheme();
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isFromDetail", true);
                            bundle.putBoolean("fromnewtheme", false);
                            bundle.putBoolean(getString(R.string.app_name), false);
                            fragmentHomeNewTheme.setArguments(bundle);

                            mainActivity.addFragmentWithoutAnimation(fragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);

                            // swipeRefreshLayout belongs to this fragment's view, so that view
                            // must still exist when the message is handled.
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    }
                };
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewNewData() {
        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        // Fetches the recently viewed lists with GetRecentlyViewData and then starts loadData.
        // onCreateAnimation's end listener calls this, which starts the normal load chain.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                // The store data is loaded only after the recently viewed lists arrive, so
                // recently_viewed sections find categoryListRecentlyView filled when loadData
                // draws.
                loadData();

                if (categoryListRecentlyView != null) {
                    if (categoryListRecentlyView.size() > 0) {

                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewData() {
        Utility.debugger("jvs call loadRecentlyViewData111.....");
        // Used by fragments created on refresh. It fetches the recently viewed lists, starts
        // loadNewData, and then pushes those lists into the current sections.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                // Index i is used for categoryList, the container's children and
                // categoryListRecentlyView alike. All three must keep the same order, and the
                // loop stops at the end of the recently viewed list.
                loadNewData();

                /**
                 * For set data to view
                 * */
                if (categoryList != null) {
                    // loadNewData only restarts the loader, so this loop works on categoryList as
                    // it is now, before the refreshed list arrives. On a freshly created fragment
                    // that is still the empty list from onCreate.
                    if (categoryList.size() > 0) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            final View mainChild = lnrCategoryContainer.getChildAt(i);

                            if (i >= categoryListRecentlyView.size()) {
                                break;
                            }
                            horizontalScrollview = (CenterLockHorizontalScrollview) mainChild.findViewWithTag("horizontalViewScrlView");
                            mLinearLayoutView = (LinearLayout) mainChild.findViewWithTag("linearlayout");
                            mLinearLayoutMainView = (LinearLayout) mainChild.findViewWithTag("Best Seller");
                            // Every section up to the recently viewed count gets recently viewed
                            // products, whatever its own view_type. An empty entry hides its
                            // section.
                            if (categoryListRecentlyView.get(i).getProductList() != null
                                    && categoryListRecentlyView.get(i).getProductList().size() > 0) {
                                Utility.debugger("jvs category name11..." + categoryListRecentlyView.get(i).getProductList().get(0).getName());
                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(i).getProductList(), false, "products_horizontal_recently");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();

                                mainChild.setVisibility(View.VISIBLE);
                            } else {
                                mLinearLayoutMainView.setVisibility(View.GONE);
                                mLinearLayoutView.setVisibility(View.GONE);
                                horizontalScrollview.setVisibility(View.GONE);

                                mainChild.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewDataBack() {
        Utility.debugger("jvs call loadRecentlyViewData111.....");
        // Used by fragments created in loadSavedData. It fetches the recently viewed lists and
        // then runs the full loadData.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                // Runs after the recently viewed lists have arrived, so loadData's recently_viewed
                // sections can draw them.
                loadData();
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * for only get data for recently view
     *
     */
    public void loadRecentlyViewedData() {

        // Refreshes only the recently viewed section. It fetches the lists, finds the first
        // category whose view_type is recently_viewed, and applies the lists there without
        // reloading store data.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                if (categoryList != null) {
                    if (categoryList.size() > 0) {
                        // Children before the match are looked up but left unchanged.
                        for (int i = 0; i < categoryList.size(); i++) {
                            final View mainChild = lnrCategoryContainer.getChildAt(i);
                            horizontalScrollview = (CenterLockHorizontalScrollview) mainChild.findViewWithTag("horizontalViewScrlView");
                            mLinearLayoutView = (LinearLayout) mainChild.findViewWithTag("linearlayout");
                            mLinearLayoutMainView = (LinearLayout) mainChild.findViewWithTag("Best Seller");

                            Utility.debugger("jvs recently_viewed size..." + categoryListRecentlyView.size());

                            if (categoryList.get(i).getView_type().equalsIgnoreCase("recently_viewed")) {
                                Utility.debugger("jvs recently_viewed in...");

                                if (categoryListRecentlyView != null) {
                                    if (categoryListRecentlyView.size() > 0) {
                                        // The same override order as elsewhere: the last entry
                                        // decides whether the section is shown.
                                        for (int k = 0; k < categoryListRecentlyView.size(); k++) {
                                            if (categoryListRecentlyView.get(k).getProductList() != null
                                                    && categoryListRecentlyView.get(k).getProductList().size() > 0) {

                                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

                                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(k).getProductList(), false, "products_horizontal_recently");
                                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                                scrollAdapter.notifyDataSetChanged();

                                                mainChild.setVisibility(View.VISIBLE);
                                            } else {
                                                mLinearLayoutMainView.setVisibility(View.GONE);
                                                mLinearLayoutView.setVisibility(View.GONE);
                                                horizontalScrollview.setVisibility(View.GONE);

                                                mainChild.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                // Returns after the first recently_viewed category, so a second
                                // one is not updated.
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }


    /**
     * Show Rate app dialog
     */
    public void showRateAppDialog() {
        // Clearing the flag after the call keeps a later load in the same fragment from showing
        // the prompt again.
        if (isFromConfirm) {
            RateUs.app_launched(mainActivity,mGetLanguage.getRateapp(),mGetLanguage.getEnjoyappgiverating(),mGetLanguage.getRatenow(),mGetLanguage.getLater());
            isFromConfirm = false;
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pauses the advert while the screen is not in the foreground.
        if (adViewBanner != null) {
            adViewBanner.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees memory and clears Fresco's caches when the view hierarchy goes away.
        mCommonHelper.freeMemory();
        Fresco.getImagePipeline().clearCaches();
        // Removing the runnable stops it from touching views of a destroyed layout every 3
        // seconds.
        loaderHandler.removeCallbacks(loaderRunnable);

        if (adViewBanner != null) {
            // The advert view is destroyed together with the layout that holds it.
            adViewBanner.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the transition animation and hooks its end to loadRecentlyViewNewData, which starts
     * the normal load chain. The listener is attached for both enter and exit transitions.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // If nextAnim cannot be loaded, the exception is printed and the field's previous
            // value is returned (null the first time), and no load starts from here.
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
                    // Each completed animation starts a full load chain through loader 0.
                    Utility.debugger("jvs home animation called....");
                    loadRecentlyViewNewData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning null lets the fragment system run no custom animation.
        return animation;
    }

    /**
     * This runs on a background thread and returns nothing. Its only output is categoryList, which
     * the loader's onLoadFinished reads on the main thread after completion.
     * Parses sdcardData into categoryList off the main thread. If parsing throws, the exception is
     * swallowed and categoryList keeps its previous value.
     */
    public class GetSdCardData extends TaskExecutor {
        protected GetSdCardData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {

            // A fresh service object per run; here it only parses the saved string.
            mStoreHomePageService = new TempFileFolder();

            System.out.println("jvs sdcard_responce2 " + sdcardData);

            try {
                // The output goes only to categoryList. The loader reports completion, and the
                // caller then reads the field on the main thread.
                categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity,sdcardData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Shared tap handler for tiles, names, prices and card boxes. It casts the view's tag to
     * StoreCategoryVO and uses the view id as an index into that category's product list. Every
     * view routed here needs such a tag and an id within that list; view types other than the two
     * below do nothing.
     */
    @Override
    public void onClick(View v) {
        // multiple_banner taps pass product id, category id and SKU, so a banner without a product
        // id can still open its category listing.
        if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_banner")) {
            Utility.debugger("jvs click 1111....");
            // Example: tile id 1 in a multiple_banner section opens product 1 of that category, or
            // the listing for its category id when product 1 has an empty product id.
            performClickActionCategory(((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getProduct_id(),((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getCategoryId(), ((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getSku());
        }

        // multiple_product taps pass only product id and SKU, so an empty product id opens
        // nothing.
        if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_product")) {
            Utility.debugger("jvs click 222....");
            performClickAction(((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getProduct_id(),((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getSku());
        }
    }

    /**
     * Opens product details for a non-empty product id and passes the second argument as the SKU.
     * An empty id does nothing.
     */
    public void performClickAction(String data, String typescreen) {
        if (!data.equalsIgnoreCase("") && !data.equalsIgnoreCase("")) {
            FragmentProductDetails cartFragment = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, typescreen);
            bundle.putString(Tags.Product_id, data);
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            cartFragment.setArguments(bundle);
            mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        }
    }

    /**
     * Prefers a product. A non-empty product id opens its details with the SKU; otherwise a
     * non-empty category id opens the product listing for that category with an empty name; if
     * both are empty, nothing happens. Example: ("", "12", "") opens the listing for category
     * "12".
     */
    public void performClickActionCategory(String data, String screeen, String typescreen) {
        if (!data.equalsIgnoreCase("") || !screeen.equalsIgnoreCase("")) {
            if (!data.equalsIgnoreCase("")) {
                FragmentProductDetails cartFragment = new FragmentProductDetails();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.Sku_id, typescreen);
                bundle.putString(Tags.Product_id, data);
                bundle.putBoolean(Tags.isFromOrder, true);
                bundle.putBoolean(Tags.isForSearchHide, false);
                cartFragment.setArguments(bundle);
                mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
            } else {
                // The listing gets an empty product name and key, so only the category key selects
                // its content.
                FragmentProductListing cartFragment = new FragmentProductListing();
                Bundle b = new Bundle();
                b.putString(Tags.PRODUCT_NAME, "");
                b.putString(Tags.PRODUCT_KEY, "");
                b.putString(Tags.CATEGORY_KEY, screeen);
                b.putBoolean("FROM_SEARCH", false);
                b.putBoolean(Tags.isForSearchHide, false);
                cartFragment.setArguments(b);
                mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
            }
        }
    }

    /**
     * Background task that fetches the recently viewed lists for the logged-in user into
     * categoryListRecentlyView.
     */
    public class GetRecentlyViewData extends TaskExecutor {
        protected GetRecentlyViewData(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object runInBackground() {
            mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
            // The list is reset to empty first, so a failed fetch leaves an empty list rather than
            // the previous one.
            categoryListRecentlyView = new ArrayList<StoreCategoryVO>();

            try {
                // Without login data or a user, the getter chain throws NullPointerException,
                // which the catch absorbs; the list then stays empty.
                categoryListRecentlyView = mStoreHomePageServiceRecentlyViewed.getRecentlyViewData(mainActivity, AllURL.NEW_CRM1_URL
                        + Tags.GetHomeCountWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
                Utility.debugger("jvs categoryListRecentlyView sizeee..." + categoryListRecentlyView.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reloads the home data with the current group id. It always calls the web service and never
     * reads sdcardData. It passes "1" and false where GetStoreData passes "0" and true. Without
     * login data the user id and email are sent as empty strings.
     */
    public class GetStoreDataRefresh extends TaskExecutor {
        protected GetStoreDataRefresh(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object runInBackground() {
            mStoreHomePageService = new TempFileFolder();

            mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
            // The group id defaults to an empty string when none is stored, and it is sent as it
            // is.
            mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

            if (mStringGroupID != null) {
                Utility.debugger("jvs home refresh in if....." + mStringGroupID);
            } else {
                Utility.debugger("jvs home refresh in else....." + mStringGroupID);
            }

            try {
                ResponseVO responseVO = new ResponseVO();

                // hasUser guards every getter chain below, so a guest sends an empty id and email.
                boolean hasUser = mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null;
                if (hasUser && mGetLoginData.getData().getUser().getQes_app_user_id() != null &&
                        !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {

                    // Example: supplier "10" and user id "55" give request params "1055" and
                    // response id "41055"; a guest gets "10" and "410".
                    responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                    responseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                } else {
                    responseVO.setRequestParams("" + mStringSupplierId);
                    responseVO.setResponseId("4" + mStringSupplierId);
                }
                // Page id "4" has the same text as FRAGMENT_ID.
                responseVO.setPageId("4");

                Utility.debugger("jvs 111 ssssss...." + mStringGroupID);

                // categoryList is replaced only when the call returns; an exception leaves the
                // previous list in place.
                categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                        + Tags.NewHomeScreenWebservice, hasUser ? mGetLoginData.getData().getUser().getQes_app_user_id() : "", hasUser ? mGetLoginData.getData().getUser().getApp_user_email() : "",
                        "1", mStringGroupID, responseVO, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Main background load. It starts FetchStoreURL with the store URL, re-reads the group id and
     * login data, and builds the request key. It then fills categoryList from sdcardData when that
     * text is non-empty, or else from the web service with "0" and true.
     */
    public class GetStoreData extends TaskExecutor {
        protected GetStoreData(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object runInBackground() {

            // FetchStoreURL is started from the background thread, before any category data is
            // loaded.
            Intent intent = new Intent(mainActivity, FetchStoreURL.class);
            intent.putExtra(Tags.CART_LOGIN_URL, mStringStoreUrl);
            mainActivity.startService(intent);

            mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE);
            mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");
            // Login data is refreshed here on the background thread; the drawing code reads it
            // afterwards for price visibility.
            mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

            if (mStringGroupID != null) {
                Utility.debugger("jvs group id home in if....." + mStringGroupID);
            } else {
                Utility.debugger("jvs group id home in else....." + mStringGroupID);
            }

            mStoreHomePageService = new TempFileFolder();
            try {
                ResponseVO responseVO = new ResponseVO();

                // When login data exists but has no user, neither request params nor response id
                // is set on responseVO.
                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                    if (mGetLoginData.getData().getUser() != null) {
                        if (mGetLoginData.getData().getUser().getQes_app_user_id() != null &&
                                !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {

                            responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                            responseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                        } else {
                            responseVO.setRequestParams("" + mStringSupplierId);
                            responseVO.setResponseId("4" + mStringSupplierId);
                        }
                    }
                } else {
                    responseVO.setRequestParams("" + mStringSupplierId);
                    responseVO.setResponseId("4" + mStringSupplierId);
                }
                responseVO.setPageId("4");

                Utility.debugger("jvs s_responce_sdcard data..." + sdcardData);

                Utility.debugger("jvs isFromNewTheme request..." + isFromNewTheme);

                // The two isFromConfirm branches load the same way; only their log output differs.
                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                    if (isFromConfirm) {

                        if (sdcardData.equalsIgnoreCase("")) {
                            // With login data but no user, getUser() is null and this call throws
                            // NullPointerException before any request is made; the catch leaves
                            // categoryList unchanged.
                            categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                            + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(),
                                    "0", mStringGroupID, responseVO, true);
                        } else {

                            System.out.println("jvs sdcard_responce" + " " + sdcardData);
                            // Saved JSON is used whenever it is non-empty, so the web service is
                            // not called on that path.
                            categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                            System.out.println("jvs sdcard_categoryList" + " " + categoryList);
                        }

                    } else {
                        if (sdcardData.equalsIgnoreCase("")) {
                            categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                            + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(),
                                    "0", mStringGroupID, responseVO, true);
                        } else {
                            System.out.println("jvs sdcard_responce1" + " " + sdcardData);
                            categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                        }

                    }

                } else {
                    if (sdcardData.equalsIgnoreCase("")) {
                        // Guests send an empty id and email with mode "0".
                        categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.NewHomeScreenWebservice, "", "", "0", mStringGroupID, responseVO, true);
                    } else {
                        System.out.println("jvs sdcard_responce2" + " " + sdcardData);
                        categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                        System.out.println("jvs sdcard_categoryList2" + " " + categoryList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads a file named after the app from the app's own files folder. It returns compact JSON
     * object text, or "" when the file is missing, unreadable, empty or not a single JSON object.
     */
    public String getdata_sdcard() {

        //Get the text file
        File sdcard = mainActivity.getFilesDir();
        // A child path with a leading slash still resolves inside the files folder, so the file is
        // filesDir joined with the app_name text.
        File file = new File(sdcard, "/" + getString(R.string.app_name));

        //Read text from file
        StringBuilder text = new StringBuilder();

        try {
            // Only IOException is caught below, so a missing file ends the read with empty text.
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            // Lines are joined with newlines, which JSON parsing ignores.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            // a missing or unreadable file leaves the text empty
        }

        String mResponseString = "";
        try {
            // Parsing empty text throws JSONException, so a missing file returns "".
            // Re-serialising drops the original whitespace.
            JSONObject jObject = new JSONObject(text.toString());

            mResponseString = jObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mResponseString;

    }
}
