/*
 * Fetches the store home screen as JSON, either from a cached database response or over HTTP, and
 * turns it into a sorted list of StoreCategoryVO sections, each holding StoreProduct items.
 * getStoreData builds the request with generateRequestJson, sends it through sendRequest, passes
 * the reply to parseJson and caches the raw reply through DBService. parseJson also copies
 * store-wide settings from the reply's data object into shared preferences and the database,
 * collects SKUs into skuList, and parses each section on its own thread with MainRunnable before
 * sorting. parseJson reads the context field that getStoreData sets, so getStoreData must run
 * first on the same instance. fetchRecentlyViewed reads only the cached reply to rebuild the
 * recently viewed items.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.requestutils.RequestFactory;
import com.torvator.comman.services.webservice.requestutils.requestobjects.HomeScreenInfo;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.vos.PaymentVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.StoreProduct;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreHomePageService {

	/**
	 * Key names for the home request and response JSON. The ones this class reads come from the
	 * data object, from a payment method's info object, or from each item in a section's item
	 * list.
	 */
	public static final String PARAM_HOME_TYPE ="product_home_type";
    public static final String PARAM_ZIPCODE_CHECK ="zipcode_check";
    public static final String PARAM_MERCHANT_ID ="merchant_id";
    public static final String PARAM_ACCESS_CODE ="access_code";
    public static final String PARAM_WORKING_KEY ="working_key";
    public static final String PARAM_PAYMENT_CART_URL="cart_url";

	public static final String PARAM_TOP_BANNER ="top_banner";
	public static final String PARAM_BOTTOM_BANNER ="bottom_banner";
	public static final String PARAM_BEST_SELLER ="best_seller";
	public static final String PARAM_RECENTLY_VIEWED ="recently_viewed";
	public static final String PARAM_OFFER ="offers";
	public static final String PARAM_INDEX ="index";
	public static final String PARAM_TITLE ="title";
	public static final String PARAM_VIEW_TYPE ="view_type";
	public static final String PARAM_CATEGORY_ID ="category_id";
	public static final String PARAM_ITEM_LIST ="item_list";
	public static final String PARAM_IMAGE ="image";
	public static final String PARAM_PRICE ="price";
	public static final String PARAM_DISCOUNT ="discount";
	public static final String PARAM_SHORT_DESCRIPTION ="shortdescription";
	public static final String PARAM_SMALL_IMAGE ="smallimageurl";
	public static final String PARAM_NAME ="name";
	public static final String PARAM_PRODUCT_ID ="productid";
	public static final String PARAM_PRODUCT_DETAIL_TYPE ="product_detail_type";
	public static final String PARAM_SPECIALPRICE="specialprice";
	public static final String PARAM_SKU="sku";
	public static final String PARAM_AVAILABLE_STOCK="available_stock";
	public static final String PARAM_TYPE_ID="typeid";
	public static final String PARAM_MINIMUM_QTY="minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY="maximum_quantity";
	public static final String PARAM_EXTERNAL_URL="external_url";

	public static final String PARAM_CURRENCY = "currency";
	public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
	public static final String PARAM_DELIVERY_TYPE = "delivery_type";
	public static final String PARAM_IMAGE_SCALE="image_scale";
	public static final String PARAM_ADD_BUTON_SHOW="add_button_show";
	public static final String PARAM_ANDROID_APP_LINK="android_app_link";
	public static final String PARAM_IOS_APP_LINK="ios_app_link";
	public static final String PARAM_PRODUCT_DETAILS="product_details";
	public static final String PARAM_INFO="info";
	public static final String PARAM_PAYMENT_METHODS="payment_methods";
	public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE="image_size_large";
	public static final String WISHLIST_PRICE="wishlist_price";
	public static final String CALL_FOR_PRICE="call_for_price";
	public static final String INQUIRY_FORM="inquiry_form";
	public static final String RETURN_SYSTEM="return_system";
	/**
	 * Set by getStoreData on every call and read by parseJson for shared preferences, so parseJson
	 * needs an earlier getStoreData call on the same instance.
	 */
	Context context;

	/**
	 * Filled by parseJson from data.sku_arr and returned as-is by getCartData. parseJson only
	 * appends, so each successful parse on one instance adds its SKUs after the ones already held.
	 */
	ArrayList<String> skuList=new ArrayList<>(0);

	/**
	 * Reads the bundled asset test.json into a UTF-8 string, returning null if opening or reading
	 * throws an IOException.
	 */
	public String loadHomeJSONFromAsset(Context context) {
		String str = null;
		try {
			InputStream is = context.getAssets().open("test.json");
			// The buffer is sized from available() and filled by one read, so the string holds
			// exactly the bytes that single read returned.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			str = new String(buffer, "UTF-8");

		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;
	}

	/**
	 * Wraps the token, supplier ID and category ID in a HomeScreenInfo and lets RequestFactory
	 * build the final request JSON. getStoreData builds this request on both paths, but the cached
	 * path sends it only on a cache miss.
	 */
	public JSONObject generateRequestJson(String token, String supplierID, String categoryID) {

		RequestFactory factory=new RequestFactory();

		return factory.getFinalRequestObject(new HomeScreenInfo(token,supplierID,categoryID));

	}
	/**
	 * Returns the parsed home sections. With asyncUpdate true it always fetches from the server
	 * and refreshes the cache; with false it first reads the cached reply for resp's ID and goes
	 * to the server only when none is found. No exception leaves this method: any failure returns
	 * finalList as far as parseJson filled it, which is empty if the failure came before parsing.
	 */
	public ArrayList<StoreCategoryVO> getStoreData(Context context,String url, String accessToken,String supplierID,String categoryID,ResponseVO resp,boolean asyncUpdate) {

		// parseJson adds to and returns this same list, so it keeps whatever was added even when a
		// later step throws.
		ArrayList<StoreCategoryVO> finalList=new ArrayList<StoreCategoryVO>(0);
		// Stored for parseJson, which uses it for shared preferences during this call.
		this.context=context;
		try {
			long startTime = System.currentTimeMillis();
			JSONObject outputJson;
			JSONObject reqJson;
			DBService dbService=new DBService();

			if(asyncUpdate) {

				try {
					reqJson = generateRequestJson(accessToken, supplierID, categoryID);
					Utility.debugger("jvs url home...." + url);
					Utility.debugger("jvs request home..." + reqJson);
					// Any exception from the network call or from parsing skips caching and
					// reaches the outer catch through the rethrow below.
					outputJson = sendRequest(url, reqJson,context);
					Utility.debugger("jvs response home..." + outputJson);
					finalList=parseJson(finalList,outputJson);

					// The raw reply is stored on resp and saved with setResponseInDB_Home, which
					// the cached path and fetchRecentlyViewed read later. A null resp throws here
					// after parsing, so the list is still returned but nothing is cached.
					resp.setResponse(outputJson.toString());
					long endTime = System.currentTimeMillis();
					long elapsedTime=endTime-startTime;
					dbService.setResponseInDB_Home(context,resp);
				} catch (Exception e) {
					throw e;
				}

			}else{
				try {
					reqJson = generateRequestJson(accessToken, supplierID, categoryID);

					ResponseVO respFromDB=null;
					// A null resp has no ID to look up, so the server path is taken.
					if(resp!=null)
						respFromDB = dbService.getResponseFromDB_Home(context,resp.getResponseId());

					if (respFromDB != null) {
						// A cache hit is parsed like a live reply, so parseJson rewrites the
						// shared preferences, the payment methods and the SKUs from the stored
						// data.
						JSONObject jObj = new JSONObject(respFromDB.getResponse());
						finalList = parseJson(finalList, jObj);
					} else {
						try {
							Utility.debugger("jvs home url..." + url);
							outputJson = sendRequest(url, reqJson,context);
							finalList=parseJson(finalList,outputJson);
							resp.setResponse(outputJson.toString());
							dbService.setResponseInDB_Home(context,resp);
						} catch (Exception e) {
							throw e;
						}
					}
				} catch (Exception e) {
				}
				finally {
					// Returning from finally discards any exception from this branch, including
					// the rethrow above, so the caller gets finalList in every case.
					return finalList;
				}
			}

		} catch (Exception e) {
			return finalList;
		}

		// Reached only after the asyncUpdate branch finishes without an exception; the other
		// branch always returns from its finally block.
		return finalList;
	}


	/**
	 * Posts param to url through HttpConnector.getJSONObject and returns the parsed reply. Each
	 * caught exception is logged by type and rethrown unchanged through sneakyThrow, so callers
	 * receive the original checked exception even though the signature declares none.
	 */
	public JSONObject sendRequest(String url, JSONObject param,Context context) {
		ArrayList<StoreCategoryVO> productList = new ArrayList<StoreCategoryVO>(0);
		try {
			JSONObject req = param;
			Utility.debugger("jvs URL req" + param.toString());
			JSONObject jObjParam = HttpConnector.getJSONObject(url, req);

			return jObjParam;

		}
		catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			// sneakyThrow throws on its own; the throw keyword here only gives the catch block an
			// ending Java accepts in a method that must return a value.
			throw sneakyThrow(e);

		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (Exception e) {
			Utility.debugger("Exception");
			throw sneakyThrow(e);

		}
	}

	/**
	 * Works like the two-argument sendRequest, but calls the URL-only HttpConnector.getJSONObject
	 * and skips the debugger messages.
	 */
	public JSONObject sendRequest(String url) {


		try {
			JSONObject jObjParam = HttpConnector.getJSONObject(url);

			return jObjParam;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (IOException e) {
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (JSONException e) {
			e.printStackTrace();
			throw sneakyThrow(e);

		} catch (Exception e) {
			throw sneakyThrow(e);

		}


	}

	/**
	 * Fills categoryList from a home reply and returns the same list. When data.status is 0 the
	 * list comes back untouched. Otherwise app_type, platform, details, sku_arr and zipcode_check
	 * must be present, because a missing one throws a JSONException that the final catch absorbs,
	 * returning the list as built so far. The other settings each have their own try, so a missing
	 * key leaves its stored value unchanged.
	 */
	public ArrayList<StoreCategoryVO> parseJson(ArrayList<StoreCategoryVO> categoryList,JSONObject response) {

		try {

			int statusCode = response.getJSONObject("data").getInt("status");
			if (statusCode != 0) {

				String appKey=response.getJSONObject("data").getString("app_type");
				SharedPreferences settingsApp = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Context.MODE_PRIVATE);
				SharedPreferences.Editor editorApp = settingsApp.edit();
				editorApp.putString(Tags.APPKEY, appKey);
				editorApp.commit();

				try {
					// view_type is optional: a missing key is only logged and parsing goes on.
					String viewType=response.getJSONObject("data").getString("view_type");
					SharedPreferences settingsView = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settingsView.edit();
					editor.putString(Tags.VIEWTYPE, viewType);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String platform=response.getJSONObject("data").getString("platform");
				SharedPreferences settingsPlatform = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
				SharedPreferences.Editor editorPlatform = settingsPlatform.edit();
				editorPlatform.putString(Tags.PLATFORMKEY, platform);
				editorPlatform.commit();


				String singleStr;
				JSONObject subJson;
				subJson = response.getJSONObject("data").getJSONObject("details");
				// Each key of details names one section, and these keys drive the thread loop
				// below.
				JSONArray names = subJson.names();


                /*Collect the sku of every item*/
				JSONArray array=response.getJSONObject("data").getJSONArray("sku_arr");
				// Runs before any section is parsed, so the SKUs stay collected even if section
				// parsing fails later.
				for(int i=0;i<array.length();i++)
					skuList.add(array.getString(i));

				/*Insert Payment Methods in DB*/

				try {
					// The whole array is wrapped under payment_methods and stored for
					// Tags.SUPPLIER_ID before the per-method loop, so a failure inside the loop
					// does not undo it.
					JSONArray jArray = response.getJSONObject("data").getJSONArray(PARAM_PAYMENT_METHODS);
					DBService dbService=new DBService();
					JSONObject paymentJson=new JSONObject();
					paymentJson.put(PARAM_PAYMENT_METHODS,jArray);

					PaymentVO paymentVO=new PaymentVO();

					paymentVO.setSupplierID(Tags.SUPPLIER_ID);
					paymentVO.setParamJSON(paymentJson.toString());

					dbService.insertPaymentTypes(context,paymentVO);
					// store the info of each payment method that has one in shared preference

					for(int i=0;i<jArray.length();i++)
					{
						JSONObject obj=null;
						// Methods are visited in order, and each one with info overwrites the same
						// preference keys, so the last such method wins. For three methods where 0
						// and 2 carry non-empty info, the stored values come from method 2.
						if(jArray.getJSONObject(i).has(PARAM_INFO))
						{
							obj=jArray.getJSONObject(i).getJSONObject(PARAM_INFO);

							SharedPreferences settingShared = context.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);

							SharedPreferences paymentSettingShared = context.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);

							SharedPreferences.Editor editor = settingShared.edit();

							SharedPreferences.Editor editor1 = paymentSettingShared.edit();
							editor1.putString(Tags.PAYNETZ_INFO,obj.toString());
							editor1.commit();

							new Gson().toJson(obj);

							if(obj!=null && obj instanceof JSONObject) {
							if (obj.length()!=0) {
								// If a non-empty info object lacks merchant_id, access_code or
								// working_key, getString throws and the outer catch ends the loop,
								// so later methods are not visited. The Tags.PAYNETZ_INFO write
								// for this method has already been committed.
								String merchant_id = jArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_MERCHANT_ID);
								String access_code = jArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_ACCESS_CODE);
								String working_key = jArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_WORKING_KEY);

								editor.putString(Tags.MERCHANT_ID, merchant_id);
								editor.putString(Tags.MERCHANT_ID, merchant_id);
								editor.putString(Tags.ACCESS_CODE, access_code);
								editor.putString(Tags.WORKING_KEY, working_key);
								editor.commit();
							}
						}

						}


					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}


                /*Insert cart url of all item list in sharedPReference*/

				try {
					// cart_url and each of the following settings is copied from data into its own
					// preferences file under a Tags key, with one try per key.
					SharedPreferences settings = context.getSharedPreferences(
							"PREFRENCE_URLS", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					String url=response.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL);
					editor.putString("PREFRENCE_CART_URL", url);
					editor.commit();
				}
				catch (Exception e)
				{

				}

				/*Insert Image Size Large of all item list in sharedPReference*/
				try {
					SharedPreferences settings = context.getSharedPreferences(
							"SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = settings.edit();
					String image_size_large = response.getJSONObject("data").getString(PARAM_PAYMENT_IMAGE_SIZE_LARGE);

					editor.putString(Tags.TAG_SHARED_IMAGE_SIZE, image_size_large);
					editor.commit();
				} catch (Exception e) {

				}

				/*Insert WISHLIST_PRICE of all item list in Shared PReference*/
				try {
					SharedPreferences settings1 = context.getSharedPreferences(
							"SHARED_PREFRENCE_WISHLIST_PRICE", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor1 = settings1.edit();
					String wishlist_price = response.getJSONObject("data").getString(WISHLIST_PRICE);

					editor1.putString(Tags.TAG_WISHLIST_PRICE, wishlist_price);
					editor1.commit();
				} catch (Exception e) {
				}

				/*Insert CALL_FOR_PRICE of all item list in Shared PReference*/
				try {
					SharedPreferences settings2 = context.getSharedPreferences(
							"SHARED_PREFRENCE_CALL_FOR_PRICE", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor2 = settings2.edit();
					String call_for_price = response.getJSONObject("data").getString(CALL_FOR_PRICE);

					editor2.putString(Tags.TAG_CALL_FOR_PRICE, call_for_price);
					editor2.commit();
				} catch (Exception e) {
				}

				/*Insert inquiry_form of all item list in shared preference*/
				try {
					SharedPreferences settings3 = context.getSharedPreferences(
							"SHARED_PREFRENCE_INQUIRY_FORM", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor3 = settings3.edit();
					String inquiry_form = response.getJSONObject("data").getString(INQUIRY_FORM);

					editor3.putString(Tags.TAG_INQUIRY_FORM, inquiry_form);
					editor3.commit();
				} catch (Exception e) {
				}

				/*Insert return_system of all item list in shared preference*/
				try {
					SharedPreferences settings4 = context.getSharedPreferences(
							"SHARED_PREFRENCE_RETURN_SYSTEM", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor4 = settings4.edit();
					String return_system = response.getJSONObject("data").getString(RETURN_SYSTEM);

					editor4.putString(Tags.TAG_RETURN_SYSTEM, return_system);
					editor4.commit();
				} catch (Exception e) {
				}

				/*Insert DELEVERYTYPE of all item list in shared preference*/
				try {
					SharedPreferences delevery = context.getSharedPreferences(
							"SHARED_PREFRENCE_DELIVERY_TYPE", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor4 = delevery.edit();
					String delivery_type = response.getJSONObject("data").getString(PARAM_DELIVERY_TYPE);

					editor4.putString(Tags.TAG_SHARED_DELIVERY_TYPE, delivery_type);
					editor4.commit();
				} catch (Exception e) {
				}

				/*Insert IMAGESCALE of all item list in shared preference*/
				try {
					SharedPreferences settings5 = context.getSharedPreferences(
							"SHARED_PREFRENCE_IMAGE_SCALE", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor5 = settings5.edit();
					String image_scale = response.getJSONObject("data").getString(PARAM_IMAGE_SCALE);

					editor5.putString(Tags.TAG_SHARED_IMAGE_SCALE, image_scale);
					editor5.commit();
				} catch (Exception e) {
				}

				/*Insert PARAM_ADD_BUTON_SHOW of all item list in shared preference*/
				try {
					SharedPreferences settings6 = context.getSharedPreferences(
							"SHARED_PREFRENCE_ADD_BUTTON", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor6 = settings6.edit();
					String add_button = response.getJSONObject("data").getString(PARAM_ADD_BUTON_SHOW);

					editor6.putString(Tags.TAG_SHARED_ADD_BUTTON, add_button);
					editor6.commit();
				} catch (Exception e) {
				}

				/*Insert PARAM_ANDROID_APP_LINK of all item list in shared preference*/
				try {
					SharedPreferences settings7 = context.getSharedPreferences(
							"SHARED_PREFRENCE_ANDROID_APP", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor7 = settings7.edit();
					String android_app = response.getJSONObject("data").getString(PARAM_ANDROID_APP_LINK);

					editor7.putString(Tags.TAG_ANDROID_APP, android_app);
					editor7.commit();
				} catch (Exception e) {
				}

				/*Insert PARAM_IOS_APP_LINK of all item list in shared preference*/
				try {
					SharedPreferences settings8 = context.getSharedPreferences(
							"SHARED_PREFRENCE_IOS_APP", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor8 = settings8.edit();
					String ios_app = response.getJSONObject("data").getString(PARAM_IOS_APP_LINK);

					editor8.putString(Tags.TAG_IOS_APP, ios_app);
					editor8.commit();
				} catch (Exception e) {
				}


				// zipcode_check has no try of its own, so its absence throws before any section is
				// parsed. The value goes into the static Tags.TAG_ZIPCODE_CHECK, which every other
				// reader of Tags shares.
				Tags.TAG_ZIPCODE_CHECK=response.getJSONObject("data").getString(PARAM_ZIPCODE_CHECK);

				SharedPreferences settings12 = context.getSharedPreferences(
						"SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
				String currencyRaTe = settings12.getString("", "");

				// store currency and symbol only while no currency rate is saved
				if(currencyRaTe.equalsIgnoreCase(""))
				{

					try {
						SharedPreferences settings9 = context.getSharedPreferences(
								"SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);

						SharedPreferences.Editor editor10 = settings9.edit();
						String currency = response.getJSONObject("data").getString(PARAM_CURRENCY);
						editor10.putString("", currency);
						editor10.commit();
					} catch (Exception e) {
					}
					/*Insert currency symbol in shared preference*/
					try {
						SharedPreferences settings = context.getSharedPreferences(
								"SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);

						SharedPreferences.Editor editor1 = settings.edit();
						String currencySymbol = response.getJSONObject("data").getString(PARAM_CURRENCY_SYMBOL);
						editor1.putString("", currencySymbol);
						editor1.commit();
					} catch (Exception e) {
					}
				}


				//Create Thread for all sub Items
				ArrayList<Thread> threadList = new ArrayList<Thread>(names.length());
				// Starts one thread per details key, and each thread takes only element 0 of that
				// key's array. With keys for three sections, three threads each add one
				// StoreCategoryVO, so the list grows by three.
				for(int i = 0;i<names.length();i++){
					singleStr=(String) names.get(i).toString();
					JSONObject subJSon = subJson.getJSONArray(singleStr).getJSONObject(0);
					MainRunnable mainRunnable = new MainRunnable(categoryList,subJSon);
					Thread mainThread = new Thread(mainRunnable);
					threadList.add(mainThread);
					mainThread.start();
				}
				// Joining every thread before sorting ensures all sections have been added. An
				// interrupted join is skipped and the loop moves on to the next thread.
				for(int i = 0;i<threadList.size();i++){
					try {
						threadList.get(i).join();
					} catch (InterruptedException e) {
					}
				}
				// Threads add in whatever order they finish, so this sort by StoreCategoryVO's
				// natural ordering sets the final order. Entries already in the passed list are
				// sorted along with the new ones.
				Collections.sort(categoryList);
			}


		} catch (JSONException e) {
		}

		return categoryList;

	}
	/**
	 * Builds one StoreCategoryVO from one section object on its own thread and adds it to the list
	 * that all section threads share.
	 */
	class MainRunnable implements Runnable{

		ArrayList<StoreCategoryVO> categoryList;
		JSONObject subJson;

		MainRunnable(ArrayList<StoreCategoryVO> catList,JSONObject Json){

			// categoryList is the same list object parseJson received and is shared by every
			// thread; subJson is the section's first array element.
			categoryList = catList;
			subJson = Json;

		}
		@Override
		public void run() {

			JSONObject subJSonObj = subJson;

			// Every field is read in its own try, so a missing or mistyped key leaves that field
			// at the StoreCategoryVO default while the rest are still read.
			StoreCategoryVO categoryVO=new StoreCategoryVO();
			try {
				categoryVO.setIndex(subJSonObj.getInt(PARAM_INDEX));

			} catch (JSONException e) {
			}

			try {
				categoryVO.setTitle(subJSonObj.getString(PARAM_TITLE));
			} catch (JSONException e2) {
			}
			try {
				categoryVO.setView_type(subJSonObj.getString(PARAM_VIEW_TYPE));
			} catch (JSONException e2) {
			}
			try {
				categoryVO.setCategory_id(subJSonObj.getString(PARAM_CATEGORY_ID));
			} catch (JSONException e2) {
			}


			JSONArray itemsArr = null;;

			try {

				// Without item_list the section is still added, with an empty product list.
				itemsArr = subJSonObj.getJSONArray(PARAM_ITEM_LIST);
			} catch (Exception e2) {
			}

			ArrayList<StoreProduct> productList1 = new ArrayList<StoreProduct>(0);

			if(itemsArr!=null)
			{
				for (int j = 0; j < itemsArr.length(); j++)
				{
					StoreProduct product = new StoreProduct();
					JSONObject subJsonItems=null;

					try {
						// If entry j is not an object, subJsonItems stays null, every getter below
						// throws and is caught, and a product holding only defaults is still
						// added.
						subJsonItems = itemsArr.getJSONObject(j);
					} catch (JSONException e) {
					}
					try {
						product.setPrice(subJsonItems.getDouble(PARAM_PRICE));

					} catch (Exception e2) {
					}

					try {
						product.setImgUrl(subJsonItems.getString(PARAM_IMAGE));

					} catch (Exception e2) {
					}
					try {
						product.setCategoryId(subJsonItems.getString(PARAM_CATEGORY_ID));

					} catch (Exception e2) {
					}

					try {
						product.setSmallimgUrl(subJsonItems.getString(PARAM_SMALL_IMAGE));

					} catch (Exception e2) {
					}

					try {
						product.setName(subJsonItems.getString(PARAM_NAME));

					} catch (Exception e2) {
					}

					try {
						product.setProduct_id(subJsonItems.getString(PARAM_PRODUCT_ID));

					} catch (Exception e2) {
					}

					try {
						// The same productid value goes to both setProduct_id and setMagentoId.
						product.setMagentoId(subJsonItems.getString(PARAM_PRODUCT_ID));

					} catch (Exception e2) {
					}

					try {
						product.setProductDetailType(subJsonItems.getString(PARAM_PRODUCT_DETAIL_TYPE));

					} catch (Exception e2) {
					}



					try {
						product.setHomeType(subJsonItems.getString(PARAM_HOME_TYPE));

					} catch (Exception e2) {
					}

					try {
						product.setDiscount(subJsonItems.getString(PARAM_DISCOUNT));

					} catch (Exception e2) {
					}

					try {
						product.setDiscription(subJsonItems.getString(PARAM_SHORT_DESCRIPTION));

					} catch (Exception e2) {
					}

					try {
						product.setSpecialprice(subJsonItems.getString(PARAM_SPECIALPRICE));

					} catch (Exception e2) {
					}

					try {
						product.setSku(subJsonItems.getString(PARAM_SKU));

					} catch (Exception e2) {
					}
					try {
						product.setAvailable_stock(subJsonItems.getString(PARAM_AVAILABLE_STOCK));

					} catch (Exception e2) {
					}
					try {
						product.setTypeId(subJsonItems.getString(PARAM_TYPE_ID));

					} catch (Exception e2) {
					}
					try {
						product.setMinimum_qty(subJsonItems.getString(PARAM_MINIMUM_QTY));

					} catch (Exception e2) {
					}
					try {
						product.setMaximum_qty(subJsonItems.getString(PARAM_MAXIMUM_QTY));

					} catch (Exception e2) {
					}

					try {
						product.setExternalURL(subJsonItems.getString(PARAM_EXTERNAL_URL));

					} catch (Exception e2) {
					}

					try {
						// The whole item object is kept as a string in both productDetailsJson and
						// itemJson, alongside the parsed fields.
						product.setProductDetailsJson(subJsonItems.toString());

					} catch (Exception e2) {
					}

					try {
						product.setItemJson(subJsonItems.toString());

					} catch (Exception e2) {
					}
					productList1.add(product);
				}

			}

			categoryVO.setProductList(productList1);

			// Adds happen under the list's own lock because several section threads add at once;
			// parseJson reads the list only after joining them.
			synchronized (categoryList) {
				categoryList.add(categoryVO);
			}
		}

	}

	/**
	 * Returns the live skuList, not a copy, so it reflects every parse made on this instance so
	 * far.
	 */
	public ArrayList<String> getCartData()
	{
		return skuList;
	}

	/**
	 * Rebuilds the recently viewed products from the cached home reply only, with no network call.
	 * It returns an empty list when resp is null, when nothing is cached for its ID, or when the
	 * path data.details.recently_viewed[0].item_list is missing.
	 */
	public ArrayList<StoreProduct> fetchRecentlyViewed(Context context, ResponseVO resp)
	{
		ArrayList<StoreProduct> list=new ArrayList<StoreProduct>();
		DBService dbService=new DBService();
		ResponseVO respFromDB=null;

		if(resp!=null)
			respFromDB = dbService.getResponseFromDB_Home(context,resp.getResponseId());

		if(respFromDB!=null)
		{
			try {
				JSONObject obj=new JSONObject(respFromDB.getResponse());

				// Only the first element of recently_viewed is read, matching how parseJson reads
				// each section.
				JSONArray itemsArr=obj.getJSONObject("data").getJSONObject("details").getJSONArray(PARAM_RECENTLY_VIEWED);

				JSONArray items=itemsArr.getJSONObject(0).getJSONArray(PARAM_ITEM_LIST);
				if(items!=null)
				{
					for(int i=0;i<items.length();i++) {
						// Reads the same item fields as MainRunnable except category_id and
						// external_url, each in its own try, so a missing key leaves that field
						// unset.
						StoreProduct product=new StoreProduct();

						JSONObject subJsonItems=null;

						try {
							// A non-object entry leaves subJsonItems null; the getters then throw
							// and are caught, so a product holding defaults is still added.
							subJsonItems = items.getJSONObject(i);
						} catch (JSONException e) {
						}

						try {
							product.setPrice(subJsonItems.getDouble(PARAM_PRICE));

						} catch (Exception e2) {
						}
						try {
							product.setDiscount(subJsonItems.getString(PARAM_DISCOUNT));

						} catch (Exception e2) {
						}

						try {
							product.setDiscription(subJsonItems.getString(PARAM_SHORT_DESCRIPTION));

						} catch (Exception e2) {
						}

						try {
							product.setSpecialprice(subJsonItems.getString(PARAM_SPECIALPRICE));

						} catch (Exception e2) {
						}

						try {
							product.setImgUrl(subJsonItems.getString(PARAM_IMAGE));

						} catch (Exception e2) {
						}

						try {
							product.setSmallimgUrl(subJsonItems.getString(PARAM_SMALL_IMAGE));

						} catch (Exception e2) {
						}

						try {
							product.setName(subJsonItems.getString(PARAM_NAME));

						} catch (Exception e2) {
						}

						try {
							product.setProduct_id(subJsonItems.getString(PARAM_PRODUCT_ID));

						} catch (Exception e2) {
						}
						try {
							product.setMagentoId(subJsonItems.getString(PARAM_PRODUCT_ID));

						} catch (Exception e2) {
						}

						try {
							product.setProductDetailType(subJsonItems.getString(PARAM_PRODUCT_DETAIL_TYPE));

						} catch (Exception e2) {
						}

						try {
							product.setHomeType(subJsonItems.getString(PARAM_HOME_TYPE));

						} catch (Exception e2) {
						}

						try {
							product.setSku(subJsonItems.getString(PARAM_SKU));

						} catch (Exception e2) {
						}
						try {
							product.setAvailable_stock(subJsonItems.getString(PARAM_AVAILABLE_STOCK));

						} catch (Exception e2) {
						}
						try {
							product.setTypeId(subJsonItems.getString(PARAM_TYPE_ID));

						} catch (Exception e2) {
						}
						try {
							product.setMinimum_qty(subJsonItems.getString(PARAM_MINIMUM_QTY));

						} catch (Exception e2) {
						}
						try {
							product.setMaximum_qty(subJsonItems.getString(PARAM_MAXIMUM_QTY));

						} catch (Exception e2) {
						}
						try {
							product.setProductDetailsJson(subJsonItems.toString());

						} catch (Exception e2) {
						}
						try {
							product.setItemJson(subJsonItems.toString());

						} catch (Exception e2) {
						}



						list.add(product);

					}
				}
			} catch (JSONException e) {
			}
		}

		return list;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception object is thrown
		// unchanged. The RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

}
