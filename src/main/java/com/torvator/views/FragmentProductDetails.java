/*
 * Shows one product's detail page. A background task either parses product JSON passed in the
 * arguments or fetches the product from the server, and the detail loader's onLoadFinished then
 * fills the image pager, description, ratings, delivery block, custom-option inputs and the price
 * and quantity sections from the resulting ProductDetailVO. For configurable products the packages
 * go to an AttributeSelectionManagerTemp, which reports the chosen package id back through
 * onAttributeChanged; that id is looked up in stringPackageVOHashMap to update stock, images,
 * limits and prices. Choices made in the shared option dialog are kept in static slot fields and
 * surcharge fields, which createCustomOptionJsonSingleNew and cartClick read when the cart item is
 * built. Cart, wishlist and logout requests reuse loader id 0, and each background task leaves its
 * reply in a field that the matching onLoadFinished reads before destroying the loader.
 */
package com.torvator.views;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.RelatedProductDetailService;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.comman.utils.ui.ProductDetailBannerAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.AttributeVO;
import com.torvator.vos.CustomOptionVO;
import com.torvator.vos.OptionVO;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.SubAttributeVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CustomViewPager;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.torvator.comman.utils.ui.HorizontalListAdapterAttribute;
import com.torvator.comman.utils.ui.ZeroChildException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.services.webservice.AddCartService;
import com.torvator.comman.services.webservice.FetchLogoutInfoService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.SweetAlertDialogSingleButton;
import org.json.JSONObject;
import android.graphics.Color;
import android.os.Environment;
import com.torvator.comman.services.gsonvo.GetOrderData;
import com.torvator.comman.services.webservice.AddWishlistService;
import com.torvator.comman.services.webservice.DeleteWishlistService;
import com.torvator.vos.StoreProduct;
import java.io.File;
import java.io.FileOutputStream;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.view.WindowManager;
import android.annotation.TargetApi;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.CheckBox;
import android.os.AsyncTask;
import android.webkit.WebViewClient;
import com.torvator.comman.services.webservice.FetchCODInfoService;
import com.torvator.comman.services.webservice.FetchProductDetailIntentService;
import com.torvator.comman.services.webservice.MultiAttributeProductService;
import com.torvator.vos.ResponseVO;

/**
 * Product detail screen. It handles page changes of the top image pager, clicks on its views, and
 * attribute changes reported by AttributeSelectionManagerTemp.
 *
 * Product detail screen. It fetches one product through a loader and builds the price, stock,
 * attribute, custom-option and delivery sections from the response. It also handles quantity,
 * wishlist, price requests and sharing. It is the page listener for the image pager, the click
 * listener for the picker fields and the attribute change listener for the attribute manager.
 *
 * Product detail screen. It handles image-pager paging, clicks on custom-option fields and package
 * selection from the attribute selector.
 *
 * Product detail screen that loads the product, its related items, zipcode checks and wishlist,
 * cart and logout requests through background tasks whose results are kept in the public response
 * fields below.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,
	View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
	/**
	 * Type-id strings for the two product kinds. The type checks in this class compare getTypeId()
	 * against the same literal values "configurable" and "simple" directly rather than through
	 * these constants, so editing a constant here does not change those checks.
	 */
	public static final String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PARAM_PRODUCT_TYPE_SIMPLE = "simple";
    /**
     * Same value as the page id "12" that GetProductDetails writes into its ResponseVO when it
     * requests the product.
     */
    public static final String FRAGMENT_ID = "12";

	/**
	 * Root view inflated in onCreateView and returned from it; every view lookup in onCreateView
	 * goes through it.
	 */
	public View fragmentView = null;
	boolean isInitialized = false;
	/**
	 * Null until the detail loader finishes with status "1" and data, when onLoadFinished assigns
	 * it from serverResponseVO. Most click handlers, updateCartUI and the price code dereference
	 * it without a check, so they assume the product has already loaded.
	 */
	public ProductDetailVO mProductDetailVO;
	/**
	 * Each of these is written on a background thread by one task and read by that task's callback
	 * on the main thread: serverResponseVO by GetProductDetails, mServerResponseVODelete by
	 * DeleteWishlistExecutor and mServerResponseVOCOD by ZipCodeCheckProcess. A run that throws
	 * before assigning leaves the earlier value in place.
	 */
	public ServerResponseVO mServerResponseVODelete, serverResponseVO,
			mServerResponseVOCOD;
	/** Zipcode dialog */
	//popup for custom options
	public Dialog mDialogZipcode, popupViewSingleSelection;
	/**
	 * mImageViewFavorite and mImageViewFavoriteCall show the same wishlist state; displayFavorite
	 * and both wishlist result handlers set the same drawable on the two of them together.
	 */
	public ImageView mImageViewArrow, mImageViewPlaceholder, mImageViewFavorite,
			mImageViewFavoriteCall, mImageViewCOD, mImageViewShare,
			mImageViewAddToCart;
	/** Shows the zipcode check result */
	public TextView mTextViewProductName, mTextViewAvgRating,
			mTextViewViewPrice, mTextViewRequestPrice, mTextViewMainPrice,
			mTextViewTotalReviews, mTextViewTotalRating,
			mTextViewDiscountPrice, mTextViewInStock, mTextViewSkuNumber,
			mTextViewDiscountPercentage, mTextViewMinimumQty,
			mTextViewMinimumQtyB2C, mTextViewQtylable, mTextViewQtyPlus,
			mTextViewQtyMinus, mTextViewWishlist, mTextViewWishlistNew,
			mTextViewCODButton, mTextViewCODAvailibity, mTextViewProductType,
			mTextViewAlert, mTextViewReturnDetail, mTextViewReturnLable,
			mTextViewDialogCancel, mTextViewDialogOK, mTextViewFormLink,
			mTextViewFormSize, mTextViewAddToCart, mTextViewMaxnimumQty;
	/**
	 * mTextViewMainDesc and mRelativeLayoutReturn are LinearLayouts, matching the casts in
	 * onCreateView. mLinearMultipleMain comes from the selection dialog, not from fragmentView,
	 * and receives the checkboxes built by multipleOptionsView. lnrAttributeContainer must hold
	 * one child row per configurable attribute.
	 */
	public LinearLayout pager_indicator, mLinearLayoutSpecialPrice,
			getmLinearLayoutWishlistPrice, mLinearLayoutForm,
			mLinearLayoutWishlist, mLinearLayoutWishlistNew,
			mLinearLayoutCartWishlist, mLinearLayoutPincode,
			mLinearLayoutUpdateQty, mLinearLayoutPriceSection,
			mLinearLayoutDiscount, mLinearLayoutPriceWishlist,
			lnrAttributeContainer, mLinearLayoutCall, mLinearLayoutCOD,
			mTextViewMainDesc, mLinearLayoutAddToCart, mLinearLayoutBottomButtons,
			mLinearLayoutAttributeMain,mLinearLayoutMainCustomViews,mLinearLayoutMainCustom,mLinearLayoutMainCustomMain,
			mLinearMultipleMain,mRelativeLayoutReturn;
	/**
	 * mLinearLayoutRatingReviews is a RelativeLayout. mRelativeLayoutRadio and
	 * mRelativeLayoutMultipleMain belong to popupViewSingleSelection, and onClick shows one and
	 * hides the other depending on the option type. mRelativeLayoutLink and mRelativeLayoutSize
	 * come from the inflated form_link row.
	 */
	public RelativeLayout mRelativeLayoutData,mLinearLayoutRatingReviews,
			mRelativeLayoutShortDesc, mRelativeLayoutSize,
			mRelativeLayoutDetail, mRelativeLayoutLink,
			mRelativeLayoutRadio,mRelativeLayoutMultipleMain,mRelativeLayoutRating;
	/**
	 * Rebuilt for each checkbox that multipleOptionsView adds to mLinearMultipleMain, at full
	 * width and wrapped height.
	 */
	public RelativeLayout.LayoutParams mReLayoutParams;
	/**
	 * mProgressBarMain is shown when the detail result arrives and hidden once the page is filled
	 * or the product is reported missing; mProgressBarRelated is hidden once the related-products
	 * result has been handled.
	 */
	public ProgressBar mProgressBarMain, mProgressBarRelated;
	/**
	 * Radio group inside the shared selection dialog. singleOptionsView empties it at the start of
	 * every call and refills it with one button per option when it is not clearing.
	 */
	public RadioGroup mRadioGroup;
  public RadioGroup.LayoutParams mRadioGroupLayoutParams;
	/**
	 * Indicator images, one per pager page. setUiPageViewController rebuilds the array and
	 * onPageSelected indexes it by page position, so its length has to match the adapter's page
	 * count.
	 */
	public ImageView[] dots;
	public StickyScrollView mStickyScrollView;
	/**
	 * Reassigned for each related category row in loadRelatedItems, so after the loop it points at
	 * the last row built.
	 */
	public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
	public ViewPager mViewPagerTop;
	/**
	 * Banner adapter over stringList. onAttributeChanged replaces it with a new adapter each time
	 * a package changes the image list.
	 */
	public ProductDetailBannerAdapter mAdapter;
	public DBService mDbService;
	/**
	 * Preference files read once in onCreateView. mPreferencesWishlistPrice feeds loginFlowState,
	 * mPreferencesNumber feeds selectedColor, mSharedPreferencesInquiryForm feeds inquiryFormFlag
	 * and mSharedPreferencesCurrencyValue can override extraCharge.
	 */
	public SharedPreferences mPreferencesNotification, mPreferencesNumber,
			mSharedPreferencesGroupID, mPreferencesWishlistPrice,
			mPreferencesAppPlatform, mSharedPreferencesSupplier,
			mPreferencesAppType, mSharedPreferencesiOSLink,
			mSharedPreferencesCurrencyBase, mSharedPreferencesAndroidLink,
			mSharedPreferencesInquiryForm, mSharedPreferencesCurrencyValue;
	/**
	 * Editor on the supplier preferences; logoutUser uses it to put the default supplier id and
	 * the app name back.
	 */
	public SharedPreferences.Editor mEditorSupplierId;
	public RelatedProductDetailService mRelatedProductDetailService;
	/**
	 * Created only for configurable products once the detail loads. It reports the package that
	 * matches the chosen attribute values through onAttributeChanged.
	 */
	public AttributeSelectionManagerTemp manager;
	/**
	 * Fragment arguments captured in onCreate; GetProductDetails calls getArguments() again on its
	 * own instead of using this field.
	 */
	public Bundle mBundle;
	/** Reference for com.torvator.controllers.MainActivity */
	public MainActivity mainActivity;
	/**
	 * Loads the stored user and language objects, and its isNetError and isOtherError flags are
	 * checked first in every loader callback to pick the error message to show.
	 */
	public PostParseGet mPostParseGet;
	/**
	 * Adapter of the most recently built related-products row.
	 */
	public HorizontalListAdapter scrollAdapter;
	public CommonHelper mCommonHelper;
	/**
	 * Stored user object. onCreateView replaces the empty instance from onCreate with the saved
	 * one, and getData().getUser() is read for user id, email and is_active throughout, so that
	 * stored object must be present.
	 */
	public GetLoginData mGetLoginData;
	/** Server response for adding the product to the wishlist */
	/** Server response for the logout request */
	public ServerResponseVO serverResponseVOCart, serverResponseVOWishlist,
			serverResponseVOLogout;
	/**
	 * Number of indicator dots. onAttributeChanged sets it to 0 before the dots are rebuilt, and
	 * onPageSelected loops up to it.
	 */
	public int dotsCount;
	/**
	 * Package chosen in onItemSelected; its minimum quantity, stock and prices are copied into the
	 * quantity and price fields.
	 */
	public PackageVO tempPackageVO;
	/**
	 * Comma-joined names of the checked options, built in the multiple-selection OK handler with a
	 * trailing comma, e.g. "Red,Blue,".
	 */
	public String optionString ="";
	/**
	 * optionString with its last comma removed, e.g. "Red,Blue".
	 */
	public String newStringOption = "";
	public TextView txtBottomItemTitle;
	/**
	 * Read from the arguments in onCreate. fromOrder picks the branch GetProductDetails takes when
	 * no product JSON was passed.
	 */
	boolean fromOrder,hideForSearch;
	/**
	 * One entry per custom option, added in the same order as getCustomOptionList(). cartClick
	 * reads entry i for option i when checking required fields, so the two lists must stay
	 * aligned. Picker fields carry their CustomOptionVO as tag; text fields carry none.
	 */
	public ArrayList<EditText> mEditTextArrayList;
	/**
	 * Holds the one option just picked in a single-selection dialog; a new list is created on each
	 * pick and stored in optionHashMap under its CustomOptionVO.
	 */
	public ArrayList<OptionVO> optionVOArrayListSingleMain;

	/**
	 * stringList backs the image pager adapter; it starts empty and is filled from the product or
	 * package image URLs.
	 */
	ArrayList<String> stringList,pendingStringList;
	/**
	 * Set from the local cart database in cartClick and listesumeData. When true, cartClick opens
	 * the cart instead of sending another add request.
	 */
	boolean inCart;
	TransparentProgressDialog mProgressDialog;
	EditText editText;
	/**
	 * These static fields are shared by every instance of this fragment and outlive any single
	 * one, so values set here carry over to the next product shown.
	 * These static selection fields and the option array below are shared by every instance of
	 * this fragment, so a selection made on one product page stays until it is changed or cleared.
	 * The first pair belongs to the edit text with id 10 and the second pair to id 11.
	 */
	// selected attribute id and value of the first (id 10) and second (id 11) option field
	static String attributeId1="", attributeValue1="", attributeId2="", attributeValue2="";
	/**
	 * Shows the short description HTML with JavaScript enabled and AppWebViewClient handling link
	 * taps.
	 */
	WebView webViewDescription;
	/**
	 * When true, createCustomOptionJsonSingleNew replaces the shared array with a new empty one
	 * instead of adding the slot entries.
	 */
	static boolean customOptionsCleared=false;
	/**
	 * Pattern used for the discount in the dynamic-link share text: 12.5 prints as "12.5" and
	 * 1234567 as "1,234,567".
	 */
	DecimalFormat discountFormat;
	/**
	 * Localized UI strings. onCreate creates an empty holder, and onCreateView replaces it with
	 * the stored language data before any label is set.
	 */
	private GetLanguageData.GetLanguage mGetLanguage;
	/**
	 * Quantity counters start at 1, and the maximum starts at 0.
	 * Quantity starts at 1 and is copied onto the product when it is added to the cart.
	 * Defaults to 1 until a minimum quantity is read from the product or its first package.
	 * Quantities start at 1 and are replaced by the selected package's minimum.
	 */
	// default qty "1"
	public int mIntQty = 1, mIntAvailableQty = 1, mIntMaxQty = 0,mIntTotalQty=1;

	/** Stores the SKU of the product */
	/** Stores the zipcode entered by the user */
	/** Stores the product id */
	public String mStringSku = "", mStringJson = "", mStringZipcode = "",
			mStringAppPlatform = "", mStringSupplierId = "", mStringProductId = "",
			mStringAppType = "", mStringAndroidId = "";
	/**
	 * Unique id of the chosen package in stringPackageVOHashMap. It stays empty until
	 * onAttributeChanged sets it. cartClick refuses to add a configurable product while it is null
	 * or empty, and onResumeData replays it through onAttributeChanged.
	 */
	public String selectedPackageID = "";
	/**
	 * Id of the last custom option whose choice was made; the multiple-selection OK handler copies
	 * it into the slot's attribute id.
	 */
	public String mStringCustomOptonID = "";
	/**
	 * If mStringCurrencyBase is empty, onCreateView sets extraCharge to 1 before the stored
	 * currency rate is checked. The two link strings are read from preferences in onCreateView.
	 */
	public String mStringCurrencyBase = "", mStringAndroidLink = "",
			mStringiOSLink = "";
	/**
	 * This is static and replaced with a new empty array in every onCreate, so opening another
	 * instance drops whatever an earlier one collected.
	 * This field is static, so one array is shared by every instance of this fragment. It is reset
	 * after a successful add and before a forced logout.
	 */
	static JSONArray customOptionJsonArray;
	/**
	 * Preferences holding the share-app text; mStringShareApp defaults to a single space when
	 * nothing is stored.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * This is static and reset in every onCreate, the same way as customOptionJsonArray.
	 * These are static, so every instance of this fragment shares them.
	 */
	static List<String> itemNames;
	/**
	 * Receives one inflated row per related category. Rows are appended, not replaced, each time
	 * the related loader delivers.
	 */
	public LinearLayout linearLayoutRelatedContainer;
	public TextView mTextViewAttributeTitle,
			mTextViewAttributeLable, mTextViewCustomeOptLable,
			mTextViewProductDetailLable;
	/**
	 * mEdittextCustomTitle is reassigned for every picker built, so after the build loop it refers
	 * to the last picker; listeners that read this field instead of their view argument act on
	 * that one. mEditTextTotalQty holds the quantity typed or set by the buttons.
	 */
	public EditText mEdittextCustomTitle, mEditTextTotalQty;
	/**
	 * hasPackageDetails is set once configurable setup finishes and then follows the chosen
	 * package's stock in onAttributeChanged; cartClick copies package prices, limits and stock
	 * into the product only while it is true. isLoadedL holds the cart check made in
	 * listesumeData.
	 */
	boolean isLoadedL = false, hasPackageDetails=false;
	/**
	 * Attribute definitions of a configurable product; attribute i is drawn into child i of
	 * lnrAttributeContainer.
	 */
	public ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(0);
	/**
	 * Sub-attribute values keyed by attribute key, handed to each attribute row's adapter.
	 */
	public HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);
	/**
	 * Keyed by package ID. Lookups use selectedPackageID.
	 * Packages keyed by package id. Both selection handlers look ids up here, and an unknown id
	 * leaves prices and quantities unchanged.
	 */
	public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
	/**
	 * Chosen options keyed by their CustomOptionVO. Single selection stores a one-element list;
	 * multiple selection stores the whole option list and marks choices through each OptionVO's
	 * selected flag. Clearing any picker clears the whole map.
	 */
	public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(
			0);
	/**
	 * Dialog title for multiple selection; mTextViewOptionsTitleSingle is the title for single
	 * selection.
	 */
	public TextView mTextViewOptionsTitle;

	public TextView mTextViewOptionsTitleSingle;

	/**
	 * The First names and ids belong to the picker with id 10, the Second ones to id 11.
	 * mStringFinalName joins them with " - " and mStringFinalID with ",", or takes whichever one
	 * is non-empty; "Red" and "Large" with ids 7 and 12 give "Red - Large" and "7,12".
	 */
	public String mStringSingleName = "", mStringSingleID = "",
			mStringFinalName = "", mStringFinalID = "",mStringMultipleNameFirst="", mStringMultipleNameSecond="",
			mStringMultipleNameFirstID="", mStringMultipleNameSecondID="";

	/** Stores the group id */
	public String mStringGroupID="";
	/**
	 * Cart item count from the local database, passed to mainActivity.updateCartCount.
	 */
	int cartCount = 0;

	/**
	 * isSelectedQ tracks whether required custom options have a value; cartClick recomputes it
	 * from the field text for each required option before adding. isAvailable becomes true once
	 * the multiple-selection OK handler meets a checked option.
	 */
	boolean isSelectedQ = false, isAvailable = false;
	//Price manager
	/**
	 * Price parts used to build the totals. All of them start at 0 for each new instance.
	 * Passed to every price format call in the share texts. It stays 0.0 unless set elsewhere.
	 * Passed to every price format call in this class. It is never changed here, so it stays 0.0.
	 * multipleOptionPrice1 holds the first slot's option surcharge and multipleOptionPrice2 the second slot's. Both are
	 * added on top of packagePrice.
	 */
	double convertedOptionPrice = 0, extraCharge = 0, extraPrice = 0,
			attributePrice = 0, discountAmount = 0, packagePrice = 0,
			singleOptionPrice1 = 0, singleOptionPrice2 = 0, multipleOptionPrice1 = 0, multipleOptionPrice2 = 0,
			offerPrice = 0;
	/**
	 * Set to selectedPrice by the quantity and package handlers and not multiplied by quantity
	 * here; the multiple-selection handler uses it as the struck-price base for configurable
	 * products.
	 */
	public double totalPrice = 0;
	/**
	 * Base price of the current selection: the chosen package's price for configurable products,
	 * the each price for simple ones.
	 */
	public double selectedPrice = 0;
	/**
	 * discountPrice holds the special price on most paths; the non-B2C quantity watcher stores a
	 * discount amount in it instead. discountTotalPrice mirrors it.
	 */
	public double discountPrice=0,discountTotalPrice=0;
	/**
	 * Whole-number prices of the checked options for the picker with id 10 (this list) or id 11
	 * (the next one). Prices are cast to int when added, so 19.99 counts as 19.
	 */
	ArrayList<Integer> multipleOptionPrices1 = new ArrayList<>();
	ArrayList<Integer> multipleOptionPrices2 = new ArrayList<>();
	/**
	 * loginFlowState picks which action row shows in onCreateView ("0" to "3"); selectedColor
	 * holds the call-for-price number that requestForPrice dials.
	 */
	String  loginFlowState="",selectedColor="";

	/**
	 * Share text appended to the plain share messages, read from the SHARE_APP preferences.
	 */
	public String mStringShareApp="";

	/**
	 * "1" sends requestForPrice to the inquiry form and any other value to the phone dialer; it
	 * also picks the price-request label.
	 */
	String inquiryFormFlag="";

	/**
	 * relatedCategoryList is filled by GetRelatedProduct off the main thread and read by the
	 * related loader's onLoadFinished. productList carries the single ProductVO that
	 * AddWishlistData sends, and cartItems the single product that AddCartData sends.
	 */
	ArrayList<StoreCategoryVO> relatedCategoryList;
	ArrayList<ProductVO> productList;
	ArrayList<ProductDetailVO> cartItems;
	 /**
	  * Option prices multiplied by extraCharge, kept as strings and rebuilt on each single-option
	  * pick.
	  */
	 List<String> priceStrings;

	/**
	 * Sets up helpers, per-instance lists and the static custom-option containers, then reads sku,
	 * product id, product JSON and flags from the arguments. It runs before onCreateView, which
	 * relies on mainActivity, mPostParseGet and the lists created here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast to MainActivity, so the fragment must be hosted by that activity.
		mainActivity = (MainActivity) getActivity();
		discountFormat = new DecimalFormat("##,###,##0.##");
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mRelatedProductDetailService = new RelatedProductDetailService();
		pendingStringList = new ArrayList<String>();
		productList = new ArrayList<ProductVO>();
		cartItems = new ArrayList<ProductDetailVO>();
		relatedCategoryList = new ArrayList<StoreCategoryVO>();
		mEditTextArrayList = new ArrayList<EditText>();
		optionVOArrayListSingleMain = new ArrayList<OptionVO>();
		mGetLoginData = new GetLoginData();
		// getArguments() can be null; the reads below happen only when a bundle was passed.
		mBundle = getArguments();
		mDbService = new DBService();
		// Resetting the static containers here drops any option entries left by an earlier detail
		// page before this one starts collecting.
		customOptionJsonArray = new JSONArray();
		itemNames = new ArrayList<String>();
		priceStrings = new ArrayList<String>();
		mGetLanguage = new GetLanguageData.GetLanguage();

		if (mBundle != null) {
			mStringSku = getArguments().getString(Tags.Sku_id);
			mStringProductId = getArguments().getString(Tags.Product_id);
			mStringJson = getArguments().getString(Tags.Product_json);
			fromOrder= getArguments().getBoolean(Tags.isFromOrder);
			hideForSearch = getArguments().getBoolean(Tags.isForSearchHide);
		}

		// mStringSku is used in request keys and string building, so a missing sku argument is
		// replaced with an empty string.
		if (mStringSku == null) {
			mStringSku = "";
		}
		// Permits every operation on the main thread. The share handler downloads the product
		// image with URL.openConnection from a main-thread callback, which the default main-thread
		// policy rejects with NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}


    /**
     * Inflates the page, finds its views, sets localized labels, reads the stored flags that
     * decide which buttons and price blocks show, then starts the detail loader and wires every
     * click and text handler. The product data itself is filled only later, in the loader's
     * onLoadFinished.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is attached by the fragment framework.
        fragmentView = layoutInflater.inflate(R.layout.fragment_product_details_new_design, viewGroup, false);

        // Replaces the holder from onCreate with the stored language data; every label below reads
        // from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

        mTextViewProductType = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_type);
        mTextViewProductType.setText(mGetLanguage.getUpdateqty());

        mTextViewQtylable = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_lable);
        mTextViewQtylable.setText(mGetLanguage.getQty());

        mTextViewAttributeLable = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_text_attributes_lable);
        mTextViewAttributeLable.setText(mGetLanguage.getAttribute());

        mTextViewCustomeOptLable = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_custom_options_title);
        mTextViewCustomeOptLable.setText(mGetLanguage.getCustomizeproduct());


        mTextViewReturnLable = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_return_lable);
        mTextViewReturnLable.setText(mGetLanguage.getReturnpolicy());


        mTextViewProductDetailLable = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_detail_lable);
        mTextViewProductDetailLable.setText(mGetLanguage.getProductdescription());


        mTextViewWishlist = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_wishlist);
        mTextViewWishlist.setText(mGetLanguage.getWishlist());


        mTextViewWishlistNew = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_wishlist_new);
        mTextViewWishlistNew.setText(mGetLanguage.getWishlist());


        mStickyScrollView = (StickyScrollView) fragmentView.findViewById(R.id.fragment_product_details_new_design_new_scrollview);
        // Cast to CustomViewPager from the layout and held through its ViewPager type.
        mViewPagerTop   = (CustomViewPager) fragmentView.findViewById(R.id.fragment_product_details_new_design_viewpager_top);
        pager_indicator = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_indicator);
        linearLayoutRelatedContainer = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_related_container);
        mImageViewShare             = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_share);
        mImageViewArrow             = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_right_arrow);
        mImageViewCOD               = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_cod_availibility);
        mTextViewProductName        = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_name);
        mTextViewAttributeTitle     = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_attribute_title);
        mTextViewMainPrice          = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_main_price);
        mTextViewAvgRating          = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_star);
        mTextViewTotalRating        = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_ratings);
        mTextViewTotalReviews       = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_reviews);
        mTextViewCODAvailibity      = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cod_availibility);
        mTextViewCODAvailibity.setText(mGetLanguage.getCheckcodavailability());

        mTextViewCODButton = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_check_cod);
        mTextViewCODButton.setText(mGetLanguage.getCheck());

        mTextViewMainDesc = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_package_detail);
        mLinearLayoutDiscount = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_discount);
        mLinearLayoutSpecialPrice = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_special_price);
        mTextViewDiscountPrice = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_price);
        mTextViewDiscountPercentage = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_value);
        webViewDescription = (WebView) fragmentView.findViewById(R.id.fragment_full_description_webview);
        mTextViewSkuNumber = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_sku_code);
        mTextViewInStock = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_stock);
        mImageViewAddToCart = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_cart);
        mTextViewAddToCart = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cart);
        mTextViewAddToCart.setText(mGetLanguage.getAddtocart());

        mImageViewFavorite = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_wishlist);
        mImageViewFavoriteCall = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_wishlist_new);
        mImageViewPlaceholder = (ImageView) fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_placeholder);
        mProgressBarMain = (ProgressBar) fragmentView.findViewById(R.id.fragment_product_details_new_design_progressbar);
        mProgressBarRelated=(ProgressBar)fragmentView.findViewById(R.id.fragment_product_details_new_design_pgbProductDetailsRelated);
        mRelativeLayoutData = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_data);
        mRelativeLayoutDetail = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_lable);
        mRelativeLayoutShortDesc = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_short);
        mRelativeLayoutRating = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_star);
        mRelativeLayoutReturn = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_return);
        mLinearLayoutAddToCart = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_cart);
        mLinearLayoutPriceWishlist = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_price_wishlist);
        mLinearLayoutWishlist = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_wishlist);
        mLinearLayoutWishlistNew = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_wishlist_new);
        mLinearLayoutUpdateQty = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_qty);
        mLinearLayoutPincode = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_cod_check);
        mLinearLayoutBottomButtons = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_bottom_menu);
        lnrAttributeContainer = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes);
        mLinearLayoutAttributeMain = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes_main);
        mLinearLayoutCOD = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_zipcode_check);

        mLinearLayoutCall = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_linear_buttons_call);
        mTextViewRequestPrice = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_call);
        mTextViewRequestPrice.setText(mGetLanguage.getRequestforprice());
        Utility.debugger("jvs mString requ. price..." + mGetLanguage.getRequestforprice());

        mLinearLayoutCartWishlist = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_linear_buttons);

        getmLinearLayoutWishlistPrice = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_linear_buttons_wishlist_price);

        mTextViewViewPrice = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_price_wishlist);
        mTextViewViewPrice.setText(mGetLanguage.getRequestforprice());

        mLinearLayoutPriceSection = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_price_section);

        mLinearLayoutRatingReviews = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_rating_review_average);

        mEditTextTotalQty = (EditText) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_qty);
        mTextViewQtyMinus = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_minus);
        mTextViewQtyPlus = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_plus);

        mTextViewMaxnimumQty  = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_maximum_qty);
        mTextViewMinimumQty   = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty);
        mTextViewMinimumQtyB2C= (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty_b2c);
        mLinearLayoutForm = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_form_link);

        mLinearLayoutMainCustomViews = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view);

        mLinearLayoutMainCustom = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view_main);

        mLinearLayoutMainCustomMain = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_main);


        mTextViewReturnDetail = (TextView) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_return_detail);


        // Screen size in pixels, used below to size the multiple-choice area.
        DisplayMetrics metrics = mainActivity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // One dialog serves both single and multiple selection; onClick switches which inner
        // layout is visible before showing it.
        popupViewSingleSelection = new Dialog(mainActivity);
        popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The dialog layout holds both the radio-group area and the checkbox area, and its window
        // background is transparent so only the layout's own background shows.
        popupViewSingleSelection.setContentView(R.layout.dialog_singleselection);
        popupViewSingleSelection.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mRadioGroup = (RadioGroup) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_radiogroup);
        mRelativeLayoutMultipleMain = (RelativeLayout) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_multiple);
        mRelativeLayoutRadio = (RelativeLayout) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_singleselection);
        mLinearMultipleMain = (LinearLayout) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_linear_multiple);


        mTextViewDialogOK = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_ok);
        mTextViewDialogCancel = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_cancel);
        mTextViewOptionsTitle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title);
        mTextViewOptionsTitleSingle = (TextView) popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title_single);

        // Device id that LogoutExecutor sends with the sign-out request.
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The multiple-choice area is sized from the screen: a 1080 by 1920 pixel display gives
        // 930 by 1420 pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - 150, screenHeight - 500);
        mRelativeLayoutMultipleMain.setLayoutParams(layoutParams);
        // The list is empty now; onLoadFinished adds the product images and notifies the adapter.
        stringList = new ArrayList<>();
        // The stored user replaces the empty object from onCreate; the flow checks below call
        // getData().getUser() on it.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
        mViewPagerTop.setAdapter(mAdapter);
        mViewPagerTop.setOnPageChangeListener(this);
        // Returning false leaves every touch to the pager, so swiping works as normal.
        mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, mainActivity.MODE_PRIVATE);
        // Group id sent with the product request in GetProductDetails.
        mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", mainActivity.MODE_PRIVATE);
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");

        mSharedPreferencesInquiryForm = mainActivity.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", mainActivity.MODE_PRIVATE);
        // A value of "1" sends price requests to the inquiry form.
        inquiryFormFlag = mSharedPreferencesInquiryForm.getString(Tags.TAG_INQUIRY_FORM, "");
        Utility.debugger("jvs mStringInquiryForm value...." + inquiryFormFlag);

        mSharedPreferencesCurrencyValue=mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",mainActivity.MODE_PRIVATE);

        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", mainActivity.MODE_PRIVATE);
        // Stored code that selects the price and action layout below.
        loginFlowState = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, "");
        Utility.debugger("jvs mStringWishlistPrice detail...." + loginFlowState);

        sharedPreferences = mainActivity.getSharedPreferences("SHARE_APP", mainActivity.MODE_PRIVATE);
        mStringShareApp = sharedPreferences.getString("SHARE_APP_VALUE", " ");

        mPreferencesNumber = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", mainActivity.MODE_PRIVATE);
        // Stored seller phone number used by requestForPrice; it defaults to a single space.
        selectedColor = mPreferencesNumber.getString(Tags.TAG_CALL_FOR_PRICE, " ");
        Utility.debugger("jvs mStringCallNumber detail...." + selectedColor);
        Utility.debugger("jvs mUser active status...." + mGetLoginData.getData().getUser().getIs_active());
        // State "0" shows only the price-request row, labelled from the inquiry flag, with prices
        // hidden. "1" shows the cart and wishlist row with prices. "2" shows the price-request
        // wishlist row without prices. "3" behaves like "2" for users whose is_active is "2" and
        // like "1" otherwise. Any other value leaves the layout's own visibilities.
        if (loginFlowState.equalsIgnoreCase("0")) {
            if (inquiryFormFlag.equalsIgnoreCase("1")) {
                mTextViewRequestPrice.setText(mGetLanguage.getRequestforprice());
            } else {
                mTextViewRequestPrice.setText(mGetLanguage.getGetprice());
            }
            getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
            mLinearLayoutCartWishlist.setVisibility(View.GONE);
            mLinearLayoutCall.setVisibility(View.VISIBLE);
            mLinearLayoutPriceSection.setVisibility(View.GONE);
        } else if (loginFlowState.equalsIgnoreCase("1")) {
            getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
            mLinearLayoutCartWishlist.setVisibility(View.VISIBLE);
            mLinearLayoutCall.setVisibility(View.GONE);
            mLinearLayoutPriceSection.setVisibility(View.VISIBLE);
        } else if (loginFlowState.equalsIgnoreCase("2")) {
            mTextViewViewPrice.setText(mGetLanguage.getGetprice());
            if (inquiryFormFlag.equalsIgnoreCase("1")) {
                mTextViewViewPrice.setText(mGetLanguage.getRequestforprice());
            } else {
                mTextViewViewPrice.setText(mGetLanguage.getGetprice());
            }

            getmLinearLayoutWishlistPrice.setVisibility(View.VISIBLE);
            mLinearLayoutCartWishlist.setVisibility(View.GONE);
            mLinearLayoutCall.setVisibility(View.GONE);
            mLinearLayoutPriceSection.setVisibility(View.GONE);
        } else if (loginFlowState.equalsIgnoreCase("3")) {
            mTextViewViewPrice.setText(mGetLanguage.getViewprice());
            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                getmLinearLayoutWishlistPrice.setVisibility(View.VISIBLE);
                mLinearLayoutCartWishlist.setVisibility(View.GONE);
                mLinearLayoutCall.setVisibility(View.GONE);
                mLinearLayoutPriceSection.setVisibility(View.GONE);

            } else {
                getmLinearLayoutWishlistPrice.setVisibility(View.GONE);
                mLinearLayoutCartWishlist.setVisibility(View.VISIBLE);
                mLinearLayoutCall.setVisibility(View.GONE);
                mLinearLayoutPriceSection.setVisibility(View.VISIBLE);
            }
        }

        // extraCharge starts at 1 when no base currency is stored, and a stored rate string then
        // replaces it, so "1.25" sets it to 1.25. It is the rate argument of most price formatter
        // calls. A stored rate that Double.parseDouble cannot read throws NumberFormatException
        // here.
        if (mStringCurrencyBase.equalsIgnoreCase("")) {
            extraCharge = 1.0000;
        }
        if(!mSharedPreferencesCurrencyValue.getString("","").equalsIgnoreCase(""))
        {
            extraCharge=Double.parseDouble(mSharedPreferencesCurrencyValue.getString("",""));
        }

        mSharedPreferencesAndroidLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", mainActivity.MODE_PRIVATE);
        mStringAndroidLink = mSharedPreferencesAndroidLink.getString(Tags.TAG_ANDROID_APP, "");

        mSharedPreferencesiOSLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", mainActivity.MODE_PRIVATE);
        mStringiOSLink = mSharedPreferencesiOSLink.getString(Tags.TAG_IOS_APP, "");

        mPreferencesAppType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE,mainActivity.MODE_PRIVATE);
        mStringAppType = mPreferencesAppType.getString(Tags.APPKEY, "");

        // Clears any stored push-notification payload when this page opens; onResumeData and
        // listesumeData clear it again.
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, mainActivity.MODE_PRIVATE);

        mPreferencesNotification.edit().clear().commit();


        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, mainActivity.MODE_PRIVATE);
        // Supplier id used in cart lookups, cart counts and the wishlist ProductVO.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        mEditorSupplierId = mSharedPreferencesSupplier.edit();


        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, mainActivity.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // B2C apps hide the quantity controls, so the quantity stays at whatever the code sets.
        if (mStringAppType.equalsIgnoreCase("B2C")) {
            mLinearLayoutUpdateQty.setVisibility(View.GONE);
        } else {
            mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
        }

        // Loader id 0 is shared with the cart, wishlist and logout requests; each callback
        // destroys it so the next restartLoader runs a fresh task. GetProductDetails fills
        // serverResponseVO in the background and onLoadFinished builds the page from it on the
        // main thread.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<>(mainActivity, new GetProductDetails(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor task) {
                // Destroying id 0 here lets the later cart and wishlist requests start fresh tasks
                // on the same id.
                getLoaderManager().destroyLoader(0);

                // Shown while the page is built and hidden again only on the paths that finish
                // building or report a missing product. If serverResponseVO is null and neither
                // error flag is set, no branch runs and the spinner stays visible.
                mProgressBarMain.setVisibility(View.VISIBLE);

                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else if (serverResponseVO != null) {

                    // Once a detail response arrives, the stored deep link and the home screen's
                    // static deep-link fields are cleared, so they are not acted on again.
                    mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, mainActivity.MODE_PRIVATE)
                            .edit().clear().commit();
                    FragmentHomeNewTheme_copy.mStringDeeplink = "";
                    FragmentHomeNewTheme_copy.fromhome = "";

                    // Status "1" with data builds the page; status "1" without data and any other
                    // status back out of the page.
                    if (serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                        mProductDetailVO = (ProductDetailVO) serverResponseVO.getData();
                        if (mProductDetailVO != null) {
                            // The product counts as wishlisted when the local order list has an
                            // entry with its SKU.
                            DBService dbService = new DBService();

                            if (dbService.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null) {
                                inWishlist = true;
                            } else {
                                inWishlist = false;
                            }

                            if (mProductDetailVO.getProductdetailtype() != null) {

                                // Form links are drawn only for lists of one or two entries: the
                                // loop body tests the list size, not i, so it sets the same texts
                                // on each pass, and with three or more entries neither row is
                                // filled.
                                if (mProductDetailVO.getFormURLList() != null) {

                                    Utility.debugger("jvs form..." + mProductDetailVO.getFormURLList().size());

                                    if (mProductDetailVO.getFormURLList() != null && mProductDetailVO.getFormURLList().size() > 0) {
                                        mLinearLayoutForm.setVisibility(View.VISIBLE);
                                        LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getLayoutInflater();
                                        View getView = layoutInflater.inflate(R.layout.form_link, null);
                                        mTextViewFormLink = (TextView) getView.findViewById(R.id.form_link_textview_measurement);
                                        mTextViewFormSize = (TextView) getView.findViewById(R.id.form_link_textview_size);
                                        mRelativeLayoutLink = (RelativeLayout) getView.findViewById(R.id.form_link_relative_measurement);
                                        mRelativeLayoutSize = (RelativeLayout) getView.findViewById(R.id.form_link_relative_size);


                                        for (int i = 0; i < mProductDetailVO.getFormURLList().size(); i++) {
                                            if (mProductDetailVO.getFormURLList().size() == 1) {
                                                mRelativeLayoutLink.setVisibility(View.VISIBLE);
                                                mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());
                                            } else if (mProductDetailVO.getFormURLList().size() == 2) {

                                                mRelativeLayoutLink.setVisibility(View.VISIBLE);
                                                mRelativeLayoutSize.setVisibility(View.VISIBLE);
                                                mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());
                                                mTextViewFormSize.setText(mProductDetailVO.getFormURLList().get(1).getName());
                                            }
                                        }

                                        // Opens the first form URL in FragmentFormWebview, passed
                                        // under the app_name string key.
                                        mTextViewFormLink.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                FragmentFormWebview fragmentFormWebview = new FragmentFormWebview();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(mainActivity.getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                                                fragmentFormWebview.setArguments(bundle);
                                                mainActivity.addFragment(fragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentFormWebview.getClass().getName());
                                            }
                                        });

                                        // Opens the second form URL; this row is filled only when
                                        // the list has two entries.
                                        mTextViewFormSize.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                FragmentFormWebview fragmentFormWebview = new FragmentFormWebview();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(mainActivity.getString(R.string.app_name), mProductDetailVO.getFormURLList().get(1).getUrl());
                                                fragmentFormWebview.setArguments(bundle);
                                                mainActivity.addFragment(fragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentFormWebview.getClass().getName());
                                            }
                                        });
                                        // The single form row is added once, after both links are
                                        // wired.
                                        mLinearLayoutForm.addView(getView);
                                    } else {
                                        mLinearLayoutForm.setVisibility(View.GONE);
                                    }
                                } else {
                                    mLinearLayoutForm.setVisibility(View.GONE);
                                }
                                // Product types other than SIMPLE_CUSTOM_TYPE hide the custom
                                // sections here, but the custom-option check below shows them
                                // again whenever options exist, so that later check decides.
                                if (!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)) {
                                    mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                    mLinearLayoutMainCustom.setVisibility(View.GONE);
                                }
                            }
                            // Builds one input per custom option. Text fields and text areas get
                            // id i; pickers get id i + 10, so the first two options map to the
                            // slot ids 10 and 11 that the selection code keys its first and second
                            // attribute fields on. A picker at index 2 or later gets id 12 or
                            // more, which singleOptionsView files under the second slot.
                            if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0) {

                                mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
                                mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
                                for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                                    if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD)) {

                                        // Single-line text field for a CUSTOM_TEXT_FIELD option;
                                        // the option's price is added to the shown price while it
                                        // holds text.
                                        ViewGroup.LayoutParams layoutParamsCustomInput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        EditText editText = new EditText(mainActivity);
                                        editText.setLayoutParams(layoutParamsCustomInput);
                                        // Text fields use the option index as id, which only meets
                                        // the picker slot ids 10 and 11 when there are at least
                                        // ten options.
                                        editText.setId(i);
                                        editText.setClickable(true);

                                        editText.setTextSize(getResources().getDimension(R.dimen.text_7));
                                        editText.setPadding(20, 0, 20, 0);
                                        editText.setSingleLine(true);
                                        editText.setLines(1);
                                        editText.setMaxLines(1);
                                        editText.setGravity(Gravity.TOP | Gravity.LEFT);
                                        int unit = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                        textInputLayout.setPadding(unit, unit, unit, unit);

                                        editText.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());


                                        // isSelectedQ is overwritten for each option, so after the
                                        // loop it reflects only the last one; cartClick does not
                                        // depend on that because it re-reads each required field's
                                        // text.
                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            isSelectedQ = false;
                                        } else {
                                            isSelectedQ = true;
                                        }


                                        // finalI1 lets the watcher read its own option's price and
                                        // required flag.
                                        final int finalI1 = i;
                                        editText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // While text is present the main price is option
                                                // price plus the discounted each price: option 50,
                                                // each 1000 and discount 10 give 50 + 1000 - 100 =
                                                // 950. Emptying the field shows 1000 - 100 = 900.
                                                // Each change also appends the current slot entries
                                                // to the shared custom-option array.
                                                if (s.length() > 0) {
                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = true;
                                                    }
                                                    double totalprice = mProductDetailVO.getCustomOptionList().get(finalI1).getPrice() + mProductDetailVO.getEachPrice()-(mProductDetailVO.getEachPrice()*mProductDetailVO.getDiscount()/100);
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalprice,extraCharge, "##,###,##0.##"));
                                                    createCustomOptionJsonSingleNew();


                                                } else {
                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = false;
                                                    }
                                                    double special=(mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100;

                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()-special) ,extraCharge, "##,###,##0.##"));
                                                    createCustomOptionJsonSingleNew();

                                                }

                                            }
                                        });
                                        // Fields go into mEditTextArrayList in option order, which
                                        // the required-field check in cartClick depends on.
                                        textInputLayout.addView(editText);
                                        mEditTextArrayList.add(editText);
                                        mLinearLayoutMainCustomViews.addView(textInputLayout);

                                    } else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA)) {

                                        // Multi-line variant for CUSTOM_TEXT_AREA, five lines
                                        // tall.
                                        ViewGroup.LayoutParams layoutParamsCustomInput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        EditText editText = new EditText(mainActivity);
                                        editText.setLayoutParams(layoutParamsCustomInput);
                                        editText.setId(i);
                                        editText.setClickable(true);

                                        editText.setTextSize(getResources().getDimension(R.dimen.text_7));
                                        editText.setPadding(20, 0, 20, 0);
                                        editText.setSingleLine(false);
                                        editText.setLines(5);
                                        editText.setMaxLines(5);
                                        editText.setGravity(Gravity.TOP | Gravity.LEFT);

                                        int unit = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                        textInputLayout.setPadding(unit, unit, unit, unit);
                                        editText.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());


                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            isSelectedQ = false;

                                        } else {
                                            isSelectedQ = true;
                                        }


                                        final int finalI1 = i;
                                        editText.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // Same price rule as the single-line field while
                                                // text is present; when emptied, this area shows the
                                                // undiscounted each price, e.g. 1000 rather than 900
                                                // at 10 percent.
                                                if (s.length() > 0) {
                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = true;
                                                    }
                                                    double totalprice = mProductDetailVO.getCustomOptionList().get(finalI1).getPrice() + mProductDetailVO.getEachPrice()-(mProductDetailVO.getEachPrice()*mProductDetailVO.getDiscount()/100);

                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalprice,extraCharge, "##,###,##0.##"));

                                                    createCustomOptionJsonSingleNew();

                                                } else {

                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = false;
                                                    }

                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));
                                                    createCustomOptionJsonSingleNew();
                                                }

                                            }
                                        });

                                        textInputLayout.addView(editText);
                                        mEditTextArrayList.add(editText);
                                        mLinearLayoutMainCustomViews.addView(textInputLayout);
                                    }


                                    else {

                                        //create horizontal linear layout
                                        LinearLayout.LayoutParams layoutParamsHorinzontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // Picker options, single or multiple selection, get a
                                        // horizontal row holding a read-only field with a trailing
                                        // delete icon.
                                        LinearLayout horizontalLL = new LinearLayout(mainActivity);
                                        horizontalLL.setLayoutParams(layoutParamsHorinzontal);
                                        horizontalLL.setOrientation(LinearLayout.HORIZONTAL);
                                        horizontalLL.setGravity(Gravity.CENTER_VERTICAL);
                                        // The row takes the same id as the field it holds, i + 10.
                                        horizontalLL.setId(i + 10);

                                        LinearLayout.LayoutParams layoutParamsAddTV = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_custom_option_detail), LinearLayout.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        textInputLayout.setHintAnimationEnabled(true);

                                        final Drawable increase;

                                        // The themed drawable lookup exists from API 21; older
                                        // versions use the plain overload.
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            increase = getResources().getDrawable(R.drawable.ic_delete, mainActivity.getTheme());
                                        } else {
                                            increase = getResources().getDrawable(R.drawable.ic_delete);
                                        }

                                        int height = increase.getIntrinsicHeight();
                                        int width = increase.getIntrinsicWidth();
                                        Utility.debugger("jvs height..." + height);
                                        Utility.debugger("jvs width..." + width);

                                        double sHeight = 0.4;
                                        double sWidth = 0.4;

                                        increase.setBounds(0, 0, (int) (increase.getIntrinsicWidth() * sWidth), (int) (increase.getIntrinsicHeight() * sHeight));

                                        new ScaleDrawable(increase, 0, 20.0f, 20.0f);


                                        // Not focusable in touch mode, so a tap does not open the
                                        // keyboard; clickable, so taps reach the fragment's
                                        // onClick, which opens the choices dialog.
                                        mEdittextCustomTitle = new EditText(mainActivity);
                                        mEdittextCustomTitle.setLayoutParams(layoutParamsAddTV);
                                        mEdittextCustomTitle.setId(i + 10);
                                        mEdittextCustomTitle.setFocusableInTouchMode(false);
                                        mEdittextCustomTitle.setClickable(true);
                                        mEdittextCustomTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, increase, null);
                                        mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                                        mEdittextCustomTitle.setSingleLine(true);
                                        mEdittextCustomTitle.setEllipsize(TextUtils.TruncateAt.END);
                                        mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                        final int finalI = i;


                                        // A tap whose raw screen x lands within the drawable's
                                        // width of the right edge of mEdittextCustomTitle is
                                        // consumed here and calls the picker view with isToClear
                                        // true, which empties the field and resets that slot's id,
                                        // value and surcharges. Other taps return false and fall
                                        // through to onClick.
                                        mEdittextCustomTitle.setOnTouchListener(new View.OnTouchListener() {
                                            public boolean onTouch(View v, MotionEvent event) {

                                                final int DRAWABLE_RIGHT = 2;
                                                // a tap on the right-hand drawable opens the option picker
                                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                                    if (event.getRawX() >= (mEdittextCustomTitle.getRight() - mEdittextCustomTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                                                        // Single-selection options clear through
                                                        // singleOptionsView; any other picker type clears
                                                        // through multipleOptionsView.
                                                        if (mProductDetailVO.getCustomOptionList().get(finalI).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                                            CustomOptionVO webVO=(CustomOptionVO)v.getTag();
                                                            singleOptionsView(webVO,webVO.getmOptionVOs(),(EditText) v,true);
                                                            } else {
                                                            CustomOptionVO webVO=(CustomOptionVO)v.getTag();
                                                            multipleOptionsView(webVO,webVO.getmOptionVOs(),(EditText) v,true);

                                                        }


                                                        return true;
                                                    }
                                                }
                                                return false;
                                            }
                                        });
                                        // Long-press is turned off so the read-only field offers
                                        // no copy or paste menu.
                                        mEdittextCustomTitle.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {
                                                return false;
                                            }
                                        });
                                        mEdittextCustomTitle.setLongClickable(false);

                                        int unit = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                        textInputLayout.setPadding(unit, unit, unit, unit);
                                        // The tag carries the CustomOptionVO that onClick, the
                                        // clear handler and the price loops read back.
                                        mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                                        mEditTextArrayList.add(mEdittextCustomTitle);


                                        // Required pickers show a trailing asterisk after their
                                        // name in the hint.
                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName() + " " + Html.fromHtml("<sup>*</sup>"));
                                        } else {
                                            mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                                        }


                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            isSelectedQ = false;
                                        } else {
                                            isSelectedQ = true;
                                        }

                                        // Keeps the hint blue whenever the field is about to
                                        // change or ends up empty.
                                        mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                if (s.toString().length() <= 0) {
                                                    mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                }
                                            }
                                        });
                                        // The fragment's onClick opens the choice dialog for this
                                        // picker.
                                        mEdittextCustomTitle.setOnClickListener(FragmentProductDetails.this);


                                        textInputLayout.addView(mEdittextCustomTitle);
                                        horizontalLL.addView(textInputLayout);
                                        mLinearLayoutMainCustomViews.addView(horizontalLL);
                                    }


                                }
                            } else {
                                mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                mLinearLayoutMainCustom.setVisibility(View.GONE);
                            }

                            // inWishlist was set from the local database above.
                            displayFavorite();
                            Utility.debugger("jvs detail platform..." + mStringAppPlatform);
                            // Non-Free platforms use the cash-on-delivery code: "0" not available,
                            // "1" available with the zipcode check button, "2" available without
                            // it, "3" hides the block. Free platforms use the pickup code: "0"
                            // pickup with check, "1" cash on delivery with check, "2" pickup only,
                            // "3" not available, "4" hides the block. A null code leaves the block
                            // as laid out.
                            if (!mStringAppPlatform.equalsIgnoreCase("Free")) {
                                if (mProductDetailVO.getCashondelivery() != null) {
                                    if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("0")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliverynotavailalbe());
                                        mTextViewCODButton.setVisibility(View.GONE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("1")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                        mTextViewCODButton.setVisibility(View.VISIBLE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_delivery);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("2")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                        mTextViewCODButton.setVisibility(View.GONE);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_delivery);
                                    } else if (mProductDetailVO.getCashondelivery().equalsIgnoreCase("3")) {
                                        mLinearLayoutCOD.setVisibility(View.GONE);
                                    }

                                }
                            } else {

                                if (mProductDetailVO.getPickupCod() != null) {
                                    if (mProductDetailVO.getPickupCod().equalsIgnoreCase("0")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getPickupcodavailable());
                                        mTextViewCODButton.setVisibility(View.VISIBLE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_pickupstore);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("1")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getCashondeliveryavialable());
                                        mTextViewCODButton.setVisibility(View.VISIBLE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_delivery);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("2")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getPickupvailable());
                                        mTextViewCODButton.setVisibility(View.GONE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_pickupstore);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("3")) {
                                        mTextViewCODAvailibity.setText(mGetLanguage.getPickupcodnotavailable());
                                        mTextViewCODButton.setVisibility(View.GONE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                        mLinearLayoutCOD.setVisibility(View.VISIBLE);
                                    } else if (mProductDetailVO.getPickupCod().equalsIgnoreCase("4")) {
                                        mTextViewCODButton.setVisibility(View.GONE);
                                        mImageViewCOD.setImageResource(R.drawable.ic_sign_up_delete);
                                        mLinearLayoutCOD.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Product images fill the pager and its dots; with none, the pager is
                            // hidden and a placeholder image shown instead.
                            if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0) {
                                stringList.addAll(mProductDetailVO.getImageUrls());
                                mAdapter.notifyDataSetChanged();
                                setUiPageViewController();
                                mViewPagerTop.setCurrentItem(0);
                                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                                mImageViewPlaceholder.setVisibility(View.GONE);
                            } else {
                                mViewPagerTop.setVisibility(View.GONE);
                                mImageViewPlaceholder.setVisibility(View.VISIBLE);
                            }

                            if (mProductDetailVO.getShortdescription() != null && !mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
                                // JavaScript is enabled for the short description HTML, and
                                // AppWebViewClient keeps links inside this WebView.
                                webViewDescription.getSettings().setJavaScriptEnabled(true);
                                webViewDescription.getSettings().setAppCacheEnabled(false);
                                webViewDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


                                webViewDescription.setWebViewClient(new AppWebViewClient());
                                webViewDescription.setLongClickable(true);
                                // Consuming the long press stops the WebView's text-selection
                                // menu.
                                webViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        return true;
                                    }
                                });
                                // loadData takes the HTML string directly, typed as text/html with
                                // UTF-8 encoding.
                                webViewDescription.loadData(mProductDetailVO.getShortdescription(), "text/html", "UTF-8");
                            } else {
                                mRelativeLayoutShortDesc.setVisibility(View.GONE);
                            }

                            // The description block hides only when both the full and the short
                            // description are empty or null.
                            if (TextUtils.isEmpty(mProductDetailVO.getDescription()) && TextUtils.isEmpty(mProductDetailVO.getShortdescription())) {
                                mTextViewMainDesc.setVisibility(View.GONE);
                            } else {
                                mTextViewMainDesc.setVisibility(View.VISIBLE);
                            }

                            // A non-empty full description enables the detail row and its arrow,
                            // whose click opens the full description page; a null description
                            // leaves the row as laid out.
                            if (mProductDetailVO.getDescription() != null) {
                                if (!mProductDetailVO.getDescription().equalsIgnoreCase("")) {
                                    mImageViewArrow.setVisibility(View.VISIBLE);
                                    mRelativeLayoutDetail.setClickable(true);
                                    mRelativeLayoutDetail.setEnabled(true);
                                } else {
                                    mImageViewArrow.setVisibility(View.GONE);
                                    mRelativeLayoutDetail.setClickable(false);
                                    mRelativeLayoutDetail.setEnabled(false);
                                }
                            }

                            if (mProductDetailVO.getReturn_days() != null) {
                                if (!mProductDetailVO.getReturn_days().equalsIgnoreCase("")) {
                                    // Return days show in the return block; an empty or null value
                                    // hides it.
                                    mTextViewReturnDetail.setText(mProductDetailVO.getReturn_days());
                                    mRelativeLayoutReturn.setVisibility(View.VISIBLE);
                                } else {
                                    mRelativeLayoutReturn.setVisibility(View.GONE);
                                }
                            } else {
                                mRelativeLayoutReturn.setVisibility(View.GONE);
                            }

                            // The title shows the name followed by " # " and the SKU, e.g. "Shirt
                            // # AB12".
                            mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # "+mProductDetailVO.getSku());
                            // The localized SKU label carries a "%1$s" placeholder that is
                            // replaced with the SKU formatted through the dynamic_val string.
                            mTextViewSkuNumber.setText(mGetLanguage.getSkuhash().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getSku())));
                            mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());


                            // Ratings show when total_rating is neither empty nor "0". The average
                            // is parsed with Double.valueOf, so it must be numeric, and shown with
                            // one decimal, e.g. 3.67 as "3.7". Exactly 1 paints red, above 1 and
                            // below 3 the cart color, 3 or more dark green; an average below 1
                            // gets none of these colors.
                            if (mProductDetailVO.getTotal_rating() != null) {
                                if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating().equalsIgnoreCase("0")) {
                                    mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                                    Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                                    Utility.debugger("jvs mDoubleRating..." + mDoubleRating);
                                    mTextViewAvgRating.setText(new DecimalFormat("##.#").format(mDoubleRating));

                                    if (mDoubleRating.doubleValue() == 1) {
                                        mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
                                        mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
                                    } else if (mDoubleRating > 1 && mDoubleRating < 3) {
                                        mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));
                                        mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));
                                    } else if (mDoubleRating >= 3) {
                                        mTextViewAvgRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));
                                        mRelativeLayoutRating.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));
                                    }
                                    // Each count is followed by the localized ratings or reviews
                                    // word.
                                    mTextViewTotalRating.setText(mProductDetailVO.getTotal_rating() + " " + mGetLanguage.getRatingsonly());
                                    mTextViewTotalReviews.setText(mProductDetailVO.getTotal_reviews() + " " + mGetLanguage.getReviewsonly());
                                } else {
                                    mLinearLayoutRatingReviews.setVisibility(View.GONE);
                                }
                            } else {
                                mLinearLayoutRatingReviews.setVisibility(View.GONE);
                            }

                            mRelativeLayoutData.setVisibility(View.VISIBLE);
                            mStickyScrollView.setVisibility(View.VISIBLE);

                            // Starts the related-products loader on id 1, separate from the detail
                            // loader's id 0.
                            loadRelatedItems();


                            Utility.debugger("jvs type..." + mProductDetailVO.getTypeId());
                            Utility.debugger("jvs type size..." + (mProductDetailVO.getPackageList() != null ? mProductDetailVO.getPackageList().size() : 0));

                            // Configurable products take their quantity limits and prices from the
                            // first package until a package is chosen; any other type id takes
                            // them from the product itself. A null type id skips both.
                            if (mProductDetailVO.getTypeId() != null) {
                                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {

                                    mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                                    // The first package must exist. Its minimum and maximum
                                    // replace the defaults only when they are non-zero.
                                    if (mProductDetailVO.getPackageList().get(0).getMinimumQuantity() != 0) {
                                        mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                                    }
                                    mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();
                                    if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0) {
                                        mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                                    }


                                    // The first package's price and special price are the starting
                                    // bases until a package is picked.
                                    selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                                    discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();
                                    mEditTextTotalQty.setText(Integer.toString(mIntQty));

                                    mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));



                                    // Both stock states hide the stock and minimum labels;
                                    // onAttributeChanged shows them once a package is chosen.
                                    if (mProductDetailVO.getStockStatus() != null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                                        mTextViewInStock.setText(mGetLanguage.getInstock());
                                        mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
                                        mTextViewInStock.setVisibility(View.GONE);
                                        mTextViewMinimumQty.setVisibility(View.GONE);
                                        mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                                    } else {
                                        mTextViewInStock.setText(mGetLanguage.getOutofstock());
                                        mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
                                        mTextViewInStock.setVisibility(View.GONE);
                                        mTextViewMinimumQty.setVisibility(View.GONE);
                                        mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                                    }

                                    // The maximum-order text is filled but its label stays hidden.
                                    if (mProductDetailVO.getPackageList().get(0).getMaximumQty() != null) {
                                        if (!mProductDetailVO.getPackageList().get(0).getMaximumQty().equalsIgnoreCase("")) {
                                            mTextViewMaxnimumQty.setVisibility(View.GONE);
                                            mTextViewMaxnimumQty.setText(mGetLanguage.getStrmaximumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getPackageList().get(0).getMaximumQty())));
                                        } else {
                                            mTextViewMaxnimumQty.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mTextViewMaxnimumQty.setVisibility(View.GONE);
                                    }

                                    // The whole-number test reads the first package's discount
                                    // while the text prints the product's discount: 15.0 prints
                                    // "15%", 12.5 prints "12.5%", each followed by a line with the
                                    // localized off word.
                                    if(mProductDetailVO.getPackageList().get(0).getDiscount()%1==0) {
                                        mTextViewDiscountPercentage.setText(String.valueOf(((int) mProductDetailVO.getDiscount()) + "%\n"+mGetLanguage.getOff()));
                                    }
                                    else
                                    {
                                        mTextViewDiscountPercentage.setText((new DecimalFormat("##.##").format(mProductDetailVO.getDiscount())) + "%\n"+mGetLanguage.getOff());
                                    }

                                    // The each price is shown struck through as the original
                                    // price.
                                    mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));

                                    mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    // Both values are truncated to int, so a special price or
                                    // discount below 1 counts as none. With both set the discount
                                    // block shows and the main price is the special price;
                                    // otherwise the discount block hides, the special-price block
                                    // takes full width and the main price is the each price.
                                    if ((int) mProductDetailVO.getSpecialPrice() != 0 && (int) mProductDetailVO.getDiscount() != 0) {
                                        if ((int) mProductDetailVO.getSpecialPrice() == 0) {
                                            mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                            mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                            mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                            mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),extraCharge, "##,###,##0.##"));
                                        } else {
                                            mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                                            mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                                            mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),extraCharge, "##,###,##0.##"));
                                        }
                                    } else {
                                        mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                        mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                        mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                        mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));
                                    }
                                    // The copies let the adapters and onAttributeChanged read
                                    // attributes and sub-attributes without going back to the
                                    // product.
                                    if (mProductDetailVO.getAttributeList() != null) {
                                        attributeVOs.addAll(mProductDetailVO.getAttributeList());
                                    }


                                    if (mProductDetailVO.getSubAttributeVOHashMap() != null) {
                                        stringSubAttributeVOHashMap.putAll(mProductDetailVO.getSubAttributeVOHashMap());
                                    }


                                    // Packages keyed by unique id so onAttributeChanged,
                                    // onItemSelected and cartClick can look up the chosen one.
                                    if (mProductDetailVO.getPackageList() != null) {
                                        for (PackageVO packageVO : mProductDetailVO.getPackageList()) {
                                            stringPackageVOHashMap.put(packageVO.getUniqueID(), packageVO);
                                        }
                                    }


                                    // The manager receives this fragment as its change listener,
                                    // together with the packages, attributes and product.
                                    manager = new AttributeSelectionManagerTemp(FragmentProductDetails.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),mProductDetailVO);
                                    // Attribute i uses the i-th child row of
                                    // lnrAttributeContainer, so the layout must provide at least
                                    // as many rows as attributes. Each row's first child is the
                                    // title text and its scroller is found by the
                                    // "horizontalViewScrlView" tag; the row adapter is registered
                                    // with the manager.
                                    for (int i = 0; i < attributeVOs.size(); i++) {
                                        LinearLayout llchild = (LinearLayout) lnrAttributeContainer.getChildAt(i);
                                        llchild.setVisibility(View.VISIBLE);
                                        CenterLockHorizontalScrollviewAttribute horizontalScrollView = (CenterLockHorizontalScrollviewAttribute) llchild.findViewWithTag("horizontalViewScrlView");
                                        HorizontalListAdapterAttribute adapter = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap.get(attributeVOs.get(i).getKey()), attributeVOs.get(i).getKey(), manager, horizontalScrollView);
                                        ((TextView) (llchild.getChildAt(0))).setText("" + attributeVOs.get(i).getTitle());
                                        horizontalScrollView.setAdapter(mainActivity, adapter);
                                        manager.addAdapter(adapter);
                                        // A ZeroChildException from filling the scroller is
                                        // printed and the row stays without items.
                                        try {
                                            horizontalScrollView.fillViewWithAdapter(adapter);
                                        } catch (ZeroChildException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // With a single package, its attribute values are preselected
                                    // through the manager.
                                    if (mProductDetailVO.getPackageList().size() == 1) {
                                        manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
                                    }
                                    hasPackageDetails = true;
                                } else {
                                    // Simple products: limits come from the product itself, and a
                                    // non-empty getMaximumQty must parse as an integer.
                                    mLinearLayoutAttributeMain.setVisibility(View.GONE);
                                    mIntAvailableQty = mProductDetailVO.getAvailableStock();

                                    if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                        mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                                    }

                                    Utility.debugger("jvs simple each....." + mProductDetailVO.getEachPrice());
                                    Utility.debugger("jvs simple discount...." + mProductDetailVO.getDiscount());
                                    Utility.debugger("jvs simple special...." + mProductDetailVO.getSpecialPrice());

                                    mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));

                                    mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    // A special price of exactly 0 hides the discount block and
                                    // shows the each price; otherwise the special price becomes
                                    // the main price.
                                    if (mProductDetailVO.getSpecialPrice() == 0.0) {
                                        Utility.debugger("jvs simple special1....");
                                        mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                        mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);

                                        mLinearLayoutDiscount.setVisibility(View.INVISIBLE);

                                        mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));
                                    } else {
                                        Utility.debugger("jvs simple special2....");
                                        if (String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("") || String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0")) {
                                            Utility.debugger("jvs simple special3....");
                                            mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                                            mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                                            mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                                            mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),extraCharge, "##,###,##0.##"));
                                        } else {
                                            Utility.debugger("jvs simple special4....");
                                            mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                                            mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                                            mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),extraCharge, "##,###,##0.##"));

                                        }
                                    }
                                    // Whole discounts print without decimals, e.g. 20.0 as "20%";
                                    // fractional ones with up to two, e.g. 7.25 as "7.25%".
                                    if(mProductDetailVO.getDiscount()%1==0) {
                                        mTextViewDiscountPercentage.setText(String.valueOf(((int) mProductDetailVO.getDiscount()) + "%\n"+mGetLanguage.getOff()));
                                    }
                                    else
                                    {
                                        mTextViewDiscountPercentage.setText((new DecimalFormat("##.##").format(mProductDetailVO.getDiscount())) + "%\n"+mGetLanguage.getOff());
                                    }


                                    mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));


                                    // In stock shows the minimum-order labels and out of stock
                                    // hides them; getStockStatus must not be null here.
                                    if (mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                                        mTextViewInStock.setText(mGetLanguage.getInstock());
                                        mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
                                        mTextViewMinimumQty.setVisibility(View.VISIBLE);
                                        mTextViewMinimumQtyB2C.setVisibility(View.VISIBLE);
                                    } else {
                                        mTextViewInStock.setText(mGetLanguage.getOutofstock());
                                        mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
                                        mTextViewMinimumQty.setVisibility(View.GONE);
                                        mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                                    }


                                    if (mProductDetailVO.getMaximumQty() != null) {
                                        if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                            mTextViewMaxnimumQty.setVisibility(View.GONE);
                                            mTextViewMaxnimumQty.setText(mGetLanguage.getStrmaximumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getMaximumQty())));
                                        } else {
                                            mTextViewMaxnimumQty.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mTextViewMaxnimumQty.setVisibility(View.GONE);
                                    }

                                    // Simple products use the each and special prices as the bases
                                    // for the quantity handlers.
                                    selectedPrice = mProductDetailVO.getEachPrice();
                                    discountPrice = mProductDetailVO.getSpecialPrice();
                                    totalPrice = selectedPrice;
                                    discountTotalPrice = discountPrice;

                                    // A non-empty minimum must parse as an integer; it becomes the
                                    // starting quantity.
                                    if (mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                                        mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                                    }
                                    Utility.debugger("jvs min set qty...." + mIntQty);
                                    mIntAvailableQty = mProductDetailVO.getAvailableStock();
                                    if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                                        mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());

                                    // Setting the text fires the quantity watcher. In non-B2C
                                    // apps, with no package under selectedPackageID the watcher's
                                    // lookup throws inside its try, so the prices set here stay.
                                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                                }
                            }


                            // The page is complete: the spinner hides and the bottom action bar
                            // shows.
                            mProgressBarMain.setVisibility(View.GONE);
                            mLinearLayoutBottomButtons.setVisibility(View.VISIBLE);

                            // Products that are not configurable use their own product id as the
                            // selected package id.
                            if (!mProductDetailVO.isConfigurable()) {
                                mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                            }

                            updateCartUI();
                        } else {
                            // A success status with no data counts as a missing product: the
                            // server message shows, the page hides and the fragment backs out
                            // through mainActivity.onBackPressed about 800 ms later.
                            Snackbar.with(mainActivity)
                                    .text(serverResponseVO.getMsg())
                                    .show(mainActivity);

                            mProgressBarMain.setVisibility(View.GONE);
                            mStickyScrollView.setVisibility(View.GONE);
                            // The handler posts itself a message, and handling that message
                            // schedules the back press 800 ms later on the main thread.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                mainActivity.onBackPressed();
                                            }
                                        }, 800);
                                    }
                                }
                            }.sendEmptyMessage(1);
                        }
                    } else {
                        // Any status other than "1" shows the server message and backs out the
                        // same way.
                        Snackbar.with(mainActivity)
                                .text(serverResponseVO.getMsg())
                                .show(mainActivity);

                        mProgressBarMain.setVisibility(View.GONE);
                        mStickyScrollView.setVisibility(View.GONE);
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            mainActivity.onBackPressed();
                                        }
                                    }, 800);
                                }
                            }
                        }.sendEmptyMessage(1);
                    }

                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });


        // Opens the ratings page with the loaded product's id, name, prices, average rating,
        // discount and review count.
        mLinearLayoutRatingReviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                FragmentRatingReviewsDetails fragmentRatingReviewsDetails = new FragmentRatingReviewsDetails();
                Bundle bundle = new Bundle();
                bundle.putString(mainActivity.getString(R.string.app_name), mProductDetailVO.getProductId());

                bundle.putString(Tags.PRODUCTDETAIL_NAME, mProductDetailVO.getProduct_name());
                bundle.putString(Tags.PRODUCT_TOTAL_PRICE, String.valueOf(mProductDetailVO.getEachPrice()));
                bundle.putString(Tags.PRODUCT_SPECIAL_PRICE, String.valueOf(mProductDetailVO.getSpecialPrice()));
                bundle.putString(Tags.AVERAGE_RATINGS, mProductDetailVO.getAvg_rating());
                bundle.putString(Tags.PRODUCT_DISCOUNT, String.valueOf(mProductDetailVO.getDiscount()));
                bundle.putString(Tags.TOTAL_REVIEW_CUSTOMERS,mProductDetailVO.getTotal_reviews());
                fragmentRatingReviewsDetails.setArguments(bundle);
                mainActivity.addFragment(fragmentRatingReviewsDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentRatingReviewsDetails.getClass().getName());
            }
        });

        // Both the call row and its label start requestForPrice.
        mLinearLayoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForPrice();

            }
        });
        mTextViewRequestPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestForPrice();
            }
        });
        Utility.debugger("jvs mStringWishlistPrice...." + loginFlowState);
        Utility.debugger("jvs mString user status...." + mGetLoginData.getData().getUser().getIs_active());
        // Users whose is_active is "2" in flow state "3" are sent to the login screen with
        // IS_FROM_MIDDLE set; everyone else goes to requestForPrice.
        mTextViewViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    if (loginFlowState.equalsIgnoreCase("3")) {
                        FragmentLoginScreen f_login_screen = new FragmentLoginScreen();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                        bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                        f_login_screen.setArguments(bundle);
                        mainActivity.addFragment(f_login_screen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, f_login_screen.getClass().getName());
                    } else {
                        requestForPrice();
                    }
                } else {
                    requestForPrice();
                }
            }
        });

        // Same routing as the price label above, for the price-wishlist row.
        mLinearLayoutPriceWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    if (loginFlowState.equalsIgnoreCase("3")) {
                        FragmentLoginScreen f_login_screen = new FragmentLoginScreen();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                        bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                        f_login_screen.setArguments(bundle);
                        mainActivity.addFragment(f_login_screen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, f_login_screen.getClass().getName());
                    } else {
                        requestForPrice();
                    }
                } else {
                    requestForPrice();
                }
            }
        });




        // Builds a short Firebase dynamic link whose target comes from the deep_link3 format with
        // the product id and home type. On success it shares a text, including discount and
        // special price when the discount is non-zero, with the product image saved as a file;
        // failure falls back to deepLinkShare. The isAdded check keeps getString from running
        // while the fragment is detached.
        mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (isAdded()) {
                        FirebaseDynamicLinks.getInstance().createDynamicLink()
                                .setLink(Uri.parse(getString(R.string.deep_link3,mProductDetailVO.getProductId(),mProductDetailVO.getProductHomeType())))
                                .setDynamicLinkDomain(getString(R.string.deep_link_host))
                                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(Tags.PACKAGENAME).build())
                                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.shop")
                                        .setAppStoreId("YOUR_APP_STORE_ID").build())
                                .buildShortDynamicLink()
                                .addOnCompleteListener(mainActivity, new OnCompleteListener<ShortDynamicLink>() {
                                    @Override
                                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                                        Utility.debugger("jvs task..."+task.isSuccessful());
                                        if (task.isSuccessful()) {
                                            // Short link created
                                            Uri shortLink = task.getResult().getShortLink();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setType("*/*");

                                            intent.putExtra(Intent.EXTRA_TEXT, (mProductDetailVO.getDiscount()!=0.0)?mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()), extraCharge, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + discountFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getSpecialPrice()), extraCharge, "##,###,##0.##") + "\n\n" + shortLink : mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()), extraCharge, "##,###,##0.##") + "\n\n" +shortLink);


                                            // The image is downloaded on the main thread, which
                                            // the StrictMode policy from onCreate allows. A
                                            // product image that cannot be decoded is replaced by
                                            // the launcher icon; if saving the downloaded image
                                            // yields no URI, no chooser opens.
                                            try {
                                                URL url = new URL(mProductDetailVO.getImage());
                                                Bitmap mIcon = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                                                Bitmap bMap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);


                                                if (mIcon != null) {
                                                    Utility.debugger("jvs task in if.....");

                                                    Uri iconUri = getLocalBitmapUri(mIcon);
                                                    if (iconUri != null) {
                                                        intent.putExtra(Intent.EXTRA_STREAM, iconUri);
                                                        startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                                                    }
                                                }
                                                else
                                                {
                                                    intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bMap));
                                                    Utility.debugger("jvs task in else.....");
                                                    startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));

                                                }

                                            } catch (MalformedURLException e) {
                                                // A malformed image URL or a read error is printed
                                                // and nothing is shared.
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }



                                        }
                                        else
                                        {
                                            Utility.debugger("jvs task not successful");
                                            deepLinkShare();
                                        }
                                    }
                                });

                    }
            }
        });

        // Opens the full description page after an internet check, passing the description under
        // the app_name key and the name as title.
        mRelativeLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);

                } else {

                    FragmentProductDetailFullDescription fragmentProductDetailFullDescription = new FragmentProductDetailFullDescription();
                    Bundle bd = new Bundle();
                    bd.putString(getString(R.string.app_name), mProductDetailVO.getDescription());
                    bd.putString(Tags.TITLE_INTENT, mProductDetailVO.getProduct_name());
                    bd.putBoolean("fromabout", false);
                    fragmentProductDetailFullDescription.setArguments(bd);
                    mainActivity.addFragment(fragmentProductDetailFullDescription, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentProductDetailFullDescription.getClass().getName());
                }
            }
        });


        //LinearLayout Quantity Minus
        mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            // Lowers the quantity by one but not below the product minimum, and only while stock
            // is positive. With minimum 2: 5 becomes 4, 2 stays 2 and 1 is raised to 2. The price
            // bases are reset to the unit prices, and writing the text fires the quantity watcher.
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);

                } else {
                    mEditTextTotalQty.clearFocus();
                    // A blank or non-numeric field keeps the previous quantity. getMinimumQty()
                    // must parse as a plain integer, or Integer.valueOf throws
                    // NumberFormatException.
                    String edText = mEditTextTotalQty.getText().toString().trim();
                    try {
                        mIntQty = Integer.valueOf(edText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mIntAvailableQty > 0) {
                        if (mIntQty > Integer.valueOf(mProductDetailVO.getMinimumQty()).intValue()) {
                            mIntQty--;
                        } else {
                            mIntQty = Integer.valueOf(mProductDetailVO.getMinimumQty());
                        }
                    }
                    Utility.debugger("jvs selectedPrice plus..." + selectedPrice);
                    Utility.debugger("jvs discountPrice plus..." + discountPrice);
                    // The price bases go back to the unit prices; quantity does not multiply them
                    // here.
                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));


                }

            }
        });


        //LinearLayout Quantity Plus
        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            // Raises the quantity by one within stock and maximum. Maximum 0 caps at stock. Stock
            // below the maximum also caps at stock: stock 3 and max 5 turn 2 into 3 and keep 3.
            // Otherwise the maximum caps: stock 10 and max 5 turn 3 into 4 and 7 into 5. Zero
            // stock leaves the quantity unchanged.
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mEditTextTotalQty.clearFocus();
                    String edText = mEditTextTotalQty.getText().toString().trim();
                    try {
                        mIntQty = Integer.valueOf(edText);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mIntAvailableQty > 0) {

                        if (mIntMaxQty != 0) {
                            Utility.debugger("jvs mIntQty......." + mIntQty);
                            if (mIntAvailableQty < mIntMaxQty) {
                                if (mIntQty < mIntAvailableQty) {
                                    mIntQty++;
                                } else {
                                    mIntQty = mIntAvailableQty;
                                }
                            } else if (mIntAvailableQty >= mIntMaxQty) {
                                Utility.debugger("jvs available00..");
                                if (mIntQty >= mIntMaxQty) {
                                    Utility.debugger("jvs available11..");
                                    mIntQty = mIntMaxQty;
                                } else {
                                    Utility.debugger("jvs available22..");
                                    mIntQty = mIntQty + 1;
                                }
                            }
                        } else {

                            if (mIntQty >= mIntAvailableQty) {
                                mIntQty = mIntAvailableQty;
                            } else {
                                mIntQty = mIntQty + 1;
                            }
                        }

                    }
                    Utility.debugger("jvs selectedPrice plus..." + selectedPrice);
                    Utility.debugger("jvs discountPrice plus..." + discountPrice);
                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));

                }
            }
        });


        // On the keyboard's done action the typed amount is clamped. Unreadable input counts as 1,
        // the minimum defaults to 1 and a missing maximum to 0. Below the minimum goes up to it;
        // above stock goes to the maximum when that is positive and below stock, else to stock.
        // Stock 20 and max 10 turn 50 into 10 but keep 15; max 0 turns 50 into 20. Returning false
        // lets the keyboard handle the action as well.
        mEditTextTotalQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int intQ = 1, minQ = 1;
                    int maxQ = 0;

                    String inputQ = mEditTextTotalQty.getText().toString().trim();

                    try {
                        intQ = Integer.parseInt(inputQ);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        minQ = Integer.parseInt(mProductDetailVO.getMinimumQty());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        maxQ = Integer.parseInt(mProductDetailVO.getMaximumQty());
                    } catch (Exception e) {
                        e.printStackTrace();
                        maxQ = 0;
                    }

                    if (intQ < minQ)
                        intQ = minQ;

                    if (intQ > mIntAvailableQty) {
                        if (maxQ > 0 && maxQ < mIntAvailableQty)
                            intQ = maxQ;
                        else
                            intQ = mIntAvailableQty;
                    }

                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(String.valueOf(intQ));
                }

                return false;
            }
        });

        // Keeps quantity and price bases in step with the quantity text. Non-B2C apps read the
        // chosen package's price and store its discount as an amount, e.g. 200 at 10 percent gives
        // 20; B2C apps do this only for configurable products and store the package's discount
        // value unchanged. mIntQty is updated before the lookup; empty text, or no package under
        // selectedPackageID, throws inside the try and the earlier prices stay.
        mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mProductDetailVO != null) {
                    try {
                        if (mStringAppType.equalsIgnoreCase("B2C")) {
                            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                                selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
                                discountPrice = stringPackageVOHashMap.get(selectedPackageID).getDiscount();
                            }
                        } else {
                            mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
                            discountPrice = (stringPackageVOHashMap.get(selectedPackageID).getDiscount() * selectedPrice) / 100;
                            totalPrice = selectedPrice;
                            discountTotalPrice = discountPrice;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The cart icon, its label and the cart row all run cartClick.
        mImageViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cartClick();
            }
        });

        mTextViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartClick();
            }
        });

        mLinearLayoutAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartClick();
            }
        });

        // After an internet check, toggles the product in the wishlist through resetFavorite.
        mLinearLayoutWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);

                } else {
                    resetFavorite();

                }
            }
        });

        // Same toggle for the second wishlist row, through resetFavoriteWishlistCall.
        mLinearLayoutWishlistNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);

                } else {
                    resetFavoriteWishlistCall();

                }
            }
        });

        // editTextInput is assigned inside zipcodeDialog, so the focus request must come after
        // that call.
        mTextViewCODButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zipcodeDialog();
                editTextInput.requestFocus();
            }
        });

        ClickGuard.guard(mImageViewAddToCart);
        ClickGuard.guard(mTextViewAddToCart);
        ClickGuard.guard(mLinearLayoutAddToCart);
        ClickGuard.guard(mImageViewShare);
        ClickGuard.guard(mLinearLayoutWishlist);
        ClickGuard.guard(mTextViewCODButton);
        ClickGuard.guard(mLinearLayoutCall);
        ClickGuard.guard(mTextViewRequestPrice);

        return fragmentView;
    }

    /**
     * Sends a price request. With the inquiry flag "1" it opens FragmentSubmitForm with the
     * product's id, name and SKU; otherwise it opens the phone dialer with the stored seller
     * number filled in, or shows a message when that number is empty.
     */
    public void requestForPrice() {
        Utility.debugger("jvs mStringInquiryForm click..." + inquiryFormFlag);
        if (inquiryFormFlag.equalsIgnoreCase("1")) {
            FragmentSubmitForm fragmentSubmitForm = new FragmentSubmitForm();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", mProductDetailVO.getProductId());
            bundle.putString("product_name", mProductDetailVO.getProduct_name());
            bundle.putString("product_sku", mProductDetailVO.getSku());
            fragmentSubmitForm.setArguments(bundle);
            mainActivity.addFragment(fragmentSubmitForm, true, 4097, fragmentSubmitForm.getClass().getName());
        } else {
            if (selectedColor.equalsIgnoreCase("")) {
                com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getNumberofsellernotavailble()).show(mainActivity);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + selectedColor));
                startActivity(callIntent);
            }
        }
    }

    /**
     * Adds the product to the cart or opens the cart. Checks run in order: internet; an inactive
     * user in flow state "3" goes to login; a configurable product needs a chosen package; an each
     * price of 0 cannot be bought; every required custom option needs text. A product already in
     * the local cart opens FragmentCart; otherwise the product is filled from the chosen package
     * or its simple data and sent by AddCartData on loader 0.
     */
    public void cartClick() {
        if (!mCommonHelper.check_Internet(getActivity())) {
            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
        } else {
            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2") && loginFlowState.equalsIgnoreCase("3")) {
                FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
                Bundle bundle = new Bundle();
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                fragmentLoginScreen.setArguments(bundle);
                mainActivity.addFragment(fragmentLoginScreen, true, 4097, fragmentLoginScreen.getClass().getName());
            } else {
                if (mProductDetailVO != null) {
                    if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                        Utility.debugger("jvs selectedPackageID cart click..." + selectedPackageID);
                        // Without a package the user gets a message, a 200 ms vibration and a
                        // shake of the attribute rows, and nothing is sent.
                        if (selectedPackageID == null || selectedPackageID.equalsIgnoreCase("")) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSelectproductoption()).show(mainActivity);
                            ((Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                            Animation shake = AnimationUtils.loadAnimation(mainActivity, R.anim.shake);
                            lnrAttributeContainer.startAnimation(shake);
                            return;
                        }
                    }
                    Utility.debugger("jvs price get2......." + mProductDetailVO.getEachPrice());
                    if (mProductDetailVO.getEachPrice() == 0.0) {
                        com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getYoucannotpurchaseproduct()).show(mainActivity);
                        return;
                    }
                }
                //jvs check mendatory field selected or not
                if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0) {
                    for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                        if (((CustomOptionVO) mProductDetailVO.getCustomOptionList().get(i)).getIs_required().equalsIgnoreCase("1")) {
                            if (!mEditTextArrayList.get(i).getText().toString().trim().equalsIgnoreCase("")) {
                                isSelectedQ = true;
                            } else {
                                isSelectedQ = false;
                            }
                            if (!isSelectedQ) {
                                com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getFillallmadatoryfields()).show(mainActivity);
                                return;
                            }
                        }
                    }
                }

                // The cart lookup includes the combined option name mStringFinalName along with
                // the product ids, supplier, user and home type.
                inCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mStringFinalName, mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
                // Appends the current slot entries to the shared custom-option array before the
                // request is built.
                createCustomOptionJsonSingleNew();
                //set final price
                offerPrice = multipleOptionPrice1 + multipleOptionPrice2 + attributePrice;
                Utility.debugger("jvs final name.." + mStringFinalName);
                Utility.debugger("jvs final ID.." + mStringFinalID);
                // offerPrice above is the option surcharge: slot surcharges 5 and 0 plus an
                // attribute price of 10 give 15, and simple products send it as their custom
                // option price.
                if (inCart) {
                    FragmentCart fragmentCart = new FragmentCart();
                    mainActivity.addFragment(fragmentCart, true, 4097, fragmentCart.getClass().getName());
                } else {
                    // Quantity, user id and supplier id are copied onto the product that becomes
                    // the cart item.
                    mProductDetailVO.setSelectedQuantity(mIntQty);
                    mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
                    mProductDetailVO.setSupplierId(mStringSupplierId);
                    Utility.debugger("jvs selectedPackageID cart...." + selectedPackageID);
                    // Any type other than "simple" is treated as package based: an out-of-stock
                    // package (stock status 0) stops here, and while hasPackageDetails holds, the
                    // package's limits, stock, details, prices, discount and sub-product id are
                    // copied into the product.
                    if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple")) {
                        if (stringPackageVOHashMap.get(selectedPackageID) != null && stringPackageVOHashMap.get(selectedPackageID).getStockStatus() == 0) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSorryproductoutofstock()).show(mainActivity);
                            return;
                        }
                        // When hasPackageDetails is false, cartItems keeps whatever it held before
                        // this call.
                        if (hasPackageDetails) {
                            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
                            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));
                            mProductDetailVO.setAvailableStock(stringPackageVOHashMap.get(selectedPackageID).getAvailableStock());
                            mProductDetailVO.setPackageDetails(stringPackageVOHashMap.get(selectedPackageID).getPackageDetialJSON());
                            mProductDetailVO.setEachPrice(Double.parseDouble(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getPackagePrice())));
                            mProductDetailVO.setSpecialPrice(Double.parseDouble(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getSpecialPrice())));
                            mProductDetailVO.setDiscount(stringPackageVOHashMap.get(selectedPackageID).getDiscount());
                            mProductDetailVO.setSelectedPakageId(selectedPackageID);
                            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());
                            cartItems.clear();
                            cartItems.add(mProductDetailVO);
                        }
                    } else {
                        // Simple products: stock status "0" stops the add; otherwise the product
                        // id serves as package and sub-product id, and the option names, ids and
                        // surcharge are attached.
                        if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0")) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSorryproductoutofstock()).show(mainActivity);
                            return;
                        }
                        try {
                            mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                            mProductDetailVO.setMagentoId(mProductDetailVO.getProductId());
                            mProductDetailVO.setOptionstring(mStringFinalName);
                            mProductDetailVO.setAttribute_string(mStringFinalName);
                            mProductDetailVO.setOptionStringID(mStringFinalID);
                            mProductDetailVO.setCustonoptionPrice(Double.parseDouble(String.valueOf(offerPrice)));
                            cartItems.clear();
                            cartItems.add(mProductDetailVO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // AddCartData sends cartItems in the background and leaves the reply in
                    // serverResponseVOCart.
                    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                        @Override
                        public Loader<TaskExecutor> onCreateLoader(int argInt, Bundle bundle) {
                            AddCartData mAddCartData = new AddCartData(mainActivity, null);
                            return new LoaderTask<>(mainActivity, mAddCartData);
                        }

                        @Override
                        public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor dataObjects) {
                            // Results that arrive after the fragment has been detached are
                            // ignored.
                            if (isAdded()) {
                                getLoaderManager().destroyLoader(0);
                                if (mPostParseGet.isNetError) {
                                    com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                } else if (mPostParseGet.isOtherError) {
                                    com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                                } else {
                                    if (serverResponseVOCart != null && serverResponseVOCart.getStatus() != null) {
                                        // Status "5" shows a non-cancellable alert whose OK
                                        // empties the custom-option array and logs the user out.
                                        if (serverResponseVOCart.getStatus().equalsIgnoreCase("5")) {
                                            SweetAlertDialogSingleButton sweetAlertDialog = new SweetAlertDialogSingleButton(mainActivity).setContentText(serverResponseVOCart.getMsg()).setConfirmText(mGetLanguage.getOk())
                                                    .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialogSingleButton sDialog) {
                                                            sDialog.dismiss();
                                                            customOptionJsonArray = new JSONArray();
                                                            logoutUser();
                                                        }
                                                    });
                                            sweetAlertDialog.setCancelable(false);
                                            sweetAlertDialog.show();
                                        } else if (serverResponseVOCart.getStatus().equalsIgnoreCase("1")) {

                                            // On status "1" the product is written to the local
                                            // cart with its option string, the cart badge is
                                            // recounted, the button switches to the in-cart state
                                            // and the custom-option array is emptied for the next
                                            // add.
                                            mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
                                            mDbService.addOrUpdateSingleItemToCartDetail(mainActivity, mProductDetailVO, mProductDetailVO.getOptionstring());
                                            cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
                                            // The activity's cart badge shows the new count.
                                            mainActivity.updateCartCount(cartCount);
                                            Utility.debugger("jvs cart count after...." + cartCount);
                                            updateCartUI();
                                            customOptionJsonArray = new JSONArray();
                                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(serverResponseVOCart.getMsg()).show(mainActivity);
                                        } else {
                                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(serverResponseVOCart.getMsg()).show(mainActivity);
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
            }
        }
    }

    /**
     * Signs the user out through LogoutExecutor on loader 0. On status "1" it broadcasts an empty
     * notification count, restores the default supplier, clears stored phone-code data, signs out
     * through FragmentLoginScreen.gPlusSignOut and the Facebook LoginManager, stores a guest user,
     * then wipes local addresses, cart and wishlist and opens the home screen for the current
     * theme.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int argInt, Bundle bundle) {
                LogoutExecutor mLogoutExecutor = new LogoutExecutor(mainActivity, null);
                return new LoaderTask<>(mainActivity, mLogoutExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor dataObjects) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (serverResponseVOLogout != null && serverResponseVOLogout.getStatus() != null) {
                        if (serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {
                            //Clear notificaton
                            Intent intentNotification = new Intent();
                            intentNotification.putExtra(getString(R.string.notification_count), "");
                            intentNotification.setAction(getString(R.string.notification_action));
                            mainActivity.sendBroadcast(intentNotification);

                            // The default supplier id and the app name replace the stored
                            // supplier.
                            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                            mEditorSupplierId.commit();
                            SharedPreferences sharedPreference = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
                            sharedPreference.edit().clear().commit();
                            FragmentLoginScreen.gPlusSignOut();
                            //Clear Facebook Logout
                            FacebookSdk.sdkInitialize(mainActivity);
                            LoginManager.getInstance().logOut();
                            AccessToken.setCurrentAccessToken(null);
                            //Saving common guest model object for guest
                            try {
                                // The guest user keeps the server-given user id and is_active but
                                // gets the guest name and an empty email, stored as data, then
                                // user, so later calls to getData().getUser() still find a user.
                                JSONObject jsonObject = new JSONObject();
                                JSONObject dataJsonObject = new JSONObject();
                                JSONObject parentObjectUser = new JSONObject();
                                parentObjectUser.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
                                parentObjectUser.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                parentObjectUser.put("app_user_email", "");
                                parentObjectUser.put("is_active", serverResponseVOLogout.getIs_active());
                                dataJsonObject.put("user", parentObjectUser);
                                jsonObject.put("data", dataJsonObject);
                                mPostParseGet.setUserDataObj(mainActivity, jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleanup and navigation run from a message posted to a main-thread
                            // handler, after this callback has returned.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        // Tag preferences are cleared and the local address, cart
                                        // and wishlist tables emptied before home opens.
                                        mainActivity.clearTagsSharedPrefData();
                                        //Delete all table data
                                        mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);
                                        // Theme "1" opens FragmentHome; any other non-empty theme
                                        // opens the new-theme home with the app_name flag false;
                                        // an empty theme opens nothing.
                                        if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                            if (Tags.AppTheme.equalsIgnoreCase("1")) {
                                                FragmentHome fragmentHome = new FragmentHome();
                                                mainActivity.addFragment(fragmentHome, false, 4097, Tags.TAG_FRAGMENT_HOME);
                                            } else {
                                                FragmentHomeNewTheme_copy fragmentHomeNewTheme = new FragmentHomeNewTheme_copy();
                                                Bundle bundleInto = new Bundle();
                                                bundleInto.putBoolean(getString(R.string.app_name), false);
                                                fragmentHomeNewTheme.setArguments(bundleInto);
                                                mainActivity.addFragment(fragmentHomeNewTheme, false, 4097, Tags.TAG_FRAGMENT_HOME);
                                            }
                                        }

                                    }
                                }
                            }.sendEmptyMessage(1);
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
     * Zipcode input of the latest dialog built by zipcodeDialog.
     */
    EditText editTextInput;

    /**
     * Background task that removes one product from the server wishlist. The product id is read
     * from the bundle given at construction.
     * Any exception is only printed. mServerResponseVODelete then keeps whatever value it held
     * before this run.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        /**
         * Product id taken from the constructor bundle.
         */
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle bundle) {
            super(context, bundle);
            // The bundle key is the app_name string, not a fixed constant. resetFavorite stores
            // the product id under that same key, so both places must change together.
            // The product id travels under the app_name string as its bundle key.
            // resetFavoriteWishlistCall must put it under the same key, or this lookup returns
            // null.
            // The product id is stored under a key equal to the app_name string resource, so
            // callers must use that same key.
            productId = bundle.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        /**
         * Sends the user's email and id with this product id to the delete endpoint; both
         * wishlist-removal callbacks read the reply from mServerResponseVODelete.
         */
        @Override
        protected Object runInBackground() {
            try {
                DeleteWishlistService deleteWishlistService = new DeleteWishlistService();
                mServerResponseVODelete = deleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Background task that adds the products in productList to the server wishlist for the
     * logged-in user.
     * Runs off the main thread. The server reply is left in serverResponseVOWishlist for
     * onLoadFinished to read, not returned.
     */
    public class AddWishlistData extends TaskExecutor {
        protected AddWishlistData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        /**
         * productList must be filled before the loader starts, as both add paths do. The supplier
         * sent is Tags.SUPPLIER_ID, not the stored supplier id.
         */
        @Override
        protected Object runInBackground() {
            AddWishlistService addWishlistService = new AddWishlistService();
            serverResponseVOWishlist = addWishlistService.addWishlist(mainActivity, productList, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    /**
     * Builds a new zipcode dialog on every call. Submit is enabled from three characters: "12"
     * keeps it grey and disabled, "123" enables it in blue. Submitting non-empty text starts
     * ZipCodeCheckProcess; an empty value shows the enter-zipcode alert instead.
     */
    public void zipcodeDialog() {
        mDialogZipcode = new Dialog(mainActivity);
        // Transparent window background and no title, so only the popup layout shows.
        mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogZipcode.setContentView(R.layout.popup_zipcode);
        mDialogZipcode.setCanceledOnTouchOutside(true);
        TextView txtTitle = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_password_lable);
        txtTitle.setText(mGetLanguage.getDeliveryzipcode());
        final TextView submit = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
        submit.setText(mGetLanguage.getSubmitcapital());
        mTextViewAlert = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);
        editTextInput = (EditText) mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);
        TextInputLayout inputLayoutOldPassword = (TextInputLayout) mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
        inputLayoutOldPassword.setHint(mGetLanguage.getZipcode());
        editTextInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty input also hides any earlier result message.
                if (s.length() == 0) {
                    submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    submit.setEnabled(false);
                    submit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                } else {
                    if (s.length() >= 3) {
                        submit.setTextColor(getResources().getColor(R.color.blue_color));
                        submit.setEnabled(true);
                        submit.setClickable(true);
                    } else {
                        submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                        submit.setEnabled(false);
                        submit.setClickable(false);
                    }
                }
            }

            // Text that was empty before the change disables submit until onTextChanged decides
            // again.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0) {
                    submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    submit.setEnabled(false);
                    submit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonHelper.hideKeyboard(mainActivity);
                // The trimmed text is kept in mStringZipcode, which the background check sends.
                mStringZipcode = editTextInput.getText().toString().trim();
                editTextInput.clearFocus();
                if (mStringZipcode.equalsIgnoreCase("")) {
                    mTextViewAlert.setVisibility(View.VISIBLE);
                    mTextViewAlert.setText(mGetLanguage.getEnterzipcode());
                    mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    // The check runs in an AsyncTask, not on loader 0.
                    new ZipCodeCheckProcess().execute();
                }

            }
        });
        mDialogZipcode.show();
    }

    /**
     * Shares the product. Free platforms send a text with price and, when discounted, the
     * truncated discount (12.5 as "12%") and special price, plus the downloaded image, or the text
     * alone when saving the image gives no URI. Other platforms share the product URL as plain
     * text, and nothing when it is empty. Any error on the Free path is printed and nothing is
     * shared.
     */
    public void shareIntentProduct() {
        if (mStringAppPlatform.equalsIgnoreCase("Free")) {
            try {
                String bodyText;
                if (mProductDetailVO.getDiscount() != 0.0) {
                    bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                            mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" +
                            mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n" +
                            mGetLanguage.getDiscount() + " : " + ((int) mProductDetailVO.getDiscount()) + "%" + "\n" +
                            mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {

                    bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                            mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" +
                            mGetLanguage.getPrice() + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n\n" +
                            mStringShareApp;
                }
                // The download runs on the calling thread.
                Bitmap bmp = BitmapFactory.decodeStream(new URL(mProductDetailVO.getImage()).openConnection().getInputStream());
                Uri uri = getLocalBitmapUri(bmp);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // From API 19 the chooser is started for a result with request code 1; older
                    // versions start it from the activity.
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mProductDetailVO.getUrl() != null && !mProductDetailVO.getUrl().equalsIgnoreCase("")) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mGetLanguage.getHeycheckthisout());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mProductDetailVO.getUrl());
                startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
            }
        }
    }

    /**
     * Share path used when no dynamic link could be made: the same price text plus the stored
     * share-app text, with the product image or, when it cannot be decoded, the launcher icon. A
     * null image URI or any error leaves nothing shared.
     */
    public void deepLinkShare() {
        try {
            String bodyText;
            if (mProductDetailVO.getDiscount() != 0.0) {
                bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                        mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" +
                        mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n" +
                        mGetLanguage.getDiscount() + " : " + ((int) mProductDetailVO.getDiscount()) + "%" + "\n\n" +
                        mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##") + "\n\n" + mStringShareApp;
            } else {
                bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                        mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" +
                        mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n\n" +
                        mStringShareApp;
            }
            Bitmap bmp = BitmapFactory.decodeStream(new URL(mProductDetailVO.getImage()).openConnection().getInputStream());
            Bitmap bmResized = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
            try {
                if (bmp != null) {
                    Utility.debugger("jvs task in if.....");
                    Uri Imageuri = getLocalBitmapUri(bmp);
                    if (Imageuri != null) {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Imageuri);
                        startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
                    }
                } else {
                    // Fall back to the launcher icon when the product image could not be loaded
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bmResized));
                    Utility.debugger("jvs task in else.....");
                    startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG with a timestamped name in the app's external Pictures folder and
     * returns a file URI, or null when writing fails. PNG is lossless, so the quality value 90 has
     * no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            if (out != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Local view of wishlist membership. It is set from the database on load and resume, and
     * flipped as soon as a toggle request starts, before the server answers.
     */
    boolean inWishlist = false;

    /**
     * Toggles the wishlist. When listed, DeleteWishlistExecutor removes it by product id and, on
     * status "1", the local entry is deleted and the icons turn blue. Otherwise a ProductVO with
     * SKU, name, small image, supplier and product id goes to AddWishlistData and, on status "1",
     * is inserted locally and the icons turn red. Both use loader id 0 and refresh the navigation
     * count.
     */
    public void resetFavorite() {
        Utility.debugger("jvs mStringSku..." + mProductDetailVO.getSku());
        if (inWishlist) {
            final Bundle wishlistArgs = new Bundle();
            // The product id travels under the app_name string key that DeleteWishlistExecutor
            // reads.
            wishlistArgs.putString(getString(R.string.app_name), mProductDetailVO.getProductId());

            getLoaderManager().restartLoader(0, wishlistArgs, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                    DeleteWishlistExecutor mWishTaskExecutor = new DeleteWishlistExecutor(mainActivity, wishlistArgs);
                    return new LoaderTask<>(mainActivity, mWishTaskExecutor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor loaderTask) {
                    if (isAdded()) {
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else {
                            // Status "1" deletes the local copy and turns the icons blue; any
                            // other reply shows its message; no reply shows the communication
                            // error.
                            if (mServerResponseVODelete != null) {
                                if (mServerResponseVODelete.getStatus() != null) {
                                    if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                        DBService dbService = new DBService();
                                        ProductVO productVO = new ProductVO();
                                        productVO.setSku(mProductDetailVO.getSku());
                                        productVO.setProduct_id(mProductDetailVO.getProductId());
                                        productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                        productVO.setIsAvailable(false);
                                        new StoreProduct().setInOrderList(false);
                                        dbService.deleteSingleItem(mainActivity, new GetOrderData.ProductList(productVO));
                                        mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                        mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                        mainActivity.updateWishListCountNavigation();
                                        Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                    }
                                } else {
                                    Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                }
                            } else {
                                Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> arg0) {
                }
            });
        } else {
            // The ProductVO carries mStringProductId from the arguments, not the loaded product's
            // id.
            String imageUrl = mProductDetailVO.getSmallImageUrl();
            final ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(imageUrl);
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            new StoreProduct().setInOrderList(true);

            // productList is cleared so AddWishlistData sends only this product.
            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                    AddWishlistData mWishTaskExecutor = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, mWishTaskExecutor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor loaderTask) {
                    if (isAdded()) {
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else {
                            if (serverResponseVOWishlist != null) {
                                if (serverResponseVOWishlist.getStatus() != null) {
                                    // Status "1" stores the item locally under the user's id and
                                    // turns both icons red; a reply without status shows nothing.
                                    if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {
                                        DBService dbService = new DBService();
                                        dbService.insertSingleOrderItem(mainActivity, productVO, mGetLoginData.getData().getUser().getQes_app_user_id());
                                        mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                                        mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                                        mainActivity.updateWishListCountNavigation();
                                        Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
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
        // The flag flips right after the request starts; a failed request leaves it flipped until
        // onResumeData or listesumeData reads the database again.
        if (inWishlist) {
            inWishlist = false;
        } else {
            inWishlist = true;
        }
    }

    /**
     * Same toggle as resetFavorite, started from the second wishlist row, with the same requests
     * and the same handling of each reply.
     */
    public void resetFavoriteWishlistCall() {
        if (inWishlist) {
            final Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.app_name), mProductDetailVO.getProductId());
            getLoaderManager().restartLoader(0, bundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                    TaskExecutor task = new DeleteWishlistExecutor(mainActivity, bundle);
                    return new LoaderTask<TaskExecutor>(mainActivity, task);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (isAdded()) {
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else if (mServerResponseVODelete != null) {
                            if (mServerResponseVODelete.getStatus() != null) {
                                if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                    DBService mDbService = new DBService();
                                    ProductVO productVO = new ProductVO();
                                    productVO.setSku(mProductDetailVO.getSku());
                                    productVO.setProduct_id(mProductDetailVO.getProductId());
                                    productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                    productVO.setIsAvailable(false);

                                    StoreProduct mStoreProduct = new StoreProduct();
                                    mStoreProduct.setInOrderList(false);

                                    GetOrderData.ProductList mProductList = new GetOrderData.ProductList(productVO);
                                    mDbService.deleteSingleItem(mainActivity, mProductList);
                                    mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                    mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                    mainActivity.updateWishListCountNavigation();
                                    Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                } else {
                                    Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                }
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            }
                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {

                }
            });
        } else {
            // Add in wishlist
            final ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(mProductDetailVO.getSmallImageUrl());
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);

            StoreProduct mStoreProduct = new StoreProduct();
            mStoreProduct.setInOrderList(true);

            productList.clear();
            productList.add(productVO);

            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                    TaskExecutor task = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<TaskExecutor>(mainActivity, task);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (isAdded()) {
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else if (serverResponseVOWishlist != null) {
                            if (serverResponseVOWishlist.getStatus() != null) {
                                if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {
                                    DBService mDbService = new DBService();
                                    mDbService.insertSingleOrderItem(mainActivity, productVO, mGetLoginData.getData().getUser().getQes_app_user_id());
                                    mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                                    mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                                    mainActivity.updateWishListCountNavigation();
                                    Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                } else {
                                    Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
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
        // Flipped before the reply arrives, as in resetFavorite.
        inWishlist = !inWishlist;
    }


    /**
     * Refreshes the cart button, wishlist icon and cart badge from the local database and resets
     * the quantity field. A product without an option string is looked up with " " as its option
     * string. The quantity comes from the first package's minimum when package details exist,
     * otherwise from the product minimum.
     */
    public void listesumeData() {
        mCommonHelper.hideKeyboard(mainActivity);
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {

            if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {

                isLoadedL = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                        mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mProductDetailVO.getProductHomeType());
            } else {
                isLoadedL = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, " ",
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mProductDetailVO.getProductHomeType());
            }
        }


        // isLoadedL switches the icon and label and sets inCart, so cartClick opens the cart
        // instead of adding.
        if (isLoadedL) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
            inCart = true;
        } else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
            inCart = false;
        }

        DBService mDbWishlist = new DBService();

        // mProductDetailVO must be loaded here, since its SKU is read outside the null check
        // above.
        if (mDbWishlist.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null) {
            inWishlist = true;
        } else {
            inWishlist = false;
        }
        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                mGetLoginData.getData().getUser().getQes_app_user_id());
        mainActivity.updateCartCount(cartCount);


        displayFavorite();

        checkCart();

        if (mProductDetailVO != null) {
            if (mProductDetailVO.getPackageDetails() != null) {
                if (mProductDetailVO.getPackageList() != null) {
                    mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
                }
            } else if (mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                // Without package details, a non-empty getMinimumQty must hold a plain integer
                // string. Text like "1.0" throws NumberFormatException.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
        }
    }

    /**
     * Runs onResumeData after the base class's work.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();

    }

    /**
     * Shows the toolbar and the options area and hides the search icon each time the page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
        }

        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Full refresh when the page becomes active again: toolbar state, cleared notification data,
     * cart button, wishlist flag and icons, cart badge and quantity. Configurable products with a
     * chosen package replay it through onAttributeChanged; other products redraw the price with
     * the stored option total.
     */
    public void onResumeData() {

        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.INVISIBLE);
        }


        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }


        mCommonHelper.hideKeyboard(mainActivity);
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {
            // The cart button and wishlist flag are refreshed only when a product is loaded.
            updateCartUI();

            DBService mDbWishlist = new DBService();

            if (mDbWishlist.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null) {
                inWishlist = true;
            } else {
                inWishlist = false;
            }
        }

        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                mGetLoginData.getData().getUser().getQes_app_user_id());
        mainActivity.updateCartCount(cartCount);

        displayFavorite();

        checkCart();

        DBService mDBService = new DBService();
        // Sum of option prices stored in the local database for getMagentoId(), left at 0 when no
        // product is loaded.
        int option_total = 0;
        if (mProductDetailVO != null) {
            option_total = mDBService.getOptionTotal(mainActivity, mProductDetailVO.getMagentoId());
            Utility.debugger("jvs option_total..."+option_total);
        }

        if (mProductDetailVO != null) {
            if (mProductDetailVO.getPackageDetails() != null) {
                if (mProductDetailVO.getPackageList() != null) {
                    mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
                }
            } else if (mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));

            if (mProductDetailVO.getTypeId() != null) {
                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID..."+selectedPackageID);

                    // Replaying the package restores its prices, images, stock labels and limits.
                    if (selectedPackageID != null && !selectedPackageID.equalsIgnoreCase("")) {
                        onAttributeChanged(selectedPackageID);
                    }

                } else {

                    Utility.debugger("jvs discount..."+String.valueOf(mProductDetailVO.getDiscount()));

                    // The discount is compared as a string with "", "0" and "0.0"; any match hides
                    // the discount block and shows the each price. Otherwise the main price is the
                    // special price plus the option total, e.g. 90 plus 15 shows 105.
                    if (String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("")
                            || String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0")
                            || String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0.0")) {

                        Utility.debugger("jvs option_total in if...");
                        mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                        mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.INVISIBLE);

                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100.0f);
                        mLinearLayoutSpecialPrice.setLayoutParams(param);
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##"));

                    } else {

                        mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                        mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.VISIBLE);

                        if (option_total != 0) {

                            Utility.debugger("jvs option_total if..." + option_total + " special...." + mProductDetailVO.getSpecialPrice());
                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                    option_total + mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##"));
                        } else {

                            Utility.debugger("jvs option_total else..." + option_total);
                            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                    mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##"));
                        }

                    }
                }
            }
        }
    }

    /**
     * Clears the Fresco image caches, frees memory and clears the stored deep link and the home
     * screen's static deep-link fields, so they do not carry over once the page is left.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utility.debugger("jvs detail pause...");

        Fresco.getImagePipeline().clearCaches();
        mCommonHelper.freeMemory();
        mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE).edit()
                .clear().commit();
        FragmentHomeNewTheme_copy.mStringDeeplink = "";
        FragmentHomeNewTheme_copy.fromhome = "";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Utility.debugger("jvs detail destroyview...");
        // Only the image caches are cleared before the view goes.
        Fresco.getImagePipeline().clearCaches();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.debugger("jvs detail destroy...");
        mCommonHelper.freeMemory();
    }


    /**
     * Rebuilds the indicator: one unselected dot per adapter page with 3 pixel side margins, then
     * the first is marked selected, so three images give three dots with the first highlighted.
     * The adapter must hold at least one page because the first dot is read unconditionally; both
     * callers run it only after filling a non-empty list.
     */
    private void setUiPageViewController() {
        pager_indicator.removeAllViews();
        dotsCount = mAdapter.getCount();
        Utility.debugger("jvs dotsCount...." + dotsCount);
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mainActivity);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(3, 0, 3, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }
    String mStringValue = "";
    /**
     * Called by the attribute manager, and by onResumeData, with the package matching the chosen
     * attributes. A known package sets the stock labels, selectedPackageID, the product's
     * sub-product id, package id and limits, the images, the quantity and the prices; an unknown
     * id only clears hasPackageDetails. Either way the cart button is refreshed.
     */
    @Override
    public void onAttributeChanged(String packageId) {
        Utility.debugger("jvs onAttributeChanged called id..."+packageId);

        if (stringPackageVOHashMap.get(packageId)!=null)
        {
            Utility.debugger("jvs config stock status..."+stringPackageVOHashMap.get(packageId).getStockStatus());

            // Stock status 1 is in stock; any other value shows out of stock and clears
            // hasPackageDetails, so cartClick then copies no package data.
            if (stringPackageVOHashMap.get(packageId).getStockStatus()==1)
            {
                hasPackageDetails=true;

                mTextViewInStock.setText(mGetLanguage.getInstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));

                mTextViewMinimumQty.setVisibility(View.VISIBLE);
                mTextViewMinimumQtyB2C.setVisibility(View.VISIBLE);
                mTextViewInStock.setVisibility(View.VISIBLE);

            }
            else
            {
                hasPackageDetails=false;
                this.selectedPackageID=null;

                mTextViewInStock.setText(mGetLanguage.getOutofstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));

                mTextViewMinimumQty.setVisibility(View.GONE);
                mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                mTextViewInStock.setVisibility(View.VISIBLE);
            }


            // selectedPackageID ends up as packageId in both stock cases.
            selectedPackageID=packageId;
            Utility.debugger("jvs selectedPackageID..."+selectedPackageID);

            // The product now points at the package's sub-product and carries its minimum and
            // maximum as strings, which the quantity code parses later.
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(packageId).getSubProductId());
            mProductDetailVO.setSelectedPakageId(selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));

            // package images take precedence over the product images
            if(stringPackageVOHashMap.get(selectedPackageID).getImageUrls()!=null && stringPackageVOHashMap.get(selectedPackageID).getImageUrls().size()>0)
            {
                // Package images take priority over product images. A new adapter is built instead
                // of notifying the old one, and dotsCount is zeroed before setUiPageViewController
                // rebuilds the dots for the new page count.
                stringList.clear();
                stringList.addAll(stringPackageVOHashMap.get(selectedPackageID).getImageUrls());

                mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
                mViewPagerTop.setAdapter(mAdapter);
                dotsCount=0;
                mAdapter.notifyDataSetChanged();

                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else if(mProductDetailVO.getImageUrls()!=null && mProductDetailVO.getImageUrls().size()>0)
            {
                stringList.clear();
                stringList.addAll(mProductDetailVO.getImageUrls());

                mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
                mViewPagerTop.setAdapter(mAdapter);
                dotsCount=0;
                mAdapter.notifyDataSetChanged();

                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else
            {
                // With neither package nor product images the pager hides and the placeholder
                // shows.
                mViewPagerTop.setVisibility(View.GONE);
                mImageViewPlaceholder.setVisibility(View.VISIBLE);
            }

            // The minimum quantity comes back from the string just stored; if it cannot be parsed,
            // both counters fall back to 1.
            try {
                mIntQty=Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty=Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty=1;
                mIntTotalQty=1;
                e.printStackTrace();
            }

            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
            Utility.debugger("jvs selectedPrice..."+selectedPrice);

            discountPrice=stringPackageVOHashMap.get(selectedPackageID).getSpecialPrice();

            totalPrice=selectedPrice;
            discountTotalPrice=discountPrice;

            Utility.debugger("jvs totalPrice..." + totalPrice);
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,selectedPrice,extraCharge,"##,###,##0.##"));

            // A non-zero special price becomes the main price, otherwise the package price:
            // package 500 with special 450 shows 450 with 500 struck through.
            if(discountPrice!=0)
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,discountPrice,extraCharge,"##,###,##0.##"));
            else
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,selectedPrice,extraCharge,"##,###,##0.##"));



        }
        else
        {
            hasPackageDetails=false;
            Utility.debugger("jvs on attributechange in else...");
        }

        updateCartUI();
    }


    /**
     * Switches the cart button between go-to-cart and add-to-cart by asking the local cart for
     * this product's id, SKU, supplier, option string, user and home type. mProductDetailVO must
     * be loaded.
     */
    public void updateCartUI()
    {
        boolean inFlag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
        Utility.debugger("jvs update cart flag..."+inFlag);
        if (inFlag) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
        } else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
        }
    }

    /**
     * Click handler for picker fields; the tag must be a CustomOptionVO, as it is on the pickers
     * this fragment registers. Single selection shows the radio layout and multiple selection the
     * checkbox layout, each in the shared dialog, centred and 850 pixels tall; other types do
     * nothing. isToClear false makes the views build the choices instead of clearing.
     */
    @Override
    public void onClick(View v) {
        CustomOptionVO child = (CustomOptionVO) v.getTag();
        if (child.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
            singleOptionsView(child, child.getmOptionVOs(), (EditText) v, false);

            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wlp.height=850;
            window.setAttributes(wlp);
            popupViewSingleSelection.show();

        } else if (child.getType().equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.GONE);
            mRelativeLayoutMultipleMain.setVisibility(View.VISIBLE);
            multipleOptionsView(child, child.getmOptionVOs(), (EditText) v, false);

            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wlp.height=850;
            window.setAttributes(wlp);
            popupViewSingleSelection.show();

        }

    }

    /**
     * Fetches the categories of products related to this one and draws one horizontal row per
     * category. An empty list hides the related container and its spinner.
     */
    public void loadRelatedItems()
    {
        // Loader id 1 is restarted so each call runs the related-products task again, even if a
        // previous loader with this id exists.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
        {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1)
            {
                // GetRelatedProduct fills relatedCategoryList before onLoadFinished runs, and no
                // progress dialog is shown.
                TaskExecutor taskExecutor = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<>(mainActivity,taskExecutor);
            }

            @Override public void onLoaderReset(Loader<TaskExecutor> loader)

            {

            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor result)  {
                if(isAdded())
                {
                    // The loader is destroyed once its result is consumed, so the next
                    // restartLoader with id 1 runs a fresh task.
                    getLoaderManager().destroyLoader(1);

                    if(mPostParseGet.isNetError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    else if(mPostParseGet.isOtherError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    else
                    {
                        if (mProductDetailVO!=null)
                        {
                            if (relatedCategoryList!=null&&relatedCategoryList.size()>0)
                            {
                                for (int i=0;i<relatedCategoryList.size();i++)
                                {
                                    // Each row gets a title, a horizontal product list and a
                                    // view-all link tagged with mStringProductId, which the link
                                    // passes on as the category key.
                                    View view = mainActivity.getLayoutInflater().inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer,false);

                                    horizontalSrollViewOtherItems=(CenterLockHorizontalScrollview)view.findViewById(R.id.horizontalSrollViewOtherItems);
                                    txtBottomItemTitle=(TextView)view.findViewById(R.id.txtBottomItemTitle);
                                    TextView txtViewAll = (TextView) view.findViewWithTag("horizontalViewTxtviewAll");
                                    txtViewAll.setTag(mStringProductId);

                                    // Category id "0" hides the view-all link.
                                    if (relatedCategoryList.get(i).getCategory_id().equalsIgnoreCase("0"))
                                    {
                                        txtViewAll.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        txtViewAll.setVisibility(View.VISIBLE);
                                    }

                                    txtViewAll.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override public void onClick(View v)
                                        {
                                            if(!mCommonHelper.check_Internet(getActivity()))
                                                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                            else
                                            {
                                                FragmentProductListing newFragment = new FragmentProductListing();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(Tags.PRODUCT_NAME,"");
                                                bundle.putString(Tags.PRODUCT_KEY,"");
                                                bundle.putString(Tags.CATEGORY_KEY,(String)v.getTag());
                                                bundle.putBoolean("FROM_SEARCH",false);
                                                newFragment.setArguments(bundle);
                                                mainActivity.addFragment(newFragment,true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN, newFragment.getClass().getName());
                                            }


                                        }
                                    });
                                    // The row title is the category title.
                                    txtBottomItemTitle.setText(relatedCategoryList.get(i).getTitle());
                                    txtBottomItemTitle.setVisibility(View.VISIBLE);
                                    // Each category's products feed a HorizontalListAdapter using
                                    // the row_product layout.
                                    scrollAdapter=new HorizontalListAdapter(mainActivity,R.layout.row_product,relatedCategoryList.get(i).getProductList(),false,"products_horizontal");
                                    horizontalSrollViewOtherItems.setAdapter(mainActivity,scrollAdapter);
                                    horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                                    mProgressBarRelated.setVisibility(View.GONE);
                                    linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                                    linearLayoutRelatedContainer.addView(view);
                                }
                            }
                            else
                            {
                                linearLayoutRelatedContainer.setVisibility(View.GONE);
                                mProgressBarRelated.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Red icons when in the wishlist, blue otherwise, on both wishlist buttons.
     */
    public void displayFavorite() {

        if(inWishlist)
        {
            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
        }else
        {
            mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * Resets every dot and highlights the dot of the new page; position must be below the length
     * of the dots array.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));
        }
        dots[position].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    /**
     * Applies a package picked by id: minimum quantity, stock and prices come from it, the
     * quantity field is reset to its minimum, and the discount block and price texts are redrawn.
     * An unknown id changes nothing.
     */
    public void onItemSelected(String PackageId) {
        Utility.debugger("jvs onItemSelected...");
        if (stringPackageVOHashMap.get(PackageId) != null) {
            tempPackageVO = stringPackageVOHashMap.get(PackageId);
            // The package minimum becomes the quantity, and rewriting the field fires the quantity
            // watcher.
            mIntQty = tempPackageVO.getMinimumQuantity();
            mIntAvailableQty = tempPackageVO.getAvailableStock();
            selectedPrice = tempPackageVO.getPackagePrice();
            discountPrice = tempPackageVO.getSpecialPrice();

            mEditTextTotalQty.setText(Integer.toString(mIntQty));
            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s",getString(R.string.dynamic_val, tempPackageVO.getMinimumQuantity())));

            if(tempPackageVO.getDiscount()%1==0)
                mTextViewDiscountPercentage.setText(String.valueOf((int)tempPackageVO.getDiscount())+"%\n"+mGetLanguage.getOff());
            else
                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount())+ "%\n"+mGetLanguage.getOff());



            // The discount is truncated to int, so 0.4 percent hides the discount block while 7.5
            // shows it as "7.5%". Hidden, the special-price block takes full width; shown, it
            // takes half width with weight 50.
            if((int)tempPackageVO.getDiscount()==0){

                Utility.debugger("jvs discount in if config....");

                Utility.debugger("jvs discount in else config....");

                Utility.debugger("jvs package spe price0...."+tempPackageVO.getSpecialPrice());
                Utility.debugger("jvs package pack price0...."+tempPackageVO.getPackagePrice());
                Utility.debugger("jvs package disc 0...."+tempPackageVO.getDiscount());

                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,100));

            }else{
                Utility.debugger("jvs discount in else config....");


                Utility.debugger("jvs package price1...."+tempPackageVO.getSpecialPrice());
                Utility.debugger("jvs package price2...."+tempPackageVO.getPackagePrice());


                mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getPackagePrice(),extraCharge,"##,###,##0.##"));;


                // In the shown branch the whole-number test reads the first package's discount
                // while printing this package's discount.
                if(((PackageVO) mProductDetailVO.getPackageList().get(0)).getDiscount()%1==0)
                    mTextViewDiscountPercentage.setText(String.valueOf((int)tempPackageVO.getDiscount())+"%\n"+mGetLanguage.getOff());
                else
                    mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount())+ "%\n"+mGetLanguage.getOff());


                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,50));
                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,50));

            }

            // In both branches the package price is shown struck through.
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getPackagePrice(),extraCharge,"##,###,##0.##"));
            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            double temp = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100.00;
            // The main price is the package's special price in both branches.
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getSpecialPrice(),extraCharge,"##,###,##0.##"));


        }

    }

    /**
     * Handles one single-selection picker. With isToClear true it empties the field, clears all
     * stored choices, resets that slot's id, value and surcharges and redraws the prices.
     * Otherwise it fills the dialog's radio group with one button per option; picking one stores
     * it, fills the field and slot, recomputes the surcharges and redraws the prices.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void singleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText singleOptionTextView, boolean isToClear) {

        mRadioGroup.removeAllViews();
        Utility.debugger("jvs isToClear..."+isToClear);
        // Clearing resets mStringFinalID and the product's option id but leaves mStringFinalName
        // and the slot name fields as they were.
        if (isToClear) {
            attributePrice = 0.0;
            // optionHashMap is cleared entirely, dropping the stored choices of every picker, not
            // only this one.
            optionHashMap.clear();
            singleOptionTextView.setText("");

            new ArrayList<OptionVO>();

            mStringFinalID = "";
            this.mProductDetailVO.setOptionStringID("");


            // Id 10 is the first slot; any other id, 11 or higher, resets the second.
            if (singleOptionTextView.getId() == 10) {
                attributeId1 = "";
                attributeValue1 = "";
                Utility.debugger("jvs edit 10..." + singleOptionTextView.getText().toString());
                singleOptionPrice1 = 0;
                multipleOptionPrice1 = 0;
            } else {
                Utility.debugger("jvs edit 11..." + singleOptionTextView.getText().toString());
                attributeId2 = "";
                attributeValue2 = "";
                singleOptionPrice2 = 0;
                multipleOptionPrice2 = 0;

            }
            Utility.debugger("jvs after add 1st..." + singleOptionPrice1);
            Utility.debugger("jvs after add 2nd..." + singleOptionPrice2);

            // A non-zero special price wins over the each price. Special 80, multipleOptionPrice1 5,
            // multipleOptionPrice2 0, singleOptionPrice1 0 (just reset) and singleOptionPrice2 10 give 95.
            double mainPrice1 = 0;
            if (mProductDetailVO.getSpecialPrice() != 0) {
                mainPrice1 = mProductDetailVO.getSpecialPrice() + multipleOptionPrice1 + multipleOptionPrice2 + singleOptionPrice1 + singleOptionPrice2;
            } else {
                mainPrice1 = mProductDetailVO.getEachPrice() + multipleOptionPrice1 + multipleOptionPrice2 + singleOptionPrice1 + singleOptionPrice2;
            }

            Utility.debugger("jvs special price..." + mProductDetailVO.getSpecialPrice() + multipleOptionPrice1 + multipleOptionPrice2 + singleOptionPrice1 + singleOptionPrice2);
            Utility.debugger("jvs each price..." + mProductDetailVO.getEachPrice() + multipleOptionPrice1 + multipleOptionPrice2 + singleOptionPrice1 + singleOptionPrice2);

            // The main price is formatted with 0 as the rate argument and the struck price with
            // extraCharge.
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mainPrice1, 0, "##,###,##0.##"));
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice() + multipleOptionPrice1 + multipleOptionPrice2 + singleOptionPrice1 + singleOptionPrice2, extraCharge, "##,###,##0.##"));

        } else {


            if (customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")) {
                mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
            }
            try {
                // An empty or null option list leaves the radio group empty.
                if (optionVOList != null && optionVOList.size() > 0) {
                    Utility.debugger("jvs optionVOList in if...");
                    for (int i = 0; i < optionVOList.size(); i++) {
                        RadioButton radioButtonDynamic = new RadioButton(mainActivity);
                        // Free options show just their name. Priced ones add the formatted price,
                        // except for users whose is_active is "2" in flow state "0" or "3", who
                        // see the name only.
                        if (optionVOList.get(i).getPrice() == 0) {
                            radioButtonDynamic.setText(optionVOList.get(i).getName());
                        } else {
                            if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")){
                                if(loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")){
                                    radioButtonDynamic.setText(optionVOList.get(i).getName());
                                }else {
                                    radioButtonDynamic.setText(optionVOList.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                }
                            }
                            else {
                                radioButtonDynamic.setText(optionVOList.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), extraCharge, "##,###,##0.##"));
                            }
                        }

                        Drawable radioImage = getResources().getDrawable(R.drawable.radio_button_selector);
                        radioImage.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
                        radioButtonDynamic.setCompoundDrawables(null, null, null, null);
                        // The button id is the option index and its tag the OptionVO, read back
                        // when it is checked.
                        radioButtonDynamic.setId(i);
                        radioButtonDynamic.setButtonDrawable(android.R.color.transparent);
                        radioButtonDynamic.setBackgroundDrawable(null);
                        radioButtonDynamic.setTextSize(13);
                        radioButtonDynamic.setTag(optionVOList.get(i));
                        radioButtonDynamic.setTextColor(Color.BLACK);
                        radioButtonDynamic.setGravity(Gravity.LEFT);
                        radioButtonDynamic.setPadding(10, 12, 10, 12);
                        // A pick stores the option under its CustomOptionVO, closes the dialog,
                        // writes the name, with price when allowed, into the field and remembers
                        // the custom option id and option value for the field's slot.
                        radioButtonDynamic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                ArrayList<Integer> intArrayList = new ArrayList<Integer>();
                                priceStrings = new ArrayList<String>();

                                // Each pick makes a new one-element list, replacing the earlier
                                // choice for this option.
                                optionVOArrayListSingleMain = new ArrayList<OptionVO>(0);
                                optionVOArrayListSingleMain.add((OptionVO) buttonView.getTag());
                                optionHashMap.put(customOptionVO, optionVOArrayListSingleMain);
                                // The dialog closes on the first pick.
                                popupViewSingleSelection.dismiss();

                                for (int i = 0; i < optionVOArrayListSingleMain.size(); i++) {
                                    mStringCustomOptonID = customOptionVO.getId();
                                    singleOptionTextView.setTextColor(getResources().getColor(R.color.blue_color));
                                    if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
                                        singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName());
                                        mStringSingleName = optionHashMap.get(customOptionVO).get(i).getName();
                                        mStringSingleID = optionHashMap.get(customOptionVO).get(i).getValue();
                                    } else {
                                        if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")){
                                            if(loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")){
                                                singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName());
                                            }else {
                                                singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                            }
                                        }
                                        else {
                                            singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                        }
                                        mStringSingleName = optionHashMap.get(customOptionVO).get(i).getName();
                                        mStringSingleID = optionHashMap.get(customOptionVO).get(i).getValue();
                                    }

                                    // remember id and value of the selected attribute
                                    if (singleOptionTextView.getId() == 10) {
                                        attributeId1 = customOptionVO.getId();
                                        attributeValue1 = optionHashMap.get(customOptionVO).get(i).getValue();
                                    } else {
                                        attributeId2 = customOptionVO.getId();
                                        attributeValue2 = optionHashMap.get(customOptionVO).get(i).getValue();
                                    }
                                }

                                // Slot names follow the field id: 10 sets the first name and id,
                                // 11 the second; other ids set neither.
                                if (singleOptionTextView.getId() == 10) {
                                    mStringMultipleNameFirst = mStringSingleName;
                                    mStringMultipleNameFirstID = mStringSingleID;
                                } else if (singleOptionTextView.getId() == 11) {
                                    mStringMultipleNameSecond = mStringSingleName;
                                    mStringMultipleNameSecondID = mStringSingleID;
                                }



                                // Collects the int-cast price of the current choice once per
                                // single-selection field that has a stored choice; optionPrice
                                // then takes the last collected value, which is the price just
                                // picked, e.g. 19.99 as 19.
                                for (int k = 0; k < mEditTextArrayList.size(); k++) {
                                    final CustomOptionVO attribute = (CustomOptionVO) mEditTextArrayList.get(k).getTag();
                                    ArrayList<OptionVO> options =  optionHashMap.get(attribute);
                                    if (options != null && options.size() > 0) {
                                        if (attribute.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                            for (int j = 0; j < options.size(); j++) {
                                                priceStrings.add(String.valueOf(options.get(j).getPrice() * extraCharge));
                                                convertedOptionPrice = Double.valueOf(priceStrings.get(j));
                                                intArrayList.add((int) optionHashMap.get(customOptionVO).get(j).getPrice());
                                            }
                                        }
                                    }
                                }

                                // price of the selected option (last collected entry)
                                double optionPrice = 0;
                                for (int j = 0; j < intArrayList.size(); j++) {
                                    optionPrice = intArrayList.get(j);
                                }

                                // The final name joins both slots with " - " and their ids with
                                // ",", or takes the one that is set.
                                if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                    mStringFinalName = mStringMultipleNameFirst;
                                    mStringFinalID = mStringMultipleNameFirstID;
                                } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                    mStringFinalName = mStringMultipleNameSecond;
                                    mStringFinalID = mStringMultipleNameSecondID;
                                } else {
                                    mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                    mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                }

                                // The product carries the combined name and ids, so the cart
                                // lookup in updateCartUI uses this choice.
                                mProductDetailVO.setOptionstring(mStringFinalName);
                                mProductDetailVO.setOptionStringID(mStringFinalID);
                                updateCartUI();

                                // The base price is the special price when both discount and
                                // special price are non-zero, else the each price, multiplied by
                                // extraCharge.
                                discountAmount = mProductDetailVO.getEachPrice() * extraCharge * mProductDetailVO.getDiscount() / 100;

                                double mDoubleFinalPriceSingle;
                                if (mProductDetailVO.getDiscount() != 0 && mProductDetailVO.getSpecialPrice() != 0) {
                                    mDoubleFinalPriceSingle = mProductDetailVO.getSpecialPrice() * extraCharge;

                                } else {
                                    mDoubleFinalPriceSingle = mProductDetailVO.getEachPrice() * extraCharge;
                                }

                                // singleOptionPrice1 holds the first field's option price and singleOptionPrice2
                                // the second's. Both are read again when the other field changes
                                // or is cleared.
                                if (singleOptionTextView.getId() == 10)
                                    singleOptionPrice1 = optionPrice;
                                else if (singleOptionTextView.getId() == 11) {
                                    singleOptionPrice2 = optionPrice;
                                }

                                Utility.debugger("jvs mDoubleFinalPriceSingle..." + mDoubleFinalPriceSingle);
                                // attributePrice sums both single-choice surcharges, and the
                                // multiple-choice surcharges go on top. Each 100, special 90, rate
                                // 1, slot surcharges 20 and 5 and no multiple surcharges show 115,
                                // with 125 struck through.
                                attributePrice = singleOptionPrice1 + singleOptionPrice2;

                                Utility.debugger("jvs mDoublePriceSngleOption..." + attributePrice);


                                // final price including option and bulk prices
                                double priceWithOptions = mDoubleFinalPriceSingle + attributePrice + multipleOptionPrice1;
                                double finalPriceIncludingBulk = multipleOptionPrice2 + priceWithOptions;

                                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPriceIncludingBulk, 0, "##,###,##0.##"));

                                Utility.debugger("jvs m in else..." + mProductDetailVO.getSpecialPrice() + attributePrice + multipleOptionPrice1 + multipleOptionPrice2);
                                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice() + attributePrice + multipleOptionPrice1 + multipleOptionPrice2, extraCharge, "##,###,##0.##"));
                            }
                        });

                        // View.setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT < 16) {
                            radioButtonDynamic.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                        } else {
                            radioButtonDynamic.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                        }
                        mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT
                        );
                        mRadioGroup.addView(radioButtonDynamic, mRadioGroupLayoutParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    String textValue = "";

    /**
     * Handles one multiple-selection picker. With isToClear true it clears all stored choices,
     * unticks this picker's options, empties the field, resets its slot and redraws the price.
     * Otherwise it fills the dialog with one checkbox per option and wires OK to rebuild the field
     * text, slot names, ids and surcharges from the ticked options, and Cancel to close.
     */
    public void multipleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOs,
                                    final EditText editText, boolean isToClear) {

        Utility.debugger("jvs edit id..." + editText.getId());
        // The checkbox area is emptied on every call, including clears.
        mLinearMultipleMain.removeAllViews();

        Utility.debugger("jvs isToClear in multi..." + isToClear);
        if (isToClear) {

            // If option is cleared, remove its data from the HashMap
            isAvailable = false;
            if (!isAvailable) {
                optionHashMap.clear();
                optionString = "";
                if (editText.getId() == 10) {
                    mStringMultipleNameFirst = "";
                }
                if (editText.getId() == 11) {
                    mStringMultipleNameSecond = "";
                }
                // Clearing joins the two ids with " , " (with spaces), while picks in both views
                // join them with ",".
                if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                    mStringFinalName = mStringMultipleNameFirst;
                    mStringFinalID = mStringMultipleNameFirstID;
                } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                    mStringFinalName = mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameSecondID;
                } else {
                    mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameFirstID + " , " + mStringMultipleNameSecondID;
                }

                // Every option of this picker is unticked, so the next opening starts empty.
                if (optionVOs != null && optionVOs.size() > 0) {
                    for (int i = 0; i < optionVOs.size(); i++) {
                        optionVOs.get(i).setSelected(false);
                    }
                }

                editText.setText("");

                if (editText.getId() == 10) {
                    attributeId1 = "";
                    attributeValue1 = "";
                    singleOptionPrice1 = 0;
                    multipleOptionPrice1 = 0;
                }
                // Only id 11 resets the second slot's id, value, surcharges and name here; ids 12
                // and above reset neither slot.
                if (editText.getId() == 11) {
                    attributeId2 = "";
                    attributeValue2 = "";
                    singleOptionPrice2 = 0;
                    multipleOptionPrice2 = 0;
                }

                Utility.debugger("jvs come in if mStringFinalName..." + mStringFinalName);
                Utility.debugger("jvs mDoublePriceSngleOption..." + attributePrice);
                Utility.debugger("jvs mTotalMultipleOneMultiple..." + multipleOptionPrice1);
                Utility.debugger("jvs mTotalMultipleTwoMultiple..." + multipleOptionPrice2);

                mProductDetailVO.setOptionstring(mStringFinalName);
                mProductDetailVO.setOptionStringID(mStringFinalID);
                // Price after clearing: the special price when non-zero, else the each price, plus
                // attributePrice and the remaining surcharges; special 90 with attributePrice 10
                // and a second-slot surcharge of 5 shows 105.
                if (mProductDetailVO.getSpecialPrice() != 0) {
                    packagePrice = mProductDetailVO.getSpecialPrice() + attributePrice;
                } else {
                    packagePrice = mProductDetailVO.getEachPrice() + attributePrice;
                }
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        packagePrice + multipleOptionPrice1 + multipleOptionPrice2,
                        extraCharge, "##,###,##0.##"));
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        mProductDetailVO.getEachPrice() + attributePrice + multipleOptionPrice1 + multipleOptionPrice2,
                        extraCharge, "##,###,##0.##"));
                updateCartUI();

            }
        } else {
            // Opening a required picker marks it unfilled until OK is pressed.
            if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
                isSelectedQ = false;
            } else {
                isSelectedQ = true;
            }

            if (customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")) {
                mTextViewOptionsTitle.setText(customOptionVO.getName());
            }
            try {
                if (optionVOs != null && optionVOs.size() > 0) {
                    for (int i = 0; i < optionVOs.size(); i++) {
                        final CheckBox radioButton = new CheckBox(mainActivity);
                        if (optionVOs.get(i).getPrice() == 0) {
                            radioButton.setText(optionVOs.get(i).getName());
                        } else {
                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                if (loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")) {
                                    radioButton.setText(optionVOs.get(i).getName());
                                } else {
                                    radioButton.setText(optionVOs.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity,
                                            optionVOs.get(i).getPrice(),
                                            extraCharge, "##,###,##0.##"));
                                }
                            } else {
                                radioButton.setText(optionVOs.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity,
                                        optionVOs.get(i).getPrice(),
                                        extraCharge, "##,###,##0.##"));
                            }
                        }
                        radioButton.setId(i);
                        radioButton.setTag(optionVOs.get(i));

                        // Ticks come from each OptionVO's selected flag, so earlier choices
                        // reappear when the dialog is reopened.
                        if (optionVOs.get(i).isSelected()) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }

                        // Each tick writes the option's selected flag at once, using the checkbox
                        // id as index, and stores the whole option list for this picker; Cancel
                        // does not undo these flags.
                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                final CheckBox checkBox = (CheckBox) buttonView;
                                int id = checkBox.getId();
                                optionVOs.get(id).setSelected(isChecked);
                                optionHashMap.put(customOptionVO, optionVOs);
                            }
                        });

                        // Each checkbox is added at full width.
                        mReLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        mLinearMultipleMain.addView(radioButton, mReLayoutParams);
                    }
                    // Rebuilds the picker's selection from the ticked options. Ticked "Red" (free,
                    // value 7) and "Blue" (priced 20, value 9) show "Red, Blue" with Blue's
                    // formatted price in the field, set the slot name "Red - Blue", the ids "7,9"
                    // and, on slot 10, a surcharge of 20. With nothing ticked the slot's attribute
                    // id and value are cleared.
                    mTextViewDialogOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isAvailable starts false so the loop can tell unticked options met
                            // before the first ticked one.
                            isAvailable = false;
                            popupViewSingleSelection.dismiss();
                            multipleOptionPrices1.clear();
                            multipleOptionPrices2.clear();
                            double multipleOptionSum1 = 0, multipleOptionSum2 = 0;
                            optionString = "";
                            // A required picker counts as filled once OK is pressed, whether or
                            // not anything is ticked.
                            if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
                                isSelectedQ = true;
                            }
                            if (optionVOs != null && optionVOs.size() > 0) {
                                String stringCombin = "";
                                String strValue = "";
                                String strExtra = "";
                                String strFinalOptionName = "";
                                String strFinalNameAttribute = "";
                                String strFinalValue = "";
                                String strFinalValueDefault = "";
                                String strAttributeValue = "";
                                String selectedFlag = "0";
                                for (int i = 0; i < optionVOs.size(); i++) {
                                    if (optionVOs.get(i).isSelected()) {
                                        isAvailable = true;

                                        optionString += optionHashMap.get(customOptionVO).get(i).getName() + ",";
                                        if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
                                            stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                            strExtra += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                        } else {
                                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                if (loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")) {
                                                    stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                                } else {
                                                    stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + " "
                                                            + Utility.getDecimalFormateForCheckout(mainActivity,
                                                            optionHashMap.get(customOptionVO).get(i).getPrice(),
                                                            extraCharge, "##,###,##0.##") + ", ";
                                                }
                                            } else {
                                                stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + " "
                                                        + Utility.getDecimalFormateForCheckout(mainActivity,
                                                        optionHashMap.get(customOptionVO).get(i).getPrice(),
                                                        extraCharge, "##,###,##0.##") + ", ";
                                            }
                                            strExtra += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                        }
                                        strValue += optionHashMap.get(customOptionVO).get(i).getValue() + ",";
                                        strFinalValueDefault += optionHashMap.get(customOptionVO).get(i).getValue() + ",";

                                        // Each ticked option trims the trailing comma off the
                                        // running strings, so after the loop they describe every
                                        // ticked option.
                                        int extraIndex = stringCombin.lastIndexOf(",");
                                        int intValue = strValue.lastIndexOf(",");
                                        int index = strExtra.trim().lastIndexOf(",");
                                        if (index != -1) {
                                            String finalValue = strExtra.substring(0, index);
                                            strFinalNameAttribute = finalValue.replace(",", " -");
                                        }
                                        if (extraIndex != -1) {
                                            String finalOptinoName = stringCombin.substring(0, extraIndex);
                                            strFinalOptionName = finalOptinoName;
                                        }
                                        if (intValue != -1) {
                                            String finalValue1 = strValue.substring(0, intValue);
                                            strFinalValue = finalValue1;
                                        }
                                        int lastIndexOf = optionString.lastIndexOf(",");
                                        if (lastIndexOf != -1) {
                                            String finalValue = optionString.substring(0, lastIndexOf);
                                            newStringOption = finalValue;
                                        }
                                        if (editText.getId() == 10) {
                                            mStringMultipleNameFirst = strFinalNameAttribute;
                                            mStringMultipleNameFirstID = strFinalValue;
                                        } else if (editText.getId() == 11) {
                                            mStringMultipleNameSecond = strFinalNameAttribute;
                                            mStringMultipleNameSecondID = strFinalValue;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameFirst;
                                            mStringFinalID = mStringMultipleNameFirstID;
                                        } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameSecondID;
                                        } else {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                        }
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        editText.setTextColor(getResources().getColor(R.color.blue_color));
                                        editText.setText(strFinalOptionName);
                                        int intDefault = strFinalValueDefault.lastIndexOf(",");
                                        if (intDefault != -1) {
                                            String finalValue1 = strFinalValueDefault.substring(0, intDefault);
                                            strAttributeValue = finalValue1;
                                        }
                                        Utility.debugger("jvs strValue...." + strFinalValueDefault);
                                        mProductDetailVO.setOptionStringID(mStringFinalID);
                                        mStringCustomOptonID = customOptionVO.getId();
                                        // multipleOptionSum1 restarts at 0 for each ticked option
                                        // and then sums the whole list collected so far, so after
                                        // the loop it equals the total of the ticked prices, e.g.
                                        // [0, 20] gives 20.
                                        multipleOptionSum1 = 0;
                                        if (editText.getId() == 10) {
                                            multipleOptionPrices1.add((int) optionHashMap.get(customOptionVO).get(i).getPrice());
                                            for (int a = 0; a < multipleOptionPrices1.size(); a++) {
                                                multipleOptionSum1 += multipleOptionPrices1.get(a);
                                            }
                                        } else {
                                            // multipleOptionSum2 is reset only outside slot 10, so for
                                            // slot 10 it stays 0.
                                            multipleOptionSum2 = 0;
                                            if (editText.getId() == 11) {
                                                multipleOptionPrices2.add((int) optionHashMap.get(customOptionVO).get(i).getPrice());
                                                for (int a = 0; a < multipleOptionPrices2.size(); a++) {
                                                    multipleOptionSum2 += multipleOptionPrices2.get(a);
                                                }
                                            }
                                        }
                                        // multipleOptionPrice1 and multipleOptionPrice2 are only overwritten when the
                                        // new sum is nonzero. A selection of only zero-priced
                                        // options keeps the earlier surcharge.
                                        if (multipleOptionSum1 != 0) {
                                            multipleOptionPrice1 = multipleOptionSum1;
                                        }
                                        if (multipleOptionSum2 != 0) {
                                            multipleOptionPrice2 = multipleOptionSum2;
                                        }

                                        // The base is the special price when discount and special
                                        // price are both non-zero, else the each price; special 90
                                        // with a surcharge of 20 shows 110.
                                        discountAmount = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100;

                                        if (mProductDetailVO.getDiscount() != 0 && mProductDetailVO.getSpecialPrice() != 0) {
                                            extraPrice = mProductDetailVO.getSpecialPrice();
                                        } else {
                                            extraPrice = mProductDetailVO.getEachPrice();
                                        }
                                        packagePrice = extraPrice + multipleOptionPrice1 + multipleOptionPrice2 + attributePrice;

                                        updateCartUI();
                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                packagePrice,
                                                extraCharge, "##,###,##0.##"));

                                        // Simple products strike through the each price plus
                                        // surcharges; configurable ones use totalPrice, the chosen
                                        // package's price.
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice() + multipleOptionPrice1 + multipleOptionPrice2 + attributePrice,
                                                    extraCharge, "##,###,##0.##"));
                                        } else {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice + multipleOptionPrice1 + multipleOptionPrice2 + attributePrice,
                                                    extraCharge, "##,###,##0.##"));
                                        }

                                        selectedFlag = "1";
                                    } else if (!isAvailable) {
                                        // Reached only for unticked options met before the first
                                        // ticked one: the slot name is reset to what has been
                                        // built so far, the field emptied and the price redrawn
                                        // from the running sums, and a later ticked option fills
                                        // them again. Of the two setOptionstring calls, the second
                                        // wins.
                                        if (editText.getId() == 10) {
                                            mStringMultipleNameFirst = strFinalNameAttribute;
                                        } else if (editText.getId() == 11) {
                                            mStringMultipleNameSecond = strFinalNameAttribute;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameFirst;
                                        } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameSecond;
                                        } else {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                        }
                                        editText.setText("");
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        mProductDetailVO.setOptionstring(strFinalValueDefault);

                                        packagePrice = extraPrice + multipleOptionSum1 + multipleOptionSum2 + attributePrice;

                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                packagePrice,
                                                extraCharge, "##,###,##0.##"));

                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice(),
                                                    extraCharge, "##,###,##0.##"));
                                        } else {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice,
                                                    extraCharge, "##,###,##0.##"));
                                        }


                                        updateCartUI();
                                    }
                                }

                                // The slot's attribute id becomes the id of the last picker that
                                // had a tick and its value the comma-joined option values;
                                // selectedFlag "0" clears both.
                                if (editText.getId() == 10) {
                                    attributeId1 = mStringCustomOptonID;
                                    attributeValue1 = strAttributeValue;
                                } else {
                                    attributeId2 = mStringCustomOptonID;
                                    attributeValue2 = strAttributeValue;
                                }

                                if (selectedFlag.equalsIgnoreCase("0")) {
                                    if (editText.getId() == 10) {
                                        attributeId1 = "";
                                        attributeValue1 = "";
                                    } else {
                                        attributeId2 = "";
                                        attributeValue2 = "";
                                    }
                                }
                            }
                        }
                    });
                    // Cancel only closes the dialog.
                    mTextViewDialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupViewSingleSelection.dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	/** Shows the progress dialog while the zipcode is checked */
	TransparentProgressDialog progressDialog;

	/**
	 * Returns the shared custom-option array, creating an empty one if it is null; the wrapper
	 * object built alongside is not returned.
	 */
	public static JSONArray customOptionSingleSelection() {
		JSONObject jObj = new JSONObject();
		try {
			if (customOptionJsonArray == null) {
				customOptionJsonArray = new JSONArray();
				jObj.put("custom_option", customOptionJsonArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Utility.debugger("jvs finallll.." + customOptionJsonArray);
		return customOptionJsonArray;

	}

	/**
	 * Returns the shared custom-option array after adding an object with attribute_id and value
	 * for each slot whose attribute id is non-empty, e.g. [{"attribute_id":"5","value":"7,9"}].
	 * Entries are appended on every call, so the array grows until onCreate, a successful add or
	 * the logout alert replaces it with a new one.
	 */
	public static JSONArray createCustomOptionJsonSingleNew() {
		JSONObject jObj1 = null, jObj = new JSONObject();
		if (customOptionsCleared) {
			try {
				customOptionJsonArray = new JSONArray();
				jObj.put("custom_option", customOptionJsonArray);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

		    try {
		        jObj1 = new JSONObject();
		        if (!attributeId1.equalsIgnoreCase("")) {
		            jObj1.put("attribute_id", attributeId1);
		            jObj1.put("value", attributeValue1);
		            customOptionJsonArray.put(jObj1);
		        }
		        JSONObject jObj2 = new JSONObject();
		        if (!attributeId2.equalsIgnoreCase("")) {
		            jObj2.put("attribute_id", attributeId2);
		            jObj2.put("value", attributeValue2);
		            customOptionJsonArray.put(jObj2);
		        }
		        Utility.debugger("jvs newValue_newValue..." + customOptionJsonArray);

		    } catch (Exception ew) {
		        ew.printStackTrace();
		    }
		    try {
		        jObj.put("custom_option", customOptionJsonArray);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }

		}

		Utility.debugger("jvs 11 single array.." + customOptionJsonArray);
		return customOptionJsonArray;

	}



	/**
	 * Checks cash-on-delivery availability for mStringZipcode. A progress dialog shows while
	 * FetchCODInfoService runs in the background; then status "1" shows the message as a snackbar
	 * and closes the zipcode dialog, and any other status shows it inside the dialog. A null reply
	 * only dismisses the progress dialog.
	 */
	public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The progress dialog is kept in progressDialog so onPostExecute can dismiss it.
			progressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			progressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(final Void... params) {
			/** Checks the cod availability for the zipcode */
			final FetchCODInfoService fetchCODInfoService = new FetchCODInfoService();
			mServerResponseVOCOD = fetchCODInfoService.fetchCODInformation(
					mainActivity, AllURL.NEW_CRM1_URL
							+ Tags.PincodeCheckerWebservice, mStringZipcode);
			return null;
		}

		protected void onPostExecute(final Void result) {

			/** Dismiss the progress dialog */
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Nothing touches the UI once the fragment is detached; the progress dialog is still
			// dismissed first.
			if (FragmentProductDetails.this.isAdded()) {
				mCommonHelper.hideKeyboard(mainActivity);
				if (mServerResponseVOCOD != null) {
					if (mServerResponseVOCOD.getStatus().equalsIgnoreCase(
							"1")) {

						Snackbar.with(mainActivity).text(
								mServerResponseVOCOD.getMsg()).show(
								mainActivity);
						if (mDialogZipcode != null) {
							mDialogZipcode.dismiss();
						}
					} else {

						mTextViewAlert.setVisibility(View.VISIBLE);
						mTextViewAlert.setText(mServerResponseVOCOD
								.getMsg());
					}
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads related categories for mStringProductId with the user's id and email. A reply with a
	 * non-null status other than "0" replaces relatedCategoryList; anything else, including an
	 * exception, leaves it as it was.
	 */
	class GetRelatedProduct extends TaskExecutor {

		protected GetRelatedProduct(
				final Context context, final Bundle savedInstance) {
			super(context, savedInstance);
		}

		@Override
		protected Object runInBackground() {
			try {

				final ServerResponseVO mServerResponseVO = mRelatedProductDetailService
						.getCategoryProduct(
								mainActivity,
								AllURL.NEW_CRM1_URL
										+ Tags.RelatedItemsWebservice,
								mStringProductId, mGetLoginData.getData()
										.getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser()
										.getApp_user_email());

				if (mServerResponseVO != null) {
					if (mServerResponseVO.getStatus() != null
							&& !mServerResponseVO.getStatus().equalsIgnoreCase(
									"0")) {
						// Clearing and refilling keeps the same list object that onLoadFinished
						// reads.
						relatedCategoryList.clear();
						relatedCategoryList
								.addAll((ArrayList<StoreCategoryVO>) mServerResponseVO
										.getData());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Produces serverResponseVO for the detail loader. Product JSON passed in the arguments is
	 * parsed directly and wrapped with status "1", or "0" when parsing yields no product.
	 * Otherwise the product is fetched by id with the user's id, email and group id. Either way
	 * FetchProductDetailIntentService is then started with the SKU and product id.
	 */
	public class GetProductDetails extends TaskExecutor {

		protected GetProductDetails(Context context,
                final Bundle savedInstance) {
			super(context, savedInstance);
		}

		@Override
        protected Object runInBackground() {
			// Arguments are read again here, so the fragment must have them.
			Bundle mBundle = getArguments();
			final String productDetailString = mBundle.getString(
                    Tags.Product_json, null);
			
			Utility.debugger("jvs mStringProductId..."+mStringProductId);
			Utility.debugger("jvs mStringGroupID in detail page..."+mStringGroupID);
			if (productDetailString != null && !productDetailString.equalsIgnoreCase("")) {
				Utility.debugger("jvs productDetailString in if...");
				JSONObject mObjectprdocutJsonObject = null;
				try {
					// A parse error leaves the JSON object null, and that null is then handed to
					// parseDirectJSONObject.
					mObjectprdocutJsonObject = new JSONObject(productDetailString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				MultiAttributeProductService mMultiAttributeProductService = new MultiAttributeProductService();
				ProductDetailVO mProductDetailVO = mMultiAttributeProductService
						.parseDirectJSONObject(mainActivity, mObjectprdocutJsonObject);
				if (mProductDetailVO != null) {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("1");
					serverResponseVO.setData(mProductDetailVO);
				} else {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("0");
					serverResponseVO.setData(null);
				}
			} else {

				Utility.debugger("jvs productDetailString in else isFromOrder..."+fromOrder);
				try {
					if (fromOrder){
						ResponseVO mResponseVO = new ResponseVO();
						mResponseVO.setPageId("12");
						// The request key concatenates supplier id, SKU and user id; the response
						// id is "12" followed by supplier id, SKU and product id, so supplier "7",
						// SKU "AB" and product "55" give "127AB55".
						mResponseVO.setRequestParams(Tags.SUPPLIER_ID+ mStringSku+ mGetLoginData.getData().getUser().getQes_app_user_id());
						mResponseVO.setResponseId("12"+Tags.SUPPLIER_ID+mStringSku+mStringProductId);
						MultiAttributeProductService mMultiAttributeProductService= new MultiAttributeProductService();
						serverResponseVO =mMultiAttributeProductService.getProductDetailVONamePare(mainActivity, mResponseVO,mStringProductId,mGetLoginData.getData().getUser().getQes_app_user_id(),mGetLoginData.getData().getUser().getApp_user_email(),mStringGroupID,false);
					}else{
						
					ResponseVO mResponseVO = new ResponseVO();
					mResponseVO.setPageId("12");
					mResponseVO.setRequestParams(Tags.SUPPLIER_ID
							+ mStringSku
							+ mGetLoginData.getData().getUser()
							.getQes_app_user_id());
					mResponseVO.setResponseId("12"
							+ Tags.SUPPLIER_ID + mStringSku
							+ mStringProductId);
					MultiAttributeProductService mMultiAttributeProductService = new MultiAttributeProductService();
					serverResponseVO = mMultiAttributeProductService.getProductDetailVONamePare(
							mainActivity,
							mResponseVO,
							mStringProductId,
							mGetLoginData.getData().getUser()
									.getQes_app_user_id(),
									mGetLoginData.getData().getUser()
									.getApp_user_email(), mStringGroupID, false);
					
					}
						
				} catch (Exception e) {
					// An exception leaves serverResponseVO as it was, null on the first load, so
					// onLoadFinished then only shows the spinner.
					e.printStackTrace();
				}
			}

			/** Fetches the product details in the background service */
			final Intent mIntentFetchProductDetailsInformation = new Intent(
					mainActivity, FetchProductDetailIntentService.class);
			// The service is started after the result is set, with the SKU and product id, on both
			// paths.
			mIntentFetchProductDetailsInformation.putExtra(
					Tags.INTENT_PARAM_SKU, mStringSku);
			mIntentFetchProductDetailsInformation.putExtra(
					Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
			mainActivity
					.startService(mIntentFetchProductDetailsInformation);
			return null;
		}
	}

	/**
	 * Keeps navigation inside the description WebView: a tapped link is loaded into the same view
	 * and true is returned, so no outside browser opens. The other overrides only call the base
	 * class.
	 */
	public class AppWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
                final String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
                final String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * class to add cart
	 */
	public class AddCartData extends TaskExecutor {

		protected AddCartData(Context context, Bundle savedInstanceState) {
			super(context, savedInstanceState);

		}

		/**
		 * Sends cartItems with the user's email and id and Tags.SUPPLIER_ID; cartClick fills
		 * cartItems before starting this task, and the reply is left in serverResponseVOCart.
		 */
		@Override
		protected Object runInBackground() {

			AddCartService servicee = new AddCartService();

			serverResponseVOCart = servicee.addCart(mainActivity, cartItems,
					mGetLoginData.getData().getUser().getApp_user_email(),
					mGetLoginData.getData().getUser().getQes_app_user_id(),
					Tags.SUPPLIER_ID);

			return null;
		}

	}

	/**
	 * class to logout
	 */
	public class LogoutExecutor extends TaskExecutor {

		protected LogoutExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		/**
		 * Sends the device's ANDROID_ID to the sign-out endpoint and keeps the reply in
		 * serverResponseVOLogout; an exception is printed and leaves the previous reply.
		 */
		@Override
		protected Object runInBackground() {
			try {

				final FetchLogoutInfoService applyCouponService = new FetchLogoutInfoService();
				serverResponseVOLogout = applyCouponService
						.fetchLogoutInformation(mainActivity,
								AllURL.NEW_CRM1_URL + Tags.SignOutWebservice,
								mStringAndroidId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
