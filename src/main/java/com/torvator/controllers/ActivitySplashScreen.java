package com.torvator.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.webservice.FetchCountryData;
import com.torvator.comman.services.webservice.FetchVersionInfoService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.AppVersionVO;
import com.torvator.vos.ServerResponseVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shown after the seller dialog. Takes the store's settings from the version reply (the app theme
 * and guest-login setting MainActivity reads, kept by the service; the customer group), marks the
 * app as entered ("hasLoggedIn") and then opens the introduction on the first run, MainActivity
 * otherwise.
 */
public class ActivitySplashScreen extends Activity {

    private static final int SPLASH_TIME = 500;
    private static final String INTRO_SHOWN = "INTRO_SHOWN";

    private SharedPreferences introPrefs;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setGravity(Gravity.CENTER);
        setContentView(title);

        // The device id that the version reports and sign-in calls send.
        Tags.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // MainActivity adds no screen unless this flag is set.
        getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("hasLoggedIn", true).commit();
        introPrefs = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
        introPrefs.edit().putBoolean("FROM_SPLASH", true).commit();
        // The home screen refreshes its saved copy once per app start.
        Tags.APPOPEN = "1";

        new GetStoreSettingsProcess().execute();
        // The countries and phone codes that the address and sign-up pickers read.
        startService(new Intent(this, FetchCountryData.class));
    }

    /**
     * The version reply carries the store's theme and guest-login setting (kept by the service
     * where MainActivity reads them) and the customer group.
     */
    public class GetStoreSettingsProcess extends AsyncTask<Void, Void, ServerResponseVO> {

        @Override
        protected ServerResponseVO doInBackground(Void... params) {
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            return new FetchVersionInfoService().fetchVersionInformation(ActivitySplashScreen.this, AllURL.GET_VERSION_URL,
                    Tags.ANDROID_ID, currentDate, "", getString(R.string.device_type), "", Tags.ANDROID_DEVICE_NAME,
                    CommonHelper.getScreenResolution(getApplicationContext()));
        }

        @Override
        protected void onPostExecute(ServerResponseVO response) {
            if (response != null && "1".equals(response.getStatus()) && response.getData() instanceof AppVersionVO) {
                String groupId = ((AppVersionVO) response.getData()).getGroup_id();
                getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, Context.MODE_PRIVATE).edit()
                        .putString(Tags.GROUP_ID, groupId == null ? "" : groupId).commit();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openNext();
                }
            }, SPLASH_TIME);
        }
    }

    private void openNext() {
        Intent intent;
        if (!introPrefs.getBoolean(INTRO_SHOWN, false)) {
            introPrefs.edit().putBoolean(INTRO_SHOWN, true).commit();
            intent = new Intent(this, IntroductionScreen.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
