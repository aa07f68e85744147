/*
 * Runs a settings screen where the user switches push notifications and a chat overlay on or off,
 * changes their password, picks a currency and picks a language. Labels come from a language
 * object, and choices are kept in several private SharedPreferences files that onCreateView reads
 * back. Currencies are read from the local database through DBService; when none are stored,
 * loader 0 fetches them from the server, inserts them and reads them again. Save validates the
 * three password fields and starts loader 1. The executors leave their replies in the fields
 * currencyResponse and serverResponseVO, and the loader callbacks read those fields once the
 * background work ends.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetCurrencyData.CurrencyDetail;
import com.torvator.comman.services.gsonvo.GetLanguageData.GetLanguage;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.FetchChangePasswordService;
import com.torvator.comman.services.webservice.FetchCurrencyService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.FloatingViewService;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.LanguageVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends NonCartFragment and is its own TextWatcher, so typing in the currency search box calls
 * onTextChanged here. BundleInterface supplies getBundle and doWork.
 */
@SuppressLint("DefaultLocale")
public class FragmentSettings extends NonCartFragment implements TextWatcher, BundleInterface {
    public static final  String     FRAGMENT_ID                 = "13";
    /**
     * CurrencyDataExecutor assigns this on the loader thread, and loader 0's onLoadFinished reads
     * it. It stays null if the fetch throws before a reply is assigned.
     */
    ServerResponseVO currencyResponse;
    ArrayList<LanguageVO>         languageList;
    /**
     * These are the four choices in the language dialog. They are bound again each time
     * DialogLanguageTest builds a new dialog.
     */
    TextView                      dialogTitleView, languageEnglishView, languageSpanishView,
            languageFrenchView, languageArabicView;
    /**
     * These widgets belong to the currency dialog and are replaced each time DialogCurrency runs.
     * currencyAdapter stays null until the first dialog opens, so onTextChanged checks it.
     */
    EditText                      currencySearchInput;
    ListView                      currencyListView;
    MyBaseAdapter                 currencyAdapter;
    /**
     * Both the language dialog and the currency dialog use this field, so it holds whichever was
     * opened last. changeLang dismisses it, and so does a click on a currency row.
     */
    Dialog          dialog;
    Locale          newLocale, selectedLocale;
    Configuration   localeConfiguration;
    private View fragmentView = null;
    View currencyView, chatView;

    /**
     * Each currency and language value lives in its own preferences file under one key per file.
     * Every write calls commit, which writes synchronously.
     */
    SharedPreferences currencyPrefs;
    SharedPreferences selectedCurrencyPrefs, languagePrefs, selectedLanguageNamePrefs;
    SharedPreferences.Editor currencyEditor, selectedCurrencyEditor, languageEditor, selectedLanguageNameEditor;

    SharedPreferences currencyNamePrefs, currencySymbolPrefs, currencyBasePrefs, currencyRatePrefs;
    SharedPreferences.Editor currencyNameEditor, currencySymbolEditor, currencyBaseEditor, currencyRateEditor;

    /**
     * These flags track the password panel. openCloseView flips panelOpen, closeView sets
     * panelClosed, and the change-password click clears both when panelClosed is set.
     */
    boolean panelOpen = false, panelClosed;
    private Animation animation1;

    private ToggleButton mToggleButton;
    private ToggleButton mToggleButtonChat;
    private SharedPreferences mSharedPreferences, mSharedPreferencesNotification, mPreferencesAppPlatform, mSharedPreferencesZopimKey;
    private SharedPreferences.Editor mEditor, mEditorNotification;
    private EditText mEditTextOldPassword;
    private EditText mEditTextNewPassword;
    private EditText mEditTextConfirmPassword;
    private TextInputLayout oldPasswordLayout;
    private TextInputLayout newPasswordLayout;
    private TextInputLayout confirmPasswordLayout;
    private CheckBox mCheckBoxShowPassword;
    private TextView mTextViewLanguage;
    private TextView mTextViewLanguageName;
    private TextView mTextViewCurrency;
    private TextView mTextViewCurrencySymbol;
    private TextView mTextViewChangePassword;
    private TextView mTextViewPushnotification;
    private TextView mTextViewSave;
    private TextView mTextViewEnableChat;
    private LinearLayout mLinearLayoutChangePassword;
    private LinearLayout mLinearLayoutNotification;
    private LinearLayout mLinearLayoutChangeCurrency;
    private LinearLayout mLinearLayoutLanguage;
    private LinearLayout mLinearLayoutChat;
    private RelativeLayout mRelativeLayout;
    private ImageView mImageView;
    /**
     * Save fills these three fields from the inputs. ChangePasswordExecutor reads them on its
     * background thread, so they must be set before loader 1 starts.
     */
    private String mStringOldPassword = "";
    private String mStringNewPassword = "";
    private String mStringConfirmPassword = "";
    private String mStringPasswordLoginPref = "";
    private String mStringPushNotification = "";
    /**
     * A currency row click sets these five fields, and the same values go into their preferences
     * files. Before any click, only mStringCurrency and mStringCurrencyName are loaded from
     * storage.
     */
    private String mStringCurrency = "";
    private String mStringCurrencyName = "";
    private String mStringCurrencyRate = "";
    private String mStringCurrencySymbol = "";
    private String mStringCurrencyBase = "";
    private String mStringAppPlatform = "";
    private String mStringLanguageName = "";
    private String mStringLanguageID = "";
    private String mStringLanguageCode = "";
    private String mStringSavedLanguageName = "";
    /**
     * The chat key comes from preferences. When it is empty, getData hides every chat control.
     */
    private String mStringZopimKey = "";
    /**
     * Holds "true" or "false" once the chat toggle has been used. When it is empty (never set),
     * getData treats chat as on.
     */
    private String mStringZopimStop = "";
    private PostParseGet mPostParseGet;
    private ServerResponseVO serverResponseVO;
    private GetLoginData mGetLoginData;
    private CommonHelper mCommonHelper;
    ArrayList<String>           currencyNames;
    ArrayList<CurrencyDetail>   currencies;
    DBService                   currencyDbService, currencyInsertService;
    /**
     * Set to -1 when no currency row has ever been picked. After a pick it holds the row index in
     * the adapter's search list at click time.
     */
    int selectedPosition = 0;
    //Z-opim
    private SharedPreferences mPreferencesZopimStop;
    private SharedPreferences.Editor mEditorZopimStop;
    private GetLanguage mGetLanguage;

    private MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        currencies = new ArrayList<CurrencyDetail>();
        mGetLoginData = new GetLoginData();
        mCommonHelper = new CommonHelper();
        mGetLoginData = new GetLoginData();
        currencyDbService = new DBService();
        currencyInsertService = new DBService();
        currencyNames = new ArrayList<String>();
        languageList = new ArrayList<LanguageVO>();
        mGetLanguage = new GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout
                .fragment_setting, container, false);
        // The language object must be loaded first, because every label and hint below takes its
        // text from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mCheckBoxShowPassword = (CheckBox) fragmentView.findViewById(R.id.fragment_setting_checkbox_eye);
        mCheckBoxShowPassword.setText(mGetLanguage.getShowpassword());

        mToggleButton = (ToggleButton) fragmentView.findViewById(R.id.fragment_setting_togglebutton_promotional);
        mToggleButtonChat = (ToggleButton) fragmentView.findViewById(R.id.fragment_setting_togglebutton_zopimchat);
        mEditTextOldPassword = (EditText) fragmentView.findViewById(R.id.fragment_setting_edittext_old_password);
        // Each password field starts masked. The show-password checkbox swaps this masking later.
        mEditTextOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        oldPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_setting_inputlayout_old_password);
        oldPasswordLayout.setHint(mGetLanguage.getOldpassword());
        mEditTextNewPassword = (EditText) fragmentView.findViewById(R.id.fragment_setting_edittext_new_password);
        mEditTextNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_setting_inputlayout_new_password);
        newPasswordLayout.setHint(mGetLanguage.getNewpassword());
        confirmPasswordLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_setting_inputlayout_confirm_password);
        confirmPasswordLayout.setHint(mGetLanguage.getConfirmpassword());
        mEditTextConfirmPassword = (EditText) fragmentView.findViewById(R.id.fragment_setting_edittext_confirm_password);
        mEditTextConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
        mTextViewLanguage = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_change_language);
        mTextViewLanguage.setText(mGetLanguage.getChangelanguage());
        mTextViewLanguageName = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_current_language);
        mTextViewCurrency = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_current_currency);
        mTextViewCurrencySymbol = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_change_currency);
        mTextViewCurrencySymbol.setText(mGetLanguage.getCurrency());
        currencyView = fragmentView.findViewById(R.id.fragment_setting_view_change_currency);
        chatView = fragmentView.findViewById(R.id.fragment_setting_chat_view);

        mTextViewSave = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_save);
        mTextViewSave.setText(mGetLanguage.getSave());
        mTextViewPushnotification = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_push_notification);
        mTextViewPushnotification.setText(mGetLanguage.getPushnotification());

        mTextViewEnableChat = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_zopimchat);
        mTextViewEnableChat.setText(mGetLanguage.getEnablechat());
        mTextViewChangePassword = (TextView) fragmentView.findViewById(R.id.fragment_setting_textview_change_password);
        mTextViewChangePassword.setText(mGetLanguage.getChangepassword());
        mRelativeLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_setting_linear_password);
        mLinearLayoutChangePassword = (LinearLayout) fragmentView.findViewById(R.id.fragment_setting_linear_change_password);
        mLinearLayoutNotification = (LinearLayout) fragmentView.findViewById(R.id.fragment_setting_linear_push_notification);
        mLinearLayoutChangeCurrency = (LinearLayout) fragmentView.findViewById(R.id.fragment_setting_linear_change_currency);
        mLinearLayoutLanguage = (LinearLayout) fragmentView.findViewById(R.id.fragment_setting_linear_change_language);
        mLinearLayoutChat = (LinearLayout) fragmentView.findViewById(R.id.fragment_setting_linear_zopimchatenable);
        mImageView = (ImageView) fragmentView.findViewById(R.id.fragment_setting_imageview_arrow);
        mSharedPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, Context.MODE_PRIVATE);
        // The notification flag defaults to "Y" and is written straight back, so the file holds a
        // value after the first visit. getData then checks the toggle to match.
        mStringPushNotification = mSharedPreferencesNotification.getString(Tags.PUSH_NOTIFICATION_KEY, "Y");
        mEditorNotification = mSharedPreferencesNotification.edit();
        mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
        mEditorNotification.commit();

        currencyNamePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);
        mStringCurrencyName = currencyNamePrefs.getString("", "");
        currencyNameEditor = currencyNamePrefs.edit();

        selectedCurrencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SLECTED", Context.MODE_PRIVATE);
        // Returns -1 when no currency has been saved, which lets a maintainer tell "never picked"
        // apart from row 0.
        selectedPosition = selectedCurrencyPrefs.getInt("", -1);
        selectedCurrencyEditor = selectedCurrencyPrefs.edit();

        currencySymbolPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
        currencySymbolEditor = currencySymbolPrefs.edit();

        //Z-opim
        mPreferencesZopimStop = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ZOPIM_STOP", Context.MODE_PRIVATE);
        mEditorZopimStop = mPreferencesZopimStop.edit();
        // An empty result means the chat toggle was never used. getData then shows chat as
        // checked, because only the exact value "false" unchecks it.
        mStringZopimStop = mPreferencesZopimStop.getString("zopim", "");

        currencyBasePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
        currencyBaseEditor = currencyBasePrefs.edit();

        currencyRatePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        currencyRateEditor = currencyRatePrefs.edit();


        currencyPrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
        mStringCurrency = currencyPrefs.getString("", "");
        currencyEditor = currencyPrefs.edit();

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        languagePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_LANGUAGE", Context.MODE_PRIVATE);
        languageEditor = languagePrefs.edit();

        selectedLanguageNamePrefs = mainActivity.getSharedPreferences("SHARED_PREFRENCE_SELECTED_LANGUAGENAME", Context.MODE_PRIVATE);
        selectedLanguageNameEditor = selectedLanguageNamePrefs.edit();
        mStringSavedLanguageName = selectedLanguageNamePrefs.getString("", "");
        mSharedPreferencesZopimKey = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_ZOPIM_KEY, Context.MODE_PRIVATE);
        mStringZopimKey = mSharedPreferencesZopimKey.getString(Tags.ZOPIMKEY,"");

        // These lines only log values. Rate, symbol and base are still empty at this point,
        // because only a currency row click fills them.
        Utility.debugger("jvs curency name...." + mStringCurrencyName);
        Utility.debugger("jvs curency rate...." + mStringCurrencyRate);
        Utility.debugger("jvs curency symbol...." + mStringCurrencySymbol);
        Utility.debugger("jvs curency base...." + mStringCurrencyBase);
        Utility.debugger("jvs curency ...." + mStringCurrency);


        // The login data must be loaded before getData, which reads it to choose which rows to
        // show. Both executors also read the user's email from it.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // getData must come after the toggle buttons and chat views are found and after the
        // notification, chat key and chat flag values are read.
        getData();
        // Each stored currency becomes a display string of the form name plus code in brackets.
        // For example, a name Euro with code EUR becomes "Euro (EUR)".
        currencies = currencyDbService.getCurrencies(mainActivity);
        Utility.debugger("jvs mGetCurrencyDetails ...." + currencies.size());
        if (currencies != null && currencies.size() > 0) {
            for (int i = 0; i < currencies.size(); i++) {
                currencyNames.add(currencies.get(i).getCurrency_name()+" ("+currencies.get(i).getCurrency()+")");
            }
        } else {
            // With nothing stored, the currency label and dialog depend on loader 0. Its
            // onLoadFinished fills currencies and sets the label once the reply arrives.
            currencyDataExecute();
        }

        mSharedPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mStringPasswordLoginPref = mSharedPreferences.getString(Tags.TAG_PASSWORD, "");
        // When no language name has been saved, the label falls back to "English".
        if (!mStringSavedLanguageName.equalsIgnoreCase("")) {
            mTextViewLanguageName.setText(mStringSavedLanguageName);
        } else {
            mTextViewLanguageName.setText("English");
        }
        // A saved currency name means the saved code is shown. Otherwise the label shows the
        // currency whose base flag is "1"; if several have it, the last one in the list wins, and
        // if none has it, the layout text stays.
        if (!mStringCurrencyName.equalsIgnoreCase("")) {
            mTextViewCurrency.setText("(" + mStringCurrency + ")");
        } else {
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).getBase_currency().equalsIgnoreCase("1")) {
                    mTextViewCurrency.setText("(" + currencies.get(i).getCurrency() + ")");
                }
            }
        }
		/*
		 * Show password checkbox listener
		 */
        mCheckBoxShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box shows all three password fields in plain text, and unchecking
                // masks them again. After each swap the cursor is moved to the end of each field's
                // text.
                if (b) {
                    mCheckBoxShowPassword.setChecked(true);
                    mEditTextOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextOldPassword.setSelection(mEditTextOldPassword.getText().length());
                    mEditTextNewPassword.setSelection(mEditTextNewPassword.getText().length());
                    mEditTextConfirmPassword.setSelection(mEditTextConfirmPassword.getText().length());
                } else {
                    mCheckBoxShowPassword.setChecked(false);
                    mEditTextOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextOldPassword.setSelection(mEditTextOldPassword.getText().length());
                    mEditTextNewPassword.setSelection(mEditTextNewPassword.getText().length());
                    mEditTextConfirmPassword.setSelection(mEditTextConfirmPassword.getText().length());
                }
            }
        });
        Utility.debugger("jvs selectedPosition...." + selectedPosition);
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "Y" when the toggle is on and "N" when it is off, with a synchronous
                // commit. The saved value takes effect at once, with no need to press Save.
                if (mToggleButton.isChecked()) {
                    mStringPushNotification = "Y";
                    mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
                    mEditorNotification.commit();
                } else {
                    mStringPushNotification = "N";
                    mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY, mStringPushNotification);
                    mEditorNotification.commit();
                }
            }
        });
        mToggleButtonChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning chat on starts FloatingViewService only when user data exists. An
                // is_active value of "2" sends only the chat key; any other value also sends the
                // user's full name, email and phone. The "true" flag is saved in both cases.
                if (mToggleButtonChat.isChecked()) {
                    if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                        if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "2");
                            intent.putExtra("startzopimkey",mStringZopimKey);
                            mainActivity.startService(intent);
                        } else  {
                            Intent intent = new Intent(mainActivity, FloatingViewService.class);
                            intent.putExtra("startzopim", "1");
                            intent.putExtra("startzopimkey",mStringZopimKey);
                            intent.putExtra("startzopimname",mGetLoginData.getData().getUser().getApp_user_firstname()+" "+mGetLoginData.getData().getUser().getApp_user_lastname());
                            intent.putExtra("startzopimemail",mGetLoginData.getData().getUser().getApp_user_email());
                            intent.putExtra("startzopimphone",mGetLoginData.getData().getUser().getApp_user_mobileno());
                            mainActivity.startService(intent);
                        }
                    }
                    mEditorZopimStop.putString("zopim", "true");
                    mEditorZopimStop.commit();
                } else {
                    // Turning chat off saves "false" first and then stops the overlay service.
                    mEditorZopimStop.putString("zopim", "false");
                    mEditorZopimStop.commit();
                    mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));
                }
            }
        });
        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: internet, empty old password, empty new password, new
                // password length, empty confirmation, then an exact match. Values are trimmed
                // first. For example, a seven-character new password shows the 8-character
                // message, and an eight-character one moves on to the confirmation check.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    mStringOldPassword = mEditTextOldPassword.getText().toString().trim();
                    mStringNewPassword = mEditTextNewPassword.getText().toString().trim();
                    mStringConfirmPassword = mEditTextConfirmPassword.getText().toString().trim();

                    if (mStringOldPassword.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnteroldpassword()).show(mainActivity);
                    } else if (mStringNewPassword.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnternewpassword()).show(mainActivity);
                    } else if (mStringNewPassword.length() != 0 && mStringNewPassword.length() >= 8) {

                        if (mStringConfirmPassword.equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getEnterretypepassword()).show(mainActivity);
                        } else if (!(mStringConfirmPassword.equals(mStringNewPassword))) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getPasswordnotmatch()).show(mainActivity);
                        } else {
                                changeUserPassword();
                        }
                    } else {
                        Snackbar.with(mainActivity).text(mGetLanguage.getEnter8characters()).show(mainActivity);
                    }
                }
            }
        });
        mLinearLayoutChangeCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.debugger("jvs curr size...." + currencies.size());
                // The dialog opens only when more than one currency is loaded. With zero or one
                // currency the click does nothing, so there is nothing to choose.
                if (currencies != null && currencies.size() > 1) {
                    DialogCurrency();
                }
            }
        });
        mTextViewCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.debugger("jvs curr size...." + currencies.size());
                if (currencies != null && currencies.size() > 1) {
                    DialogCurrency();
                }
            }
        });
        mTextViewCurrencySymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.debugger("jvs curr size...." + currencies.size());
                if (currencies != null && currencies.size() > 1) {
                    DialogCurrency();
                }
            }
        });
        mLinearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    // After a close, openCloseView flips panelOpen back to true while panelClosed
                    // stays true. Tracing it: the panel is open, a click calls closeView, which
                    // sets panelOpen false, and then the flip makes it true. This reset puts
                    // panelOpen back to false so the next click opens the panel rather than
                    // closing it again.
                    if (panelClosed) {
                        panelOpen = false;
                        panelClosed = false;
                    }
                    openCloseView();

                }
            }
        });
        // The row, its title and the current-name label all open the same language dialog.
        mLinearLayoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLanguageTest();
            }
        });
        mTextViewLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLanguageTest();

            }
        });
        mTextViewLanguageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLanguageTest();
            }
        });
        return fragmentView;
    }

    /**
     * Builds a Locale from the code, saves the code, makes it the process default, and pushes it
     * into the activity's resources. It then shows the confirmation and triggers back navigation
     * on the activity. changeLang calls this first and carries on with its own steps afterwards.
     */
    public void changeLocale(String lang) {
        newLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(newLocale);
        Configuration config = new Configuration();
        config.locale = newLocale;
        mainActivity.getResources().updateConfiguration(config,
                mainActivity.getResources().getDisplayMetrics());
        Snackbar.with(mainActivity).text(mGetLanguage.getLangchanged()).show(mainActivity);
        mainActivity.onBackPressed();
    }

    /**
     * Stores the language code under the language file's single key, the same key changeLang
     * writes to.
     */
    public void saveLocale(String lang) {
        languageEditor.putString("", lang);
        languageEditor.commit();
    }

    /**
     * Builds a new untitled dialog with a clear background each time it is called. Each of the
     * four rows maps to a fixed pair of code and display name passed to changeLang.
     */
    public void DialogLanguageTest() {
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_test);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        languageEnglishView = (TextView) dialog.findViewById(R.id.dialog_country_test_english);
        languageFrenchView = (TextView) dialog.findViewById(R.id.dialog_country_test_french);
        languageSpanishView = (TextView) dialog.findViewById(R.id.dialog_country_test_spanish);
        languageArabicView = (TextView) dialog.findViewById(R.id.dialog_country_test_Arabic);

        languageEnglishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLang("en", "English");
            }
        });
        languageFrenchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLang("fr", "French");
            }
        });

        languageSpanishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLang("es", "Spanish");
            }
        });
        languageArabicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLang("ar", "Arabic");
            }
        });
        dialog.show();
    }

    /**
     * After changeLocale, this saves the code and the display name, sets the shared
     * Tags.LANGUAGE_CODE, and applies the locale to the resources again. It then updates the
     * label, dismisses the dialog held in the dialog field, and tells MainActivity the new code.
     */
    public void changeLang(String languageCode, String languageName) {
        changeLocale(languageCode);
        languageEditor.putString("", languageCode);
        languageEditor.commit();
        selectedLanguageNameEditor.putString("", languageName);
        selectedLanguageNameEditor.commit();
        Tags.LANGUAGE_CODE = languageCode;
        selectedLocale = new Locale(languageCode);
        Locale.setDefault(selectedLocale);
        localeConfiguration = new Configuration();
        localeConfiguration.locale = selectedLocale;
        mainActivity.getResources().updateConfiguration(localeConfiguration, mainActivity.getResources().getDisplayMetrics());
        mTextViewLanguageName.setText(languageName);
        dialog.dismiss();
        mainActivity.setLanguage(languageCode);
    }

    public void currencyDataExecute() {
        Utility.debugger("jvs curency method call ....");
        // restartLoader replaces any earlier loader with id 0. The executor itself returns
        // nothing; its real output is the currencyResponse field.
        getLoaderManager().restartLoader(0, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                CurrencyDataExecutor executor = new CurrencyDataExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }
            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // The fragment may have been detached before the background work ended, so nothing
                // is done unless it is still added. The loader is then destroyed so its finished
                // result is not kept or delivered again.
                if(isAdded()){
                    getLoaderManager().destroyLoader(0);
                    // The error flags on mPostParseGet are checked first. The reply is parsed only
                    // when neither flag is set.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        // A status of "1" is the only case that gets parsed. The data is expected
                        // as JSON with an object "data" holding an array "details"; each entry
                        // must have all five string fields, or a JSONException sends control to
                        // the catch block.
                        if (currencyResponse != null && currencyResponse.getStatus() != null && currencyResponse.getStatus().equalsIgnoreCase
                                ("1")) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(String.valueOf(currencyResponse.getData()));
                                JSONObject jsonObjectData = jsonObject1.getJSONObject("data");
                                JSONArray detailArray = jsonObjectData.getJSONArray("details");
                                ArrayList<HashMap<String, String>> maplist = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> areaMap = null;
                                for (int i = 0; i < detailArray.length(); i++) {
                                    JSONObject object = detailArray.getJSONObject(i);
                                    String currency = object.getString("currency");
                                    String currency_name = object.getString("currency_name");
                                    String currency_rate = object.getString("currency_rate");
                                    String currency_symbol = object.getString("currency_symbol");
                                    String base_currency = object.getString("base_currency");
                                    areaMap = new HashMap<String, String>();
                                    areaMap.put("currency", currency);
                                    areaMap.put("currency_name", currency_name);
                                    areaMap.put("currency_rate", currency_rate);
                                    areaMap.put("currency_symbol", currency_symbol);
                                    areaMap.put("base_currency", base_currency);
                                    maplist.add(areaMap);
                                }
                                // The whole list is inserted only after every entry has parsed. A
                                // bad entry therefore leaves the database as it was, and the list
                                // is read back from the database rather than built from the maps.
                                currencyInsertService.insertCurrencyNew(mainActivity, maplist);
                                currencies = currencyDbService.getCurrencies(mainActivity);
                                Utility.debugger("jvs mGetCurrencyDetails new...." + currencies.size());
                                if (currencies != null && currencies.size() > 0) {
                                    for (int i = 0; i < currencies.size(); i++) {
                                        currencyNames.add(currencies.get(i).getCurrency_name()+" ("+currencies.get(i).getCurrency()+")");
                                    }
                                }
                                // As in onCreateView, a saved code wins. Otherwise the currency
                                // marked with base flag "1" is shown, and the last such match is
                                // used.
                                if (mStringCurrency.equalsIgnoreCase("")) {
                                    for (int i = 0; i < currencies.size(); i++) {
                                        if (currencies.get(i).getBase_currency().equalsIgnoreCase("1")) {
                                            mTextViewCurrency.setText("(" + currencies.get(i).getCurrency() + ")");
                                        }
                                    }
                                } else {
                                    mTextViewCurrency.setText("("+mStringCurrency+")");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                            }
                        } else if (currencyResponse == null) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        }
                    }
                }
            }
            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }
        });
    }

    public void DialogCurrency() {
        // Builds a new dialog and adapter each time it opens. The adapter wraps the currencies
        // list, so currencies loaded by loader 0 appear the next time the dialog opens.
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        currencySearchInput = (EditText) dialog.findViewById(R.id.dialog_country_autocomplettext);
        // The fragment is the watcher for this box, so each keystroke reaches onTextChanged.
        currencySearchInput.addTextChangedListener(this);
        currencyListView = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        dialogTitleView = (TextView) dialog.findViewById(R.id.dialog_country_title);
        dialogTitleView.setText(mGetLanguage.getChoosecurrency());
        //  MyBaseAdapter is our custom base adapter class which we add to our listview
        currencyAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, currencies);
        currencyListView.setAdapter(currencyAdapter);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the list updates after the typing event has returned.
        if (currencyAdapter != null) {
            // We are filtering in our adapter class and we just send filter string to our
            // MyBaseAdapter
            currencyAdapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void openCloseView() {
        // Opening makes the panel visible before the slide animation so the animation is seen.
        // Closing goes through closeView. The flip at the end always runs, which is why the
        // change-password click resets the flags after a close.
        if (!panelOpen) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.drawable.ic_down_arrow);
            animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_bottom);
            mRelativeLayout.startAnimation(animation1);

        } else {
            closeView();
        }
        panelOpen = !panelOpen;
    }

    public void closeView() {
        // The fields are cleared before the panel hides, so reopening it shows empty inputs. The
        // view is set to GONE right after its animation starts.
        mImageView.setImageResource(R.drawable.ic_next);
        clearData();
        animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_up);
        mRelativeLayout.startAnimation(animation1);
        mRelativeLayout.setVisibility(View.GONE);
        panelOpen = false;
        panelClosed = true;
    }

    public void getData() {
        // "Y" checks the notification toggle and any other non-empty value unchecks it.
        // onCreateView defaults the value to "Y", so it is not empty here.
        if (!mStringPushNotification.equalsIgnoreCase("")) {
            if (mStringPushNotification.equalsIgnoreCase("Y")) {
                mToggleButton.setChecked(true);
            } else {
                mToggleButton.setChecked(false);
            }
        }

        // Chat controls need login data and a non-empty chat key. With a key, only a saved "false"
        // leaves the toggle unchecked; for example, a saved "true" or an empty value both check
        // it.
        if(mGetLoginData !=null && mGetLoginData.getData()!=null){
            if (mStringZopimKey.equalsIgnoreCase("")) {
                chatView.setVisibility(View.GONE);
                mLinearLayoutChat.setVisibility(View.GONE);
                mToggleButtonChat.setVisibility(View.GONE);
            } else {
                Utility.debugger("jvs get mStringZopimStop...."+mStringZopimStop);
                if (mStringZopimStop.equalsIgnoreCase("false")) {
                    chatView.setVisibility(View.VISIBLE);
                    mLinearLayoutChat.setVisibility(View.VISIBLE);
                    mToggleButtonChat.setVisibility(View.VISIBLE);
                    mToggleButtonChat.setChecked(false);
                } else {
                    chatView.setVisibility(View.VISIBLE);
                    mLinearLayoutChat.setVisibility(View.VISIBLE);
                    mToggleButtonChat.setVisibility(View.VISIBLE);
                    mToggleButtonChat.setChecked(true);
                }
            }
        }
        if (mGetLoginData != null && mGetLoginData.getData() != null) {
            // An is_active value of "2" hides the password and notification rows. The currency row
            // is shown in both branches.
            if ((mGetLoginData.getData().getUser().getIs_active()).equalsIgnoreCase("2")) {
                mLinearLayoutChangePassword.setVisibility(View.GONE);
                mLinearLayoutNotification.setVisibility(View.GONE);
                mLinearLayoutChangeCurrency.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutChangePassword.setVisibility(View.VISIBLE);
                mLinearLayoutNotification.setVisibility(View.VISIBLE);
                mLinearLayoutChangeCurrency.setVisibility(View.VISIBLE);
            }
        }
    }

    public void changeUserPassword() {
        // Loader 1 sends the password fields that Save filled. Its result is read from
        // serverResponseVO once the background run ends.
        getLoaderManager().restartLoader(1, null, new LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                ChangePasswordExecutor executor = new ChangePasswordExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, executor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                if(isAdded()){
                    getLoaderManager().destroyLoader(1);
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else {
                        if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                            // On status "1" the panel closes, which also empties the fields. The
                            // new password is then stored in the email preferences under
                            // TAG_PASSWORD and the server's message is shown. Any other status
                            // shows the server's message only.
                            if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                closeView();
                                mEditor.putString(Tags.TAG_PASSWORD, mStringNewPassword);
                                mEditor.commit();
                                Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                            } else {
                                Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                            }
                        } else {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        }
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView and onDestroy both empty the password fields, so typed values do not stay
        // in the widgets after the screen goes.
        clearData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearData();
    }

    /**
     * Only the three password inputs are reset; the show-password checkbox and the panel flags are
     * left as they are.
     */
    public void clearData() {
        mEditTextOldPassword.setText("");
        mEditTextNewPassword.setText("");
        mEditTextConfirmPassword.setText("");
    }

    /**
     * This is an inner class so it can reach the fragment's fields. It returns null and hands back
     * its reply by assigning serverResponseVO.
     */
    public class ChangePasswordExecutor extends TaskExecutor {
        protected ChangePasswordExecutor(Context context, Bundle data) {
            super(context, data);
        }

        /*
         * Runs the change password request in the background.
         */
        @Override
        protected Object runInBackground() {
            try {
                FetchChangePasswordService fetchChangePasswordService= new FetchChangePasswordService();
                // The endpoint is the base URL plus the change-password path. The user's email
                // comes from the login data; an exception there or in the request is caught, and
                // serverResponseVO is then not assigned.
                serverResponseVO = fetchChangePasswordService.changePassword(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.ChangePasswordWebservice,
                        mGetLoginData.getData().getUser().getApp_user_email(),
                        mStringOldPassword, mStringNewPassword,
                        mStringConfirmPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Caches the row's label so a recycled row skips findViewById.
     */
    static class ViewHolderState {
        TextView nameView;
    }

    /**
     * Builds on ArrayAdapter but overrides getCount and getView to use searchDataSet, so rows and
     * positions always refer to the current filtered list.
     */
    public class MyBaseAdapter extends ArrayAdapter<CurrencyDetail> {

        ArrayList<CurrencyDetail> originalDataSet, searchDataSet;

        private Filter     filter;

        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<CurrencyDetail> currenyList) {
            super(context, textViewResourceId, currenyList);
            // Both start with the full list; the search list is replaced by the
            // matching items when the user types into the search box
            originalDataSet = currenyList;
            // Both fields point at the same ArrayList as the fragment's currencies. Only
            // setSearchDataSet swaps searchDataSet for a separate copy.
            searchDataSet = currenyList;
        }

        public ArrayList<CurrencyDetail> getOriginalDataSet() {
            return originalDataSet;
        }

        public ArrayList<CurrencyDetail> getSearchDataSet() {
            return searchDataSet;
        }

        public void setSearchDataSet(ArrayList<CurrencyDetail> searchDataSet) {
            // The filter results are copied into a new list before the redraw, so searchDataSet
            // does not share the list object that the filter built.
            this.searchDataSet = new ArrayList<CurrencyDetail>(searchDataSet);
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // One filter is created per adapter, on first use, and reused for every later
            // keystroke.
            if (filter == null) {
                filter = new CustomFilterState(this);
            }
            return filter;
        }

        @Override
        public int getCount() {
            return searchDataSet.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderState holder;
            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater()
                        .inflate(R.layout.row_title, parent, false);
                holder = new ViewHolderState();
                holder.nameView = (TextView) convertView.findViewById(R.id.row_name_textview_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderState) convertView.getTag();
            }
            //name
            holder.nameView.setText(searchDataSet.get(position).getCurrency_name()+" ("+searchDataSet.get(position).getCurrency()+")");
            // A new listener is attached on each bind so that it captures this call's position,
            // which indexes searchDataSet. For example, with a filter showing two rows, tapping
            // the second saves position 1 whatever its index in the full list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStringCurrency = searchDataSet.get(position).getCurrency();
                    mStringCurrencyName = searchDataSet.get(position).getCurrency_name();
                    mStringCurrencyRate = searchDataSet.get(position).getCurrency_rate();
                    mStringCurrencySymbol = searchDataSet.get(position).getCurrency_symbol();
                    mStringCurrencyBase = searchDataSet.get(position).getBase_currency();

                    // Each of the five values goes into its own preferences file under that file's
                    // single key, committed one after another.
                    currencyNameEditor.putString("", mStringCurrencyName);
                    currencyNameEditor.commit();
                    currencyEditor.putString("", mStringCurrency);
                    currencyEditor.commit();
                    currencySymbolEditor.putString("", mStringCurrencySymbol);
                    currencySymbolEditor.commit();
                    currencyRateEditor.putString("", mStringCurrencyRate);
                    currencyRateEditor.commit();
                    Utility.debugger("jvs put mStringCurrencyBase..." + mStringCurrencyBase);
                    currencyBaseEditor.putString("", mStringCurrencyBase);
                    currencyBaseEditor.commit();

                    selectedPosition = position;
                    selectedCurrencyEditor.putInt("", selectedPosition);
                    selectedCurrencyEditor.commit();


                    // HTML entities in the symbol are decoded before it becomes the shared label,
                    // so &amp; becomes &. The label then shows the new code.
                    Tags.LABEL_DOLLAR_SIGN=StringEscapeUtils.unescapeHtml(mStringCurrencySymbol);
                    mTextViewCurrency.setText("(" + mStringCurrency + ")");
                    dialog.dismiss();
                    // The search box may still hold focus, so the keyboard is hidden after the
                    // dialog closes.
                    mCommonHelper.hideKeyboard(mainActivity);
                }
            });
            return convertView;
        }
    }

    /**
     * This inner class assigns currencyResponse from the background thread and returns null. A
     * failure is caught and the field is left unassigned.
     */
    public class CurrencyDataExecutor extends TaskExecutor {

        protected CurrencyDataExecutor(Context context, Bundle data) {
            super(context, data);
        }

        @Override
        protected Object runInBackground() {
            try {
                FetchCurrencyService fetchCurrencyService = new FetchCurrencyService();
                // The request goes to the base URL plus the all-currencies path and carries the
                // logged-in user's email.
                currencyResponse = fetchCurrencyService.fetchCurrencyInfo(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice,
                        mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Matches the typed text against each currency's name and code, ignoring case under the
     * default locale. It always starts from the adapter's original list, so deleting characters
     * widens the results again.
     */
    private class CustomFilterState extends Filter {
        MyBaseAdapter adapter;

        public CustomFilterState(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The text is lower-cased and trimmed. For example, " USD " becomes "usd" and matches
            // a currency whose code is USD.
            constraint = constraint.toString().toLowerCase(Locale.getDefault()).trim();

            if (constraint != null && constraint.length() != 0) {

                ArrayList<CurrencyDetail> tempListItem = new ArrayList<CurrencyDetail>(adapter
                        .getOriginalDataSet());
                ArrayList<CurrencyDetail> filterListItem = new ArrayList<CurrencyDetail>();
                int size = tempListItem.size();
                for (int i = 0; i < size; i++) {
                    CurrencyDetail currencyDetail = tempListItem.get(i);
                    String itemLower = currencyDetail.getCurrency_name().toLowerCase(Locale.getDefault());
                    String itemLower1 = currencyDetail.getCurrency().toLowerCase(Locale.getDefault());
                    // The else-if means a currency whose name and code both match is added once.
                    // For example, "eu" matching "Euro" and "EUR" yields one row.
                    if (itemLower.contains(constraint)) {
                        filterListItem.add(currencyDetail);
                        //if it match with item (means constraint) we add it to temp arraylist
                    } else if (itemLower1.contains(constraint)) {
                        filterListItem.add(currencyDetail);
                        //if it match with item (means constraint) we add it to temp arraylist
                    }
                }
                results.values = filterListItem;
                results.count = filterListItem.size();
            } else {
                // Empty text after trimming returns a copy of the full original list, which puts
                // every currency back.
                ArrayList<CurrencyDetail> tempListItem = new ArrayList<CurrencyDetail>(adapter
                        .getOriginalDataSet());
                results.values = tempListItem;
                results.count = tempListItem.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            adapter.setSearchDataSet((ArrayList<CurrencyDetail>) results.values);
        }

    }

    @Override
    public Bundle getBundle(Object formBackInner) {
        return null;
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }
    /**
     * Makes the options bar, search icon and toolbar on MainActivity visible, each only if it
     * exists.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        if (mainActivity.mImageViewSearch != null)
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        if(mainActivity.toolbar != null){
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Shows the toolbar controls again whenever the fragment resumes.
        super.onResume();
        onResumeData();
    }

}
