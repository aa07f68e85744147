// Stand-in for Firebase Dynamic Links' ShortDynamicLink: link shortening can't be had here, so none is ever made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();
}
