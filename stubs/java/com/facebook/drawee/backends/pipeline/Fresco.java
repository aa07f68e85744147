// Stand-in for Fresco's Fresco entry point: the real fresco 1.13.0 fails to initialise under Robolectric (SoLoader.init needs
// ApplicationInfo.nativeLibraryDir, which is null there), and the app only initialises it and flushes its caches.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {

    private static ImagePipeline imagePipeline;

    private Fresco() {
    }

    public static void initialize(Context context) {
        imagePipeline = new ImagePipeline();
    }

    public static ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
