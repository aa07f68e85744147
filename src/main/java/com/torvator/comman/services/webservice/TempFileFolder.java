/*
 * Fetches a store home-screen JSON response, either from a web service or from a saved string, and
 * turns its category list into StoreCategoryVO objects holding StoreProduct items. The entry
 * methods build the request with generateRequestJson, post it through sendRequest and pass the
 * result to parseJson; getStoreData also stores the raw response through DBService. parseJson
 * first copies top-level settings from the "data" object into many SharedPreferences files and the
 * database. It then parses each category on its own thread into one shared list, and finally
 * appends the raw JSON to a private file. The context field carries the Android context from the
 * entry methods into parseJson, so one of them has to set it before parsing.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.requestutils.RequestFactory;
import com.torvator.comman.services.webservice.requestutils.requestobjects.HomeScreenNewInfo;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.vos.PaymentVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.StoreProduct;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempFileFolder {

    /**
     * JSON keys read from the response and from each item; PARAM_HOME_TYPE and
     * PARAM_PRODUCT_HOME_TYPE share one value, and the item parser reads that key through
     * PARAM_HOME_TYPE.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_VIEW_TYPE = "view_type";
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_TYPE_ID = "typeid";
    public static final String PARAM_ITEM_LIST = "item_list";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_PICKUP_COD = "pickup_cod";
    public static final String PARAM_CATEGORY_NAME = "category_name";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    public static final String PARAM_PRODUCT_HOME_TYPE = "product_home_type";
    public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
    public static final String PARAM_DISCOUNT = "discount";
    public static final String PARAM_SPECIALPRICE = "specialprice";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_AVAILABLE_STOCK = "available_stock";
    public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
    public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
    public static final String PARAM_EXTERNAL_URL = "external_url";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_RECENTLY_VIEWED = "recently_viewed";
    public static final String RETURN_SYSTEM = "return_system";
    public static final String INQUIRY_FORM = "inquiry_form";
    public static final String CALL_FOR_PRICE = "call_for_price";
    public static final String WISHLIST_PRICE = "wishlist_price";
    public static final String PARAM_PAYMENT_METHODS = "payment_methods";
    public static final String PARAM_PAYMENT_CART_URL = "cart_url";
    public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
    public static final String PARAM_MERCHANT_ID = "merchant_id";
    public static final String PARAM_WORKING_KEY = "working_key";
    public static final String PARAM_ACCESS_CODE = "access_code";
    public static final String PARAM_CURRENCY = "currency";
    public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
    public static final String PARAM_DELIVERY_TYPE = "delivery_type";
    public static final String PARAM_IMAGE_SCALE = "image_scale";
    public static final String PARAM_ADD_BUTON_SHOW = "add_button_show";
    public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
    public static final String PARAM_IOS_APP_LINK = "ios_app_link";
    public static final String PARAM_SHARE_URL = "share_url";
    public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";
    public static final String PARAM_INFO = "info";
    public static final String PARAM_HOME_TYPE = "product_home_type";

    /**
     * Set by getStoreData and getStoreDataFromSavedJasonFromString on every call; parseJson and
     * its file write read this field rather than their own context parameter, so it must be set
     * before parseJson runs.
     */
    Context context;


    /**
     * Writes mJsonResponse into a file named by params inside the app's private files directory;
     * an IOException is only printed, so callers carry on as if the write succeeded.
     */
    public void CreateAndSaveFile(Context con,String params, String mJsonResponse) {


        try {
            File root = con.getFilesDir();
            // The true flag opens the file in append mode, so each call adds the new text after
            // the old instead of replacing it; after two parses the file holds two JSON documents
            // back to back.
            FileWriter file = new FileWriter(new File(root, params), true);
            file.write(mJsonResponse);
            file.flush();
            file.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the four credentials in a HomeScreenNewInfo and lets RequestFactory turn it into the
     * final request body that sendRequest posts.
     */
    public JSONObject generateRequestJson(String supplierid,
                                          String hash, String languageid, String appkey) {
        RequestFactory requestFactory = new RequestFactory();
        HomeScreenNewInfo homeScreenNewInfo = new HomeScreenNewInfo(
                supplierid, hash,
                languageid, appkey);
        return requestFactory.getFinalRequestObject(homeScreenNewInfo);

    }

    //.............................method to get complete response.
    public ArrayList<StoreCategoryVO> getStoreData(Context mContext, String url, String supplierid,
                                                   String hash, String languageid, String appkey, ResponseVO response, boolean fetchOnline) {

        // startTime only feeds the elapsed-time debug messages; categories is the list that
        // parseJson fills and that is returned even after a failure.
        long startTime = System.currentTimeMillis();
        ArrayList<StoreCategoryVO> categories = new ArrayList<StoreCategoryVO>();
        context = mContext;
        DBService service = new DBService();
        try {

            Utility.debugger("jvs home fetchOnLine..." + fetchOnline);
            // Both branches build the same request, parse the reply and store it; they differ only
            // in their debug text, so fetchOnline does not change the result.
            if (fetchOnline) {
                Utility.debugger("jvs home fetchOnLine if...");
                try {
                    JSONObject mainObject = this.generateRequestJson(
                            supplierid, hash, languageid, appkey);
                    Utility.debugger("jvs home new theme url..." + url);
                    Utility.debugger("jvs home new theme req..." + mainObject);
                    JSONObject jsonResponse = this.sendRequest(url, mainObject, context);
                    // Parsing runs before setResponse and setResponseInDB, so when parsing or the
                    // request throws, neither the response object nor the database is updated for
                    // this call.
                    parseJson(context, categories, jsonResponse);

                    Utility.debugger("jvs home new theme response..." + jsonResponse);
                    response.setResponse(jsonResponse.toString());
                    Utility.debugger("jvs home new theme time milliseconds...."
                            + (System.currentTimeMillis() - startTime));
                    // Stores the raw response text through DBService so a later call can rebuild
                    // the list offline with getStoreDataFromSavedJasonFromString.
                    service.setResponseInDB(context, response);
                    Utility.debugger("jvs string search word 1...");
                } catch (Exception e) {
                    // Rethrowing sends the failure to the outer Throwable catch, which swallows
                    // it; the caller learns of a failure only through an empty or short list.
                    throw e;
                }
            } else {
                Utility.debugger("jvs home fetchOnLine else...");
                JSONObject mainObject = this.generateRequestJson(supplierid,
                        hash, languageid, appkey);

                try {
                    Utility.debugger("jvs home new theme url..." + url);
                    Utility.debugger("jvs home new theme req..." + mainObject);
                    JSONObject jsonObject = sendRequest(url, mainObject, context);
                    parseJson(context, categories, jsonObject);
                    response.setResponse(jsonObject.toString());
                    service.setResponseInDB(context, response);
                    Utility.debugger("jvs url home new theme time milliseconds...."
                            + (jsonObject.toString()));
                    Utility.debugger("jvs string search word 2...");
                    Utility.debugger("jvs home time elapsedTime...."
                            + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    throw e;
                }
            }

        } catch (Throwable e) {
            // on failure, return whatever has been parsed so far
        }
        Utility.debugger("jvs home category return..." + categories.size());
        return categories;
    }

    //.............................method to get saved (jason string)
    //response.
    public ArrayList<StoreCategoryVO> getStoreDataFromSavedJasonFromString(
            Context mContext, String savedJson) {
        // Rebuilds the category list from JSON text saved earlier, using the same parseJson path
        // as a network fetch but without any request or database write.
        ArrayList<StoreCategoryVO> categories = new ArrayList<StoreCategoryVO>();
        context = mContext;
        long startTime = System.currentTimeMillis();
        try {
            // get complete response (saved jason response)..................................
            Utility.debugger("jvs saved jason..." + savedJson);
            // A null savedJson throws here and the outer catch returns the empty list; text that
            // is not valid JSON fails in the JSONObject constructor the same way.
            if (!savedJson.equalsIgnoreCase("")) {
                try {
                    // parseJson also rewrites every preference and appends this JSON to the
                    // private file again, so loading from a saved string has the same side effects
                    // as a fresh fetch.
                    parseJson(context, categories, new JSONObject(savedJson));
                    Utility.debugger("jvs url home new theme time milliseconds...."
                            + (System.currentTimeMillis() - startTime));
                    Utility.debugger("jvs string search word 3...");
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Throwable e) {
        }
        return categories;
    }

    /**
     * Posts mainObject to url through HttpConnector and returns the parsed reply; each failure is
     * logged by type and rethrown unchanged, so the caller sees the original exception.
     */
    public JSONObject sendRequest(String url, JSONObject mainObject, Context context) {
        ArrayList<StoreCategoryVO> catories = new ArrayList<StoreCategoryVO>(0);
        JSONObject jsonObject = null;
        try {
            Utility.debugger("jvs URL req" + mainObject.toString());
            jsonObject = HttpConnector.getJSONObject(url, mainObject);

        } catch (MalformedURLException exception) {
            Utility.debugger("MalformedURLException");
            exception.printStackTrace();
            // sneakyThrow never returns; the throw keyword is there only so the compiler sees that
            // this branch ends, which lets the method skip declaring checked exceptions.
            throw sneakyThrow(exception);
        } catch (SocketTimeoutException exception) {
            Utility.debugger("SocketTimeoutException");
            exception.printStackTrace();
            throw sneakyThrow(exception);
        } catch (IOException exception) {
            Utility.debugger("IOException");
            exception.printStackTrace();
            throw sneakyThrow(exception);
        } catch (JSONException exception) {
            Utility.debugger("JSONException");
            exception.printStackTrace();
            throw sneakyThrow(exception);
        } catch (Exception exception) {
            Utility.debugger("Exception");
            // Any other exception is rethrown as caught, with only the short debug label and no
            // printed stack trace.
            throw exception;
        }
        return jsonObject;
    }

    /**
     * Reads the "data" object in fixed order: status, app settings, payment data, display flags,
     * currency, then the "details" category array; the categories list passed in is filled and
     * also returned.
     */
    public ArrayList<StoreCategoryVO> parseJson(Context mContext, ArrayList<StoreCategoryVO> categories, JSONObject jsonResponse) {
        try {

            //check the status of web service
            int status = jsonResponse.getJSONObject("data").getInt("status");
            // A status of 0 skips all settings and category parsing, but the raw JSON is still
            // appended to the file after the outer catch and the list comes back unchanged.
            if (status != 0) {

                // app_type has no try of its own: if it is missing, the JSONException jumps to the
                // outer catch and every later setting and all categories are skipped.
                String app_type = jsonResponse.getJSONObject("data").getString("app_type");
                SharedPreferences settingsApp = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Context.MODE_PRIVATE);
                Editor editorApp = settingsApp.edit();
                editorApp.putString(Tags.APPKEY, app_type);
                editorApp.commit();

                // for view type
                try {
                    // view_type sits in its own try, so a missing key only leaves the earlier
                    // stored view type in place and parsing goes on.
                    String view_type = jsonResponse
                            .getJSONObject("data")
                            .getString("view_type");

                    SharedPreferences settingsViewType = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, Context.MODE_PRIVATE);
                    Editor editorViewType = settingsViewType.edit();
                    editorViewType.putString(Tags.VIEWTYPE, view_type);
                    editorViewType.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Like app_type, a missing platform key ends all further parsing through the outer
                // catch.
                String platform = jsonResponse.getJSONObject("data").getString("platform");

                SharedPreferences settingsPlatform = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
                Editor editorPlatform = settingsPlatform.edit();
                editorPlatform.putString(Tags.PLATFORMKEY, platform);
                editorPlatform.commit();

                //get the parameter data from the json for payment
                try {
                    // The whole payment_methods array is stored once in the database, wrapped as
                    // {"payment_methods": [...]} under Tags.SUPPLIER_ID, before any single method
                    // is examined.
                    JSONArray payment_types = jsonResponse
                            .getJSONObject("data").getJSONArray(PARAM_PAYMENT_METHODS);
                    DBService service = new DBService();
                    JSONObject paymentOpt = new JSONObject();
                    paymentOpt.put(PARAM_PAYMENT_METHODS, payment_types);
                    PaymentVO vo = new PaymentVO();
                    vo.setSupplierID(Tags.SUPPLIER_ID);
                    vo.setParamJSON(paymentOpt.toString());
                    service.insertPaymentTypes(context, vo);

                    // Only methods that carry an info object write to preferences; a method
                    // without one is passed over.
                    for (int i = 0; i < payment_types.length(); i++) {

                        if (payment_types.getJSONObject(i).has(PARAM_INFO)) {
                            JSONObject info_data = payment_types.getJSONObject(i).getJSONObject(PARAM_INFO);

                            SharedPreferences settings = context.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
                            SharedPreferences paymentSettings = context.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);
                            Editor paymentEditor = paymentSettings.edit();
                            Editor editor = settings.edit();
                            // Every method with info writes to the same PAYNETZ_INFO key, so when
                            // two methods carry info the later one's text is what remains stored.
                            paymentEditor.putString(Tags.PAYNETZ_INFO, info_data.toString());
                            paymentEditor.commit();

                            //we have to check the key value before store
                            if (info_data != null && info_data instanceof JSONObject && info_data.length() != 0) {
                                // A non-empty info object must hold merchant_id, access_code and
                                // working_key; if one is missing, getString throws, the catch
                                // below ends the loop and later payment methods are not read.
                                String merchant_id = payment_types.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_MERCHANT_ID);

                                String access_code = payment_types.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_ACCESS_CODE);

                                String working_key = payment_types.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_WORKING_KEY);

                                editor.putString(Tags.MERCHANT_ID, merchant_id);
                                editor.putString(Tags.MERCHANT_ID, merchant_id);
                                editor.putString(Tags.ACCESS_CODE, access_code);
                                editor.putString(Tags.WORKING_KEY, working_key);
                                editor.commit();

                            }

                        }

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                try {


                    // In each of the following blocks the editor is opened before the value is
                    // read, so a missing key throws before commit and the value stored by an
                    // earlier parse stays unchanged.
                    SharedPreferences settingsCartUrl = context.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE);
                    Editor editorCartUrl = settingsCartUrl.edit();
                    String cartUrl = jsonResponse.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL);
                    editorCartUrl.putString("PREFRENCE_CART_URL", cartUrl);
                    editorCartUrl.commit();
                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsImageSize = context.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
                    Editor editorImageSize = settingsImageSize.edit();

                    // The large image size is read with PARAM_PAYMENT_IMAGE_SIZE_LARGE and stored
                    // under TAG_SHARED_IMAGE_SIZE for later image loading.
                    String image_size = jsonResponse.getJSONObject("data").getString(PARAM_PAYMENT_IMAGE_SIZE_LARGE);
                    // store the  value in preference
                    editorImageSize.putString(Tags.TAG_SHARED_IMAGE_SIZE, image_size);
                    editorImageSize.commit();

                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsWishlistPrice = context.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
                    Editor editorWishlistPrice = settingsWishlistPrice.edit();

                    String wishlist_price = jsonResponse.getJSONObject("data").getString(WISHLIST_PRICE);
                    // store the  value in preference
                    editorWishlistPrice.putString(Tags.TAG_WISHLIST_PRICE, wishlist_price);

                    editorWishlistPrice.commit();

                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsCallForPrice = context.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", Context.MODE_PRIVATE);
                    Editor editorCallForPrice = settingsCallForPrice.edit();

                    String call_for_price = jsonResponse.getJSONObject("data").getString(CALL_FOR_PRICE);
                    // store the  value in preference
                    editorCallForPrice.putString(Tags.TAG_CALL_FOR_PRICE, call_for_price);

                    editorCallForPrice.commit();

                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsInquieryForm = context.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", Context.MODE_PRIVATE);
                    Editor editorInquieryForm = settingsInquieryForm.edit();

                    String inquiry_form = jsonResponse.getJSONObject("data").getString(INQUIRY_FORM);
                    // store the  value in preference
                    editorInquieryForm.putString(Tags.TAG_INQUIRY_FORM, inquiry_form);

                    editorInquieryForm.commit();

                } catch (Exception e) {

                }

                try {
                    SharedPreferences sharedPreferenceReturnSystem = context.getSharedPreferences("SHARED_PREFRENCE_RETURN_SYSTEM", Context.MODE_PRIVATE);
                    Editor editorReturnSystem = sharedPreferenceReturnSystem.edit();

                    // Unlike most of these blocks, a missing return_system key prints its stack
                    // trace before parsing continues.
                    String return_system = jsonResponse.getJSONObject("data").getString(RETURN_SYSTEM);
                    // store the  value in preference
                    editorReturnSystem.putString(Tags.TAG_RETURN_SYSTEM, return_system);

                    editorReturnSystem.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    SharedPreferences settingsDeliveryType = context.getSharedPreferences("SHARED_PREFRENCE_DELIVERY_TYPE", Context.MODE_PRIVATE);
                    Editor editorDeliveryType = settingsDeliveryType.edit();

                    String delivery_type = jsonResponse.getJSONObject("data").getString("delivery_type");
                    // store the  value in preference
                    editorDeliveryType.putString(Tags.TAG_SHARED_DELIVERY_TYPE, delivery_type);

                    editorDeliveryType.commit();

                } catch (Exception e) {


                }

                try {

                    SharedPreferences settingsImageScale = context.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
                    Editor editorImageScale = settingsImageScale.edit();

                    String image_scale = jsonResponse.getJSONObject("data").getString("image_scale");

                    // store the  value in preference
                    editorImageScale.putString(Tags.TAG_SHARED_IMAGE_SCALE, image_scale);

                    editorImageScale.commit();

                } catch (Exception e) {

                }

                try {
                    SharedPreferences settingsAddButton = context.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", Context.MODE_PRIVATE);
                    Editor editorAddButton = settingsAddButton.edit();
                    String add_button = jsonResponse.getJSONObject("data").getString("add_button_show");

                    // store the  value in preference
                    editorAddButton.putString(Tags.TAG_SHARED_ADD_BUTTON, add_button);

                    editorAddButton.commit();


                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsAndroidApp = context.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", Context.MODE_PRIVATE);
                    Editor editorAndroidApp = settingsAndroidApp.edit();
                    String android_app_link = jsonResponse.getJSONObject("data").getString("android_app_link");

                    editorAndroidApp.putString(Tags.TAG_ANDROID_APP, android_app_link);

                    editorAndroidApp.commit();


                } catch (Exception e) {

                }

                try {
                    SharedPreferences settingsiOSApp = context.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", Context.MODE_PRIVATE);
                    Editor editoriOSApp = settingsiOSApp.edit();
                    String ios_app_link = jsonResponse.getJSONObject("data").getString("ios_app_link");


                    editoriOSApp.putString(Tags.TAG_IOS_APP, ios_app_link);

                    editoriOSApp.commit();


                } catch (Exception e) {

                }

                try {

                    SharedPreferences settingsShareApp = context.getSharedPreferences("SHARE_APP", Context.MODE_PRIVATE);
                    Editor editorShareApp = settingsShareApp.edit();
                    String share_app = jsonResponse.getJSONObject("data").getString("share_url");

                    editorShareApp.putString("SHARE_APP_VALUE", share_app);
                    editorShareApp.commit();

                } catch (Exception e) {

                }

                // zipcode_check is not guarded: when it is missing, the outer catch skips currency
                // and category parsing. The value goes into a static field on Tags, not into
                // preferences, so it lasts only while the process runs.
                Tags.TAG_ZIPCODE_CHECK = jsonResponse.getJSONObject("data").getString("zipcode_check");

                SharedPreferences settings = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
                String currencyRate = settings.getString("", "");

                // Currency and currency symbol are written only when this branch runs; each has
                // its own try, so a missing currency key does not stop the symbol from being
                // stored.
                if (currencyRate.equalsIgnoreCase("")) {
                    try {

                        SharedPreferences settingsCurrency = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
                        Editor editorCurrency = settingsCurrency.edit();
                        String currency = jsonResponse.getJSONObject("data").getString("currency");

                        editorCurrency.putString("", currency);
                        editorCurrency.commit();


                    } catch (Exception e) {

                    }

                    try {

                        SharedPreferences settingsCurrencySymbol = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                        Editor editorCurrencySymbol = settingsCurrencySymbol.edit();
                        String currency_symbol = jsonResponse.getJSONObject("data").getString("currency_symbol");

                        editorCurrencySymbol.putString("", currency_symbol);
                        editorCurrencySymbol.commit();


                    } catch (Exception e) {

                    }

                }
                // A missing "details" array sends control to the outer catch, leaving the list
                // empty while the settings above stay written.
                JSONArray jsonArray = jsonResponse
                        .getJSONObject("data")
                        .getJSONArray("details");

                // Threads are kept so each one can be joined before the file write and return;
                // without the joins, parseJson could return before any category had been added.
                List<Thread> threads = new ArrayList<Thread>();

                // each category is parsed on its own thread
                for (int i = 0; i < jsonArray.length(); ++i) {

                    // An element that is not an object throws here and leaves the loop through the
                    // outer catch; threads already started are then never joined and may add their
                    // categories after parseJson returns.
                    JSONObject category = jsonArray.getJSONObject(i);

                    // Every runnable gets the same categories list, so the list's order follows
                    // thread finish order, not the array order; each category keeps its JSON index
                    // for ordering.
                    Runnable mainRunnable = new MainRunnable(categories, category);
                    Thread thread = new Thread(mainRunnable);
                    threads.add(thread);
                    thread.start();

                }

                for (int i = 0; i < threads.size(); ++i) {
                    try {
                        // join waits for that category's thread; after the loop, each started
                        // category has been added unless a join was interrupted.
                        threads.get(i).join();
                    } catch (InterruptedException e) {
                        // An interrupted join moves straight to the next thread, so that thread's
                        // category may be added after this method returns.
                        continue;
                    }
                }

            }

        } catch (JSONException e) {

        }

        // Runs after the outer catch, so it also runs when status is 0 or parsing stopped on a
        // JSONException; the file is named after the app_name string resource.
        CreateAndSaveFile(context,context.getString(R.string.app_name), jsonResponse.toString());
        return categories;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds one StoreCategoryVO from one category object and adds it to the shared list; one
     * instance runs on each thread started by parseJson.
     */
    class MainRunnable implements Runnable {
        ArrayList<StoreCategoryVO> categories;
        JSONObject categoryJson;

        MainRunnable(ArrayList<StoreCategoryVO> categories, JSONObject categoryJson) {
            this.categories = categories;
            this.categoryJson = categoryJson;
        }

        @Override
        public void run() {
            // Each field is read in its own try, so a missing or mistyped key leaves only that
            // field at the StoreCategoryVO default and the rest are still filled.
            StoreCategoryVO categoryVO = new StoreCategoryVO();
            try {
                categoryVO.setIndex(categoryJson.getInt(PARAM_INDEX));
            } catch (JSONException e) {

            }
            try {
                categoryVO.setTitle(categoryJson.getString(PARAM_TITLE));
            } catch (JSONException e) {

            }
            try {
                categoryVO.setView_type(categoryJson.getString(PARAM_VIEW_TYPE));
            } catch (JSONException e) {

            }
            try {
                categoryVO.setCategory_id(categoryJson.getString(PARAM_CATEGORY_ID));

            } catch (JSONException e) {

            }

            JSONArray storeProducts = null;
            try {
                // The recently_viewed match only logs. If view_type is missing, getString throws
                // before item_list is read, so that category gets an empty product list even when
                // it has items.
                if (categoryJson
                        .getString(PARAM_VIEW_TYPE)
                        .equalsIgnoreCase(PARAM_RECENTLY_VIEWED)) {
                    Utility.debugger("jvs home come in if...");
                }
                storeProducts = categoryJson.getJSONArray(PARAM_ITEM_LIST);
            } catch (Exception e) {

            }
            // Stays empty when item_list is missing, so each category always gets a non-null
            // product list.
            ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(
                    0);

            if (storeProducts != null) {
                for (int j = 0; j < storeProducts.length(); j++) {
                    StoreProduct storeProduct = new StoreProduct();
                    JSONObject storeProduct_1 = null;
                    // If element j is not an object, storeProduct_1 stays null; every later getter
                    // then throws a NullPointerException that its catch absorbs, and a
                    // StoreProduct with only default fields is still added.
                    try {
                        storeProduct_1 = storeProducts.getJSONObject(j);
                    } catch (JSONException e1) {

                    }
                    try {
                        // getDouble accepts a number or a numeric string, so "12.50" and 12.5 both
                        // set a price of 12.5; any other value leaves the default price.
                        storeProduct.setPrice(storeProduct_1
                                .getDouble(PARAM_PRICE));
                    } catch (Exception e) {

                    }
                    try {
                        storeProduct.setImgUrl(storeProduct_1
                                .getString(PARAM_IMAGE));
                    } catch (Exception e) {

                    }

                    try {
                        storeProduct.setStringPickup_COD(storeProduct_1.getString(PARAM_PICKUP_COD));
                    } catch (Exception e) {

                    }

                    try {
                        storeProduct.setCategoryId(storeProduct_1
                                .getString(PARAM_CATEGORY_ID));
                    } catch (Exception e) {

                    }
                    try {
                        storeProduct.setCategoryName(storeProduct_1
                                .getString(PARAM_CATEGORY_NAME));
                    } catch (Exception e) {

                    }
                    try {
                        storeProduct.setName(storeProduct_1
                                .getString(PARAM_NAME));
                    } catch (Exception e) {

                    }
                    try {
                        storeProduct.setProduct_id(storeProduct_1
                                .getString(PARAM_PRODUCT_ID));
                    } catch (Exception e) {

                    }
                    // The same productid value is set through two setters, so both product-id
                    // fields carry the same value.
                    try {
                        storeProduct.setMagentoId(storeProduct_1
                                .getString(PARAM_PRODUCT_ID));
                    } catch (Exception e) {

                    }
                    try {
                        storeProduct
                                .setProductDetailType(storeProduct_1
                                        .getString(PARAM_PRODUCT_DETAIL_TYPE));
                    } catch (Exception e) {

                    }

                    try {
                        //                                        product_home_type
                        storeProduct
                                .setProductHomeType(storeProduct_1
                                        .getString(PARAM_HOME_TYPE));

                    } catch (Exception e) {

                    }
                    // pickup_only is read only when the key exists, so a product without it keeps
                    // the StoreProduct default instead of going through a caught exception.
                    if (storeProduct_1 != null && storeProduct_1.has(PARAM_PRODUCT_PICKUPONLY)) {
                        try {
                            //                                        pick up only
                            storeProduct.setStringPickupOnly(storeProduct_1.getString(PARAM_PRODUCT_PICKUPONLY));

                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }

                    // setHomeType reads the same product_home_type key as setProductHomeType
                    // above, so both fields hold the same string.
                    try {
                        storeProduct.setHomeType(storeProduct_1
                                .getString(PARAM_HOME_TYPE));
                    } catch (Exception e) {

                    }
                    try {
//                                        discount for catalouge
                        storeProduct.setDiscount(storeProduct_1
                                .getString(PARAM_DISCOUNT));
                    } catch (Exception e) {

                    }
                    try {
                        //specialprice
                        storeProduct.setSpecialprice(storeProduct_1.getString(PARAM_SPECIALPRICE));
                    } catch (Exception e) {

                    }
                    try {
//                                        sku code
                        storeProduct.setSku(storeProduct_1
                                .getString(PARAM_SKU));
                    } catch (Exception e) {

                    }
                    try {
                        //available_stock
                        storeProduct.setAvailable_stock(storeProduct_1.getString(PARAM_AVAILABLE_STOCK)
                        );
                    } catch (Exception e) {

                    }
                    try {
//                                        typeid
                        storeProduct.setTypeId(storeProduct_1
                                .getString(PARAM_TYPE_ID));


                    } catch (Exception e) {

                    }
                    try {
                        storeProduct.setMinimum_qty(storeProduct_1
                                .getString(PARAM_MINIMUM_QTY));

                    } catch (Exception e) {

                    }

                    try {
                        storeProduct.setMaximum_qty(storeProduct_1
                                .getString(PARAM_MAXIMUM_QTY));

                    } catch (Exception e) {

                    }
                    try {
                        // open_external url
                        storeProduct.setExternalURL(
                                storeProduct_1.getString(PARAM_EXTERNAL_URL));

                    } catch (Exception e) {

                    }
                    // The full item object is stored twice, as product-details JSON and as item
                    // JSON, so later screens can read any key this loop does not map.
                    try {
//                                        pass complete json
                        storeProduct.setProductDetailsJson(storeProduct_1.toString());

                    } catch (Exception e) {

                    }
                    //we are saving the item json
                    try {
//                                        pass complete json
                        storeProduct.setItemJson(storeProduct_1.toString());

                    } catch (Exception e) {

                    }
                    productList.add(storeProduct);
                }
            }
            categoryVO.setProductList(productList);
            // several category threads add to the same list
            synchronized (categories) {
                categories.add(categoryVO);
            }
        }
    }

}
