/*
 * Shows the details of one product return and lets the user cancel the return or open its message
 * thread. The return, order and product ids come from the fragment arguments in onCreate.
 * onCreateView binds the localized labels, reads the currency rate and wires the buttons. doWork
 * starts a loader whose GetReturnDetail task stores the server reply in mGetOrderData, and
 * onLoadFinished hands it to fillOrderData to fill the views and the product list. Cancelling goes
 * through a confirmation dialog and then CancelReturnDataProcess, which writes cancelResponse and
 * updates the status and buttons when the server reports success.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetReturnDetailsData;
import com.torvator.comman.services.webservice.FetchCancelReturnService;
import com.torvator.comman.services.webservice.FetchReturnDetailService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.SweetAlertDialog;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollviewImage;
import com.torvator.comman.utils.ui.HorizontalImageAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment for one return: the status, package condition, resolution type, creation time,
 * consignment numbers, requested products and extra images.
 */
@SuppressLint("DefaultLocale")
public class FragmentReturnDetails extends NonCartFragment implements BundleInterface {

    /**
     * Label views get their text from mGetLanguage in onCreateView, and value views are filled by
     * fillOrderData once the detail reply arrives.
     */
    TextView orderNumberText, statusText, packageConditionText, resolutionTypeText, createdOnText, additionalInfoText, adminConsignmentText, orderLabel,
            statusLabel, packageLabel, resolutionLabel, createdLabel,
            additionalInfoLabel, adminConsignmentLabel, productsLabel, imagesLabel, sendMessageOneLabel, cancelLabel;
    EditText reasonEdit;
    TextInputLayout reasonLayout;
    /**
     * Ids default to empty strings, so a fragment created without arguments still sends empty ids
     * to the detail request instead of nulls.
     */
    private String mStringConsignment = "", mStringReturnId = "", mStringProductId = "", mStringOrderId = "";
    public static final String FRAGMENT_ID = "23";
    private GetLoginData mGetLoginData;
    private MainActivity mainActivity;
    /**
     * Written by GetReturnDetail on the loader's background thread and read in onLoadFinished and
     * the send-message listeners, so it holds whatever the last successful fetch returned.
     */
    private GetReturnDetailsData mGetOrderData;

    /**
     * Holds at most the single detail taken from the reply, and is cleared before each add in
     * onLoadFinished. Index 0 is what fillOrderData and the click listeners read.
     */
    ArrayList<GetReturnDetailsData.ReturnDetail> returnDetails;
    /**
     * Products and images are refilled from the detail by fillOrderData. The products list is
     * handed to MyBaseAdapter by reference, so the adapter shows whatever this list holds.
     */
    ArrayList<GetReturnDetailsData.ItemList> products;
    ArrayList<GetReturnDetailsData.Image> images;
    ProductDetailVO productDetail;


    /**
     * Created and shown only in CancelReturnDataProcess.onPreExecute, so it stays null until a
     * cancel is first requested, and the null checks before dismiss rely on that.
     */
    TransparentProgressDialog progressDialog;
    private PostParseGet mPostParseGet;
    private LinearLayout mLinearLayoutImages, mLinearLayoutConsignmentNo, mLinearLayoutSendMessage, mLinearLayoutCancel, mLinearLayoutSendMessageOne, mLinearLayoutImageMain;
    private RelativeLayout mRelativeLayoutMain;
    private MyBaseAdapter mBaseAdapter;
    ListView listView;
    private View fragmentView = null;
    private LinearLayout mLinearLayoutBoth;
    private CommonHelper mCommonHelper;
    DBService dbService;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Reply of the cancel request, set in the background and read by showCancelResult on the UI
     * thread after doInBackground returns.
     */
    ServerResponseVO cancelResponse;
    private SharedPreferences mSharedPreferencesCurrencyBase, mSharedPreferencesCurrencyValue;
    private String mStringCurrencyBase = "";
    Bundle arguments;
    /**
     * Multiplier passed to the price formatter for each product row, set in onCreateView from the
     * stored currency preferences.
     */
    double currencyRate = 0.0d;
    private GetReturnDetailsData mGetOrderDetailsData;

    public static FragmentReturnDetails newInstance() {
        return new FragmentReturnDetails();

    }

    public FragmentReturnDetails() {
    }

    int retries = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the hosting activity is MainActivity, since addFragment and its toolbar
        // fields are used later.
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mGetOrderData = new GetReturnDetailsData();
        returnDetails = new ArrayList<GetReturnDetailsData.ReturnDetail>();
        products = new ArrayList<GetReturnDetailsData.ItemList>();
        images = new ArrayList<GetReturnDetailsData.Image>();
        mGetOrderDetailsData = new GetReturnDetailsData();
        productDetail = new ProductDetailVO();
        dbService = new DBService();
        mGetLanguage = new GetLanguageData.GetLanguage();
        // Keys "returnid", "orderid" and "productid" must match whoever builds this fragment's
        // arguments. A missing key makes getString return null in place of the empty default.
        arguments = getArguments();
        if (arguments != null) {
            mStringReturnId = arguments.getString("returnid");
            mStringOrderId = arguments.getString("orderid");
            mStringProductId = arguments.getString("productid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_return_detail, container, false);
        // Replaces the placeholder language object from onCreate with the stored translations,
        // which every label below and every snackbar text uses.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        orderLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_order_lable);
        orderLabel.setText(mGetLanguage.getOrderonly());
        statusLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_status_lable);
        statusLabel.setText(mGetLanguage.getStatuonly());
        packageLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_package_lable);
        packageLabel.setText(mGetLanguage.getPakagecondition());
        resolutionLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_resolution_lable);
        resolutionLabel.setText(mGetLanguage.getResolutiontype());
        additionalInfoLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_info_lable);
        additionalInfoLabel.setText(mGetLanguage.getAddadditionalinfo());
        adminConsignmentLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_admin_consignment_no_lable);
        adminConsignmentLabel.setText(mGetLanguage.getAdminconsignment());
        productsLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_products);
        productsLabel.setText(mGetLanguage.getItemsrequestedrma());
        imagesLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_images);
        imagesLabel.setText(mGetLanguage.getAdditionalimages());
        sendMessageOneLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_sendmessage_one);
        sendMessageOneLabel.setText(mGetLanguage.getSendmessage());
        cancelLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_cancel);
        cancelLabel.setText(mGetLanguage.getReturncancel());
        createdLabel = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_created_lable);
        createdLabel.setText(mGetLanguage.getCreatedon());
        reasonLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_return_form_relative_reason);
        reasonLayout.setHint(mGetLanguage.getConsignmentmandatory());
        reasonEdit = (EditText) fragmentView.findViewById(R.id.fragment_return_form_edittext_reason);
        listView = (ListView) fragmentView.findViewById(R.id.fragment_return_detail_listview);
        mRelativeLayoutMain = (RelativeLayout) fragmentView.findViewById(R.id.fragment_return_detail_relative_top);
        orderNumberText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_order_number);
        statusText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_status);
        packageConditionText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_package_condition);
        resolutionTypeText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_resolution_type);
        createdOnText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_createdon);
        additionalInfoText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_additional_info);
        adminConsignmentText = (TextView) fragmentView.findViewById(R.id.fragment_return_detail_textview_admin_consignment_no);
        mLinearLayoutImages = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_image_dynamic);
        mLinearLayoutConsignmentNo = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_consignment_no);
        mLinearLayoutSendMessage = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_sendmessage);
        mLinearLayoutCancel = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_cancel);
        mLinearLayoutSendMessageOne = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_sendmessageone);
        mLinearLayoutBoth = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_both_buttons);
        mLinearLayoutImageMain = (LinearLayout) fragmentView.findViewById(R.id.fragment_return_detail_linear_images);
        // The stored login data supplies the user email that both the detail fetch and the cancel
        // request send, so those requests expect a logged-in user.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // An empty stored currency base sets the rate to 1.0, so prices are shown unscaled.
        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
        if (mStringCurrencyBase.equalsIgnoreCase("")) {
            currencyRate = 1.00f;
        }


        mSharedPreferencesCurrencyValue = mainActivity
                .getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
                        Context.MODE_PRIVATE);
        // A non-empty stored rate is parsed and overrides the default set above. A value that is
        // not a number makes Double.parseDouble throw NumberFormatException here, during view
        // creation.
        if (!mSharedPreferencesCurrencyValue.getString("", "")
                .equalsIgnoreCase("")) {
            currencyRate = Double
                    .parseDouble(mSharedPreferencesCurrencyValue.getString("",
                            ""));
        }

        // The cancel button only opens the confirmation dialog, and the request is sent only after
        // the user confirms.
        mLinearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancelReturn();
            }
        });


        // Opens the message thread for this return, first checking connectivity and then the
        // consignment rule below.
        mLinearLayoutSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    // The typed consignment number is trimmed, so input made only of spaces counts
                    // as empty.
                    mStringConsignment = reasonEdit.getText().toString().trim();
                    // When the delivery status is "1" a customer consignment number is required
                    // before moving on. Any other status lets an empty number through.
                    if (returnDetails.get(0).getDelivery_status().equalsIgnoreCase("1") && mStringConsignment.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getEnterconsignmentmandatory())
                                .show(mainActivity);
                    } else {
                        // The next fragment gets the detail object as a Parcelable under
                        // "returndata" and the typed consignment under "consignment", and is added
                        // on top of this one with an open transition.
                        FragmentReturnsMessageList fragmentReturnDetailsList = new FragmentReturnsMessageList();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("returndata", mGetOrderData.getData().getDetail());
                        bundle.putString("consignment", mStringConsignment);
                        fragmentReturnDetailsList.setArguments(bundle);
                        mainActivity.addFragment(fragmentReturnDetailsList, true,
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragmentReturnDetailsList.getClass().getName());
                    }
                }
            }
        });
        // Same flow as the other send-message button, used when the return is solved or cancelled
        // and the two-button bar is hidden.
        mLinearLayoutSendMessageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mStringConsignment = reasonEdit.getText().toString().trim();
                    if (returnDetails.get(0).getDelivery_status().equalsIgnoreCase("1") && mStringConsignment.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity)
                                .text(mGetLanguage.getEnterconsignmentmandatory())
                                .show(mainActivity);
                    } else {
                        FragmentReturnsMessageList fragmentReturnDetailsList = new FragmentReturnsMessageList();
                        Bundle bundle = new Bundle();
                        // The consignment string is put into the bundle after setArguments, and it
                        // still reaches the next fragment because the same Bundle object was
                        // handed over.
                        bundle.putParcelable("returndata", mGetOrderData.getData().getDetail());
                        fragmentReturnDetailsList.setArguments(bundle);
                        bundle.putString("consignment", mStringConsignment);
                        mainActivity.addFragment(fragmentReturnDetailsList, true,
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragmentReturnDetailsList.getClass().getName());
                    }
                }
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let the parent scroll view keep intercepting touches on the list
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        ClickGuard.guard(mLinearLayoutCancel);
        ClickGuard.guard(mLinearLayoutSendMessage);
        ClickGuard.guard(mLinearLayoutSendMessageOne);
        return fragmentView;
    }

    public void getReturnDetailData() {
        // restartLoader with id 0 drops any earlier loader under that id, so each call runs a
        // fresh detail fetch.
        getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                               Bundle args) {
                        GetReturnDetail loader = new GetReturnDetail(
                                mainActivity, null);
                        return new LoaderTask<TaskExecutor>(mainActivity,
                                loader);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        // The load can finish after the fragment was detached, and touching views
                        // or getLoaderManager then would fail, so the callback returns early.
                        if (!isAdded()) {
                            return;
                        }
                        // Destroying the finished loader stops the LoaderManager from delivering
                        // the same result again, for example when the fragment is reattached.
                        getLoaderManager().destroyLoader(0);
                        // The error flags live on the shared PostParseGet object, and a network
                        // error takes priority over other errors when both are set.
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getCheckinternet())
                                    .show(mainActivity);

                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity)
                                    .text(mGetLanguage.getNotabletocommunicatewithserver())
                                    .show(mainActivity);

                        } else {
                            if (!isAdded()) {
                                return;
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            // A reply is only used when its status is "1". Otherwise the server's
                            // own message is shown and the views keep their current content.
                            if (mGetOrderData != null
                                    && mGetOrderData.getData() != null) {
                                if (mGetOrderData.getData().getStatus().equalsIgnoreCase("1")) {
                                    returnDetails.clear();
                                    returnDetails.add(mGetOrderData.getData().getDetail());

                                    if (returnDetails != null && returnDetails.size() > 0) {
                                        fillOrderData();
                                    }
                                } else {
                                    Snackbar.with(mainActivity)
                                            .text(mGetOrderData.getData().getMsg())
                                            .show(mainActivity);

                                }

                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> arg0) {

                    }

                });

    }


    public void fillOrderData() {
        if (returnDetails != null && returnDetails.size() > 0) {
            // Builds the heading from the order id and the return id, e.g. order 15 and return 7
            // give "#15 - 7".
            orderNumberText.setText("#" + returnDetails.get(0).getOrder_id() + " - " + returnDetails.get(0).getReturn_id());
            statusText.setText(returnDetails.get(0).getStatus());
            Utility.debugger("jvs statussss..." + returnDetails.get(0).getStatus());
            // A status that matches the localized text for solved or cancelled hides the cancel
            // and send bar and shows the single send-message button. Every other status shows the
            // bar, so cancelling is still possible.
            if (returnDetails.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getSolved()) || returnDetails.get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCancelled())) {
                mLinearLayoutBoth.setVisibility(View.GONE);
                mLinearLayoutSendMessageOne.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutBoth.setVisibility(View.VISIBLE);
                mLinearLayoutSendMessageOne.setVisibility(View.GONE);
            }
            packageConditionText.setText(returnDetails.get(0).getPackage_condition());
            resolutionTypeText.setText(returnDetails.get(0).getResolution_type());
            // The request date is expected as "yyyy-MM-dd HH:mm:ss". If parsing fails the
            // exception is only logged and the created-on view keeps its earlier text.
            String reg_datetime = returnDetails.get(0).getRequest_date();
            // Both patterns use HH, a 24-hour field, so the output needs no AM/PM marker. Names of
            // days and months follow the device's default locale, which is why the lint check is
            // suppressed on the class.
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat spf2 = new SimpleDateFormat("EEE, MMM, d, yyyy  HH:mm:ss");

            try {
                Date newDate = spf.parse(reg_datetime);
                spf2 = new SimpleDateFormat("EEE, MMM, d, yyyy  HH:mm:ss");
                reg_datetime = spf2.format(newDate);
                createdOnText.setText(reg_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            additionalInfoText.setText(returnDetails.get(0).getAdditional_info());
            // An empty admin consignment number shows as "-" so the row is never blank.
            if (!returnDetails.get(0).getAdmin_consignment_number().equalsIgnoreCase("")) {
                adminConsignmentText.setText(returnDetails.get(0).getAdmin_consignment_number());
            } else {
                adminConsignmentText.setText("-");
            }
            // The customer consignment row is hidden when the delivery status is empty or "0" and
            // shown for any other value, in line with the "1" check in the send-message listeners.
            if (!returnDetails.get(0).getDelivery_status().equalsIgnoreCase("")) {
                if (returnDetails.get(0).getDelivery_status().equalsIgnoreCase("0")) {
                    mLinearLayoutConsignmentNo.setVisibility(View.GONE);
                } else {
                    mLinearLayoutConsignmentNo.setVisibility(View.VISIBLE);
                }
            } else {
                mLinearLayoutConsignmentNo.setVisibility(View.GONE);
            }

            // Prefills the consignment field with any number already on record, which the
            // send-message listeners then read back.
            reasonEdit.setText(returnDetails.get(0).getCustomer_consignment_number());
            // Only a detail with a non-empty product list replaces the products and images, so a
            // detail with no products leaves both lists as they were.
            for (int i = 0; i < returnDetails.size(); i++) {

                if (returnDetails != null) {
                    if (returnDetails.get(i).getProducts() != null && returnDetails.get(i).getProducts().size() > 0) {
                        products.clear();
                        products.addAll(returnDetails.get(i).getProducts());
                        images.clear();
                        images.addAll(returnDetails.get(i).getImages());
                    }
                }
            }
            Utility.debugger("jvs item size..." + products);
            // A new adapter is created on every fill and bound to the products list.
            mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_return_product, products);
            listView.setAdapter(mBaseAdapter);
            // The list sits inside a scrolling parent, so its height is fixed to the full height
            // of its rows instead of scrolling on its own.
            setListViewHeightBasedOnChildren(listView);


            // The image strip appears only when the detail has at least one image, and the scroll
            // view is found by its tag rather than by id.
            if (images != null && images.size() > 0) {
                mLinearLayoutImageMain.setVisibility(View.VISIBLE);
                CenterLockHorizontalScrollviewImage horizontalScrollview = (CenterLockHorizontalScrollviewImage) fragmentView.findViewWithTag("horizontalViewScrlView");
                HorizontalImageAdapter horizontalAdapter = new HorizontalImageAdapter(mainActivity, R.layout.row_gridview, images);
                horizontalScrollview.setAdapter(mainActivity, horizontalAdapter);
                horizontalAdapter.notifyDataSetChanged();
            } else {
                mLinearLayoutImageMain.setVisibility(View.GONE);
            }


            // The main container becomes visible only after a successful fill, so a failed load
            // leaves it as the layout defines it.
            mRelativeLayoutMain.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Measures every row the adapter produces and sets the list's height to their sum plus the
     * dividers between them. An adapter that is not set yet leaves the height unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View view = null;
        // The list's current width is passed with UNSPECIFIED mode, so rows are measured at their
        // natural size. Before the first layout pass that width is 0.
        int desWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so an adapter that reuses
            // it measures one view object again and again.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first row. With view reuse they stay on the same
            // object for the later rows, and measuring needs them to be present.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider fewer than rows, since dividers only sit between rows. An empty adapter
        // gives a height of zero.
        params.height = Math.max(0, totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));
        listView.setLayoutParams(params);

    }


    /**
     * Adapter for the requested products. Each row shows the image, name with SKU, the price
     * scaled by currencyRate, the quantity and the return reason.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetReturnDetailsData.ItemList> {
        ArrayList<GetReturnDetailsData.ItemList> items;

        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<GetReturnDetailsData.ItemList> items) {
            super(context, textViewResourceId, items);
            // Keeps the list passed in, which is the fragment's products list, so getCount and
            // getView read the same list the fragment fills.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View vi = convertView;
            // A new row is inflated only when no recycled view is given. Its child views are
            // stored in a ViewHolder tag so reused rows skip the lookups.
            if (vi == null) {
                holder = new ViewHolder();
                vi = mainActivity.getLayoutInflater().inflate(
                        R.layout.row_return_product, parent, false);
                holder.priceValue = (TextView) vi.findViewById(R.id.row_return_products_textview_price);
                holder.qtyValue = (TextView) vi.findViewById(R.id.row_return_products_textview_qty);
                holder.reasonValue = (TextView) vi.findViewById(R.id.row_return_products_textview_reason);
                holder.nameValue = (TextView) vi.findViewById(R.id.row_return_products_textview_name);
                holder.priceLabel = (TextView) vi.findViewById(R.id.row_return_products_textview_price_lable);
                holder.reasonLabel = (TextView) vi.findViewById(R.id.row_return_products_textview_sku_lable);
                holder.qtyLabel = (TextView) vi.findViewById(R.id.row_return_products_textview_qty_lable);
                holder.productImage = (ImageView) vi.findViewById(R.id.row_return_products_imageview_main);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // Labels are reset on every bind, so reused rows always show the current translations.
            holder.priceLabel.setText(mGetLanguage.getPricevalue());
            holder.reasonLabel.setText(mGetLanguage.getReason());
            holder.qtyLabel.setText(mGetLanguage.getQty());

            // An image load failure is caught and logged, so a bad image URL does not stop the row
            // from being filled.
            try {
                Picasso.with(getActivity())
                        .load(items.get(position).getProduct_image())
                        .placeholder(R.drawable.bg_placeholder)
                        .into(holder.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The price string must parse as a double, or NumberFormatException is thrown while
            // the row is built. It is then formatted with the rate and the "##,###,##0.##"
            // pattern.
            double mStringTotalPrice = Double.parseDouble(items.get(position).getProduct_price());
            Utility.debugger("jvs mStringTotalPrice..." + mStringTotalPrice);
            Utility.debugger("jvs mADoubleCurrencyRate..." + currencyRate);
            Utility.debugger("jvs final..." + Utility.getDecimalFormateForCheckout(mainActivity,
                    mStringTotalPrice, currencyRate, "##,###,##0.##"));
            holder.priceValue.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                    mStringTotalPrice, currencyRate, "##,###,##0.##"));
            holder.qtyValue.setText(items.get(position).getProduct_qty());
            holder.reasonValue.setText(items.get(position).getReason_name());
            // Name and SKU share one view, e.g. name "Shirt" with SKU "A1" gives "Shirt #A1".
            holder.nameValue.setText(items.get(position).getProduct_name() + " #" + items.get(position).getProduct_sku());
            return vi;
        }


    }


    /**
     * Caches one row's child views so getView can fill a recycled row without calling findViewById
     * again.
     */
    public class ViewHolder {
        TextView priceValue, qtyValue, reasonValue, nameValue, priceLabel, reasonLabel, qtyLabel;
        ImageView productImage;
    }

    /**
     * Background work for the detail loader, wrapped in a LoaderTask by getReturnDetailData.
     */
    public class GetReturnDetail extends TaskExecutor {

        protected GetReturnDetail(Context context, Bundle bundle) {
            super(context, bundle);

        }

        @Override
        protected Object runInBackground() {

            // Clears the other-error flag before each attempt, so an error from an earlier fetch
            // does not block showing a later good reply.
            mPostParseGet.isOtherError = false;
            try {
                FetchReturnDetailService fetchReturnDetailService = new FetchReturnDetailService();
                // The response is stored in the mGetOrderData field rather than returned, because
                // onLoadFinished reads it from there. If the call throws, the exception is logged,
                // the field keeps its earlier value and the other-error flag is set.
                mGetOrderData = fetchReturnDetailService
                        .fetchReturnData(
                                mainActivity,
                                mGetLoginData.getData().getUser().getApp_user_email(), mStringOrderId, mStringReturnId, mStringProductId);

            } catch (Exception e) {
                e.printStackTrace();
                mPostParseGet.isOtherError = true;
            }
            // The loader result is always null, and callers read mGetOrderData and the error flags
            // instead.
            return null;
        }

    }

    /**
     * Sends the cancel request for this return off the UI thread, with a progress dialog from
     * start to finish.
     */
    public class CancelReturnDataProcess extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            showCancelResult(result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in the shared field so showCancelResult, and the detail loader
            // callback, can dismiss it.
            progressDialog = new TransparentProgressDialog(mainActivity, 0,
                    false);
            progressDialog.show();
            super.onPreExecute();
        }


        /**
         * The request goes to the CRM base URL plus the cancel endpoint tag, with the return id
         * and the logged-in user's email.
         */
        @Override
        protected Void doInBackground(Void... params) {


            FetchCancelReturnService fetchAddReviewService = new FetchCancelReturnService();
            cancelResponse = fetchAddReviewService.fetchCancelReturnInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.CancelReturnWebservice, mStringReturnId, mGetLoginData.getData().getUser().getApp_user_email());

            return null;
        }

        /**
         * Runs on the UI thread after the request. When the fragment is no longer added, nothing
         * is changed and the dialog is left as it is.
         */
        protected void showCancelResult(Void result) {
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A null reply shows nothing at all. A status of "1" is success and the server
                // message is shown in both cases.
                if (cancelResponse != null) {
                    if (cancelResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity)
                                .text(cancelResponse.getMsg())
                                .show(mainActivity);
                        // On success the screen switches to the cancelled state at once, with the
                        // same button swap fillOrderData makes, and no detail reload.
                        statusText.setText(mGetLanguage.getCancelled());
                        mLinearLayoutBoth.setVisibility(View.GONE);
                        mLinearLayoutSendMessageOne.setVisibility(View.VISIBLE);
                    } else {
                        Snackbar.with(mainActivity)
                                .text(cancelResponse.getMsg())
                                .show(mainActivity);
                    }
                }
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Entry point that starts the detail load. onResume itself never reloads, so this call is what
     * fills the screen.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    /**
     * Starts the detail fetch and shows the activity's options area, search icon and toolbar,
     * skipping any that are null.
     */
    public void onResumeData() {
        getReturnDetailData();
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);

        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only restores the activity's toolbar, options area and search icon when returning to this
     * screen, and leaves the return data as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the user to confirm the cancel with localized yes and no buttons.
     */
    public void dialogCancelReturn() {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity())
                .setContentText(mGetLanguage.getWanttocancelreturn())
                .setConfirmText(mGetLanguage.getYes())
                .setCancelText(mGetLanguage.getNo())
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // A new task is made on every confirm, since an AsyncTask can be executed
                        // only once.
                        new CancelReturnDataProcess().execute();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }

    /**
     * Returns no bundle for any argument passed in.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

}
