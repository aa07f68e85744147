/*
 * Asks for a seller code in a dialog, takes the server base URL from the chosen radio button,
 * turns the code into a supplier id and then opens ActivitySplashScreen. All-digit codes are used
 * directly as the supplier id. Other codes are compared with the code stored from the last
 * successful lookup: a match reuses the stored id, and anything else calls the server through
 * GetSellerIDProcess. The fields sellerIdCode, serverResponse and progressDialog carry state from
 * the dialog's click handler into that task, while two SharedPreferences files keep the code and
 * the resolved id between launches. Separate buttons clear app data, either with a package manager
 * command or by deleting files under the app's data folder.
 */
package com.torvator.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvator.R;
import com.torvator.comman.services.webservice.FetchSellerID;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.vos.ServerResponseVO;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class SupplierIDScreen extends Activity {

    Button clearDataButton,enterAppButton;
    Dialog sellerIdDialog;
    /**
     * This holds the trimmed dialog input; GetSellerIDProcess reads it on its background thread.
     */
    String sellerIdCode="";
    /**
     * doInBackground writes this and onPostExecute reads it.
     */
    ServerResponseVO serverResponse;
    RadioButton selectedRadioButton;
    private SharedPreferences mSharedPreferencesID,mSharedPreferencesSellerID;
    private SharedPreferences.Editor mEditorID, mEditorSellerID;
    String savedSellerId="";
    String savedOldSellerId="";
    String selectedUrl="";
    TransparentProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_eselling_supplierid);

        // A shared product link (R.string.deep_link3: .../product/<id>/<home type>) leaves its
        // product id for the home, which opens it once loaded.
        Uri link = getIntent().getData();
        if (link != null && link.getPathSegments().size() > 1 && link.getPathSegments().get(0).equals("product")) {
            getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, Context.MODE_PRIVATE).edit()
                    .putString("deeplink", link.getPathSegments().get(1)).commit();
        }

        clearDataButton = (Button)findViewById(R.id.cleardata);
        enterAppButton = (Button)findViewById(R.id.enterApp);

        // "savesellerid" keeps the last resolved non-numeric code under "newsellerid"; "savedsellerid"
        // keeps the server-resolved id under "newdsellerid". Reads and writes must use the same
        // file and key pairs.
        mSharedPreferencesID = getSharedPreferences("savesellerid", Context.MODE_PRIVATE);
        mEditorID = mSharedPreferencesID.edit();

        mSharedPreferencesSellerID = getSharedPreferences("savedsellerid", Context.MODE_PRIVATE);
        mEditorSellerID = mSharedPreferencesSellerID.edit();


        if (mSharedPreferencesID != null) {
            savedSellerId = mSharedPreferencesID.getString("newsellerid", "");
            Utility.debugger("jvs saved code..."+savedSellerId);
        }

        if (mSharedPreferencesSellerID != null) {
            savedOldSellerId = mSharedPreferencesSellerID.getString("newdsellerid", "");
            Utility.debugger("jvs saved old code..."+savedOldSellerId);
        }
        // When a code was stored by an earlier lookup, the splash screen starts at once. onCreate
        // still goes on to show the dialog, and onPause then finishes this activity.
        if (!savedSellerId.equalsIgnoreCase("")){
            Intent intent = new Intent(SupplierIDScreen.this, ActivitySplashScreen.class);
            startActivity(intent);
        }

            clearDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    String packageName = getApplicationContext().getPackageName();
                    Runtime runtime = Runtime.getRuntime();
                    // This runs the package manager's clear command for this app's own package;
                    // any failure is only printed.
                    runtime.exec("pm clear "+packageName);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        enterAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplierIDDialog();
            }
        });

        // The dialog opens on every create, and the enterApp button can open it again.
        supplierIDDialog();
    }

    public void supplierIDDialog() {

        sellerIdDialog = new Dialog(SupplierIDScreen.this);
        // The transparent window background lets only the dialog layout's own drawing show.
        sellerIdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        sellerIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sellerIdDialog.setContentView(R.layout.sellerid_dialog);
        // Touches outside the dialog do not close it; only its buttons do.
        sellerIdDialog.setCanceledOnTouchOutside(false);

        final TextView okButton = (TextView) sellerIdDialog.findViewById(R.id.sellerid_dialog_textview_go);
        final TextView cancelButton = (TextView) sellerIdDialog.findViewById(R.id.sellerid_dialog_textview_cancel);
        final TextView Clear = (TextView) sellerIdDialog.findViewById(R.id.sellerid_dialog_textview_clear);
        final EditText sellerIdEditText = (EditText) sellerIdDialog.findViewById(R.id.sellerid_dialog_edittext_email);
        final RadioGroup mRadioGroup = (RadioGroup) sellerIdDialog.findViewById(R.id.radiourls);

        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearApplicationData();
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed once here and stored in the field, so the server call uses
                // the same trimmed value as the checks below.
                sellerIdCode = sellerIdEditText.getText().toString().trim();
                if (sellerIdCode.equalsIgnoreCase("")) {
                    Toast.makeText(SupplierIDScreen.this.getApplicationContext(), "Please Enter Code", Toast.LENGTH_SHORT).show();
                } else {
                    // The label text of the checked radio button becomes the base URL. It is
                    // stored in AllURL before any branch, so the numeric path, the cached path and
                    // GetSellerIDProcess all use the chosen server.
                    int selectedId = mRadioGroup.getCheckedRadioButtonId();
                    selectedRadioButton = (RadioButton) sellerIdDialog.findViewById(selectedId);
                    selectedUrl =  (String) selectedRadioButton.getText();
                    Utility.debugger("jvs selected url..."+selectedUrl);
                    AllURL.BASE_URL = selectedUrl;
                    AllURL.updateFromBase();
                    // For example, "12345" takes the direct path with no server call, while
                    // "shop1" goes on to the stored-code check. An empty string would also count
                    // as digits, but that case was rejected above.
                    boolean isNumber = TextUtils.isDigitsOnly(sellerIdEditText.getText().toString().trim());
                    Utility.debugger("jvs digitsOnly..."+isNumber);
                    if (isNumber) {
                        AllURL.BASE_URL = selectedUrl;
                        Tags.SUPPLIER_ID = sellerIdCode;
                        String directory = getFilesDir().toString();
                        try {
                            // Both files are created empty in the app's files folder, named
                            // after the app; a write failure is only printed and does not stop
                            // navigation.
                            FileUtils.write(new File(directory +"/"+ getString(R.string.app_name)),"");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            FileUtils.write(new File(directory +"/Recently "+ getString(R.string.app_name)),"");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The numeric path writes no preferences, so any stored non-numeric code
                        // and id stay as they were.
                        Intent intent = new Intent(SupplierIDScreen.this, ActivitySplashScreen.class);
                        startActivity(intent);

                    } else {
                        // savedSellerId holds the value read in onCreate, so the check is against
                        // the previous entry; the new code is stored once the server resolves it.
                        if (!savedSellerId.equalsIgnoreCase("")){
                            if (savedSellerId.equalsIgnoreCase(sellerIdEditText.getText().toString().trim())){
                                Tags.SUPPLIER_ID =savedOldSellerId;
                                Intent intent = new Intent(SupplierIDScreen.this, ActivitySplashScreen.class);
                                startActivity(intent);
                            }else {
                                new GetSellerIDProcess().execute();
                            }
                        }else {
                            new GetSellerIDProcess().execute();
                        }

                    }
                    // The dialog closes on every non-empty entry, including while the lookup runs.
                    // An empty entry keeps it open with the toast.
                    sellerIdDialog.dismiss();

                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel goes to the splash without changing Tags.SUPPLIER_ID.
                Intent intent = new Intent(SupplierIDScreen.this, ActivitySplashScreen.class);
                startActivity(intent);
                sellerIdDialog.dismiss();
            }
        });

        sellerIdDialog.show();

    }

    /**
     * Shows a progress dialog, fetches the seller for sellerIdCode off the main thread, and on
     * success stores the result and opens the splash. On a non-success status it reopens the entry
     * dialog.
     */
    public class GetSellerIDProcess extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new TransparentProgressDialog(SupplierIDScreen.this, 0,false);
            progressDialog.show();

        }
        @Override
        protected Void doInBackground(Void... p) {
            FetchSellerID fetchSellerID = new FetchSellerID();
            // The request URL is the base chosen in the dialog plus AllURL.SELLERFROMCODE_VERSION;
            // the code and the device_type string are passed along with it.
            serverResponse = fetchSellerID.fetchSellerIDInformation(SupplierIDScreen.this, AllURL.BASE_URL+ AllURL.SELLERFROMCODE_VERSION, sellerIdCode,getString(R.string.device_type));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A null response only removes the progress dialog, and no entry dialog is shown
            // again.
            if (serverResponse != null) {
                if (serverResponse.getStatus().equalsIgnoreCase("1")) {

                    hideKeyboard(SupplierIDScreen.this);

                    // A status of "1" with an empty seller id leaves the screen as it is, with
                    // nothing stored and no navigation.
                    if (!serverResponse.getSeller_id().equalsIgnoreCase("")) {

                        Tags.SUPPLIER_ID = serverResponse.getSeller_id();
                        // Both files are written so that later launches skip the dialog step at
                        // the check in onCreate. For example, "shop1" resolving to "42" stores the
                        // pair, and a later "SHOP1" matches case-insensitively and reuses "42".
                        mEditorSellerID.putString("newdsellerid", serverResponse.getSeller_id());
                        mEditorSellerID.commit();
                        mEditorID.putString("newsellerid", sellerIdCode);
                        mEditorID.commit();
                        String directory = getFilesDir().toString();
                        try {
                            FileUtils.write(new File(directory +"/"+ getString(R.string.app_name)),"");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            FileUtils.write(new File(directory +"/Recently "+ getString(R.string.app_name)),"");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(SupplierIDScreen.this, ActivitySplashScreen.class);
                        startActivity(intent);

                    }

                } else {
                    // Any status other than "1" rebuilds the dialog, since the previous one was
                    // dismissed, and shows the server's message.
                    supplierIDDialog();
                    Snackbar.with(SupplierIDScreen.this).text(serverResponse.getMsg()).show(SupplierIDScreen.this);
                }

            }
            super.onPostExecute(result);
        }
    }

    /*
    clearing the application data..
     */
    public void clearApplicationData() {
        // The app directory is taken as the parent of the cache directory. Each top-level entry
        // except "lib" is deleted recursively.
        File cacheDirectory = getCacheDir();
        File applicationDirectory = new File(cacheDirectory.getParent());
        if(applicationDirectory.exists()){
            String[] fileNames = applicationDirectory.list();
            for(String fileName : fileNames){
                if(!fileName.equals("lib")){
                    deleteFile(new File(applicationDirectory, fileName));
                }
            }
        }
    }
    /**
     * Deletes files recursively and returns true only if every file delete succeeded; a null file
     * counts as success. Directories are emptied but not removed themselves. The recursive call
     * comes before && so a failure does not stop later siblings from being visited.
     */
    public static boolean deleteFile(File file) {

        boolean deletedAll = true;
        if(file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }


    public void hideKeyboard(Activity activity) {
        /*
        keyboard hide method..
         */
        View view = activity.getCurrentFocus();
        // The keyboard is hidden using the focused view's window token; with no focused view
        // nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so that its window is not left
        // attached to a finished activity.
        if (sellerIdDialog != null && sellerIdDialog.isShowing()) {
            sellerIdDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Any pause finishes the activity, including the one caused by starting the splash screen,
        // so returning here runs onCreate again.
        super.onPause();
        finish();
    }
}
