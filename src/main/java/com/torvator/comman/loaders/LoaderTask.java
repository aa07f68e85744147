package com.torvator.comman.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.torvator.comman.utils.TransparentProgressDialog;

/**
 * Support-library loader that runs a TaskExecutor in the background and shows a
 * TransparentProgressDialog while it works. It starts itself when the loader manager starts it.
 */
public class LoaderTask<T extends TaskExecutor> extends AsyncTaskLoader<T> {

    private final T mTaskExecutor;
    private final TransparentProgressDialog mProgressDialog;

    public LoaderTask(Context context, T taskExecutor) {
        super(context);
        mTaskExecutor = taskExecutor;
        // The screens pass their Activity, which the dialog needs as its context.
        mProgressDialog = new TransparentProgressDialog(context, 0, false);
    }

    @Override
    protected void onStartLoading() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        forceLoad();
    }

    /* The screen stops (or goes, when it is made again): its dialog goes with it, and shows again on a restart. */
    @Override
    protected void onStopLoading() {
        dismissDialog();
    }

    @Override
    public T loadInBackground() {
        mTaskExecutor.runInBackground();
        return mTaskExecutor;
    }

    @Override
    public void deliverResult(T data) {
        dismissDialog();
        super.deliverResult(data);
    }

    @Override
    public void onCanceled(T data) {
        dismissDialog();
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
        dismissDialog();
    }

    private void dismissDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
