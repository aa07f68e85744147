/*
 * Takes the activation code a new user typed, sends it with the email to the verification web
 * service on a loader thread, and on a status of "1" stores the returned user and enters the app.
 * onCreate settles the email, and onCreateView wires the submit button. verifyCode runs
 * VerifyExecutor through the LoaderManager, and onLoadFinished reads the response that the
 * executor left in the verifyResponse field. Because email and code are fields shared with the
 * executor, the click must set code before verifyCode starts the loader. enterAfterVerification
 * relies on setUserDataObjs having stored the new user first.
 */
package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.FetchVerificationService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Activates a new account with the code the server sent at sign-up. Opened by the login screen
 * for a user with is_active "0"; on success the app continues as the login screen does after a
 * login (cart when cart info was passed, otherwise the home screen). Runs without the toolbar.
 */
public class FragmentVerification extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextInputLayout inputLayoutCode;
    EditText editCode;
    TextView mTextViewSubmit;
    /**
     * Written by VerifyExecutor on the loader thread and read in onLoadFinished; the data value
     * handed to onLoadFinished is not used.
     */
    ServerResponseVO verifyResponse;
    // The email comes under KEY from a login; after a sign-up it is the stored user's email.
    String email = "", cartInfo = "", code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws unless the host is a MainActivity, which the toolbar, back-stack and
        // navigation calls below need.
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        // getString returns null for an absent key; the email check below and the cartInfo check
        // in enterAfterVerification both treat null like "".
        if (getArguments() != null) {
            email = getArguments().getString(Tags.KEY);
            cartInfo = getArguments().getString(getString(R.string.app_name));
        }
        GetLoginData loginData = postParseGet.getUserDataObj(mainActivity);
        // Only fills in the email when none was passed and a stored user exists, so an email
        // passed under KEY always wins over the stored one.
        if ((email == null || email.equalsIgnoreCase("")) && loginData.getData() != null && loginData.getData().getUser() != null) {
            email = loginData.getData().getUser().getApp_user_email();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_verification, container, false);
        // Language strings load here rather than in onCreate; the hint, button text and every
        // snackbar in the loader callbacks read them from this object.
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_verification_textview_title)).setText(R.string.account_verification_title);
        ((TextView) fragmentView.findViewById(R.id.fragment_verification_textview_info)).setText(getString(R.string.account_verification_info, email));
        inputLayoutCode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_verification_input_layout_code);
        inputLayoutCode.setHint(mGetLanguage.getCode());
        editCode = (EditText) fragmentView.findViewById(R.id.fragment_verification_edittext_code);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read and trimmed at click time into the field the executor sends, so a typed "
                // 1234 " is sent as "1234".
                code = editCode.getText().toString().trim();
                // The internet check comes first, so when offline a blank code gets the snackbar
                // and no field error.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (code.equalsIgnoreCase("")) {
                    inputLayoutCode.setError(mGetLanguage.getEntercode());
                } else {
                    // Clears an error left by an earlier blank submit before the request starts.
                    inputLayoutCode.setErrorEnabled(false);
                    commonHelper.hideKeyboard(mainActivity);
                    verifyCode();
                }
            }
        });
        return fragmentView;
    }

    public void verifyCode() {
        // Loader id 0 is restarted on each submit, so a new VerifyExecutor is built each time and
        // reads the current email and code.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new VerifyExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Skips all UI work if the fragment was detached while the request ran; destroying
                // loader 0 keeps its finished result from being handed to these callbacks again.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The static PostParseGet error flags take precedence over the response; only
                    // when both are false is the status checked, with "1" as success and anything
                    // else showing the server's message. With no flag set and a null response
                    // nothing is shown.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (verifyResponse != null && verifyResponse.getStatus().equalsIgnoreCase("1")) {
                        // The returned data must be stored before enterAfterVerification runs,
                        // because that method reads the user back from this store, not from
                        // verifyResponse.
                        postParseGet.setUserDataObjs(mainActivity, verifyResponse.getData());
                        enterAfterVerification();
                    } else if (verifyResponse != null) {
                        Snackbar.with(mainActivity).text(verifyResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * The verified user is stored; the same prefs as after a login are written and the app is
     * entered (or the cart opened when the login came from the cart).
     */
    private void enterAfterVerification() {
        // Reads the user stored just before by onLoadFinished and copies its id, first name and
        // email into the static Tags fields.
        GetLoginData loginData = postParseGet.getUserDataObj(mainActivity);
        Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
        Tags.User_name = loginData.getData().getUser().getApp_user_firstname();
        Tags.Email_Id = loginData.getData().getUser().getApp_user_email();

        // commit writes synchronously, so both preference files hold the user id, registration id
        // and supplier before the next screen is entered.
        SharedPreferences.Editor loginIdEditor = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE).edit();
        loginIdEditor.putString(Tags.TAG_USER_ID, Tags.User_Id);
        loginIdEditor.putString(Tags.REG_ID, Tags.mStringGCMID);
        loginIdEditor.commit();

        SharedPreferences.Editor supplierEditor = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).edit();
        supplierEditor.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
        supplierEditor.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
        supplierEditor.commit();

        mainActivity.clearBackStack();
        mainActivity.clearBackStackZero();
        // A non-empty cartInfo takes the cart branch: enterLoginFromGuest runs first and
        // FragmentCart is then added; null or "" goes to enterApplication instead.
        if (cartInfo != null && !cartInfo.equalsIgnoreCase("")) {
            mainActivity.enterLoginFromGuest();
            FragmentCart fragment = new FragmentCart();
            mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    fragment.getClass().getName());
        } else {
            mainActivity.enterApplication();
        }
    }

    /**
     * Inner class so it can read email and code and write verifyResponse on the enclosing
     * fragment; it returns null because the result travels through that field.
     */
    public class VerifyExecutor extends TaskExecutor {

        protected VerifyExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // The URL is the shared base URL joined with the verification path; the trimmed code
            // goes with the email settled in onCreate.
            verifyResponse = new FetchVerificationService().verifyCode(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, email, code);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume; doWork below hides it too, so the toolbar stays gone whichever
        // of the two runs.
        mainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.GONE);
    }
}
