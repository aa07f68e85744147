// Stand-in for BigImageViewer: the only published version (1.8.1) is AndroidX-based while this app is on support 28, and the
// app only hands it an image loader at start-up.
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

public final class BigImageViewer {

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader loader) {
    }
}
