/*
 * Prefills the form from the stored login user when the view is created, and checks the fields on
 * save. The trimmed values are then sent, with the user's id, through UpdateProfileService on a
 * loader thread. ProfileExecutor writes profileResponse. onLoadFinished checks PostParseGet's
 * static error flags first; on status "1" it stores the returned user, updates Tags.User_name and
 * MainActivity, then leaves the screen. The email is only displayed as text and is not part of the
 * request.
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
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.UpdateProfileService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

/**
 * Edits the signed-in user's name and phone. The saved user replaces the stored one and the
 * drawer header is refreshed.
 */
public class FragmentUpdateProfile extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    EditText editFirstName, editLastName, editPhoneCode, editMobile;
    TextView mTextViewSave;
    /**
     * Written by ProfileExecutor on the background thread and read in onLoadFinished; it keeps the
     * last reply.
     */
    ServerResponseVO profileResponse;
    /**
     * Set by the save click before saveProfile starts. The executor sends all four, and the
     * success branch also reuses firstName.
     */
    String firstName = "", lastName = "", phoneCode = "", mobile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_update_profile, container, false);
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        // The stored login must hold a user. Its fields prefill the form here, and its id is sent
        // later by ProfileExecutor.
        loginData = postParseGet.getUserDataObj(mainActivity);
        GetLoginData.User user = loginData.getData().getUser();

        ((TextView) fragmentView.findViewById(R.id.fragment_update_profile_textview_email)).setText(user.getApp_user_email());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_update_profile_input_layout_first_name)).setHint(mGetLanguage.getFirstname());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_update_profile_input_layout_last_name)).setHint(mGetLanguage.getLastname());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_update_profile_input_layout_phone_code)).setHint(mGetLanguage.getCode());
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_update_profile_input_layout_mobile)).setHint(mGetLanguage.getMobilenumber());
        editFirstName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_first_name);
        editLastName = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_last_name);
        editPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_phone_code);
        editMobile = (EditText) fragmentView.findViewById(R.id.fragment_update_profile_edittext_mobile);
        editFirstName.setText(user.getApp_user_firstname());
        editLastName.setText(user.getApp_user_lastname());
        editPhoneCode.setText(user.getPhone_code());
        editMobile.setText(user.getApp_user_mobileno());
        mTextViewSave = (TextView) fragmentView.findViewById(R.id.fragment_update_profile_textview_save);
        mTextViewSave.setText(mGetLanguage.getSave());

        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstName = editFirstName.getText().toString().trim();
                lastName = editLastName.getText().toString().trim();
                phoneCode = editPhoneCode.getText().toString().trim();
                // All four values are trimmed, so spaces alone count as empty and are not included
                // in the length check.
                mobile = editMobile.getText().toString().trim();
                // The same checks, in the same order, as the sign-up form.
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (firstName.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEnterfirstname()).show(mainActivity);
                } else if (lastName.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEnterlastname()).show(mainActivity);
                } else if (mobile.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getEntermobilenumber()).show(mainActivity);
                } else if (mobile.length() < 10) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getValidmobilenumber()).show(mainActivity);
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    saveProfile();
                }
            }
        });
        return fragmentView;
    }

    public void saveProfile() {
        // Id 0 is restarted on each save, so a second tap replaces the earlier request's loader.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new ProfileExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (profileResponse != null && profileResponse.getStatus().equalsIgnoreCase("1")) {
                        // The order matters: the stored user and Tags.User_name are updated before
                        // enterLoginFromGuest is called. The snackbar is shown before
                        // onBackPressed leaves this screen.
                        postParseGet.setUserDataObjs(mainActivity, profileResponse.getData());
                        // The display name comes from the typed first name, not from the server's
                        // reply.
                        Tags.User_name = firstName;
                        mainActivity.enterLoginFromGuest();
                        Snackbar.with(mainActivity).text(profileResponse.getMsg()).show(mainActivity);
                        mainActivity.onBackPressed();
                    } else if (profileResponse != null) {
                        Snackbar.with(mainActivity).text(profileResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class ProfileExecutor extends TaskExecutor {

        protected ProfileExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            profileResponse = new UpdateProfileService().updateProfile(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.UpdateProfileWebservice,
                    loginData.getData().getUser().getQes_app_user_id(), firstName, lastName, phoneCode, mobile);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen keeps the toolbar visible, both on resume and in doWork.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
