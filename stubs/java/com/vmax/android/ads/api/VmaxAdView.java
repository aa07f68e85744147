// Stand-in for the VMAX ad SDK's VmaxAdView (not served here): no ads are shown, so it is an empty frame and every ad request
// ends in a no-fill error to the listener.
package com.vmax.android.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

public class VmaxAdView extends FrameLayout {

    private VmaxAdListener adListener;

    public VmaxAdView(Context context) {
        super(context);
    }

    public VmaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshRate(int refreshRate) {
    }

    public void setAdListener(VmaxAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onAdError(new VmaxAdError("No fill"));
        }
    }

    public void dismissAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
