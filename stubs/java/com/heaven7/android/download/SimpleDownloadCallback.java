// Stand-in for the heaven7 android download library: the callback of a download, called on the main thread.
package com.heaven7.android.download;

import android.app.DownloadManager;
import android.content.Context;

import com.heaven7.java.base.util.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Told of a download's state on the main thread: pending, then running (again and again, with the
 * progress in the task), then success, failure or an unknown error. The state is looked at every
 * few hundred milliseconds through {@link #scheduleDelay}.
 */
public class SimpleDownloadCallback {

    private final DownloadHelper mHelper;

    public SimpleDownloadCallback(DownloadHelper helper) {
        this.mHelper = helper;
    }

    public DownloadHelper getDownloadHelper() {
        return mHelper;
    }

    /**
     * Called before the download starts, with the request that describes it (its url and file).
     */
    public void onPreDownload(Context context, DownloadTask task, DownloadManager.Request res) {

    }

    protected void onDownloadPending(Context context, DownloadTask task) {

    }

    protected void onDownloadRunning(Context context, DownloadTask task) {

    }

    protected void onDownloadSuccess(Context context, DownloadTask task) {

    }

    protected void onDownloadFailed(Context context, DownloadTask task) {

    }

    protected void onUnknownError(Context context, DownloadTask task) {

    }

    /**
     * Runs the runnable after the delay (on any thread); the next look at the download's state is
     * scheduled with it. By default it runs on the helper's scheduler.
     */
    protected Disposable scheduleDelay(Runnable runnable, long delayMills) {
        return mHelper.getScheduler().newWorker().scheduleDelay(runnable, delayMills, TimeUnit.MILLISECONDS);
    }
}
