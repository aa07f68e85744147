/*
 * Fetches the store home-screen JSON from the server, or takes a saved copy of it, and turns its
 * "details" array into a list of StoreCategoryVO objects, each holding StoreProduct items. It also
 * copies the other top-level settings into SharedPreferences, the database and a static Tags
 * field. getStoreData builds the request with generateRequestJson and sends it with sendRequest,
 * then hands the reply to parseJson. parseJson calls getItemList for each category and finally
 * CreateAndSaveFile, which writes the raw reply to a "Homescreen" file. parseJson and
 * CreateAndSaveFile read the shared context field, so getStoreData or
 * getStoreDataFromSavedJasonFromString must run first to assign it. Most errors are caught and
 * logged, so callers get whatever list was built before a failure.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreHomePageServiceNewTheme_copy{

	/**
	 * JSON keys looked up in the server response: the category keys in parseJson, the product keys
	 * in getItemList, and the top-level setting keys in parseJson's preference blocks.
	 */
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_VIEW_TYPE = "view_type";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_SPECIALPRICE = "specialprice";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_PRODUCT_HOME_TYPE = "product_home_type";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_TYPE_ID = "typeid";

	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";

	public static final String PARAM_INFO = "info";
	public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";
	public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
	public static final String PARAM_IOS_APP_LINK = "ios_app_link";
	public static final String PARAM_SHARE_URL = "share_url";
	public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
	public static final String PARAM_PAYMENT_CART_URL = "cart_url";
	public static final String PARAM_PAYMENT_METHODS = "payment_methods";

	public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
	public static final String PARAM_PICKUP_COD = "pickup_cod";

	public static final String PARAM_CATEGORY_NAME = "category_name";

	public static final String PARAM_MERCHANT_ID = "merchant_id";
	public static final String PARAM_ACCESS_CODE = "access_code";
	public static final String PARAM_WORKING_KEY = "working_key";
	public static final String PARAM_EXTERNAL_URL = "external_url";
	public static final String PARAM_IMAGE_SCALE = "image_scale";
	public static final String PARAM_HOME_TYPE = "product_home_type";
	public static final String PARAM_ADD_BUTON_SHOW = "add_button_show";
	public static final String PARAM_DELIVERY_TYPE = "delivery_type";
	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";

	/**
	 * Top-level keys under "data" that parseJson copies, each into its own preference file.
	 */
	public static final String WISHLIST_PRICE = "wishlist_price";
	public static final String CALL_FOR_PRICE = "call_for_price";
	public static final String INQUIRY_FORM = "inquiry_form";
	public static final String RETURN_SYSTEM = "return_system";

	/**
	 * Singleton object for this class
	 */
	private static StoreHomePageServiceNewTheme_copy mStoreHomePageService;

	/**
	 * Static method to get the 'Singleton' object for this class.
	 * 
	 * @return mStoreHomePageService
	 */
	public static StoreHomePageServiceNewTheme_copy getInstance() {

		// Creates the instance on the first call; every later call returns that same object, so
		// the context field is shared by all callers and holds the context passed most recently.
		if (mStoreHomePageService == null) {

			mStoreHomePageService = new StoreHomePageServiceNewTheme_copy();

		}
		return mStoreHomePageService;

	}

	/**
	 * Assigned by getStoreData and getStoreDataFromSavedJasonFromString and read by parseJson and
	 * CreateAndSaveFile. Until one of those two methods has run it is null, and those readers fail
	 * with a NullPointerException.
	 */
	Context context;
	/** Creates new File. */
	public void CreateAndSaveFile(Context context, String fileName, String textToSaveInFile) {


		try {

			// The directory is built from the context field rather than the context parameter. The
			// app name becomes the last folder, giving <filesDir><FOLDERPATH><app_name>, which is
			// the same folder parseJson reads the Recentlyview file from.
			String path = this.context.getString(R.string.app_name);


			String storagePath=this.context.getFilesDir().toString();
			File root = new File(storagePath+Tags.FOLDERPATH+path);

			if(!root.exists())
			{
				Utility.debugger("jvs recent in if CreateAndSaveFileWithText home....");
				root.mkdirs();
			}
			else
			{
				Utility.debugger("jvs recent in else CreateAndSaveFileWithText home....");

			}


			// A FileWriter opened this way truncates an existing file, so each call replaces the
			// previous content of fileName. The finally block closes the writer even when write or
			// flush throws.
			FileWriter fileWriter = new FileWriter(root.toString() + "/" + fileName);
			try {
				fileWriter.write(textToSaveInFile);
				fileWriter.flush();
			} finally {
				fileWriter.close();
			}


		} catch (IOException e) {
			// An I/O failure is only printed; the caller gets no signal that the file was not
			// written.
			e.printStackTrace();
		}
	}


	/**
	 * Generates the JSON request for the home screen.
	 */
	public JSONObject generateRequestJson(String requestId, String strDate,
			String strHash, String strViewType) {
		// The four values are wrapped in a HomeScreenNewInfo, and RequestFactory turns it into the
		// final JSON body, which is returned as is.
		RequestFactory request = new RequestFactory();
		HomeScreenNewInfo result = new HomeScreenNewInfo(requestId, strDate,strHash,strViewType);
		return request.getFinalRequestObject(result);
	}

	/**
	 * Sends the home-screen request to the URL in requestType, parses the reply into categories,
	 * stores the raw reply in responseVO and in the database, and returns the categories. Both
	 * fetchOnLine branches make the same network request; they differ only in log text and in
	 * whether the elapsed time is taken before or after the database save. Every exception,
	 * including network errors rethrown by sendRequest, is swallowed, so on failure the method
	 * returns an empty list or the categories parsed so far.
	 */
	public ArrayList<StoreCategoryVO> getStoreData(Context ctx, String requestType, String requestId,
			String strDate, String strHash, String strViewType,ResponseVO responseVO, boolean fetchOnLine) {

		ArrayList<StoreCategoryVO> addProductCategoryList = new ArrayList<StoreCategoryVO>();
		// Must happen before parseJson, which reads preferences and files through this field.
		context=ctx;
		// Both timestamps start equal, so elapsedTime is 0 until endTime is taken again after the
		// request.
		long startTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;
		DBService dbservice=new DBService();
		try {

			Utility.debugger("jvs home fetchOnLine..."+fetchOnLine);

			if(fetchOnLine)
			{
				//will fetch online
				Utility.debugger("jvs home fetchOnLine if...");
				try {
					JSONObject responseJson;
					JSONObject responseRequest = generateRequestJson(requestId, strDate, strHash, strViewType);

					Utility.debugger("jvs home new theme url..."+requestType);
					Utility.debugger("jvs home new theme req..."+responseRequest);
					responseJson = sendRequest(requestType, responseRequest,ctx);
					// parseJson fills addProductCategoryList in place and also writes the
					// Homescreen file. If data.status is 0 the list stays empty, but the response
					// is still saved below.
					parseJson(ctx,addProductCategoryList, responseJson);

					Utility.debugger("jvs home new theme response..."+responseJson);

					responseVO.setResponse(responseJson.toString());

					endTime = System.currentTimeMillis();
					elapsedTime = endTime - startTime;
					Utility.debugger("jvs home new theme time milliseconds...."+elapsedTime);

					// Reached whenever no exception escapes parseJson. JSON errors are handled
					// inside parseJson, so even a reply with no "data" object is stored in the
					// database.
					dbservice.setResponseInDB_Home(ctx,responseVO);
				} catch (Exception e) {
					// Rethrown to the outer catch blocks, which discard it.
					throw e;
				}
			}

			else
			{
				//will send json online
				Utility.debugger("jvs home fetchOnLine else...");
				JSONObject responseJson;
				JSONObject responseRequest = generateRequestJson(requestId, strDate, strHash, strViewType);
				try {

					Utility.debugger("jvs home new theme url..."+requestType);
					Utility.debugger("jvs home new theme req..."+responseRequest);

					responseJson = sendRequest(requestType, responseRequest,ctx);
					parseJson(ctx,addProductCategoryList, responseJson);

					responseVO.setResponse(responseJson.toString());
					dbservice.setResponseInDB_Home(ctx,responseVO);

					Utility.debugger("jvs url home new theme time milliseconds...."+responseJson.toString());
					Utility.debugger("jvs string search word 2...");

					endTime = System.currentTimeMillis();
					elapsedTime = endTime - startTime;
					Utility.debugger("jvs home time elapsedTime...."+elapsedTime);
				} catch (Exception e) {
					throw e;
				}
			}

		} catch (Exception e) {
		} catch (Throwable e) {
		}
		finally {

			// Logs the count even when an exception was swallowed, for example 0 after a network
			// failure.
			Utility.debugger("jvs home category return..."+addProductCategoryList.size());

		}
				
		return addProductCategoryList;
	}

	/**
	 * Rebuilds the category list from a previously stored response string without any network
	 * call. An empty string returns an empty list; a null or malformed string throws inside the
	 * try and also yields an empty list. Parsing goes through parseJson, so the saved copy also
	 * rewrites the settings preferences and the Homescreen file.
	 */
	public ArrayList<StoreCategoryVO> getStoreDataFromSavedJasonFromString(Context ctx, String savedJason) {
		ArrayList<StoreCategoryVO> addProductCategoryList = new ArrayList<StoreCategoryVO>();
		context=ctx;

		long startTime = System.currentTimeMillis();
		long endTime = System.currentTimeMillis();
		long elapsedTime = endTime - startTime;


		try {
			Utility.debugger("jvs saved jason..."+savedJason);

			if(!savedJason.equalsIgnoreCase(""))
			{
				JSONObject response=new JSONObject(savedJason);
				parseJson(ctx, addProductCategoryList, response);

				endTime = System.currentTimeMillis();
				elapsedTime = endTime - startTime;
				Utility.debugger("jvs url home new theme time milliseconds...."+elapsedTime);

				Utility.debugger("jvs string search word 3...");
			}



		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return addProductCategoryList;
	}


	/**
	 * Posts the request JSON to the URL given by requestType through HttpConnector and returns the
	 * parsed reply. Each known failure type is logged by name and then rethrown unchanged through
	 * sneakyThrow, so callers receive the original checked exception even though this method
	 * declares none.
	 */
	public JSONObject sendRequest(String requestType,
			JSONObject responseRequest, Context mgr) {

		ArrayList<StoreCategoryVO> addProductCategoryList = new ArrayList<StoreCategoryVO>(
				0);
		try {
			try {
				Utility.debugger("jvs URL req"+responseRequest.toString());
				return HttpConnector.getJSONObject(requestType,
						responseRequest);

			} catch (MalformedURLException e) {
				Utility.debugger("MalformedURLException");
				e.printStackTrace();
				throw e;
			} catch (SocketTimeoutException e) {
				Utility.debugger("SocketTimeoutException");
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				Utility.debugger("IOException");
				e.printStackTrace();
				throw e;
			}catch (JSONException e) {
				Utility.debugger("JSONException");
				e.printStackTrace();
				throw e;
			}catch (Exception e) {
				// Reached for any other exception; unlike the cases above, it is not printed
				// before being rethrown.
				Utility.debugger("Exception");
				throw e;
			}
		} catch (Throwable t) {
			// rethrow without declaring the checked exception
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads the "data" object of a response: it stores the settings, then builds one
	 * StoreCategoryVO per entry of "details" and appends it to addProductCategoryList, which is
	 * also returned. Nothing is parsed when data.status is 0. A missing app_type, platform,
	 * zipcode_check or details key ends parsing at that point and keeps the categories added so
	 * far. Unless an exception other than JSONException escapes, the whole response is written to
	 * the Homescreen file before returning.
	 */
	public ArrayList<StoreCategoryVO> parseJson(Context mgr,
			ArrayList<StoreCategoryVO> addProductCategoryList,
			JSONObject responseJson) {
		ArrayList<StoreProduct> mProductList;
		StoreCategoryVO category;
		try {

			// getInt also accepts numeric strings. A missing or non-numeric status throws
			// JSONException, which skips all parsing.
			if (responseJson.getJSONObject("data").getInt("status") != 0)
			{

				// App type
				String appKey = responseJson.getJSONObject("data")
						.getString("app_type");
				// Mode 0 is MODE_PRIVATE. Unlike most settings below, app_type and platform have
				// no try of their own, so a missing key here stops all further parsing.
				SharedPreferences prefs = context.getSharedPreferences(
						Tags.TAG_SHARED_PREFERENCE_APP_TYPE, 0);
				SharedPreferences.Editor editorAppType = prefs.edit();
				editorAppType.putString(Tags.APPKEY, appKey);
				editorAppType.commit();

				// View type
				try {
					// view_type is optional: its own try keeps a missing key from affecting the
					// rest.
					String viewType = responseJson.getJSONObject("data").getString("view_type");

					SharedPreferences sharedPreferencesApViewType = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor11 = sharedPreferencesApViewType.edit();
					editor11.putString(Tags.VIEWTYPE, viewType);
					editor11.commit();


				} catch (Exception e) {

					e.printStackTrace();
				}

				// Platform
				String platform = responseJson.getJSONObject("data").getString("platform");
				SharedPreferences sharedPreferencesApPlatform = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor1 = sharedPreferencesApPlatform.edit();
				editor1.putString(Tags.PLATFORMKEY, platform);
				editor1.commit();

				// Payment methods

				try {

					// A missing payment_methods array skips the database insert and all payment
					// preference writes.
					JSONArray myPaymentMethodsArray=responseJson.getJSONObject("data").getJSONArray("payment_methods");



					DBService dbService=new DBService();
					JSONObject jsonObject = new JSONObject();
					// The array is stored wrapped as {"payment_methods": [...]} under the supplier
					// id from Tags.
					jsonObject.put("payment_methods", myPaymentMethodsArray);

					PaymentVO paymentVO=new PaymentVO();
					paymentVO.setSupplierID(Tags.SUPPLIER_ID);
					paymentVO.setParamJSON(jsonObject.toString());

					dbService.insertPaymentTypes(context, paymentVO);


					// Each entry with an "info" object overwrites the same PAYNETZ_INFO key, so
					// when several methods carry info the later one is kept. For example, if
					// entries 0 and 2 both have info, entry 2's info is what stays stored.
					for(int i=0;i<myPaymentMethodsArray.length();i++)
					{

						if(myPaymentMethodsArray.getJSONObject(i).has("info"))
						{
							JSONObject jsonObjectPaynetz=myPaymentMethodsArray.getJSONObject(i).getJSONObject("info");


							SharedPreferences sharedPreferencesCCAVENUE = context.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
							SharedPreferences sharedPreferencesCommonPayment = context.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);

							SharedPreferences.Editor paynetzEditor=sharedPreferencesCommonPayment.edit();
							SharedPreferences.Editor merchantEditor = sharedPreferencesCCAVENUE.edit();

							paynetzEditor.putString(Tags.PAYNETZ_INFO, jsonObjectPaynetz.toString());
							paynetzEditor.commit();

							// CCAvenue shared preferences
							if(jsonObjectPaynetz !=null && jsonObjectPaynetz instanceof JSONObject && jsonObjectPaynetz.length()!=0)
							{

								String Merchant_id=myPaymentMethodsArray.getJSONObject(i).getJSONObject("info").getString("merchant_id");
								String Access_Code=myPaymentMethodsArray.getJSONObject(i).getJSONObject("info").getString("access_code");
								String Working_Key=myPaymentMethodsArray.getJSONObject(i).getJSONObject("info").getString("working_key");

								merchantEditor.putString(Tags.MERCHANT_ID, Merchant_id);
								merchantEditor.putString(Tags.MERCHANT_ID, Merchant_id);
								merchantEditor.putString(Tags.ACCESS_CODE, Access_Code);
								merchantEditor.putString(Tags.WORKING_KEY, Working_Key);

								merchantEditor.commit();
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Payment cart url
				try {

					// Each of the following settings sits in its own try whose catch ignores the
					// error. A missing key therefore leaves that preference unchanged, and parsing
					// continues.
					SharedPreferences sharedPreferencesPayment = context.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor11 = sharedPreferencesPayment.edit();
					editor11.putString("PREFRENCE_CART_URL" , responseJson.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL));
					editor11.commit();
				} catch (Exception e) {
				}

				// Payment image size

				try {

					SharedPreferences sharedPreferencesPayment = context.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor11 = sharedPreferencesPayment.edit();
					String imageSize=responseJson.getJSONObject("data").getString(PARAM_PAYMENT_IMAGE_SIZE_LARGE);
					editor11.putString(Tags.TAG_SHARED_IMAGE_SIZE , imageSize);
					editor11.commit();
				} catch (Exception e) {
				}

				// Shared Preference for Wishlist Price

				try {

					SharedPreferences sharedPreferencesWishPrice = context.getSharedPreferences("SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editorPrice = sharedPreferencesWishPrice.edit();
					String imageSize=responseJson.getJSONObject("data").getString(WISHLIST_PRICE);
					editorPrice.putString(Tags.TAG_WISHLIST_PRICE , imageSize);
					editorPrice.commit();
				} catch (Exception e) {
				}


				// Shared Preference for Call For Price

				try {

					SharedPreferences sharedPreferencesCallPrice = context.getSharedPreferences("SHARED_PREFRENCE_CALL_FOR_PRICE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editorCall = sharedPreferencesCallPrice.edit();
					String callPrice=responseJson.getJSONObject("data").getString(CALL_FOR_PRICE);
					editorCall.putString(Tags.TAG_CALL_FOR_PRICE , callPrice);
					editorCall.commit();
				} catch (Exception e) {
				}

				// Shared Preference for Inquiry Form

				try {

					SharedPreferences sharedPreferencesInquiryForm = context.getSharedPreferences("SHARED_PREFRENCE_INQUIRY_FORM", Context.MODE_PRIVATE);
					SharedPreferences.Editor editorInquiry = sharedPreferencesInquiryForm.edit();
					String inquiryForm=responseJson.getJSONObject("data").getString(INQUIRY_FORM);
					editorInquiry.putString(Tags.TAG_INQUIRY_FORM , inquiryForm);
					editorInquiry.commit();
				} catch (Exception e) {
				}


				// Shared Preference for Return System

				try {

					SharedPreferences sharedPreferencesReturnSystem = context.getSharedPreferences("SHARED_PREFRENCE_RETURN_SYSTEM", Context.MODE_PRIVATE);
					SharedPreferences.Editor editorReturnSystem = sharedPreferencesReturnSystem.edit();
					String returnSystem=responseJson.getJSONObject("data").getString(RETURN_SYSTEM);
					editorReturnSystem.putString(Tags.TAG_RETURN_SYSTEM , returnSystem);
					editorReturnSystem.commit();
				} catch (Exception e) {

					e.printStackTrace();
				}


				// Shared Preference for Delivery Type


				try {

					SharedPreferences sharedPreferencesDelivery = context.getSharedPreferences("SHARED_PREFRENCE_DELIVERY_TYPE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesDelivery.edit();
					String imageSize=responseJson.getJSONObject("data").getString("delivery_type");
					editor.putString(Tags.TAG_SHARED_DELIVERY_TYPE , imageSize);
					editor.commit();
				} catch (Exception e) {
				}


				// Shared Preference for Image Scale


				try {

					SharedPreferences sharedPreferencesImage = context.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesImage.edit();

					Utility.debugger("jvs scale...."+responseJson.getJSONObject("data").getString("image_scale"));

					String imageSize=responseJson.getJSONObject("data").getString("image_scale");
					editor.putString(Tags.TAG_SHARED_IMAGE_SCALE , imageSize);
					editor.commit();
				} catch (Exception e) {
				}

				// Shared Preference for Add Button Show


				try {

					SharedPreferences sharedPreferencesAddButton = context.getSharedPreferences("SHARED_PREFRENCE_ADD_BUTTON", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesAddButton.edit();
					String addButtonShow=responseJson.getJSONObject("data").getString("add_button_show");
					editor.putString(Tags.TAG_SHARED_ADD_BUTTON , addButtonShow);
					editor.commit();
				} catch (Exception e) {
				}


				// Shared Preference for Android App Link


				try {

					SharedPreferences sharedPreferencesAndroidApp = context.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesAndroidApp.edit();
					String androidApp=responseJson.getJSONObject("data").getString("android_app_link");
					editor.putString(Tags.TAG_ANDROID_APP , androidApp);
					editor.commit();
				} catch (Exception e) {
				}


				// Shared Preference for IOs App Link


				try {

					SharedPreferences sharedPreferencesIOsApp = context.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesIOsApp.edit();
					String iosAppLink=responseJson.getJSONObject("data").getString(PARAM_IOS_APP_LINK);
					editor.putString(Tags.TAG_IOS_APP , iosAppLink);
					editor.commit();
				} catch (Exception e) {
				}


				// Share App Code Starts

				try {
					SharedPreferences sharegPrefAppShare = context.getSharedPreferences("SHARE_APP", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharegPrefAppShare.edit();
					editor.putString("SHARE_APP_VALUE", responseJson.getJSONObject("data").getString(PARAM_SHARE_URL));
					editor.commit();

				} catch (Exception e) {
				}

				// Share App Code Ends


				// Shared Preference for Pull To Refresh

				try {
					SharedPreferences sharedPreferencesPullToRefresh = context.getSharedPreferences("pulltorefresh", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferencesPullToRefresh.edit();
					editor.putString("pulltorefreshkey", responseJson.getJSONObject("data").getString("pull_to_refresh"));
					editor.commit();
				} catch (Exception e) {
				}


				// Has no try of its own: a missing zipcode_check throws and ends parsing before
				// any category is read.
				Tags.TAG_ZIPCODE_CHECK = responseJson.getJSONObject("data").getString(PARAM_ZIPCODE_CHECK);


				// Shared Preference for Currency


				SharedPreferences sharedPreferencesCurrrency = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
				String currencyValues=sharedPreferencesCurrrency.getString("", "");

				if(currencyValues.equalsIgnoreCase(""))
				{

					try {
						SharedPreferences sharedPreferencesCurrencyLater = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
						SharedPreferences.Editor editorCurrency = sharedPreferencesCurrencyLater.edit();
						String currencyValue=responseJson.getJSONObject("data").getString(PARAM_CURRENCY);
						editorCurrency.putString("", currencyValue);
						editorCurrency.commit();

					} catch (Exception e) {
					}

					try {
						SharedPreferences sharedPreferencesCurrencySymbol = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
						SharedPreferences.Editor editorCurrencySymbol = sharedPreferencesCurrencySymbol.edit();
						String currencyValue=responseJson.getJSONObject("data").getString(PARAM_CURRENCY_SYMBOL);
						editorCurrencySymbol.putString("", currencyValue);
						editorCurrencySymbol.commit();

					} catch (Exception e) {
					}

				}

				// Required: a missing details array throws and leaves the list unchanged, after
				// the settings above have already been saved.
				JSONArray mJsonArray = responseJson.getJSONObject("data").getJSONArray("details");

				for (int index = 0; index < mJsonArray.length(); index++) {

					JSONObject innerJsonObject = mJsonArray.getJSONObject(index);
					category = new StoreCategoryVO();
					try {

						// A JSONException on any of these keys, or later in this entry, is caught
						// below, and the category is still added with whatever fields were set
						// before the failure.
						category.setIndex(innerJsonObject.getInt(PARAM_INDEX));
						category.setTitle(innerJsonObject.getString(PARAM_TITLE));

						category.setView_type(innerJsonObject.getString(PARAM_VIEW_TYPE));
						category.setCategory_id(innerJsonObject.getString(PARAM_CATEGORY_ID));

						// recently_viewed categories take their products from the locally saved
						// Recentlyview file instead of the item_list in the response.
						if(innerJsonObject.getString(PARAM_VIEW_TYPE).equalsIgnoreCase("recently_viewed"))
						{
							//Get recently viewed products data from saved file

							File sdCard = context.getFilesDir();

							File root = new File(sdCard+Tags.FOLDERPATH+context.getString(R.string.app_name)+"/Recentlyview");

							if(root.exists())
							{

								StringBuilder text = new StringBuilder();

								try {
									BufferedReader br = new BufferedReader(new FileReader(root));
									try {
										String line;
										while ((line = br.readLine()) != null) {
											// Each line is trimmed and joined with newlines, which
											// the JSON parser treats as whitespace between tokens.
											text.append(line.trim());
											text.append('\n');
										}
									} finally {
										br.close();
									}
								}
								catch (IOException e) {
									e.printStackTrace();
									// On a read error, the partial text is replaced with an empty
									// array, giving a category with no products.
									text.setLength(0);
									text.append("[]");
								}

								// Malformed file content throws JSONException here, which the
								// per-category catch handles, so this category is added without a
								// product list.
								JSONArray recentJson = new JSONArray(text.toString());

								mProductList =new ArrayList<StoreProduct>();
								mProductList=getItemList(mProductList,recentJson);
								category.setProductList(mProductList);

							}
							else
							{
								// With no saved file, getItemList gets an empty array and returns
								// a fresh empty list.
								mProductList =new ArrayList<StoreProduct>();
								JSONArray recentJson = new JSONArray();
								mProductList=getItemList(mProductList,recentJson);
								category.setProductList(mProductList);

							}

						}
						else
						{


							// For other view types, item_list is required; without it the category
							// is added with no product list.
							JSONArray newJsonArray = innerJsonObject.getJSONArray(PARAM_ITEM_LIST);
							mProductList =new ArrayList<StoreProduct>(newJsonArray.length());
							mProductList=getItemList(mProductList,newJsonArray);
							category.setProductList(mProductList);


						}


					}  catch (JSONException e) {
						e.printStackTrace();
					}
					// Added after the catch, so each entry of details that is a JSON object yields
					// one category, in array order. An entry that is not an object makes
					// getJSONObject above throw, which stops the loop.
					addProductCategoryList.add(category);
				}

			}


		} catch (JSONException e) {
			e.printStackTrace();
		}	
		// Save JSON file for home page
		CreateAndSaveFile(context, "Homescreen", responseJson.toString());
		return addProductCategoryList;
	}

	/**
	 * Appends one StoreProduct per element of mJsonArray to mProductList and returns it. Each
	 * field is optional and is copied only when its key is present. An element that is not an
	 * object, or a price that getDouble cannot read as a number, throws, and that element is
	 * skipped while the rest continue.
	 */
	public ArrayList<StoreProduct> getItemList(ArrayList<StoreProduct> mProductList,
			JSONArray mJsonArray) {
		JSONObject mJsonIndex;
		StoreProduct mProduct;

		if(mJsonArray.length()>0)
		{
			for (int mProductIndex = 0; mProductIndex < mJsonArray.length(); mProductIndex++) {
				try {

					mJsonIndex = mJsonArray.getJSONObject(mProductIndex);
					mProduct=new StoreProduct();

					if(mJsonIndex.has(PARAM_PRICE))
						mProduct.setPrice(mJsonIndex.getDouble(PARAM_PRICE));
					if(mJsonIndex.has(PARAM_IMAGE))
						mProduct.setImgUrl(mJsonIndex.getString(PARAM_IMAGE));
					if(mJsonIndex.has(PARAM_PICKUP_COD))
						mProduct.setStringPickup_COD(mJsonIndex.getString(PARAM_PICKUP_COD));
					if(mJsonIndex.has(PARAM_CATEGORY_ID))
						mProduct.setCategoryId(mJsonIndex.getString(PARAM_CATEGORY_ID));
					if(mJsonIndex.has(PARAM_CATEGORY_NAME))
						mProduct.setCategoryName(mJsonIndex.getString(PARAM_CATEGORY_NAME));
					if(mJsonIndex.has(PARAM_NAME))
						mProduct.setName(mJsonIndex.getString(PARAM_NAME));
					if(mJsonIndex.has(PARAM_PRODUCT_ID))
						mProduct.setProduct_id(mJsonIndex.getString(PARAM_PRODUCT_ID));
					if(mJsonIndex.has(PARAM_PRODUCT_DETAIL_TYPE))
						mProduct.setProductDetailType(mJsonIndex.getString(PARAM_PRODUCT_DETAIL_TYPE));													
					if(mJsonIndex.has(PARAM_PRODUCT_HOME_TYPE))
						mProduct.setProductHomeType(mJsonIndex.getString(PARAM_PRODUCT_HOME_TYPE));													
					if(mJsonIndex.has(PARAM_PRODUCT_PICKUPONLY))
						mProduct.setStringPickupOnly(mJsonIndex.getString(PARAM_PRODUCT_PICKUPONLY));

					// PARAM_HOME_TYPE holds the same key as PARAM_PRODUCT_HOME_TYPE, so
					// setHomeType receives the same value as setProductHomeType.
					if(mJsonIndex.has(PARAM_HOME_TYPE))
						mProduct.setHomeType(mJsonIndex.getString(PARAM_HOME_TYPE));	

					if(mJsonIndex.has(PARAM_DISCOUNT))
						mProduct.setDiscount(mJsonIndex.getString(PARAM_DISCOUNT));	

					if(mJsonIndex.has(PARAM_SPECIALPRICE))
						mProduct.setSpecialprice(mJsonIndex.getString(PARAM_SPECIALPRICE));	

					if(mJsonIndex.has(PARAM_SKU))
						mProduct.setSku(mJsonIndex.getString(PARAM_SKU));	

					if(mJsonIndex.has(PARAM_AVAILABLE_STOCK))
						mProduct.setAvailable_stock(mJsonIndex.getString(PARAM_AVAILABLE_STOCK));	
					
					if(mJsonIndex.has(PARAM_TYPE_ID))
						mProduct.setTypeId(mJsonIndex.getString(PARAM_TYPE_ID));

					if(mJsonIndex.has(PARAM_MINIMUM_QTY))
						mProduct.setMinimum_qty(mJsonIndex.getString(PARAM_MINIMUM_QTY));	

					if(mJsonIndex.has(PARAM_MAXIMUM_QTY))
						mProduct.setMaximum_qty(mJsonIndex.getString(PARAM_MAXIMUM_QTY));

					if(mJsonIndex.has(PARAM_EXTERNAL_URL))
						mProduct.setExternalURL(mJsonIndex.getString(PARAM_EXTERNAL_URL));	
					if(mJsonIndex.has(PARAM_TYPE_ID))
						mProduct.setTypeId(mJsonIndex.getString(PARAM_TYPE_ID));

					// Added only when every lookup above succeeded; a failure drops the whole
					// element, not just the one field.
					mProductList.add(mProduct);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else
		{
			// For an empty array, a new empty list is returned instead of the caller's list, so
			// any products already in the passed list are not part of the result.
			mProductList=new ArrayList<StoreProduct>();

		}

		return mProductList;
	}

	/**
	 * Throws the given throwable unchanged, without the compiler requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown as it is. At
		// the call site T is inferred as RuntimeException, so callers need not declare it. The
		// RuntimeException return type lets callers write "throw sneakyThrow(t)", so the compiler
		// sees that path end.
		throw (T) thrown;
	}
}
