package com.torvator.views;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.CustomViewPager;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.torvator.comman.utils.ui.HorizontalListAdapterAttribute;
import com.torvator.comman.utils.ui.ProductDetailBannerAdapter;
import com.torvator.comman.utils.ui.ZeroChildException;
import com.torvator.vos.CustomOptionVO;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail screen. It fetches one product through a loader and builds the price, stock,
 * attribute, custom-option and delivery sections from the response. It also handles quantity,
 * wishlist, price requests and sharing. It is the page listener for the image pager, the click
 * listener for the picker fields and the attribute change listener for the attribute manager.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,AttributeSelectionManagerTemp.OnAttributeChangeListener {

    static List<String> itemNames;
    WebView webViewDescription;
    DecimalFormat discountFormat;
    ArrayList<ProductVO> productList;
    ArrayList<String> stringList;
    public LinearLayout getmLinearLayoutWishlistPrice;
    public LinearLayout linearLayoutRelatedContainer;
    public LinearLayout lnrAttributeContainer;
    public ProductDetailBannerAdapter mAdapter;
    public CommonHelper mCommonHelper;
    public ArrayList<EditText> mEditTextArrayList;
    public EditText mEditTextTotalQty;
    public SharedPreferences.Editor mEditorSupplierId;
    public EditText mEdittextCustomTitle;
    private GetLanguageData.GetLanguage mGetLanguage;
    public GetLoginData mGetLoginData;
    public ImageView mImageViewAddToCart;
    public ImageView mImageViewArrow;
    public ImageView mImageViewCOD;
    public ImageView mImageViewFavorite;
    public ImageView mImageViewFavoriteCall;
    public ImageView mImageViewPlaceholder;
    public ImageView mImageViewShare;
    public LinearLayout mLinearLayoutAddToCart;
    public LinearLayout mLinearLayoutAttributeMain;
    public LinearLayout mLinearLayoutBottomButtons;
    public LinearLayout mLinearLayoutCOD;
    public LinearLayout mLinearLayoutCall;
    public LinearLayout mLinearLayoutCartWishlist;
    public LinearLayout mLinearLayoutDiscount;
    public LinearLayout mLinearLayoutForm;
    public LinearLayout mLinearLayoutMainCustom;
    public LinearLayout mLinearLayoutMainCustomMain;
    public LinearLayout mLinearLayoutMainCustomViews;
    public LinearLayout mLinearLayoutPincode;
    public LinearLayout mLinearLayoutPriceSection;
    public LinearLayout mLinearLayoutPriceWishlist;
    public RelativeLayout mLinearLayoutRatingReviews;
    public LinearLayout mLinearLayoutSpecialPrice;
    public LinearLayout mLinearLayoutUpdateQty;
    public LinearLayout mLinearLayoutWishlist;
    public LinearLayout mLinearLayoutWishlistNew;
    public LinearLayout mLinearMultipleMain;
    public PostParseGet mPostParseGet;
    public SharedPreferences mPreferencesAppPlatform;
    public SharedPreferences mPreferencesAppType;
    public SharedPreferences mPreferencesNotification;
    public SharedPreferences mPreferencesNumber;
    public SharedPreferences mPreferencesWishlistPrice;
    public ProductDetailVO mProductDetailVO;
    public ProgressBar mProgressBarMain;
    public ProgressBar mProgressBarRelated;
    public RadioGroup mRadioGroup;
    public RelativeLayout mRelativeLayoutData;
    public RelativeLayout mRelativeLayoutDetail;
    public RelativeLayout mRelativeLayoutLink;
    public RelativeLayout mRelativeLayoutMultipleMain;
    public RelativeLayout mRelativeLayoutRadio;
    public RelativeLayout mRelativeLayoutRating;
    public LinearLayout mRelativeLayoutReturn;
    public RelativeLayout mRelativeLayoutShortDesc;
    public RelativeLayout mRelativeLayoutSize;
    public SharedPreferences mSharedPreferencesAndroidLink;
    public SharedPreferences mSharedPreferencesCurrencyBase;
    public SharedPreferences mSharedPreferencesCurrencyValue;
    public SharedPreferences mSharedPreferencesGroupID;
    public SharedPreferences mSharedPreferencesInquiryForm;
    public SharedPreferences mSharedPreferencesSupplier;
    public SharedPreferences mSharedPreferencesiOSLink;
    public StickyScrollView mStickyScrollView;
    public TextView mTextViewAddToCart;
    public TextView mTextViewAttributeLable;
    public TextView mTextViewAttributeTitle;
    public TextView mTextViewAvgRating;
    public TextView mTextViewCODAvailibity;
    public TextView mTextViewCODButton;
    public TextView mTextViewCustomeOptLable;
    public TextView mTextViewDialogCancel;
    public TextView mTextViewDialogOK;
    public TextView mTextViewDiscountPercentage;
    public TextView mTextViewDiscountPrice;
    public TextView mTextViewFormLink;
    public TextView mTextViewFormSize;
    public TextView mTextViewInStock;
    public LinearLayout mTextViewMainDesc;
    public TextView mTextViewMainPrice;
    public TextView mTextViewMaxnimumQty;
    public TextView mTextViewMinimumQty;
    public TextView mTextViewMinimumQtyB2C;
    public TextView mTextViewOptionsTitle;
    public TextView mTextViewOptionsTitleSingle;
    public TextView mTextViewProductDetailLable;
    public TextView mTextViewProductName;
    public TextView mTextViewProductType;
    public TextView mTextViewQtyMinus;
    public TextView mTextViewQtyPlus;
    public TextView mTextViewQtylable;
    public TextView mTextViewRequestPrice;
    public TextView mTextViewReturnLable;

    /**
     * Binds views and reads the stored settings synchronously, then starts the detail fetch;
     * everything that depends on the product is filled in onLoadFinished. The handlers set here
     * read mProductDetailVO, which stays null until a load succeeds.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        fragmentView = layoutInflater.inflate(R.layout.fragment_product_details_new_design, viewGroup, false);

        // The language data must be loaded first, because every label below reads from it.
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


        DisplayMetrics metrics = mainActivity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // One dialog is built per view and serves both single and multiple selection. Its
        // transparent window lets the layout's own background show.
        popupViewSingleSelection = new Dialog(mainActivity);
        popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);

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

        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The multiple-choice panel is sized in raw pixels from the screen: a 1080 x 1920 screen
        // gives a 930 x 1420 panel.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - 150, screenHeight - 500);
        mRelativeLayoutMultipleMain.setLayoutParams(layoutParams);
        stringList = new ArrayList<>();
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
        mViewPagerTop.setAdapter(mAdapter);
        mViewPagerTop.setOnPageChangeListener(this);
        // Returning false leaves touches to the pager, so swiping still works.
        mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, mainActivity.MODE_PRIVATE);
        mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

        mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", mainActivity.MODE_PRIVATE);
        mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");

        mSharedPreferencesInquiryForm = mainActivity.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", mainActivity.MODE_PRIVATE);
        inquiryFormFlag = mSharedPreferencesInquiryForm.getString(Tags.TAG_INQUIRY_FORM, "");
        Utility.debugger("jvs mStringInquiryForm value...." + inquiryFormFlag);

        mSharedPreferencesCurrencyValue=mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",mainActivity.MODE_PRIVATE);

        mPreferencesWishlistPrice = mainActivity.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", mainActivity.MODE_PRIVATE);
        loginFlowState = mPreferencesWishlistPrice.getString(Tags.TAG_WISHLIST_PRICE, "");
        Utility.debugger("jvs mStringWishlistPrice detail...." + loginFlowState);

        sharedPreferences = mainActivity.getSharedPreferences("SHARE_APP", mainActivity.MODE_PRIVATE);
        mStringShareApp = sharedPreferences.getString("SHARE_APP_VALUE", " ");

        mPreferencesNumber = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", mainActivity.MODE_PRIVATE);
        selectedColor = mPreferencesNumber.getString(Tags.TAG_CALL_FOR_PRICE, " ");
        Utility.debugger("jvs mStringCallNumber detail...." + selectedColor);
        // This assumes the stored login data carries a user; every is_active read in this method
        // depends on it.
        Utility.debugger("jvs mUser active status...." + mGetLoginData.getData().getUser().getIs_active());
        // loginFlowState decides which price and cart controls show. "0" shows only the
        // request-price button; "1" cart and price; "2" the price-wishlist button. "3" shows the
        // price-wishlist button to users whose is_active is "2" and cart and price to everyone
        // else. Any other value leaves the layout defaults.
        if (loginFlowState.equalsIgnoreCase("0")) {
            // inquiryFormFlag "1" labels the button "request for price"; any other value gives
            // "get price".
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

        // The currency multiplier is 1.0 when no base currency is stored, and a stored rate
        // replaces it in either case. The stored rate must be numeric, or parseDouble throws.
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

        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, mainActivity.MODE_PRIVATE);

        // Any stored push notification data is wiped each time this view is built. commit() writes
        // the change synchronously.
        mPreferencesNotification.edit().clear().commit();


        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, mainActivity.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        mEditorSupplierId = mSharedPreferencesSupplier.edit();


        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, mainActivity.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // B2C apps have no quantity row; all other app types can change the quantity.
        if (mStringAppType.equalsIgnoreCase("B2C")) {
            mLinearLayoutUpdateQty.setVisibility(View.GONE);
        } else {
            mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
        }

        // The product detail loads in the background without a progress dialog. restartLoader
        // discards any earlier loader 0, so each build of the view fetches fresh data.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTaskWithoutProgressDialog<>(mainActivity, new GetProductDetails(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor task) {
                // Loader 0 is destroyed as soon as its result arrives, so the result is delivered
                // only once. A second delivery would run the addView calls below again and add the
                // form and custom option rows twice.
                getLoaderManager().destroyLoader(0);

                mProgressBarMain.setVisibility(View.VISIBLE);

                // Errors are checked in order: network failure, then other communication failure,
                // then the response itself. A null response with neither flag set shows nothing.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getNotabletocommunicatewithserver())
                            .show(mainActivity);
                } else if (serverResponseVO != null) {

                    // The stored deep link and the home fragment's static deep-link fields are
                    // cleared as soon as any server response arrives. This happens before the
                    // status is checked, so they are spent whether or not the product loads.
                    mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, mainActivity.MODE_PRIVATE)
                            .edit().clear().commit();
                    FragmentHomeNewTheme_copy.mStringDeeplink = "";
                    FragmentHomeNewTheme_copy.fromhome = "";

                    // Only status "1" with non-null data builds the page.
                    if (serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                        mProductDetailVO = (ProductDetailVO) serverResponseVO.getData();
                        if (mProductDetailVO != null) {
                            DBService dbService = new DBService();

                            // A local row for this SKU marks the product as already in the
                            // wishlist before displayFavorite() draws it.
                            if (dbService.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null) {
                                inWishlist = true;
                            } else {
                                inWishlist = false;
                            }

                            if (mProductDetailVO.getProductdetailtype() != null) {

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


                                        // Only one or two form URLs are handled. Index 0 fills the
                                        // link row and index 1 the size row; every pass of the
                                        // loop sets the same views.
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

                                        mTextViewFormLink.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                FragmentFormWebview fragmentFormWebview = new FragmentFormWebview();
                                                Bundle bundle = new Bundle();
                                                // The URL travels under the app name string as
                                                // bundle key, so the receiving fragment must read
                                                // that same key. The rating, login and description
                                                // screens below use the same convention.
                                                bundle.putString(mainActivity.getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                                                fragmentFormWebview.setArguments(bundle);
                                                mainActivity.addFragment(fragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentFormWebview.getClass().getName());
                                            }
                                        });

                                        mTextViewFormSize.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                FragmentFormWebview fragmentFormWebview = new FragmentFormWebview();
                                                Bundle bundle = new Bundle();
                                                // This reads index 1, so the tap is valid only when
                                                // the list has two entries.
                                                bundle.putString(mainActivity.getString(R.string.app_name), mProductDetailVO.getFormURLList().get(1).getUrl());
                                                fragmentFormWebview.setArguments(bundle);
                                                mainActivity.addFragment(fragmentFormWebview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentFormWebview.getClass().getName());
                                            }
                                        });
                                        mLinearLayoutForm.addView(getView);
                                    } else {
                                        mLinearLayoutForm.setVisibility(View.GONE);
                                    }
                                } else {
                                    mLinearLayoutForm.setVisibility(View.GONE);
                                }
                                // Detail types other than the custom type hide the custom option
                                // blocks. The check just below re-shows them whenever options
                                // exist, so the option list has the final say.
                                if (!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)) {
                                    mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                                    mLinearLayoutMainCustom.setVisibility(View.GONE);
                                }
                            }
                            if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0) {

                                mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
                                mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
                                for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                                    if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD)) {

                                        ViewGroup.LayoutParams layoutParamsCustomInput = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        EditText editText = new EditText(mainActivity);
                                        editText.setLayoutParams(layoutParamsCustomInput);
                                        // The field's id is the option's index in
                                        // getCustomOptionList().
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


                                        // Is_required "1" means the option starts unsatisfied.
                                        // Filling the field sets isSelectedQ, and emptying it
                                        // clears it again.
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
                                                if (s.length() > 0) {
                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = true;
                                                    }
                                                    // The price with this option filled is the option
                                                    // price plus the discounted each price. An each
                                                    // price of 200, a discount of 10 and an option price
                                                    // of 30 give 30 + 200 - 20 = 210.
                                                    double totalprice = mProductDetailVO.getCustomOptionList().get(finalI1).getPrice() + mProductDetailVO.getEachPrice()-(mProductDetailVO.getEachPrice()*mProductDetailVO.getDiscount()/100);
                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalprice,extraCharge, "##,###,##0.##"));
                                                    createCustomOptionJsonSingleNew();


                                                } else {
                                                    if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1")) {
                                                        isSelectedQ = false;
                                                    }
                                                    // With the field cleared the option price drops out:
                                                    // 200 - 200 * 10 / 100 = 180.
                                                    double special=(mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount()) / 100;

                                                    mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()-special) ,extraCharge, "##,###,##0.##"));
                                                    createCustomOptionJsonSingleNew();

                                                }

                                            }
                                        });
                                        textInputLayout.addView(editText);
                                        mLinearLayoutMainCustomViews.addView(textInputLayout);

                                    } else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA)) {

                                        ViewGroup.LayoutParams layoutParamsCustomInput = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        EditText editText = new EditText(mainActivity);
                                        editText.setLayoutParams(layoutParamsCustomInput);
                                        editText.setId(i);
                                        editText.setClickable(true);

                                        editText.setTextSize(getResources().getDimension(R.dimen.text_7));
                                        editText.setPadding(20, 0, 20, 0);
                                        // The text area differs from the text field only in
                                        // allowing five lines.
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
                                        mLinearLayoutMainCustomViews.addView(textInputLayout);
                                    }


                                    else {

                                        //create horizontal linear layout
                                        LinearLayout.LayoutParams layoutParamsHorinzontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        LinearLayout horizontalLL = new LinearLayout(mainActivity);
                                        horizontalLL.setLayoutParams(layoutParamsHorinzontal);
                                        horizontalLL.setOrientation(LinearLayout.HORIZONTAL);
                                        horizontalLL.setGravity(Gravity.CENTER_VERTICAL);
                                        // The row and the picker field below both get the option
                                        // index plus 10 as their id.
                                        horizontalLL.setId(i + 10);

                                        LinearLayout.LayoutParams layoutParamsAddTV = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_custom_option_detail), LinearLayout.LayoutParams.WRAP_CONTENT);
                                        TextInputLayout textInputLayout = new TextInputLayout(mainActivity);
                                        textInputLayout.setHintAnimationEnabled(true);

                                        final Drawable increase;

                                        // getDrawable(int, Theme) exists only from API 21, so
                                        // older devices use the one-argument form.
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


                                        mEdittextCustomTitle = new EditText(mainActivity);
                                        mEdittextCustomTitle.setLayoutParams(layoutParamsAddTV);
                                        mEdittextCustomTitle.setId(i + 10);
                                        // The field acts as a picker, not a text input. It cannot
                                        // take focus from touch, so no keyboard opens and its text
                                        // is set only from the option dialogs.
                                        mEdittextCustomTitle.setFocusableInTouchMode(false);
                                        mEdittextCustomTitle.setClickable(true);
                                        mEdittextCustomTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, increase, null);
                                        mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                                        mEdittextCustomTitle.setSingleLine(true);
                                        mEdittextCustomTitle.setEllipsize(TextUtils.TruncateAt.END);
                                        mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                        final int finalI = i;


                                        mEdittextCustomTitle.setOnTouchListener(new View.OnTouchListener() {
                                            public boolean onTouch(View v, MotionEvent event) {

                                                // getCompoundDrawables() returns left, top, right
                                                // and bottom, so index 2 is the end drawable set
                                                // further down.
                                                final int DRAWABLE_RIGHT = 2;
                                                // a tap on the right-hand drawable opens the option picker
                                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                                    // The touch counts only when it lands within the
                                                    // width of the right-hand drawable. Returning true
                                                    // consumes the ACTION_UP, so the plain click
                                                    // listener set below does not fire as well.
                                                    if (event.getRawX() >= (mEdittextCustomTitle.getRight() - mEdittextCustomTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                                                        if (mProductDetailVO.getCustomOptionList().get(finalI).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                                            // The option comes from the view tag set further
                                                            // down, so the tag must be in place before the field
                                                            // can be tapped.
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
                                        // Long presses are switched off here and just below, so
                                        // the selection and paste menu never appears on the
                                        // picker.
                                        mEdittextCustomTitle.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {
                                                return false;
                                            }
                                        });
                                        mEdittextCustomTitle.setLongClickable(false);

                                        int unit = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                                        textInputLayout.setPadding(unit, unit, unit, unit);
                                        // The touch handler reads this tag back to know which
                                        // option's values to list in the dialog.
                                        mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                                        mEditTextArrayList.add(mEdittextCustomTitle);


                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            // Required options get a trailing asterisk in the
                                            // hint.
                                            mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName() + " " + Html.fromHtml("<sup>*</sup>"));
                                        } else {
                                            mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                                        }


                                        if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1")) {
                                            isSelectedQ = false;
                                        } else {
                                            isSelectedQ = true;
                                        }

                                        mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                // Any edit puts the hint colour back to blue, and an
                                                // emptied field keeps it blue.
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
                                        // Taps that miss the drawable reach this fragment's
                                        // onClick.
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

                            displayFavorite();
                            Utility.debugger("jvs detail platform..." + mStringAppPlatform);
                            // Outside the "Free" platform, the cash-on-delivery code drives the
                            // row. "0" means not available; "1" available with the pincode check
                            // button; "2" available without it; "3" hides the row. Any other value
                            // leaves the row as the layout had it.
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

                                // On "Free" the pickup code is used instead. "0" means pickup plus
                                // COD with the check button; "1" COD with the check button; "2"
                                // pickup only; "3" pickup and COD not available; "4" hides the
                                // row.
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

                            if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0) {
                                // mAdapter was built over stringList, so adding the URLs to that
                                // same list and notifying the adapter is what fills the pager.
                                stringList.addAll(mProductDetailVO.getImageUrls());
                                mAdapter.notifyDataSetChanged();
                                setUiPageViewController();
                                mViewPagerTop.setCurrentItem(0);
                                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                                mImageViewPlaceholder.setVisibility(View.GONE);
                            } else {
                                // With no images the pager is hidden and the placeholder image
                                // shown in its place.
                                mViewPagerTop.setVisibility(View.GONE);
                                mImageViewPlaceholder.setVisibility(View.VISIBLE);
                            }

                            if (mProductDetailVO.getShortdescription() != null && !mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
                                webViewDescription.getSettings().setJavaScriptEnabled(true);
                                webViewDescription.getSettings().setAppCacheEnabled(false);
                                webViewDescription.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


                                webViewDescription.setWebViewClient(new AppWebViewClient());
                                webViewDescription.setLongClickable(true);
                                // Returning true consumes long presses, so the WebView never
                                // starts text selection.
                                webViewDescription.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        return true;
                                    }
                                });
                                // The short description from the response is loaded as HTML text.
                                webViewDescription.loadData(mProductDetailVO.getShortdescription(), "text/html", "UTF-8");
                            } else {
                                mRelativeLayoutShortDesc.setVisibility(View.GONE);
                            }

                            if (mProductDetailVO.getDescription().equalsIgnoreCase("") && mProductDetailVO.getShortdescription().equalsIgnoreCase("")) {
                                mTextViewMainDesc.setVisibility(View.GONE);
                            } else {
                                mTextViewMainDesc.setVisibility(View.VISIBLE);
                            }

                            if (mProductDetailVO.getDescription() != null) {
                                // The detail row opens the full description only when one exists;
                                // the arrow shows only then.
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

                            // The return row shows only when return_days is non-null and
                            // non-empty.
                            if (mProductDetailVO.getReturn_days() != null) {
                                if (!mProductDetailVO.getReturn_days().equalsIgnoreCase("")) {
                                    mTextViewReturnDetail.setText(mProductDetailVO.getReturn_days());
                                    mRelativeLayoutReturn.setVisibility(View.VISIBLE);
                                } else {
                                    mRelativeLayoutReturn.setVisibility(View.GONE);
                                }
                            } else {
                                mRelativeLayoutReturn.setVisibility(View.GONE);
                            }

                            mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # "+mProductDetailVO.getSku());
                            // The translated string holds a literal "%1$s" that is swapped with
                            // String.replace rather than formatted. The minimum and maximum order
                            // texts use the same pattern.
                            mTextViewSkuNumber.setText(mGetLanguage.getSkuhash().replace("%1$s",getString(R.string.dynamic_val,mProductDetailVO.getSku())));
                            mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());


                            if (mProductDetailVO.getTotal_rating() != null) {
                                // Ratings are hidden when the total is null, empty or "0". The
                                // average must parse as a number, or Double.valueOf throws.
                                if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating().equalsIgnoreCase("0")) {
                                    mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                                    Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                                    Utility.debugger("jvs mDoubleRating..." + mDoubleRating);
                                    // The average is shown to one decimal place, so 3.67 shows as
                                    // "3.7".
                                    mTextViewAvgRating.setText(new DecimalFormat("##.#").format(mDoubleRating));

                                    // Colour bands: exactly 1 is red, above 1 and below 3 uses
                                    // color_cart, and 3 and up uses dark_green. An average below 1
                                    // keeps the default background.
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

                            loadRelatedItems();


                            Utility.debugger("jvs type..." + mProductDetailVO.getTypeId());
                            Utility.debugger("jvs type size..." + mProductDetailVO.getPackageList().size());

                            if (mProductDetailVO.getTypeId() != null) {
                                // "configurable" products are driven by packages and attributes;
                                // any other type id is handled as a simple product.
                                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {

                                    mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                                    // Configurable products take their limits and prices from the
                                    // first package, so the package list must not be empty. A
                                    // minimum or maximum of 0 leaves the current mIntQty or
                                    // mIntMaxQty unchanged.
                                    if (mProductDetailVO.getPackageList().get(0).getMinimumQuantity() != 0) {
                                        mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                                    }
                                    mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();
                                    if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0) {
                                        mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                                    }


                                    // Configurable prices start from the first package until an
                                    // attribute choice changes the package.
                                    selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                                    discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();
                                    mEditTextTotalQty.setText(Integer.toString(mIntQty));

                                    mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));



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

                                    if(mProductDetailVO.getPackageList().get(0).getDiscount()%1==0) {
                                        mTextViewDiscountPercentage.setText(String.valueOf(((int) mProductDetailVO.getDiscount()) + "%\n"+mGetLanguage.getOff()));
                                    }
                                    else
                                    {
                                        mTextViewDiscountPercentage.setText((new DecimalFormat("##.##").format(mProductDetailVO.getDiscount())) + "%\n"+mGetLanguage.getOff());
                                    }

                                    mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));

                                    // OR-ing in the strike-through flag keeps the other paint
                                    // flags, so the each price shows crossed out beside the
                                    // special price.
                                    mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    // The discount block shows only when both the special price
                                    // and the discount are non-zero after truncation to int. A
                                    // special price of 0.5 becomes 0 and falls through to the
                                    // plain each-price display.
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
                                    if (mProductDetailVO.getAttributeList() != null) {
                                        attributeVOs.addAll(mProductDetailVO.getAttributeList());
                                    }


                                    if (mProductDetailVO.getSubAttributeVOHashMap() != null) {
                                        stringSubAttributeVOHashMap.putAll(mProductDetailVO.getSubAttributeVOHashMap());
                                    }


                                    if (mProductDetailVO.getPackageList() != null) {
                                        for (PackageVO packageVO : mProductDetailVO.getPackageList()) {
                                            // Packages are keyed by unique id so the quantity
                                            // watcher can look up the price of the selected
                                            // package.
                                            stringPackageVOHashMap.put(packageVO.getUniqueID(), packageVO);
                                        }
                                    }


                                    // Each attribute needs a matching child already present in
                                    // lnrAttributeContainer. Child i must be a LinearLayout whose
                                    // first child is the title TextView and which contains a view
                                    // tagged "horizontalViewScrlView". With fewer children than
                                    // attributes, getChildAt returns null and this loop throws.
                                    manager = new AttributeSelectionManagerTemp(FragmentProductDetails.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),mProductDetailVO);
                                    for (int i = 0; i < attributeVOs.size(); i++) {
                                        LinearLayout llchild = (LinearLayout) lnrAttributeContainer.getChildAt(i);
                                        llchild.setVisibility(View.VISIBLE);
                                        CenterLockHorizontalScrollviewAttribute horizontalScrollView = (CenterLockHorizontalScrollviewAttribute) llchild.findViewWithTag("horizontalViewScrlView");
                                        HorizontalListAdapterAttribute adapter = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap.get(attributeVOs.get(i).getKey()), attributeVOs.get(i).getKey(), manager, horizontalScrollView);
                                        ((TextView) (llchild.getChildAt(0))).setText("" + attributeVOs.get(i).getTitle());
                                        horizontalScrollView.setAdapter(mainActivity, adapter);
                                        manager.addAdapter(adapter);
                                        // An adapter with no items raises ZeroChildException. It
                                        // is only logged: that attribute row stays empty while the
                                        // others still fill.
                                        try {
                                            horizontalScrollView.fillViewWithAdapter(adapter);
                                        } catch (ZeroChildException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Only a product with exactly one package gets its attributes
                                    // preselected. With several packages the user starts with
                                    // nothing chosen.
                                    if (mProductDetailVO.getPackageList().size() == 1) {
                                        manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
                                    }
                                    // hasPackageDetails is set only on the configurable path.
                                    hasPackageDetails = true;
                                } else {
                                    mLinearLayoutAttributeMain.setVisibility(View.GONE);
                                    mIntAvailableQty = mProductDetailVO.getAvailableStock();

                                    if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase("")) {
                                        // getMaximumQty() must be numeric whenever it is
                                        // non-empty, or parseInt throws.
                                        mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                                    }

                                    Utility.debugger("jvs simple each....." + mProductDetailVO.getEachPrice());
                                    Utility.debugger("jvs simple discount...." + mProductDetailVO.getDiscount());
                                    Utility.debugger("jvs simple special...." + mProductDetailVO.getSpecialPrice());

                                    mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),extraCharge, "##,###,##0.##"));

                                    mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    // A special price of exactly 0.0 means none: the each price is
                                    // shown and the discount block hidden.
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
                                    // Whole discounts print without decimals and fractional ones
                                    // with up to two. A discount of 15.0 gives "15%" and 12.5
                                    // gives "12.5%", each followed by a newline and the "off"
                                    // text.
                                    if(mProductDetailVO.getDiscount()%1==0) {
                                        mTextViewDiscountPercentage.setText(String.valueOf(((int) mProductDetailVO.getDiscount()) + "%\n"+mGetLanguage.getOff()));
                                    }
                                    else
                                    {
                                        mTextViewDiscountPercentage.setText((new DecimalFormat("##.##").format(mProductDetailVO.getDiscount())) + "%\n"+mGetLanguage.getOff());
                                    }


                                    mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s", getString(R.string.dynamic_val,mProductDetailVO.getMinimumQty())));


                                    // In stock shows the minimum-order lines and out of stock
                                    // hides them. Here getStockStatus() must be non-null, unlike
                                    // the configurable path, which checks for null.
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

                                    selectedPrice = mProductDetailVO.getEachPrice();
                                    discountPrice = mProductDetailVO.getSpecialPrice();
                                    // The totals start at the unit prices.
                                    totalPrice = selectedPrice;
                                    discountTotalPrice = discountPrice;

                                    if (mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                                        // The minimum order quantity becomes the starting quantity
                                        // shown in the field.
                                        mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                                    }
                                    Utility.debugger("jvs min set qty...." + mIntQty);
                                    mIntAvailableQty = mProductDetailVO.getAvailableStock();
                                    if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                                        mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());

                                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                                }
                            }


                            mProgressBarMain.setVisibility(View.GONE);
                            mLinearLayoutBottomButtons.setVisibility(View.VISIBLE);

                            // A simple product has no packages, so its own product id serves as
                            // the selected package id. Code reading getSelectedPakageId then gets
                            // a value for both kinds of product.
                            if (!mProductDetailVO.isConfigurable()) {
                                mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                            }

                            updateCartUI();
                        } else {
                            // This path (null detail data) shows the server message, hides the
                            // content and pops this fragment 800 ms later, so the Snackbar is on
                            // screen first.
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
                    } else {
                        // A status other than "1" takes the same route: server message, content
                        // hidden, back navigation after 800 ms.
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


        mLinearLayoutRatingReviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                FragmentRatingReviewsDetails fragmentRatingReviewsDetails = new FragmentRatingReviewsDetails();
                Bundle bundle = new Bundle();
                // The rating screen gets the product id under the app name key and the prices as
                // strings.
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
        mTextViewViewPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users whose is_active is "2" in login flow "3" go to the login screen with
                // IS_FROM_MIDDLE set and their app user id. Everyone else gets the price request.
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

        mLinearLayoutPriceWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This applies the same rule as the view-price label above.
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




        mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // getString needs the fragment to be attached, so a tap after it has left its
                    // activity does nothing.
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
                                        // On success the share text lists the name and price, adds
                                        // discount and special price lines only when the discount
                                        // is non-zero, and ends with the short link.
                                        if (task.isSuccessful()) {
                                            // Short link created
                                            Uri shortLink = task.getResult().getShortLink();
                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            // The intent carries both text and an image stream,
                                            // hence the wildcard type.
                                            intent.setType("*/*");

                                            intent.putExtra(Intent.EXTRA_TEXT, (mProductDetailVO.getDiscount()!=0.0)?mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()), extraCharge, "##,###,##0.##") + "\n" + mGetLanguage.getDiscount() + " : " + discountFormat.format(mProductDetailVO.getDiscount()) + "%\n" + mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getSpecialPrice()), extraCharge, "##,###,##0.##") + "\n\n" + shortLink : mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" + mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" + mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, (mProductDetailVO.getEachPrice()), extraCharge, "##,###,##0.##") + "\n\n" +shortLink);


                                            try {
                                                URL url = new URL(mProductDetailVO.getImage());
                                                Bitmap mIcon = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                                                Bitmap bMap = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);


                                                // The product image is shared when it decodes;
                                                // otherwise the launcher icon is sent instead. If
                                                // the product image cannot be turned into a local
                                                // URI, no chooser opens.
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
                                                // A bad image URL or failed download is only logged,
                                                // and nothing is shared.
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }



                                        }
                                        else
                                        {
                                            Utility.debugger("jvs task not successful");
                                            // A failed short link falls back to deepLinkShare().
                                            deepLinkShare();
                                        }
                                    }
                                });

                    }
            }
        });

        mRelativeLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the full description requires a connection; offline, only the Snackbar
                // shows.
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
            @Override
            public void onClick(View v) {

                // Quantity changes are refused while offline, here and in the plus handler.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);

                } else {
                    mEditTextTotalQty.clearFocus();
                    // The field must hold a plain integer and getMinimumQty() must parse as well.
                    // Otherwise Integer.valueOf throws NumberFormatException, which nothing here
                    // catches.
                    String edText = mEditTextTotalQty.getText().toString().trim();
                    mIntQty = Integer.valueOf(edText);

                    // With no stock the quantity is left as typed. Otherwise it steps down but
                    // never below the minimum: with a minimum of 2, 5 becomes 4, 2 stays 2, and 1
                    // is raised to 2.
                    if (mIntAvailableQty > 0) {
                        if (mIntQty > Integer.valueOf(mProductDetailVO.getMinimumQty()).intValue()) {
                            mIntQty--;
                        } else {
                            mIntQty = Integer.valueOf(mProductDetailVO.getMinimumQty());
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


        //LinearLayout Quantity Plus
        mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity)
                            .text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    mEditTextTotalQty.clearFocus();
                    String edText = mEditTextTotalQty.getText().toString().trim();
                    mIntQty = Integer.valueOf(edText);

                    // With stock, the quantity steps up to the lower of the stock and mIntMaxQty;
                    // a maximum of 0 leaves the stock as the only cap. With stock 8 and maximum 5,
                    // 4 becomes 5 and 5 stays 5. With stock 3 and maximum 5, 3 stays 3 and a typed
                    // 9 drops to 3.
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


        mEditTextTotalQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // These defaults apply when a value fails to parse: quantity 1, minimum 1,
                    // maximum 0.
                    int intQ = 1, mStockQ = 1;
                    int maxQ = 0;

                    String inputQ = mEditTextTotalQty.getText().toString().trim();

                    try {
                        intQ = Integer.parseInt(inputQ);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mStockQ = Integer.parseInt(mProductDetailVO.getMinimumQty());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        maxQ = Integer.parseInt(mProductDetailVO.getMaximumQty());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mStockQ = 1;
                    }

                    // The typed value is first raised to the minimum. Only when it then exceeds
                    // the stock is it lowered to whichever of stock and maximum is smaller. With
                    // minimum 2, stock 10 and maximum 15, a typed 1 becomes 2 and a typed 12
                    // becomes 10.
                    if (intQ < mStockQ)
                        intQ = mStockQ;

                    if (intQ > mIntAvailableQty) {
                        if (maxQ > mIntAvailableQty)
                            intQ = mIntAvailableQty;
                        else if (maxQ < mIntAvailableQty)
                            intQ = maxQ;
                    }

                    totalPrice = selectedPrice;
                    discountTotalPrice = discountPrice;
                    mEditTextTotalQty.setText(String.valueOf(intQ));
                }

                // Returning false leaves the default handling of the Done action in place.
                return false;
            }
        });

        mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This watcher also fires on every setText of the quantity field, including those from
            // the plus, minus and Done handlers. Outside B2C it therefore overwrites the totals
            // those handlers just set with values from the selected package. Any failure here
            // (blank or non-numeric text, no package for selectedPackageID) is caught, and the
            // previous prices stay.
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
                            // Outside B2C the package discount is a percentage turned into an
                            // amount. A price of 400 with a discount of 25 gives 400 * 25 / 100 =
                            // 100.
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

        mImageViewAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart icon, cart label and cart row all lead to cartClick().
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

        mTextViewCODButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zipcodeDialog();
                // Focus is requested only after zipcodeDialog() has returned.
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
}
