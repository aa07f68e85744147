/*
 * Shows the last checkout step, where the customer picks a payment type, sees the grand total with
 * any extra price for that type, and places the order. Payment types come from DBService for the
 * stored supplier id and become radio buttons whose ids equal their list indexes. A click on place
 * order first runs CheckUserActiveProcess; on status 5 the only way on is a logout through
 * logoutUser and LogoutExecutor, otherwise placeOrder runs PlaceOrderOnServer in loader 0. The
 * background tasks write into the fields placeOrderResponse, logoutResponse and
 * customerCheckResponse, and their callbacks read those fields once the task has finished.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.FetchCustomerCheckService;
import com.torvator.comman.services.webservice.FetchLogoutInfoService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.UploadCart;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.SweetAlertDialogSingleButton;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.PaymentRequestVO;
import com.torvator.vos.PaymentVO;
import com.torvator.vos.ServerResponseVO;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentPaymentFinal extends CartFragments {
    public static final String FRAGMENT_ID = "26";
    Bundle arguments;
    /**
     * Each is written by a background task and read in its callback; null means there was no
     * answer or the task failed.
     */
    ServerResponseVO placeOrderResponse, logoutResponse, customerCheckResponse;
    SharedPreferences currencyPrefs, commonPaymentPrefs, appPlatformPrefs;
    TransparentProgressDialog progressDialog;
    DecimalFormat priceFormat;
    /**
     * Set from the "discount" field of the request's data items, and sent unformatted in the order
     * request.
     */
    double discount;
    TextInputLayout noteInputLayout;
    EditText noteEditText;
    TextView paymentLabel, grandTotalText, placeOrderButton, grandTotalItemsText, itemTaxTotalText, shipmentTotalText,
            discountText, taxText, subtotalText;
    DBService dbService;
    LinearLayout bottomLayout;
    /**
     * Taken from the fragment arguments in onCreate and left at 0 when there are no arguments;
     * grandTotal is the base for the total shown.
     */
    double grandTotal, subTotal, shippingAmount, taxAmount, discountAmount;
    ScrollView scrollView;
    TextView noDataText;
    PaymentVO paymentVO;
    private SharedPreferences.Editor mEditorSupplierId;
    CommonHelper commonHelper;
    private MainActivity mainActivity;
    private SharedPreferences mSharedPreferencesSelectedAddress;
    private SharedPreferences mSharedPreferencesSupplier;
    private GetLanguageData.GetLanguage mGetLanguage;
    private SharedPreferences mSharedPreferencesCCAvenue;
    private RadioGroup mRadioGroup;
    RadioGroup.LayoutParams layoutParams;
    private PostParseGet mPostParseGet;
    /**
     * Chooses which supplier's payment types are loaded; after a logout it is reset to
     * Tags.SUPPLIER_ID.
     */
    private String mStringSupplierId = "";
    private GetLoginData mGetLoginData;
    /**
     * mStringFinalRequest is the request JSON, with a "data" array, that is handed over from the
     * earlier step; it is parsed for the discount and given to PaymentRequestVO.
     */
    private String mStringTotalProducts = "", mStringFinalRequest = "";
    private View fragmentView = null;
    private String mStringAndroidId = "", mStringCODPrice = "", mStringAppPlatform = "";
    /**
     * Stays 0 unless the currency preferences hold a stored rate; it is passed to every Utility
     * formatting call that converts prices.
     */
    double currencyRate = 0d;
    /**
     * Captured on the main thread at click time, because PlaceOrderOnServer reads it later on a
     * background thread.
     */
    String orderNote = "";
    int selectedAddressValue = 0;
    /**
     * Set by the radio listener: codPrice is the raw extra price of the checked type, and
     * finalPrice is grandTotal plus that price once formatted.
     */
    float finalPrice = 0f, codPrice = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        // Groups digits and keeps at most two decimals, so 1234567.891 is shown as "1,234,567.89"
        // and 1234.5 as "1,234.5".
        priceFormat = new DecimalFormat("##,###,##0.##");
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        commonHelper = new CommonHelper();
        paymentVO = new PaymentVO();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();

        // Must run before onCreateView, which reads mStringTotalProducts and mStringFinalRequest;
        // if there are no arguments, the totals stay 0.
        arguments = getArguments();
        if (arguments != null) {
            grandTotal = arguments.getDouble(Tags.REVIEW_TOTAL);
            subTotal = arguments.getDouble("subtotalamt");
            shippingAmount = arguments.getDouble("shipamt");
            taxAmount = arguments.getDouble("taxamt");
            discountAmount = arguments.getDouble("discamt");
            mStringTotalProducts = arguments.getString(Tags.FINAL_TOAL_PRODUCT);
            mStringFinalRequest = arguments.getString(Tags.FINAL_REQUEST_STRING);
            Utility.debugger("jvs final mADoubleDisc....." + discountAmount);
            Utility.debugger("jvs final req before payment....." + mStringFinalRequest);
            Utility.debugger("jvs final mADoubleGrandTotal..." + grandTotal);
        }

    }

    @TargetApi(16)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_payment_final, container, false);

        // The language object is loaded again here, and every label below takes its text from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        scrollView = (ScrollView) fragmentView.findViewById(R.id.fragment_payment_final_scrollview);
        noDataText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_no_data);
        noDataText.setText(mGetLanguage.getPaymentmethodnotavailable());
        bottomLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_payment_final_linear_bottom);
        mRadioGroup = (RadioGroup) fragmentView.findViewById(R.id.fragment_payment_final_radiogroup);
        noteInputLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput_note);
        noteInputLayout.setHint(mGetLanguage.getComment());
        noteEditText = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_note);
        paymentLabel = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_lable);
        paymentLabel.setText(mGetLanguage.getSelectpaymentmethod());
        grandTotalText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total);
        grandTotalItemsText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total_items);
        placeOrderButton = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_place_order);
        placeOrderButton.setText(mGetLanguage.getPlaceorder());
        itemTaxTotalText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_tax_total);
        taxText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_tax);
        shipmentTotalText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_shipment_total);
        subtotalText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_subtotal_total);
        discountText = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_discount);

        // The device id is sent with the logout request in LogoutExecutor.
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();
        appPlatformPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = appPlatformPrefs.getString(Tags.PLATFORMKEY, "");

        // The rate is parsed only when the stored string is non-empty; a non-numeric value would
        // throw a NumberFormatException here.
        currencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);  // 0 - for private mode
        if (!currencyPrefs.getString("","").equalsIgnoreCase(""))
        {
            currencyRate = Double.parseDouble(currencyPrefs.getString("",""));
        }
        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
        commonPaymentPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);


        // Supplies the user id and email that CheckUserActiveProcess sends, so it must contain a
        // user.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        // Read from the preferences under Tags.USER_FIRST_NAME, and read again on each
        // onResumeData.
        selectedAddressValue = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
        // Puts the product count in place of the "%1$s" placeholder in the localized total label.
        grandTotalItemsText.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, mStringTotalProducts)));

        // A click runs the customer check first; placeOrder is started only from that check's
        // onPostExecute.
        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection only a snackbar is shown and the button keeps its state.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    // The button stays disabled while the customer check and order run. It is
                    // enabled again on status 5, on a failed check or order, or on success.
                    placeOrderButton.setEnabled(false);
                    orderNote = noteEditText.getText().toString().trim();
                    new CheckUserActiveProcess().execute();
                }
            }
        });

        // The VO's list drives both the visibility and the radio buttons below.
        paymentVO = dbService.getPaymentTypes(mainActivity, mStringSupplierId);

        // A null VO, a null list and an empty list each hide the bottom bar and the scroll view
        // and show the no-data text instead.
        if (paymentVO != null) {
            if (paymentVO.getPaymentTypeVOs() != null) {
                if (paymentVO.getPaymentTypeVOs().size() == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
            } else {
                bottomLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }


        // Any exception while the buttons are built, such as a null list or a price that is not a
        // number, disables and dims the place order button.
        try {
            if (paymentVO != null && paymentVO.getPaymentTypeVOs().size() > 0) {
                placeOrderButton.setEnabled(true);
                placeOrderButton.setClickable(true);
                placeOrderButton.setAlpha(1.0f);

                for (int i = 0; i < paymentVO.getPaymentTypeVOs().size(); i++) {
                    // Each payment type gets one button, in list order.
                    RadioButton rb = new RadioButton(mainActivity);

                    // a payment type with an extra price shows it next to its label
                    if (paymentVO.getPaymentTypeVOs().get(i).getPrice().equalsIgnoreCase("")) {
                        rb.setText(paymentVO.getPaymentTypeVOs().get(i).getPaymentLbl());
                    } else {
                        Utility.debugger("jvs extra price...." + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(paymentVO.getPaymentTypeVOs().get(i).getPrice()), currencyRate, "##,###,##0.##"));
                        // Shows the label followed by the price, which Utility formats with
                        // currencyRate and the same grouping pattern, for example "Label (+
                        // formatted price)".
                        rb.setText(paymentVO.getPaymentTypeVOs().get(i).getPaymentLbl() + " (+ " + Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(paymentVO.getPaymentTypeVOs().get(i).getPrice()), currencyRate, "##,###,##0.##") + ")");
                    }
                    // The selector drawable is drawn on the right, sized by the radiobutton
                    // integer resource, while the default radio button is hidden just below.
                    final Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selector);
                    drawable.setBounds(0, 0,
                            getResources().getInteger(R.integer.radiobutton),
                            getResources().getInteger(R.integer.radiobutton));
                    rb.setCompoundDrawables(null, null, drawable, null);
                    // The id equals the list index, so both the listener and placeOrder use the
                    // checked id directly as an index into getPaymentTypeVOs.
                    rb.setId(i);
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setBackgroundDrawable(null);
                    rb.setTextSize(13.0f);
                    rb.setTextColor(Color.BLACK);

                    rb.setGravity(Gravity.LEFT | Gravity.LEFT);
                    rb.setPadding(10, 12, 10, 12);
                    // setBackground exists only from API 16, so older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                    } else {
                        rb.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                    }
                    layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.FILL_PARENT, RadioGroup.LayoutParams.FILL_PARENT);
                    mRadioGroup
                            .addView(rb, layoutParams);
                }

                // Each change of selection recomputes the extra price and the total shown.
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        ((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(true);
                        // Resetting first means that a type with no price leaves codPrice at 0,
                        // and the total falls back to grandTotal.
                        finalPrice = 0;
                        codPrice = 0;
                        // Every pass looks only at the checked type, so the result depends on that
                        // type alone.
                        for (int m = 0; m < paymentVO.getPaymentTypeVOs().size(); m++) {
                            if (!paymentVO.getPaymentTypeVOs().get(checkedId).getPrice().equalsIgnoreCase("")) {
                                codPrice = Float.parseFloat(paymentVO.getPaymentTypeVOs().get(checkedId).getPrice());
                                mStringCODPrice = Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Float.parseFloat(paymentVO.getPaymentTypeVOs().get(checkedId).getPrice()), currencyRate, "##,###,##0.##");
                            } else {
                                mStringCODPrice = "";
                            }
                        }
                        // Commas are stripped so that Float.parseFloat can read the value; for
                        // example "1,250.5" becomes "1250.5".
                        mStringCODPrice = mStringCODPrice.replaceAll(",", "");
                        if (!mStringCODPrice.equalsIgnoreCase("")) {
                            // Example: with a grandTotal of 100 and a formatted price of "20",
                            // finalPrice is 120.0 and the text becomes LABEL_DOLLAR_SIGN followed
                            // by "120".
                            finalPrice = (float) (grandTotal + Float.parseFloat(mStringCODPrice));
                        } else {
                            finalPrice = (float) grandTotal;
                        }
                        Utility.debugger("jvs finalVal..." + finalPrice);
                        grandTotalText.setText(Tags.LABEL_DOLLAR_SIGN + priceFormat.format(finalPrice));
                    }
                });
                ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
            }
        } catch (Exception e) {
            // The button is left disabled and at half alpha, so the user can't place an order.
            e.printStackTrace();
            placeOrderButton.setEnabled(false);
            placeOrderButton.setClickable(false);
            placeOrderButton.setAlpha(0.5f);
        }

        // If parsing fails, discount keeps its earlier value, which is 0 on first creation.
        try {
            JSONArray finalArray = new JSONObject(mStringFinalRequest).getJSONArray("data");
            for (int i = 0; i < finalArray.length(); i++) {
                // Each item overwrites the field, so the last item wins; for the discounts 5 and
                // 3, discount ends as 3.
                discount = finalArray.getJSONObject(i).getDouble("discount");
                Utility.debugger("jvs final disc...." + discount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ClickGuard.guard(placeOrderButton);
        return fragmentView;
    }


    /**
     * Uses loader id 0, the same id as placeOrder; restartLoader replaces whatever loader 0 holds,
     * so each call runs a new LogoutExecutor.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                // The executor stores its result in logoutResponse, which onLoadFinished reads.
                TaskExecutor aExe = new LogoutExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, aExe);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> aLoader, TaskExecutor aReturnedExes) {

                // getString and getLoaderManager need an attached fragment, so a result that
                // arrives after detaching is ignored.
                if (isAdded()) {
                    // Destroying the finished loader keeps it from being kept and its result
                    // delivered again.
                    getLoaderManager().destroyLoader(0);

                    // update cart count
                    if (logoutResponse != null && logoutResponse.getStatus() != null
                            && logoutResponse.getStatus().equalsIgnoreCase("1")) {

                        // Sends the cart count broadcast with an empty count.
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.notification_count), "");
                        intent.setAction(getString(R.string.notification_action));
                        mainActivity.sendBroadcast(intent);

                        // Switches the selected supplier back to the default id and the app name.
                        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                        mEditorSupplierId.commit();

                        SharedPreferences mSharedPreferencesPhoneCodeSelected;
                        mSharedPreferencesPhoneCodeSelected = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
                        mSharedPreferencesPhoneCodeSelected.edit().clear().commit();

                        // Signs out of Google and Facebook; the Facebook SDK is initialized before
                        // LoginManager is used.
                        FragmentLoginScreen.gPlusSignOut();

                        FacebookSdk.sdkInitialize(mainActivity);
                        LoginManager.getInstance().logOut();
                        AccessToken.setCurrentAccessToken(null);

                        try {
                            // Stores a guest user as {"data":{"user":{...}}} that keeps the user
                            // id and is_active from the logout response, so later reads of the
                            // user data see a guest.
                            JSONObject jGlobalObject = new JSONObject();
                            JSONObject jDataObject = new JSONObject();
                            JSONObject jUserObject = new JSONObject();

                            jUserObject.put("qes_app_user_id", logoutResponse.getQes_app_user_id());
                            jUserObject.put("app_user_firstname", Tags.GUEST_USER_NAME);
                            jUserObject.put("app_user_email", "");
                            jUserObject.put("is_active", logoutResponse.getIs_active());

                            jDataObject.put("user", jUserObject);
                            jGlobalObject.put("data", jDataObject);

                            mPostParseGet.setUserDataObj(mainActivity, jGlobalObject);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // The handler is created in the loader callback on the main thread, so
                        // handleMessage runs on that thread in a later pass, after this callback
                        // has returned.
                        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    // Local user data, addresses, cart and wishlist are cleared
                                    // before the home screen is opened.
                                    mainActivity.clearTagsSharedPrefData();
                                    dbService.deleteAllAdressCartAndWishlistItem(mainActivity);

                                    // An empty theme opens no screen; "1" opens FragmentHome, and
                                    // any other value opens the new theme home with false under
                                    // the app name key.
                                    if (!Tags.AppTheme.equalsIgnoreCase("")) {
                                        if (Tags.AppTheme.equalsIgnoreCase("1"))
                                        {
                                            FragmentHome home = new FragmentHome();
                                            mainActivity.addFragment(home, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                        }
                                        else
                                        {
                                            FragmentHomeNewTheme_copy home = new FragmentHomeNewTheme_copy();
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean(getString(R.string.app_name), false);
                                            home.setArguments(bundle);
                                            mainActivity.addFragment(home, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                                        }
                                    }
                                }
                            }
                        };
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });
    }


    public void placeOrder() {
        // Relies on the button ids being equal to list indexes; the first button is checked when
        // the buttons are set up.
        final int selectedId = mRadioGroup.getCheckedRadioButtonId();
        // Read here on the main thread and kept final, because the success handler needs the
        // payment method.
        final String paymentMethod = paymentVO.getPaymentTypeVOs()
                .get(selectedId).getPaymentValue();
        // Shares loader id 0 with logoutUser; restartLoader starts a new PlaceOrderOnServer each
        // time.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle args) {
                TaskExecutor aExe = new PlaceOrderOnServer(mainActivity, null);
                return new LoaderTask(mainActivity, aExe);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> aLoader, TaskExecutor aReturnedExes) {

                // A null response or a null status counts as a failure: the button is enabled
                // again and a generic message is shown.
                if (placeOrderResponse == null || placeOrderResponse.getStatus() == null) {
                    placeOrderButton.setEnabled(true);
                    Snackbar.with(mainActivity).text(mGetLanguage.getFailedtoplaceorder()).show(mainActivity);
                } else {

                    // On status 7 the server message is shown and, after 1000 ms, the back stack
                    // is popped down to the cart entry, which stays on top because the flags are
                    // 0; the button stays disabled.
                    if (placeOrderResponse != null && placeOrderResponse.getStatus() != null
                            && placeOrderResponse.getStatus().equalsIgnoreCase("7")) {
                        Snackbar.with(mainActivity).text(placeOrderResponse.getMsg()).show(mainActivity);

                        @SuppressLint("HandlerLeak") Handler orderFailedHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    Handler handlerPlaceOrder = new Handler();
                                    Runnable runnablePlaceOrder = new Runnable() {
                                        @Override
                                        public void run() {
                                            mainActivity.getSupportFragmentManager().popBackStack(Tags.TAG_FRAGMENT_CART, 0);
                                        }
                                    };
                                    handlerPlaceOrder.postDelayed(runnablePlaceOrder, 1000);
                                }
                            }
                        };
                        orderFailedHandler.sendEmptyMessage(1);

                    } else if (placeOrderResponse != null && placeOrderResponse.getStatus() != null
                            && placeOrderResponse.getStatus().equalsIgnoreCase("1")) {
                        placeOrderButton.setEnabled(true);
                        @SuppressLint("HandlerLeak") Handler handlerPlaceOrder = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    // A non-empty URL opens the payment webview, while no URL goes
                                    // straight to the order confirmation.
                                    if (placeOrderResponse.getUrl() != null && !placeOrderResponse.getUrl().equalsIgnoreCase("")) {
                                        FragmentPaymentWebview paymentFragment = new FragmentPaymentWebview();
                                        Bundle data = new Bundle();
                                        // The webview gets the response data as the order id and
                                        // order_id as the order number.
                                        data.putString(Tags.FINAL_ORDER_ID, (String) placeOrderResponse.getData());
                                        data.putString(Tags.FINAL_ORDER_NUMBER, placeOrderResponse.getOrder_id());
                                        data.putString(Tags.PAYMENT_METHOD, paymentMethod);
                                        // The extra login URL is passed only for the
                                        // "paywithamazon" method.
                                        if (paymentMethod.equalsIgnoreCase("paywithamazon")) {
                                            data.putString("amazon_after_loggedin_url", placeOrderResponse.getAmazon_after_loggedin_url());
                                        }
                                        // The request is built again with the chosen method for
                                        // the webview; if that fails, only this argument is left
                                        // out and the webview still opens.
                                        try {
                                            PaymentRequestVO paymentRequestVO = new PaymentRequestVO(
                                                    mStringFinalRequest, mainActivity);
                                            paymentRequestVO.setPaymentMethod(paymentMethod);
                                            data.putString(Tags.FINAL_REQUEST_STRING,
                                                    paymentRequestVO.generateFinalObject().toString());

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        paymentFragment.setArguments(data);
                                        mainActivity.addFragment(paymentFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENTWEBVIEW);
                                    } else {
                                        FragmentConfirmOrder paymentFragment = new FragmentConfirmOrder();
                                        Bundle data = new Bundle();
                                        // The confirmation screen gets the order id, the localized
                                        // confirmation text and two true flags.
                                        data.putString(Tags.FINAL_ORDER_ID, placeOrderResponse.getOrder_id());
                                        data.putString("codsuccess", mGetLanguage.getOrderconfirm());
                                        data.putBoolean("codthankyou", true);
                                        data.putBoolean("final_order_status_code", true);
                                        paymentFragment.setArguments(data);
                                        mainActivity.addFragment(paymentFragment, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                    }
                                }
                            }
                        };
                        handlerPlaceOrder.sendEmptyMessage(1);
                    } else {
                        // Any other status shows the server message and lets the user try again.
                        placeOrderButton.setEnabled(true);
                        Snackbar.with(mainActivity).text(placeOrderResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });
    }

    /**
     * Asks the view for focus, and only if it gets it asks for the soft keyboard to stay visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void doWork() {
        onResumeData();
    }


    /**
     * Hides the activity's options layout and the keyboard, then reads the selected address value
     * again, because it may have changed while the fragment was away.
     */
    public void onResumeData() {

        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);

        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        selectedAddressValue = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Runs in the loader's background thread: it builds the payment request from
     * mStringFinalRequest and the fields set on the main thread, posts it, and stores the answer
     * in placeOrderResponse; any exception sets that field to null, which onLoadFinished treats as
     * a failure.
     */
    public class PlaceOrderOnServer extends TaskExecutor {

        protected PlaceOrderOnServer(Context aContext, Bundle aArgs) {
            super(aContext, aArgs);
        }

        @Override
        protected Object runInBackground() {

            // Maps the checked button to its payment type in the same way as placeOrder, through
            // the id equal to the index.
            int selectedId = mRadioGroup.getCheckedRadioButtonId();
            String paymentMethod = paymentVO.getPaymentTypeVOs()
                    .get(selectedId).getPaymentValue();

            try {
                Utility.debugger("jvs  paymentMethod " + paymentMethod);
                PaymentRequestVO paymentRequestVO = new PaymentRequestVO(
                        mStringFinalRequest, mainActivity);
                paymentRequestVO.setPaymentMethod(paymentMethod);
                Utility.debugger("jvs  float price" + Float.toString(codPrice).replace(",", ""));
                // codPrice goes through Float.toString, loses its commas, is parsed as a double
                // and is formatted with currencyRate; for example 20.0 gives "20.0" before
                // formatting.
                paymentRequestVO.setCODPrice(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(Float.toString(codPrice).replace(",", "")), currencyRate, "##,###,##0.##"));
                Utility.debugger("jvs mStringAppPlatform..." + mStringAppPlatform);
                // Any platform value other than "Free", ignoring case, sends grandTotal formatted
                // with rate 1, without the extra price of the payment type.
                if (!mStringAppPlatform.equalsIgnoreCase("Free")) {
                    Utility.debugger("jvs in if platform.." + grandTotal);
                    // The "0.##" pattern has no grouping separators, so Double.parseDouble can
                    // read the result; 1234.567 becomes 1234.57.
                    paymentRequestVO.setGrandTotal(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, 1, "0.##")));
                } else {
                    // the extra price of the chosen payment type is included in the grand total
                    if (codPrice != 0) {
                        Utility.debugger("jvs in else platform free1.." + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, finalPrice, 1, "##,###,##0.##"));
                        // finalPrice already holds grandTotal plus the formatted extra price set
                        // by the radio listener.
                        paymentRequestVO.setGrandTotal(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, finalPrice, 1, "0.##")));
                    } else {
                        Utility.debugger("jvs in else platform free2.." + grandTotal);
                        paymentRequestVO.setGrandTotal(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, grandTotal, 1, "0.##")));
                    }
                }

                // Subtotal, shipping and tax are converted with currencyRate, while the grand
                // total above uses a rate of 1.
                paymentRequestVO.setSubTotal(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, subTotal, currencyRate, "0.##")));
                paymentRequestVO.setShippingAmount(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, shippingAmount, currencyRate, "0.##")));
                paymentRequestVO.setTax(Double.parseDouble(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, taxAmount, currencyRate, "0.##")));

                paymentRequestVO.setDiscount(discount);
                // The note is always set, and is set to an empty string when the user typed
                // nothing.
                if (!orderNote.equalsIgnoreCase("")) {
                    paymentRequestVO.setOrderNote(orderNote);
                } else
                    paymentRequestVO.setOrderNote("");

                JSONObject jsonObject = null;
                jsonObject = paymentRequestVO.generateFinalObject();

                UploadCart cart = new UploadCart();
                String aUrl = AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL;
                // The response is stored in the shared field for onLoadFinished to read; this
                // method itself always returns null.
                placeOrderResponse = cart.uploadCartNewPaymentMethod(mainActivity, jsonObject, aUrl);
            } catch (Exception e) {
                e.printStackTrace();
                placeOrderResponse = null;
            }

            return null;
        }
    }// end of the class PlaceOrderOnServer

    /**
     * Posts the logout request with the device id and stores the answer in logoutResponse; an
     * exception leaves that field as it was, and if it holds no status 1 the callback does nothing
     * except destroy the loader.
     */
    public class LogoutExecutor extends TaskExecutor {
        protected LogoutExecutor(Context aContext, Bundle aArgs) {
            super(aContext, aArgs);
        }

        @Override
        protected Object runInBackground() {

            try {
                FetchLogoutInfoService placeOrder = new FetchLogoutInfoService();
                String aUrl = AllURL.NEW_CRM1_URL + Tags.SignOutWebservice;
                logoutResponse = placeOrder.fetchLogoutInformation(mainActivity, aUrl, mStringAndroidId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }// end of the class LogoutExecutor

    /**
     * Shows a progress dialog, asks the server on a background thread whether the customer is
     * still active, then either offers a logout or places the order.
     */
    public class CheckUserActiveProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            FetchCustomerCheckService placeOrder = new FetchCustomerCheckService();
            String customerStatusUrl = AllURL.NEW_CRM1_URL + Tags.CheckCustomerStatusWebservice;
            // Needs login data with a user; the user id and email identify the customer to check.
            customerCheckResponse = placeOrder.fetchCustomerCheckInformation(mainActivity, customerStatusUrl, mGetLoginData.getData().getUser().getQes_app_user_id(),
                    mGetLoginData.getData().getUser().getApp_user_email());

            return null;
        }

        @Override
        protected void onPostExecute(final Void res) {
            // A result that arrives after the fragment is detached is dropped, and the dialog then
            // stays open.
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                commonHelper.hideKeyboard(mainActivity);

                if (customerCheckResponse != null && customerCheckResponse.getStatus() != null) {
                    // status 5: the user is no longer active
                    if (customerCheckResponse.getStatus().equalsIgnoreCase("5")) {
                        // The button is enabled again, and the alert can't be cancelled, so OK,
                        // which logs out, is the only way to close it.
                        placeOrderButton.setEnabled(true);
                        SweetAlertDialogSingleButton alert = new SweetAlertDialogSingleButton(mainActivity);
                        alert.setContentText(customerCheckResponse.getMsg());
                        alert.setConfirmText(mGetLanguage.getOk());
                        alert.setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialogSingleButton oAlert) {
                                oAlert.dismiss();
                                // logout here
                                logoutUser();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        // place order
                        placeOrderButton.setEnabled(false);
                        // placeOrder reads the checked button on the main thread before it starts
                        // the loader.
                        placeOrder();
                    }
                } else {
                    // With no answer or no status the order is not placed, and the button is
                    // enabled again.
                    placeOrderButton.setEnabled(true);
                }
            }
            super.onPostExecute(res);
        }
    }
}
