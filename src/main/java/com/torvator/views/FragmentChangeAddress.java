/*
 * Shows the user's saved delivery addresses from the local database in a list. It also lets the
 * user pick one as the selected address, edit one, or add a new one. addressList is created once
 * in onCreate and handed to the adapter built in onCreateView; onResumeData, reached through
 * doWork, clears it, refills it from DBService and notifies the adapter. doWork must therefore run
 * only after onCreateView, since it uses the preferences and adapter set up there. The selected id
 * lives in a private SharedPreferences file and is compared with each row's address id when the
 * row is drawn.
 */
package com.torvator.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.UserDetailsVO;

import java.util.ArrayList;

/**
 * The saved delivery addresses (local table). Tapping one stores it as the selected address and
 * goes back to the review; "Edit" opens it in FragmentAddAddress; the bottom button adds one.
 */
public class FragmentChangeAddress extends CartFragments {
    private MainActivity mainActivity;
    private View fragmentView = null;
    private ListView mListViewAddress;
    private TextView mTextViewAdd;
    private PostParseGet mPostParseGet;
    private GetLanguageData.GetLanguage mGetLanguage;
    private CommonHelper commonHelper;
    private DBService dbService;
    private SharedPreferences mSharedPreferencesSelectedAddress;
    private MyBaseAdapter mBaseAdapter;
    /** Backs the adapter; refilled in place. */
    private ArrayList<UserDetailsVO> addressList;
    /**
     * Last selected address id read from preferences; 0 until onResumeData runs or when nothing
     * has been stored.
     */
    private int selectedAddressId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLanguage = new GetLanguageData.GetLanguage();
        commonHelper = new CommonHelper();
        dbService = new DBService();
        // The same list instance is passed to every adapter built in onCreateView, so refilling it
        // changes what the ListView shows.
        addressList = new ArrayList<UserDetailsVO>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_change_address, container, false);
        // Replaces the empty GetLanguage made in onCreate with the stored language data; every
        // label on this screen is read from it.
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        mListViewAddress = (ListView) fragmentView.findViewById(R.id.fragment_change_address_listview);
        mTextViewAdd = (TextView) fragmentView.findViewById(R.id.fragment_change_address_textview_add);
        mTextViewAdd.setText(mGetLanguage.getAddaddress());
        // Holds the selected address id, read in onResumeData and written when a row is tapped.
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_address, addressList);
        mListViewAddress.setAdapter(mBaseAdapter);

        mTextViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only adding checks connectivity; the row's Edit button opens the form without
                // this check.
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else {
                    FragmentAddAddress fragmentAddress = new FragmentAddAddress();
                    Bundle bundle = new Bundle();
                    // isFromEdit false and no address parcel, so FragmentAddAddress opens as a
                    // blank new address.
                    bundle.putBoolean(Tags.isFromEdit, false);
                    fragmentAddress.setArguments(bundle);
                    mainActivity.addFragment(fragmentAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentAddress.getClass().getName());
                }
            }
        });
        return fragmentView;
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        commonHelper.hideKeyboard(mainActivity);
        // The id is stored as an int under the Tags.USER_FIRST_NAME key; a missing entry gives 0.
        selectedAddressId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
        addressList.clear();
        addressList.addAll(dbService.getAddressData(mainActivity));
        // Called after the list is refilled so the ListView redraws rows from the new contents.
        mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imageViewSelected;
        TextView textViewName, textViewMobile, textViewAddress, textViewEdit;
    }

    public class MyBaseAdapter extends ArrayAdapter<UserDetailsVO> {
        ArrayList<UserDetailsVO> addresses;

        public MyBaseAdapter(Context context, int resource, ArrayList<UserDetailsVO> objects) {
            super(context, resource, objects);
            addresses = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            if (v == null) {
                v = mainActivity.getLayoutInflater().inflate(R.layout.row_address, parent, false);
                holder = new ViewHolder();
                holder.imageViewSelected = (ImageView) v.findViewById(R.id.row_address_imageview_selected);
                holder.textViewName = (TextView) v.findViewById(R.id.row_address_textview_name);
                holder.textViewMobile = (TextView) v.findViewById(R.id.row_address_textview_mobile);
                holder.textViewAddress = (TextView) v.findViewById(R.id.row_address_textview_address);
                holder.textViewEdit = (TextView) v.findViewById(R.id.row_address_textview_edit);
                v.setTag(holder);
            } else {
                // A recycled row already carries its holder; only the data binding below is
                // redone.
                holder = (ViewHolder) v.getTag();
            }
            final UserDetailsVO address = addresses.get(position);
            holder.textViewName.setText(address.getApp_user_firstname() + " " + address.getApp_user_lastname());
            holder.textViewMobile.setText(address.getApp_user_mobileno());
            // Builds two lines, for example address1 "12 Main St", address2 "Apt 4", no state,
            // country "India", city id "5", zip "9" gives "12 Main St, Apt 4" then "India, 5-9".
            String lines = address.getApp_user_address1();
            if (address.getApp_user_address2() != null && !address.getApp_user_address2().equals("")) {
                lines = lines + ", " + address.getApp_user_address2();
            }
            // An empty or null state name is left out of the second line instead of printing an
            // empty field between commas.
            if (address.getApp_user_state_name() == null || address.getApp_user_state_name().equalsIgnoreCase("")) {
                lines = lines + "\n" + address.getCountry_name() + ", " + address.getApp_user_city_id() + "-" + address.getApp_user_zip_id();
            } else {
                lines = lines + "\n" + address.getCountry_name() + ", " + address.getApp_user_state_name() + ", " + address.getApp_user_city_id() + "-" + address.getApp_user_zip_id();
            }
            holder.textViewAddress.setText(lines);
            // The int id is turned into a string to match address_id; with selectedAddressId 7,
            // only the row whose address_id is "7" gets the selection image.
            holder.imageViewSelected.setImageResource(String.valueOf(selectedAddressId).equals(address.getAddress_id()) ? R.drawable.selection : R.drawable.nonselection);
            holder.textViewEdit.setText(getString(R.string.cart_edit));
            // Listeners are set on every bind, not only on inflate, so a recycled row acts on the
            // address now shown in it.
            holder.textViewEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentAddAddress fragmentAddress = new FragmentAddAddress();
                    Bundle bundle = new Bundle();
                    // The tapped address travels as a Parcelable with isFromEdit true, so the form
                    // opens prefilled.
                    bundle.putParcelable(Tags.KEY_ADDRESS_DATA, address);
                    bundle.putBoolean(Tags.isFromEdit, true);
                    fragmentAddress.setArguments(bundle);
                    mainActivity.addFragment(fragmentAddress, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentAddress.getClass().getName());
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is stored again under its own id, which becomes the selected address.
                    int selectedId = dbService.insertAddress(mainActivity, address, address.getAddress_id());
                    // commit writes synchronously, so the new id is stored before the back stack
                    // is popped and the previous screen resumes.
                    mSharedPreferencesSelectedAddress.edit().putInt(Tags.USER_FIRST_NAME, selectedId).commit();
                    mainActivity.getSupportFragmentManager().popBackStack();
                }
            });
            return v;
        }
    }
}
