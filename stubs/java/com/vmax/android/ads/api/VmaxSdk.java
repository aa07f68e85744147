// Stand-in for the VMAX ad SDK's VmaxSdk (not served here): no ads are shown, so there is nothing to set up.
package com.vmax.android.ads.api;

import android.content.Context;

public final class VmaxSdk {

    private VmaxSdk() {
    }

    public static void initWithRewardedInterstitial(Context context, String appId) {
    }
}
