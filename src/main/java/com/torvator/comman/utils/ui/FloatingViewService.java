package com.torvator.comman.utils.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the screens start for the live-chat bubble and stop when the app leaves the
 * foreground. The chat SDK can't be had here (live chat is a stand-in), so the service shows no
 * overlay: it only keeps the chat settings of the last start until it is stopped.
 * Extras: "startzopim" = "1" (user with contact details), "2" (guest, key only) or "3" (guest
 * setting other than "1"); "startzopimkey" (chat account key); "startzopimname",
 * "startzopimemail", "startzopimphone" (mode "1" only).
 */
public class FloatingViewService extends Service {

    String mStringMode = "", mStringKey = "", mStringName = "", mStringEmail = "", mStringPhone = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mStringMode = intent.getStringExtra("startzopim");
            mStringKey = intent.getStringExtra("startzopimkey");
            mStringName = intent.getStringExtra("startzopimname");
            mStringEmail = intent.getStringExtra("startzopimemail");
            mStringPhone = intent.getStringExtra("startzopimphone");
        }
        // Not restarted by the system after being killed: the screens start it again on resume.
        return START_NOT_STICKY;
    }
}
