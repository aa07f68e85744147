// Stand-in for BigImageViewer's ImageLoader interface: BigImageViewer 1.8.1 is AndroidX-based (this app is on support 28);
// the app calls none of its members.
package com.github.piasy.biv.loader;

public interface ImageLoader {
}
