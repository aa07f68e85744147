/*
 * Loads a supplier's categories from a web service in the background and shows them as an
 * expandable tree of header and leaf rows. onCreateView reads the supplier id from shared
 * preferences. onCreateAnimation then calls loadData, which runs GetGategoryList through a loader.
 * onLoadFinished turns the result into a TreeNode hierarchy through getCategoryView. The
 * background task and the UI callback pass the result only through the serverResponse field. While
 * the fragment is shown, it keeps the host activity's options bar, search icon and toolbar
 * visible.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.GetCategoriesService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.HeaderHolder;
import com.torvator.comman.utils.IconTreeItemHolder;
import com.torvator.comman.utils.ProfileHolder;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CategoryVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

/**
 * Shows the supplier's categories as an expandable tree. The fetch starts when the enter
 * animation ends, or at once when there is none, so the tree is not built while the fragment is
 * still sliding in.
 */
@SuppressLint("DefaultLocale")
public class FragmentCategoryList extends NonCartFragment implements BundleInterface {
    /**
     * Sent as the request's page id and used as the prefix of its response id in runInBackground.
     */
    public static final String FRAGMENT_ID = "21";
    View fragmentView = null;
    TreeNode rootNode;
    ArrayList<CategoryVO> categoryList;
    private GetLanguageData.GetLanguage mGetLanguage;
    private MainActivity mainActivity;
    private AndroidTreeView mainTreeView;
    private PostParseGet mPostParseGet;
    private ViewGroup containerView;
    private ProgressBar pgbCategoryList;
    /**
     * Set in onCreateView and sent by the background request, so a load depends on onCreateView
     * having run first.
     */
    private String mStringSupplierId = "";
    /**
     * runInBackground overwrites this on the loader thread and onLoadFinished reads it. It starts
     * as an empty object from onCreate and becomes null when the request throws.
     */
    ServerResponseVO serverResponse;

    SharedPreferences supplierPrefs, timeStampPrefs;

    private String mStringTimeStamp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        serverResponse = new ServerResponseVO();
        categoryList = new ArrayList<>();
        mGetLanguage = new GetLanguageData.GetLanguage();

    }

    /**
     * loadData is normally started from onAnimationEnd. If nextAnim cannot be loaded, for example
     * when it is 0, the exception is printed, null is returned and an entering fragment starts
     * the load at once.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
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
                    loadData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (enter) {
                loadData();
            }
        }
        return animation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied.
        fragmentView = inflater.inflate(R.layout.fragment_category, null);
        // Replaces the empty language object made in onCreate; its strings supply the snackbar
        // messages after a load.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        containerView = (ViewGroup) fragmentView.findViewById(R.id.group_item_container);
        pgbCategoryList = (ProgressBar) fragmentView.findViewById(R.id.pgbCategoryList);

        supplierPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // Falls back to Tags.SUPPLIER_ID when no supplier has been saved.
        mStringSupplierId = supplierPrefs.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        timeStampPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
        mStringTimeStamp = timeStampPrefs.getString(Tags.TAG_DATE_STAMP, "");

        return fragmentView;
    }

    public void loadData() {
        // Skips the load when the fragment is not attached, since getLoaderManager and the result
        // callback need an activity.
        if (isAdded()) {
            // restartLoader with id 0 drops any earlier load under that id and starts a new one,
            // so each call fetches again.
            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                    TaskExecutor taskExecutor = new GetGategoryList(mainActivity, null);
                    // Runs the task without a progress dialog; the layout's own progress bar
                    // stands in for it until the result arrives.
                    Loader<TaskExecutor> loader = new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, taskExecutor);
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                    if (isAdded()) {
                        // Destroying loader 0 once its result arrives stops the loader manager
                        // from handing the same result back again later.
                        getLoaderManager().destroyLoader(0);
                        // Outcomes are checked in order: network error, then other error, then
                        // missing response, then status "1". Any other status builds no tree but
                        // still hides the progress bar below.
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else if (serverResponse == null) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else if (serverResponse != null && serverResponse.getStatus() != null && serverResponse.getStatus().equalsIgnoreCase("1")) {
                            categoryList.clear();
                            // getData is cast unchecked to a category list. Clearing the list
                            // first makes a reload replace the old categories instead of appending
                            // to them.
                            categoryList.addAll((ArrayList<CategoryVO>) serverResponse.getData());
                            rootNode = TreeNode.root();
                            // Fills rootNode in place, so the returned root is not needed here.
                            getCategoryView(categoryList, rootNode);

                            mainTreeView = new AndroidTreeView(getActivity(), rootNode);
                            mainTreeView.setDefaultAnimation(true);
                            mainTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
                            // Earlier tree views are removed so that repeated loads still show
                            // only one tree.
                            containerView.removeAllViews();
                            containerView.addView(mainTreeView.getView());
                            containerView.invalidate();
                        }
                        if (pgbCategoryList != null) {
                            pgbCategoryList.setVisibility(View.GONE);
                        }
                        // The container is shown on every outcome, including errors, so an empty
                        // area appears when no tree was built.
                        containerView.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> loader) {
                }
            });
        }
    }

    public class GetGategoryList extends TaskExecutor {

        protected GetGategoryList(Context cntx, Bundle bundle) {
            super(cntx, bundle);
        }

        /**
         * Sends the supplier id as the request parameter. The response id is FRAGMENT_ID followed
         * by the supplier id, e.g. "21" with supplier "7" gives "217". Failures are printed and
         * clear serverResponse, and the method always returns null.
         */
        @Override
        protected Object runInBackground() {
            GetCategoriesService getCategoriesService = new GetCategoriesService();
            ResponseVO responseVO = new ResponseVO();
            responseVO.setRequestParams(mStringSupplierId);
            responseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
            responseVO.setPageId(FRAGMENT_ID);
            try {

                serverResponse = getCategoriesService.getAllCategories(mainActivity, responseVO, AllURL.NEW_CRM1_URL + Tags.GetCategoryWebservice, true);

            } catch (Exception e) {
                e.printStackTrace();
                serverResponse = null;
            }
            return null;
        }
    }

    /**
     * Recursively adds the categories in tree below root and returns that same root. An item with
     * a null active flag is always kept; an item with a flag is kept only when the flag equals
     * "1", ignoring case. A kept item with a non-empty child list gets a HeaderHolder, and its
     * children are built first. Other kept items become ProfileHolder leaves. Each row view is
     * tagged with its CategoryVO. Example: A (flag "1", children B with flag "0" and C with no
     * flag) and D (flag "0") give root → A → C. A header whose children are all inactive keeps its
     * HeaderHolder but has no children.
     */
    public TreeNode getCategoryView(final ArrayList<CategoryVO> tree, TreeNode root) {

        for (int i = 0; i < tree.size(); i++) {

            CategoryVO node = null;
            if (tree.get(i).getStringIsActive() != null) {
                if (tree.get(i).getStringIsActive().equalsIgnoreCase("1")) {
                    node = tree.get(i);
                    if (node.getArrayListCategory() != null && node.getArrayListCategory().size() > 0) {
                        TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(node.getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), node.getLevel(), node));
                        parent.getViewHolder().getNodeView().setTag(node);
                        getCategoryView(node.getArrayListCategory(), parent);
                        root.addChild(parent);
                    } else {
                        TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(node.getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), node.getLevel(), node));
                        parent.getViewHolder().getNodeView().setTag(node);
                        root.addChild(parent);
                    }
                }
            } else {
                node = tree.get(i);
                if (node.getArrayListCategory() != null && node.getArrayListCategory().size() > 0) {
                    TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(node.getStringCategoryName())).setViewHolder(new HeaderHolder(getActivity(), node.getLevel(), node));
                    parent.getViewHolder().getNodeView().setTag(node);
                    getCategoryView(node.getArrayListCategory(), parent);
                    root.addChild(parent);
                } else {
                    TreeNode parent = new TreeNode(new IconTreeItemHolder.IconTreeItem(node.getStringCategoryName())).setViewHolder(new ProfileHolder(getActivity(), node.getLevel(), node));
                    parent.getViewHolder().getNodeView().setTag(node);
                    root.addChild(parent);
                }
            }

        }
        return root;
    }

    public static FragmentCategoryList newInstance() {
        return new FragmentCategoryList();
    }

    @Override
    public void setDrawerStatus() {
        // Lets the user open the navigation drawer while this screen is shown.
        mainActivity.enableDrawer();
    }

    @Override
    public void doWork() {
        // Runs the parent's work, then shows the activity's bars again.
        super.doWork();
        onResumeData();
    }

    /**
     * Makes the activity's options layout, search icon and toolbar visible, each only when it
     * exists.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }

        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public Bundle getBundle(Object object) {
        // This screen supplies no bundle.
        return null;
    }
}
