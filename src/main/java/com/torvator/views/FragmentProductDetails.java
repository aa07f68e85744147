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

/**
 * Product detail screen. It handles page changes of the top image pager, clicks on its views, and
 * attribute changes reported by AttributeSelectionManagerTemp.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,
	View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {
	public static final String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PARAM_PRODUCT_TYPE_SIMPLE = "simple";
    public static final String FRAGMENT_ID = "12";

	public View fragmentView = null;
	boolean isInitialized = false;
	public ProductDetailVO mProductDetailVO;
	public ServerResponseVO mServerResponseVODelete, serverResponseVO,
			mServerResponseVOCOD;
	public Dialog mDialogZipcode, popupViewSingleSelection;
	public ImageView mImageViewArrow, mImageViewPlaceholder, mImageViewFavorite,
			mImageViewFavoriteCall, mImageViewCOD, mImageViewShare,
			mImageViewAddToCart;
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
	public RelativeLayout mRelativeLayoutData,mLinearLayoutRatingReviews,
			mRelativeLayoutShortDesc, mRelativeLayoutSize,
			mRelativeLayoutDetail, mRelativeLayoutLink,
			mRelativeLayoutRadio,mRelativeLayoutMultipleMain,mRelativeLayoutRating;
	public RelativeLayout.LayoutParams mReLayoutParams;
	public ProgressBar mProgressBarMain, mProgressBarRelated;
	public RadioGroup mRadioGroup;
  public RadioGroup.LayoutParams mRadioGroupLayoutParams;
	public ImageView[] dots;
	public StickyScrollView mStickyScrollView;
	public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
	public ViewPager mViewPagerTop;
	public ProductDetailBannerAdapter mAdapter;
	public DBService mDbService;
	public SharedPreferences mPreferencesNotification, mPreferencesNumber,
			mSharedPreferencesGroupID, mPreferencesWishlistPrice,
			mPreferencesAppPlatform, mSharedPreferencesSupplier,
			mPreferencesAppType, mSharedPreferencesiOSLink,
			mSharedPreferencesCurrencyBase, mSharedPreferencesAndroidLink,
			mSharedPreferencesInquiryForm, mSharedPreferencesCurrencyValue;
	public SharedPreferences.Editor mEditorSupplierId;
	public RelatedProductDetailService mRelatedProductDetailService;
	public AttributeSelectionManagerTemp manager;
	public Bundle mBundle;
	public MainActivity mainActivity;
	public PostParseGet mPostParseGet;
	public HorizontalListAdapter scrollAdapter;
	public CommonHelper mCommonHelper;
	public GetLoginData mGetLoginData;
	public ServerResponseVO serverResponseVOCart, serverResponseVOWishlist,
			serverResponseVOLogout;
	public int dotsCount;
	public PackageVO tempPackageVO;
	public String optionString ="";
	public String newStringOption = "";
	public TextView txtBottomItemTitle;
	boolean fromOrder,hideForSearch;
	public ArrayList<EditText> mEditTextArrayList;
	public ArrayList<OptionVO> optionVOArrayListSingleMain;

	ArrayList<String> stringList,pendingStringList;
	boolean inCart;
	TransparentProgressDialog mProgressDialog;
	EditText editText;
	/**
	 * These static fields are shared by every instance of this fragment and outlive any single
	 * one, so values set here carry over to the next product shown.
	 */
	static String attributeId1="", attributeValue1="", attributeId2="", attributeValue2="";
	WebView webViewDescription;
	static boolean customOptionsCleared=false;
	DecimalFormat discountFormat;
	private GetLanguageData.GetLanguage mGetLanguage;
	/**
	 * Quantity counters start at 1, and the maximum starts at 0.
	 */
	public int mIntQty = 1, mIntAvailableQty = 1, mIntMaxQty = 0,mIntTotalQty=1;

	public String mStringSku = "", mStringJson = "", mStringZipcode = "",
			mStringAppPlatform = "", mStringSupplierId = "", mStringProductId = "",
			mStringAppType = "", mStringAndroidId = "";
	public String selectedPackageID = "";
	public String mStringCustomOptonID = "";
	public String mStringCurrencyBase = "", mStringAndroidLink = "",
			mStringiOSLink = "";
	/**
	 * This is static and replaced with a new empty array in every onCreate, so opening another
	 * instance drops whatever an earlier one collected.
	 */
	static JSONArray customOptionJsonArray;
	SharedPreferences sharedPreferences;
	/**
	 * This is static and reset in every onCreate, the same way as customOptionJsonArray.
	 */
	static List<String> itemNames;
	public LinearLayout linearLayoutRelatedContainer;
	public TextView mTextViewAttributeTitle,
			mTextViewAttributeLable, mTextViewCustomeOptLable,
			mTextViewProductDetailLable;
	public EditText mEdittextCustomTitle, mEditTextTotalQty;
	boolean isLoadedL = false, hasPackageDetails=false;
	public ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(0);
	public HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);
	public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
	public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(
			0);
	public TextView mTextViewOptionsTitle;

	public TextView mTextViewOptionsTitleSingle;

	public String mStringSingleName = "", mStringSingleID = "",
			mStringFinalName = "", mStringFinalID = "",mStringMultipleNameFirst="", mStringMultipleNameSecond="",
			mStringMultipleNameFirstID="", mStringMultipleNameSecondID="";

	public String mStringGroupID="";
	int cartCount = 0;

	boolean isSelectedQ = false, isAvailable = false;
	/**
	 * Price parts used to build the totals. All of them start at 0 for each new instance.
	 */
	double convertedOptionPrice = 0, extraCharge = 0, extraPrice = 0,
			attributePrice = 0, discountAmount = 0, packagePrice = 0,
			couponPrice = 0, codPrice = 0, basePrice = 0, bulkPrice = 0,
			offerPrice = 0;
	public double totalPrice = 0;
	public double selectedPrice = 0;
	public double discountPrice=0,discountTotalPrice=0;
	ArrayList<Integer> selectedIndexes = new ArrayList<>();
	ArrayList<Integer> selectedOptionIds = new ArrayList<>();
	String  loginFlowState="",selectedColor="";

	public String mStringShareApp="";

	String inquiryFormFlag="";

	ArrayList<StoreCategoryVO> relatedCategoryList;
	ArrayList<ProductVO> productList;
	ArrayList<ProductDetailVO> cartItems;
	 List<String> priceStrings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException unless the hosting activity is a MainActivity.
		mainActivity = (MainActivity) getActivity();
		// Groups digits in threes and keeps at most two decimals, dropping trailing zeros. For
		// example, 1234567.891 formats as "1,234,567.89" and 5.0 formats as "5". The separators
		// follow the default locale.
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
		// This is null when the fragment was created without arguments. In that case every value
		// read below keeps its default.
		mBundle = getArguments();
		mDbService = new DBService();
		customOptionJsonArray = new JSONArray();
		itemNames = new ArrayList<String>();
		priceStrings = new ArrayList<String>();
		mGetLanguage = new GetLanguageData.GetLanguage();

		if (mBundle != null) {
			// getArguments() returns the same bundle as mBundle, so these reads see the null check
			// above.
			mStringSku = getArguments().getString(Tags.Sku_id);
			// A missing key leaves this null. Only the SKU is normalised afterwards.
			mStringProductId = getArguments().getString(Tags.Product_id);
			mStringJson = getArguments().getString(Tags.Product_json);
			// getBoolean yields false when the key is absent.
			fromOrder= getArguments().getBoolean(Tags.isFromOrder);
			hideForSearch = getArguments().getBoolean(Tags.isForSearchHide);
		}

		// getString returns null for a missing key. Setting an empty string keeps later string
		// operations on the SKU from failing on null.
		if (mStringSku == null) {
			mStringSku = "";
		}
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

}
