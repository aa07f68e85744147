package com.torvator.views;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.FetchNotificationData;
import com.torvator.comman.services.webservice.FetchSocialURLIntentService;
import com.torvator.comman.services.webservice.FetchWishlistDataIntentService;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.controllers.MainActivity;
import com.squareup.picasso.Picasso;
import com.vmax.android.ads.api.VmaxAdView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.unbescape.html.HtmlEscape;

/**
 * Home screen fragment that builds one section per store category after the store data loads.
 * Sections are drawn in different ways depending on each category's view_type.
 */
@SuppressWarnings("deprecation")
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener {

    /**
     * This field is static, so it is shared by every instance of the fragment. It must be set
     * before loadData runs, because every service start and view constructor here uses it.
     */
    public static MainActivity mainActivity;
    private HorizontalListAdapter scrollAdapter;
    public LinearLayout mLinearLayoutView;
    private ProgressBar progressBar;
    private ScrollView mScrollViewHome;
    private LinearLayout mLinearLayoutLoader;
    private ArrayList<StoreCategoryVO> categoryList;
    private ArrayList<StoreCategoryVO> categoryListRecentlyView;
    private VmaxAdView adViewBanner;
    /**
     * Only bannerColumnCount gets -1. itemIndex is a separate declarator and starts at the int
     * default of 0.
     */
    int itemIndex,bannerColumnCount= -1;
    /**
     * These fields start as empty strings, not null, so the equalsIgnoreCase calls below can run
     * before any value is assigned. With the empty default, loadData still starts the wishlist
     * service, because "" is not "0". The empty default also hides every price, because "" is
     * neither "1" nor "3".
     */
    private String mStringCategoryId = "", mStringSize = "", mStringDeeplink = "", mStringScaleSize = "",
            mStringWishlistPrice = "";
    private LinearLayout mLinearLayoutMainView;
    private LinearLayout lnrCategoryContainer;
    private CenterLockHorizontalScrollview horizontalScrollview;
    private GetLoginData mGetLoginData;
    /**
     * Every price passes this rate to the formatting helpers. It starts at 1.
     */
    double currencyRate = 1;
    ImageView bannerImage;
    private CommonHelper mCommonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * A Handler created at field initialisation binds to the looper of the thread that constructs
     * the fragment.
     */
    Handler loaderHandler = new Handler();
    // Keeps the loader view shown while the store data is still loading.
    Runnable loaderRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            mLinearLayoutLoader.setVisibility(View.VISIBLE);
            // Reposting itself makes this repeat every 3 seconds after the first run. It stops
            // only when removeCallbacks runs in onLoadFinished.
            loaderHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Starts the background services, arms the delayed loader view and restarts the store-data
     * loader. The sections are built in onLoadFinished.
     */
    public void loadData() {
        Utility.debugger("jvs call load Data .....");
        // The wishlist service is skipped only for price mode "0". Every other value, including
        // the empty default, starts it.
        if (!mStringWishlistPrice.equalsIgnoreCase("0")) {
            Intent mIntent = new Intent(mainActivity, FetchWishlistDataIntentService.class);
            mainActivity.startService(mIntent);
        }
        // The first run is delayed 2 seconds, so if the load finishes sooner the loader view never
        // appears.
        loaderHandler.postDelayed(loaderRunnable, 2000);

        // restartLoader with id 0 replaces any loader already running under that id. It always
        // starts a fresh GetStoreData task, even if an earlier result is cached.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetStoreData task = new GetStoreData(mainActivity, null);
                // The loader shows no dialog of its own. The only waiting UI is the loader view
                // toggled by loaderRunnable.
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, task);
            }

            // The annotation only silences lint for the setBackground(Drawable) calls below, which
            // need API 16. It adds no runtime version check.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The result can arrive after the fragment has been detached. getResources(),
                // getLoaderManager() and the layout fields below need an attached fragment, so
                // everything is skipped in that case.
                if (isAdded()) {
                    // Destroying loader 0 here means the cached result is not delivered again when
                    // the fragment's views are rebuilt. The next loadData starts a new load.
                    getLoaderManager().destroyLoader(0);
                    // Callbacks are removed before the loader view is hidden. Otherwise a pending
                    // run could make it visible again after this point.
                    loaderHandler.removeCallbacks(loaderRunnable);
                    mLinearLayoutLoader.setVisibility(View.GONE);
                    Intent intent = new Intent(mainActivity, FetchSocialURLIntentService.class);
                    // startService returns at once. The service's work is not finished when
                    // setSocialData runs on the next line, so that call sees whatever social data
                    // was already stored.
                    mainActivity.startService(intent);
                    Utility.debugger("jvs call from home new theme...");
                    mainActivity.setSocialData();
                    // The symbol is read from this preferences file under the empty key, with ""
                    // as the default when nothing is stored.
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", 0);
                    // HTML entities are turned into characters, for example "&euro;" becomes "€".
                    // The result goes into a static field that every screen reading
                    // Tags.LABEL_DOLLAR_SIGN will see.
                    Tags.LABEL_DOLLAR_SIGN = HtmlEscape.unescapeHtml(sharedPreferences.getString("", ""));
                    // This Handler is created on the main thread inside the loader callback, so it
                    // is bound to the main looper. The message is handled only after this whole
                    // callback returns. The product page is therefore opened after the home
                    // sections are built.
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                Utility.debugger("jvs get mStringDeeplink..." + mStringDeeplink);
                                // Nothing happens without a deep link. When there is one, the same
                                // value is passed as both product id and deep link, with an empty
                                // SKU.
                                if (mStringDeeplink != null && !mStringDeeplink.equalsIgnoreCase("")) {
                                    FragmentProductDetails fpd = new FragmentProductDetails();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Tags.Sku_id, "");
                                    bundle.putString(Tags.Product_id, mStringDeeplink);
                                    bundle.putString("deeplink", mStringDeeplink);
                                    bundle.putBoolean(Tags.isFromOrder, true);
                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                    fpd.setArguments(bundle);
                                    mainActivity.addFragment(fpd, true,
                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                            Tags.TAG_FRAGMENT_PRODUCT_DETAIL);
                                }
                            }
                        }
                    }.sendEmptyMessage(1);
                    // With a null or empty category list no section is built, but the steps after
                    // the loop still run and show the scroll view.
                    if (categoryList != null && categoryList.size() > 0) {
                        Utility.debugger("jvs category size..." + categoryList.size());
                        // progressBar is checked for null here and again after the loop.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        mScrollViewHome.setVisibility(View.VISIBLE);
                        for (int iGetData = 0; iGetData < categoryList.size(); iGetData++) {
                            // This is a final copy of the loop index, so the view-all click
                            // listener below reads the category it was created for.
                            final int categoryIndex = iGetData;
                            // Sections are matched to categories by position. lnrCategoryContainer
                            // must already hold at least categoryList.size() children, or
                            // getChildAt returns null and the lookups below throw.
                            View categoryView = lnrCategoryContainer.getChildAt(categoryIndex);
                            if (categoryList != null) {
                                // The list is sorted by StoreCategoryVO's natural order before
                                // element iGetData is read. Collections.sort is stable, so sorting
                                // again on later passes keeps the same order, and indexes stay
                                // consistent across iterations.
                                Collections.sort(categoryList, new Comparator<StoreCategoryVO>() {
                                    @Override
                                    public int compare(StoreCategoryVO categoryVO1, StoreCategoryVO categoryVO2) {
                                        return categoryVO1.compareTo(categoryVO2);
                                    }
                                });
                            }
                            // This field is overwritten on every pass. The view-all label keeps
                            // its own copy in its tag, set below, so a later click does not read
                            // the id of the last category processed.
                            mStringCategoryId = categoryList.get(iGetData).getCategory_id();

                            // The section layout must contain views tagged "horizontalViewTxt",
                            // "horizontalViewScrlView", "linearlayout" and "Best Seller".
                            // Otherwise these lookups return null and the calls on them throw.
                            TextView categoryTitle = (TextView) categoryView.findViewWithTag("horizontalViewTxt");
                            horizontalScrollview = (CenterLockHorizontalScrollview) categoryView.findViewWithTag("horizontalViewScrlView");
                            mLinearLayoutView = (LinearLayout) categoryView.findViewWithTag("linearlayout");
                            mLinearLayoutMainView = (LinearLayout) categoryView.findViewWithTag("Best Seller");
                            mLinearLayoutView.setPadding(10, 0, 0, 0);
                            // Fresh layout params are made for each category because several
                            // branches below attach them to that category's own content layout.
                            FrameLayout.LayoutParams menuParamsView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

                            categoryTitle.setText(categoryList.get(iGetData).getTitle());

                            // A category with no products hides its whole section, including the
                            // title.
                            if (categoryList.get(iGetData).getProductList() == null || categoryList.get(iGetData).getProductList().size() <= 0) {
                                mLinearLayoutMainView.setVisibility(View.GONE);
                                mLinearLayoutView.setVisibility(View.GONE);
                                horizontalScrollview.setVisibility(View.GONE);
                                // A colour of 0 is fully transparent, which clears any background
                                // on the hidden view.
                                mLinearLayoutMainView.setBackgroundColor(0);
                                categoryView.setVisibility(View.GONE);
                                categoryTitle.setVisibility(View.GONE);
                            } else {
                                // An empty title is made INVISIBLE rather than GONE, so the title
                                // row keeps its space and sections stay aligned.
                                if (categoryList.get(iGetData).getTitle().equalsIgnoreCase("")) {
                                    categoryTitle.setVisibility(View.INVISIBLE);
                                }
                            }
                            TextView text = (TextView) categoryView.findViewWithTag("categoryViewAllNewTheme");
                            if (text != null) {
                                Utility.debugger("jvs nullllll if.....");

                                // The category id is stored in the label's tag. The click listener
                                // reads it back through view.getTag() at click time.
                                text.setTag(mStringCategoryId);
                                if (categoryList.get(iGetData).getProductList() == null || categoryList.get(iGetData).getProductList().size() <= 0) {
                                    mLinearLayoutMainView.setVisibility(View.GONE);
                                    mLinearLayoutView.setVisibility(View.GONE);
                                    horizontalScrollview.setVisibility(View.GONE);
                                    text.setVisibility(View.GONE);
                                    categoryView.setVisibility(View.GONE);
                                    mLinearLayoutMainView.setBackgroundColor(0);
                                } else {
                                    // Category id "0" never shows a view-all link, because there
                                    // is no listing to open for it.
                                    if (!categoryList.get(iGetData).getCategory_id().equalsIgnoreCase("0")) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Without a connection only a snackbar is shown, and
                                                // no listing fragment is pushed.
                                                if (!mCommonHelper.check_Internet(getActivity())) {
                                                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                                } else {
                                                    FragmentProductListing mfragProductListing = new FragmentProductListing();
                                                    Bundle bundle = new Bundle();
                                                    // The title is read through categoryIndex when the
                                                    // click happens, so it refers to the list in its
                                                    // sorted order.
                                                    bundle.putString(Tags.PRODUCT_NAME, categoryList.get(categoryIndex).getTitle());
                                                    bundle.putString(Tags.PRODUCT_KEY, "");
                                                    // The category key comes from the clicked view's
                                                    // tag, which was set to the category id above.
                                                    bundle.putString(Tags.CATEGORY_KEY, (String) view.getTag());
                                                    bundle.putBoolean("FROM_SEARCH", false);
                                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                                    mfragProductListing.setArguments(bundle);
                                                    mainActivity.addFragment(
                                                            mfragProductListing,
                                                            true,
                                                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                                            Tags.TAG_FRAGMENT_PRODUCTLISTING_DESIGN);
                                                }
                                            }
                                        });
                                    } else {
                                        text.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Utility.debugger("jvs nullllll else....");
                            }
                            if (categoryList.get(iGetData).getCategory_id().equalsIgnoreCase("0")) {
                                if (categoryList.get(iGetData).getTitle().equalsIgnoreCase("")) {
                                }
                            }
                            Utility.debugger("jvs cate type..." + categoryList.get(iGetData).getView_type());
                            // The view_type string picks how the section is drawn, with case
                            // ignored. A type not listed below leaves the section as the steps
                            // above set it. A null view_type throws here.
                            if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("single_product")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                // Single products scroll horizontally through the adapter using
                                // row_single_product, and the adapter mode is "singleproduct".
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_single_product, categoryList.get(iGetData).getProductList(), false, "singleproduct");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("multiple_banner")) {
                                 /*Multiple Banner layout coding start*/
                                menuParamsView.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                // Values from R.integer are plain ints used directly as pixels,
                                // with no density scaling.
                                mLinearLayoutView.getLayoutParams().height = getResources().getInteger(R.integer.multibaner_main_height);
                                mLinearLayoutView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);
                                // With a weight sum of 1, the two banner rows (each weight 0.5 and
                                // height 0) share the section height equally. For example, a main
                                // height of 400 gives each row 200.
                                mLinearLayoutView.setWeightSum(1);
                                final LinearLayout.LayoutParams bannerTestParamView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                LinearLayout bannerMainLayout = new LinearLayout(mainActivity);
                                // Each banner row takes its width from multibaner_lin_height. Its
                                // height comes only from its 0.5 weight.
                                LinearLayout.LayoutParams bannerMainLayoutParams = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f);
                                bannerMainLayout.setLayoutParams(bannerMainLayoutParams);
                                bannerMainLayout.setGravity(Gravity.CENTER);
                                bannerMainLayout.setWeightSum(1);
                                bannerMainLayout.setOrientation(LinearLayout.HORIZONTAL);

                                LinearLayout bannerMainLayout1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams bannerMainLayoutParams1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.multibaner_lin_height), 0, 0.5f);
                                bannerMainLayout1.setLayoutParams(bannerMainLayoutParams1);
                                bannerMainLayout1.setGravity(Gravity.CENTER);
                                bannerMainLayout1.setWeightSum(1);
                                bannerMainLayout1.setOrientation(LinearLayout.HORIZONTAL);
                                // One column is used for fewer than two products. With an empty
                                // list that single column's get(0) throws inside the try below and
                                // is caught, so the image stays blank.
                                if (categoryList.get(iGetData).getProductList().size() >= 2) {
                                    bannerColumnCount = 2;
                                } else {
                                    bannerColumnCount = 1;
                                }
                                for (int iBanner1 = 0; iBanner1 < bannerColumnCount; iBanner1++) {
                                    LinearLayout bannerLayout = new LinearLayout(mainActivity);
                                    // Width 0 with weight 0.5 against the row's weight sum of 1
                                    // gives each column half the row. A single column therefore
                                    // takes half the width and is centred.
                                    LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                    bannerLayoutParams.gravity = Gravity.CENTER;
                                    // Inner margins only: the left column's right edge and the
                                    // right column's left edge each get padding_5. This leaves a
                                    // gap of twice padding_5 between the two columns.
                                    if (iBanner1 == 0) {
                                        bannerLayoutParams.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                    } else if (iBanner1 == 1) {
                                        bannerLayoutParams.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                    }
                                    bannerLayout.setLayoutParams(bannerLayoutParams);
                                    bannerLayout.setGravity(Gravity.CENTER);
                                    ImageView bannerImage = new ImageView(mainActivity);
                                    // The image id is the product's position in the list (0 or 1
                                    // here), and the tag is the whole category.
                                    bannerImage.setId(iBanner1);
                                    bannerImage.setAdjustViewBounds(true);
                                    bannerImage.setBackgroundColor(Color.WHITE);
                                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    // The tag carries the whole category object. The clicked
                                    // product is identified only through the view id.
                                    bannerImage.setTag(categoryList.get(iGetData));
                                    try {
                                        // The try also catches the out-of-range get on a short
                                        // product list. The image is then left without a picture.
                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(iBanner1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Scale type "1" crops to fill. Any other non-empty value fits
                                    // the image inside. An empty value keeps the CENTER_INSIDE set
                                    // above.
                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                        Utility.debugger("jvs mStringSizeooo...." + mStringSize);
                                        if (mStringSize.equalsIgnoreCase("1")) {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                    if (iBanner1 == 0) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    } else if (iBanner1 == 1) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    }
                                    // Every clickable view in a multiple banner routes to this
                                    // fragment's onClick.
                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                    bannerLayout.addView(bannerImage);
                                    bannerMainLayout.addView(bannerLayout);
                                }
                                // Products from index 2 onward go into the second row. Only
                                // indexes 2 and 3 get the inner margins. With five products, row
                                // two holds products 2, 3 and 4.
                                for (int iBanner1 = 2; iBanner1 < categoryList.get(iGetData).getProductList().size(); iBanner1++) {
                                    LinearLayout bannerLayout1 = new LinearLayout(mainActivity);
                                    LinearLayout.LayoutParams bannerLayoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                    bannerLayoutParams1.gravity = Gravity.CENTER;
                                    if (iBanner1 == 2) {
                                        bannerLayoutParams1.setMargins(0, 0, getResources().getInteger(R.integer.padding_5), 0);
                                    } else if (iBanner1 == 3) {
                                        bannerLayoutParams1.setMargins(getResources().getInteger(R.integer.padding_5), 0, 0, 0);
                                    }
                                    bannerLayout1.setGravity(Gravity.CENTER);
                                    bannerLayout1.setLayoutParams(bannerLayoutParams1);
                                    ImageView bannerImage = new ImageView(mainActivity);
                                    bannerImage.setId(iBanner1);
                                    bannerImage.setBackgroundColor(Color.WHITE);
                                    bannerImage.setTag(categoryList.get(iGetData));
                                    try {
                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(iBanner1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                        if (mStringSize.equalsIgnoreCase("1")) {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        } else {
                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }
                                    if (iBanner1 == 2) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    } else if (iBanner1 == 3) {
                                        bannerImage.setLayoutParams(bannerTestParamView);
                                    }
                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                    bannerLayout1.addView(bannerImage);
                                    bannerMainLayout1.addView(bannerLayout1);
                                }
                                // The second row is attached only for three or more products. With
                                // two or fewer, only the first row is added.
                                if (categoryList.get(iGetData).getProductList().size() <= 2) {
                                    mLinearLayoutView.addView(bannerMainLayout);
                                    bannerMainLayout1.setVisibility(View.GONE);
                                } else {
                                    mLinearLayoutView.addView(bannerMainLayout);
                                    mLinearLayoutView.addView(bannerMainLayout1);
                                }
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("multiple_product")) {
                                // Up to four product cards are built in two rows. The cards are
                                // layoutText, layoutTextRight, layoutText1 and layoutTextRight1
                                // for products 0 to 3. Each card's price row is layoutImage,
                                // layoutProductName, layoutAttribute1 or layoutAttribute2
                                // respectively.
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                mLinearLayoutView.setPadding(5, 0, 0, 0);
                                LinearLayout layoutImage = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutImage.setBackgroundColor(Color.WHITE);
                                paramImage.setMargins(3, 0, 0, 3);
                                layoutImage.setLayoutParams(paramImage);

                                LinearLayout layoutProductName = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramImageproductName = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutProductName.setOrientation(LinearLayout.HORIZONTAL);
                                paramImageproductName.setMargins(3, 0, 0, 3);
                                layoutProductName.setBackgroundColor(Color.WHITE);
                                layoutProductName.setLayoutParams(paramImageproductName);

                                LinearLayout layoutAttribute1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramAttribute1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                layoutAttribute1.setOrientation(LinearLayout.HORIZONTAL);
                                paramAttribute1.setMargins(3, 0, 0, 3);
                                layoutAttribute1.setBackgroundColor(Color.WHITE);
                                layoutAttribute1.setLayoutParams(paramAttribute1);

                                LinearLayout layoutAttribute2 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams paramAttribute2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                paramAttribute2.setMargins(3, 0, 0, 3);
                                layoutAttribute2.setOrientation(LinearLayout.HORIZONTAL);
                                layoutAttribute2.setBackgroundColor(Color.WHITE);
                                layoutAttribute2.setLayoutParams(paramAttribute2);

                                LinearLayout.LayoutParams layoutTextparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout layoutText = new LinearLayout(mainActivity);
                                layoutText.setPadding(7, 7, 7, 7);
                                layoutText.setOrientation(LinearLayout.VERTICAL);
                                layoutText.setLayoutParams(layoutTextparam);
                                layoutText.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout.LayoutParams layoutTextparamRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutTextparamRight.setMargins(10, 0, 0, 0);
                                LinearLayout layoutTextRight = new LinearLayout(mainActivity);
                                layoutTextRight.setPadding(7, 7, 7, 7);
                                layoutTextRight.setOrientation(LinearLayout.VERTICAL);
                                layoutTextRight.setLayoutParams(layoutTextparamRight);
                                layoutTextRight.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout layoutText1 = new LinearLayout(mainActivity);
                                layoutText1.setPadding(7, 7, 7, 7);
                                layoutText1.setOrientation(LinearLayout.VERTICAL);
                                layoutText1.setLayoutParams(layoutTextparam);
                                layoutText1.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout layoutTextRight1 = new LinearLayout(mainActivity);
                                layoutTextRight1.setPadding(7, 7, 7, 7);
                                layoutTextRight1.setOrientation(LinearLayout.VERTICAL);
                                layoutTextRight1.setLayoutParams(layoutTextparamRight);
                                layoutTextRight1.setBackground(getResources().getDrawable(R.drawable.shape_black));

                                LinearLayout lineS = new LinearLayout(mainActivity);
                                // These params size the first product's image. lineS itself is
                                // given padding only and keeps default layout params when added to
                                // the section.
                                LinearLayout.LayoutParams lineParamsBanners = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                lineS.setPadding(10, 10, 10, 5);
                                lineParamsBanners.setMargins(3, 3, 3, 3);

                                LinearLayout mLineS = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParamsBannersRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                mLineS.setPadding(10, 10, 10, 5);
                                mLineS.setGravity(Gravity.CENTER);
                                lineParamsBannersRight.setMargins(3, 3, 3, 3);

                                LinearLayout lineS1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParams2Banners = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                lineS1.setPadding(10, 0, 10, 10);
                                lineParams2Banners.setMargins(3, 3, 0, 0);

                                LinearLayout mLineS1 = new LinearLayout(mainActivity);
                                LinearLayout.LayoutParams lineParams2BannersRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.height_image_test));
                                mLineS1.setPadding(10, 0, 10, 10);
                                lineParams2BannersRight.setMargins(3, 3, 3, 3);

                                ImageView bannerImage = new ImageView(mainActivity);
                                bannerImage.setId(0);
                                bannerImage.setTag(categoryList.get(iGetData));
                                // The first card is built only when product 0 exists and is not
                                // null. A null image URL leaves the image empty and skips Picasso.
                                if (categoryList.get(iGetData).getProductList() != null && categoryList.get(iGetData).getProductList().size() > 0) {
                                    if (categoryList.get(iGetData).getProductList().get(0) != null) {
                                        if (categoryList.get(iGetData).getProductList().get(0).getImgUrl() != null) {
                                            try {
                                                Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(0).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Here scale type "1" means FIT_CENTER, unlike the
                                        // multiple_banner branch where it means CENTER_CROP. An
                                        // empty value keeps ImageView's default, which is
                                        // FIT_CENTER.
                                        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                            if (mStringSize.equalsIgnoreCase("1")) {
                                                bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            } else {
                                                bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                            }
                                        }
                                        bannerImage.setLayoutParams(lineParamsBanners);
                                        bannerImage.setBackgroundColor(Color.WHITE);
                                        // Cards, images, names and prices all share this
                                        // fragment's click listener. Most views in a card carry
                                        // its category as tag and a small integer id.
                                        bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                        layoutText.addView(bannerImage);
                                        final TextView productName = new TextView(mainActivity);
                                        productName.setId(0);
                                        productName.setTag(categoryList.get(iGetData));
                                        LinearLayout.LayoutParams lineParamsBannersProduct = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        lineParamsBannersProduct.setMargins(3, 0, 0, 0);
                                        productName.setLayoutParams(lineParamsBannersProduct);
                                        productName.setPadding(5, 0, 5, 0);
                                        productName.setTextColor(Color.BLACK);
                                        productName.setGravity(Gravity.CENTER);
                                        productName.setSingleLine(true);
                                        productName.setEllipsize(TextUtils.TruncateAt.END);
                                        productName.setBackgroundColor(Color.WHITE);
                                        productName.setTextSize(getResources().getDimension(R.dimen.banner_product_size));

                                        if (categoryList.get(iGetData).getProductList().get(0).getName() != null) {
                                            productName.setText(categoryList.get(iGetData).getProductList().get(0).getName());
                                        }
                                        // Scale size "1" hides the product name. Any other
                                        // non-empty value shows it, and an empty value leaves it
                                        // visible by default.
                                        if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                            if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                productName.setVisibility(View.GONE);
                                            } else {
                                                productName.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        productName.setOnClickListener(FragmentHomeNewTheme.this);
                                        layoutText.addView(productName);

                                        final TextView offerPrice = new TextView(mainActivity);
                                        offerPrice.setId(0);
                                        offerPrice.setTag(categoryList.get(iGetData));
                                        LinearLayout.LayoutParams lineParamsBannersofferPrice = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                        lineParamsBannersofferPrice.setMargins(3, 0, 0, 0);
                                        offerPrice.setLayoutParams(lineParamsBannersofferPrice);
                                        offerPrice.setGravity(Gravity.CENTER);
                                        offerPrice.setTextColor(Color.BLACK);
                                        offerPrice.setSingleLine(true);
                                        offerPrice.setEllipsize(TextUtils.TruncateAt.END);
                                        offerPrice.setBackgroundColor(Color.WHITE);
                                        offerPrice.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                        offerPrice.setOnClickListener(FragmentHomeNewTheme.this);

                                        layoutText.addView(offerPrice);
                                        TextView price = new TextView(mainActivity);
                                        price.setId(0);
                                        price.setTag(categoryList.get(iGetData));
                                        price.setGravity(Gravity.CENTER);
                                        price.setTextColor(Color.BLACK);
                                        price.setSingleLine(true);
                                        price.setEllipsize(TextUtils.TruncateAt.END);
                                        price.setTextSize(getResources().getDimension(R.dimen.text_6));
                                        LinearLayout.LayoutParams lineParams1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lineParams1.setMargins(10, 5, 0, 5);
                                        price.setLayoutParams(lineParams1);

                                        // The strike-through marks the regular price when a
                                        // special price is shown next to it.
                                        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        price.setOnClickListener(FragmentHomeNewTheme.this);

                                        TextView discount = new TextView(mainActivity);
                                        discount.setId(0);
                                        discount.setTag(categoryList.get(iGetData));
                                        discount.setGravity(Gravity.LEFT);
                                        discount.setSingleLine(true);
                                        discount.setTextSize(getResources().getDimension(R.dimen.text_6));
                                        LinearLayout.LayoutParams lineParamsDiccount = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lineParamsDiccount.setMargins(10, 5, 5, 5);
                                        discount.setLayoutParams(lineParamsDiccount);
                                        discount.setEllipsize(TextUtils.TruncateAt.END);
                                        discount.setTextColor(Color.RED);
                                        discount.setOnClickListener(FragmentHomeNewTheme.this);

                                        // A special price counts only if it is non-null, non-empty
                                        // and not "0". Otherwise the card shows just the regular
                                        // price, and the price and discount views are never
                                        // attached.
                                        if (categoryList.get(iGetData).getProductList().get(0).getSpecialprice() != null &&
                                                !categoryList.get(iGetData).getProductList().get(0).getSpecialprice().equalsIgnoreCase("") &&
                                                !categoryList.get(iGetData).getProductList().get(0).getSpecialprice().equalsIgnoreCase("0")) {

                                            // parseDouble throws on text that is not a number.
                                            // Whenever the special-price check passes, the special
                                            // price and the discount must be numeric strings.
                                            offerPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    Double.parseDouble(categoryList.get(iGetData).getProductList().get(0).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                            price.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));

                                            // The discount is formatted with at most two decimals
                                            // and no grouping, followed by a line break before
                                            // "OFF". For example, "33.333" shows as "33.33%" and
                                            // then "OFF" on the next line.
                                            discount.setText(new DecimalFormat("##.##").
                                                    format(Double.parseDouble(categoryList.get(iGetData).getProductList().get(0).getDiscount())) + "%\nOFF");

                                            // The price row holds the struck-through regular price
                                            // and the discount. It is attached to the card at the
                                            // next step either way, and stays empty when there is
                                            // no special price.
                                            layoutImage.addView(price);
                                            layoutImage.addView(discount);
                                        } else {
                                            offerPrice.setGravity(Gravity.CENTER);
                                            offerPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(0).getPrice(), currencyRate, "##,###,##0.##"));

                                        }
                                        layoutText.addView(layoutImage);
                                        layoutText.setOnClickListener(FragmentHomeNewTheme.this);


                                        // Price mode "1" always shows prices. Mode "3" shows them
                                        // only to a logged-in user whose is_active is not "2". Any
                                        // other mode hides them.
                                        if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                            offerPrice.setVisibility(View
                                                    .VISIBLE);
                                            price.setVisibility(View
                                                    .VISIBLE);
                                            discount.setVisibility(View
                                                    .VISIBLE);
                                        } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                            // Missing login data hides the prices. When data is
                                            // present, getUser() and getIs_active() must both be
                                            // non-null.
                                            if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                offerPrice.setVisibility(View
                                                        .VISIBLE);
                                                price.setVisibility(View
                                                        .VISIBLE);
                                                discount.setVisibility(View
                                                        .VISIBLE);
                                            } else {
                                                offerPrice.setVisibility(View
                                                        .GONE);
                                                price.setVisibility(View
                                                        .GONE);
                                                discount.setVisibility(View
                                                        .GONE);
                                            }

                                        } else {
                                            offerPrice.setVisibility(View
                                                    .GONE);
                                            price.setVisibility(View
                                                    .GONE);
                                            discount.setVisibility(View
                                                    .GONE);
                                        }


                                    }
                                    // The second card exists only when there are at least two
                                    // products. The third and fourth cards are checked inside this
                                    // block.
                                    if (categoryList.get(iGetData).getProductList().size() > 1) {
                                        bannerImage = new ImageView(mainActivity);
                                        bannerImage.setId(1);
                                        bannerImage.setTag(categoryList.get(iGetData));
                                        if (categoryList.get(iGetData).getProductList().get(1) != null) {

                                            if (categoryList.get(iGetData).getProductList().get(1).getImgUrl() != null) {
                                                try {
                                                    Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(1).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                if (mStringSize.equalsIgnoreCase("1")) {
                                                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                } else {
                                                    bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                }
                                            }
                                            bannerImage.setLayoutParams(lineParamsBannersRight);
                                            bannerImage.setBackgroundColor(Color.WHITE);
                                            bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(bannerImage);
                                            final TextView productName1 = new TextView(mainActivity);
                                            productName1.setId(1);
                                            productName1.setTag(categoryList.get(iGetData));

                                            LinearLayout.LayoutParams lineParamsBannersProductRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                            lineParamsBannersProductRight.setMargins(3, 0, 0, 0);
                                            productName1.setLayoutParams(lineParamsBannersProductRight);
                                            productName1.setGravity(Gravity.CENTER);
                                            productName1.setSingleLine(true);
                                            productName1.setEllipsize(TextUtils.TruncateAt.END);
                                            productName1.setTextColor(Color.BLACK);
                                            productName1.setBackgroundColor(Color.WHITE);
                                            productName1.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                            if (categoryList.get(iGetData).getProductList().get(1).getName() != null) {
                                                productName1.setText(categoryList.get(iGetData).getProductList().get(1).getName());
                                            }
                                            if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                    productName1.setVisibility(View.GONE);
                                                } else {
                                                    productName1.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            productName1.setPadding(getResources().getInteger(R.integer.padding_15), 0, getResources().getInteger(R.integer.padding_15), 0);
                                            productName1.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(productName1);
                                            final TextView offerPrice1 = new TextView(mainActivity);
                                            offerPrice1.setId(0);
                                            offerPrice1.setTag(categoryList.get(iGetData));
                                            LinearLayout.LayoutParams lineParamsBannersofferPriceRight = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                            lineParamsBannersofferPriceRight.setMargins(3, 0, 0, 0);
                                            offerPrice1.setLayoutParams(lineParamsBannersofferPriceRight);
                                            offerPrice1.setGravity(Gravity.CENTER);
                                            offerPrice1.setSingleLine(true);
                                            offerPrice1.setEllipsize(TextUtils.TruncateAt.END);
                                            offerPrice1.setTextColor(Color.BLACK);
                                            offerPrice1.setBackgroundColor(Color.WHITE);
                                            offerPrice1.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                            // The regular price is set first. It is replaced by
                                            // the special price below when one applies.
                                            offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

                                            offerPrice1.setOnClickListener(FragmentHomeNewTheme.this);
                                            layoutTextRight.addView(offerPrice1);


                                            final TextView price1 = new TextView(mainActivity);
                                            price1.setId(1);
                                            price1.setTag(categoryList.get(iGetData));
                                            price1.setGravity(Gravity.CENTER);
                                            price1.setSingleLine(true);
                                            price1.setTextColor(Color.BLACK);
                                            price1.setEllipsize(TextUtils.TruncateAt.END);
                                            LinearLayout.LayoutParams lineParamsPrice1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                            lineParamsPrice1.setMargins(10, 5, 0, 5);
                                            price1.setLayoutParams(lineParamsPrice1);
                                            price1.setTextSize(getResources().getDimension(R.dimen.text_6));
                                            price1.setPaintFlags(price1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            price1.setOnClickListener(FragmentHomeNewTheme.this);

                                            final TextView discount1 = new TextView(mainActivity);
                                            discount1.setId(1);
                                            discount1.setTag(categoryList.get(iGetData));
                                            discount1.setGravity(Gravity.LEFT);
                                            discount1.setSingleLine(true);
                                            discount1.setTextSize(getResources().getDimension(R.dimen.text_6));
                                            LinearLayout.LayoutParams lineParamsDiccountPrice1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                            lineParamsDiccountPrice1.setMargins(10, 5, 5, 5);
                                            discount1.setLayoutParams(lineParamsDiccountPrice1);
                                            discount1.setEllipsize(TextUtils.TruncateAt.END);
                                            discount1.setTextColor(Color.RED);
                                            discount1.setOnClickListener(FragmentHomeNewTheme.this);

                                            if (categoryList.get(iGetData).getProductList().get(1).getSpecialprice() != null && !categoryList.get(iGetData).getProductList().get(1).getSpecialprice().equalsIgnoreCase("") &&
                                                    !categoryList.get(iGetData).getProductList().get(1).getSpecialprice().equalsIgnoreCase("0")) {
                                                offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        Double.parseDouble(categoryList.get(iGetData).getProductList().get(1).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                // Products 1 to 3 format the discount through
                                                // Utility, on one line with "% OFF". Product 0 uses
                                                // DecimalFormat and a line break instead.
                                                // Double.valueOf throws on text that is not a
                                                // number.
                                                discount1.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                        Double.valueOf(categoryList.get(iGetData).getProductList().
                                                                get(1).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");


                                                price1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));

                                                layoutProductName.addView(price1);
                                                layoutProductName.addView(discount1);
                                            } else {
                                                offerPrice1.setGravity(Gravity.CENTER);
                                                offerPrice1.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(1).getPrice(), currencyRate, "##,###,##0.##"));
                                            }

                                            // The price row is attached even when it holds no
                                            // views, so the card height stays the same.
                                            layoutTextRight.addView(layoutProductName);
                                            layoutTextRight.setOnClickListener(FragmentHomeNewTheme.this);

                                            if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                offerPrice1.setVisibility(View
                                                        .VISIBLE);
                                                price1.setVisibility(View
                                                        .VISIBLE);
                                                discount1.setVisibility(View
                                                        .VISIBLE);
                                            } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                    offerPrice1.setVisibility(View
                                                            .VISIBLE);
                                                    price1.setVisibility(View
                                                            .VISIBLE);
                                                    discount1.setVisibility(View
                                                            .VISIBLE);
                                                } else {
                                                    offerPrice1.setVisibility(View
                                                            .GONE);
                                                    price1.setVisibility(View
                                                            .GONE);
                                                    discount1.setVisibility(View
                                                            .GONE);
                                                }
                                            } else {
                                                offerPrice1.setVisibility(View
                                                        .GONE);
                                                price1.setVisibility(View
                                                        .GONE);
                                                discount1.setVisibility(View
                                                        .GONE);
                                            }

                                        }
                                        Utility.debugger("jvs product size..." + categoryList.get(iGetData).getProductList().size());
                                        // The third card is built only when there are more than
                                        // two products.
                                        if (categoryList.get(iGetData).getProductList().size() > 2) {
                                            bannerImage = new ImageView(mainActivity);
                                            bannerImage.setId(2);
                                            bannerImage.setTag(categoryList.get(iGetData));
                                            if (categoryList.get(iGetData).getProductList().get(2) != null) {

                                                if (categoryList.get(iGetData).getProductList().get(2).getImgUrl() != null) {
                                                    try {
                                                        Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(2).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                    if (mStringSize.equalsIgnoreCase("1")) {
                                                        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                    } else {
                                                        bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                    }
                                                }

                                                bannerImage.setLayoutParams(lineParams2Banners);
                                                bannerImage.setBackgroundColor(Color.WHITE);
                                                bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                                layoutText1.addView(bannerImage);
                                                final TextView productName2 = new TextView(mainActivity);
                                                productName2.setId(2);
                                                productName2.setTag(categoryList.get(iGetData));
                                                LinearLayout.LayoutParams lineParamsBannersProductTwo = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                lineParamsBannersProductTwo.setMargins(3, 0, 0, 0);
                                                productName2.setLayoutParams(lineParamsBannersProductTwo);
                                                productName2.setPadding(getResources().getInteger(R.integer.padding_15), 0, getResources().getInteger(R.integer.padding_15), 0);
                                                productName2.setGravity(Gravity.CENTER);
                                                productName2.setSingleLine(true);
                                                productName2.setTextColor(Color.BLACK);
                                                productName2.setEllipsize(TextUtils.TruncateAt.END);
                                                productName2.setBackgroundColor(Color.WHITE);
                                                productName2.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                if (categoryList.get(iGetData).getProductList().get(2).getName() != null) {
                                                    productName2.setText(categoryList.get(iGetData).getProductList().get(2).getName());
                                                }
                                                if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                    if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                        productName2.setVisibility(View.GONE);
                                                    } else {
                                                        productName2.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                productName2.setOnClickListener(FragmentHomeNewTheme.this);

                                                layoutText1.addView(productName2);

                                                final TextView offerPrice3 = new TextView(mainActivity);
                                                offerPrice3.setId(0);
                                                offerPrice3.setTag(categoryList.get(iGetData));
                                                LinearLayout.LayoutParams lineParamsBannersofferPriceTwo = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                lineParamsBannersofferPriceTwo.setMargins(3, 0, 3, 0);
                                                offerPrice3.setLayoutParams(lineParamsBannersofferPriceTwo);
                                                offerPrice3.setGravity(Gravity.CENTER);
                                                offerPrice3.setSingleLine(true);
                                                offerPrice3.setEllipsize(TextUtils.TruncateAt.END);
                                                offerPrice3.setTextColor(Color.BLACK);
                                                offerPrice3.setBackgroundColor(Color.WHITE);
                                                offerPrice3.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                // As for the second card, the regular price shown
                                                // here is overwritten below when a special price
                                                // applies.
                                                offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                        categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));
                                                offerPrice3.setOnClickListener(FragmentHomeNewTheme.this);
                                                layoutText1.addView(offerPrice3);

                                                final TextView price2 = new TextView(mainActivity);
                                                price2.setId(0);
                                                price2.setTag(categoryList.get(iGetData));
                                                price2.setGravity(Gravity.CENTER);
                                                price2.setSingleLine(true);
                                                price2.setEllipsize(TextUtils.TruncateAt.END);
                                                price2.setTextColor(Color.BLACK);
                                                price2.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams lineParamsPrice2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                lineParamsPrice2.setMargins(10, 5, 0, 5);
                                                price2.setLayoutParams(lineParamsPrice2);
                                                price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                price2.setOnClickListener(FragmentHomeNewTheme.this);

                                                final TextView discount2 = new TextView(mainActivity);
                                                discount2.setId(2);
                                                discount2.setTag(categoryList.get(iGetData));
                                                discount2.setGravity(Gravity.LEFT);
                                                discount2.setSingleLine(true);
                                                discount2.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                LinearLayout.LayoutParams lineParamsDiccountPrice2 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                lineParamsDiccountPrice2.setMargins(10, 5, 5, 5);
                                                discount2.setLayoutParams(lineParamsDiccountPrice2);
                                                discount2.setEllipsize(TextUtils.TruncateAt.END);
                                                discount2.setTextColor(Color.RED);
                                                discount2.setOnClickListener(FragmentHomeNewTheme.this);

                                                if (categoryList.get(iGetData).getProductList().get(2).getSpecialprice() != null && !categoryList.get(iGetData).getProductList().get(2).getSpecialprice().equalsIgnoreCase("") &&
                                                        !categoryList.get(iGetData).getProductList().get(2).getSpecialprice().equalsIgnoreCase("0")) {
                                                    offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            Double.parseDouble(categoryList.get(iGetData).getProductList().get(2).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                    price2.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));

                                                    discount2.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                            Double.valueOf(categoryList.get(iGetData).getProductList().get(2).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");

                                                    layoutAttribute1.addView(price2);
                                                    layoutAttribute1.addView(discount2);

                                                } else {
                                                    offerPrice3.setGravity(Gravity.CENTER);
                                                    offerPrice3.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(2).getPrice(), currencyRate, "##,###,##0.##"));

                                                }

                                                layoutText1.addView(layoutAttribute1);
                                                layoutText1.setOnClickListener(FragmentHomeNewTheme.this);

                                                if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                    offerPrice3.setVisibility(View
                                                            .VISIBLE);
                                                    price2.setVisibility(View
                                                            .VISIBLE);
                                                    discount2.setVisibility(View
                                                            .VISIBLE);
                                                } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                    if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                        offerPrice3.setVisibility(View
                                                                .VISIBLE);
                                                        price2.setVisibility(View
                                                                .VISIBLE);
                                                        discount2.setVisibility(View
                                                                .VISIBLE);
                                                    } else {
                                                        offerPrice3.setVisibility(View
                                                                .GONE);
                                                        price2.setVisibility(View
                                                                .GONE);
                                                        discount2.setVisibility(View
                                                                .GONE);
                                                    }

                                                } else {
                                                    offerPrice3.setVisibility(View
                                                            .GONE);
                                                    price2.setVisibility(View
                                                            .GONE);
                                                    discount2.setVisibility(View
                                                            .GONE);
                                                }

                                            }
                                            // get(3) throws IndexOutOfBoundsException when there
                                            // are exactly three products. The catch below absorbs
                                            // it, so the fourth card slot stays empty.
                                            try {
                                                bannerImage = new ImageView(mainActivity);
                                                bannerImage.setId(3);
                                                bannerImage.setTag(categoryList.get(iGetData));
                                                Utility.debugger("jvs cat size  0000>>>>>>>" + categoryList.size());
                                                if (categoryList.get(iGetData).getProductList().get(3) != null) {

                                                    if (categoryList.get(iGetData).getProductList().get(3).getImgUrl() != null) {
                                                        try {
                                                            Picasso.with(mainActivity).load(categoryList.get(iGetData).getProductList().get(3).getImgUrl()).placeholder(R.drawable.bg_placeholder).into(bannerImage);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
                                                        if (mStringSize.equalsIgnoreCase("1")) {
                                                            bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                        } else {
                                                            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                                        }
                                                    }
                                                    bannerImage.setLayoutParams(lineParams2BannersRight);
                                                    bannerImage.setBackgroundColor(Color.WHITE);
                                                    bannerImage.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(bannerImage);
                                                    final TextView productName3 = new TextView(mainActivity);
                                                    productName3.setId(3);
                                                    productName3.setTag(categoryList.get(iGetData));
                                                    LinearLayout.LayoutParams lineParamsBannersProductRight1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    lineParamsBannersProductRight1.setMargins(3, 0, 0, 0);
                                                    productName3.setLayoutParams(lineParamsBannersProductRight1);
                                                    productName3.setGravity(Gravity.CENTER);
                                                    productName3.setSingleLine(true);
                                                    productName3.setEllipsize(TextUtils.TruncateAt.END);
                                                    productName3.setBackgroundColor(Color.WHITE);
                                                    productName3.setTextColor(Color.BLACK);
                                                    productName3.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    if (categoryList.get(iGetData).getProductList().get(3).getName() != null) {
                                                        productName3.setText(categoryList.get(iGetData).getProductList().get(3).getName());
                                                    }
                                                    if (mStringScaleSize != null && !mStringScaleSize.equalsIgnoreCase("")) {
                                                        if (mStringScaleSize.equalsIgnoreCase("1")) {
                                                            productName3.setVisibility(View.GONE);
                                                        } else {
                                                            productName3.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    productName3.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(productName3);
                                                    final TextView offerPrice4 = new TextView(mainActivity);
                                                    offerPrice4.setId(3);
                                                    offerPrice4.setTag(categoryList.get(iGetData));
                                                    LinearLayout.LayoutParams lineParamsBannersofferPriceRight1 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.width_image_test), getResources().getInteger(R.integer.dynamic_textview_height));
                                                    lineParamsBannersofferPriceRight1.setMargins(3, 0, 0, 0);
                                                    offerPrice4.setLayoutParams(lineParamsBannersofferPriceRight1);
                                                    offerPrice4.setGravity(Gravity.CENTER);
                                                    offerPrice4.setSingleLine(true);
                                                    offerPrice4.setEllipsize(TextUtils.TruncateAt.END);
                                                    offerPrice4.setBackgroundColor(Color.WHITE);
                                                    offerPrice4.setTextColor(Color.BLACK);
                                                    offerPrice4.setTextSize(getResources().getDimension(R.dimen.banner_product_size));
                                                    offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                            categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));
                                                    offerPrice4.setOnClickListener(FragmentHomeNewTheme.this);
                                                    layoutTextRight1.addView(offerPrice4);
                                                    final TextView price4 = new TextView(mainActivity);
                                                    price4.setId(3);
                                                    price4.setTag(categoryList.get(iGetData));
                                                    price4.setGravity(Gravity.CENTER);
                                                    price4.setSingleLine(true);
                                                    price4.setEllipsize(TextUtils.TruncateAt.END);
                                                    price4.setTextColor(Color.BLACK);
                                                    price4.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    LinearLayout.LayoutParams lineParamsPrice3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    lineParamsPrice3.setMargins(10, 5, 0, 5);
                                                    price4.setLayoutParams(lineParamsPrice3);
                                                    price4.setPaintFlags(price4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    price4.setOnClickListener(FragmentHomeNewTheme.this);
                                                    final TextView discount4 = new TextView(mainActivity);
                                                    discount4.setId(3);
                                                    discount4.setTag(categoryList.get(iGetData));
                                                    discount4.setGravity(Gravity.LEFT);
                                                    discount4.setSingleLine(true);
                                                    LinearLayout.LayoutParams lineParamsDiccountprice3 = new LinearLayout.LayoutParams(getResources().getInteger(R.integer.half_width_image), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    lineParamsDiccountprice3.setMargins(10, 5, 5, 5);
                                                    discount4.setLayoutParams(lineParamsDiccountprice3);
                                                    discount4.setEllipsize(TextUtils.TruncateAt.END);
                                                    discount4.setTextColor(Color.RED);
                                                    discount4.setTextSize(getResources().getDimension(R.dimen.text_6));
                                                    discount4.setOnClickListener(FragmentHomeNewTheme.this);

                                                    if (categoryList.get(iGetData).getProductList().get(3).getSpecialprice() != null &&
                                                            !categoryList.get(iGetData).getProductList().get(3).getSpecialprice().equalsIgnoreCase("") &&
                                                            !categoryList.get(iGetData).getProductList().get(3).getSpecialprice().equalsIgnoreCase("0")) {

                                                        price4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));

                                                        offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                Double.parseDouble(categoryList.get(iGetData).getProductList().get(3).getSpecialprice()), currencyRate, "##,###,##0.##"));

                                                        discount4.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,
                                                                Double.valueOf(categoryList.get(iGetData).getProductList().get(3).getDiscount()), currencyRate, "##,###,##0.##") + "% OFF");

                                                        layoutAttribute2.addView(price4);
                                                        layoutAttribute2.addView(discount4);

                                                    } else {
                                                        offerPrice4.setGravity(Gravity.CENTER);
                                                        offerPrice4.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                                categoryList.get(iGetData).getProductList().get(3).getPrice(), currencyRate, "##,###,##0.##"));

                                                    }
                                                    layoutTextRight1.addView(layoutAttribute2);
                                                    layoutTextRight1.setOnClickListener(FragmentHomeNewTheme.this);

                                                    if (mStringWishlistPrice.equalsIgnoreCase("1")) {
                                                        offerPrice4.setVisibility(View
                                                                .VISIBLE);
                                                        price4.setVisibility(View
                                                                .VISIBLE);
                                                        discount4.setVisibility(View
                                                                .VISIBLE);
                                                    } else if (mStringWishlistPrice.equalsIgnoreCase("3")) {
                                                        if (mGetLoginData != null && mGetLoginData.getData() != null && !mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                            offerPrice4.setVisibility(View
                                                                    .VISIBLE);
                                                            price4.setVisibility(View
                                                                    .VISIBLE);
                                                            discount4.setVisibility(View
                                                                    .VISIBLE);
                                                        } else {
                                                            offerPrice4.setVisibility(View
                                                                    .GONE);
                                                            price4.setVisibility(View
                                                                    .GONE);
                                                            discount4.setVisibility(View
                                                                    .GONE);

                                                        }
                                                    } else {
                                                        offerPrice4.setVisibility(View
                                                                .GONE);
                                                        price4.setVisibility(View
                                                                .GONE);
                                                        discount4.setVisibility(View
                                                                .GONE);
                                                    }

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }
                                // The branches choose which cards are attached. lineS is the first
                                // row (cards 0 and 1) and mLineS is the second row (cards 2 and
                                // 3). One product attaches only the first card.
                                if (categoryList.get(iGetData).getProductList().size() == 1) {
                                    lineS.addView(layoutText);
                                    layoutTextRight.setVisibility(View.GONE);
                                    layoutText1.setVisibility(View.GONE);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                } else if (categoryList.get(iGetData).getProductList().size() < 2) {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    layoutText1.setVisibility(View.GONE);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                } else if (categoryList.get(iGetData).getProductList().size() < 3) {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    mLineS.addView(layoutText1);
                                    layoutTextRight1.setVisibility(View.GONE);
                                    mLinearLayoutView.addView(lineS);
                                    mLinearLayoutView.addView(mLineS);
                                } else {
                                    lineS.addView(layoutText);
                                    lineS.addView(layoutTextRight);
                                    mLineS.addView(layoutText1);
                                    mLineS.addView(layoutTextRight1);
                                    mLinearLayoutView.addView(lineS);
                                    mLinearLayoutView.addView(mLineS);
                                }
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("small_banner")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                // Small banners use the "small" adapter mode and a horizontal
                                // layout.
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_small_banner, categoryList.get(iGetData).getProductList(), false, "small");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner")) {
                             /*Large banner*/
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_large_banner, categoryList.get(iGetData).getProductList(), false, "large");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("medium_banner")) {
                             /*medium_banner*/
                                FrameLayout.LayoutParams menuParamsViewMedium = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);

                                mLinearLayoutView.setLayoutParams(menuParamsViewMedium);
                                // Scroll bars are turned off for both medium banner types.
                                horizontalScrollview.setVerticalScrollBarEnabled(false);
                                horizontalScrollview.setHorizontalScrollBarEnabled(false);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner, categoryList.get(iGetData).getProductList(), false, "medium");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("medium_banner_small")) {
                                FrameLayout.LayoutParams menuParamsView_small = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT);
                                mLinearLayoutView.setLayoutParams(menuParamsView_small);
                                horizontalScrollview.setVerticalScrollBarEnabled(false);
                                horizontalScrollview.setHorizontalScrollBarEnabled(false);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_medium_banner_small, categoryList.get(iGetData).getProductList(), false, "medium_small");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner_horizontal_split")) {
                                Utility.debugger("jvs come in vertical split...");
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                // The type names and layouts are paired as they stand.
                                // "large_banner_horizontal_split" uses a vertical layout with
                                // row_verticle_banner_split. The vertical split below uses a
                                // horizontal one.
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_verticle_banner_split, categoryList.get(iGetData).getProductList(), false, "vertical");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("large_banner_vertical_split")) {
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                mLinearLayoutView.setLayoutParams(menuParamsView);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_horizontal_banner_split, categoryList.get(iGetData).getProductList(), false, "horizontal");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);
                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("product_horizontal")) {
                                // Unlike the banner types, this branch enables the horizontal
                                // scroll bar. It also keeps the content layout's existing layout
                                // params.
                                mLinearLayoutView.setPadding(5, 5, 5, 5);
                                horizontalScrollview.setHorizontalScrollBarEnabled(true);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(iGetData).getProductList(), false, "products_horizontal");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("product_vertical")) {
                                // Vertical product lists reset the padding to zero and stack rows
                                // through the same adapter.
                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                mLinearLayoutView.setOrientation(LinearLayout.VERTICAL);
                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_vertical, categoryList.get(iGetData).getProductList(), false, "products_vertical");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();
                                categoryView.setVisibility(View.VISIBLE);

                            } else if (categoryList.get(iGetData).getView_type().equalsIgnoreCase("recently_viewed")) {
                                Utility.debugger("jvs category in recently_viewed 00...");
                                // Every recently viewed entry reuses this one section and replaces
                                // its adapter. The last entry with products decides what is shown.
                                // An empty entry after it hides the section again.
                                if (categoryListRecentlyView != null && categoryListRecentlyView.size() > 0) {
                                    for (int iRecently = 0; iRecently < categoryListRecentlyView.size(); iRecently++) {
                                        if (categoryListRecentlyView.get(iRecently).getProductList() == null || categoryListRecentlyView.get(iRecently).getProductList().size() <= 0) {
                                            mLinearLayoutMainView.setVisibility(View.GONE);
                                            mLinearLayoutView.setVisibility(View.GONE);
                                            horizontalScrollview.setVisibility(View.GONE);
                                            categoryView.setVisibility(View.GONE);
                                        } else {
                                            // get(0) is reached only after the product list was
                                            // checked to be non-null and non-empty.
                                            Utility.debugger("jvs category name..." + categoryListRecentlyView.get(iRecently).getProductList().get(0).getName());

                                            mLinearLayoutView.setPadding(0, 0, 0, 0);
                                            mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);
                                            // Recently viewed products use the same row layout as
                                            // horizontal products, but with their own adapter
                                            // mode.
                                            scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(iRecently).getProductList(), false, "products_horizontal_recently");
                                            horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                            scrollAdapter.notifyDataSetChanged();
                                            categoryView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This runs whether or not any category was built, so the scroll view always
                    // becomes visible once the load finishes.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    mScrollViewHome.setVisibility(View.VISIBLE);
                    mainActivity.setGuestData();
                    checkCart();
                    // Home's resume work runs only when home is the top back-stack entry, or when
                    // the back stack is empty. The deep-link page posted above is added only after
                    // this callback returns, so it is not on the stack at this point.
                    if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        if (mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME_NEW_THEME)) {
                            onResumeData();
                        }
                    } else {
                        onResumeData();
                    }

                    // The banner ad is loaded only when the supplier id equals this value. For any
                    // other supplier it is never loaded here.
                    if (Tags.SUPPLIER_ID.equalsIgnoreCase("1238")) {
                        adViewBanner.loadAd();
                    }
                    // The notification service is started after every finished load, not only the
                    // first one.
                    Intent mIntent = new Intent(mainActivity, FetchNotificationData.class);
                    mainActivity.startService(mIntent);
                    mainActivity.updateWishListCountNavigation();
                    // The rate-app check runs after each completed load.
                    showRateAppDialog();
                }
            }

            // Nothing is held from the loader once the views are built, so a reset has nothing to
            // release.
            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });

    }
}
