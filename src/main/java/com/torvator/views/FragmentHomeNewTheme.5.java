package com.torvator.views;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import com.torvator.R;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.FetchStoreURL;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.StoreHomePageServiceRecentlyViewed;
import com.torvator.comman.services.webservice.TempFileFolder;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ResponseVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen fragment. Background tasks fill categoryList, either from the web service or from
 * the saved JSON string in sdcardData. The click handlers push product detail or product listing
 * fragments.
 */
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener {

    /**
     * Static and shared by every task and click handler here, so it must be set before any of them
     * runs.
     */
    public static MainActivity mainActivity;
    private PostParseGet mPostParseGet;
    private String mStringStoreUrl = "";
    private SharedPreferences mSharedPreferencesGroupID;
    private String mStringSupplierId = "";
    private String mStringGroupID = "";
    private ArrayList<StoreCategoryVO> categoryList;
    int itemIndex;
    private GetLoginData mGetLoginData;
    private StoreHomePageServiceRecentlyViewed mStoreHomePageServiceRecentlyViewed;
    private ArrayList<StoreCategoryVO> categoryListRecentlyView;
    public boolean isFromConfirm = false;

    private TempFileFolder mStoreHomePageService;

    double currencyRate = 1;
    boolean isFromNewTheme = false;
    /**
     * An empty string makes the loaders call the web service. Any other value is parsed as saved
     * store JSON instead.
     */
    String sdcardData = "";

    /**
     * Opens product details only for a non-empty product id. data must not be null, because
     * equalsIgnoreCase is called on it.
     */
    public void performClickAction(String data, String typescreen) {
        if (!data.equalsIgnoreCase("") && !data.equalsIgnoreCase("")) {
            FragmentProductDetails cartFragment = new FragmentProductDetails();
            Bundle bundle = new Bundle();
            bundle.putString(Tags.Sku_id, typescreen);
            bundle.putString(Tags.Product_id, data);
            bundle.putBoolean(Tags.isFromOrder, true);
            bundle.putBoolean(Tags.isForSearchHide, false);
            cartFragment.setArguments(bundle);
            mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
        }
    }

    /**
     * A product id takes priority over a category key, and nothing opens when both are empty.
     * screeen is read only when data is empty, so it may be null whenever data is non-empty.
     */
    public void performClickActionCategory(String data, String screeen, String typescreen) {
        if (!data.equalsIgnoreCase("") || !screeen.equalsIgnoreCase("")) {
            if (!data.equalsIgnoreCase("")) {
                FragmentProductDetails cartFragment = new FragmentProductDetails();
                Bundle bundle = new Bundle();
                bundle.putString(Tags.Sku_id, typescreen);
                bundle.putString(Tags.Product_id, data);
                bundle.putBoolean(Tags.isFromOrder, true);
                bundle.putBoolean(Tags.isForSearchHide, false);
                cartFragment.setArguments(bundle);
                mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
            } else {
                // Product name and key go in empty, so only CATEGORY_KEY carries the selection.
                FragmentProductListing cartFragment = new FragmentProductListing();
                Bundle b = new Bundle();
                b.putString(Tags.PRODUCT_NAME, "");
                b.putString(Tags.PRODUCT_KEY, "");
                b.putString(Tags.CATEGORY_KEY, screeen);
                b.putBoolean("FROM_SEARCH", false);
                b.putBoolean(Tags.isForSearchHide, false);
                cartFragment.setArguments(b);
                mainActivity.addFragment(cartFragment, true, 4097, Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
            }
        }
    }

    /**
     * Parses sdcardData into categoryList off the main thread. If parsing throws, the exception is
     * swallowed and categoryList keeps its previous value.
     */
    public class GetSdCardData extends TaskExecutor {
        protected GetSdCardData(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object doInBackground() {
            mStoreHomePageService = new TempFileFolder();

            System.out.println("jvs sdcard_responce2" + " " + sdcardData);
            try {
                categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public class GetRecentlyViewData extends TaskExecutor {
        protected GetRecentlyViewData(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object doInBackground() {
            mStoreHomePageServiceRecentlyViewed = new StoreHomePageServiceRecentlyViewed();
            // Reset first so that a failed call leaves an empty list rather than a stale one.
            categoryListRecentlyView = new ArrayList<StoreCategoryVO>();

            try {
                // Needs mGetLoginData loaded by GetStoreData. Otherwise the NullPointerException
                // is caught and the list stays empty.
                categoryListRecentlyView = mStoreHomePageServiceRecentlyViewed.getRecentlyViewData(mainActivity, AllURL.NEW_CRM1_URL
                        + Tags.GetHomeCountWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
                Utility.debugger("jvs categoryListRecentlyView sizeee..." + categoryListRecentlyView.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reloads the home data with the current group id. It always calls the web service and never
     * reads sdcardData. It passes "1" and false where GetStoreData passes "0" and true. Without
     * login data the exception is caught and categoryList is left unchanged.
     */
    public class GetStoreDataRefresh extends TaskExecutor {
        protected GetStoreDataRefresh(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object doInBackground() {
            mStoreHomePageService = new TempFileFolder();

            // Mode 0 is Context.MODE_PRIVATE.
            mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
            // A missing key yields "", not null.
            mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");

            if (mStringGroupID != null) {
                Utility.debugger("jvs home refresh in if....." + mStringGroupID);
            } else {
                Utility.debugger("jvs home refresh in else....." + mStringGroupID);
            }

            try {
                ResponseVO responseVO = new ResponseVO();

                if (mGetLoginData.getData().getUser().getQes_app_user_id() != null &&
                        !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {

                    // The supplier id and user id are joined with no separator. For supplier "12"
                    // and user "345" the params are "12345" and the response id is "412345".
                    // Without a user id they are "12" and "412".
                    responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                    responseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                } else {
                    responseVO.setRequestParams("" + mStringSupplierId);
                    responseVO.setResponseId("4" + mStringSupplierId);
                }
                responseVO.setPageId("4");

                Utility.debugger("jvs 111 ssssss...." + mStringGroupID);

                categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                        + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(),
                        "1", mStringGroupID, responseVO, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    public class GetStoreData extends TaskExecutor {
        protected GetStoreData(Context context, Bundle b) {
            super(context, b);
        }

        @Override
        protected Object doInBackground() {

            // Starts FetchStoreURL with the current store URL before the home data is loaded.
            Intent intent = new Intent(mainActivity, FetchStoreURL.class);
            intent.putExtra(Tags.CART_LOGIN_URL, mStringStoreUrl);
            mainActivity.startService(intent);

            mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, 0);
            mStringGroupID = mSharedPreferencesGroupID.getString(Tags.GROUP_ID, "");
            // The other tasks read this login data, so this task has to run before them.
            mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

            if (mStringGroupID != null) {
                Utility.debugger("jvs group id home in if....." + mStringGroupID);
            } else {
                Utility.debugger("jvs group id home in else....." + mStringGroupID);
            }

            mStoreHomePageService = new TempFileFolder();
            try {
                ResponseVO responseVO = new ResponseVO();

                // When login data is missing, the request uses supplier-only ids. When the data
                // exists but the user is null, only the page id is set on responseVO.
                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                    if (mGetLoginData.getData().getUser() != null) {
                        if (mGetLoginData.getData().getUser().getQes_app_user_id() != null &&
                                !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {

                            responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                            responseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                        } else {
                            responseVO.setRequestParams("" + mStringSupplierId);
                            responseVO.setResponseId("4" + mStringSupplierId);
                        }
                    }
                } else {
                    responseVO.setRequestParams("" + mStringSupplierId);
                    responseVO.setResponseId("4" + mStringSupplierId);
                }
                responseVO.setPageId("4");

                Utility.debugger("jvs s_responce_sdcard data..." + sdcardData);

                Utility.debugger("jvs isFromNewTheme request..." + isFromNewTheme);

                // In every branch, empty sdcardData goes to the web service and anything else is
                // parsed locally. Without login data, the user id and email are sent as empty
                // strings.
                if (mGetLoginData != null && mGetLoginData.getData() != null) {
                    if (isFromConfirm) {

                        if (sdcardData.equalsIgnoreCase("")) {
                            // A null user causes a caught NullPointerException here, and
                            // categoryList keeps its previous value.
                            categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                            + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(),
                                    "0", mStringGroupID, responseVO, true);
                        } else {

                            System.out.println("jvs sdcard_responce" + " " + sdcardData);
                            categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                            System.out.println("jvs sdcard_categoryList" + " " + categoryList);
                        }

                    } else {
                        if (sdcardData.equalsIgnoreCase("")) {
                            categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                            + Tags.NewHomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(),
                                    "0", mStringGroupID, responseVO, true);
                        } else {
                            System.out.println("jvs sdcard_responce1" + " " + sdcardData);
                            categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                        }

                    }

                } else {
                    if (sdcardData.equalsIgnoreCase("")) {
                        categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL
                                + Tags.NewHomeScreenWebservice, "", "", "0", mStringGroupID, responseVO, true);
                    } else {
                        System.out.println("jvs sdcard_responce2" + " " + sdcardData);
                        categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity, sdcardData);
                        System.out.println("jvs sdcard_categoryList2" + " " + categoryList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads a file named after the app from the root of external storage. It returns compact JSON
     * object text, or "" when the file is missing, unreadable, empty or not a single JSON object.
     */
    public String getdata_sdcard() {

        //Get the text file
        File sdcard = Environment.getExternalStorageDirectory();
        File file = new File(sdcard, "/" + getString(R.string.app_name));

        //Read text from file
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                // Line breaks are kept only between lines. The JSON round trip below removes
                // insignificant whitespace.
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            // a missing or unreadable file leaves the text empty
        }

        String mResponseString = "";
        try {
            // Empty text throws JSONException here, so the method returns "".
            JSONObject jObject = new JSONObject(text.toString());

            mResponseString = jObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mResponseString;

    }

}
