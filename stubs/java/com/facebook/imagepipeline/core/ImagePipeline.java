// Stand-in for Fresco's ImagePipeline: the real Fresco can't start under Robolectric (native SoLoader), and no Fresco view
// loads images through this app's code, so its caches stay empty and there is nothing to clear.
package com.facebook.imagepipeline.core;

public class ImagePipeline {

    public void clearCaches() {
    }
}
