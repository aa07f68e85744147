package com.torvator.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * Background work run by the loaders (LoaderTask, LoaderTaskWithoutProgressDialog,
 * LoaderTaskAndroidWithoutProgressDialog). The screens subclass it as inner classes and keep
 * their results in their own fields, so this class declares no field or method that could
 * hide a member of the enclosing screen; the constructor arguments are not kept.
 */
public abstract class TaskExecutor {

    protected TaskExecutor(Context context, Bundle args) {
    }

    /**
     * Runs on the loader's worker thread (the loaders of this package call it). The returned
     * value is not used by the callers.
     */
    protected abstract Object runInBackground();
}
