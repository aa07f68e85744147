package com.torvator.comman.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Short message bar at the bottom of an activity:
 * {@code Snackbar.with(context).text(message).show(activity)}. It shows the support design
 * library's Snackbar over the activity's content view.
 */
public class Snackbar {

    private CharSequence text = "";

    private Snackbar() {
    }

    /**
     * The bar is shown over the activity given to show(), so the context is not kept.
     */
    public static Snackbar with(Context context) {
        return new Snackbar();
    }

    public Snackbar text(CharSequence text) {
        this.text = text;
        return this;
    }

    public void show(Activity activity) {
        android.support.design.widget.Snackbar
                .make(activity.findViewById(android.R.id.content), text,
                        android.support.design.widget.Snackbar.LENGTH_LONG)
                .show();
    }
}
