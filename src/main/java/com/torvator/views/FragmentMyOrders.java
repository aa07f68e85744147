/*
 * One class serves two screens, chosen by the ORDER_DETAIL argument. Without it, loader 0 fetches
 * the user's orders, and showOrders lists one tappable row per order. A tap stores the order id in
 * selectedOrderId, and loader 1 fetches that order. When the detail reply has status "1", the
 * order is handed to MainActivity.changeOrderStatus and a new instance with ORDER_DETAIL set to
 * true is pushed. That instance reads the order back through getSelectedOrder and draws its
 * summary and item rows. Both executors write their reply into a field that the finished callback
 * reads, and both send the user id and email from the login data read in onCreateView.
 */
package com.torvator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderDetailsData;
import com.torvator.comman.services.webservice.GetOrderDetailService;
import com.torvator.comman.services.webservice.GetOrderListService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Order history of the signed-in user. A tap loads the order and opens it in a second instance
 * (argument "order_detail"), which shows the order MainActivity holds (changeOrderStatus /
 * getSelectedOrder) with its items: write a review (FragmentRatingReviews) and, for an item with
 * a return request, its return (FragmentReturnDetails).
 */
public class FragmentMyOrders extends NonCartFragment {
    /**
     * The argument key; true makes an instance draw the order MainActivity holds instead of
     * loading the list.
     */
    public static final String ORDER_DETAIL = "order_detail";
    MainActivity mainActivity;
    PostParseGet postParseGet;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextView mTextViewHeader, mTextViewEmpty;
    LinearLayout mLinearLayoutList;
    /**
     * False when there are no arguments, which gives the list screen.
     */
    boolean isDetail = false;
    ServerResponseVO orderListResponse;
    GetOrderDetailsData orderDetailResponse;
    /**
     * Set by a row tap just before loadOrder; OrderDetailExecutor reads it on the loader thread,
     * so it must be set before the loader restarts.
     */
    String selectedOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        if (getArguments() != null) {
            isDetail = getArguments().getBoolean(ORDER_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_my_orders, container, false);
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        // Both executors go straight down to the user inside this data, so the list and detail
        // requests need a stored user.
        loginData = postParseGet.getUserDataObj(mainActivity);
        mTextViewHeader = (TextView) fragmentView.findViewById(R.id.fragment_my_orders_textview_header);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_my_orders_textview_empty);
        mLinearLayoutList = (LinearLayout) fragmentView.findViewById(R.id.fragment_my_orders_linear_list);
        // The detail instance makes no request of its own: it relies on the order having been
        // stored through changeOrderStatus before it was created.
        if (isDetail) {
            showOrder(mainActivity.getSelectedOrder());
        } else {
            mTextViewHeader.setText(R.string.my_orders);
            loadOrders();
        }
        return fragmentView;
    }

    public void loadOrders() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new OrderListExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The same order of checks as the other screens: network error, other error,
                    // status "1", then the server's message; a null reply with no error flag shows
                    // nothing.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (orderListResponse != null && orderListResponse.getStatus().equalsIgnoreCase("1")) {
                        // The cast relies on the list reply's data holding OrderDetails objects.
                        showOrders((ArrayList<GetOrderDetailsData.OrderDetails>) orderListResponse.getData());
                    } else if (orderListResponse != null) {
                        Snackbar.with(mainActivity).text(orderListResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    private void showOrders(ArrayList<GetOrderDetailsData.OrderDetails> orders) {
        // Cleared first so a reload replaces the rows; the empty text shows only when the list has
        // no orders.
        mLinearLayoutList.removeAllViews();
        mTextViewEmpty.setText(R.string.account_no_orders);
        mTextViewEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        for (final GetOrderDetailsData.OrderDetails order : orders) {
            // Two lines per order: its number, then date, status, grand total and currency, filled
            // into string resource formats.
            TextView row = row(getString(R.string.account_order_number, order.getOrder_id()) + "\n"
                    + getString(R.string.account_order_line, order.getCreated_at(), order.getStatus(),
                    order.getGrandtotal(), order.getCurrency()));
            row.setTag(order.getOrder_id());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is captured per row by the final loop variable, so each row requests
                    // its own order.
                    selectedOrderId = order.getOrder_id();
                    loadOrder();
                }
            });
            mLinearLayoutList.addView(row);
        }
    }

    public void loadOrder() {
        // Id 1 keeps the detail load apart from the list load on id 0, so restarting one does not
        // cancel the other.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new OrderDetailExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(1);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (orderDetailResponse != null && orderDetailResponse.getData() != null) {
                        // The status sits inside the reply's data, so a reply without data shows
                        // nothing at all.
                        if (orderDetailResponse.getData().getStatus().equalsIgnoreCase("1")) {
                            // Stored before the new instance is created, because that instance
                            // reads getSelectedOrder in its onCreateView.
                            mainActivity.changeOrderStatus(orderDetailResponse.getData().getDetail());
                            FragmentMyOrders fragment = new FragmentMyOrders();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(ORDER_DETAIL, true);
                            fragment.setArguments(bundle);
                            // Both the list screen and the detail screen are pushed under
                            // Tags.TAG_FRAGMENT_MYORDER.
                            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_MYORDER);
                        } else {
                            Snackbar.with(mainActivity).text(orderDetailResponse.getData().getMsg()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /** The selected order: its summary and one row per item with its actions. */
    private void showOrder(final GetOrderDetailsData.OrderDetails order) {
        mLinearLayoutList.removeAllViews();
        // The header gets the same two lines as a list row, plus a third with the payment method.
        mTextViewHeader.setText(getString(R.string.account_order_number, order.getOrder_id()) + "\n"
                + getString(R.string.account_order_line, order.getCreated_at(), order.getStatus(),
                order.getGrandtotal(), order.getCurrency()) + "\n"
                + getString(R.string.account_order_payment, order.getPayment_method()));
        for (final GetOrderDetailsData.ItemList item : order.getItems()) {
            mLinearLayoutList.addView(row(getString(R.string.account_item_line, item.getName(), item.getSku(),
                    item.getQty(), Tags.LABEL_DOLLAR_SIGN + item.getPrice())));

            TextView review = row(getString(R.string.account_write_review));
            review.setTextColor(getResources().getColor(R.color.colorPrimary));
            review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentRatingReviews fragment = new FragmentRatingReviews();
                    Bundle bundle = new Bundle();
                    // The item itself goes to the review screen as a Parcelable, under the
                    // app_name string key.
                    bundle.putParcelable(getString(R.string.app_name), item);
                    fragment.setArguments(bundle);
                    mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
                }
            });
            mLinearLayoutList.addView(review);

            // The return row appears only for an item whose return id is neither null nor "".
            if (item.getReturn_id() != null && !item.getReturn_id().equalsIgnoreCase("")) {
                TextView returns = row(getString(R.string.account_return_details));
                returns.setTextColor(getResources().getColor(R.color.colorPrimary));
                returns.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentReturnDetails fragment = new FragmentReturnDetails();
                        Bundle bundle = new Bundle();
                        // The return screen gets the return, order and product ids under the keys
                        // "returnid", "orderid" and "productid".
                        bundle.putString("returnid", item.getReturn_id());
                        bundle.putString("orderid", order.getOrder_id());
                        bundle.putString("productid", item.getProduct_id());
                        fragment.setArguments(bundle);
                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
                    }
                });
                mLinearLayoutList.addView(returns);
            }
        }
    }

    private TextView row(String text) {
        TextView row = new TextView(mainActivity);
        row.setText(text);
        // setPadding takes pixels, so the 16 does not scale with screen density.
        row.setPadding(16, 16, 16, 16);
        row.setTypeface(Typeface.DEFAULT);
        return row;
    }

    public class OrderListExecutor extends TaskExecutor {

        protected OrderListExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // Returns the order list for the stored user's id and email.
            orderListResponse = new GetOrderListService().getOrderList(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetOrderListWebservice,
                    loginData.getData().getUser().getQes_app_user_id(), loginData.getData().getUser().getApp_user_email());
            return null;
        }
    }

    public class OrderDetailExecutor extends TaskExecutor {

        protected OrderDetailExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // The same user id and email as the list request, plus the order id the tapped row
            // stored.
            orderDetailResponse = new GetOrderDetailService().getOrderDetail(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetOrderDetailWebservice,
                    loginData.getData().getUser().getQes_app_user_id(), loginData.getData().getUser().getApp_user_email(), selectedOrderId);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        // The toolbar is shown here and in onResume, on whichever path brings the screen back.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
