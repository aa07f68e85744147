package com.torvator.comman.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Guards buttons against double taps: after a click of a guarded view, further clicks on it are
 * ignored for WATCH_PERIOD_MS. Call guard() after the view's click listener is set; it wraps that
 * listener.
 */
public final class ClickGuard {

    private static final long WATCH_PERIOD_MS = 1000;

    private ClickGuard() {
    }

    public static void guard(View... views) {
        for (View view : views) {
            View.OnClickListener listener = getOnClickListener(view);
            if (listener != null && !(listener instanceof GuardedOnClickListener)) {
                view.setOnClickListener(new GuardedOnClickListener(listener));
            }
        }
    }

    /**
     * The View class has no getter for its click listener, so it is read from the view's
     * listener info.
     */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field clickListenerField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            clickListenerField.setAccessible(true);
            return (View.OnClickListener) clickListenerField.get(listenerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class GuardedOnClickListener implements View.OnClickListener {

        private final View.OnClickListener wrapped;
        private long lastClickTime;
        private boolean clickedBefore;

        GuardedOnClickListener(View.OnClickListener wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void onClick(View view) {
            long now = SystemClock.elapsedRealtime();
            if (clickedBefore && now - lastClickTime < WATCH_PERIOD_MS) {
                return;
            }
            clickedBefore = true;
            lastClickTime = now;
            wrapped.onClick(view);
        }
    }
}
