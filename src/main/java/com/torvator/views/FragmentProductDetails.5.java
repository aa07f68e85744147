package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderData;
import com.torvator.comman.services.webservice.AddWishlistService;
import com.torvator.comman.services.webservice.DeleteWishlistService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.comman.utils.ui.ProductDetailBannerAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;
import java.util.ArrayList;

public class FragmentProductDetails extends NonCartFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        AttributeSelectionManagerTemp.OnAttributeChangeListener {

    public MainActivity mainActivity;

    public ProductDetailVO mProductDetailVO;

    public PostParseGet mPostParseGet;

    public CommonHelper mCommonHelper;

    public SharedPreferences mPreferencesNotification;

    public ImageView mImageViewFavorite, mImageViewFavoriteCall;
    public TextView mTextViewMainPrice;
    public LinearLayout mLinearLayoutDiscount, mLinearLayoutSpecialPrice;

    public TextView mTextViewDiscountPercentage;
    public TextView mTextViewDiscountPrice;

    public ProductDetailBannerAdapter mAdapter;

    public LinearLayout pager_indicator;

    private GetLanguageData.GetLanguage mGetLanguage;
    public int dotsCount;
    public ImageView[] dots;


    public ImageView mImageViewAddToCart;
    public TextView mTextViewAddToCart;
    public EditText mEditTextTotalQty;
    /**
     * Defaults to 1 until a minimum quantity is read from the product or its first package.
     */
    public int mIntQty = 1;

    public DBService mDbService;

    /**
     * Both start empty. The wishlist add request sends them as they stand.
     */
    public String mStringSupplierId = "", mStringProductId = "";
    public String selectedPackageID = "";
    String inquiryFormFlag = "";

    public GetLoginData mGetLoginData;


    boolean isLoadedL, inCart, inWishlist = false;
    int cartCount = 0;
    double extraCharge = 0;

    ArrayList<ProductVO> productList;

    public ServerResponseVO mServerResponseVODelete;
    public ServerResponseVO serverResponseVOWishlist;

    /**
     * Runs off the main thread. The server reply is left in serverResponseVOWishlist for
     * onLoadFinished to read, not returned.
     */
    public class AddWishlistData extends TaskExecutor {
        protected AddWishlistData(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object runInBackground() {
            AddWishlistService mAddWishlistService = new AddWishlistService();
            serverResponseVOWishlist = mAddWishlistService.addWishlist(mainActivity, productList,
                    mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    /**
     * Any exception is only printed. mServerResponseVODelete then keeps whatever value it held
     * before this run.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        String productId;

        protected DeleteWishlistExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
            // The product id travels under the app_name string as its bundle key.
            // resetFavoriteWishlistCall must put it under the same key, or this lookup returns
            // null.
            productId = mBundle.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        @Override
        protected Object runInBackground() {
            try {
                DeleteWishlistService mDeleteWishlistService = new DeleteWishlistService();
                mServerResponseVODelete = mDeleteWishlistService.deleteWishlist(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(), productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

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
                    // Results can arrive after the fragment is detached. getLoaderManager and the
                    // views below are only touched while it is still added.
                    if (isAdded()) {
                        // Add and delete both use loader id 0. Destroying it once finished means
                        // the next restartLoader builds a fresh task instead of redelivering this
                        // result.
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else if (mServerResponseVODelete != null) {
                            if (mServerResponseVODelete.getStatus() != null) {
                                // A status of "1", in any case, means the server accepted the
                                // change. Only then is the local order list updated and the icon
                                // switched.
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
                                    // The local row is removed with only SKU, id and detail type
                                    // set on the product.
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
                            Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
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

            // AddWishlistData reads this shared list, not the loader bundle. It is cleared first
            // so the request carries exactly this one product.
            productList.clear();
            productList.add(productVO);

            // The bundle is null because AddWishlistData takes everything from fields, including
            // productList and mGetLoginData.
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
                                    // The product is saved locally under the current user id only
                                    // after the server accepts it. This local row is what later
                                    // sets inWishlist on resume.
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
        // The flag flips as soon as the request is queued, not when the server confirms it. A
        // failed call leaves it inverted until onResumeData or listesumeData reads it back from
        // the local order list.
        inWishlist = !inWishlist;
    }


    public void listesumeData() {
        mCommonHelper.hideKeyboard(mainActivity);
        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        // Every stored push-notification entry is wiped each time this runs.
        mPreferencesNotification.edit().clear().commit();

        if (mProductDetailVO != null) {

            if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {

                isLoadedL = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                        mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mProductDetailVO.getProductHomeType());
            } else {
                // A product without options is looked up with a single space as its option string,
                // not an empty one, so that key must match how such cart rows are stored.
                isLoadedL = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, " ",
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mProductDetailVO.getProductHomeType());
            }
        }


        // A product already in the cart turns the button into "go to cart". inCart records which
        // action the button now stands for.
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

        // Wishlist state comes from the local order-list table, matched by SKU, not from the
        // server.
        if (mDbWishlist.getProductFromOrderList(mainActivity, mProductDetailVO.getSku()) != null) {
            inWishlist = true;
        } else {
            inWishlist = false;
        }
        cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId,
                mGetLoginData.getData().getUser().getQes_app_user_id());
        // The count is per supplier and per user, read fresh from the database.
        mainActivity.updateCartCount(cartCount);


        // inWishlist, inCart and cartCount are all refreshed above before displayFavorite and
        // checkCart run.
        displayFavorite();

        checkCart();

        if (mProductDetailVO != null) {
            if (mProductDetailVO.getPackageDetails() != null) {
                if (mProductDetailVO.getPackageList() != null) {
                    // With package details, the start quantity is the first package's minimum, so
                    // the list must be non-empty. If the list is null, mIntQty keeps its earlier
                    // value.
                    mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
                }
            } else {
                // Without package details, getMinimumQty must hold a plain integer string. Null or
                // text like "1.0" throws NumberFormatException.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
        }
    }

    @Override
    public void doWork() {
        super.doWork();
        // Resume work runs after the base class work has finished.
        onResumeData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar and options bar are shown and search is hidden, matching the same steps at
        // the start of onResumeData.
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
            // The cart button and wishlist flag are refreshed only when product details exist. The
            // cart count below is refreshed regardless.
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
        int option_total = 0;
        if (mProductDetailVO != null) {
            // Sum of stored option prices for this product. It stays 0 when there is no product or
            // nothing is stored.
            option_total = mDBService.getOptionTotal(mainActivity, mProductDetailVO.getMagentoId());
            Utility.debugger("jvs option_total..."+option_total);
        }

        if (mProductDetailVO != null) {
            if (mProductDetailVO.getPackageDetails() != null) {
                if (mProductDetailVO.getPackageList() != null) {
                    mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
                }
            } else {
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            }
            mEditTextTotalQty.setText(Integer.toString(mIntQty));

            if (mProductDetailVO.getTypeId() != null) {
                if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                    Utility.debugger("jvs selectedPackageID..."+selectedPackageID);

                    // Configurable products take their price from the last selected package
                    // through onAttributeChanged. With no selection, the displayed price is left
                    // as it was.
                    if (selectedPackageID != null && !selectedPackageID.equalsIgnoreCase("")) {
                        onAttributeChanged(selectedPackageID);
                    }

                } else {

                    Utility.debugger("jvs discount..."+String.valueOf(mProductDetailVO.getDiscount()));

                    // The discount is tested through its string form. A double zero prints as
                    // "0.0" and an int zero as "0", so both count as no discount.
                    if (String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("")
                            || String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0")
                            || String.valueOf(mProductDetailVO.getDiscount()).equalsIgnoreCase("0.0")) {

                        Utility.debugger("jvs option_total in if...");
                        mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                        mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                        mLinearLayoutDiscount.setVisibility(View.INVISIBLE);

                        // A weight of 100 lets the special-price block take the row while the
                        // discount views are hidden.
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
                            // Option prices add onto the special price before formatting. For
                            // example, an option total of 5 and a special price of 20 show as 25,
                            // with extraCharge passed alongside.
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

    @Override
    public void onPause() {
        super.onPause();
        Utility.debugger("jvs detail pause...");

        // Image caches are cleared on pause and again in onDestroyView to release bitmap memory.
        Fresco.getImagePipeline().clearCaches();
        mCommonHelper.freeMemory();
        // Stored and static deep-link state is cleared whenever this screen pauses.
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
        Fresco.getImagePipeline().clearCaches();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.debugger("jvs detail destroy...");
        mCommonHelper.freeMemory();
    }


    private void setUiPageViewController() {
        // Old dots are removed first so repeated calls don't stack extra indicators.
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
            // Margins here are raw pixels, not dp, so the dot spacing varies with screen density.
            params.setMargins(3, 0, 3, 0);
            pager_indicator.addView(dots[i], params);
        }
        // Page 0 starts highlighted. An adapter with no pages makes dots empty, and this index
        // throws.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }
}
