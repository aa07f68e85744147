// Stand-in for the Zopim chat SDK's ZopimChatActivity (not served here): live chat can't be had, so the screen closes at once.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;

public class ZopimChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
