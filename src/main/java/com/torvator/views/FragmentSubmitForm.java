/*
 * Collects a contact inquiry (name, email, phone, city and message), optionally tied to a product
 * whose id, SKU and name come from the fragment arguments, and posts it to a web service.
 * onCreateView sets localized hints and labels, pre-fills contact fields from stored login data,
 * and wires the submit button. The click handler checks connectivity, copies the trimmed inputs
 * into shared String fields and validates them in a fixed order before starting SubmitFormProcess.
 * That task reads the same fields and loginData on a background thread, stores the reply in
 * serverResponse, then reports it and navigates back on success.
 */
package com.torvator.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.FetchSubmitFormService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.ActionEditText;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

public class FragmentSubmitForm extends NonCartFragment {
    /**
     * The instance created in onCreate is replaced in onCreateView by the stored language data,
     * which supplies every hint, label and Snackbar text used later.
     */
    private GetLanguageData.GetLanguage mGetLanguage;
    PostParseGet postParseGet;
    MainActivity mainActivity;
    ServerResponseVO serverResponse;
    TextInputLayout inputLayoutEmail, inputLayoutFirstName, inputLayoutLastName, inputLayoutPhone, inputLayoutMessage, inputLayoutCity;
    CommonHelper commonHelper;
    private View fragmentView = null;
    /**
     * These fields pass data from the click handler on the UI thread to doInBackground. Product
     * fields stay "" when there are no arguments, but Bundle.getString returns null for a missing
     * key, so present arguments lacking a key give null.
     */
    String firstName = "", lastName = "", phone = "", email = "", city = "", message = "", productId = "", productSku = "", productName = "";
    GetLoginData loginData;
    Bundle arguments;
    EditText editFirstName, editLastName, editPhone, editCity;
    EditText editEmail;
    ActionEditText editSuggestion;
    private TextView mTextViewSubmit;
    TransparentProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        serverResponse = new ServerResponseVO();
        loginData = new GetLoginData();
        arguments = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();
        if (arguments != null) {
            productId = getArguments().getString("product_id");
            productSku = getArguments().getString("product_sku");
            productName = getArguments().getString("product_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_submit_form, container,
                false);
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);

        inputLayoutEmail = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_email);
        inputLayoutEmail.setHint(mGetLanguage.getEmailmadatory());

        inputLayoutFirstName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_first_name);
        inputLayoutFirstName.setHint(mGetLanguage.getFirstnamemandatory());

        inputLayoutLastName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_last_name);
        inputLayoutLastName.setHint(mGetLanguage.getLastnamemandatory());

        inputLayoutPhone = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_phone);
        inputLayoutPhone.setHint(mGetLanguage.getMobilenumbermandatory());

        inputLayoutCity = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_city);
        inputLayoutCity.setHint(mGetLanguage.getCity());

        inputLayoutMessage = (TextInputLayout) fragmentView.findViewById(R.id.fragment_submit_form_input_layout_message);
        inputLayoutMessage.setHint(mGetLanguage.getWriteamessage());

        editFirstName = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_user_first_name);

        editLastName = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_user_last_name);

        editCity = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_city);

        editPhone = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_phone);

        editEmail = (EditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_email);

        editSuggestion = (ActionEditText) fragmentView.findViewById(R.id.fragment_submit_form_edittext_suggestion);

        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_submit_form_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());

        // Pre-fill only happens when login data with a data block exists. Otherwise the fields
        // keep whatever the inflated layout holds.
        loginData = postParseGet.getUserDataObj(mainActivity);
        if (loginData != null && loginData.getData() != null) {
            if (loginData.getData().getUser() != null) {
                // An is_active value of "1" copies the stored profile into the fields. Any other
                // value, or a missing user, clears them to empty text.
                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    editFirstName.setText(loginData.getData().getUser().getApp_user_firstname());
                    editLastName.setText(loginData.getData().getUser().getApp_user_lastname());
                    editEmail.setText(loginData.getData().getUser().getApp_user_email());
                    editPhone.setText(loginData.getData().getUser().getApp_user_mobileno());
                    editCity.setText(loginData.getData().getUser().getCity_name());
                } else {
                    editFirstName.setText("");
                    editLastName.setText("");
                    editEmail.setText("");
                    editPhone.setText("");
                    editCity.setText("");
                }
            } else {
                editFirstName.setText("");
                editLastName.setText("");
                editEmail.setText("");
                editPhone.setText("");
                editCity.setText("");
            }
        }

        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so when offline no field is read or validated.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet())
                            .show(mainActivity);
                } else {
                    // All inputs are captured before validation. The first failing check shows its
                    // single message: an empty first name plus a bad email reports only the first
                    // name.
                    lastName = editLastName.getText().toString().trim();
                    city = editCity.getText().toString().trim();
                    phone = editPhone.getText().toString().trim();
                    email = editEmail.getText().toString().trim();
                    message = editSuggestion.getText().toString().trim();
                    firstName = editFirstName.getText().toString().trim();
                    if (firstName.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterfirstname())
                                .show(mainActivity);
                    } else if (lastName.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterlastname())
                                .show(mainActivity);
                    } else if (email.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnteremail())
                                .show(mainActivity);
                    } else if (!validateEmail()) {
                        return;
                    } else if (phone.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnterphoneno())
                                .show(mainActivity);
                    } else if (!commonHelper.checkPhoneNumber(phone)) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntervalidmobilenumber())
                                .show(mainActivity);
                    } else if (phone.length() < 10) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntervalidmobilenumber())
                                .show(mainActivity);
                    } else if (city.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEntercityname()).show(mainActivity);
                    } else if (message.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getPleaseentermessage()).show(mainActivity);
                    } else {
                        // A new task is built on each valid click, since an AsyncTask instance can
                        // be executed only once.
                        new SubmitFormProcess().execute();
                    }
                }
            }
        });
        return fragmentView;
    }

    /**
     * As a non-static inner class it reads and writes the fragment's fields directly, including
     * the captured inputs and serverResponse.
     */
    public class SubmitFormProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is created on the UI thread before the background work and kept in a
            // fragment field so showResult can dismiss it.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each branch below makes the same call to the same endpoint and differs only in the
            // app user id argument.
            FetchSubmitFormService objPostService = new FetchSubmitFormService();// create object

            // Only an active logged-in user sends an app user id
            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {
                    serverResponse = objPostService.fetchSubmitForm(mainActivity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice, firstName, lastName, email, city, phone, message, loginData.getData().getUser().getQes_app_user_id(),
                            productId, productSku, productName);
                } else {
                    // An inactive user is treated like a guest and sends "" as the app user id.
                    serverResponse = objPostService.fetchSubmitForm(mainActivity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice, firstName, lastName, email, city, phone, message, "",
                            productId, productSku, productName);
                }
            } else {
                serverResponse = objPostService.fetchSubmitForm(mainActivity, AllURL.NEW_CRM1_URL + Tags.SubmitFormInquiryWebservice, firstName, lastName, email, city, phone, message, "",
                        productId, productSku, productName);
            }
            // The reply travels through the serverResponse field rather than the return value, so
            // onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showResult(result);
            super.onPostExecute(result);
        }

        protected void showResult(Void result) {
            // If the fragment is no longer attached when the task ends, nothing happens, not even
            // dismissing the dialog.
            if (FragmentSubmitForm.this.isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // With a null response the dialog is dismissed but no message is shown.
                if (serverResponse != null) {
                    Utility.debugger("jvs mServerResponseVO status...." + serverResponse.getStatus());
                    Utility.debugger("jvs mServerResponseVO msgggg...." + serverResponse.getMsg());
                    // Status "1" counts as success: the server message is shown and the form is
                    // left through onBackPressed. Any other status shows the message and keeps the
                    // entered data for correction.
                    if (serverResponse.getStatus().equalsIgnoreCase("1")) {
                        Snackbar.with(mainActivity).text(serverResponse.getMsg())
                                .show(mainActivity);
                        mainActivity.onBackPressed();
                    } else {
                        Snackbar.with(mainActivity).text(serverResponse.getMsg())
                                .show(mainActivity);
                    }
                }

            }
        }
    }

    /**
     * Re-reads the email field instead of using the email field value. An empty or malformed
     * address sets an error on the layout, focuses the field and hides the keyboard.
     */
    private boolean validateEmail() {
        String email = editEmail.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            // The error text comes from the getEntervalidname language string, not a dedicated
            // email string.
            inputLayoutEmail.setError(mGetLanguage.getEntervalidname());
            requestFocus(editEmail);
            commonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            // Disabling the error clears a message left by an earlier failed attempt once the
            // address is valid.
            inputLayoutEmail.setErrorEnabled(false);
        }
        return true;
    }


    private void requestFocus(View view) {
        // The soft input mode is forced to always visible only when the view actually takes focus.
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * No arguments are attached, so a form created this way sends empty product fields.
     */
    public static FragmentSubmitForm newInstance() {
        return new FragmentSubmitForm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the soft input mode that requestFocus may have forced to always visible, so the
        // keyboard does not stay up after the form closes.
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void doWork() {
        super.doWork();
        // doWork and onResume both call onResumedata, so the activity's toolbar controls are shown
        // again whichever path reactivates the fragment.
        onResumedata();
    }

    public void onResumedata() {
        // Each MainActivity view is null-checked because it may not exist when this runs.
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
        onResumedata();
    }
}
