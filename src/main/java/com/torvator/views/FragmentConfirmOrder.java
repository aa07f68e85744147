/*
 * Shows the result of a placed order: a heading, the order id when there is one, and a status
 * message, all taken from the fragment arguments and localized strings. When the arguments mark
 * the order as successful, it empties the stored cart for the current user and supplier. The
 * continue button clears the back stack and image caches, then opens the home screen for the
 * active theme. Arguments are read in onCreate and shown in onCreateView, so they must be set
 * before the fragment is created.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;

@SuppressLint("DefaultLocale")
public class FragmentConfirmOrder extends CartFragments {
    public MainActivity mainActivity;
    public View fragmentView = null;
    public PostParseGet mPostParseGet;
    public GetLanguageData.GetLanguage mGetLanguage;
    public GetLoginData mGetLoginData;
    public CommonHelper mCommonHelper;
    public SharedPreferences mSharedPreferencesSupplier;
    public TextView mTextViewConfirmEmail;
    public TextView mTextViewThankYou;
    public TextView mTextViewContinue;
    public TextView mTextViewOrderId;
    public String mStringSupplierId = "";
    public String mStringOrderId = "";
    public static final String FRAGMENT_ID = "28";
    public Bundle mBundle;
    public String mStringMsg = "";
    public String mStringTitle = "";
    public String mStringCODSuccess = "";
    /**
     * Read from final_order_status_code; when true, onCreateView clears the stored cart.
     */
    boolean wasSuccessful;
    /**
     * Read from codthankyou; when true, the heading becomes the localized thank-you plus
     * mStringCODSuccess instead of mStringTitle.
     */
    boolean codThankYou = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mGetLanguage = new GetLanguageData.GetLanguage();
        mBundle = getArguments();
        if (mBundle != null) {
            mStringOrderId = mBundle.getString(Tags.FINAL_ORDER_ID);
            mStringMsg = mBundle.getString("final_order_status_msg");
            mStringTitle = mBundle.getString("final_order_status_title");
            wasSuccessful = mBundle.getBoolean("final_order_status_code", false);
            mStringCODSuccess = mBundle.getString("codsuccess");
            codThankYou = mBundle.getBoolean("codthankyou");
            // A missing message, title or COD text becomes empty so the view code can compare and
            // join them.
            if (mStringMsg == null) {
                mStringMsg = "";
            }
            if (mStringTitle == null) {
                mStringTitle = "";
            }
            if (mStringCODSuccess == null) {
                mStringCODSuccess = "";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_confirmation,
                container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mTextViewConfirmEmail = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_email);
        mTextViewThankYou = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_thankyou);
        mTextViewContinue = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_continue);
        mTextViewContinue.setText(mGetLanguage.getContinueshopping());
        mTextViewOrderId = (TextView) fragmentView.findViewById(R.id.fragment_confirmation_order_id);
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // Defaults to empty here; used only to pick the cart rows to delete.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

        try {
            Utility.debugger("jvs in Confirm Order...");
            Utility.debugger("jvs in Confirm Order mStringOrderId..." + mStringOrderId);
            Utility.debugger("jvs in Confirm Order mStringMsg..." + mStringMsg);
            Utility.debugger("jvs in Confirm Order mStringTitle..." + mStringTitle);
            Utility.debugger("jvs in Confirm Order CODThankYou..." + codThankYou);
            Utility.debugger("jvs in Confirm Order mStringCODSuccess..." + mStringCODSuccess);
            Utility.debugger("jvs in Confirm Order wasSuccesful..." + wasSuccessful);
        } catch (Exception e) {
            e.toString();
        }

        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        if (codThankYou) {
            // For example, with codThankYou set, the heading is the localized thank-you, a line
            // break, then the COD success text.
            mTextViewThankYou.setText(mGetLanguage.getThankyou() + "\n" + mStringCODSuccess);
        } else {
            mTextViewThankYou.setText(mStringTitle);
        }

        // A blank id after trimming hides the order id row and shows the message alone.
        if (!mStringOrderId.trim().equalsIgnoreCase("")) {
            Utility.debugger("jvs in if Confirm Order mStringOrderId..." + mStringOrderId);

            mTextViewOrderId.setVisibility(View.VISIBLE);
            // The localized template's %1$s placeholder is replaced with the id formatted through
            // the dynamic_val string resource.
            mTextViewOrderId.setText(mGetLanguage.getStryourorder().replace("%1$s", getString(R.string.dynamic_val, mStringOrderId)));
            // With a title, the message stands alone. Without a title, the localized
            // thank-you-for-order text is added after a space.
            if (!mStringTitle.equalsIgnoreCase("")) {
                mTextViewConfirmEmail.setText(mStringMsg);

            } else {
                if (mStringCODSuccess.equalsIgnoreCase("")) {
                    mTextViewConfirmEmail.setText(mStringMsg + " " + mGetLanguage.getThankyoufororder());
                } else {
                    mTextViewConfirmEmail.setText(mStringMsg + " " + mGetLanguage.getThankyoufororder());
                }
            }
        } else {
            Utility.debugger("jvs in else Confirm Order mStringOrderId..." + mStringOrderId);
            mTextViewOrderId.setVisibility(View.GONE);
            mTextViewOrderId.setText("");
            mTextViewConfirmEmail.setText(mStringMsg);
        }

		if (wasSuccessful) {
			final DBService mDBService = new DBService();
			// Deletes every cart row for this user and supplier and sets the cart badge to 0.
			// mGetLoginData must hold a logged-in user at this point.
			mDBService.deleteAllCartItem(mainActivity, mGetLoginData.getData().getUser().qes_app_user_id, mStringSupplierId);
			mainActivity.updateCartCount(0);
		}

        mTextViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared final order id so the next checkout starts without it, then
                // drops all back-stack entries and cached images before going home.
                Tags.FINAL_ORDER_ID = "";
                mainActivity.clearBackStackZero();
                Fresco.getImagePipeline().clearCaches();
                System.gc();
                // Open the home screen that matches the app theme
                if (!Tags.AppTheme.equalsIgnoreCase("")) {
                    // Theme "1" opens FragmentHome and any other non-empty theme opens
                    // FragmentHomeNewTheme_copy; an empty theme opens nothing. Either home screen
                    // gets true under the app_name key.
                    if (Tags.AppTheme.equalsIgnoreCase("1")) {
                        FragmentHome mFragmentHome = new FragmentHome();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(getString(R.string.app_name), true);
                        mFragmentHome.setArguments(bundle);
                        mainActivity.addFragment(mFragmentHome, false,
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                    } else {
                        FragmentHomeNewTheme_copy mFragmentHomeNewTheme = new FragmentHomeNewTheme_copy();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(getString(R.string.app_name), true);
                        mFragmentHomeNewTheme.setArguments(bundle);
                        mainActivity.addFragment(mFragmentHomeNewTheme, false,
                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME_NEW_THEME);
                    }
                }
            }
        });

        return fragmentView;
    }

    public static FragmentConfirmOrder newInstance() {
        return new FragmentConfirmOrder();
    }

    @Override
    public void doWork() {
        // Applies the bar and keyboard state again.
        onResumeData();
    }

    public void onResumeData() {
        // INVISIBLE hides the options layout but keeps its space. There is no null check here, so
        // the layout must exist.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mCommonHelper.hideKeyboard(mainActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

}
