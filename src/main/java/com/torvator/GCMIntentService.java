package com.torvator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.SupplierIDScreen;

/**
 * The app's push handler, which GCM's client library starts with each message. While push is on
 * in Settings, a message's target is kept where MainActivity reads it on start, the message goes
 * to the "display_message" receivers, and a notification opens the app from its launcher.
 */
public class GCMIntentService extends GCMBaseIntentService {

    /** The push payload's target keys, kept under the same names in the push data prefs. */
    private static final String[] TARGET_KEYS = {"notification_id", "notification_cat_id", "notification_cat_name",
            "notification_prod_id", "notification_sku", "notification_wishlist", "notification_cart"};

    @Override
    protected void onMessage(Context context, Intent intent) {
        if (!context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, MODE_PRIVATE)
                .getString(Tags.PUSH_NOTIFICATION_KEY, "Y").equalsIgnoreCase("Y")) {
            return;
        }
        // A key the message lacks is removed, so an older push's target doesn't stay.
        SharedPreferences.Editor editor = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, MODE_PRIVATE).edit();
        for (String key : TARGET_KEYS) {
            editor.putString(key, intent.getStringExtra(key));
        }
        editor.commit();
        String message = intent.getStringExtra("message");
        context.sendBroadcast(new Intent("display_message").putExtra("message", message));

        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launcher = new Intent(context, SupplierIDScreen.class).setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tap = PendingIntent.getActivity(context, 0, launcher,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(0, new NotificationCompat.Builder(context, "push").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name)).setContentText(message)
                .setContentIntent(tap).setAutoCancel(true).build());
    }
}
