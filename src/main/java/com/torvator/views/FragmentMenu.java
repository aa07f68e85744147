/*
 * Shows the account menu and chooses its rows from the stored login data. showRows reads that data
 * when the view is built and again in doWork. It shows profile, addresses, orders and logout only
 * when the user's is_active is "1", and shows login otherwise. Each row pushes its screen onto the
 * back stack through MainActivity.addFragment. Logout checks connectivity, then runs
 * LogoutExecutor on loader 0, which sends the device's ANDROID_ID to the sign-out service and
 * leaves the reply in logoutResponse. On status "1" the finished callback stores a guest user
 * built from the reply, wipes local data and re-enters the app as that guest.
 */
package com.torvator.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.FetchLogoutInfoService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * Account menu of the "more" popup: profile, my addresses, my orders, settings and logout for a
 * signed-in user; settings and login for a guest.
 */
public class FragmentMenu extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextView mTextViewProfile, mTextViewAddresses, mTextViewOrders, mTextViewSettings, mTextViewLogin, mTextViewLogout;
    /**
     * Written by LogoutExecutor on the loader thread and read by onLoadFinished; it stays null
     * until a logout request has run.
     */
    ServerResponseVO logoutResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Must be loaded before the rows are labelled, because the login label and every snackbar
        // text come from this language data, not from string resources.
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        mTextViewProfile = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_profile);
        mTextViewProfile.setText(R.string.account_my_profile);
        mTextViewAddresses = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_addresses);
        mTextViewAddresses.setText(R.string.account_my_addresses);
        mTextViewOrders = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_orders);
        mTextViewOrders.setText(R.string.my_orders);
        mTextViewSettings = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_settings);
        mTextViewSettings.setText(R.string.settings);
        mTextViewLogin = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_login);
        mTextViewLogin.setText(mGetLanguage.getLogin());
        mTextViewLogout = (TextView) fragmentView.findViewById(R.id.fragment_menu_textview_logout);
        mTextViewLogout.setText(R.string.account_logout);

        mTextViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentUpdateProfile fragment = new FragmentUpdateProfile();
                // The last argument of addFragment is the back stack tag; this row and most others
                // use the class name.
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
            }
        });
        mTextViewAddresses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentAddAddress fragment = new FragmentAddAddress();
                Bundle bundle = new Bundle();
                // Opens the address screen in add mode, not edit mode, with the "fromMenu" flag
                // set.
                bundle.putBoolean(Tags.isFromEdit, false);
                bundle.putBoolean("fromMenu", true);
                fragment.setArguments(bundle);
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
            }
        });
        mTextViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentMyOrders fragment = new FragmentMyOrders();
                // Uses Tags.TAG_FRAGMENT_MYORDER, the same tag FragmentMyOrders gives its own
                // order detail screen.
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_MYORDER);
            }
        });
        mTextViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSettings fragment = new FragmentSettings();
                mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragment.getClass().getName());
            }
        });
        mTextViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the drawer header's Login button: the guest id goes along under app_name.
                FragmentLoginScreen loginScreen = new FragmentLoginScreen();
                Bundle bundle = new Bundle();
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, true);
                // loginData here is the copy set by showRows when the view was built; the guest's
                // id goes along, or null when the stored data has no user.
                bundle.putString(getString(R.string.app_name), loginData.getData() != null && loginData.getData().getUser() != null
                        ? loginData.getData().getUser().getQes_app_user_id() : null);
                loginScreen.setArguments(bundle);
                mainActivity.addFragment(loginScreen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, loginScreen.getClass().getName());
            }
        });
        mTextViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a snackbar is shown and no logout request is started.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    logoutUser();
                }
            }
        });
        // Also sets loginData, which the login click reads later.
        showRows();
        return fragmentView;
    }

    /** Rows of a signed-in user (is_active "1") or of a guest. */
    private void showRows() {
        loginData = postParseGet.getUserDataObj(mainActivity);
        // Active needs data, a user and is_active equal to "1" in any case. A guest stored by
        // logout carries the is_active from the server's reply, so the reply decides whether the
        // user rows show.
        boolean active = loginData.getData() != null && loginData.getData().getUser() != null
                && loginData.getData().getUser().getIs_active().equalsIgnoreCase("1");
        int userRows = active ? View.VISIBLE : View.GONE;
        mTextViewProfile.setVisibility(userRows);
        mTextViewAddresses.setVisibility(userRows);
        mTextViewOrders.setVisibility(userRows);
        mTextViewLogout.setVisibility(userRows);
        mTextViewLogin.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    /**
     * Ends the session on the server, stores the device's guest user it returns, wipes the local
     * cart, wishlist and addresses and enters the app again as that guest.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new LogoutExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The checks run in this order: the static network error flag, then the other
                    // error flag, then the reply status. A null reply with neither flag set shows
                    // nothing.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (logoutResponse != null && logoutResponse.getStatus().equalsIgnoreCase("1")) {
                        FragmentLoginScreen.gPlusSignOut();
                        FragmentLoginScreen.fbSignout();
                        try {
                            // Builds {"data":{"user":{...}}} so that later getUserDataObj calls
                            // return the guest: the id and is_active from the reply, the guest
                            // name and an empty email.
                            JSONObject user = new JSONObject();
                            user.put("qes_app_user_id", logoutResponse.getQes_app_user_id());
                            user.put("app_user_firstname", Tags.GUEST_USER_NAME);
                            user.put("app_user_email", "");
                            user.put("is_active", logoutResponse.getIs_active());
                            JSONObject userData = new JSONObject();
                            userData.put("user", user);
                            postParseGet.setUserDataObj(mainActivity, new JSONObject().put("data", userData));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleanup order: preferences, then the local addresses, cart and wishlist
                        // rows, then a zero count broadcast and a cart recount, and only then the
                        // back stack is cleared and the app entered again.
                        mainActivity.clearTagsSharedPrefData();
                        new DBService().deleteAllAdressCartAndWishlistItem(mainActivity);
                        // The broadcast action and the count extra key both come from string
                        // resources, and a count of 0 resets listeners of the cart badge.
                        Intent intent = new Intent(getString(R.string.notification_action));
                        intent.putExtra(getString(R.string.notification_count), 0);
                        mainActivity.sendBroadcast(intent);
                        mainActivity.checkCartCount();
                        mainActivity.clearBackStackZero();
                        mainActivity.enterApplication();
                    } else if (logoutResponse != null) {
                        Snackbar.with(mainActivity).text(logoutResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // Identifies the device to the sign-out service, which replies with the guest user for
            // that device.
            String androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
            logoutResponse = new FetchLogoutInfoService().fetchLogoutInformation(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, androidId);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume only shows the toolbar, while doWork also re-reads the login data and reapplies
        // the rows.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.VISIBLE);
        showRows();
    }
}
