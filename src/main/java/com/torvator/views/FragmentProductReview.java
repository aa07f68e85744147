/*
 * Builds an order review screen that shows the delivery address, lists cart items with a totals
 * row, offers shipping methods and a promo code, and passes the amounts on to
 * FragmentPaymentFinal. doWork calls onResumeData, which shows the stored address and then calls
 * either onFinishUpdateData or, when no address is held, getAllAddresses, which saves the server's
 * addresses and then calls onFinishUpdateData. onFinishUpdateData runs GetCartData in a loader;
 * that task fetches the cart, builds the payment request through generatePaymentRequest and
 * uploads it, leaving the reply in serverResponseVOMain and the items in mProductDetailVOListTemp
 * for onLoadFinished to read on the main thread. The reply's TaxChargeVO2 is appended as the last
 * element of mProductDetailVOListMain, the list MyBaseAdapter shows, and createShippingMethods and
 * the proceed handler read the totals from there. Both loaders use id 0, so starting one replaces
 * a running one.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.GetAllAddressService;
import com.torvator.comman.services.webservice.GetAllCartService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.UploadCart;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.SweetAlertDialogSingleButton;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CoupanCode;
import com.torvator.vos.PackageVO;
import com.torvator.vos.PaymentRequestVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.ShippingTypeVO;
import com.torvator.vos.TaxChargeVO;
import com.torvator.vos.TaxChargeVO2;
import com.torvator.vos.UserDetailsVO;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Loading starts from doWork, because onResume only logs; getBundle returns null.
 */
public class FragmentProductReview extends CartFragments implements BundleInterface
{
	public static final String FRAGMENT_ID = "24";
	/**
	 * Holds getArguments() from onCreate; when it is null, cartTotal, delivery type and
	 * coordinates keep their field defaults.
	 */
	Bundle arguments;
	private ListView mListViewReview;
	private RadioGroup mRadioGroup;
	private TextView mTextViewName, mTextViewMobile, mTextViewAdd1, mTextViewAdd2, mTextViewCountry, mTextViewShippingTitle, mTextViewOrderTitle;
	private TextView mTextViewTotalPrice, mTextViewTotalItems, mTextViewProceedToPay, mTextViewAddAddress, mTextViewApply, mTextViewShippingMessage;
	private TextView mTextViewPromoCodeDetail;
	RadioGroup.LayoutParams radioLayoutParams;
	private View fragmentView = null;
	private MainActivity mainActivity;
	LinearLayout addressMiddleLayout, shipmentMethodsLayout, promoLayout, radioButtonLayout, addressTwoLayout;
	RelativeLayout promoMainLayout, promoRelativeLayout;
	/**
	 * Set in onCreateView and used for the footer total. The rightmost grouping interval is three
	 * digits, so 1234567.891 formats as "1,234,567.89", and trailing zero decimals are dropped, so
	 * 5.0 gives "5".
	 */
	DecimalFormat priceFormat;
	TextInputLayout promoCodeInputLayout;
	EditText promoCodeEditText;
	ImageView clearPromoButton, arrowImageView;
	private GetLoginData mGetLoginData;
	private PostParseGet mPostParseGet;
	private SharedPreferences.Editor mEditorSupplierId;
	private SharedPreferences mSharedPreferencesSupplier;
	private SharedPreferences mSharedPreferencesCCAvenue;
	private SharedPreferences mSharedPreferencesSelectedAddress;
	private SharedPreferences mSharedPreferencesLastSelectedAdd;
	private SharedPreferences.Editor mEditorSelectedAdd;
	private SharedPreferences mPreferencesAppPlatform;
	/**
	 * Local database id of the address shown, kept in the selected-address preferences under the
	 * Tags.USER_FIRST_NAME key; 0 when nothing is stored there.
	 */
	int selectedAddressId = 0;
	private String mStringAppPlatform = "";
	private String mStringSupplierId = "";
	/**
	 * Sum used for the request's grand total. The radio listener includes the discount as returned
	 * by the server, while onLoadFinished leaves it out and subtracts it later through
	 * payableTotal.
	 */
	double grandTotal = 0.0;
	double roundedGrandTotal = 0.0;
	/**
	 * Amount passed to FragmentPaymentFinal as Tags.REVIEW_TOTAL; onLoadFinished and the shipping
	 * radio listener set it.
	 */
	double payableTotal = 0.0;
	double spareAmount = 0.0;
	double cartTotal = 0.0;
	private String mFirst = "", mLast = "";
	/**
	 * Trimmed text typed into the promo field when Apply was last pressed; an empty value makes
	 * the proceed handler clear the coupon on the request.
	 */
	private String mStringPromocode = "";
	/**
	 * Code actually set on paymentRequest: a stored hidden code when one matches, otherwise the
	 * upper-cased typed code.
	 */
	private String mStringPromocodeToApply = "";
	/**
	 * Shipping code of the checked radio button; while it is empty the proceed handler refuses to
	 * continue.
	 */
	private String mStringSelectedShipping = "";
	private String mStringInfo = "";
	/**
	 * Delivery type and coordinates from the arguments, copied into the payment request by
	 * generatePaymentRequest; Bundle.getString yields null when a key is absent.
	 */
	private String mStringDeliverytype = "";
	private String mStringLat = "", mStringLong = "";

	/**
	 * The amounts feed the payment screen's bundle. currencyRate is handed to every Utility
	 * formatting call and stays 0.0 when no rate is stored.
	 */
	double currencyRate = 0.0, shippingAmount = 0.0, discountAmount = 0.0, taxAmount = 0.0, subTotalAmount = 0.0;
	private SharedPreferences mSharedPreferencesCurrency;
	public static final String PARAM_FIRST_NAME = "firstname";
	public static final String PARAM_LAST_NAME = "lastname";
	public static final String PARAM_BILLING_ADDRESS = "billing_address";
	public static final String PARAM_SHIPPING_ADDRESS = "shipping_address";
	public static final String PARAM_PICKUP_ID = "pickup_id";
	public static final String PARAM_STORE_NAME = "store_name";
	public static final String PARAM_LONGITUDE = "longitude";
	public static final String PARAM_LATITUDE = "latitude";
	public static final String PARAM_STREET = "street";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_REGION_ID = "region_id";
	public static final String PARAM_TELEPHONE = "telephone";
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_REGION = "region";
	public static final String PARAM_POSTCODE = "postcode";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_PRODUCT_ID = "product_id";
	private SharedPreferences mSharedPreferencesCurrencyValue;
	public static final String PARAM_DATA = "data";
	private String mStringCurrency = "";
	private String currentDateTime = "";
	private String versionMain = "";
	ArrayList<UserDetailsVO> addressList;
	/**
	 * Reply of the cart upload, written by GetCartData on the loader thread and read in
	 * onLoadFinished and the proceed handler. Status "5" shows a dialog, "7" leaves the screen,
	 * "0" shows the server message, and any other status carries the totals row.
	 */
	private ServerResponseVO serverResponseVOMain;
	CommonHelper commonHelper;
	DBService addressDbService, couponDbService;
	/**
	 * Package id given to products that have no package list, so such rows still get a PackageVO
	 * priced per item.
	 */
	public static final int DEFAULT_PACK_ID = -1111;
	private ServerResponseVO mServerResponseVOCart;

	/**
	 * Filled by GetCartData off the main thread; onLoadFinished copies it into
	 * mProductDetailVOListMain, so the adapter's list changes on the main thread.
	 */
	private ArrayList<ProductDetailVO> mProductDetailVOListTemp;
	/**
	 * The same instance is held by MyBaseAdapter, so it is cleared and refilled in place and the
	 * adapter is notified after every change.
	 */
	private ArrayList<ProductDetailVO> mProductDetailVOListMain;
	private MyBaseAdapter mBaseAdapter;
	private GetLanguageData.GetLanguage mGetLanguage;

	CoupanCode coupanCode;
	PaymentRequestVO paymentRequest;
	ProductDetailVO productDetail;
	TaxChargeVO taxCharge;
	JSONObject paymentRequestJson;
	/**
	 * Totals row from the last successful upload; the proceed handler reads its shipping types to
	 * decide whether an order can go on.
	 */
	TaxChargeVO2 taxChargeWithShipping;
	UserDetailsVO userDetails;
	private ViewGroup headerView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Creates the helpers and value objects before onCreateView uses them, and reads the cart
		// total, delivery type and coordinates from the arguments.
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		paymentRequest = new PaymentRequestVO(mainActivity);
		addressDbService = new DBService();
		couponDbService = new DBService();
		commonHelper = new CommonHelper();
		productDetail = new ProductDetailVO();
		taxCharge = new TaxChargeVO();
		taxChargeWithShipping = new TaxChargeVO2();
		userDetails = new UserDetailsVO();
		serverResponseVOMain = new ServerResponseVO();
		serverResponseVOAddress = new ServerResponseVO();
		mProductDetailVOListMain = new ArrayList<ProductDetailVO>();
		mProductDetailVOListTemp = new ArrayList<ProductDetailVO>();
		addressList = new ArrayList<UserDetailsVO>();
		coupanCode = new CoupanCode();
		mGetLanguage = new GetLanguageData.GetLanguage();
		// newInstance sets no arguments, so in that case this is null and the block is skipped.
		arguments = getArguments();
		if (arguments != null)
		{
			cartTotal = arguments.getDouble(Tags.CART_TOTAL);
			mStringDeliverytype = arguments.getString(Tags.DELIVERY_TYPE);
			mStringLat = arguments.getString(Tags.latitude);
			mStringLong = arguments.getString(Tags.longitude);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(R.layout.fragment_review, container, false);
		// The language object supplies every label and message on this screen, so it is loaded
		// before any setText below.
		mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);

		// Pattern "##,###,##0.##": three-digit groups and up to two decimals.
		priceFormat = new DecimalFormat("##,###,##0.##");

		mListViewReview = (ListView) fragmentView.findViewById(R.id.fragment_review_listview);

		mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total);
		mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total_items);

		mTextViewProceedToPay = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_proceed);
		mTextViewProceedToPay.setText(mGetLanguage.getProceedtopay());

		// The payment layout is inflated against the list without attaching it, then added as a
		// header so the address, shipping and promo sections scroll together with the item rows.
		headerView = (ViewGroup) inflater.inflate(R.layout.fragment_payment, mListViewReview, false);
		mListViewReview.addHeaderView(headerView);

		mTextViewAddAddress = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address);
		mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
		mTextViewShippingTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_shipping_title);
		mTextViewShippingTitle.setText(mGetLanguage.getShippingmethods());
		mTextViewOrderTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_title);
		mTextViewOrderTitle.setText(mGetLanguage.getRevieworder());
		addressMiddleLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_relative_address_middle);
		mTextViewName = (TextView) headerView.findViewById(R.id.fragment_review_textview_name);
		mTextViewName.setHint(mGetLanguage.getAddaddress());
		mTextViewMobile = (TextView) headerView.findViewById(R.id.fragment_review_textview_mobile);
		mTextViewAdd1 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_one);
		mTextViewAdd2 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_two);
		mTextViewCountry = (TextView) headerView.findViewById(R.id.fragment_review_textview_country);
		addressTwoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_add_two);
		radioButtonLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_radiobutton);
		shipmentMethodsLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_shipment_mthods);

		promoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_promo);
		promoRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo);

		promoMainLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo_main);

		mRadioGroup = (RadioGroup) headerView.findViewById(R.id.fragment_review_payment_radiogroup);

		arrowImageView = (ImageView) headerView.findViewById(R.id.fragment_review_imageview_arrow);
		mTextViewPromoCodeDetail = (TextView) headerView.findViewById(R.id.fragment_review_textview_promocode_detail);

		// The Apply button, promo input, clear button and shipping message are looked up in the
		// fragment layout, not in the header.
		mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_apply);
		mTextViewApply.setText(mGetLanguage.getApply());

		promoCodeInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput);
		mTextViewShippingMessage = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_shipping_message);

		promoCodeEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_promocode);
		promoCodeInputLayout.setHint(mGetLanguage.getEntercode());

		clearPromoButton = (ImageView) fragmentView.findViewById(R.id.fragment_review_imageview_delete_code);

		// The adapter gets the mProductDetailVOListMain instance itself, so later edits to that
		// list show after notifyDataSetChanged.
		mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_review, mProductDetailVOListMain);
		mListViewReview.setAdapter(mBaseAdapter);

		mSharedPreferencesLastSelectedAdd = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
		mEditorSelectedAdd = mSharedPreferencesLastSelectedAdd.edit();

		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
		mEditorSupplierId = mSharedPreferencesSupplier.edit();

		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
		selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

		mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
		mStringInfo = mSharedPreferencesCCAvenue.getString(Tags.PAYNETZ_INFO, "");

		mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
		mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

		mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
		mStringCurrency = mSharedPreferencesCurrency.getString("", "");

		// A stored rate such as "1.5" makes currencyRate 1.5; an empty value leaves 0.0, and a
		// non-numeric value throws NumberFormatException from parseDouble.
		String mStringCurrencyRate = mSharedPreferencesCurrencyValue.getString("", "");
		if (!mStringCurrencyRate.equalsIgnoreCase(""))
		{
			currencyRate = Double.parseDouble(mStringCurrencyRate);
		}

		try
		{
			// Version name sent as the app version in the payment request; if the package is not
			// found versionMain stays "".
			versionMain = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
			Utility.debugger("jvs version..." + versionMain);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}

		Date currentDate = Calendar.getInstance().getTime();
		// Date as four-digit year, month and day joined by hyphens, sent as the request's current
		// time.
		@SuppressLint("SimpleDateFormat") DateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
		currentDateTime = sdff.format(currentDate);

		// When local addresses exist, the first one is copied and stored again under its own id,
		// which is stored as the selected address in the same preferences file and shown below.
		addressList = addressDbService.getAddressData(mainActivity);
		if (addressList != null && addressList.size() > 0)
		{
			// Each field is copied by hand, so a field added to UserDetailsVO needs its own line
			// here to survive the re-insert below.
			userDetails.setAddress_id(addressList.get(0).getAddress_id());
			userDetails.setQes_app_user_id(addressList.get(0).getQes_app_user_id());
			userDetails.setApp_user_firstname(addressList.get(0).getApp_user_firstname());
			userDetails.setApp_user_lastname(addressList.get(0).getApp_user_lastname());
			userDetails.setApp_user_company_name(addressList.get(0).getApp_user_company_name());
			userDetails.setApp_user_mobileno(addressList.get(0).getApp_user_mobileno());
			userDetails.setApp_user_contactno(addressList.get(0).getApp_user_contactno());
			userDetails.setApp_user_address1(addressList.get(0).getApp_user_address1());
			userDetails.setApp_user_address2(addressList.get(0).getApp_user_address2());
			userDetails.setCountry_name(addressList.get(0).getCountry_name());
			userDetails.setApp_user_state_name(addressList.get(0).getApp_user_state_name());
			userDetails.setApp_user_country_id(addressList.get(0).getApp_user_country_id());
			userDetails.setApp_user_city_id(addressList.get(0).getApp_user_city_id());
			userDetails.setApp_user_zip_id(addressList.get(0).getApp_user_zip_id());
			userDetails.setApp_user_state_id(addressList.get(0).getApp_user_state_id());
			userDetails.setIs_default(addressList.get(0).getIs_default());

			// insertAddress returns the id of the stored row; that id, not the server address id,
			// becomes selectedAddressId.
			int selectedId = addressDbService.insertAddress(mainActivity, userDetails, userDetails.getAddress_id());

			mEditorSelectedAdd.putInt(Tags.USER_FIRST_NAME, selectedId);
			mEditorSelectedAdd.commit();
			selectedAddressId = selectedId;
		}
		else
		{
			addressList = new ArrayList<UserDetailsVO>();
		}

		// Reloads just the selected address; if no row has that id the list comes back empty and
		// the empty-address display below is used.
		addressList = addressDbService.getSingleAddressData(mainActivity, selectedAddressId);
		mFirst = "";
		mLast = "";

		if (addressList != null && addressList.size() > 0)
		{
			// An empty mobile number shows the "add address" state, yet addressList stays
			// non-empty, so the click handlers still treat an address as present.
			if (!addressList.get(0).getApp_user_mobileno().equalsIgnoreCase(""))
			{
				mTextViewAddAddress.setText(mGetLanguage.getChange());
				if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase(""))
				{

					// Capitalises the first letter: "maria" becomes "Maria", and a one-letter name
					// "a" becomes "A" because substring(1) gives "".
					mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_firstname().substring(1);
				}
				if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase(""))
					mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_lastname().substring(1);
				else
					mLast = "";
				mTextViewName.setText(mFirst + " " + mLast);
				mTextViewMobile.setVisibility(View.VISIBLE);
				mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
				mTextViewAdd1.setVisibility(View.VISIBLE);
				mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
				if (!addressList.get(0).getApp_user_address2().equals(""))
				{
					addressTwoLayout.setVisibility(View.VISIBLE);
					mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
				}
				else
				{
					addressTwoLayout.setVisibility(View.GONE);
				}
				Utility.debugger("jvs state name....." + addressList.get(0).getApp_user_state_name());
				// City id and zip follow the country: with an empty state the line reads "Country,
				// City-Zip", otherwise "Country, State, City-Zip".
				if (addressList.get(0).getApp_user_state_name().equalsIgnoreCase(""))
					mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " + addressList.get(0).getApp_user_city_id() + "-" + addressList.get(0).getApp_user_zip_id());
				else
					mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " + addressList.get(0).getApp_user_state_name() + ", " + addressList.get(0).getApp_user_city_id() + "-" + addressList.get(0).getApp_user_zip_id());

			}
			else
			{
				mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
				mTextViewName.setText("");
				mTextViewMobile.setText("");
				mTextViewMobile.setVisibility(View.INVISIBLE);
				mTextViewAdd1.setText("");
				mTextViewAdd1.setVisibility(View.INVISIBLE);
				mTextViewAdd2.setText("");
				mTextViewCountry.setText("");
			}
		}
		else
		{
			mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
			mTextViewName.setText("");
			mTextViewMobile.setText("");
			mTextViewMobile.setVisibility(View.INVISIBLE);
			mTextViewAdd1.setText("");
			mTextViewAdd1.setVisibility(View.INVISIBLE);
			mTextViewAdd2.setText("");
			mTextViewCountry.setText("");
		}

		// Clearing acts only when the field has text; it hides the coupon detail, removes the
		// coupon from the request and reloads totals through onFinishUpdateData.
		clearPromoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown.
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				Utility.debugger("jvs mStringPromocodeToApply..." + mStringPromocodeToApply);
				if (!promoCodeEditText.getText().toString().trim().equalsIgnoreCase(""))
				{
					promoCodeEditText.setText("");
					clearPromoButton.setVisibility(ImageView.INVISIBLE);
					mTextViewPromoCodeDetail.setVisibility(View.GONE);
					mStringPromocodeToApply = "";
					paymentRequest.setCouponCode(mStringPromocodeToApply);

					onFinishUpdateData();
				}
			}
		});

		// Resolves the typed code against stored coupons, sets it on paymentRequest and reloads
		// totals so the server can price it.
		mTextViewApply.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Without a connection only a snackbar is shown and no coupon state changes.
				if (!commonHelper.check_Internet(getActivity()))
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
				else
				{
					commonHelper.hideKeyboard(mainActivity);
					mStringPromocode = promoCodeEditText.getText().toString().trim();
					if (mStringPromocode.equalsIgnoreCase(""))
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getEnterpromocode()).show(mainActivity);
					}
					else
					{
						// Coupons are read for the constant Tags.SUPPLIER_ID, not for
						// mStringSupplierId from preferences.
						coupanCode = couponDbService.getCoupanCodes(mainActivity, Tags.SUPPLIER_ID);
						try
						{
							if (coupanCode != null && coupanCode.getPaymentTypeVOs().size() > 0)
							{
								for (int i = 0; i < coupanCode.getPaymentTypeVOs().size(); i++)
								{
									Utility.debugger("jvs coup code 0...." + coupanCode.getPaymentTypeVOs().get(i).getCoupon_code());
									Utility.debugger("jvs coup code hid 1...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());
									// Matching is an exact test of the stored code against the
									// upper-cased input. For example, input "xabc" matches a stored
									// "XABC".
									if (coupanCode.getPaymentTypeVOs().get(i).getCoupon_code().equals(mStringPromocode.toUpperCase()))
									{
										// A non-empty hidden code replaces the typed one: a stored
										// "XABC" with hidden code "H1" sends "H1".
										if (!coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code().equalsIgnoreCase(""))
											mStringPromocodeToApply = coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code();
										else
											mStringPromocodeToApply = mStringPromocode.toUpperCase();


										Utility.debugger("jvs IF coup to pass...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());
										if (!mStringPromocodeToApply.equalsIgnoreCase(""))
										{
											paymentRequest.setCouponCode(mStringPromocodeToApply);
											Utility.debugger("jvs in 11111.");
											onFinishUpdateData();
										}

										return;
									}
									else
									{
										mStringPromocodeToApply = mStringPromocode.toUpperCase();
										Utility.debugger("jvs ELSE coup to pass...." + mStringPromocode);
										if (!mStringPromocodeToApply.equalsIgnoreCase(""))
										{
											paymentRequest.setCouponCode(mStringPromocodeToApply);
											Utility.debugger("jvs in 22222.");
										}

									}
								}
								onFinishUpdateData();
							}
							else
							{
								// With no stored coupons the upper-cased input goes to the server
								// unchanged, for example "abc" is sent as "ABC".
								mStringPromocodeToApply = mStringPromocode.toUpperCase();
								if (!mStringPromocodeToApply.equalsIgnoreCase(""))
								{
									paymentRequest.setCouponCode(mStringPromocodeToApply);
									Utility.debugger("jvs in 33333.");
									onFinishUpdateData();
								}
							}

						}
						catch (Exception e)
						{
							// Any exception here, such as a NullPointerException from a null
							// stored code in the equals test, is printed and no reload happens.
							e.printStackTrace();
						}

					}
				}
			}
		});

		// Only afterTextChanged acts: the clear button is visible while the field holds at least
		// one character.
		promoCodeEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// One typed character shows the button; deleting back to empty hides it but keeps
				// its space in the layout.
				if (s.length() > 0)
				{
					clearPromoButton.setVisibility(ImageView.VISIBLE);
				}
				else
				{
					clearPromoButton.setVisibility(ImageView.INVISIBLE);
				}
			}
		});

		// With a held address this opens FragmentChangeAddress; otherwise FragmentAddAddress opens
		// in add mode with isFromEdit false.
		mTextViewAddAddress.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (!commonHelper.check_Internet(getActivity()))
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
				else
				{
					// addressList is the last list loaded here, so an address row whose mobile
					// number is empty still leads to the change screen.
					if (addressList != null && addressList.size() > 0)
					{
						FragmentChangeAddress fragmentAdress = new FragmentChangeAddress();
						mainActivity.addFragment(fragmentAdress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentAdress.getClass().getName());
					}
					else
					{
						FragmentAddAddress fragmentAdress = new FragmentAddAddress();
						Bundle mBundle = new Bundle();
						mBundle.putBoolean(Tags.isFromEdit, false);
						fragmentAdress.setArguments(mBundle);
						mainActivity.addFragment(fragmentAdress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentAdress.getClass().getName());
					}
				}
			}
		});
		addressMiddleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The address block reacts only when no address is held; with an address, changes
				// go through the "Change" text instead.
				if (!commonHelper.check_Internet(getActivity()))
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
				else if (addressList == null || addressList.size() <= 0)
				{
					FragmentAddAddress fragmentAdress = new FragmentAddAddress();
					Bundle mBundle = new Bundle();
					mBundle.putBoolean(Tags.isFromEdit, false);
					fragmentAdress.setArguments(mBundle);
					mainActivity.addFragment(fragmentAdress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentAdress.getClass().getName());
				}
			}
		});

		// Checks run in order and the first failure shows a snackbar and stops: connection,
		// address, shipping types, shipping message, chosen method, shipping rule message, server
		// status; only then does the payment screen open.
		mTextViewProceedToPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				commonHelper.hideKeyboard(mainActivity);
				if (!commonHelper.check_Internet(getActivity()))
					Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
				else
				{
					if (addressList != null && addressList.size() != 0)
					{
						// Null shipping types mean the last reply offered no methods, and the
						// shipping message text is shown instead.
						if (taxChargeWithShipping.getSippingTypeVOs() == null)
						{
							Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);
							return;
						}

						// createShippingMethods fills this text only when no method is available,
						// and clears it otherwise, so any text here blocks payment.
						if (mTextViewShippingMessage.getText().toString().length() != 0)
						{
							Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);
							return;
						}

						Utility.debugger("jvs mStringSelectedShipping...." + mStringSelectedShipping);

						// An empty selection can remain when the list had no status reply; the
						// message text is shown if present, otherwise a generic failure.
						if (mStringSelectedShipping.equalsIgnoreCase(""))
						{
							if (!mTextViewShippingMessage.getText().toString().equalsIgnoreCase(""))
								Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);
							else
								Snackbar.with(mainActivity).text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);
						}
						else
						{
							if (mProductDetailVOListMain != null && mProductDetailVOListMain.size() > 0 && mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1) instanceof TaxChargeVO2)
							{
								TaxChargeVO2 taxCharge2;

								// The totals row is the last list element; a status "0" reload leaves none.
								taxCharge2 = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1);
								// A rule message with an amount blocks payment: message "Add more"
								// with amount "10" shows "Add more, " followed by 10 formatted
								// with the currency rate.
								if (taxCharge2.getShippingRuleMessage() != null && !taxCharge2.getShippingRuleMessage().equalsIgnoreCase("") && !taxCharge2.getShippingRuleMessageAmt().equalsIgnoreCase(""))
								{
									Snackbar.with(mainActivity).text(taxCharge2.getShippingRuleMessage() + ", " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxCharge2.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
									return;
								}
							}
							// A reply without status counts as a failed order, and status "0"
							// shows the server's own message.
							if (serverResponseVOMain != null)
							{
								if (serverResponseVOMain.getStatus() == null)
								{
									Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
									return;
								}
								else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0"))
								{
									Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
									return;
								}
							}
							// When the last Apply had an empty field, the coupon is removed from
							// the request before it is serialised below.
							if (mStringPromocode.equalsIgnoreCase(""))
							{
								paymentRequest.setCouponCode("");
								promoCodeEditText.setText("");
							}
							// The Handler is built on the main thread and sendEmptyMessage queues
							// message 1, so the payment fragment is added after this click handler
							// returns.
							new Handler()
							{
								public void handleMessage(Message msg)
								{
									if (msg.what == 1)
									{
										FragmentPaymentFinal fragmentAdress = new FragmentPaymentFinal();
										Bundle bundle = new Bundle();
										bundle.putDouble(Tags.REVIEW_TOTAL, payableTotal);
										bundle.putDouble("subtotalamt", subTotalAmount);
										bundle.putDouble("shipamt", shippingAmount);
										bundle.putDouble("taxamt", taxAmount);
										bundle.putDouble("discamt", discountAmount);
										// The request is serialised here, so coupon, shipping
										// method, tax and totals set earlier on paymentRequest go
										// to the next screen.
										bundle.putString(Tags.FINAL_REQUEST_STRING, paymentRequest.generateFinalObject().toString());
										// The count leaves out the totals row: three items plus
										// the totals row give "3".
										bundle.putString(Tags.FINAL_TOAL_PRODUCT, mProductDetailVOListMain.size() - 1 + "");
										fragmentAdress.setArguments(bundle);
										mainActivity.addFragment(fragmentAdress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);
									}
								}
							}.sendEmptyMessage(1);

						}
					}
					else
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);
					}

				}

			}
		});
		// Every view with a click listener set above is passed to ClickGuard.guard before the view
		// is returned.
		ClickGuard.guard(mTextViewProceedToPay);
		ClickGuard.guard(mTextViewAddAddress);
		ClickGuard.guard(addressMiddleLayout);
		ClickGuard.guard(mTextViewApply);
		ClickGuard.guard(clearPromoButton);
		return fragmentView;
	}

	/**
	 * The last element of mProductDetailVOListMain must be a TaxChargeVO2, since both branches
	 * cast it; onLoadFinished appends that row just before calling this.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void createShippingMethods(final ArrayList<ShippingTypeVO> shippingTypes)
	{
		if (shippingTypes != null && shippingTypes.size() > 0)
		{
			mTextViewShippingMessage.setText("");
			mTextViewShippingMessage.setVisibility(View.GONE);
			radioButtonLayout.setVisibility(View.VISIBLE);
			mTextViewProceedToPay.setEnabled(true);
			// Old buttons are removed before rebuilding, so a reload does not stack a second set
			// of methods.
			mRadioGroup.removeAllViews();
			mRadioGroup.removeAllViewsInLayout();
			for (int i = 0; i < shippingTypes.size(); i++)
			{
				RadioButton radioButton = new RadioButton(mainActivity);
				radioButton.setText(shippingTypes.get(i).getShippingTitle());
				// The tag keeps the ShippingTypeVO, and the id set below equals the loop index.
				radioButton.setTag(shippingTypes.get(i));
				// A fresh selector drawable with square bounds from R.integer.radiobutton is
				// placed in the right compound slot, since the standard button drawable is made
				// transparent.
				Drawable img = getResources().getDrawable(R.drawable.radio_button_selector);
				img.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
				radioButton.setCompoundDrawables(null, null, img, null);
				// the button id is the index into shippingTypes
				radioButton.setId(i);
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setBackgroundDrawable(null);
				radioButton.setTextSize(13.0f);
				radioButton.setTextColor(Color.BLACK);
				radioButton.setGravity(Gravity.LEFT);
				radioButton.setPadding(10, 12, 10, 12);
				// View.setBackground exists from API 16, so older devices use
				// setBackgroundDrawable with the same divider.
				if (Build.VERSION.SDK_INT < 16)
				{
					radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
				}
				else
				{
					radioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
				}
				radioLayoutParams = new RadioGroup.LayoutParams(android.widget.RadioGroup.LayoutParams.MATCH_PARENT, android.widget.RadioGroup.LayoutParams.MATCH_PARENT);
				mRadioGroup.addView(radioButton, radioLayoutParams);
			}
			// Taken once, before any selection, so switching methods adds shipping tax to the
			// server's base tax instead of piling up: base 5 with method tax 1 gives 6, and
			// switching to method tax 2 gives 7, not 8.
			final double baseTaxAmount = ((TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1)).getTaxAmount();
			// Checking the first button at the end of this branch fires this listener, so the
			// totals start out priced with the first method.
			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(true);
					mRadioGroup.getCheckedRadioButtonId();
					// The checked id doubles as an index into shippingTypes because each button's
					// id was set to its loop index.
					ShippingTypeVO taxCharge1 = shippingTypes.get(mRadioGroup.getCheckedRadioButtonId());
					int selectedIndex = mRadioGroup.getCheckedRadioButtonId();
					mStringSelectedShipping = shippingTypes.get(selectedIndex).getShippingCode();
					TaxChargeVO2 taxCharge2;

					taxCharge2 = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1);
					taxCharge2.setShipmentAmount(taxCharge1.getShippingPrice());
					//summing up shipment tax
					taxCharge2.setTaxAmount(baseTaxAmount + taxCharge1.getShippingTaxAmount());

					//summing up shipment
					grandTotal = taxCharge2.getSubTotal() + taxCharge2.getDiscount() + taxCharge2.getTaxAmount() + taxCharge2.getShipmentAmount();
					Utility.debugger("jvs total grand..." + grandTotal);
					mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal, currencyRate, "##,###,##0.##"));
					paymentRequest.setTax(taxCharge2.getTaxAmount());
					paymentRequest.setShippingAmount(taxCharge2.getShipmentAmount());
					paymentRequest.setShippingMethod(taxCharge1.getShippingCode());
					paymentRequest.setSubTotal(taxCharge2.getSubTotal());
					paymentRequest.setGrandTotal(grandTotal);
					// the amounts passed on to the payment screen follow the chosen method
					shippingAmount = taxCharge2.getShipmentAmount();
					taxAmount = taxCharge2.getTaxAmount();
					// payableTotal is parsed back from the "0.##" text, so it carries at most two
					// decimals and no grouping.
					payableTotal = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, currencyRate, "0.##"));
					mBaseAdapter.notifyDataSetChanged();
				}
			});
			((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
		}
		else
		{
			TaxChargeVO2 taxCharge2;
			// No methods: the shipping message is shown, with its amount when one is present, both
			// under the section and as a snackbar.
			taxCharge2 = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1);
			// A null amount and an empty amount are handled apart; the message itself is read
			// without a null check in each path.
			if (taxCharge2.getShippingMessageAmt() != null)
			{
				if (!taxCharge2.getShippingMessageAmt().equalsIgnoreCase(""))
				{
					mTextViewShippingMessage.setText("* " + taxCharge2.getShippingMessage() + " " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxCharge2.getShippingMessageAmt()), currencyRate, "##,###,##0.##"));
				}
				else if (!taxCharge2.getShippingMessage().equalsIgnoreCase(""))
					mTextViewShippingMessage.setText("* " + taxCharge2.getShippingMessage());
			}
			else
			{
				Utility.debugger("jvs ship amt elseee..." + taxCharge2.getShippingMessage());
				if (!taxCharge2.getShippingMessage().equalsIgnoreCase(""))
					mTextViewShippingMessage.setText("* " + taxCharge2.getShippingMessage());
			}

			// The radio section is hidden, but the proceed button keeps its enabled state and its
			// handler blocks on the message text.
			mTextViewShippingMessage.setVisibility(View.VISIBLE);
			radioButtonLayout.setVisibility(View.GONE);

			if (taxCharge2.getShippingMessageAmt() != null)
			{
				if (!taxCharge2.getShippingMessageAmt().equalsIgnoreCase(""))
				{
					Snackbar.with(mainActivity).text(taxCharge2.getShippingMessage() + " " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxCharge2.getShippingMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
				}
			}
			else
			{
				if (!taxCharge2.getShippingMessage().equalsIgnoreCase(""))
				{
					Snackbar.with(mainActivity).text(taxCharge2.getShippingMessage()).show(mainActivity);
				}
			}
		}
	}

	/**
	 * Creates the fragment with no arguments, so onCreate skips the argument block.
	 */
	public static FragmentProductReview newInstance()
	{
		FragmentProductReview fragment = new FragmentProductReview();
		return fragment;
	}

	/**
	 * Host hook that starts the address display and the totals reload through onResumeData.
	 */
	@Override
	public void doWork()
	{
		Utility.debugger("jvs on do work....");
		onResumeData();
	}

	/**
	 * Releases helper resources through CommonHelper after the fragment is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		commonHelper.freeMemory();
	}


	/**
	 * Reloads the cart, resends the payment request and rebuilds the totals row, shipping methods,
	 * footer and coupon message from the reply.
	 */
	public void onFinishUpdateData()
	{
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
		{
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1)
			{
				// Totals rows are removed before the reload, so the list shows only items until
				// the new reply arrives.
				for (int i = 0; i < mProductDetailVOListMain.size(); i++)
				{
					if (mProductDetailVOListMain.get(i) instanceof TaxChargeVO2)
					{
						mProductDetailVOListMain.remove(i);
					}
				}
				mBaseAdapter.notifyDataSetChanged();
				// The task gets no bundle; it works on the fragment's fields directly.
				GetCartData getCartData = new GetCartData(mainActivity, null);
				return new LoaderTask<>(mainActivity, getCartData);
			}

			public void onLoadFinished(Loader<TaskExecutor> arg0, final TaskExecutor arg1)
			{
				// Results are dropped once the fragment is detached; destroying loader 0 lets the
				// next restartLoader create a fresh task.
				if (isAdded())
				{
					getLoaderManager().destroyLoader(0);
					// Error flags are read from the shared PostParseGet; on either error the list
					// keeps only the items with no totals row.
					if (mPostParseGet.isNetError)
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
					}
					else if (mPostParseGet.isOtherError)
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
					}
					else
					{
						commonHelper.hideKeyboard(mainActivity);
						// The list is replaced in place with the task's items so the adapter's
						// reference stays valid.
						mProductDetailVOListMain.clear();
						mProductDetailVOListMain.addAll(mProductDetailVOListTemp);
						mBaseAdapter.notifyDataSetChanged();
						if (serverResponseVOMain != null && serverResponseVOMain.getStatus() != null)
						{
							// Status "5" shows the message in a dialog and returns before any
							// totals row or footer update.
							if (serverResponseVOMain.getStatus().equalsIgnoreCase("5"))
							{
								SweetAlertDialogSingleButton sweetAlertDialog = new SweetAlertDialogSingleButton(mainActivity).setContentText(serverResponseVOMain.getMsg()).setConfirmText(mGetLanguage.getOk()).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialogSingleButton sDialog)
									{
										sDialog.dismiss();
									}
								});
								sweetAlertDialog.setCancelable(false);
								sweetAlertDialog.show();
								return;
							}
							else if (serverResponseVOMain.getStatus().equalsIgnoreCase("7"))
							{
								// Status "7" shows the message and, through the queued message and
								// a 1000 ms delay, presses back to leave this screen.
								Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
								new Handler()
								{
									public void handleMessage(Message msg)
									{
										if (msg.what == 1)
										{
											// The inner Handler is built on the main thread, so
											// onBackPressed runs there one second later.
											new Handler().postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
													mainActivity.onBackPressed();
												}
											}, 1000);
										}
									}
								}.sendEmptyMessage(1);
								return;
							}
							else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0"))
							{
								// Status "0" shows the message and hides the methods; no totals
								// row is added, so the footer falls to the branch without totals.
								Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
								radioButtonLayout.setVisibility(View.GONE);
							}
							else
							{
								// Any other status shows the promo, shipping and order sections,
								// then appends the reply's totals row if the data is a
								// TaxChargeVO2.
								promoMainLayout.setVisibility(View.VISIBLE);
								mTextViewShippingTitle.setVisibility(View.VISIBLE);
								mTextViewOrderTitle.setVisibility(View.VISIBLE);
								shipmentMethodsLayout.setVisibility(View.VISIBLE);
								if (serverResponseVOMain.getData() instanceof TaxChargeVO2)
								{
									// The row is also kept in taxChargeWithShipping, which the
									// proceed handler checks for shipping types.
									taxChargeWithShipping = (TaxChargeVO2) serverResponseVOMain.getData();

									if (taxChargeWithShipping != null)
									{
										mProductDetailVOListMain.add(taxChargeWithShipping);
										mBaseAdapter.notifyDataSetChanged();
										createShippingMethods(taxChargeWithShipping.getSippingTypeVOs());

									}
								}

							}
						}

						// When the list ends with the totals row, its messages and amounts are
						// copied onto paymentRequest and the fields passed to the payment screen.
						if (mProductDetailVOListMain != null && mProductDetailVOListMain.size() > 0)
						{
							TaxChargeVO2 taxCharge2;
							if (mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1) instanceof TaxChargeVO2)
							{

								taxCharge2 = (TaxChargeVO2) mProductDetailVOListMain.get(mProductDetailVOListMain.size() - 1);

								// Rule message and amount are copied only when non-null, so
								// earlier values on the request stay otherwise.
								paymentRequest.setCouponMessage(taxCharge2.getCouponMessage());
								paymentRequest.setShippingMessage(taxCharge2.getShippingMessage());
								paymentRequest.setShippingMessageAmt(taxCharge2.getShippingMessageAmt());
								if (taxCharge2.getShippingRuleMessage() != null)
									paymentRequest.setShippingRuleMessage(taxCharge2.getShippingRuleMessage());
								if (taxCharge2.getShippingRuleMessageAmt() != null)
									paymentRequest.setShippingRuleMessageAmt(taxCharge2.getShippingRuleMessageAmt());
								Utility.debugger("jvs discount...." + taxCharge2.getDiscount());
								paymentRequest.setDiscount(taxCharge2.getDiscount());
								paymentRequest.setTax(taxCharge2.getTaxAmount());
								paymentRequest.setShippingAmount(taxCharge2.getShipmentAmount());
								paymentRequest.setSubTotal(taxCharge2.getSubTotal());


								shippingAmount = taxCharge2.getShipmentAmount();
								taxAmount = taxCharge2.getTaxAmount();
								subTotalAmount = taxCharge2.getSubTotal();
								discountAmount = taxCharge2.getDiscount();

								// The rule message appears as a snackbar only when there is no
								// shipping message, which shows in the shipping section instead.
								if (taxCharge2.getShippingMessage().equalsIgnoreCase(""))
								{
									if (taxCharge2.getShippingRuleMessage() != null && !taxCharge2.getShippingRuleMessage().equalsIgnoreCase("") && !taxCharge2.getShippingRuleMessageAmt().equalsIgnoreCase(""))
									{
										Snackbar.with(mainActivity).text(taxCharge2.getShippingRuleMessage() + ", " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxCharge2.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
									}
								}

								// Here the discount is left out of the sum and subtracted after
								// rounding, as shown below.
								grandTotal = taxCharge2.getSubTotal() + taxCharge2.getTaxAmount() + taxCharge2.getShipmentAmount();
								String grandTotal1 = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, currencyRate, "0.##");
								roundedGrandTotal = Double.valueOf(grandTotal1);
								// The discount's absolute value is used, so a stored -10 and 10
								// both reduce the total by 10.
								double grandTotalDisc = Math.abs(taxCharge2.getDiscount());
								String grandTotalDisc1 = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotalDisc, currencyRate, "0.##");
								Utility.debugger("jvs total grandTotaldisc..." + grandTotalDisc1);
								// Example, with formatting that leaves the numbers unchanged:
								// subtotal 100, tax 7, shipment 5 give 112, and discount -10
								// leaves a payable total of 102.
								payableTotal = roundedGrandTotal - Double.parseDouble(grandTotalDisc1);
								// The item count excludes the totals row and replaces the "%1$s"
								// placeholder in the language string.
								mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, (mProductDetailVOListMain.size() - 1))));
								Utility.debugger("jvs total grandTotal2..." + payableTotal);
								Utility.debugger("jvs total grandTotal5..." + grandTotal);
								// The footer uses the dollar label with priceFormat, while the
								// radio listener later replaces it with Utility's currency
								// formatting.
								mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat.format(payableTotal));
								// An empty coupon status hides nothing here; the detail stays as
								// onResumeData left it, hidden, or as the last shown.
								if (!taxCharge2.getCouponStatus().equalsIgnoreCase(""))
								{
									mTextViewPromoCodeDetail.setVisibility(View.VISIBLE);

									// Messages containing "should be" end in an amount, which is
									// reformatted in the current currency; a non-numeric last word
									// throws NumberFormatException.
									if (taxCharge2.getCouponMessage().contains("should be"))
									{
										// the last word of the message is an amount to show in the current currency
										String couponMsg = taxCharge2.getCouponMessage().substring(0, taxCharge2.getCouponMessage().lastIndexOf(" "));
										// Example: "Minimum order should be 50" keeps "Minimum
										// order should be" and shows 50 formatted with the
										// currency rate.
										String[] couponSplit = taxCharge2.getCouponMessage().split(" ");
										double couponAmt = Double.parseDouble(couponSplit[couponSplit.length - 1]);
										mTextViewPromoCodeDetail.setText(couponMsg + " " + Utility.getDecimalFormateForCheckout(mainActivity, couponAmt, currencyRate, "##,###,##0.##"));
									}
									else
										mTextViewPromoCodeDetail.setText(taxCharge2.getCouponMessage());

									// Status "1" is shown in green; status "0" is shown in red and
									// clears every coupon field so the next reload is sent without
									// a coupon.
									if (taxCharge2.getCouponStatus().equalsIgnoreCase("1"))
										mTextViewPromoCodeDetail.setTextColor(getResources().getColor(R.color.dark_green));
									else if (taxCharge2.getCouponStatus().equalsIgnoreCase("0"))
									{
										mTextViewPromoCodeDetail.setTextColor(Color.RED);
										paymentRequest.setCouponCode("");
										mStringPromocode = "";
										mStringPromocodeToApply = "";
										promoCodeEditText.setText("");
									}
								}
							}
							else
							{
								// Without a totals row, the footer repeats the last payableTotal
								// and counts every row, since none is a totals row.
								Utility.debugger("jvs total grand2..." + grandTotal);
								mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat.format(payableTotal));
								mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, (mProductDetailVOListMain.size()))));
							}
							// The grand total left from the last calculation is set on the request
							// in both branches.
							paymentRequest.setGrandTotal(grandTotal);
						}
					}
				}
			}

			public void onLoaderReset(Loader<TaskExecutor> arg0)
			{
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Utility.debugger("jvs on resume....");
	}

	/**
	 * Refreshes the screen when it comes into view: hides host overlays and the promo section,
	 * redraws the selected address, then reloads totals or fetches addresses.
	 */
	public void onResumeData()
	{
		// The floating view service is stopped and the host's option bar hidden while the review
		// screen is shown.
		mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
		mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
		commonHelper.hideKeyboard(mainActivity);
		mTextViewPromoCodeDetail.setVisibility(View.GONE);
		promoMainLayout.setVisibility(View.GONE);
		mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
		// Re-read because the add and change address screens may store a different selected id.
		selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
		// Tests the list left by the previous load, not the database, so a first-time user with no
		// address goes to the else branch.
		if (addressList != null && addressList.size() > 0)
		{
			mTextViewAddAddress.setText(mGetLanguage.getChange());
			// The selected row replaces the whole list, so addressList holds at most that address
			// afterwards if it comes back as one row.
			addressList = addressDbService.getSingleAddressData(mainActivity, selectedAddressId);
			mFirst = "";
			mLast = "";
			if (addressList != null && addressList.size() > 0)
			{
				if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase(""))
				{

					mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_firstname().substring(1);
				}
				if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase(""))
					mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_lastname().substring(1);
				else
					mLast = "";
				mTextViewName.setText(mFirst + " " + mLast);
				mTextViewMobile.setVisibility(View.VISIBLE);
				mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
				mTextViewAdd1.setVisibility(View.VISIBLE);
				mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
				if (!addressList.get(0).getApp_user_address2().equals(""))
				{
					addressTwoLayout.setVisibility(View.VISIBLE);
					mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
				}
				else
				{
					addressTwoLayout.setVisibility(View.GONE);
				}
				if (addressList.get(0).getApp_user_state_name().equalsIgnoreCase(""))
					mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " + addressList.get(0).getApp_user_city_id() + "-" + addressList.get(0).getApp_user_zip_id());
				else
					mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " + addressList.get(0).getApp_user_state_name() + ", " + addressList.get(0).getApp_user_city_id() + "-" + addressList.get(0).getApp_user_zip_id());
			}
			else
			{
				mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
				mTextViewName.setText("");
				mTextViewMobile.setText("");
				mTextViewMobile.setVisibility(View.INVISIBLE);
				mTextViewAdd1.setText("");
				mTextViewAdd1.setVisibility(View.INVISIBLE);
				mTextViewAdd2.setText("");
				mTextViewCountry.setText("");
			}
		}
		else
		{
			mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
			mTextViewName.setText("");
			mTextViewMobile.setText("");
			mTextViewMobile.setVisibility(View.INVISIBLE);
			mTextViewAdd1.setText("");
			mTextViewAdd1.setVisibility(View.INVISIBLE);
			mTextViewAdd2.setText("");
			mTextViewCountry.setText("");
		}

		// With an address the cart is priced at once; without one the server's address list is
		// fetched first.
		if (addressList != null && addressList.size() > 0)
		{
			onFinishUpdateData();
		}
		else
			getAllAddresses();
	}

	/**
	 * Address reply written by GetAddressList on the loader thread and read in getAllAddresses'
	 * onLoadFinished.
	 */
	private ServerResponseVO serverResponseVOAddress;

	/**
	 * Fetches the user's addresses, stores them locally, shows the first, and then reloads totals
	 * or asks for an address.
	 */
	public void getAllAddresses()
	{
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
		{
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1)
			{
				GetAddressList getAddressList = new GetAddressList(mainActivity, null);
				return new LoaderTask<>(mainActivity, getAddressList);
			}

			public void onLoadFinished(Loader<TaskExecutor> arg0, final TaskExecutor arg1)
			{
				if (isAdded())
				{
					// Loader 0 is destroyed so onFinishUpdateData, called below, can restart it
					// with the cart task.
					getLoaderManager().destroyLoader(0);
					if (mPostParseGet.isNetError)
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
					}
					else if (mPostParseGet.isOtherError)
					{
						Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
					}
					else
					{
						if (serverResponseVOAddress != null && serverResponseVOAddress.getStatus() != null)
						{
							// Only status "1" with data is handled; other statuses leave the
							// screen unchanged.
							if (serverResponseVOAddress.getStatus().equalsIgnoreCase("1") && serverResponseVOAddress.getData() != null)
							{

								// The server list is written to the database and read back, so the
								// displayed list is the stored one.
								addressList = (ArrayList<UserDetailsVO>) serverResponseVOAddress.getData();
								addressDbService.insertAllAddress(mainActivity, addressList);
								addressList = addressDbService.getAddressData(mainActivity);
								if (addressList != null && addressList.size() > 0)
								{
									mTextViewAddAddress.setText(mGetLanguage.getChange());
									mFirst = "";
									mLast = "";
									if (!addressList.get(0).getApp_user_firstname().equalsIgnoreCase(""))
									{
										mFirst = addressList.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_firstname().substring(1);
									}
									if (!addressList.get(0).getApp_user_lastname().equalsIgnoreCase(""))
										mLast = addressList.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + addressList.get(0).getApp_user_lastname().substring(1);
									else
										mLast = "";
									mTextViewName.setText(mFirst + " " + mLast);
									mTextViewMobile.setVisibility(View.VISIBLE);
									mTextViewMobile.setText(addressList.get(0).getApp_user_mobileno());
									mTextViewAdd1.setVisibility(View.VISIBLE);
									mTextViewAdd1.setText(addressList.get(0).getApp_user_address1());
									if (!addressList.get(0).getApp_user_address2().equals(""))
									{
										addressTwoLayout.setVisibility(View.VISIBLE);
										mTextViewAdd2.setText(addressList.get(0).getApp_user_address2());
									}
									else
									{
										addressTwoLayout.setVisibility(View.GONE);
									}
									// Unlike the other two address displays, the state name is
									// added here without checking whether it is empty.
									mTextViewCountry.setText(addressList.get(0).getCountry_name() + ", " + addressList.get(0).getApp_user_state_name() + ", " + addressList.get(0).getApp_user_city_id() + "-" + addressList.get(0).getApp_user_zip_id());
								}
								else
								{
									mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
									mTextViewName.setText("");
									mTextViewMobile.setText("");
									mTextViewMobile.setVisibility(View.INVISIBLE);
									mTextViewAdd1.setText("");
									mTextViewAdd1.setVisibility(View.INVISIBLE);
									mTextViewAdd2.setText("");
									mTextViewCountry.setText("");
								}

								// An empty stored list shows the "add delivery address" message
								// and hides the shipping and order sections.
								if (addressList != null && addressList.size() > 0)
								{
									onFinishUpdateData();
								}
								else
								{
									Snackbar.with(mainActivity).text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);
									mTextViewShippingTitle.setVisibility(View.GONE);
									mTextViewOrderTitle.setVisibility(View.GONE);
									shipmentMethodsLayout.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}

			public void onLoaderReset(Loader<TaskExecutor> arg0)
			{
			}
		});
	}

	/**
	 * Fills paymentRequest from the logged-in user, preferences, arguments, device and cart, then
	 * returns its JSON; GetCartData calls it on the loader thread.
	 */
	public JSONObject generatePaymentRequest(ArrayList<ProductDetailVO> productList)
	{
		paymentRequest.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
		paymentRequest.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
		paymentRequest.setCurrency(mStringCurrency);
		paymentRequest.setDeliveryType(mStringDeliverytype);
		// The device id is Settings.Secure.ANDROID_ID read from the activity's content resolver.
		paymentRequest.setDeviceId(Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
		paymentRequest.setAppVersion(versionMain);
		paymentRequest.setDeviceType(getString(R.string.device_type));
		// A null or empty list leaves any products set earlier on the request in place.
		if (productList != null && productList.size() > 0)
			paymentRequest.setProductDetailVOs(productList);
		// Sends the whole addressList with the coordinates from the arguments; after onResumeData
		// that list holds the selected address.
		paymentRequest.setShippingAddressVos(addressList, mStringLat, mStringLong);
		paymentRequest.setSuppilierId(mStringSupplierId);
		paymentRequest.setCurentTime(currentDateTime);
		return paymentRequest.generateFinalObject();
	}

	/**
	 * Required by BundleInterface; this fragment supplies no bundle.
	 */
	@Override
	public Bundle getBundle(Object ob)
	{
		return null;
	}

	/**
	 * Background task that fetches all addresses for the logged-in user into
	 * serverResponseVOAddress; it returns null and passes data only through that field.
	 */
	public class GetAddressList extends TaskExecutor
	{
		protected GetAddressList(Context mContext, Bundle mBundle)
		{
			super(mContext, mBundle);
		}

		@Override
		protected Object runInBackground()
		{
			try
			{

				// Any exception, such as missing login data, is printed and the field keeps its
				// previous reply.
				GetAllAddressService getAddressService = new GetAllAddressService();
				serverResponseVOAddress = getAddressService.getAllAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllAddressWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Background task: fetches the cart, builds the payment request from it and uploads it,
	 * leaving items in mProductDetailVOListTemp and the reply in serverResponseVOMain.
	 */
	public class GetCartData extends TaskExecutor
	{
		protected GetCartData(Context mContext, Bundle mBundle)
		{
			super(mContext, mBundle);
		}

		@Override
		protected Object runInBackground()
		{
			GetAllCartService cartService = new GetAllCartService();
			try
			{
				mServerResponseVOCart = cartService.getAllCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// On a failed fetch the item list and reply are replaced with fresh objects, so
				// onLoadFinished gets an empty item list and an unfilled reply.
				mProductDetailVOListTemp = new ArrayList<ProductDetailVO>();
				serverResponseVOMain = new ServerResponseVO();
				return null;
			}

			DBService dbCartList = new DBService();


			// Clearing comes first so that, without login data, the task sends an empty product
			// list.
			mProductDetailVOListTemp.clear();
			if (mGetLoginData != null && mGetLoginData.getData() != null)
			{
				// The cart reply's data becomes the item list, replacing the cleared instance.
				mProductDetailVOListTemp = (ArrayList<ProductDetailVO>) mServerResponseVOCart.getData();
			}
			paymentRequestJson = generatePaymentRequest(mProductDetailVOListTemp);
			System.out.println("jvs Review Reqest Object " + paymentRequestJson);
			UploadCart uploadCart = new UploadCart();
			// The upload URL is the stored cart URL from "PREFRENCE_URLS" plus
			// AllURL.GET_INFO_METHOD_VERSION; with nothing stored only the method part remains.
			String urlFinal = mainActivity.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE).getString("PREFRENCE_CART_URL", "");
			String url = urlFinal + AllURL.GET_INFO_METHOD_VERSION;
			// The upload reply drives the status handling and totals row in onLoadFinished.
			serverResponseVOMain = uploadCart.uploadCartPhase1(mainActivity, paymentRequestJson, url);
			return null;
		}

	}

	/**
	 * Holds the row views of row_review, stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder
	{
		TextView textViewName;
		TextView textViewItemTotal;
		TextView productTypeTextView;
		TextView textViewItemQty;
		ImageView imageViewMain;
		TextView textViewMsg;
		TextView textViewTotalTax;
		TextView textViewTax;
		TextView textViewTotalshipment;
		TextView textViewSubTotal;
		TextView textViewDiscount;
		RelativeLayout relativeLayoutMain;
		RelativeLayout linearLayoutTop;
		RelativeLayout linearLayoutCatBottom;
	}

	/**
	 * Renders items and the totals row with one layout, switching sections by visibility for each
	 * element of the shared list.
	 */
	public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO>
	{
		ArrayList<ProductDetailVO> productList;

		/*
	 *
	 * @param context The current context.
	 * @param textViewResourceId The resource ID for a layout file containing a TextView to use when
	 *                           instantiating views.
	 * @param objects The objects to represent in the ListView.
	 */
		public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<ProductDetailVO> objects)
		{
			super(context, textViewResourceId, objects);
			productList = objects;
		}

		@Override
		public int getCount()
		{
			// Counts the shared list directly, so the totals row counts as one row.
			return productList.size();
		}

		/**
		 * A totals row shows the four amounts section; any other row shows image, name, quantity
		 * and line total.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			View v = convertView;
			final ViewHolder holder;
			// Replaced in each branch below, so this default instance is not what the row ends up
			// using.
			PackageVO taxChargeVO = new PackageVO();
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) mainActivity.getLayoutInflater();
				v = vi.inflate(R.layout.row_review, parent, false);
				holder = new ViewHolder();
				holder.textViewItemTotal = (TextView) v.findViewById(R.id.row_review_textview_item_total);
				holder.textViewName = (TextView) v.findViewById(R.id.row_review_textview_name);
				holder.productTypeTextView = (TextView) v.findViewById(R.id.row_review_textview_product_type);
				holder.textViewItemQty = (TextView) v.findViewById(R.id.row_review_textview_item_qty);
				holder.imageViewMain = (ImageView) v.findViewById(R.id.row_review_imageview_main);
				holder.textViewMsg = (TextView) v.findViewById(R.id.row_review_textview_msg);
				holder.textViewTotalTax = (TextView) v.findViewById(R.id.row_review_textview_item_tax_total);
				holder.textViewTax = (TextView) v.findViewById(R.id.row_review_textview_tax);
				holder.textViewTotalshipment = (TextView) v.findViewById(R.id.row_review_textview_item_shipment_total);
				holder.textViewSubTotal = (TextView) v.findViewById(R.id.row_review_textview_item_subtotal_total);
				holder.textViewDiscount = (TextView) v.findViewById(R.id.row_review_textview_item_discount);
				holder.linearLayoutCatBottom = (RelativeLayout) v.findViewById(R.id.row_review_linear_catalog_payment);
				holder.relativeLayoutMain = (RelativeLayout) v.findViewById(R.id.row_review_main_relative);
				holder.linearLayoutTop = (RelativeLayout) v.findViewById(R.id.row_review_linear_catalog_top);
				v.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) v.getTag();
			}
			// Amounts are formatted through Utility with currencyRate, so the footer and rows use
			// the same currency rules.
			if (productList.get(position) instanceof TaxChargeVO2)
			{
				holder.linearLayoutTop.setVisibility(View.GONE);
				holder.linearLayoutCatBottom.setVisibility(View.VISIBLE);
				holder.imageViewMain.setVisibility(View.GONE);
				TaxChargeVO2 taxCharge2 = (TaxChargeVO2) productList.get(position);
				Utility.debugger("jvs tax..." + taxCharge2.getTaxAmount());
				Utility.debugger("jvs ship..." + taxCharge2.getShipmentAmount());
				Utility.debugger("jvs disc..." + taxCharge2.getDiscount());

				holder.textViewSubTotal.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxCharge2.getSubTotal(), currencyRate, "##,###,##0.##"));
				holder.textViewDiscount.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxCharge2.getDiscount(), currencyRate, "##,###,##0.##"));
				holder.textViewTotalTax.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxCharge2.getTaxAmount(), currencyRate, "##,###,##0.##"));
				holder.textViewTotalshipment.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxCharge2.getShipmentAmount(), currencyRate, "##,###,##0.##"));

			}
			else
			{
				// Product rows restore the sections that a recycled totals row may have hidden.
				holder.imageViewMain.setVisibility(View.VISIBLE);
				holder.linearLayoutTop.setVisibility(View.VISIBLE);
				holder.linearLayoutCatBottom.setVisibility(View.GONE);
				if (productList.get(position).getPackageList() != null && productList.get(position).getPackageList().size() > 0)
				{
					String packName = "";
					for (String key : productList.get(position).getPackageList().get(0).getAttributeMap().keySet())
					{
						packName = packName + productList.get(position).getPackageList().get(0).getAttributeMap().get(key).getTitle() + ", ";
					}
					packName.substring(0, packName.length() - 2);
				}
			}
			// Name and attribute text are set for both row types, since TaxChargeVO2 is stored in
			// the same ProductDetailVO list.
			holder.productTypeTextView.setText(productList.get(position).getAttribute_string());

			holder.textViewName.setText(productList.get(position).getProduct_name());
			Utility.debugger("jvs cart status..." + productList.get(position).getCart_status());
			Utility.debugger("jvs cart msg..." + productList.get(position).getCart_msg());
			Utility.debugger("jvs cart name..." + productList.get(position).getProduct_name());

			if (productList.get(position).getPackageList() != null && productList.get(position).getPackageList().size() > 0)
			{
				taxChargeVO.setPackageID(productList.get(position).getSelectedPakageId());
				int selectionPosition = productList.get(position).getPackageList().indexOf(taxChargeVO);
				taxChargeVO = productList.get(position).getPackageList().get(0);
			}
			else
			{
				taxChargeVO = new PackageVO();
				taxChargeVO.setPackageName("Each");
				taxChargeVO.setPackageID(DEFAULT_PACK_ID + "");
				taxChargeVO.setPackagePrice(productList.get(position).getEachPrice());
				taxChargeVO.setMinimumQty(productList.get(position).getMinimumQty());
			}
			// The selected quantity drives both the label and the line total below.
			int mIntQty = productList.get(position).getSelectedQuantity();
			Utility.debugger("jvs selected qty...." + productList.get(position).getSelectedQuantity());
			try
			{
				// Picasso loads the image into the row with a placeholder; load errors are printed
				// and the row still renders.
				Picasso.with(mainActivity).load(productList.get(position).getImage()).placeholder(R.drawable.bg_placeholder).into(holder.imageViewMain);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			double selectedPrice;
			// A nonzero custom option price is added to the special price when a discount exists,
			// otherwise to the each price; with no option price, the special or each price is used
			// alone.
			if (productList.get(position).getCustonoptionPrice() != 0.0)
			{
				if (productList.get(position).getDiscount() != 0.0)
				{
					selectedPrice = productList.get(position).getSpecialPrice() + productList.get(position).getCustonoptionPrice();
					Utility.debugger("jvs review in if selectedPrice...." + selectedPrice);
				}
				else
				{
					selectedPrice = productList.get(position).getEachPrice() + productList.get(position).getCustonoptionPrice();
					Utility.debugger("jvs review in else selectedPrice...." + selectedPrice);
				}

			}
			else
			{
				if (productList.get(position).getDiscount() != 0.0)
				{
					selectedPrice = productList.get(position).getSpecialPrice();
					Utility.debugger("jvs review in else if discount...." + productList.get(position).getDiscount());
					Utility.debugger("jvs review in else if special Price...." + productList.get(position).getSpecialPrice());
					Utility.debugger("jvs review in else if selectedPrice...." + selectedPrice);
					Utility.debugger("jvs review in else if each...." + productList.get(position).getEachPrice());
				}
				else
				{
					selectedPrice = productList.get(position).getEachPrice();
					Utility.debugger("jvs review in else else selectedPrice...." + selectedPrice);
				}

			}
			Utility.debugger("jvs review final selectedPrice...." + selectedPrice);
			// Example: each 20, special 15, discount nonzero, option 3 gives 18 per unit, and
			// quantity 2 gives 36.
			double mADoubleTotalPrice = mIntQty * selectedPrice;
			Utility.debugger("jvs mIntQty..." + Integer.toString(mIntQty));
			// The quantity replaces "%1$s" in the language's quantity label.
			holder.textViewItemQty.setText(mGetLanguage.getQtyvalue().replace("%1$s", getString(R.string.dynamic_val, Integer.toString(mIntQty))));

			Utility.debugger("jvs review total price...." + mADoubleTotalPrice);
			Utility.debugger("jvs review mADoubleCurrencyRate...." + currencyRate);
			// The line total is shown through Utility with currencyRate and pattern
			// "##,###,##0.##".
			holder.textViewItemTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, mADoubleTotalPrice, currencyRate, "##,###,##0.##"));
			return v;
		}
	}
}
