/*
 * Contact form that sends the user's name, email, phone and message to a feedback web service.
 * Name, email and phone are prefilled from the stored login data when a user is present. On submit
 * the trimmed inputs are copied into fields, checked in turn, and sent through a LoaderTask that
 * runs FeedbackExecutor off the main thread. The executor writes its reply into feedbackResponse,
 * which onLoadFinished reads together with PostParseGet's static error flags. The input fields and
 * feedbackResponse are state shared between the click handler, the background task and the loader
 * callback.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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
import com.torvator.comman.services.webservice.FetchFeedbackService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Contact-us form of an active user (the drawer opens it only for is_active "1"): name, email and
 * phone prefilled from the user, a message, sent to the store.
 */
public class FragmentFeedback extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextInputLayout inputLayoutEmail;
    EditText editName, editEmail, editPhone, editMessage;
    TextView mTextViewSubmit;
    ServerResponseVO feedbackResponse;
    /**
     * Snapshot of the inputs taken at submit; FeedbackExecutor reads these on its background
     * thread rather than the EditTexts.
     */
    String name = "", email = "", phone = "", message = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_feedback, container, false);
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        // Used both to prefill the form and, in runInBackground, to supply the user id sent with
        // the message.
        loginData = postParseGet.getUserDataObj(mainActivity);

        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_feedback_input_layout_name)).setHint(getString(R.string.account_feedback_name));
        inputLayoutEmail = (TextInputLayout) fragmentView.findViewById(R.id.fragment_feedback_input_layout_email);
        inputLayoutEmail.setHint(mGetLanguage.getEmail());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_feedback_input_layout_phone)).setHint(mGetLanguage.getMobilenumber());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_feedback_input_layout_message)).setHint(mGetLanguage.getWriteamessage());
        editName = (EditText) fragmentView.findViewById(R.id.fragment_feedback_edittext_name);
        editEmail = (EditText) fragmentView.findViewById(R.id.fragment_feedback_edittext_email);
        editPhone = (EditText) fragmentView.findViewById(R.id.fragment_feedback_edittext_phone);
        editMessage = (EditText) fragmentView.findViewById(R.id.fragment_feedback_edittext_message);
        // Prefill happens only when the login data holds a user; otherwise the fields stay empty.
        if (loginData.getData() != null && loginData.getData().getUser() != null) {
            GetLoginData.User user = loginData.getData().getUser();
            editName.setText(user.getApp_user_firstname() + " " + user.getApp_user_lastname());
            editEmail.setText(user.getApp_user_email());
            editPhone.setText(user.getApp_user_mobileno());
        }
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_feedback_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = editName.getText().toString().trim();
                email = editEmail.getText().toString().trim();
                phone = editPhone.getText().toString().trim();
                message = editMessage.getText().toString().trim();
                // Checks run in order and the first failure stops the submit: connectivity,
                // non-empty name, valid email, non-empty message.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (name.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEnterfirstname()).show(mainActivity);
                } else if (!commonHelper.isValidEmail(email)) {
                    // The email problem is shown on the input layout itself; it is switched off
                    // again once a later check is reached.
                    inputLayoutEmail.setError(mGetLanguage.getEntervalidname());
                } else if (message.equalsIgnoreCase("")) {
                    inputLayoutEmail.setErrorEnabled(false);
                    Snackbar.with(mainActivity).text(mGetLanguage.getPleaseentermessage()).show(mainActivity);
                } else {
                    inputLayoutEmail.setErrorEnabled(false);
                    commonHelper.hideKeyboard(mainActivity);
                    sendFeedback();
                }
            }
        });
        return fragmentView;
    }

    public void sendFeedback() {
        // Loader id 0 is restarted so each submit creates a new FeedbackExecutor instead of
        // reusing a finished loader's result.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new FeedbackExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // Skips all UI work when the fragment is no longer attached, since the snackbar
                // and back navigation need the activity.
                if (isAdded()) {
                    // The loader is destroyed at once so its finished result is not delivered
                    // again.
                    getLoaderManager().destroyLoader(0);
                    // Network and other errors take precedence over any response; both are static
                    // flags on PostParseGet.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (feedbackResponse != null && feedbackResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(feedbackResponse.getMsg()).show(mainActivity);
                        mainActivity.onBackPressed();
                    } else if (feedbackResponse != null) {
                        Snackbar.with(mainActivity).text(feedbackResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Runs the request for sendFeedback; it returns null and hands its result back through the
     * outer feedbackResponse field.
     */
    public class FeedbackExecutor extends TaskExecutor {

        protected FeedbackExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // The endpoint is the CRM base URL joined with the feedback path, and the user id
            // comes from the login data loaded in onCreateView.
            feedbackResponse = new FetchFeedbackService().sendFeedback(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.FeedbackWebservice,
                    loginData.getData().getUser().getQes_app_user_id(), name, email, phone, message);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        // Same toolbar setting as onResume, for when this fragment is shown again through doWork.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
