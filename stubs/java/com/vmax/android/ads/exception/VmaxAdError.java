// Stand-in for the VMAX ad SDK's VmaxAdError (not served here): no ads are shown; carries the stand-in VmaxAdView's no-fill error.
package com.vmax.android.ads.exception;

public class VmaxAdError {

    private final String errorTitle;

    public VmaxAdError(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    @Override
    public String toString() {
        return "VmaxAdError: " + errorTitle;
    }
}
