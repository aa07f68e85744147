/*
 * Reads the account email and the reset code from the arguments in onCreate, and checks the two
 * typed passwords on submit. It then runs FetchResetPasswordService through a loader. The click
 * handler, the background executor and the finish callback share state only through fields. The
 * typed values are written before the loader starts. resetResponse is written by ResetExecutor and
 * read in onLoadFinished, together with PostParseGet's static error flags.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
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
import com.torvator.comman.services.webservice.FetchResetPasswordService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Sets a new password after the reset code was checked (app_name = email, KEY = code), then goes
 * back to the login screen. Runs without the toolbar.
 */
public class FragmentResetPassword extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextInputLayout inputLayoutPassword, inputLayoutConfirm;
    EditText editPassword, editConfirm;
    TextView mTextViewSubmit;
    /**
     * Written by ResetExecutor on the loader's thread and keeps the last reply; it is null until
     * the first call returns.
     */
    ServerResponseVO resetResponse;
    /**
     * email and code are set in onCreate, and password and confirm in the submit handler. The
     * executor reads all four in the background, so they must be set before resetPassword runs.
     */
    String email = "", code = "", password = "", confirm = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        if (getArguments() != null) {
            // When the arguments lack either key, getString returns null, and that replaces the ""
            // default.
            email = getArguments().getString(getString(R.string.app_name));
            code = getArguments().getString(Tags.KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // The language strings are loaded on each view creation. They feed the hints here and
        // every snackbar message shown later.
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_reset_password_textview_title)).setText(R.string.account_reset_title);
        inputLayoutPassword = (TextInputLayout) fragmentView.findViewById(R.id.fragment_reset_password_input_layout_password);
        inputLayoutPassword.setHint(mGetLanguage.getNewpassword());
        inputLayoutConfirm = (TextInputLayout) fragmentView.findViewById(R.id.fragment_reset_password_input_layout_confirm);
        inputLayoutConfirm.setHint(mGetLanguage.getConfirmpassword());
        editPassword = (EditText) fragmentView.findViewById(R.id.fragment_reset_password_edittext_password);
        editConfirm = (EditText) fragmentView.findViewById(R.id.fragment_reset_password_edittext_confirm);
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_reset_password_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before the length check. For example, "  abc1234  "
                // trims to 7 characters and fails the minimum of 8.
                password = editPassword.getText().toString().trim();
                confirm = editConfirm.getText().toString().trim();
                // The same password rules as the sign-up and change-password forms.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (password.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEnternewpassword()).show(mainActivity);
                } else if (password.length() < 8) {
                    Snackbar.with(mainActivity).text(getString(R.string.password_rule)).show(mainActivity);
                } else if (confirm.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEnterretypepassword()).show(mainActivity);
                } else if (!password.equals(confirm)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getPasswordnotmatch()).show(mainActivity);
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    resetPassword();
                }
            }
        });
        return fragmentView;
    }

    public void resetPassword() {
        // restartLoader with id 0 replaces any earlier loader with that id, so each submit starts
        // a fresh request. The finish callback destroys it again.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new ResetExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // A result that arrives after the fragment has left its activity is dropped. Both
                // the loader manager and the snackbars need the host.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    // The network and other-error flags win over any reply. Status "1" means
                    // success, and any other status shows the server's message. A null reply with
                    // neither flag set shows nothing.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (resetResponse != null && resetResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(resetResponse.getMsg()).show(mainActivity);
                        // Back to the login screen: the code screen and this one leave the stack.
                        mainActivity.getSupportFragmentManager().popBackStack(
                                FragmentVerificationForgotPassword.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } else if (resetResponse != null) {
                        Snackbar.with(mainActivity).text(resetResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class ResetExecutor extends TaskExecutor {

        protected ResetExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // Runs on the loader's background thread. The reply goes into the field rather than
            // the return value, so onLoadFinished reads resetResponse and ignores data.
            resetResponse = new FetchResetPasswordService().resetPassword(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.ResetPasswordWebservice, email, code, password, confirm);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding the toolbar on resume keeps this screen full-height each time it comes back into
        // view.
        mainActivity.toolbar.setVisibility(View.GONE);
    }

    @Override
    public void doWork() {
        // Does the same as onResume, so the toolbar is also hidden whenever doWork is invoked.
        mainActivity.toolbar.setVisibility(View.GONE);
    }
}
