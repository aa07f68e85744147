// Stand-in for Firebase Dynamic Links' DynamicLink: link shortening can't be had here, so buildShortDynamicLink gives a task
// that completes unsuccessfully.
package com.google.firebase.dynamiclinks;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        Builder() {
        }

        public Builder setLink(Uri link) {
            return this;
        }

        public Builder setDynamicLinkDomain(String dynamicLinkDomain) {
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // This stub's task has already failed when it is built, and addOnCompleteListener
            // calls the listener at once on the caller's thread; a Play services task reports
            // completion later through the main thread.
            return new Task<ShortDynamicLink>() {
                @Override
                public boolean isSuccessful() {
                    return false;
                }

                @Override
                public ShortDynamicLink getResult() {
                    throw new IllegalStateException("no short link: link shortening is not available");
                }

                @Override
                public Task<ShortDynamicLink> addOnCompleteListener(Activity activity, OnCompleteListener<ShortDynamicLink> listener) {
                    listener.onComplete(this);
                    return this;
                }
            };
        }
    }

    public static final class AndroidParameters {

        private AndroidParameters() {
        }

        public static final class Builder {

            public Builder(String packageName) {
            }

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {

        private IosParameters() {
        }

        public static final class Builder {

            public Builder(String bundleId) {
            }

            public Builder setAppStoreId(String appStoreId) {
                return this;
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
