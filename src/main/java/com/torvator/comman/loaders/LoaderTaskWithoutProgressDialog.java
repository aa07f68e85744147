package com.torvator.comman.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Support-library loader that runs a TaskExecutor in the background without any dialog.
 * It starts itself when the loader manager starts it.
 */
public class LoaderTaskWithoutProgressDialog<T extends TaskExecutor> extends AsyncTaskLoader<T> {

    private final T mTaskExecutor;

    public LoaderTaskWithoutProgressDialog(Context context, T taskExecutor) {
        super(context);
        mTaskExecutor = taskExecutor;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public T loadInBackground() {
        mTaskExecutor.runInBackground();
        return mTaskExecutor;
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
    }
}
