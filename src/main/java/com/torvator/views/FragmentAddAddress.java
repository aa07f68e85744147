/*
 * Shows a form for adding or editing a user address, checks the input, sends it to the server,
 * then stores the saved address locally and leaves the screen. onCreateView fills the form from
 * the address passed in the arguments and loads countries from the local database. When that
 * address has a country id, it starts GetStateDataProcessEdit. Picking a country in the searchable
 * dialog starts GetStateDataProcess, and the fetch result decides whether the state is picked from
 * a list or typed in freely. Save copies every field into the mString* fields, checks them in a
 * fixed order, and runs AddAddressExecutor on a loader. That executor calls the add or edit
 * service based on isEditMode and leaves the reply in serverResponse for onLoadFinished.
 */
package com.torvator.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetCountryData;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetStateData;
import com.torvator.comman.services.webservice.AddSingleAddressService;
import com.torvator.comman.services.webservice.EditSingleAddressService;
import com.torvator.comman.services.webservice.FetchStateService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.ClickGuard;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.UserDetailsVO;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Add address fragment
 */
public class FragmentAddAddress extends CartFragments implements TextWatcher, BundleInterface {


    public static final String FRAGMENT_ID = "25";
    LinearLayout bottomLayout;
    TextInputLayout firstNameLayout;
    TextInputLayout lastNameLayout;
    TextInputLayout companyNameLayout;
    /**
     * Local database access, used to read the country list when the view is built and to write the
     * address after a successful save.
     */
    DBService dbService;
    TextInputLayout mobileLayout;
    TextInputLayout addressOneLayout;
    TextInputLayout addressTwoLayout;
    TextInputLayout zipcodeLayout;
    TextInputLayout contactLayout;
    TextInputLayout countryLayout;
    TextInputLayout stateLayout;
    TextInputLayout cityLayout;
    TextInputLayout emailLayout;
    TextInputLayout stateEditableLayout;
    /**
     * Holds the reply of the latest state fetch; each fetch task replaces it in doInBackground and
     * reads it in onPostExecute.
     */
    GetStateData stateData;

    /**
     * The address being shown. It comes from the arguments, or is a new empty object when none was
     * passed. After a successful save it is filled with the form values and written to the local
     * database.
     */
    UserDetailsVO userDetails;
    private MainActivity mainActivity;
    private GetLoginData mGetLoginData;
    Switch defaultSwitch;
    LinearLayout switchLayout;
    Bundle arguments;
    /**
     * Set by AddAddressExecutor on the loader's background thread, or set to null when the request
     * throws. onLoadFinished reads it after the loader finishes.
     */
    ServerResponseVO serverResponse;
    /**
     * One field shared by the country and state pickers; the row click listeners dismiss whatever
     * dialog was opened last.
     */
    Dialog dialog;
    EditText dialogSearchInput;
    ListView dialogListView;
    TextView dialogTitle;
    /**
     * Created again each time the country dialog opens; once created, it keeps receiving filter
     * calls from onTextChanged.
     */
    MyBaseAdapter countryAdapter;
    StateAdapter stateAdapter;

    /**
     * The same list object is passed into every StateAdapter. The fetch tasks clear and refill it
     * in place, so each adapter built afterwards sees the latest states.
     */
    ArrayList<GetStateData.StateDetail> states;
    ArrayList<String> stateNames;
    //Arraylist for countries
    ArrayList<GetCountryData.CountryDetail> countries;
    //Arraylist for country names
    ArrayList<String> countryNames;
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * Shared by both state fetch tasks; each task creates a new dialog in onPreExecute and
     * dismisses it in onPostExecute when the fragment is still added.
     */
    TransparentProgressDialog progressDialog;
    /**
     * Read from the arguments; it stays false when none are given. It picks the edit service over
     * the add service, and on success it picks a plain back-stack pop.
     */
    boolean isEditMode;
    private CommonHelper mCommonHelper;
    private EditText mEditTextFirstName;
    private EditText mEditTextLastName;
    private EditText mEditTextCompanyName;
    private EditText mEditTextAddressOne;
    private EditText mEditTextAddressTwo;
    private EditText mEditTextZipcode;
    private EditText mEditTextMobile;
    private EditText mEditTextContact;
    private EditText mEditTextState;
    private EditText mEditTextStateEditable;
    private EditText mEditTextCity;
    private EditText mTextViewCountry;
    public TextView mTextViewSave;
    private String mStringFirstName = "";
    private String mStringLastName = "";
    private String mStringCompanyName = "";
    private String mStringAddressOne = "";
    private String mStringAddressTwo = "";
    private String mStringZipcode = "";
    private String mStringMobile = "";
    private String mStringContact = "";
    private String mStringCountry = "";
    private String mStringState = "";
    /**
     * Region id of the picked state. It comes from the passed address or from a state row click,
     * and Save sets it to "" when the free-text state field is used.
     */
    private String mStringStateID = "";
    private String mStringCity = "";
    /**
     * Country id sent to the state fetch and to the save services. It is set from the passed
     * address before the first fetch starts, and again whenever a country row is clicked.
     */
    private String mStringCountryID = "";
    public String mStringAppPlatform = "";
    /**
     * Holds "1" or "0" once the switch is toggled or the executor sets it, and "" before that. It
     * is sent to the server and stored as the address's default flag.
     */
    private String mStringSwitchValue="";
    private PostParseGet mPostParseGet;

    public View fragmentView = null;

    /**
     * Editor for the selected-address preferences; the new address id is committed through it when
     * a new address is saved outside the menu flow.
     */
    SharedPreferences.Editor selectedAddressEditor;
    SharedPreferences selectedAddressPrefs;
    SharedPreferences appPlatformPrefs;
    //boolean variable to check if  add address is opened from myaddresses screen
    boolean isFromMenu=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lists and helpers are created here, before any view exists, so the adapters and
        // fetch tasks started from onCreateView always have non-null lists to work with.
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        countries = new ArrayList<GetCountryData.CountryDetail>();
        countryNames = new ArrayList<String>();
        dbService = new DBService();
        states = new ArrayList<GetStateData.StateDetail>();
        stateNames = new ArrayList<String>();
        stateData = new GetStateData();
        mGetLanguage = new GetLanguageData.GetLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form, labels every field with text from the language data, fills it from
        // the arguments, and wires the switch, the country picker and Save. The language object is
        // read again here, so all hints use the current language data.
        fragmentView = inflater.inflate(R.layout.fragment_add_address_temp, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        bottomLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_linear_bottom);
        mEditTextCompanyName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_company_name);
        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_first_name);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_last_name);
        mEditTextAddressOne = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_address_line_one);
        mEditTextAddressTwo = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_address_line_two);
        mEditTextZipcode = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_zipcode);
        mEditTextMobile = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_mobile);
        mEditTextContact = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_contact);
        mTextViewCountry = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_textview_country);
        mEditTextState = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_state);
        mEditTextStateEditable = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_state_editable);
        mEditTextCity = (EditText) fragmentView.findViewById(R.id.fragment_add_address_temp_edittext_city);
        mTextViewSave = (TextView) fragmentView.findViewById(R.id.fragment_add_address_temp_textview_save);
        mTextViewSave.setText(mGetLanguage.getSaveaddress());
        firstNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_first_name);
        firstNameLayout.setHint(mGetLanguage.getFirstnamemandatory());
        lastNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_last_name);
        lastNameLayout.setHint(mGetLanguage.getLastnamemandatory());
        mobileLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_mobile);
        mobileLayout.setHint(mGetLanguage.getContactnumbermandatory());
        addressOneLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_address_line_one);
        addressOneLayout.setHint(mGetLanguage.getAddress1());
        addressTwoLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_address_line_two);
        addressTwoLayout.setHint(mGetLanguage.getAddress2());
        countryLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_country);
        countryLayout.setHint(mGetLanguage.getCountry());
        stateLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_state);
        stateEditableLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_state_editable);
        stateLayout.setHint(mGetLanguage.getState());
        stateEditableLayout.setHint(mGetLanguage.getState());
        cityLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_city);
        cityLayout.setHint(mGetLanguage.getCity());
        zipcodeLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_zipcode);
        zipcodeLayout.setHint(mGetLanguage.getZipcode());
        emailLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_email);
        // The email and contact inputs are hidden. The contact value is still read on Save and
        // sent to the server, and it can only hold what was prefilled from the address.
        emailLayout.setVisibility(View.GONE);
        companyNameLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_company_name);
        companyNameLayout.setHint(mGetLanguage.getCompanyname());
        contactLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_input_layout_contact);
        contactLayout.setVisibility(View.GONE);
        //Assign the id to the layout of switch
        switchLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_add_address_temp_linear_switch);
        //Assign the id switch layout
        defaultSwitch = (Switch) fragmentView.findViewById(R.id.fragment_add_address_temp_switch);

        //checking the app platForm
        appPlatformPrefs = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, mainActivity.MODE_PRIVATE);
        // An empty string is the fallback when no platform was stored; it does not equal "Free",
        // so the default switch is hidden in that case.
        mStringAppPlatform = appPlatformPrefs.getString(Tags.PLATFORMKEY, "");
        //get login data object
        mGetLoginData = new GetLoginData();
        userDetails = new UserDetailsVO();
        arguments = getArguments();
        // Without arguments, isEditMode and isFromMenu keep their false defaults and userDetails
        // stays the empty object created above.
        if (arguments!=null){
            // The parcelable may be absent even when arguments exist; the null check below
            // replaces it with an empty address so later getter calls have an object to use.
            userDetails = arguments.getParcelable(Tags.KEY_ADDRESS_DATA);
            if(userDetails==null){
                userDetails=new UserDetailsVO();
            }

            isEditMode = arguments.getBoolean(Tags.isFromEdit);
            // FragmentAddAddress is opened from myaddresses menu option or not
            isFromMenu = getArguments().getBoolean("fromMenu");
        }
        // instantiate shared preferences and shared preferences editor
        selectedAddressPrefs=mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, mainActivity.MODE_PRIVATE);
        selectedAddressEditor = selectedAddressPrefs.edit();
        // The countries list from onCreate is replaced by the database result. countryNames is
        // then filled in the same order, one name per country.
        countries = dbService.getCountries(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // The match ignores case, so "free" or "FREE" also show the default switch; any other
        // platform value hides it.
        if (!mStringAppPlatform.equalsIgnoreCase("Free")) {
            switchLayout.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
        }
        if (countries != null && countries.size() > 0) {
            for (int i=0;i<countries.size();i++){
                countryNames.add(countries.get(i).getName());
            }
        }
        // fill the fields from the given address
        if (userDetails != null) {
            Utility.debugger("jvs country id...."+userDetails.getCountry_id());
            // Only the exact value "1", in any case, checks the switch; any other value leaves it
            // unchecked.
            if(userDetails.getIs_default().equalsIgnoreCase("1")){
                defaultSwitch.setChecked(true);
            }else {
                defaultSwitch.setChecked(false);
            }
            mEditTextFirstName.setText(userDetails.getApp_user_firstname());
            mEditTextLastName.setText(userDetails.getApp_user_lastname());
            mEditTextAddressOne.setText(userDetails.getApp_user_address1());
            mEditTextAddressTwo.setText(userDetails.getApp_user_address2());
            mEditTextMobile.setText(userDetails.getApp_user_mobileno());
            mEditTextContact.setText(userDetails.getApp_user_contactno());
            mEditTextCompanyName.setText(userDetails.getApp_user_company_name());
            mTextViewCountry.setText(userDetails.getCountry_name());
            Utility.debugger("jvs state name......"+userDetails.getApp_user_state_name());
            // A non-empty state id means the address used a state from a list, so the picker field
            // is shown. An empty id means the state was typed, so the free-text field is shown
            // with the stored name.
            if(!userDetails.getApp_user_state_id().equalsIgnoreCase("")){
                stateLayout.setVisibility(View.VISIBLE);
                stateEditableLayout.setVisibility(View.GONE);
                mEditTextState.setText(userDetails.getApp_user_state_name());
                mEditTextState.setClickable(true);
                mEditTextState.setEnabled(true);
            }else {
                stateLayout.setVisibility(View.GONE);
                stateEditableLayout.setVisibility(View.VISIBLE);
                mEditTextStateEditable.setText(userDetails.getApp_user_state_name());
                mEditTextState.setText("");
            }
            // The city text is read from the city id field, the same field the save path writes
            // the typed city into.
            mEditTextCity.setText(userDetails.getApp_user_city_id());
            mEditTextZipcode.setText(userDetails.getApp_user_zip_id());
            // These two ids must be set before the fetch below starts, because its doInBackground
            // reads mStringCountryID when it runs.
            mStringCountryID=userDetails.getApp_user_country_id();
            mStringStateID=userDetails.getApp_user_state_id();
        }
        // The fetch starts only when the address has a country id. A new address with an empty
        // country id skips it, so the state stays a free-text field until a country is picked.
        if (!userDetails.getCountry_id().equalsIgnoreCase("")){
            GetStateDataProcessEdit getStateData = new GetStateDataProcessEdit();
            getStateData.execute();
        }

        Utility.debugger("jvs default...."+userDetails.getIs_default());

        // When editing the current default address, the switch cannot be tapped. A non-default
        // address can still be made the default.
        if(isEditMode){
            if(userDetails.getIs_default().equalsIgnoreCase("1")){
                defaultSwitch.setClickable(false);
            }else {
                defaultSwitch.setClickable(true);
            }
        }

        // The listener is attached after the initial setChecked calls, so prefilling the switch
        // does not fire it. Until the user toggles it, mStringSwitchValue stays empty. The add
        // path turns an unchecked switch into "0" before sending; the edit path reads the value
        // from the switch before sending.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mStringSwitchValue = "1";
                }else {
                    mStringSwitchValue = "0";
                }
            }
        });

        // The country field opens the searchable picker; choosing a row there fills the field and
        // starts a state fetch.
        mTextViewCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogCountry();
            }
        });
        mTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The internet check comes first, so no field is read or checked while offline.
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getCheckinternet()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else {
                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringAddressOne = mEditTextAddressOne.getText().toString().trim();
                    mStringAddressTwo = mEditTextAddressTwo.getText().toString().trim();
                    mStringMobile = mEditTextMobile.getText().toString().trim();
                    mStringContact = mEditTextContact.getText().toString().trim();
                    mStringCompanyName = mEditTextCompanyName.getText().toString().trim();
                    mStringCountry = mTextViewCountry.getText().toString().trim();
                    // Which state field is visible decides the source of the state. The picker
                    // field must hold a value, or Save stops here with the mandatory-fields
                    // message. The free-text field may be empty, and its id is cleared so no stale
                    // region id is sent with a typed name.
                    if (stateLayout.getVisibility()==View.VISIBLE){
                        mStringState = mEditTextState.getText().toString().trim();
                        if (mStringState.equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity) // context
                                    .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                    .show(mainActivity);
                            return;
                        }
                    }else {
                        mStringState = mEditTextStateEditable.getText().toString().trim();
                        mStringStateID="";
                    }

                    mStringCity = mEditTextCity.getText().toString().trim();
                    mStringZipcode = mEditTextZipcode.getText().toString().trim();
                    // The checks run in this order and only the first failure shows a message. For
                    // example, mobile "98765" passes the empty check, then fails length 5 < 10, so
                    // checkPhoneNumber is not reached. Zipcode "12" fails 2 < 3 with the
                    // invalid-zipcode message. The request starts only when every check passes.
                    if (mStringFirstName.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringLastName.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringMobile.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringMobile.length() < 10) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getEntervalidmobilenumber()) // text to display
                                .show(mainActivity);
                    } else if (!mCommonHelper.checkPhoneNumber(mStringMobile)) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getEntervalidmobilenumber()) // text to display
                                .show(mainActivity);
                    }else if (mStringAddressOne.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringCountry.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    }  else if (mStringCity.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringZipcode.equalsIgnoreCase("")) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getFillallmandatoryfields()) // text to display
                                .show(mainActivity);
                    } else if (mStringZipcode.length()< 3) {
                        Snackbar.with(mainActivity) // context
                                .text(mGetLanguage.getEntervalidzipcode()) // text to display
                                .show(mainActivity);
                    } else {
                        addSingleAddress();
                    }
                }
            }
        });
        ClickGuard.guard(mTextViewSave);
        return fragmentView;
    }

    /**
     * Builds a new untitled dialog with a transparent background on each call, lists all countries
     * through a fresh MyBaseAdapter, and registers this fragment as the search box's text watcher
     * so typing filters the list.
     */
    public void DialogCountry() {
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSearchInput = (EditText) dialog.findViewById(R.id.dialog_country_autocomplettext);
        dialogSearchInput.addTextChangedListener(this);
        dialogListView = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        dialogTitle = (TextView) dialog.findViewById(R.id.dialog_country_title);
        dialogTitle.setText(mGetLanguage.getChoosecountry());
        countryAdapter = new MyBaseAdapter(mainActivity, R.layout.row_title, countries);
        dialogListView.setAdapter(countryAdapter);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each keystroke in a picker's search box runs the filter of every adapter created so far with
     * the same text. The country and state adapters each filter their own list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (countryAdapter != null) {
            countryAdapter.getFilter().filter(s.toString());
        }
        if (stateAdapter != null) {
            stateAdapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Uses the same dialog layout as the country picker with a state title. The adapter is built
     * over the shared states list, so it shows whatever the latest state fetch put there.
     */
    public void DialogState() {
        dialog = new Dialog(mainActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSearchInput = (EditText) dialog.findViewById(R.id.dialog_country_autocomplettext);
        dialogSearchInput.addTextChangedListener(this);
        dialogListView = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        dialogTitle = (TextView) dialog.findViewById(R.id.dialog_country_title);
        dialogTitle.setText(mGetLanguage.getChoosestate());
        stateAdapter = new StateAdapter(mainActivity, R.layout.row_title, states);
        dialogListView.setAdapter(stateAdapter);
        dialog.show();
    }

    @Override
    public void doWork() {
        // Runs the same view setup as onResume.
        onResumeData();
    }

    public void onResumeData(){
        // Hides the keyboard, hides the activity's options layout and shows its toolbar; each view
        // is touched only when the activity has it.
        mCommonHelper.hideKeyboard(mainActivity);
        if (mainActivity.mRelativeLayoutOptions != null)
            mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        if (mainActivity.toolbar != null)
            mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public Bundle getBundle(Object o) {
        // Always returns null; this fragment passes no bundle through this call.
        return null;
    }

    /**
     * Filters the country list by substring, not by prefix, ignoring case. It always starts from
     * the adapter's full original list, so clearing the search box shows every country again.
     */
    private class CustomFilter extends Filter {
        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults results = new FilterResults();
            // The typed text is lowercased with the default locale and trimmed. For example, " An"
            // becomes "an", which matches "Germany" and "Japan" because both contain "an" anywhere
            // in the lowercased name.
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();

            // We implement here the filter logic
            if (prefix.length() == 0) {
                // No filter implemented we return all the data
                ArrayList<GetCountryData.CountryDetail> copyAllData = new ArrayList<GetCountryData.CountryDetail>(adapter.getOriginalDataSet());
                // An empty search returns a copy of the full list rather than the list itself;
                // setSearchDataSet copies again either way.
                results.values = copyAllData;
                results.count = copyAllData.size();

            } else {
                // We perform filtering operation
                ArrayList<GetCountryData.CountryDetail> copyAllData = new ArrayList<GetCountryData.CountryDetail>(adapter.getOriginalDataSet());
                // We look for matches
                ArrayList<GetCountryData.CountryDetail> newValues = new ArrayList<GetCountryData.CountryDetail>();

                // The loop works on a copy of the original list, so the source list is not changed
                // while filtering.
                for (int i = 0, l = copyAllData.size(); i < l; i++) {
                    GetCountryData.CountryDetail m = copyAllData.get(i);
                    String value = m.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));
                    if (value.contains(prefix)) {

                        newValues.add(m);
                    }
                }
                // Set and return
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Hands the matches to the adapter, which copies them into its search list and
            // redraws; row positions then index into the filtered list.
            adapter.setSearchDataSet((ArrayList<GetCountryData.CountryDetail>) results.values);

        }
    }


    /**
     * Caches the row's name view on the row itself so reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameText;
    }

    /**
     * An ArrayAdapter over countries that draws from its own searchData list instead of the list
     * given to ArrayAdapter. getCount, getView and the row clicks all use searchData, so positions
     * always refer to the filtered rows that are shown.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetCountryData.CountryDetail> {

        ArrayList<GetCountryData.CountryDetail> originalData;

        public ArrayList<GetCountryData.CountryDetail> getOriginalDataSet() {
            return originalData;
        }

        public ArrayList<GetCountryData.CountryDetail> getSearchDataSet() {
            return searchData;
        }

        ArrayList<GetCountryData.CountryDetail> searchData;


        /**
         * Both lists start as the same object that was passed in, here the fragment's countries
         * list; the first filter result replaces searchData with a separate copy.
         */
        public MyBaseAdapter(Context context, int resource, ArrayList<GetCountryData.CountryDetail> countryDetails) {
            super(context, resource, countryDetails);
            this.originalData = countryDetails;
            this.searchData = countryDetails;
        }

        public void setSearchDataSet(ArrayList<GetCountryData.CountryDetail> searchDataSet) {
            // Copies the given list, so later filter results never share storage with the list
            // being shown.
            this.searchData = new ArrayList<GetCountryData.CountryDetail>(searchDataSet);
            notifyDataSetChanged();
        }

        private Filter filter;

        @Override
        public Filter getFilter() {
            // The filter is created once per adapter and reused for later keystrokes.
            if (filter == null)
                filter = new CustomFilter(this);
            return filter;
        }

        @Override
        public int getCount() {
            // The row count comes from the filtered list, so the list view never asks for more
            // rows than searchData holds.
            return searchData.size();
        }

        /**
         * Inflates row_title only when no row is recycled. The name comes from the filtered list
         * at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.row_name_textview_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(searchData.get(position).getName());



            // A new click listener is set on each bind and captures this position. A click stores
            // the country id and name, clears the picked state text, closes the dialog and fetches
            // that country's states.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mStringCountryID = searchData.get(position).getCountry_id();
                    mStringCountry = searchData.get(position).getName();
                    mTextViewCountry.setText(mStringCountry);
                    mEditTextState.setText("");
                    dialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);
                    GetStateDataProcess getStateData = new GetStateDataProcess();
                    getStateData.execute();
                }
            });


            return convertView;
        }
    }


    /**
     * Works like the country filter, applied to state names: a case-insensitive substring match
     * against the adapter's full original state list.
     */
    private class CustomFilterState extends Filter {
        StateAdapter adapter;

        public CustomFilterState(StateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults results = new FilterResults();
            // Lowercased and trimmed with the default locale, so "  ka" matches any state name
            // that contains "ka" in any case.
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();

            // We implement here the filter logic
            if (prefix.length() == 0) {
                // No filter implemented we return all the data
                ArrayList<GetStateData.StateDetail> copyAllData = new ArrayList<GetStateData.StateDetail>(adapter.getOriginalDataSet());
                results.values = copyAllData;
                results.count = copyAllData.size();

            } else {
                // We perform filtering operation
                ArrayList<GetStateData.StateDetail> copyAllData = new ArrayList<GetStateData.StateDetail>(adapter.getOriginalDataSet());
                // We look for matches
                ArrayList<GetStateData.StateDetail> newValues = new ArrayList<GetStateData.StateDetail>();

                for (int i = 0, l = copyAllData.size(); i < l; i++) {
                    GetStateData.StateDetail m = copyAllData.get(i);
                    String value = m.getName().toLowerCase(Locale.getDefault());
                    Utility.debugger("value: " + value + " prefix: " + prefix + " compare: " + value.contains(prefix));
                    if (value.contains(prefix)) {

                        newValues.add(m);
                    }
                }
                // Set and return
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the state adapter's shown rows with a copy of the matches.
            adapter.setSearchDataSet((ArrayList<GetStateData.StateDetail>) results.values);

        }
    }


    static class ViewHolderState {
        TextView nameText;
    }

    /**
     * Works like the country adapter for states. Its original list is the fragment's shared states
     * list, and a click fills only the state name and its region id.
     */
    public class StateAdapter extends ArrayAdapter<GetStateData.StateDetail> {

        ArrayList<GetStateData.StateDetail> originalData;

        public ArrayList<GetStateData.StateDetail> getOriginalDataSet() {
            return originalData;
        }

        public ArrayList<GetStateData.StateDetail> getSearchDataSet() {
            return searchData;
        }

        ArrayList<GetStateData.StateDetail> searchData;


        public StateAdapter(Context context, int resource, ArrayList<GetStateData.StateDetail> stateDetails) {
            super(context, resource, stateDetails);
            this.originalData = stateDetails;
            this.searchData = stateDetails;
        }

        public void setSearchDataSet(ArrayList<GetStateData.StateDetail> searchDataSet) {
            this.searchData = new ArrayList<GetStateData.StateDetail>(searchDataSet);
            notifyDataSetChanged();
        }

        private Filter filter;

        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new CustomFilterState(this);
            return filter;
        }

        @Override
        public int getCount() {
            return searchData.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolderState viewHolder;
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_title, parent, false);
                viewHolder = new ViewHolderState();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.row_name_textview_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderState) convertView.getTag();
            }
            viewHolder.nameText.setText(searchData.get(position).getName());



            convertView.setOnClickListener(new View.OnClickListener() {
                // Stores both the state name and its region id so the save request sends a
                // matching pair, then closes the dialog and hides the keyboard.
                public void onClick(View v) {
                    mStringState = searchData.get(position).getName();
                    mStringStateID=searchData.get(position).getRegion_id();
                    mEditTextState.setText(mStringState);
                    dialog.dismiss();
                    mCommonHelper.hideKeyboard(mainActivity);
                }
            });


            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard when the view is torn down, so it does not stay open over the next
        // screen.
        super.onDestroyView();
        mCommonHelper.hideKeyboard(mainActivity);
    }
    /**
     * Fetches the states for mStringCountryID after a country is picked, then switches between the
     * state picker and the free-text state field based on the reply.
     */
    public class GetStateDataProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Shows a progress dialog while the fetch runs; it is dismissed in onPostExecute only
            // when the fragment is still added.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params) {
            FetchStateService fetchStateService = new FetchStateService();
            // The country id is read when the background work runs, so it uses the value set by
            // the row click that started this task.
            stateData = fetchStateService.fetchStateData(mainActivity,mStringCountryID);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // UI changes are made only while the fragment is added; otherwise the result is
            // dropped.
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The network and server error flags of the shared PostParseGet object are checked
                // before stateData, so either flag shows its message and the reply is not used.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getCheckinternet()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getNotabletocommunicatewithserver()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (stateData != null && stateData.getData() != null) {
                    Utility.debugger("jvs status...."+stateData.getData().getStatus());
                    // Status "1" means the country has a state list. The picker field is shown and
                    // made tappable, and its click opens the state dialog.
                    if (stateData.getData().getStatus().equalsIgnoreCase("1")) {
                        stateLayout.setVisibility(View.VISIBLE);
                        stateEditableLayout.setVisibility(View.GONE);
                        mEditTextState.setClickable(true);
                        mEditTextState.setEnabled(true);
                        mEditTextState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogState();
                            }
                        });
                        // The state list is always cleared and then filled from the response, so an
                        // empty list leaves no states from the previous country.
                        states.clear();
                        stateNames.clear();
                        if (stateData.getData().getDetails() != null && stateData.getData().getDetails().size() > 0) {
                            states.addAll(stateData.getData().getDetails());
                            for (int i = 0; i < stateData.getData().getDetails().size(); i++) {
                                stateNames.add(stateData.getData().getDetails().get(i).getName());
                            }
                        }
                    }else {
                        mEditTextState.setText("");
                        mEditTextStateEditable.setText("");
                        mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                        stateLayout.setVisibility(View.GONE);
                        stateEditableLayout.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    mEditTextState.setText("");
                    mEditTextStateEditable.setText("");
                    mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                    stateLayout.setVisibility(View.GONE);
                    stateEditableLayout.setVisibility(View.VISIBLE);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * restartLoader with id 0 drops any earlier loader with that id, so each Save builds a new
     * AddAddressExecutor and sends a new request with the current field values.
     */
    public void addSingleAddress() {
        // Runs the add or edit address request on a loader
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                // The executor gets no bundle; it reads its inputs from the fragment's fields,
                // which Save has just filled.
                TaskExecutor addAddressExecutor = new AddAddressExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, addAddressExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor taskExecutor) {
                // Results are handled only while the fragment is added. The loader is destroyed
                // first, so the finished result is not delivered again later.
                if(isAdded()){
                    getLoaderManager().destroyLoader(0);
                // Error flags come first. After them, a null serverResponse, which includes a
                // request that threw, shows the server-communication message.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getCheckinternet()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getNotabletocommunicatewithserver()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (serverResponse != null && serverResponse.getStatus()!=null) {
                    // Only status "1" leads to any further action; a reply with another status
                    // shows no message and leaves the form as it is.
                    if (serverResponse.getStatus().equalsIgnoreCase("1")){

                        // The message is posted to a Handler on the current thread, so the
                        // database write and back-stack changes run after onLoadFinished has
                        // returned rather than inside it.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    // Copies the form values into userDetails, together with the
                                    // user id from the login data and the address id returned by
                                    // the server. The country name is written into both the
                                    // country name and country code fields.
                                    userDetails.setQes_app_user_id(mGetLoginData.getData().getUser().getQes_app_user_id());
                                    userDetails.setApp_user_firstname(mStringFirstName);
                                    userDetails.setApp_user_lastname(mStringLastName);
                                    userDetails.setApp_user_mobileno(mStringMobile);
                                    userDetails.setApp_user_company_name(mStringCompanyName);
                                    userDetails.setApp_user_contactno(mStringContact);
                                    userDetails.setApp_user_address1(mStringAddressOne);
                                    userDetails.setApp_user_address2(mStringAddressTwo);
                                    userDetails.setCountry_name(mStringCountry);
                                    userDetails.setApp_user_state_name(mStringState);
                                    userDetails.setApp_user_city_id(mStringCity);// the city is kept in the city id field
                                    userDetails.setApp_user_zip_id(mStringZipcode);
                                    userDetails.setApp_user_country_id(mStringCountryID);
                                    userDetails.setCountry_code(mStringCountry);
                                    userDetails.setApp_user_state_id(mStringStateID);
                                    userDetails.setAddress_id(serverResponse.getAddress_id());
                                    userDetails.setIs_default(mStringSwitchValue);
                                    // Writes the address to the local database. A positive return
                                    // is replaced by the server's address id parsed as an int;
                                    // zero or a negative value is kept as is.
                                    int addressId = dbService.insertAddress(mainActivity, userDetails,userDetails.getAddress_id());
                                    if (addressId > 0){
                                        // Integer.parseInt throws NumberFormatException when the
                                        // server's address id is not a plain integer.
                                        addressId = Integer.parseInt(userDetails.getAddress_id());
                                    }
                                    // Edit mode pops one back-stack entry; an add from the menu
                                    // goes back through the activity; any other add stores the new
                                    // id as the selected address.
                                    if(isEditMode){
                                        mainActivity.getSupportFragmentManager().popBackStack();
                                    }else {
                                        if(isFromMenu){
                                            mainActivity.onBackPressed();
                                        }else {
                                            // The id is saved under Tags.USER_FIRST_NAME in the
                                            // selected-address preferences; commit writes it
                                            // synchronously before navigating.
                                            selectedAddressEditor.putInt(Tags.USER_FIRST_NAME, addressId);
                                            selectedAddressEditor.commit();
                                            // With flags 0, the back stack is popped down to the
                                            // entry named TAG_FRAGMENT_REVIEW, which stays on top.
                                            mainActivity.getSupportFragmentManager().popBackStack(Tags.TAG_FRAGMENT_REVIEW, 0);
                                        }
                                    }
                                }
                            }
                        };
                        // The message code 1 matches the only case handleMessage acts on.
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // Shown when no error flag is set but there is no reply or the reply has no
                    // status.
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getNotabletocommunicatewithserver()) // text to display
                            .show(mainActivity); // activity where it is displayed
                }

            }
        }

        @Override
        public void onLoaderReset(Loader<TaskExecutor> loader) {
            // no - op
        }
    });
    }

    /**
     * Runs the save request on the loader's background thread. Its result is the serverResponse
     * field, not the return value of runInBackground.
     */
    public class AddAddressExecutor extends TaskExecutor {
        /**
         * This field initializer reads arguments when the fragment was given them; without
         * arguments it stays null.
         */
        String appNameKey = arguments != null ? arguments.getString(getString(R.string.app_name)) : null;

        protected AddAddressExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            // Both services are created on each run, but only the one chosen by isEditMode is
            // called, with the same URL and the same form fields.
            try {
                AddSingleAddressService addSingleAddressService = new AddSingleAddressService();
                EditSingleAddressService editSingleAddressService = new EditSingleAddressService();
                // In edit mode the switch state always decides the flag, "1" when checked and "0"
                // when not, whatever the listener recorded.
                if(isEditMode){
                    mStringSwitchValue = defaultSwitch.isChecked() ? "1" : "0";
                    serverResponse = editSingleAddressService.editSingleAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice, userDetails.getAddress_id(),mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(),
                            mStringState,mStringCity, mStringAddressOne, mStringAddressTwo, mStringCompanyName,
                            mStringZipcode,mStringFirstName,mStringLastName, mStringMobile, mStringCountryID,mStringStateID,mStringSwitchValue);
                }else {
                    // When adding, an unchecked switch forces "0". A checked switch keeps the
                    // value the listener last recorded.
                    if (!defaultSwitch.isChecked()){
                        mStringSwitchValue = "0";
                    }
                    serverResponse = addSingleAddressService.addSingleAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.AddAddressWebservice,mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), mStringState,mStringCity, mStringAddressOne, mStringAddressTwo, mStringCompanyName,
                            mStringZipcode,mStringFirstName,mStringLastName, mStringMobile, mStringCountryID,mStringStateID,mStringSwitchValue);
                }
            } catch (Exception e) {
                // Any exception leaves serverResponse null, which onLoadFinished reports as a
                // server-communication failure unless an error flag is set.
                e.printStackTrace();
                serverResponse = null;
            }
            return null;
        }
    }

    /**
     * Fetches the states of the prefilled address's country when the form opens. Unlike
     * GetStateDataProcess, it keeps the prefilled state text and leaves the field visibility set
     * by onCreateView when the country has states.
     */
    public class GetStateDataProcessEdit extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Creates its own progress dialog in the shared progressDialog field, replacing any
            // earlier reference.
            progressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            progressDialog.show();
            super.onPreExecute();
        }

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... params) {
            FetchStateService fetchStateService = new FetchStateService();
            stateData = fetchStateService.fetchStateData(mainActivity,mStringCountryID);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            if (isAdded()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Checks the same PostParseGet error flags as the other fetch; an error leaves the
                // prefilled fields and layout unchanged.
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getCheckinternet()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity) // context
                            .text(mGetLanguage.getNotabletocommunicatewithserver()) // text to display
                            .show(mainActivity); // activity where it is displayed
                } else if (stateData != null && stateData.getData() != null) {
                        // Status "1": the state list is replaced only when the reply has at least
                        // one state. The picker field gets its click listener either way, so the
                        // state dialog can open even when no states arrived.
                        if (stateData.getData().getStatus().equalsIgnoreCase("1")) {
                            if (stateData.getData().getDetails()!=null && stateData.getData().getDetails().size() > 0) {
                                states.clear();
                                states.addAll(stateData.getData().getDetails());
                                stateNames.clear();
                                for (int i = 0; i < stateData.getData().getDetails().size(); i++) {
                                    stateNames.add(stateData.getData().getDetails().get(i).getName());
                                }
                            }
                            mEditTextState.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogState();
                                }
                            });

                        }else {
                            // Without a state list, the free-text field is shown and marked
                            // optional. Its prefilled text is kept, and only the picker text is
                            // cleared.
                            stateLayout.setVisibility(View.GONE);
                            stateEditableLayout.setVisibility(View.VISIBLE);
                            mEditTextStateEditable.setHint(mGetLanguage.getStateoptional());
                            mEditTextState.setText("");
                        }
                    }
            }
            super.onPostExecute(result);
        }
    }
}
