package com.torvator.comman.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rate-the-app prompt, offered once per installation.
 */
public final class RateUs {

    private static final String PREFS_NAME = "apprater";
    private static final String KEY_SHOWN = "dontshowagain";

    private RateUs() {
    }

    /**
     * Shows the prompt (title, message, a rate button and a later button) unless it was shown
     * before; the flag is stored before showing, so "later" and dismissing also end it. Rating
     * opens the app's store page.
     */
    public static void app_launched(final Context context, String title, String message, String okText, String laterText) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        prefs.edit().putBoolean(KEY_SHOWN, true).commit();

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(laterText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
