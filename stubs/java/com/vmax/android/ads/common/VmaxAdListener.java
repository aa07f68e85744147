// Stand-in for the VMAX ad SDK's VmaxAdListener (not served here): no ads are shown; the stand-in VmaxAdView only ever calls
// onAdError.
package com.vmax.android.ads.common;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.exception.VmaxAdError;

public abstract class VmaxAdListener {

    public abstract void onAdReady(VmaxAdView adView);

    public abstract void onAdStarted(VmaxAdView adView);

    public abstract void onAdEnd(boolean isVideo, long duration);

    public abstract void onAdDismissed(VmaxAdView adView);

    public abstract void onAdError(VmaxAdError error);
}
