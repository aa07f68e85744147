package com.torvator.views;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.AddCartService;
import com.torvator.comman.services.webservice.AddWishlistService;
import com.torvator.comman.services.webservice.DeleteWishlistService;
import com.torvator.comman.services.webservice.FetchCODInfoService;
import com.torvator.comman.services.webservice.FetchLogoutInfoService;
import com.torvator.comman.services.webservice.FetchProductDetailIntentService;
import com.torvator.comman.services.webservice.MultiAttributeProductService;
import com.torvator.comman.services.webservice.RelatedProductDetailService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product detail screen that loads the product, its related items, zipcode checks and wishlist,
 * cart and logout requests through background tasks whose results are kept in the public response
 * fields below.
 */
public class FragmentProductDetails extends NonCartFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		AttributeSelectionManagerTemp.OnAttributeChangeListener {

	/** Reference for com.torvator.controllers.MainActivity */
	public MainActivity mainActivity;
	/** Server response for adding the product to the wishlist */
	public ServerResponseVO serverResponseVOWishlist;
	/** Server response for the logout request */
	public ServerResponseVO serverResponseVOLogout;
	public ServerResponseVO serverResponseVOCart;
	public ServerResponseVO serverResponseVO;
	public GetLoginData mGetLoginData;
	public CommonHelper mCommonHelper;
	public ServerResponseVO mServerResponseVOCOD;
	/** Stores the SKU of the product */
	public String mStringSku = "";
	/** Stores the zipcode entered by the user */
	public String mStringZipcode = "";
	/** Stores the product id */
	public String mStringProductId = "";

	public String mStringAndroidId = "";
	/** Stores the group id */
	public String mStringGroupID = "";
	/**
	 * These static selection fields and the option array below are shared by every instance of
	 * this fragment, so a selection made on one product page stays until it is changed or cleared.
	 */
	static String attributeId1 = "";
	static String attributeValue1 = "";

	static String attributeId2 = "";
	static String attributeValue2 = "";

	/**
	 * When true, the next createCustomOptionJsonSingleNew call replaces the shared array with an
	 * empty one instead of adding to it.
	 */
	static boolean customOptionsCleared = false;
	public RelatedProductDetailService mRelatedProductDetailService;
	public ServerResponseVO mServerResponseVODelete;
	/** Shows the zipcode check result */
	public TextView mTextViewAlert;
	/** Zipcode dialog */
	public Dialog mDialogZipcode;
	static List<String> itemNames;
	static JSONArray customOptionJsonArray;
	ArrayList<StoreCategoryVO> relatedCategoryList;
	ArrayList<String> stringList;
	/** Shows the progress dialog while the zipcode is checked */
	TransparentProgressDialog progressDialog;

	boolean inCart, inWishlist = false;

	String inquiryFormFlag = "";
	boolean fromOrder = false;
	ArrayList<ProductDetailVO> cartItems;
	ArrayList<ProductVO> productList;

	/**
	 * Creates the shared option array only when it is null and otherwise returns the existing
	 * instance, so callers receive the same array. The wrapping object is local and is discarded.
	 */
	public static JSONArray customOptionSingleSelection() {
		JSONObject jObj = new JSONObject();
		try {
			if (customOptionJsonArray == null) {
				customOptionJsonArray = new JSONArray();
				jObj.put("custom_option", customOptionJsonArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Utility.debugger("jvs finallll.." + customOptionJsonArray);
		return customOptionJsonArray;

	}

	/**
	 * Rebuilds or extends the shared option array. When options are cleared it becomes a new empty
	 * array. Otherwise an entry is appended for each attribute whose id is not empty. For example,
	 * id1 "92" with value "5" and an empty id2 adds one entry. Entries are appended on every call,
	 * so calling twice adds them twice.
	 */
	public static JSONArray createCustomOptionJsonSingleNew() {
		JSONObject jObj1 = null, jObj = new JSONObject();
		if (customOptionsCleared) {
			try {
				customOptionJsonArray = new JSONArray();
				jObj.put("custom_option", customOptionJsonArray);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

		    // The array must already exist, as customOptionSingleSelection creates it. Otherwise
		    // the exception is caught here and nothing is added.
		    try {
		        jObj1 = new JSONObject();
		        if (!attributeId1.equalsIgnoreCase("")) {
		            jObj1.put("attribute_id", attributeId1);
		            jObj1.put("value", attributeValue1);
		            customOptionJsonArray.put(jObj1);
		        }
		        JSONObject jObj2 = new JSONObject();
		        if (!attributeId2.equalsIgnoreCase("")) {
		            jObj2.put("attribute_id", attributeId2);
		            jObj2.put("value", attributeValue2);
		            customOptionJsonArray.put(jObj2);
		        }
		        Utility.debugger("jvs newValue_newValue..." + customOptionJsonArray);

		    } catch (Exception ew) {
		        ew.printStackTrace();
		    }
		    try {
		        jObj.put("custom_option", customOptionJsonArray);
		    } catch (Exception e) {
		        e.printStackTrace();
		    }

		}

		Utility.debugger("jvs 11 single array.." + customOptionJsonArray);
		return customOptionJsonArray;

	}



	/**
	 * Checks cash on delivery for mStringZipcode while a progress dialog is shown.
	 */
	public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			progressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(final Void... params) {
			/** Checks the cod availability for the zipcode */
			final FetchCODInfoService fetchCODInfoService = new FetchCODInfoService();
			mServerResponseVOCOD = fetchCODInfoService.fetchCODInformation(
					mainActivity, AllURL.NEW_CRM1_URL
							+ Tags.PincodeCheckerWebservice, mStringZipcode);
			return null;
		}

		protected void onPostExecute(final Void result) {

			// The fragment may have been detached while the request ran, so views are touched only
			// while it is still added.
			if (FragmentProductDetails.this.isAdded()) {
				/** Dismiss the progress dialog */
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				mCommonHelper.hideKeyboard(mainActivity);
				if (mServerResponseVOCOD != null) {
					// Status "1" closes the zipcode dialog and shows the message. Any other status
					// keeps the dialog open and shows the message in mTextViewAlert. A null
					// response leaves both unchanged.
					if (mServerResponseVOCOD.getStatus().equalsIgnoreCase(
							"1")) {

						Snackbar.with(mainActivity).text(
								mServerResponseVOCOD.getMsg()).show(
								mainActivity);
						if (mDialogZipcode != null) {
							mDialogZipcode.dismiss();
						}
					} else {

						mTextViewAlert.setVisibility(View.VISIBLE);
						mTextViewAlert.setText(mServerResponseVOCOD
								.getMsg());
					}
				}
			}

			super.onPostExecute(result);
		}

	}

	class GetRelatedProduct extends TaskExecutor {

		protected GetRelatedProduct(
				final Context context, final Bundle savedInstance) {
			super(context, savedInstance);
		}

		@Override
		protected Object runInBackground() {
			try {

				final ServerResponseVO mServerResponseVO = mRelatedProductDetailService
						.getCategoryProduct(
								mainActivity,
								AllURL.NEW_CRM1_URL
										+ Tags.RelatedItemsWebservice,
								mStringProductId, mGetLoginData.getData()
										.getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser()
										.getApp_user_email());

				// The list is replaced only when the status is present and not "0"; otherwise
				// earlier related items stay. relatedCategoryList must be non-null before this
				// runs.
				if (mServerResponseVO != null) {
					if (mServerResponseVO.getStatus() != null
							&& !mServerResponseVO.getStatus().equalsIgnoreCase(
									"0")) {
						relatedCategoryList.clear();
						relatedCategoryList
								.addAll((ArrayList<StoreCategoryVO>) mServerResponseVO
										.getData());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public class GetProductDetails extends TaskExecutor {

		protected GetProductDetails(Context context,
                final Bundle savedInstance) {
			super(context, savedInstance);
		}

		@Override
        protected Object runInBackground() {
			// The fragment arguments must be set. If they carry product JSON, the detail is parsed
			// locally without a request, and the status "1" or "0" is set here from the parse
			// result.
			Bundle mBundle = getArguments();
			final String productDetailString = mBundle.getString(
                    Tags.Product_json, null);
			
			Utility.debugger("jvs mStringProductId..."+mStringProductId);
			Utility.debugger("jvs mStringGroupID in detail page..."+mStringGroupID);
			if (productDetailString != null && !productDetailString.equalsIgnoreCase("")) {
				Utility.debugger("jvs productDetailString in if...");
				JSONObject mObjectprdocutJsonObject = null;
				try {
					// A parse failure leaves the object null, and it is still passed to the
					// parser.
					mObjectprdocutJsonObject = new JSONObject(productDetailString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				MultiAttributeProductService mMultiAttributeProductService = new MultiAttributeProductService();
				ProductDetailVO mProductDetailVO = mMultiAttributeProductService
						.parseDirectJSONObject(mainActivity, mObjectprdocutJsonObject);
				if (mProductDetailVO != null) {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("1");
					serverResponseVO.setData(mProductDetailVO);
				} else {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("0");
					serverResponseVO.setData(null);
				}
			} else {

				Utility.debugger("jvs productDetailString in else isFromOrder..."+fromOrder);
				try {
					if (fromOrder){
						ResponseVO mResponseVO = new ResponseVO();
						mResponseVO.setPageId("12");
						// The request params join the supplier id, SKU and user id, while the
						// response id joins "12", the supplier id, SKU and product id.
						mResponseVO.setRequestParams(Tags.SUPPLIER_ID+ mStringSku+ mGetLoginData.getData().getUser().getQes_app_user_id());
						mResponseVO.setResponseId("12"+Tags.SUPPLIER_ID+mStringSku+mStringProductId);
						MultiAttributeProductService mMultiAttributeProductService= new MultiAttributeProductService();
						serverResponseVO =mMultiAttributeProductService.getProductDetailVONamePare(mainActivity, mResponseVO,mStringProductId,mGetLoginData.getData().getUser().getQes_app_user_id(),mGetLoginData.getData().getUser().getApp_user_email(),mStringGroupID,false);
					}else{
						
					ResponseVO mResponseVO = new ResponseVO();
					mResponseVO.setPageId("12");
					mResponseVO.setRequestParams(Tags.SUPPLIER_ID
							+ mStringSku
							+ mGetLoginData.getData().getUser()
							.getQes_app_user_id());
					mResponseVO.setResponseId("12"
							+ Tags.SUPPLIER_ID + mStringSku
							+ mStringProductId);
					MultiAttributeProductService mMultiAttributeProductService = new MultiAttributeProductService();
					serverResponseVO = mMultiAttributeProductService.getProductDetailVONamePare(
							mainActivity,
							mResponseVO,
							mStringProductId,
							mGetLoginData.getData().getUser()
									.getQes_app_user_id(),
									mGetLoginData.getData().getUser()
									.getApp_user_email(), mStringGroupID, false);
					
					}
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/** Fetches the product details in the background service */
			final Intent mIntentFetchProductDetailsInformation = new Intent(
					mainActivity, FetchProductDetailIntentService.class);
			mIntentFetchProductDetailsInformation.putExtra(
					Tags.INTENT_PARAM_SKU, mStringSku);
			mIntentFetchProductDetailsInformation.putExtra(
					Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
			mainActivity
					.startService(mIntentFetchProductDetailsInformation);
			return null;
		}
	}

	public class AddWishlistData extends TaskExecutor {

		/**
		 * Sends productList, which must be filled before execution. The result is left in
		 * serverResponseVOWishlist.
		 */
		protected AddWishlistData(Context context, Bundle savedInstanceState) {
			super(context, savedInstanceState);
		}

		@Override
        protected Object runInBackground() {

			AddWishlistService servicee = new AddWishlistService();

			serverResponseVOWishlist = servicee.addWishlist(mainActivity,
					productList, mGetLoginData.getData().getUser()
							.getApp_user_email(), mGetLoginData.getData()
							.getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);

			return null;
		}

	}

	public class DeleteWishlistExecutor extends TaskExecutor {

		String productId;

		protected DeleteWishlistExecutor(
                Context context, Bundle bundle) {
			super(context, bundle);
			// The product id is stored under a key equal to the app_name string resource, so
			// callers must use that same key.
			productId = bundle.getString(getString(R.string.app_name));
		}

		@Override
        protected Object runInBackground() {
			try {
				DeleteWishlistService deleteWishlistService = new DeleteWishlistService();

				mServerResponseVODelete = deleteWishlistService
						.deleteWishlist(
								mainActivity,
								AllURL.NEW_CRM1_URL
										+ Tags.DeleteWishlistWebservice,
								mGetLoginData.getData().getUser()
										.getApp_user_email(), mGetLoginData
										.getData().getUser()
										.getQes_app_user_id(), productId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class AppWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
                final String url) {
			// Loads every link inside this WebView, and returning true stops the system from
			// opening it elsewhere.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
                final String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	public class AddCartData extends TaskExecutor {

		/**
		 * Sends cartItems, which must be filled before execution. The result is left in
		 * serverResponseVOCart.
		 */
		protected AddCartData(Context context, Bundle savedInstanceState) {
			super(context, savedInstanceState);

		}

		@Override
		protected Object runInBackground() {

			AddCartService servicee = new AddCartService();

			serverResponseVOCart = servicee.addCart(mainActivity, cartItems,
					mGetLoginData.getData().getUser().getApp_user_email(),
					mGetLoginData.getData().getUser().getQes_app_user_id(),
					Tags.SUPPLIER_ID);

			return null;
		}

	}

	public class LogoutExecutor extends TaskExecutor {

		protected LogoutExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object runInBackground() {
			try {

				final FetchLogoutInfoService applyCouponService = new FetchLogoutInfoService();
				// Logout is sent with mStringAndroidId, which stays empty unless it was set
				// beforehand.
				serverResponseVOLogout = applyCouponService
						.fetchLogoutInformation(mainActivity,
								AllURL.NEW_CRM1_URL + Tags.SignOutWebservice,
								mStringAndroidId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
