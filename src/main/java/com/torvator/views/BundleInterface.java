package com.torvator.views;

import android.os.Bundle;

/**
 * A screen that hands its arguments on as a Bundle.
 */
public interface BundleInterface {
    Bundle getBundle(Object o);
}
