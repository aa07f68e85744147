/*
 * Shows the current user's cart from the server, lets the user change quantities and remove lines,
 * and starts checkout. getCartData loads the lines into cartListTemp on a background loader. It
 * then copies them into cartList, which backs the adapter, reapplies unsent quantity changes from
 * changedQuantities and mirrors the lines into the local cart table. Plus and minus only edit
 * cartList and changedQuantities and recompute the total; removeLine, checkout and
 * sendAndUpdateCart are the calls that reach the server. The three loaders share id 0, so starting
 * one replaces any of the others still pending.
 */
package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.GetAllCartService;
import com.torvator.comman.services.webservice.GetStoreAddressService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.RemoveCartService;
import com.torvator.comman.services.webservice.UpdateCartService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreAddressVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The cart: the user's cart lines from the server with quantity change and remove. A removal is
 * sent at once; quantity changes are kept until checkout or Back (sendAndUpdateCart). Checkout
 * goes on to the delivery or pickup review, or to the login screen for a guest.
 */
public class FragmentCart extends CartFragments {
    private MainActivity mainActivity;
    private View fragmentView = null;
    private ListView mListViewCart;
    private TextView mTextViewNoData, mTextViewTotal, mTextViewTotalItems, mTextViewCheckout;
    private LinearLayout mLinearLayoutBottom;
    private RadioGroup mRadioGroupDelivery;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private GetLoginData mGetLoginData;
    private CommonHelper commonHelper;
    private DBService dbService;
    private MyBaseAdapter mBaseAdapter;
    /** Backs the adapter; refilled in place. */
    private ArrayList<ProductDetailVO> cartList;
    /**
     * Filled by GetCartExecutor on the loader thread and copied into cartList only in
     * onLoadFinished, so the adapter's list is changed only on the main thread.
     */
    private ArrayList<ProductDetailVO> cartListTemp;
    /** Quantities changed on this screen and not sent yet, by the line's product id. */
    private HashMap<String, Integer> changedQuantities;
    /**
     * Each reply is written by its executor on the loader thread and read in the matching
     * onLoadFinished.
     */
    private ServerResponseVO cartResponse, removeResponse, updateResponse;
    /**
     * Set by CheckoutExecutor for store pickup; stays null until a pickup checkout has run.
     */
    private ArrayList<StoreAddressVO> storeAddressList;
    private String mStringSupplierId = "";
    private String mStringDeliveryType = "";
    /**
     * Stays 0.0 until a stored rate is read in onCreateView; it is passed with every price to the
     * formatter.
     */
    private double currencyRate = 0.0;
    /**
     * Recomputed by showCart and sent to the review screen as CART_TOTAL.
     */
    private double cartTotal = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetLoginData = new GetLoginData();
        commonHelper = new CommonHelper();
        dbService = new DBService();
        cartList = new ArrayList<ProductDetailVO>();
        cartListTemp = new ArrayList<ProductDetailVO>();
        changedQuantities = new HashMap<String, Integer>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_cart, container, false);
        // The language and user data replace the blank objects made in onCreate; the user object
        // is read again on every onResumeData.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mListViewCart = (ListView) fragmentView.findViewById(R.id.fragment_cart_listview);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_cart_textview_no_data);
        mTextViewNoData.setText(mGetLanguage.getNodataavailable());
        mTextViewTotal = (TextView) fragmentView.findViewById(R.id.fragment_cart_textview_total);
        mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_cart_textview_total_items);
        mTextViewCheckout = (TextView) fragmentView.findViewById(R.id.fragment_cart_textview_checkout);
        mTextViewCheckout.setText(mGetLanguage.getProceedtopay());
        mLinearLayoutBottom = (LinearLayout) fragmentView.findViewById(R.id.fragment_cart_linear_bottom);
        mRadioGroupDelivery = (RadioGroup) fragmentView.findViewById(R.id.fragment_cart_radiogroup_delivery);

        // This supplier id, together with the user id, scopes the rows of the local cart table.
        mStringSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).getString(Tags.TAG_SUP_ID, "");
        // The store's delivery type: "2" store pickup only, "3" the user chooses, else home delivery.
        mStringDeliveryType = mainActivity.getSharedPreferences("SHARED_PREFRENCE_DELIVERY_TYPE", Context.MODE_PRIVATE).getString(Tags.TAG_SHARED_DELIVERY_TYPE, "");
        // The pickup or delivery choice is offered only when the type is "3"; isPickup reads it at
        // checkout.
        mRadioGroupDelivery.setVisibility(mStringDeliveryType.equalsIgnoreCase("3") ? View.VISIBLE : View.GONE);
        String mStringCurrencyRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE).getString("", "");
        // An empty stored rate leaves currencyRate at 0.0; otherwise parseDouble reads text such
        // as "1.25".
        if (!mStringCurrencyRate.equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mStringCurrencyRate);
        }

        // The adapter shares cartList itself, so refilling that list and calling
        // notifyDataSetChanged updates the rows.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_cart_item, cartList);
        mListViewCart.setAdapter(mBaseAdapter);

        mTextViewCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: offline, empty cart, guest, then checkout. A guest's
                // unsent quantities are sent before the login screen opens.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (cartList.size() == 0) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getNodataavailable()).show(mainActivity);
                } else if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                    // A guest logs in first; the login screen comes back to the cart.
                    sendAndUpdateCart();
                    FragmentLoginScreen fragmentLoginScreen = new FragmentLoginScreen();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.GUEST_INTENT, Tags.TAG_FRAGMENT_CART);
                    bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                    // The current user id is put under the app name string as its key.
                    bundle.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                    fragmentLoginScreen.setArguments(bundle);
                    mainActivity.addFragment(fragmentLoginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_LOGIN);
                } else {
                    checkout();
                }
            }
        });
        ClickGuard.guard(mTextViewCheckout);
        return fragmentView;
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Each call hides the keyboard, rereads the user and reloads the cart from the server.
     */
    public void onResumeData() {
        commonHelper.hideKeyboard(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        getCartData();
    }

    /**
     * For example, type "2" is pickup whatever the radio shows, "3" is pickup only with the pickup
     * button checked, and "1" or an empty type is home delivery.
     */
    private boolean isPickup() {
        return mStringDeliveryType.equalsIgnoreCase("2")
                || (mStringDeliveryType.equalsIgnoreCase("3") && mRadioGroupDelivery.getCheckedRadioButtonId() == R.id.fragment_cart_radio_pickup);
    }

    /**
     * The special price counts only when the discount is non-zero, and the custom option price is
     * always added. For example, each price 10, special 8, discount 2 and option 1.5 give 9.5, so
     * quantity 3 adds 28.5 to the total.
     */
    private static double unitPrice(ProductDetailVO line) {
        double price = line.getDiscount() != 0.0 ? line.getSpecialPrice() : line.getEachPrice();
        return price + line.getCustonoptionPrice();
    }

    /**
     * Surrounding spaces are trimmed. Null or non-numeric text makes trim or parseInt throw and
     * returns the fallback, so " 7 " gives 7 and "abc" gives the fallback.
     */
    private static int parseQty(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Loads the cart from the server, keeps the quantities changed but not sent yet, and copies the
     * lines into the local cart table that the badge counts.
     */
    public void getCartData() {
        // Shares loader id 0 with removeLine and checkout, so starting it replaces any of their
        // loads still pending. The loader is destroyed on finish so its result is not delivered
        // again.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                return new LoaderTask<TaskExecutor>(mainActivity, new GetCartExecutor(mainActivity, null));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // Skipped if the fragment was removed during the load, since its views and loaders
                // are then unusable.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The error flags are static on PostParseGet and are checked before the reply;
                    // on either error the shown cart and the local table are left as they were.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        String userId = mGetLoginData.getData().getUser().getQes_app_user_id();
                        cartList.clear();
                        cartList.addAll(cartListTemp);
                        // The local rows for this user and supplier are deleted and rewritten line
                        // by line, so the table matches the server reply plus any unsent changes.
                        dbService.deleteAllCartItem(mainActivity, userId, mStringSupplierId);
                        for (ProductDetailVO line : cartList) {
                            // Quantities changed but not yet sent survive the reload. For example,
                            // a line the server has at 2 that was raised to 4 on screen still
                            // shows 4.
                            if (changedQuantities.containsKey(line.getMagentoId())) {
                                line.setSelectedQuantity(changedQuantities.get(line.getMagentoId()));
                            }
                            line.setUid(userId);
                            line.setSupplierId(mStringSupplierId);
                            // An empty or null option string is stored as a single space.
                            String optionString = line.getOptionstring() == null || line.getOptionstring().equalsIgnoreCase("") ? " " : line.getOptionstring();
                            dbService.addOrUpdateSingleItemToCartDetail(mainActivity, line, optionString);
                        }
                        checkCart();
                        showCart();
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /** Shows the lines, the item count and the cart total. */
    private void showCart() {
        mBaseAdapter.notifyDataSetChanged();
        // The total is summed afresh each time from unitPrice times quantity. An empty cart gives
        // 0.0 and swaps the bottom bar for the no-data text.
        cartTotal = 0.0;
        for (ProductDetailVO line : cartList) {
            cartTotal += unitPrice(line) * line.getSelectedQuantity();
        }
        if (cartList.size() == 0) {
            mTextViewNoData.setVisibility(View.VISIBLE);
            mLinearLayoutBottom.setVisibility(View.GONE);
        } else {
            mTextViewNoData.setVisibility(View.GONE);
            mLinearLayoutBottom.setVisibility(View.VISIBLE);
        }
        // The count is formatted through the dynamic_val string and put into the %1$s slot of the
        // language's total text.
        mTextViewTotalItems.setText(mGetLanguage.getStrtotal().replace("%1$s", getString(R.string.dynamic_val, cartList.size())));
        mTextViewTotal.setText(com.torvator.comman.utils.Utility.getDecimalFormateForCheckout(mainActivity, cartTotal, currencyRate, "##,###,##0.##"));
    }

    /** Removes one line on the server, then reloads the cart. */
    private void removeLine(final ProductDetailVO line) {
        // Removal is refused while offline before any loader starts, so nothing changes on screen.
        if (!commonHelper.check_Internet(getActivity())) {
            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
            return;
        }
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                // The line's getMagentoId value, the same key changedQuantities uses, names the
                // product to remove.
                return new LoaderTask<TaskExecutor>(mainActivity, new RemoveCartExecutor(mainActivity, null, line.getMagentoId()));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        // The server's message is shown whether or not the removal succeeded. Only
                        // status "1" drops the line's pending change and reloads, which also
                        // rewrites the local table.
                        Snackbar.with(mainActivity).text(removeResponse.getMsg()).show(mainActivity);
                        if (removeResponse.getStatus().equalsIgnoreCase("1")) {
                            changedQuantities.remove(line.getMagentoId());
                            getCartData();
                        }
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the changed quantities (and, for store pickup, loads the pickup stores), then opens the
     * review screen. A quantity the server refuses shows its message and reloads the cart.
     */
    private void checkout() {
        // The choice is read once on the main thread, before the background work starts.
        final boolean pickup = isPickup();
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                // The executor gets a copy of the pending changes because it removes entries from
                // the live map while it iterates.
                return new LoaderTask<TaskExecutor>(mainActivity, new CheckoutExecutor(mainActivity, null, new HashMap<String, Integer>(changedQuantities), pickup));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (updateResponse != null && !updateResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(updateResponse.getMsg()).show(mainActivity);
                        getCartData();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putDouble(Tags.CART_TOTAL, cartTotal);
                        // DELIVERY_TYPE is "2" for pickup and "1" for delivery, whatever the
                        // store's own type string was; latitude and longitude are sent empty.
                        bundle.putString(Tags.DELIVERY_TYPE, pickup ? "2" : "1");
                        bundle.putString(Tags.latitude, "");
                        bundle.putString(Tags.longitude, "");
                        if (pickup) {
                            // The pickup review shows the store stored as the selected address.
                            SharedPreferences selectedPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
                            // When stores were loaded and the stored selection matches no store in
                            // the local table, the first store's pickup id becomes the selection;
                            // parseQty turns a non-numeric id into 0.
                            if (storeAddressList != null && storeAddressList.size() > 0
                                    && dbService.getStoreSingleAddressData(mainActivity, selectedPrefs.getInt(Tags.USER_FIRST_NAME, 0)).size() == 0) {
                                selectedPrefs.edit().putInt(Tags.USER_FIRST_NAME, parseQty(storeAddressList.get(0).getPickup_id(), 0)).commit();
                            }
                            FragmentProductReviewPickup fragmentReview = new FragmentProductReviewPickup();
                            fragmentReview.setArguments(bundle);
                            mainActivity.addFragment(fragmentReview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentReview.getClass().getName());
                        } else {
                            FragmentProductReview fragmentReview = new FragmentProductReview();
                            fragmentReview.setArguments(bundle);
                            mainActivity.addFragment(fragmentReview, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_REVIEW);
                        }
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Sends the quantities changed on this screen to the server. MainActivity calls it on Back just
     * before the cart is popped, so it runs off the screen's loaders.
     */
    public void sendAndUpdateCart() {
        if (changedQuantities.size() == 0) {
            return;
        }
        // The changes are copied and cleared before the task starts, so a later reload does not
        // reapply them and a second call does not send them again.
        final HashMap<String, Integer> toSend = new HashMap<String, Integer>(changedQuantities);
        // The application context and user fields are taken now because the fragment may be gone
        // by the time the task runs.
        final Context context = mainActivity.getApplicationContext();
        final String userId = mGetLoginData.getData().getUser().getQes_app_user_id();
        final String email = mGetLoginData.getData().getUser().getApp_user_email();
        changedQuantities.clear();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                UpdateCartService updateCartService = new UpdateCartService();
                // Each change is sent as its own request; the replies are ignored and nothing on
                // screen is refreshed afterwards.
                for (Map.Entry<String, Integer> change : toSend.entrySet()) {
                    updateCartService.updateCart(context, AllURL.NEW_CRM1_URL + Tags.UpdateCartWebservice, userId, email,
                            change.getKey(), change.getValue());
                }
                return null;
            }
        }.execute();
    }

    public class GetCartExecutor extends TaskExecutor {
        protected GetCartExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            // Runs on the loader thread; the reply's data replaces cartListTemp, which
            // onLoadFinished then copies.
            cartResponse = new GetAllCartService().getAllCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
                    mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            cartListTemp = (ArrayList<ProductDetailVO>) cartResponse.getData();
            return null;
        }
    }

    /**
     * Holds the product id given at creation, so the background call removes the line the user
     * tapped.
     */
    public class RemoveCartExecutor extends TaskExecutor {
        private final String productId;

        protected RemoveCartExecutor(Context context, Bundle bundle, String productId) {
            super(context, bundle);
            this.productId = productId;
        }

        @Override
        protected Object runInBackground() {
            removeResponse = new RemoveCartService().removeCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.RemoveCartWebservice,
                    mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), productId);
            return null;
        }
    }

    public class CheckoutExecutor extends TaskExecutor {
        private final HashMap<String, Integer> toSend;
        private final boolean pickup;

        protected CheckoutExecutor(Context context, Bundle bundle, HashMap<String, Integer> toSend, boolean pickup) {
            super(context, bundle);
            this.toSend = toSend;
            this.pickup = pickup;
        }

        @Override
        protected Object runInBackground() {
            // Cleared first, so a checkout with no pending changes leaves it null, which
            // onLoadFinished treats as success.
            updateResponse = null;
            String userId = mGetLoginData.getData().getUser().getQes_app_user_id();
            String email = mGetLoginData.getData().getUser().getApp_user_email();
            UpdateCartService updateCartService = new UpdateCartService();
            // Changes are sent one request at a time in the map's order and stop at the first
            // failure. For example, with three changes where the second is refused, the first and
            // second leave changedQuantities, the third stays pending, and the pickup stores are
            // not loaded.
            for (Map.Entry<String, Integer> change : toSend.entrySet()) {
                updateResponse = updateCartService.updateCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.UpdateCartWebservice, userId, email,
                        change.getKey(), change.getValue());
                if (PostParseGet.isNetError || PostParseGet.isOtherError || !updateResponse.getStatus().equalsIgnoreCase("1")) {
                    // On a network or other error, the change stays pending for a later send.
                    if (!PostParseGet.isNetError && !PostParseGet.isOtherError) {
                        // refused by the server: the reload shows the server's quantity
                        changedQuantities.remove(change.getKey());
                    }
                    return null;
                }
                // A change the server accepted is no longer pending.
                changedQuantities.remove(change.getKey());
            }
            // Store addresses are fetched only for pickup, and only after every change was
            // accepted.
            if (pickup) {
                ServerResponseVO storeResponse = new GetStoreAddressService().getStoreAddresses(mainActivity, AllURL.NEW_CRM1_URL + Tags.StorePickupWebservice);
                storeAddressList = (ArrayList<StoreAddressVO>) storeResponse.getData();
                // The store list is kept even when the status is not "1", but only a successful
                // reply is written to the local store table.
                if (storeResponse.getStatus().equalsIgnoreCase("1")) {
                    dbService.insertStoreAddresses(mainActivity, storeAddressList);
                }
            }
            return null;
        }
    }

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView imageViewMain, imageViewRemove;
        TextView textViewName, textViewAttribute, textViewPrice, textViewQty, textViewMinus, textViewPlus;
    }

    /**
     * One row per cart line: image, name, options, line total, minus / quantity / plus and remove.
     * Tapping the row opens the product.
     */
    public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        /**
         * The same list as cartList, read by getView.
         */
        ArrayList<ProductDetailVO> lines;

        public MyBaseAdapter(Context context, int resource, ArrayList<ProductDetailVO> objects) {
            super(context, resource, objects);
            lines = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A row is inflated only when no recycled row is offered; otherwise the holder stored
            // in its tag is reused.
            if (v == null) {
                v = mainActivity.getLayoutInflater().inflate(R.layout.row_cart_item, parent, false);
                holder = new ViewHolder();
                holder.imageViewMain = (ImageView) v.findViewById(R.id.row_cart_item_imageview);
                holder.imageViewRemove = (ImageView) v.findViewById(R.id.row_cart_item_imageview_remove);
                holder.textViewName = (TextView) v.findViewById(R.id.row_cart_item_textview_name);
                holder.textViewAttribute = (TextView) v.findViewById(R.id.row_cart_item_textview_attribute);
                holder.textViewPrice = (TextView) v.findViewById(R.id.row_cart_item_textview_price);
                holder.textViewQty = (TextView) v.findViewById(R.id.row_cart_item_textview_qty);
                holder.textViewMinus = (TextView) v.findViewById(R.id.row_cart_item_textview_minus);
                holder.textViewPlus = (TextView) v.findViewById(R.id.row_cart_item_textview_plus);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // The listeners are set again on every call, so a recycled row acts on the line now at
            // this position and not the one it showed before.
            final ProductDetailVO line = lines.get(position);
            holder.textViewName.setText(line.getProduct_name());
            holder.textViewAttribute.setText(line.getAttribute_string());
            holder.textViewQty.setText(String.valueOf(line.getSelectedQuantity()));
            holder.textViewPrice.setText(com.torvator.comman.utils.Utility.getDecimalFormateForCheckout(mainActivity,
                    unitPrice(line) * line.getSelectedQuantity(), currencyRate, "##,###,##0.##"));
            // An image load that throws is printed, and the row is still returned.
            try {
                Picasso.with(mainActivity).load(line.getImage()).placeholder(R.drawable.bg_placeholder).into(holder.imageViewMain);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The quantity stays within the minimum, the maximum (0 = none) and the stock.
            holder.textViewMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A minimum below 1, missing or non-numeric counts as 1. For example, minimum
                    // "3" at quantity 3 blocks minus and shows the minimum message with 3.
                    int min = Math.max(parseQty(line.getMinimumQty(), 1), 1);
                    if (line.getSelectedQuantity() - 1 < min) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getStrminimumorder().replace("%1$s", String.valueOf(min))).show(mainActivity);
                    } else {
                        changeQuantity(line, line.getSelectedQuantity() - 1);
                    }
                }
            });
            holder.textViewPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A maximum of 0, missing or above the stock is replaced by the stock. For
                    // example, maximum "10" with stock 5 caps at 5, and maximum "3" with stock 5
                    // caps at 3.
                    int max = parseQty(line.getMaximumQty(), 0);
                    if (max <= 0 || max > line.getAvailableStock()) {
                        max = line.getAvailableStock();
                    }
                    if (line.getSelectedQuantity() + 1 > max) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getStrmaximumorder().replace("%1$s", String.valueOf(max))).show(mainActivity);
                    } else {
                        changeQuantity(line, line.getSelectedQuantity() + 1);
                    }
                }
            });
            holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLine(line);
                }
            });
            // Tapping the row opens the product details by SKU and product id, flagged as opened
            // from an order.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentProductDetails fpd = new FragmentProductDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.Sku_id, line.getSku());
                    bundle.putString(Tags.Product_id, line.getProductId());
                    bundle.putBoolean(Tags.isFromOrder, true);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fpd.setArguments(bundle);
                    mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                }
            });
            return v;
        }
    }

    /**
     * Only the screen and the pending map change here; the new quantity reaches the server at
     * checkout, on Back, or before a guest logs in.
     */
    private void changeQuantity(ProductDetailVO line, int qty) {
        line.setSelectedQuantity(qty);
        changedQuantities.put(line.getMagentoId(), qty);
        showCart();
    }
}
