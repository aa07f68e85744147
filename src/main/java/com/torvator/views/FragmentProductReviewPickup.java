/*
 * Shows the order review screen for store pickup: the chosen store address, the cart rows with a
 * totals summary, the shipping methods and a promo code field, then hands the figures to the
 * payment screen. Each reload runs GetCartData through loader 0, which fetches the cart, builds a
 * request from the shared paymentRequest object and uploads it. onLoadFinished then rebuilds
 * mProductDetailVOList from the fetched products plus the server's TaxChargeVO2 summary row, which
 * must sit last. createShippingMethods turns that summary's methods into radio buttons whose
 * listener rewrites the totals, and applying or deleting a promo code sets the coupon on
 * paymentRequest and starts another reload. onCreateView must run before doWork, since
 * onResumeData uses the views and the address list it sets up.
 */
package com.torvator.views;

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
import com.torvator.vos.StoreAddressVO;
import com.torvator.vos.TaxChargeVO;
import com.torvator.vos.TaxChargeVO2;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * State is kept in fields shared by the click listeners, the loader callbacks and the background
 * task, so most of them are read and written from several places.
 */
public class FragmentProductReviewPickup extends CartFragments implements BundleInterface {
    public static final String FRAGMENT_ID = "24";

    public static final String PARAM_PRODUCT_ID = "product_id";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_EMAIL = "email";
    /**
     * Package id given to the "Each" package that getView builds for products that have no package
     * list.
     */
    public static final int DEFAULT_PACK_ID = -1111;
    /**
     * Backs MyBaseAdapter. After a successful load it holds the fetched products followed by the
     * TaxChargeVO2 summary as its last element; the proceed button, the radio listener and the
     * totals code all cast that last element, so nothing may be added after it.
     */
    private ArrayList<ProductDetailVO> mProductDetailVOList;
    /**
     * These amounts are copied from the summary row after each load and from the chosen shipping
     * method, then sent to the payment screen in its bundle; cartTotal_pickup comes from the
     * arguments and is 0.0 when missing.
     */
    double cartTotal_pickup = 0.0;
    double shippingAmount_pickup = 0.0;
    double taxAmount_pickup = 0.0;
    double subTotal_pickup = 0.0;
    double discountAmount_pickup = 0.0;
    private MyBaseAdapter mBaseAdapter;
    private ListView mListViewReview;
    private TextView mTextViewPromoCodeDetail, mTextViewApply, mTextViewTitle, mTextViewShippingTitle, mTextViewOrderTitle;
    private TextView mTextViewName, mTextViewMobile, mTextViewAdd1, mTextViewAdd2, mTextViewCountry, mTextViewAddAddress;
    private View fragmentView = null;
    RadioGroup.LayoutParams radioLayoutParams;
    LinearLayout shipmentMethodsLayout;
    RelativeLayout promoRelativeLayout;
    RelativeLayout promoMainLayout;
    LinearLayout promoLayout;
    Bundle arguments;

    TextInputLayout promoInputLayout;
    EditText promoEditText;
    ImageView deleteCodeImage;
    ArrayList<StoreAddressVO> storeAddressList;
    LinearLayout radioLayout, addressMiddleLayout, addTwoLayout;
    ImageView arrowImage;
    private RadioGroup mRadioGroup;
    /**
     * Filled by GetCartData with the fetched products and copied into mProductDetailVOList by
     * onLoadFinished; the background task may replace the reference with the server's own list.
     */
    private ArrayList<ProductDetailVO> mProductDetailVOListTemp;
    CoupanCode coupanCode;
    ProductDetailVO productDetail;
    TaxChargeVO taxCharge;
    TaxChargeVO2 taxChargeSummary;
    DBService dbService, couponDbService;
    DecimalFormat decimalFormat;
    private PostParseGet mPostParseGet;
    /**
     * One request object reused across reloads: the coupon set by the promo listeners, the
     * shipping choice set by the radio listener and the totals set after a load all stay in it and
     * go into every JSON built from it.
     */
    PaymentRequestVO paymentRequest;
    CommonHelper commonHelper;
    JSONObject paymentRequestJson;
    private GetLoginData mGetLoginData;
    private MainActivity mainActivity;
    /**
     * grandTotal is the unrounded sum, roundedTotal is grandTotal passed through the checkout
     * formatter and parsed back, and reviewTotal is the figure shown and sent as the grand total
     * after the discount is taken off.
     */
    double grandTotal = 0.0, roundedTotal = 0.0, reviewTotal = 0.0;
    /**
     * Response of the last cart upload, written by GetCartData and read by onLoadFinished and the
     * proceed button for its status and message.
     */
    private ServerResponseVO serverResponseVOMain;
    private TextView mTextViewProceedToPay;
    private SharedPreferences mSharedPreferencesCCAvenue, mPreferencesAppPlatform;
    private String mStringAppPlatform = "", mStringSupplierId = "", mStringPromocode = "";
    /**
     * mStringSelectedShipping holds the code of the checked shipping method and stays empty until
     * one is checked; the proceed button refuses to continue while it is empty.
     */
    private String mStringSelectedShipping = "", mStringInfo = "";
    private String mStringCurrency = "";
    private String mStringAndroidId = "";
    private String mStringDeliverytype = "";
    private String mStringLat = "";
    private String mStringLong = "";
    /**
     * mStringPromocode is the trimmed text the user entered, while mStringPromocodeToApply is the
     * code actually set on paymentRequest, either a stored hidden code or the upper-cased entry.
     */
    private String mStringPromocodeToApply = "";
    private TextView mTextViewTotalItems;
    private TextView mTextViewTotalPrice;
    private ServerResponseVO mServerResponseVOCart;
    private TextView mTextViewShippingMessage;
    private ViewGroup headerView = null;
    private GetLanguageData.GetLanguage mGetLanguage;
    private String versionMain = "";
    /**
     * Id of the store chosen for pickup, read from preferences; 0 when nothing is stored.
     */
    int selectedAddressId = 0;
    private SharedPreferences mSharedPreferencesSelectedAddress;


    private SharedPreferences mSharedPreferencesSupplier;
    private SharedPreferences.Editor mEditorSupplierId, mEditorSelectedAdd;
    /**
     * Stays 0.0 unless the currency-rate preference holds a value, and is passed to every checkout
     * formatting call.
     */
    double currencyRate = 0.0;
    private SharedPreferences mSharedPreferencesCurrencyValue;
    private String currentDateTime = "";
    private SharedPreferences mSharedPreferencesCurrency;
    private SharedPreferences mSharedPreferencesLastSelectedAdd;
    /**
     * Receives the fields of the first stored store address in onCreateView.
     */
    StoreAddressVO storeAddress;

    /**
     * Sets no arguments, so onCreate keeps its zero and empty defaults unless the caller attaches
     * a bundle before the fragment is added.
     */
    public static FragmentProductReviewPickup newInstance() {
        FragmentProductReviewPickup fragment = new FragmentProductReviewPickup();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        paymentRequest = new PaymentRequestVO(mainActivity);
        dbService = new DBService();
        commonHelper = new CommonHelper();
        productDetail = new ProductDetailVO();
        couponDbService = new DBService();
        taxCharge = new TaxChargeVO();
        taxChargeSummary = new TaxChargeVO2();
        storeAddress = new StoreAddressVO();
        serverResponseVOMain = new ServerResponseVO();
        mProductDetailVOList = new ArrayList<>();
        mProductDetailVOListTemp = new ArrayList<>();
        storeAddressList = new ArrayList<>();
        coupanCode = new CoupanCode();
        mGetLanguage = new GetLanguageData.GetLanguage();


        arguments = getArguments();

        // For a missing key getDouble gives 0.0 and getString gives null, so absent arguments
        // reach the payment request as null strings.
        if (arguments != null) {

            cartTotal_pickup = arguments.getDouble(Tags.CART_TOTAL);
            mStringDeliverytype = arguments.getString(Tags.DELIVERY_TYPE);
            mStringLat = arguments.getString(Tags.latitude);
            mStringLong = arguments.getString(Tags.longitude);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_review, container, false);
        // The last grouping interval sets groups of three digits and at most two decimals are
        // kept, so 1234567.891 shows as 1,234,567.89 and 5.0 as 5.
        decimalFormat = new DecimalFormat("##,###,##0.##");

        // Every label, hint and message on this screen is taken from this language object.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mListViewReview = (ListView) fragmentView.findViewById(R.id.fragment_review_listview);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total);
        mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total_items);
        mTextViewProceedToPay = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_proceed);
        mTextViewProceedToPay.setText(mGetLanguage.getProceedtopay());
        // The payment header is added to the list so the address, shipping and promo sections
        // scroll with the cart rows; it is inflated unattached because addHeaderView attaches it.
        headerView = (ViewGroup) inflater.inflate(R.layout.fragment_payment, mListViewReview, false);
        mListViewReview.addHeaderView(headerView);

        mTextViewAddAddress = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address);
        mTextViewAddAddress.setText(mGetLanguage.getAddaddress());
        mTextViewAddAddress.setVisibility(View.GONE);
        mTextViewTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address_title);
        mTextViewTitle.setText(mGetLanguage.getPickupaddress());
        mTextViewShippingTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_shipping_title);
        mTextViewShippingTitle.setText(mGetLanguage.getShippingmethods());
        mTextViewOrderTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_title);
        mTextViewOrderTitle.setText(mGetLanguage.getRevieworder());

        addressMiddleLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_relative_address_middle);
        mTextViewName = (TextView) headerView.findViewById(R.id.fragment_review_textview_name);
        mTextViewMobile = (TextView) headerView.findViewById(R.id.fragment_review_textview_mobile);
        mTextViewAdd1 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_one);
        mTextViewAdd2 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_two);
        mTextViewAdd2.setVisibility(View.GONE);
        mTextViewCountry = (TextView) headerView.findViewById(R.id.fragment_review_textview_country);
        addTwoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_add_two);
        radioLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_radiobutton);
        shipmentMethodsLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_shipment_mthods);
        promoLayout = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_promo);
        promoRelativeLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo);
        promoMainLayout = (RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo_main);


        mRadioGroup = (RadioGroup) headerView.findViewById(R.id.fragment_review_payment_radiogroup);
        arrowImage = (ImageView) headerView.findViewById(R.id.fragment_review_imageview_arrow);

        mTextViewPromoCodeDetail = (TextView) headerView.findViewById(R.id.fragment_review_textview_promocode_detail);
        // The apply button, code input and shipping message belong to the fragment layout rather
        // than the list header, so they are looked up on fragmentView.
        mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_apply);
        mTextViewApply.setText(mGetLanguage.getApply());
        promoInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput);
        mTextViewShippingMessage = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_shipping_message);

        promoEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_promocode);
        promoInputLayout.setHint(mGetLanguage.getEntercode());

        deleteCodeImage = (ImageView) fragmentView.findViewById(R.id.fragment_review_imageview_delete_code);


        // The adapter shares mProductDetailVOList by reference, so clearing and refilling that
        // list changes the rows once the adapter is notified or the list redraws.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_cart, mProductDetailVOList);
        mListViewReview.setAdapter(mBaseAdapter);
        mSharedPreferencesLastSelectedAdd = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        mEditorSelectedAdd = mSharedPreferencesLastSelectedAdd.edit();
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();


        // The login data is needed later: GetCartData and generatePaymentRequest read its user id,
        // email and names.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        // With no stored id the store lookup further down uses 0.
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
        mStringInfo = mSharedPreferencesCCAvenue.getString(Tags.PAYNETZ_INFO, "");
        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");

        // The rate is parsed only when a value is stored; a stored value that is not a number
        // throws NumberFormatException here.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        mStringAndroidId = android.provider.Settings.Secure.getString(mainActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        try {
            versionMain = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
            Utility.debugger("jvs version..." + versionMain);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The date is captured once, when the view is created, as year-month-day, and is sent as
        // the request's current time on every reload.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDateTime = sdf.format(date);

        // All stored store addresses are read first so the first one can be copied into
        // storeAddress.
        storeAddressList = dbService.getStoreAddressData(mainActivity);


        // When no store is stored, storeAddress keeps the empty state it was created with in
        // onCreate.
        if (storeAddressList != null && storeAddressList.size() > 0) {

            storeAddress.setPickup_id(storeAddressList.get(0).getPickup_id());
            storeAddress.setStore_name(storeAddressList.get(0).getStore_name());
            storeAddress.setStreet(storeAddressList.get(0).getStreet());
            storeAddress.setCity(storeAddressList.get(0).getCity());
            storeAddress.setRegion_id(storeAddressList.get(0).getRegion_id());
            storeAddress.setCountry_name(storeAddressList.get(0).getCountry_name());
            storeAddress.setCountry_id(storeAddressList.get(0).getCountry_name());
            storeAddress.setRegion_name(storeAddressList.get(0).getRegion_name());
            storeAddress.setTelephone(storeAddressList.get(0).getTelephone());
            storeAddress.setPostcode(storeAddressList.get(0).getPostcode());
            storeAddress.setEmail(storeAddressList.get(0).getEmail());

        }

        // The list is then replaced by the single address matching selectedAddressId; from here on
        // it is the one sent as shipping and billing address and the one the proceed button
        // checks.
        storeAddressList = dbService.getStoreSingleAddressData(mainActivity, selectedAddressId);

        // With no matching store the address texts are cleared, and the phone and street rows are
        // made INVISIBLE so they still take up layout space.
        if (storeAddressList != null && storeAddressList.size() > 0) {
            mTextViewName.setText(storeAddressList.get(0).getStore_name());
            mTextViewMobile.setVisibility(View.VISIBLE);
            mTextViewMobile.setText(storeAddressList.get(0).getTelephone());
            mTextViewAdd1.setVisibility(View.VISIBLE);
            mTextViewAdd1.setText(storeAddressList.get(0).getStreet());
            mTextViewCountry.setText(storeAddressList.get(0).getCountry_name() + ", " + storeAddressList.get(0).getRegion_name() + ", " + storeAddressList.get(0).getCity() + "-" + storeAddressList.get(0).getPostcode());
        } else {
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");
        }


        // Clearing the code resets the coupon message and the coupon on paymentRequest, then
        // reloads so the server totals drop the discount; nothing happens when the field is
        // already blank.
        deleteCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toggleSoftInput flips the keyboard state, so it opens or closes depending on
                // whether it was showing.
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                Utility.debugger("jvs mStringPromocodeToApply..." + mStringPromocodeToApply);
                if (!promoEditText.getText().toString().trim().equalsIgnoreCase("")) {
                    promoEditText.setText("");
                    deleteCodeImage.setVisibility(View.INVISIBLE);
                    mTextViewPromoCodeDetail.setVisibility(View.GONE);
                    mStringPromocodeToApply = "";
                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                    onFinishUpdateData();
                }
            }
        });


        // Applying checks connectivity and a non-empty entry, looks the entry up among the coupon
        // codes stored locally for Tags.SUPPLIER_ID, and sets the resulting code on paymentRequest
        // before reloading.
        mTextViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    mStringPromocode = promoEditText.getText().toString().trim();
                    if (mStringPromocode.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterpromocode()).show(mainActivity);
                    } else {


                        coupanCode = couponDbService.getCoupanCodes(mainActivity, Tags.SUPPLIER_ID);
                        try {

                            // A null coupon object or an empty list goes to the else branch and
                            // sends the upper-cased entry; a null list inside the object throws
                            // and is caught below, so nothing is applied.
                            if (coupanCode != null && coupanCode.getPaymentTypeVOs().size() > 0) {
                                for (int i = 0; i < coupanCode.getPaymentTypeVOs().size(); i++) {
                                    Utility.debugger("jvs coup code 0...." + coupanCode.getPaymentTypeVOs().get(i).getCoupon_code());
                                    Utility.debugger("jvs coup code hid 1...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());

                                    // The match is an exact test against the upper-cased entry.
                                    // For example, "save10" matches a stored code "SAVE10". The
                                    // stored codes are assumed upper-case.
                                    if (coupanCode.getPaymentTypeVOs().get(i).getCoupon_code().equals(mStringPromocode.toUpperCase())) {


                                        // A non-empty hidden code replaces the visible one: a
                                        // stored SAVE10 with hidden code X sends X, while an empty
                                        // hidden code sends SAVE10.
                                        if (!coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code().equalsIgnoreCase("")) {
                                            mStringPromocodeToApply = coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code();
                                        } else {
                                            mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                        }
                                        Utility.debugger("jvs IF coup to pass...." + coupanCode.getPaymentTypeVOs().get(i).getHidden_coupon_code());
                                        if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                            paymentRequest.setCouponCode(mStringPromocodeToApply);
                                            Utility.debugger("jvs in 11111.");
                                            onFinishUpdateData();
                                        }
                                        // Returning stops the loop at the first match, so only
                                        // that one reload runs.
                                        return;
                                    } else {
                                        // A non-matching row sets the upper-cased entry without
                                        // reloading; if no later row matches, that value stands
                                        // and the single reload after the loop sends it. For
                                        // stored codes A and B and the entry "c", the coupon ends
                                        // as "C".
                                        mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                        Utility.debugger("jvs ELSE coup to pass...." + mStringPromocode);

                                        if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                            paymentRequest.setCouponCode(mStringPromocodeToApply);
                                            Utility.debugger("jvs in 22222.");

                                        }


                                    }
                                }

                                onFinishUpdateData();

                            } else {
                                mStringPromocodeToApply = mStringPromocode.toUpperCase();
                                if (!mStringPromocodeToApply.equalsIgnoreCase("")) {
                                    paymentRequest.setCouponCode(mStringPromocodeToApply);
                                    Utility.debugger("jvs in 33333.");
                                    onFinishUpdateData();
                                }

                            }


                        } catch (Exception e) {
                            // Any failure, such as a null code on a stored row, is printed and
                            // skips the reload, leaving whatever coupon an earlier row had already
                            // set.
                            e.printStackTrace();
                        }

                    }
                }
            }
        });


        // The delete icon is visible only while the field has text.
        promoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (s.length() > 0) {
                    deleteCodeImage.setVisibility(View.VISIBLE);
                } else {
                    deleteCodeImage.setVisibility(View.INVISIBLE);
                }


            }
        });


        // Checks run in order: connectivity, a pickup address, a chosen shipping method, a summary
        // row at the end of the list, no pending shipping-rule message, then a non-failing last
        // server status; the first that fails shows its message and stops.
        mTextViewProceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonHelper.hideKeyboard(mainActivity);
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    if (storeAddressList == null || storeAddressList.size() == 0) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getAdddeliveryaddress()).show(mainActivity);
                    } else if (mStringSelectedShipping.equalsIgnoreCase("")) {
                        // Without a chosen method, the shipping message that createShippingMethods
                        // placed in the view is repeated when there is one.
                        if (!mTextViewShippingMessage.getText().toString().equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);
                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);
                        }
                    } else {

                        // The summary row is read from the end of the list below, so a reload that
                        // ended without one blocks the order.
                        if (mProductDetailVOList.isEmpty() || !(mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2)) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getUnabletoplaceorder()).show(mainActivity);
                            return;
                        }
                        TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);

                        // A shipping-rule message with an amount stops the order and shows both;
                        // the amount must then be non-null and parse as a number.
                        if (taxChargeVO2.getShippingRuleMessage() != null && !taxChargeVO2.getShippingRuleMessage().equalsIgnoreCase("") && !taxChargeVO2.getShippingRuleMessageAmt().equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(taxChargeVO2.getShippingRuleMessage() + ", " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
                        } else {

                            // A null status counts as a failure and status "0" shows the server's
                            // message; any other status lets the order go ahead.
                            if (serverResponseVOMain != null) {
                                if (serverResponseVOMain.getStatus() == null) {
                                    Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                                    return;
                                } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0")) {
                                    Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
                                    return;
                                }
                            }
                            // If the entry was never applied, or was cleared after a rejected
                            // coupon, the request goes out without a coupon.
                            if (mStringPromocode.equalsIgnoreCase("")) {


                                paymentRequest.setCouponCode("");
                                promoEditText.setText("");
                            }

                            // The Handler is bound to the current thread's looper and handles the
                            // message on a later pass of that loop, so the fragment transaction
                            // runs after this click has returned.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {


                                        FragmentPaymentFinal fragmentPaymentFinal = new FragmentPaymentFinal();
                                        Bundle bundle = new Bundle();
                                        // The payment screen receives the review total, the four
                                        // amounts and the request JSON with the coupon, shipping
                                        // and totals set so far.
                                        bundle.putDouble(Tags.REVIEW_TOTAL, reviewTotal);
                                        bundle.putDouble("subtotalamt", subTotal_pickup);
                                        bundle.putDouble("shipamt", shippingAmount_pickup);
                                        bundle.putDouble("taxamt", taxAmount_pickup);
                                        bundle.putDouble("discamt", discountAmount_pickup);
                                        bundle.putString(Tags.FINAL_REQUEST_STRING, paymentRequest.generateFinalObject().toString());
                                        // The count leaves out the summary row, which is the last
                                        // element at this point.
                                        bundle.putString(Tags.FINAL_TOAL_PRODUCT, String.valueOf(mProductDetailVOList.size() - 1));
                                        fragmentPaymentFinal.setArguments(bundle);
                                        mainActivity.addFragment(fragmentPaymentFinal, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);

                                    }
                                }
                            }.sendEmptyMessage(1);

                        }
                    }
                }
            }
        });

        ClickGuard.guard(mTextViewProceedToPay);
        ClickGuard.guard(mTextViewApply);


        return fragmentView;

    }

    /**
     * Builds one radio button per shipping method, or shows the shipping message when there are
     * none. Expects the TaxChargeVO2 summary to be the last element of mProductDetailVOList, as
     * onLoadFinished appends it just before calling this.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void createShippingMethods(final ArrayList<ShippingTypeVO> shippingVOArrayList) {
        if (shippingVOArrayList != null && shippingVOArrayList.size() > 0) {
            radioLayout.setVisibility(View.VISIBLE);
            mTextViewShippingMessage.setVisibility(View.GONE);
            mTextViewProceedToPay.setEnabled(true);
            // Buttons from an earlier load are removed so that reloads do not stack duplicates.
            mRadioGroup.removeAllViews();
            mRadioGroup.removeAllViewsInLayout();
            for (int i = 0; i < shippingVOArrayList.size(); i++) {
                RadioButton radioButton = new RadioButton(mainActivity);
                radioButton.setText(shippingVOArrayList.get(i).getShippingTitle());
                // Each button carries its method as tag and its list index as id, so checkedId
                // works both as a child index and as an index into shippingVOArrayList.
                radioButton.setTag(shippingVOArrayList.get(i));
                // The selector is drawn on the right side as a square sized by the integer
                // resource, while the default button image is replaced by a transparent colour.
                Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selector);
                drawable.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton),
                        getResources().getInteger(R.integer.radiobutton));
                radioButton.setCompoundDrawables(null, null, drawable, null);
                radioButton.setId(i);

                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setBackgroundDrawable(null);

                radioButton.setTextSize(13f);
                radioButton.setTextColor(Color.BLACK);
                radioButton.setGravity(Gravity.LEFT);
                radioButton.setPadding(10, 12, 10, 12);

                // setBackground needs API 16, so older versions use setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT < 16) {
                    radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                } else {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                }
                radioLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
                mRadioGroup.addView(radioButton, radioLayoutParams);
            }


            // The tax is captured before any method is checked, so switching methods replaces the
            // previous method's shipping tax instead of piling it up: with a base tax of 8,
            // picking a method taxed 2 gives 10, then one taxed 1 gives 9.
            final double baseTaxAmount = ((TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1)).getTaxAmount();
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(true);
                    mRadioGroup.getCheckedRadioButtonId();
                    // Because ids equal list indexes, the checked id picks the matching
                    // ShippingTypeVO directly.
                    ShippingTypeVO shippingTypeVO = shippingVOArrayList.get(mRadioGroup.getCheckedRadioButtonId());

                    mStringSelectedShipping = shippingVOArrayList.get(mRadioGroup.getCheckedRadioButtonId()).getShippingCode();
                    TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);
                    taxChargeVO2.setShipmentAmount(shippingTypeVO.getShippingPrice());
                    // The shipping method's tax is added onto the tax the summary row held before
                    // any method was chosen. paymentRequest then receives that combined figure.
                    taxChargeVO2.setTaxAmount(baseTaxAmount + shippingTypeVO.getShippingTaxAmount());
                    // The discount is added rather than subtracted, so it must arrive signed.
                    // onLoadFinished takes Math.abs of the same field and subtracts it. This total
                    // includes the shipping tax set just above.
                    grandTotal = taxChargeVO2.getSubTotal() + taxChargeVO2.getDiscount() + taxChargeVO2.getTaxAmount() + taxChargeVO2.getShipmentAmount();
                    Utility.debugger("jvs total grand..." + grandTotal);
                    // For subtotal 100, discount -10, tax 8 and shipping 5, grandTotal is 103,
                    // shown through the checkout formatter with the currency rate.
                    mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal, currencyRate, "##,###,##0.##"));
                    Utility.debugger("jvs ONCheckChanged  " + shippingTypeVO.getShippingTaxAmount());
                    // The request takes the combined tax, the chosen shipping price and code, and
                    // the grandTotal that includes the signed discount.
                    paymentRequest.setTax(taxChargeVO2.getTaxAmount());
                    paymentRequest.setShippingAmount(taxChargeVO2.getShipmentAmount());
                    paymentRequest.setShippingMethod(shippingTypeVO.getShippingCode());
                    paymentRequest.setSubTotal(taxChargeVO2.getSubTotal());
                    paymentRequest.setGrandTotal(grandTotal);
                    // the amounts passed on to the payment screen follow the chosen method
                    shippingAmount_pickup = taxChargeVO2.getShipmentAmount();
                    taxAmount_pickup = taxChargeVO2.getTaxAmount();
                    // reviewTotal is the grand total passed through the formatter with pattern
                    // "0.##" and parsed back; it is what the proceed button sends on.
                    reviewTotal = Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, currencyRate, "0.##"));

                    // Redraws the rows so the summary row shows the new shipping and tax figures.
                    mBaseAdapter.notifyDataSetChanged();
                }
            });

            // Checking the first button fires the listener at once, so a method is selected and
            // its price is in the totals as soon as the buttons exist.
            RadioButton ss = (RadioButton) mRadioGroup.getChildAt(0);
            ss.setChecked(true);

        } else {
            // With no methods, the shipping message, with its amount when one is given, is shown
            // both inline and as a snackbar, and the radio section is hidden.
            TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);

            // A null amount falls back to the message alone, which must then be non-null; a
            // non-empty amount must parse as a number.
            if (taxChargeVO2.getShippingMessageAmt() != null) {
                if (!taxChargeVO2.getShippingMessageAmt().equalsIgnoreCase("")) {
                    mTextViewShippingMessage.setText("* " + taxChargeVO2.getShippingMessage() + " " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingMessageAmt()), currencyRate, "##,###,##0.##"));
                }
            } else {
                if (!taxChargeVO2.getShippingMessage().equalsIgnoreCase("")) {
                    mTextViewShippingMessage.setText("* " + taxChargeVO2.getShippingMessage());
                }
            }

            mTextViewShippingMessage.setVisibility(View.VISIBLE);
            radioLayout.setVisibility(View.GONE);

            if (taxChargeVO2.getShippingMessageAmt() != null) {
                if (!taxChargeVO2.getShippingMessageAmt().equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(taxChargeVO2.getShippingMessage() + " " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
                }
            } else {
                if (!taxChargeVO2.getShippingMessage().equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(taxChargeVO2.getShippingMessage()).show(mainActivity);
                }
            }

        }
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commonHelper.freeMemory();
    }

    /**
     * Starts a fresh cart fetch and upload under loader id 0; restartLoader replaces any earlier
     * loader with that id, so only the latest request delivers a result. Called by the promo
     * listeners and by onResumeData.
     */
    public void onFinishUpdateData() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // Summary rows are dropped before the reload so that, until the new result
                // arrives, the list holds only products.
                for (int i = 0; i < mProductDetailVOList.size(); i++) {
                    if (mProductDetailVOList.get(i) instanceof TaxChargeVO2) {
                        mProductDetailVOList.remove(i);
                    }
                }

                GetCartData getCartData = new GetCartData(mainActivity, null);
                return new LoaderTask<>(mainActivity, getCartData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The result may arrive after the fragment was detached, when touching views or
                // resources would fail, so it is ignored then.
                if (!isAdded()) {
                    return;
                }
                // Destroying the loader keeps the finished result from being delivered again
                // later, for example when the views are recreated.
                getLoaderManager().destroyLoader(0);
                // The error flags are set by the network helper during the background work; on
                // either error the list keeps the products-only state left by onCreateLoader.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    return;
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    return;
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    // The list is rebuilt from the fetched products; the summary row is appended
                    // below only for a status other than 7, 5 or 0.
                    mProductDetailVOList.clear();
                    mProductDetailVOList.addAll(mProductDetailVOListTemp);

                    if (serverResponseVOMain != null && serverResponseVOMain.getStatus() != null) {
                        // Status 7 shows the server's message and leaves the screen one second
                        // later; no totals are computed.
                        if (serverResponseVOMain.getStatus().equalsIgnoreCase("7")) {
                            Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mainActivity.onBackPressed();
                                            }
                                        }, 1000);

                                    }
                                }
                            }.sendEmptyMessage(1);


                            return;
                        } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("5")) {
                            // Status 5 shows the message in a dialog that cannot be cancelled and
                            // whose OK button does nothing more; totals are skipped.
                            SweetAlertDialogSingleButton adb = new SweetAlertDialogSingleButton(mainActivity).
                                    setContentText(serverResponseVOMain.getMsg()).
                                    setConfirmText(mGetLanguage.getOk()).
                                    setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {

                                        }
                                    });
                            adb.setCancelable(false);
                            adb.show();
                            return;

                        } else if (serverResponseVOMain.getStatus().equalsIgnoreCase("0")) {
                            // Status 0 shows the message and hides the shipping choices but
                            // carries on; with no summary row appended, the totals code below
                            // takes its else branch.
                            Snackbar.with(mainActivity).text(serverResponseVOMain.getMsg()).show(mainActivity);
                            radioLayout.setVisibility(View.GONE);
                        } else {

                            // Any other status reveals the sections onResumeData hid, appends the
                            // summary row and builds the shipping buttons, which checks the first
                            // method at once.
                            promoMainLayout.setVisibility(View.VISIBLE);
                            mTextViewShippingTitle.setVisibility(View.VISIBLE);
                            mTextViewOrderTitle.setVisibility(View.VISIBLE);
                            shipmentMethodsLayout.setVisibility(View.VISIBLE);
                            if (serverResponseVOMain.getData() instanceof TaxChargeVO2) {
                                taxChargeSummary = (TaxChargeVO2) serverResponseVOMain.getData();
                                if (taxChargeSummary != null) {
                                    mProductDetailVOList.add(taxChargeSummary);
                                    createShippingMethods(taxChargeSummary.getSippingTypeVOs());
                                }
                            }
                        }


                    }


                    // Runs after createShippingMethods has checked the first method, so the
                    // summary row already carries that method's shipping price and combined tax. A
                    // null response or null status arrives here with no summary row.
                    if (mProductDetailVOList != null && mProductDetailVOList.size() > 0) {
                        if (mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2) {

                            TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);

                            paymentRequest.setCouponMessage(taxChargeVO2.getCouponMessage());
                            paymentRequest.setShippingMessage(taxChargeVO2.getShippingMessage());
                            paymentRequest.setShippingMessageAmt(taxChargeVO2.getShippingMessageAmt());


                            if (taxChargeVO2.getShippingRuleMessage() != null) {
                                paymentRequest.setShippingRuleMessage(taxChargeVO2.getShippingRuleMessage());
                            }
                            if (taxChargeVO2.getShippingRuleMessageAmt() != null) {
                                paymentRequest.setShippingRuleMessageAmt(taxChargeVO2.getShippingRuleMessageAmt());
                            }
                            paymentRequest.setDiscount(taxChargeVO2.getDiscount());
                            paymentRequest.setTax(taxChargeVO2.getTaxAmount());
                            paymentRequest.setShippingAmount(taxChargeVO2.getShipmentAmount());
                            paymentRequest.setSubTotal(taxChargeVO2.getSubTotal());

                            shippingAmount_pickup = taxChargeVO2.getShipmentAmount();
                            taxAmount_pickup = taxChargeVO2.getTaxAmount();
                            subTotal_pickup = taxChargeVO2.getSubTotal();
                            discountAmount_pickup = taxChargeVO2.getDiscount();

                            // The shipping-rule message is shown only when there is no plain
                            // shipping message; its amount must then be non-null and numeric.
                            if (taxChargeVO2.getShippingMessage().equalsIgnoreCase("") && taxChargeVO2.getShippingRuleMessage() != null && !taxChargeVO2.getShippingRuleMessage().equalsIgnoreCase("") && !taxChargeVO2.getShippingRuleMessageAmt().equalsIgnoreCase("")) {
                                Snackbar.with(mainActivity).text(taxChargeVO2.getShippingRuleMessage() + ", " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(taxChargeVO2.getShippingRuleMessageAmt()), currencyRate, "##,###,##0.##")).show(mainActivity);
                            }

                            // Unlike the radio listener, the discount is left out here and taken
                            // off afterwards as an absolute value. For subtotal 100, tax 10 and
                            // shipping 5, grandTotal is 115; with discount -10, and if the
                            // formatter returns 115 and 10 unchanged, reviewTotal is 105.
                            grandTotal = taxChargeVO2.getSubTotal() + taxChargeVO2.getTaxAmount() + taxChargeVO2.getShipmentAmount();


                            roundedTotal = Double.valueOf(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, currencyRate, "0.##"));


                            double d2 = Math.abs(taxChargeVO2.getDiscount());
                            String trrns = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, d2, currencyRate, "0.##");
                            Utility.debugger("jvs total grandTotaldisc..." + trrns);
                            reviewTotal = Double.valueOf(roundedTotal - Double.parseDouble(trrns));
                            // The item count leaves out the summary row, so 4 list elements show 3
                            // items.
                            mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, mProductDetailVOList.size() - 1)));

                            Utility.debugger("jvs total grandTotal2..." + reviewTotal);

                            // The total is written with the fixed dollar label and decimalFormat,
                            // replacing the text the shipping listener set through the currency
                            // formatter.
                            mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + decimalFormat.format(reviewTotal));
                            // An empty coupon status means no coupon message; otherwise the
                            // message is shown in green for status 1 and in red for status 0.
                            if (!taxChargeVO2.getCouponStatus().equalsIgnoreCase("")) {
                                mTextViewPromoCodeDetail.setVisibility(View.VISIBLE);
                                // For a message such as "Minimum amount should be 50", the text
                                // before the last space is kept and 50 is reformatted in the
                                // selected currency; the last word must parse as a number.
                                if (taxChargeVO2.getCouponMessage().contains("should be")) {

                                    // the last word of the message is an amount; show it in the selected currency
                                    String result = taxChargeVO2.getCouponMessage().substring(0, taxChargeVO2.getCouponMessage().lastIndexOf(" "));
                                    String[] parts = taxChargeVO2.getCouponMessage().split(" ");
                                    double d = Double.parseDouble(parts[parts.length - 1]);

                                    String myString = result + " " + Utility.getDecimalFormateForCheckout(mainActivity, d, currencyRate, "##,###,##0.##");
                                    mTextViewPromoCodeDetail.setText(myString);

                                } else {

                                    mTextViewPromoCodeDetail.setText(taxChargeVO2.getCouponMessage());
                                }


                                if (taxChargeVO2.getCouponStatus().equalsIgnoreCase("1")) {
                                    mTextViewPromoCodeDetail.setTextColor(getResources().getColor(R.color.dark_green));
                                } else if (taxChargeVO2.getCouponStatus().equalsIgnoreCase("0")) {
                                    // A rejected coupon is cleared from paymentRequest, both code
                                    // fields and the input, so the next reload and the proceed
                                    // button go without it.
                                    mTextViewPromoCodeDetail.setTextColor(Color.RED);
                                    paymentRequest.setCouponCode("");
                                    mStringPromocode = "";
                                    mStringPromocodeToApply = "";
                                    promoEditText.setText("");
                                }
                            }
                        } else {
                            // Without a summary row the previous reviewTotal is shown unchanged,
                            // with a count of all list elements.
                            mTextViewTotalPrice.setText(Tags.LABEL_DOLLAR_SIGN + decimalFormat.format(reviewTotal));
                            mTextViewTotalItems.setText(mGetLanguage.getQtyvalue().replace("%1$s", getString(R.string.dynamic_val, mProductDetailVOList.size())));

                        }

                        // This overwrites the grand total the shipping listener set, so the
                        // request carries the figure after the discount is taken off.
                        paymentRequest.setGrandTotal(reviewTotal);

                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Loader work that fetches the cart, builds the request from it and uploads it. It returns
     * null; its results reach onLoadFinished through mServerResponseVOCart,
     * mProductDetailVOListTemp and serverResponseVOMain.
     */
    public class GetCartData extends TaskExecutor {

        protected GetCartData(Context context, Bundle params) {
            super(context, params);
        }

        @Override
        protected Object runInBackground() {
            GetAllCartService GetAllCartService = new GetAllCartService();
            try {
                // Needs login data with a user; any failure, including a null login, is printed
                // and leaves mServerResponseVOCart at its previous value, which is null on the
                // first run.
                mServerResponseVOCart = GetAllCartService.getAllCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }

            new DBService();
            // The old product list is emptied and then replaced by the server's list only when
            // login data is present; the cast assumes the response data is that list.
            mProductDetailVOListTemp.clear();
            if (!(mGetLoginData == null || mGetLoginData.getData() == null)) {
                mProductDetailVOListTemp = (ArrayList<ProductDetailVO>) mServerResponseVOCart.getData();
            }
            // The request is built from these products together with everything already set on
            // paymentRequest, such as the coupon code and shipping choice.
            paymentRequestJson = generatePaymentRequest(mProductDetailVOListTemp);
            System.out.println("jvs Review Reqest Object " + paymentRequestJson);
            UploadCart enterCartDetails = new UploadCart();

            final SharedPreferences getUrl = mainActivity.getSharedPreferences("PREFRENCE_URLS",
                    Context.MODE_PRIVATE);
            // The upload URL is the stored cart URL, empty when none is saved, followed by the
            // method version.
            final String PREFRENCE_CART_URL = getUrl.getString("PREFRENCE_CART_URL", "");


            String HIT_CART_URL = PREFRENCE_CART_URL + AllURL.GET_INFO_METHOD_VERSION;

            // The response replaces serverResponseVOMain, whose status decides what onLoadFinished
            // shows and whether the proceed button lets the order through.
            serverResponseVOMain = enterCartDetails.uploadCartPhase1(mainActivity, paymentRequestJson, HIT_CART_URL);


            return null;
        }
    }


    /**
     * Row views kept in the row's tag so recycled rows skip findViewById; one holder serves both
     * the product layout and the summary layout.
     */
    static class ViewHolder {
        TextView name, itemTotal, productType, itemQty, itemShipmentTotal, itemTaxTotal, tax, itemSubtotalTotal, itemDiscount;
        ImageView image;
        RelativeLayout catalogTopLayout;
        RelativeLayout catalogPaymentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Prepares the screen for a load: stops the floating view service, hides the activity's
     * options bar, the keyboard and the promo section, redraws the pickup address and reloads only
     * when an address exists. Without an address the promo section stays hidden and no totals
     * appear.
     */
    public void onResumeData() {
        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);
        mTextViewPromoCodeDetail.setVisibility(View.GONE);
        promoMainLayout.setVisibility(View.GONE);

        // The selected id is read again here, but the address shown and sent stays the list loaded
        // in onCreateView.
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

        if (storeAddressList != null && storeAddressList.size() > 0) {
            mTextViewName.setText(storeAddressList.get(0).getStore_name());
            mTextViewMobile.setVisibility(View.VISIBLE);
            mTextViewMobile.setText(storeAddressList.get(0).getTelephone());
            mTextViewAdd1.setVisibility(View.VISIBLE);
            mTextViewAdd1.setText(storeAddressList.get(0).getStreet());
            mTextViewCountry.setText(storeAddressList.get(0).getCountry_name() + ", " + storeAddressList.get(0).getRegion_name() + ", " + storeAddressList.get(0).getCity() + "-" + storeAddressList.get(0).getPostcode());
        } else {
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");
        }

        if (storeAddressList != null && storeAddressList.size() > 0) {


            onFinishUpdateData();
        }

    }

    /**
     * Fills the shared paymentRequest with user, device, delivery and address data plus the given
     * products, and returns its JSON. The login data must hold a user, and storeAddressList serves
     * as both shipping and billing address with the user's first and last name.
     */
    public JSONObject generatePaymentRequest(ArrayList<ProductDetailVO> productDetailVOArrayList) {

        paymentRequest.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
        paymentRequest.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
        paymentRequest.setCurrency(mStringCurrency);
        paymentRequest.setDeliveryType(mStringDeliverytype);
        paymentRequest.setLat(mStringLat);
        paymentRequest.setLong(mStringLong);
        paymentRequest.setDeviceId(android.provider.Settings.Secure.getString(mainActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        paymentRequest.setDeviceType(getString(R.string.device_type));
        paymentRequest.setAppVersion(versionMain);

        paymentRequest.setProductDetailVOs(productDetailVOArrayList);
        paymentRequest.setStoreShippingAddressVos(storeAddressList, mGetLoginData.getData().getUser().getApp_user_firstname(),mGetLoginData.getData().getUser().getApp_user_lastname());
        paymentRequest.setSuppilierId(mStringSupplierId);
        paymentRequest.setCurentTime(currentDateTime);
        paymentRequest.setStoreBillingAddressVos(storeAddressList, mGetLoginData.getData().getUser().getApp_user_firstname(), mGetLoginData.getData().getUser().getApp_user_lastname());

        return paymentRequest.generateFinalObject();
    }

    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * Draws product rows and the TaxChargeVO2 summary row from the shared list, using the payment
     * block of the same row layout for the summary.
     */
    public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        ArrayList<ProductDetailVO> items;

        public MyBaseAdapter(Context context, int textViewResourceId,
                             ArrayList<ProductDetailVO> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated from row_review, whatever layout id the constructor received,
            // and reused through its ViewHolder.
            View v = null;
            final ViewHolder holder;
            PackageVO packageVO = new PackageVO();

            if (convertView == null) {
                v = mainActivity.getLayoutInflater().inflate(R.layout.row_review, parent, false);
                holder = new ViewHolder();
                holder.itemTotal = (TextView) v
                        .findViewById(R.id.row_review_textview_item_total);
                holder.name = (TextView) v
                        .findViewById(R.id.row_review_textview_name);
                holder.productType = (TextView) v
                        .findViewById(R.id.row_review_textview_product_type);
                holder.itemQty = (TextView) v
                        .findViewById(R.id.row_review_textview_item_qty);
                holder.image = (ImageView) v
                        .findViewById(R.id.row_review_imageview_main);
                holder.itemTaxTotal = (TextView) v
                        .findViewById(R.id.row_review_textview_item_tax_total);
                holder.tax = (TextView) v
                        .findViewById(R.id.row_review_textview_tax);
                holder.itemShipmentTotal = (TextView) v
                        .findViewById(R.id.row_review_textview_item_shipment_total);
                holder.itemSubtotalTotal = (TextView) v
                        .findViewById(R.id.row_review_textview_item_subtotal_total);
                holder.itemDiscount = (TextView) v
                        .findViewById(R.id.row_review_textview_item_discount);

                holder.catalogPaymentLayout = (RelativeLayout) v.findViewById(R.id.row_review_linear_catalog_payment);
                holder.catalogTopLayout = (RelativeLayout) v.findViewById(R.id.row_review_linear_catalog_top);

                v.setTag(holder);

            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();

            }


            // The summary row hides the product part and image, then shows subtotal, discount, tax
            // and shipping through the currency formatter.
            if (items.get(position) instanceof TaxChargeVO2) {
                holder.catalogTopLayout.setVisibility(View.GONE);
                holder.catalogPaymentLayout.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                TaxChargeVO2 taxChargeVO2 = (TaxChargeVO2) items.get(position);
                holder.itemSubtotalTotal.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getSubTotal(), currencyRate, "##,###,##0.##"));
                holder.itemDiscount.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getDiscount(), currencyRate, "##,###,##0.##"));
                holder.itemTaxTotal.setText("" + (Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getTaxAmount(), currencyRate, "##,###,##0.##")));
                holder.itemShipmentTotal.setText("" + Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getShipmentAmount(), currencyRate, "##,###,##0.##"));


            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.catalogTopLayout.setVisibility(View.VISIBLE);
                holder.catalogPaymentLayout.setVisibility(View.GONE);


                if (items.get(position).getPackageList() != null && items.get(position).getPackageList().size() > 0) {


                    String packages = "";
                    for (String attributeName : items.get(position).getPackageList().get(0).getAttributeMap().keySet()) {


                        packages += items.get(position).getPackageList().get(0).getAttributeMap().get(attributeName).getTitle() + ", ";
                    }
                    packages = packages.substring(0, packages.length() - 2);
                }
            }
            // Name and type are set for every row, the summary row included, since TaxChargeVO2 is
            // stored as a ProductDetailVO.
            holder.productType.setText(items.get(position).getAttribute_string());
            holder.name.setText(items.get(position).getProduct_name());

            // A product with packages uses its first package; one without gets an "Each" package
            // with DEFAULT_PACK_ID, its each price and its minimum quantity.
            if (items.get(position).getPackageList() != null && items.get(position).getPackageList().size() > 0) {
                packageVO.setPackageID(items.get(position).getSelectedPakageId());
                int temp = items.get(position).getPackageList().indexOf(packageVO);

                packageVO = items.get(position).getPackageList().get(0);
            } else {
                packageVO = new PackageVO();
                packageVO.setPackageName("Each");
                packageVO.setPackageID(String.valueOf(DEFAULT_PACK_ID));
                packageVO.setPackagePrice(items.get(position).getEachPrice());
                packageVO.setMinimumQty(items.get(position).getMinimumQty());
            }

            double price = 0.0;
            int mIntQty = 0;

            mIntQty = items.get(position).getSelectedQuantity();
            // A missing or empty image URL loads the placeholder drawable itself; load errors are
            // printed.
            if (items.get(position).getImage() != null && !items.get(position).getImage().equalsIgnoreCase("")) {

                try {
                    Picasso.with(mainActivity).load(items.get(position).getImage()).placeholder(R.drawable.bg_placeholder).into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.with(mainActivity).load(R.drawable.bg_placeholder).placeholder(R.drawable.bg_placeholder).into(holder.image);
            }

            Utility.debugger("jvs review custom...."+items.get(position).getCustonoptionPrice());
            Utility.debugger("jvs review special...."+items.get(position).getSpecialPrice());
            Utility.debugger("jvs review mIntQty...."+mIntQty);
            Utility.debugger("jvs review discount...."+items.get(position).getDiscount());

            // The unit price starts from the special price when the row has a discount and from
            // the each price otherwise, then adds any custom-option price. For each price 20,
            // special 15, custom option 2 and a discount, the price is 17; with quantity 3 the
            // total is 51.
            if (items.get(position).getCustonoptionPrice() != 0.0) {
                if (items.get(position).getDiscount() != 0.0) {
                    price = items.get(position).getSpecialPrice() + items.get(position).getCustonoptionPrice();

                } else {
                    price = items.get(position).getEachPrice() + items.get(position).getCustonoptionPrice();

                }
            } else {

                if (items.get(position).getDiscount() != 0.0) {
                    price = items.get(position).getSpecialPrice();
                } else {
                    price = items.get(position).getEachPrice();
                }

            }

            Utility.debugger("jvs review selectedPrice...."+price);

            double total = mIntQty * price;

            // The quantity label fills the language string's %1$s placeholder with the dynamic_val
            // resource formatted with the quantity.
            holder.itemQty.setText(mGetLanguage.getQtyvalue().replace("%1$s", getString(R.string.dynamic_val, Integer.toString(mIntQty))));
            Utility.debugger("jvs review total price...."+total);
            Utility.debugger("jvs review mADoubleCurrencyRate...."+currencyRate);
            holder.itemTotal.setText(Utility.getDecimalFormateForCheckout(mainActivity, total, currencyRate, "##,###,##0.##"));


            return v;

        }
    }


}
