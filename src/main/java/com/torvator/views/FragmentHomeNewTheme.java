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

/**
 * Home Page
 */
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener
{
	private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

	private View fragmentView = null;

	private CenterLockHorizontalScrollview horizontalScrollview;

	private TempFileFolder mStoreHomePageService;
	private StoreHomePageServiceRecentlyViewed mStoreHomePageServiceRecentlyViewed;
	private String mStringStoreUrl = "";

	private SharedPreferences mSharedPreferences;
	private SharedPreferences mSharedPreferencesCurrencyValue;
	private SharedPreferences mSharedPreferencesZopimKey;
	private SharedPreferences mSharedPreferencesZopimGuest;
	private SharedPreferences mSharedPreferencesDeeplink;
	private SharedPreferences mSharedPreferencesPullToRefresh;
	private SharedPreferences mSharedPreferencesSupplier;
	private SharedPreferences mSharedPreferencesGroupID;
	private String mStringScaleSize = "";
	private String mStringSupplierId = "";
	private String mStringCategoryId = "";
	private String mStringSize = "";
	private String mStringWishlistPrice = "";
	public static MainActivity mainActivity;
	private String mStringDeeplink = "";
	private String mStringZopimGuest = "";
	private String mStringZopimKey = "";
	private String mStringZopimStop = "";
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
	private ArrayList<StoreCategoryVO> categoryListRecentlyView;
	private String mStringGroupID = "";
	int itemIndex;
	int screenHeight;
	public boolean isFromConfirm = false;

	private LinearLayout lnrCategoryContainer;
	int bannerColumnCount = -1;
	int retryCount = 0;
	double currencyRate = 1.0;
	boolean isFromNewTheme = false;
	boolean isFromDetail = false;

	private Bundle mBundle;
	private GetLoginData mGetLoginData;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	private GetLanguageData.GetLanguage mGetLanguage;

	private CommonHelper mCommonHelper;
	public static final String FRAGMENT_ID = "4";

	ImageView bannerImage;
	private ScrollView mScrollViewHome;

	public LinearLayout mLinearLayoutView;
	private LinearLayout mLinearLayoutLoader;
	private LinearLayout mLinearLayoutMainView;
	RelativeLayout relativeLayoutAdvertise;
	private String mStringTimeStampCategory = "";

	private PostParseGet mPostParseGet;
	private RelativeLayout mRelativeLayoutMain;
	Handler loaderHandler = new Handler();
	Animation animation = null;
	String sdcardData = "";

	// Hides the progress bar, shows the loader and repeats every 3 seconds
	Runnable loaderRunnable = new Runnable() {
		@Override
		public void run() {
			progressBar.setVisibility(View.GONE);
			mLinearLayoutLoader.setVisibility(View.VISIBLE);
			loaderHandler.postDelayed(this, 3000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is static, so every instance shares the activity from the most recently
		// created fragment. The cast throws ClassCastException if the host is not a MainActivity.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		categoryList = new ArrayList<StoreCategoryVO>();
		mStoreHomePageService = new TempFileFolder();
		mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
		mGetLoginData = new GetLoginData();
		mGetLanguage = new GetLanguageData.GetLanguage();

		mBundle = getArguments();
		if (mBundle != null) {
			mStringStoreUrl = mBundle.getString(Tags.STORE_URL);
			// The flag is keyed by the app_name string resource. The refresh listeners write false
			// under the same key, so both places must use the same resource.
			isFromConfirm = mBundle.getBoolean(getString(R.string.app_name));
			isFromNewTheme = mBundle.getBoolean("fromnewtheme");
			isFromDetail = mBundle.getBoolean("isFromDetail");
			mStringDeeplink = mBundle.getString("deeplink");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_home_new_theme, container, false);
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
		sdcardData = getdata_sdcard();
		swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id_2.fragment_home_swipeToRefresh);
		mScrollViewHome = (ScrollView) fragmentView.findViewById(R.id_2.fragment_home_scrlViewHome);
		lnrCategoryContainer = (LinearLayout) fragmentView.findViewById(R.id_2.fragment_home_new_theme_relative_best_seller);
		mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id_2.fragment_home_new_theme_relative_main);
		progressBar = (ProgressBar) fragmentView.findViewById(R.id_2.indeterminate_progress_large_native);
		mLinearLayoutLoader = (LinearLayout) fragmentView.findViewById(R.id_2.fragment_home_new_theme_relative_loader);
		bannerImage = (ImageView) fragmentView.findViewById(R.id_2.fragment_home_new_theme_imageview_close_ad);
		relativeLayoutAdvertise = (RelativeLayout) fragmentView.findViewById(R.id_2.fragment_home_new_theme_relative_advertise);
		adViewBanner = (VmaxAdView) fragmentView.findViewById(R.id_2.fragment_home_new_theme_advertise);
		adViewBanner.setRefreshRate(20);
		mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
		mStringScaleSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
		Utility.debugger("jvs home theme StringScaleSize..." + mStringScaleSize);

		mSharedPreferencesDeeplink = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE);
		// The stored value replaces any "deeplink" argument read in onCreate. An absent preference
		// gives an empty string.
		mStringDeeplink = mSharedPreferencesDeeplink.getString("deeplink", "");

		mPreferencesTimeStamp = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
		// A missing key yields a single space, not an empty string. Checks for "" will not treat
		// an absent value as empty. The same applies to the image scale and wishlist price below.
		mStringTimeStampCategory = mPreferencesTimeStamp.getString(Tags.TAG_DATE_STAMP, " ");

		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		// When no supplier id is stored, Tags.SUPPLIER_ID is used.
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

		mPreferencesImageSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
		mStringSize = mPreferencesImageSize.getString(Tags.TAG_SHARED_IMAGE_SCALE, " ");

		Utility.debugger("jvs image mStringSize...." + mStringSize);

		mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
		mStringWishlistPrice = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, " ");
		Utility.debugger("jvs mStringWishlistPrice...." + mStringWishlistPrice);

		mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		// The rate stays 1.0 unless a non-empty value is stored. A stored value that is not
		// numeric makes Double.parseDouble throw NumberFormatException, and view creation fails.
		if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase(""))
			currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));

		mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
		mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY, "");

		mSharedPreferencesZopimGuest = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_GUEST, Context.MODE_PRIVATE);
		mStringZopimGuest = mSharedPreferencesZopimGuest.getString(Tags.ZOPIMGUEST, "");

		mSharedPreferencesPullToRefresh = mainActivity.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
		mStringPullToRefresh = mSharedPreferencesPullToRefresh.getString("pulltorefreshkey", "");
		Utility.debugger("jvs PullToRefresh get...." + mStringPullToRefresh);

		mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
		mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");

		// This replaces the empty GetLoginData created in onCreate with the stored user data.
		// mGetLanguage is replaced the same way above.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// itemIndex holds the display width in pixels and screenHeight holds the height.
		itemIndex = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
		swipeRefreshLayout.setDistanceToTriggerSync(100);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		// This guard keeps the equalsIgnoreCase calls below from throwing on null.
		if (mStringPullToRefresh == null) {
			mStringPullToRefresh = "";
		}
		Utility.debugger("jvs PullToRefresh value..." + mStringPullToRefresh);
		// Only "0" disables pull-to-refresh. An empty value or any other value enables it, and
		// both enabling branches install the same listener.
		if (!mStringPullToRefresh.equalsIgnoreCase("")) {
			if (mStringPullToRefresh.equalsIgnoreCase("0")) {
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(false);
			} else {
				swipeRefreshLayout.setEnabled(true);
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A refresh swaps in a new instance with "fromnewtheme" set to true, so
						// that instance runs loadRecentlyViewData() from onCreateView. The spinner
						// is stopped as soon as the fragment is added, not when loading ends.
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
		} else {
			swipeRefreshLayout.setEnabled(true);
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

		// Both flags can be true, and then both loads start. Each shows the progress bar and hides
		// the loader with a transparent background.
		if (isFromNewTheme) {
			mCommonHelper.freeMemory();
			progressBar.setVisibility(View.VISIBLE);
			mRelativeLayoutMain.setBackgroundColor(Color.TRANSPARENT);
			mLinearLayoutLoader.setVisibility(View.GONE);
			loadRecentlyViewData();
		}

		if (isFromDetail) {
			progressBar.setVisibility(View.VISIBLE);
			mRelativeLayoutMain.setBackgroundColor(Color.TRANSPARENT);
			mLinearLayoutLoader.setVisibility(View.GONE);
			loadRecentlyViewDataBack();
		}

		bannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button hides the ad view and its container together and dismisses the
				// ad, so neither is left showing an empty area.
				adViewBanner.setVisibility(View.GONE);
				adViewBanner.dismissAd();
				relativeLayoutAdvertise.setVisibility(View.GONE);
			}
		});

		adViewBanner.setAdListener(new VmaxAdListener() {
			@Override
			public void onAdReady(VmaxAdView ad) {
				Utility.debugger("jvs ad ready...");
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
				// Errors are only logged, and the visibility of the ad and its container is left
				// as it was.
				Utility.debugger("jvs ad error..." + error.toString());
				Utility.debugger("jvs ad error title..." + error.getErrorTitle());
			}
		});

		return fragmentView;
	}


	/**
	 * This runs from both onResume and doWork, so it must be safe to repeat. The options, search
	 * and toolbar views are null-checked, but mImageViewBack must be non-null here.
	 */
	public void onResumeData() {
		if (mainActivity.mRelativeLayoutOptions != null) {
			mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
		}
		if (mainActivity.mImageViewSearch != null) {
			mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		}
		if (mainActivity.toolbar != null) {
			mainActivity.toolbar.setVisibility(View.VISIBLE);
		}
		// The banner is resumed only after onCreateView has bound it.
		if (adViewBanner != null) {
			adViewBanner.onResume();
		}
		mainActivity.mImageViewBack.setVisibility(View.GONE);
	}

	@Override
	public void setDrawerStatus() {
		// set drawer status
		mainActivity.enableDrawer();
	}

	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
		Utility.debugger("jvs dowork call...");

	}

	@Override
	public void onResume() {
		super.onResume();
		Utility.debugger("jvs onresume call...");
		onResumeData();
	}
}
