/*
 * Takes the reset code a user received after asking for a new password, checks it with the email
 * against the same verification path used for account activation, and on success opens the
 * reset-password screen with the email and the checked code. onCreate reads the email and mobile
 * number from the arguments, and onCreateView builds the info text and the submit handler.
 * verifyCode runs VerifyExecutor through loader id 0; the executor writes verifyResponse and
 * onLoadFinished reads it, so the click must set code before the loader starts. Only email and
 * code are sent; the phone is only shown on screen.
 */
package com.torvator.views;

import android.content.Context;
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
import com.torvator.comman.services.webservice.FetchVerificationService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Checks the reset code that the forgot-password request sent (app_name = email, PHONE_CODE =
 * the user's mobile number), then opens FragmentResetPassword. Runs without the toolbar.
 */
public class FragmentVerificationForgotPassword extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextInputLayout inputLayoutCode;
    EditText editCode;
    TextView mTextViewSubmit;
    /**
     * Filled on the loader thread by VerifyExecutor; onLoadFinished ignores its data argument and
     * reads this field instead.
     */
    ServerResponseVO verifyResponse;
    String email = "", phone = "", code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        // With no arguments both stay ""; a missing key gives null, which the sentTo check treats
        // like an empty phone.
        if (getArguments() != null) {
            email = getArguments().getString(getString(R.string.app_name));
            phone = getArguments().getString(Tags.PHONE_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_verification_forgot_password, container, false);
        // Language strings load here, before the hint, button and snackbars use them; the info
        // line then gets the email alone when phone is null or "", otherwise the email, " / " and
        // the number.
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_verification_forgot_password_textview_title)).setText(R.string.account_forgot_title);
        // The code goes to the email, and by SMS to the mobile number when the user has one.
        String sentTo = phone == null || phone.equalsIgnoreCase("") ? email : email + " / " + phone;
        ((TextView) fragmentView.findViewById(R.id.fragment_verification_forgot_password_textview_info)).setText(getString(R.string.account_verification_info, sentTo));
        inputLayoutCode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_verification_forgot_password_input_layout_code);
        inputLayoutCode.setHint(mGetLanguage.getCode());
        editCode = (EditText) fragmentView.findViewById(R.id.fragment_verification_forgot_password_edittext_code);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_verification_forgot_password_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed code is stored in the field VerifyExecutor reads, and on success it
                // is passed on under KEY to the reset screen.
                code = editCode.getText().toString().trim();
                // The network check comes before the blank check, so when offline the snackbar
                // shows and no field error is set.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (code.equalsIgnoreCase("")) {
                    inputLayoutCode.setError(mGetLanguage.getEntercode());
                } else {
                    // Removes any error left by an earlier blank submit.
                    inputLayoutCode.setErrorEnabled(false);
                    commonHelper.hideKeyboard(mainActivity);
                    verifyCode();
                }
            }
        });
        return fragmentView;
    }

    public void verifyCode() {
        // Restarting id 0 on every submit builds a new VerifyExecutor that reads the current code.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new VerifyExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Nothing is done if the fragment is no longer attached; loader 0 is destroyed so
                // its result is not handed back again, and the static PostParseGet flags are
                // checked before the response status.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (verifyResponse != null && verifyResponse.getStatus().equalsIgnoreCase("1")) {
                        // The checked code goes with the email to the reset screen, which sends both.
                        FragmentResetPassword fragment = new FragmentResetPassword();
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.app_name), email);
                        bundle.putString(Tags.KEY, code);
                        fragment.setArguments(bundle);
                        // Unlike account activation, no back stack is cleared and no user data is
                        // stored here; the reset screen is simply opened with addFragment.
                        mainActivity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                fragment.getClass().getName());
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
     * Inner class so it reads email and code and writes verifyResponse on the fragment; it returns
     * null because the result goes through that field.
     */
    public class VerifyExecutor extends TaskExecutor {

        protected VerifyExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            verifyResponse = new FetchVerificationService().verifyCode(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, email, code);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on each resume and again in doWork, so the screen stays without the toolbar
        // whichever of the two runs.
        mainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.GONE);
    }
}
