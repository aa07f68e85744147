package com.torvator.comman.utils.ui;

/**
 * Thrown by CenterLockHorizontalScrollviewAttribute.fillViewWithAdapter when the adapter has no
 * items to show.
 */
public class ZeroChildException extends Exception {

    public ZeroChildException(String message) {
        super(message);
    }
}
