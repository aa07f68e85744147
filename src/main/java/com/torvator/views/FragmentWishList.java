/*
 * Shows the signed-in user's wishlist, fetched from the server, in a list, and lets each row open
 * product details, remove the product or move it to the cart. doWork calls onResumeData, which
 * refreshes the login data and starts getWishlistData. GetWishlistExecutor fills wishListTemp on
 * the loader thread, and onLoadFinished copies it into wishList, the list the adapter was built
 * on, then rebuilds the local wishlist table and navigation count. Row buttons call
 * changeWishlist, whose ChangeWishlistExecutor adds to the cart and/or deletes from the wishlist,
 * after which the list is fetched again. Responses pass from executors to callbacks through
 * fields, not through the loader's data value.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderData;
import com.torvator.comman.services.webservice.AddCartService;
import com.torvator.comman.services.webservice.DeleteWishlistService;
import com.torvator.comman.services.webservice.GetWishlistService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The user's saved products from the server: tap opens the product, the bin removes it, and
 * "add to cart" moves it into the cart (added to the cart, then removed from the wishlist).
 */
public class FragmentWishList extends NonCartFragment {
    private MainActivity mainActivity;
    private View fragmentView = null;
    private ListView mListViewWishlist;
    private TextView mTextViewNoData;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Replaced with the stored user in onCreateView and again in onResumeData; both executors read
     * the user id and email from it.
     */
    private GetLoginData mGetLoginData;
    private CommonHelper commonHelper;
    private DBService dbService;
    private MyBaseAdapter mBaseAdapter;
    /** Backs the adapter; refilled in place. */
    private ArrayList<ProductDetailVO> wishList;
    /**
     * Assigned by GetWishlistExecutor on the loader thread and only copied into wishList on the UI
     * thread, so the adapter's list changes only there.
     */
    private ArrayList<ProductDetailVO> wishListTemp;
    /**
     * Each is set on the loader thread by an executor and read in the matching onLoadFinished.
     */
    private ServerResponseVO wishlistResponse, deleteResponse, addCartResponse;
    /**
     * Stays 0.0 when no rate is stored; it is passed to the price formatter for every row.
     */
    private double currencyRate = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        // Empty placeholders until onCreateView loads the stored language and user.
        mGetLanguage = new GetLanguageData.GetLanguage();
        mGetLoginData = new GetLoginData();
        commonHelper = new CommonHelper();
        dbService = new DBService();
        // Created once here so the adapter built in onCreateView keeps the same list object
        // through every refresh.
        wishList = new ArrayList<ProductDetailVO>();
        wishListTemp = new ArrayList<ProductDetailVO>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_wish_list, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mListViewWishlist = (ListView) fragmentView.findViewById(R.id.fragment_wish_list_listview);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_wish_list_textview_no_data);
        mTextViewNoData.setText(mGetLanguage.getNodataavailable());
        // Read once per view creation: a stored text such as "1.25" becomes 1.25, while an empty
        // one leaves 0.0.
        String mStringCurrencyRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE).getString("", "");
        if (!mStringCurrencyRate.equalsIgnoreCase("")) {
            currencyRate = Double.parseDouble(mStringCurrencyRate);
        }
        // The adapter holds wishList itself, so the clear and addAll in getWishlistData followed
        // by notifyDataSetChanged are enough to redraw the list.
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_wish_list, wishList);
        mListViewWishlist.setAdapter(mBaseAdapter);
        return fragmentView;
    }

    @Override
    public void doWork() {
        // Loading starts here, not in onCreateView.
        onResumeData();
    }

    public void onResumeData() {
        commonHelper.hideKeyboard(mainActivity);
        // Rereads the stored user before the fetch so the executor sends the current id and email.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        getWishlistData();
    }

    /** Loads the wishlist from the server and keeps the local wishlist table (badge) in step. */
    public void getWishlistData() {
        // Shares loader id 0 with changeWishlist; restartLoader replaces whatever is registered
        // under that id, and changeWishlist calls this only after destroying its own loader.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                return new LoaderTask<TaskExecutor>(mainActivity, new GetWishlistExecutor(mainActivity, null));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The static PostParseGet flags take precedence over the response; a status
                    // other than "1" leaves the list and the local table untouched and shows the
                    // server message.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (!wishlistResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(wishlistResponse.getMsg()).show(mainActivity);
                    } else {
                        // On success the local table is emptied and rebuilt from the server list,
                        // one insert per product under the current user id. For example, three
                        // returned products give three rows and a hidden no-data text, while an
                        // empty list shows that text; the navigation count is refreshed in both
                        // cases.
                        dbService.deleteAllWishlistItem(mainActivity);
                        wishList.clear();
                        wishList.addAll(wishListTemp);
                        for (ProductDetailVO product : wishList) {
                            dbService.insertSingleOrderItem(mainActivity, toProductVO(product), mGetLoginData.getData().getUser().getQes_app_user_id());
                        }
                        mainActivity.updateWishListCountNavigation();
                        mBaseAdapter.notifyDataSetChanged();
                        mTextViewNoData.setVisibility(wishList.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Builds the ProductVO passed to the local table: the supplier is always Tags.SUPPLIER_ID and
     * the item is marked available. The same mapping serves the insert in getWishlistData and the
     * delete in changeWishlist.
     */
    private ProductVO toProductVO(ProductDetailVO product) {
        ProductVO productVO = new ProductVO();
        productVO.setProduct_id(product.getProductId());
        productVO.setSku(product.getSku());
        productVO.setName(product.getProduct_name());
        productVO.setImage(product.getImage());
        productVO.setProductdetailtype(product.getProductdetailtype());
        productVO.setSupplier_id(Tags.SUPPLIER_ID);
        productVO.setIsAvailable(true);
        return productVO;
    }

    /**
     * Removes the product from the wishlist, or, with moveToCart, first adds it to the cart and
     * removes it from the wishlist only once the cart took it.
     */
    private void changeWishlist(final ProductDetailVO product, final boolean moveToCart) {
        // The network check runs before any loader starts, so when offline nothing is sent and the
        // list is left as it is.
        if (!commonHelper.check_Internet(getActivity())) {
            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
            return;
        }
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                return new LoaderTask<TaskExecutor>(mainActivity, new ChangeWishlistExecutor(mainActivity, null, product, moveToCart));
            }

            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (moveToCart && !addCartResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(addCartResponse.getMsg()).show(mainActivity);
                    } else {
                        // The product is added to the local cart detail, and checkCart called,
                        // only after the server cart accepted it.
                        if (moveToCart) {
                            dbService.addOrUpdateSingleItemToCartDetail(mainActivity, product, " ");
                            checkCart();
                        }
                        // The local wishlist row and navigation count change only when the delete
                        // itself reported "1"; the list is refetched either way.
                        if (deleteResponse.getStatus().equalsIgnoreCase("1")) {
                            dbService.deleteSingleItem(mainActivity, new GetOrderData.ProductList(toProductVO(product)));
                            mainActivity.updateWishListCountNavigation();
                        }
                        // A move reports the cart's message, a plain removal the delete's message.
                        Snackbar.with(mainActivity).text(moveToCart ? addCartResponse.getMsg() : deleteResponse.getMsg()).show(mainActivity);
                        getWishlistData();
                    }
                }
            }

            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    /**
     * Reads mGetLoginData, so onResumeData must have loaded the user before this runs.
     */
    public class GetWishlistExecutor extends TaskExecutor {
        protected GetWishlistExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            wishlistResponse = new GetWishlistService().getWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice,
                    mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            // The response data is cast to the product list the adapter shows and kept in
            // wishListTemp until onLoadFinished copies it.
            wishListTemp = (ArrayList<ProductDetailVO>) wishlistResponse.getData();
            return null;
        }
    }

    /**
     * Carries the product and the move flag for each request in final fields, since a later tap
     * may start another request with different values.
     */
    public class ChangeWishlistExecutor extends TaskExecutor {
        private final ProductDetailVO product;
        private final boolean moveToCart;

        protected ChangeWishlistExecutor(Context context, Bundle bundle, ProductDetailVO product, boolean moveToCart) {
            super(context, bundle);
            this.product = product;
            this.moveToCart = moveToCart;
        }

        @Override
        protected Object runInBackground() {
            String userId = mGetLoginData.getData().getUser().getQes_app_user_id();
            String email = mGetLoginData.getData().getUser().getApp_user_email();
            if (moveToCart) {
                // The quantity sent to the cart is the product's minimum, at least 1: "3" gives 3,
                // "0" or "-2" give 1, and a null or non-numeric value keeps the default 1 after
                // the caught exception.
                int minimumQty = 1;
                try {
                    minimumQty = Math.max(Integer.parseInt(product.getMinimumQty()), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                product.setSelectedQuantity(minimumQty);
                product.setUid(userId);
                // The supplier comes from the stored supplier preference, or Tags.SUPPLIER_ID when
                // none is stored; the row's product object itself is changed, so it keeps these
                // values afterwards.
                product.setSupplierId(mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID));
                ArrayList<ProductDetailVO> items = new ArrayList<ProductDetailVO>();
                items.add(product);
                // a wishlist item goes to the cart without custom options
                addCartResponse = new AddCartService().addCart(mainActivity, items, email, userId, Tags.SUPPLIER_ID, new JSONArray());
                // Returns before the delete when the add failed, so a product the cart refused
                // stays in the wishlist.
                if (PostParseGet.isNetError || PostParseGet.isOtherError || !addCartResponse.getStatus().equalsIgnoreCase("1")) {
                    return null;
                }
            }
            // Reached for a plain removal, or for a move after the cart accepted the item.
            deleteResponse = new DeleteWishlistService().deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice,
                    email, userId, product.getProductId());
            return null;
        }
    }

    /**
     * Caches a row's views in its tag so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView imageViewMain, imageViewRemove;
        TextView textViewName, textViewPrice, textViewMoveToCart;
    }

    public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        ArrayList<ProductDetailVO> products;

        public MyBaseAdapter(Context context, int resource, ArrayList<ProductDetailVO> objects) {
            super(context, resource, objects);
            products = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // Inflates only when the list offers no recycled row; otherwise the holder stored in
            // that row's tag is reused.
            if (v == null) {
                v = mainActivity.getLayoutInflater().inflate(R.layout.row_wish_list, parent, false);
                holder = new ViewHolder();
                holder.imageViewMain = (ImageView) v.findViewById(R.id.row_wish_list_imageview);
                holder.imageViewRemove = (ImageView) v.findViewById(R.id.row_wish_list_imageview_remove);
                holder.textViewName = (TextView) v.findViewById(R.id.row_wish_list_textview_name);
                holder.textViewPrice = (TextView) v.findViewById(R.id.row_wish_list_textview_price);
                holder.textViewMoveToCart = (TextView) v.findViewById(R.id.row_wish_list_textview_move_to_cart);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            final ProductDetailVO product = products.get(position);
            holder.textViewName.setText(product.getProduct_name());
            // Shows the special price when the discount is non-zero, otherwise the each price:
            // discount 10 with special 90 and each 100 shows 90. The pattern string uses
            // DecimalFormat syntax, with thousands grouped and at most two decimals.
            double price = product.getDiscount() != 0.0 ? product.getSpecialPrice() : product.getEachPrice();
            holder.textViewPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, price, currencyRate, "##,###,##0.##"));
            holder.textViewMoveToCart.setText(mGetLanguage.getAddtocart());
            // Any exception from the image load call is printed and the row is still returned.
            try {
                Picasso.with(mainActivity).load(product.getImage()).placeholder(R.drawable.bg_placeholder).into(holder.imageViewMain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are set again on every bind so a recycled row acts on the product now at
            // this position, not the one it showed before.
            holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeWishlist(product, false);
                }
            });
            holder.textViewMoveToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeWishlist(product, true);
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentProductDetails fpd = new FragmentProductDetails();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.Sku_id, product.getSku());
                    bundle.putString(Tags.Product_id, product.getProductId());
                    bundle.putBoolean(Tags.isFromOrder, true);
                    bundle.putBoolean(Tags.isForSearchHide, false);
                    fpd.setArguments(bundle);
                    mainActivity.addFragment(fpd, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                }
            });
            return v;
        }
    }
}
