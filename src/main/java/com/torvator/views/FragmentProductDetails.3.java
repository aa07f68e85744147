package com.torvator.views;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.AddCartService;
import com.torvator.comman.services.webservice.FetchLogoutInfoService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.SweetAlertDialogSingleButton;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CustomOptionVO;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {

    public ProductDetailVO mProductDetailVO;
    /**
     * Quantity starts at 1 and is copied onto the product when it is added to the cart.
     */
    public int mIntQty = 1; // default qty "1"
    public String mStringSupplierId = "";
    public String selectedPackageID = "";
    public MainActivity mainActivity;
    public CommonHelper mCommonHelper;
    public DBService mDbService;
    public GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    public SharedPreferences.Editor mEditorSupplierId;
    public ServerResponseVO serverResponseVOCart;
    public PostParseGet mPostParseGet;
    public LinearLayout lnrAttributeContainer;
    public ArrayList<EditText> mEditTextArrayList;
    public ServerResponseVO serverResponseVOLogout;
    ArrayList<ProductDetailVO> cartItems;
    String loginFlowState = "";
    String selectedColor = "";
    boolean inCart;
    String inquiryFormFlag = "";
    ArrayList<String> stringList;
    public String mStringFinalName = "";
    public String mStringFinalID = "";
    /**
     * Keyed by package ID. Lookups use selectedPackageID.
     */
    public HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<>(0);
    int cartCount = 0;
    boolean isSelectedQ = false;
    //Price manager
    double attributePrice = 0.0;
    double basePrice = 0.0;
    double bulkPrice = 0.0;
    double offerPrice = 0.0;

    public void requestForPrice() {
        Utility.debugger("jvs mStringInquiryForm click..." + inquiryFormFlag);
        // An inquiry flag of "1" opens the submit form for this product. Otherwise selectedColor
        // is dialled as a phone number, and an empty value shows a "no number" message instead.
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

    public void cartClick() {
        if (!mCommonHelper.check_Internet(getActivity())) {
            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
        } else {
            // An is_active value of "2" together with loginFlowState "3" sends the user to the
            // login screen instead of the cart. The user ID is passed under the app name key.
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
                        // A configurable product cannot be added until a package is chosen. The
                        // user is warned by snackbar, a 200 ms vibration and a shake of the
                        // attribute container.
                        if (selectedPackageID == null || selectedPackageID.equalsIgnoreCase("")) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSelectproductoption()).show(mainActivity);
                            ((Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                            Animation shake = AnimationUtils.loadAnimation(mainActivity, R.anim.shake);
                            lnrAttributeContainer.startAnimation(shake);
                            return;
                        }
                    }
                    Utility.debugger("jvs price get2......." + mProductDetailVO.getEachPrice());
                    // An each-price of exactly 0.0 means the product cannot be bought.
                    if (mProductDetailVO.getEachPrice() == 0.0) {
                        com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getYoucannotpurchaseproduct()).show(mainActivity);
                        return;
                    }
                }
                //jvs check mendatory field selected or not
                if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0) {
                    for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++) {
                        // Custom option i is matched with the EditText at the same index, so
                        // mEditTextArrayList must follow the order of getCustomOptionList. The
                        // first required option left blank or whitespace-only stops the add.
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

                // The lookup matches on ID, SKU, supplier, the final option name, user and home
                // type. A matching row sends the user to the cart instead of adding again.
                inCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mStringFinalName, mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
                createCustomOptionJsonSingleNew();
                //set final price
                offerPrice = basePrice + bulkPrice + attributePrice;
                Utility.debugger("jvs final name.." + mStringFinalName);
                Utility.debugger("jvs final ID.." + mStringFinalID);
                if (inCart) {
                    FragmentCart fragmentCart = new FragmentCart();
                    mainActivity.addFragment(fragmentCart, true, 4097, fragmentCart.getClass().getName());
                } else {
                    mProductDetailVO.setSelectedQuantity(mIntQty);
                    mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
                    mProductDetailVO.setSupplierId(mStringSupplierId);
                    Utility.debugger("jvs selectedPackageID cart...." + selectedPackageID);
                    if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple")) {
                        // For any type other than "simple", a package whose stock status is 0
                        // blocks the add. A package ID with no entry in stringPackageVOHashMap
                        // passes this check.
                        if (stringPackageVOHashMap.get(selectedPackageID) != null && stringPackageVOHashMap.get(selectedPackageID).getStockStatus() == 0) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSorryproductoutofstock()).show(mainActivity);
                            return;
                        }
                        // The selected package's quantity limits, stock, prices, discount and
                        // sub-product ID are copied onto the product only when hasPackageDetails
                        // is true. Only then is cartItems reset to this single product.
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
                        // Simple products carry their stock status as a string, and "0" means out
                        // of stock.
                        if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0")) {
                            com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getSorryproductoutofstock()).show(mainActivity);
                            return;
                        }
                        try {
                            // A simple product has no sub-product, so its own product ID serves as
                            // both the selected package ID and the Magento ID.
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
                    // Loader ID 0 is also used by logoutUser. Restarting it here replaces whatever
                    // loader currently holds that ID.
                    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                        @Override
                        public Loader<TaskExecutor> onCreateLoader(int argInt, Bundle bundle) {
                            AddCartData mAddCartData = new AddCartData(mainActivity, null);
                            return new LoaderTask<>(mainActivity, mAddCartData);
                        }

                        @Override
                        public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor dataObjects) {
                            // The result can arrive after the fragment is detached.
                            // getLoaderManager and getString need it attached, so nothing runs
                            // unless isAdded() is true.
                            if (isAdded()) {
                                // The loader is destroyed so the next restartLoader(0) builds a
                                // fresh task instead of delivering this finished one again.
                                getLoaderManager().destroyLoader(0);
                                if (mPostParseGet.isNetError) {
                                    com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                } else if (mPostParseGet.isOtherError) {
                                    com.torvator.comman.utils.Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                                } else {
                                    if (serverResponseVOCart != null && serverResponseVOCart.getStatus() != null) {
                                        // Status "5" forces a logout. The dialog cannot be
                                        // cancelled, so the only way out is OK, which clears the
                                        // shared option array and calls logoutUser.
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

                                            mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
                                            mDbService.addOrUpdateSingleItemToCartDetail(mainActivity, mProductDetailVO, mProductDetailVO.getOptionstring());
                                            cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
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
     * This field is static, so one array is shared by every instance of this fragment. It is reset
     * after a successful add and before a forced logout.
     */
    static JSONArray customOptionJsonArray;

    boolean hasPackageDetails = false;

    /**
     * class to add cart
     */
    public class AddCartData extends TaskExecutor {
        protected AddCartData(Context argContext, Bundle bundle) {
            super(argContext, bundle);
        }

        @Override
        protected Object executeTask() {
            AddCartService mAddCartService = new AddCartService();
            // The response is handed back through serverResponseVOCart, not the return value, and
            // onLoadFinished reads it from there.
            serverResponseVOCart = mAddCartService.addCart(mainActivity, cartItems, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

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
                    // Local logout cleanup runs only when the server confirms with status "1". A
                    // null response, such as one left after the request threw, leaves the session
                    // as it was.
                    if (serverResponseVOLogout != null && serverResponseVOLogout.getStatus() != null) {
                        if (serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {
                            //Clear notificaton
                            Intent intentNotification = new Intent();
                            // An empty notification count is broadcast so listeners clear their
                            // badge.
                            intentNotification.putExtra(getString(R.string.notification_count), "");
                            intentNotification.setAction(getString(R.string.notification_action));
                            mainActivity.sendBroadcast(intentNotification);

                            // The supplier is reset to the default ID with the app name, and
                            // commit() writes it synchronously before the rest of the cleanup.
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
                                // The guest profile is saved in the same data.user layout that
                                // getData().getUser() reads. It keeps the server-issued guest ID
                                // and active flag and leaves the email empty.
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
                            // The Handler is created without a looper, so it posts to the thread
                            // running onLoadFinished. Table cleanup and navigation therefore run
                            // on a later pass of that thread's message loop.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        mainActivity.clearTagsSharedPrefData();
                                        //Delete all table data
                                        mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);
                                        // An AppTheme of "1" opens the classic home screen, and
                                        // any other non-empty value opens the new-theme home. An
                                        // empty AppTheme clears the data but leaves the current
                                        // screen in place.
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
     * class to logout
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            // Any failure is only logged, and serverResponseVOLogout is left unchanged for
            // onLoadFinished to check.
            try {
                FetchLogoutInfoService mFetchLogoutInfoService = new FetchLogoutInfoService();
                serverResponseVOLogout = mFetchLogoutInfoService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
