package com.torvator.comman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * Framework loader (android.app.LoaderManager, used by MainActivity) that runs a TaskExecutor
 * in the background without any dialog. It starts itself when the loader manager starts it.
 */
public class LoaderTaskAndroidWithoutProgressDialog extends AsyncTaskLoader<TaskExecutor> {

    private final TaskExecutor mTaskExecutor;

    public LoaderTaskAndroidWithoutProgressDialog(Context context, TaskExecutor taskExecutor) {
        super(context);
        mTaskExecutor = taskExecutor;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public TaskExecutor loadInBackground() {
        mTaskExecutor.runInBackground();
        return mTaskExecutor;
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
    }
}
