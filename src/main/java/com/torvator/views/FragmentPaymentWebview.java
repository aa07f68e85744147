/*
 * Runs the online payment for an order whose details come in the arguments. onCreateView sets up a
 * WebView, and getPaymentPage uses PaymentPageExecutor in loader 0 to fetch the payment page
 * address (url) and the success address (data). It then loads that page, or the Amazon address
 * when one was passed. Each finished page is matched against those two addresses: the exact
 * success address opens a paid confirmation, and any path under the payment address opens an
 * unpaid one. The finished flag lets only the first match open FragmentConfirmOrder. cancelOrder
 * sends the cancel request on a plain AsyncTask, outside the loaders.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.CancelOrderService;
import com.torvator.comman.services.webservice.FetchPaymentPageService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Online payment of a placed order: the server names the payment page, which opens here. When the
 * page reaches the paid address the order is confirmed; any other result page under the payment
 * page ends in a failed confirmation. Back cancels the order (cancelOrder, called by MainActivity).
 */
public class FragmentPaymentWebview extends CartFragments {
    protected MainActivity mainActivity;
    private View fragmentView = null;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private GetLoginData mGetLoginData;
    private CommonHelper commonHelper;
    private ServerResponseVO paymentPageResponse;
    /**
     * Filled from the arguments; each stays an empty string when its key is absent.
     */
    private String mStringOrderId = "", mStringOrderNumber = "", mStringPaymentMethod = "", mStringAmazonUrl = "";
    /**
     * Both stay empty until the payment page response arrives; onPageFinished skips a check whose
     * address is still empty, so pages that finish earlier match nothing.
     */
    private String mStringPaymentUrl = "", mStringSuccessUrl = "";
    /**
     * Set once a result screen opens; after that, later page loads are ignored.
     */
    private boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        // Empty objects keep these fields non-null until onCreateView replaces them with the
        // stored language and login data.
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetLoginData = new GetLoginData();
        commonHelper = new CommonHelper();
        Bundle arguments = getArguments();
        // Without arguments all order values stay empty, and the requests go out with those empty
        // values.
        if (arguments != null) {
            mStringOrderId = arguments.getString(Tags.FINAL_ORDER_ID, "");
            mStringOrderNumber = arguments.getString(Tags.FINAL_ORDER_NUMBER, "");
            mStringPaymentMethod = arguments.getString(Tags.PAYMENT_METHOD, "");
            // This key is a string literal, not a Tags constant, so the caller must put the Amazon
            // address under exactly this name.
            mStringAmazonUrl = arguments.getString("amazon_after_loggedin_url", "");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_payment_webview, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_payment_webview_progressbar);
        mWebView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden on every finished page, whether or not the page ends
                // the payment.
                mProgressBar.setVisibility(View.GONE);
                // Once a result has opened, or the fragment is detached, further pages are
                // ignored, so showResult cannot run twice or without a host.
                if (finished || !isAdded()) {
                    return;
                }
                // Success needs the exact address, case and query included, while failure is any
                // address that starts with the payment address plus a slash. The success check
                // runs first, so a success address that lies under the payment address still
                // counts as paid.
                if (!mStringSuccessUrl.equalsIgnoreCase("") && url.equals(mStringSuccessUrl)) {
                    showResult(true);
                } else if (!mStringPaymentUrl.equalsIgnoreCase("") && url.startsWith(mStringPaymentUrl + "/")) {
                    showResult(false);
                }
            }
        });
        getPaymentPage();
        return fragmentView;
    }

    @Override
    public void doWork() {
        // INVISIBLE rather than GONE keeps the options bar's space in the layout while it is
        // hidden.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);
    }

    /** Asks the server for the order's payment page and opens it. */
    private void getPaymentPage() {
        // Shown before the request starts and hidden in onLoadFinished whatever the outcome.
        mProgressBar.setVisibility(View.VISIBLE);
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                return new LoaderTask<TaskExecutor>(mainActivity, new PaymentPageExecutor(mainActivity, null));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    // Destroying loader 0 after reading it stops the result from being delivered
                    // again.
                    getLoaderManager().destroyLoader(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (!paymentPageResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(paymentPageResponse.getMsg()).show(mainActivity);
                    } else {
                        // The response carries the payment page in url and the success address in
                        // data, and the cast expects data to be a string.
                        mStringPaymentUrl = paymentPageResponse.getUrl();
                        mStringSuccessUrl = (String) paymentPageResponse.getData();
                        // After an Amazon login the payment goes on at the address Amazon gave.
                        mWebView.loadUrl(mStringAmazonUrl.equalsIgnoreCase("") ? mStringPaymentUrl : mStringAmazonUrl);
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /** Replaces the payment with the order confirmation screen, paid or not. */
    private void showResult(boolean paid) {
        // Set before the fragment switch, so any later onPageFinished returns early.
        finished = true;
        FragmentConfirmOrder fragmentConfirmOrder = new FragmentConfirmOrder();
        Bundle bundle = new Bundle();
        // The order number, not the order id, goes under FINAL_ORDER_ID for the confirmation
        // screen.
        bundle.putString(Tags.FINAL_ORDER_ID, mStringOrderNumber);
        // The paid title is the thank-you text from the language data; the failure title and both
        // messages come from app resources.
        bundle.putString("final_order_status_title", paid ? mGetLanguage.getThankyou() : getString(R.string.cart_payment_failed));
        bundle.putString("final_order_status_msg", paid ? getString(R.string.cart_payment_success) : getString(R.string.paypal_payment_cancel));
        bundle.putBoolean("final_order_status_code", paid);
        fragmentConfirmOrder.setArguments(bundle);
        mainActivity.addFragment(fragmentConfirmOrder, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CONFIRMORDER);
    }

    /**
     * Cancels the unpaid order on the server. Called by MainActivity on Back just before this screen
     * is popped, so it runs off the screen's loaders.
     */
    public void cancelOrder() {
        // The application context, order id and user values are copied into locals before the task
        // starts, because the fragment is popped right after this call.
        final Context context = mainActivity.getApplicationContext();
        final String orderId = mStringOrderId;
        final String userId = mGetLoginData.getData().getUser().getQes_app_user_id();
        final String email = mGetLoginData.getData().getUser().getApp_user_email();
        // The cancel message appears at once, before the request runs, and the request's outcome
        // is not read.
        Snackbar.with(mainActivity).text(getString(R.string.paypal_payment_cancel)).show(mainActivity);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                new CancelOrderService().cancelOrder(context, AllURL.NEW_CRM1_URL + Tags.CancelOrderWebservice, orderId, userId, email);
                return null;
            }
        }.execute();
    }

    /**
     * Runs in loader 0; it writes the reply into paymentPageResponse, which onLoadFinished reads,
     * and returns nothing.
     */
    public class PaymentPageExecutor extends TaskExecutor {
        protected PaymentPageExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            // Sends the order id and payment method from the arguments, with the user id and email
            // from the stored login.
            paymentPageResponse = new FetchPaymentPageService().fetchPaymentPage(mainActivity, AllURL.NEW_CRM1_URL + Tags.PaymentPageWebservice,
                    mStringOrderId, mStringPaymentMethod, mGetLoginData.getData().getUser().getQes_app_user_id(),
                    mGetLoginData.getData().getUser().getApp_user_email());
            return null;
        }
    }
}
