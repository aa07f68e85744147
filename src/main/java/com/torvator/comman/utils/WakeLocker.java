/*
 * Keeps at most one wake lock, held in a static field. acquire() releases any lock it holds before
 * taking a new one, and release() frees the lock and clears the field.
 */
package com.torvator.comman.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that wakes the screen when a push message arrives.
 */
public final class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    private WakeLocker() {
    }

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        // Releasing first stops repeated acquire() calls from piling up held locks.
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK is deprecated, which is why the warning is suppressed.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "torvator:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // The field is cleared so that a second release() does nothing.
        wakeLock = null;
    }
}
