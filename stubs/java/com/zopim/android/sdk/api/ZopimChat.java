// Stand-in for the Zopim chat SDK's ZopimChat (not served here): live chat can't be had, so there is no account to set up and
// the visitor details go nowhere.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public final class ZopimChat {

    private ZopimChat() {
    }

    public static void init(String accountKey) {
    }

    public static void setVisitorInfo(VisitorInfo visitorInfo) {
    }
}
