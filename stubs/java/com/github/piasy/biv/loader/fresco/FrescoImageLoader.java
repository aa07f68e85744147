// Stand-in for BigImageViewer's FrescoImageLoader: that artifact is not served here, and the app only creates one to pass
// to BigImageViewer.initialize.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;

import com.github.piasy.biv.loader.ImageLoader;

public final class FrescoImageLoader implements ImageLoader {

    private FrescoImageLoader() {
    }

    public static FrescoImageLoader with(Context appContext) {
        return new FrescoImageLoader();
    }
}
