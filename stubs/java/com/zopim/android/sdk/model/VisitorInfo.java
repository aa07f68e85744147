// Stand-in for the Zopim chat SDK's VisitorInfo (not served here): live chat can't be had, so the details are not kept.
package com.zopim.android.sdk.model;

public class VisitorInfo {

    private VisitorInfo() {
    }

    public static class Builder {

        public Builder name(String name) {
            return this;
        }

        public Builder email(String email) {
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo();
        }
    }
}
