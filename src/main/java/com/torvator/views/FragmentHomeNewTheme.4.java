package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.TempFileFolder;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.comman.utils.ui.RateUs;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.StoreProduct;
import com.vmax.android.ads.api.VmaxAdView;
import java.util.ArrayList;

/**
 * Home screen fragment. It also acts as the click listener for tiles whose tag is a
 * StoreCategoryVO and whose view id is an index into that category's product list.
 */
public class FragmentHomeNewTheme extends NonCartFragment implements View.OnClickListener{


    private LinearLayout lnrCategoryContainer, mLinearLayoutMainView;
    public static MainActivity mainActivity;
    private CenterLockHorizontalScrollview horizontalScrollview;
    public LinearLayout mLinearLayoutView;
    private CommonHelper mCommonHelper;
    public boolean isFromConfirm = false;
    private ArrayList<StoreCategoryVO> categoryList;
    private ArrayList<StoreCategoryVO> categoryListRecentlyView;
    private HorizontalListAdapter scrollAdapter;
    ImageView imageView;
    SwipeRefreshLayout swipeRefreshLayout;

    Animation animation = null;

    private GetLanguageData.GetLanguage mGetLanguage;

    private VmaxAdView adViewBanner;

    /**
     * Hides the progress bar and shows the loader layout every 3 seconds
     */
    Handler loaderHandler = new Handler();
    /**
     * Each run re-posts itself, so it keeps firing until onDestroyView removes it. Without that
     * removal it would keep touching views after they are destroyed.
     */
    Runnable loaderRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            mLinearLayoutLoader.setVisibility(View.VISIBLE);
            loaderHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Call Loader for saved data
     */
    public void loadSavedData() {
        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        // Every loader in this class uses id 0, so each restartLoader call replaces whatever load
        // another method started. Only the callbacks passed last will receive a result.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetSdCardData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Results can arrive after the fragment is detached. In that state
                // getLoaderManager() and getString() cannot be used.
                if (!isAdded()) {
                    return;
                }
                // Destroying the finished loader stops its result from being delivered again, for
                // example after a configuration change, which would repeat loadData().
                getLoaderManager().destroyLoader(0);
                loadData();

                // Fragment transactions are not allowed inside onLoadFinished. Posting a message
                // moves the replacement onto the main queue, after this callback returns.
                Handler mHandler = new Handler()
                {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == 1) {
                            // A fresh instance replaces this one. Its arguments mark it as coming
                            // from detail and not from the new theme, and set a flag keyed by the
                            // app name string.
                            FragmentHomeNewTheme fragmentHomeNewTheme = new FragmentHomeNewTheme();
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isFromDetail", true);
                            bundle.putBoolean("fromnewtheme", false);
                            bundle.putBoolean(getString(R.string.app_name), false);
                            fragmentHomeNewTheme.setArguments(bundle);

                            mainActivity.addFragmentWithoutAnimation(fragmentHomeNewTheme, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);

                            // This stops the pull-to-refresh spinner of the fragment being
                            // replaced.
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    }
                };
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewNewData() {
        Utility.debugger("jvs call loadRecentlyViewNewData.....");
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                loadData();

                if (categoryListRecentlyView != null) {
                    if (categoryListRecentlyView.size() > 0) {

                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewData() {
        Utility.debugger("jvs call loadRecentlyViewData111.....");
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                // Index i is used for categoryList, the container's children and
                // categoryListRecentlyView alike. All three must keep the same order, and the
                // recently viewed list needs at least as many entries.
                loadNewData();

                /**
                 * For set data to view
                 * */
                if (categoryList != null) {
                    if (categoryList.size() > 0) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            final View mainChild = lnrCategoryContainer.getChildAt(i);

                            if (categoryListRecentlyView.get(i).getProductList() != null
                                    && categoryListRecentlyView.get(i).getProductList().size() > 0) {
                                Utility.debugger("jvs category name11..." + categoryListRecentlyView.get(i).getProductList().get(0).getName());
                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(i).getProductList(), false, "products_horizontal_recently");
                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                scrollAdapter.notifyDataSetChanged();

                                mainChild.setVisibility(View.VISIBLE);
                            } else {
                                mLinearLayoutMainView.setVisibility(View.GONE);
                                mLinearLayoutView.setVisibility(View.GONE);
                                horizontalScrollview.setVisibility(View.GONE);

                                mainChild.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Call Loader for recently view task
     *
     */
    public void loadRecentlyViewDataBack() {
        Utility.debugger("jvs call loadRecentlyViewData111.....");
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                loadData();
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * for only get data for recently view
     *
     */
    public void loadRecentlyViewedData() {

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

                TaskExecutor taskData = new GetRecentlyViewData(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(
                        mainActivity, taskData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                getLoaderManager().destroyLoader(0);

                if (categoryList != null) {
                    if (categoryList.size() > 0) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            final View mainChild = lnrCategoryContainer.getChildAt(i);
                            // Each row layout must contain views with these exact tags. Otherwise
                            // these lookups return null and the calls below throw.
                            horizontalScrollview = (CenterLockHorizontalScrollview) mainChild.findViewWithTag("horizontalViewScrlView");
                            mLinearLayoutView = (LinearLayout) mainChild.findViewWithTag("linearlayout");
                            mLinearLayoutMainView = (LinearLayout) mainChild.findViewWithTag("Best Seller");

                            Utility.debugger("jvs recently_viewed size..." + categoryListRecentlyView.size());

                            // getView_type() must not be null for any category in the list.
                            if (categoryList.get(i).getView_type().equalsIgnoreCase("recently_viewed")) {
                                Utility.debugger("jvs recently_viewed in...");

                                if (categoryListRecentlyView != null) {
                                    if (categoryListRecentlyView.size() > 0) {
                                        // Every recently viewed entry is applied to the same row
                                        // in turn. The last entry therefore decides mainChild's
                                        // visibility, and the adapter ends up holding the last
                                        // non-empty product list.
                                        for (int k = 0; k < categoryListRecentlyView.size(); k++) {
                                            if (categoryListRecentlyView.get(k).getProductList() != null
                                                    && categoryListRecentlyView.get(k).getProductList().size() > 0) {

                                                mLinearLayoutView.setPadding(0, 0, 0, 0);
                                                mLinearLayoutView.setOrientation(LinearLayout.HORIZONTAL);

                                                scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryListRecentlyView.get(k).getProductList(), false, "products_horizontal_recently");
                                                horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                                                scrollAdapter.notifyDataSetChanged();

                                                mainChild.setVisibility(View.VISIBLE);
                                            } else {
                                                mLinearLayoutMainView.setVisibility(View.GONE);
                                                mLinearLayoutView.setVisibility(View.GONE);
                                                horizontalScrollview.setVisibility(View.GONE);

                                                mainChild.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                // Only the first row of type recently_viewed is updated. Rows
                                // after it are left as they are.
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }


    double currencyRate = 1.00;


    /**
     * Show Rate app dialog
     */
    public void showRateAppDialog() {
        // This is a one-shot flag. Clearing it means a single confirmation leads to at most one
        // rate prompt.
        if (isFromConfirm) {
            RateUs.app_launched(mainActivity,mGetLanguage.getRateapp(),mGetLanguage.getEnjoyappgiverating(),mGetLanguage.getRatenow(),mGetLanguage.getLater());
            isFromConfirm = false;
        }
    }



    /**
     * The ad view is told about pause only when it exists, since it can be null.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adViewBanner != null) {
            adViewBanner.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Helper memory and Fresco's image caches are released with the view. Images are fetched
        // or decoded again when the view is recreated.
        mCommonHelper.freeMemory();
        Fresco.getImagePipeline().clearCaches();
        // This ends the self-reposting loader runnable, so it stops touching views after they are
        // gone.
        loaderHandler.removeCallbacks(loaderRunnable);

        if (adViewBanner != null) {
            adViewBanner.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The recently viewed reload is triggered from onAnimationEnd. It therefore runs only when a
     * transition animation is actually loaded and played. When nextAnim is 0 or invalid, loading
     * throws, the error is printed, and the animation field is returned unchanged.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            animation = AnimationUtils.loadAnimation(mainActivity, nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Utility.debugger("jvs home animation called....");
                    loadRecentlyViewNewData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return animation;
    }

    /**
     * This runs on a background thread and returns nothing. Its only output is categoryList, which
     * the loader's onLoadFinished reads on the main thread after completion.
     */
    public class GetSdCardData extends TaskExecutor {
        protected GetSdCardData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {

            mStoreHomePageService = new TempFileFolder();

            System.out.println("jvs sdcard_responce2 " + sdcardData);

            try {
                // If parsing fails, the stack trace is printed and categoryList keeps its previous
                // value.
                categoryList = mStoreHomePageService.getStoreDataFromSavedJasonFromString(mainActivity,sdcardData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * The tag must be a StoreCategoryVO, and v.getId() must be a valid index into its product
     * list, or this throws. The two type checks are independent. Banner clicks also pass the
     * category id, while product clicks pass only the product id and SKU.
     */
    @Override
    public void onClick(View v) {
        if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_banner")) {
            Utility.debugger("jvs click 1111....");
            performClickActionCategory(((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getProduct_id(),((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getCategoryId(), ((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getSku());
        }

        if (((StoreCategoryVO) v.getTag()).getView_type().equalsIgnoreCase("multiple_product")) {
            Utility.debugger("jvs click 222....");
            performClickAction(((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getProduct_id(),((StoreCategoryVO)v.getTag()).getProductList().get(v.getId()).getSku());
        }
    }
}
