// Stand-in for the heaven7 android download library: downloads files over HTTP (OkHttp) with progress callbacks.
package com.heaven7.android.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.Scheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a task's url to its save path on the given scheduler (into "path.part", moved to the
 * path when complete). While registered, each download's state is passed to its callback on the
 * main thread; {@link #unregisterAll()} stops the callbacks (the transfers go on).
 * Call from the main thread.
 */
public class DownloadHelper {

    private static final long POLL_INTERVAL = 300;
    private static final AtomicLong sNextId = new AtomicLong(1);
    private static OkHttpClient sClient;

    private final Context mContext;
    private final Scheduler mScheduler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Long, Entry> mEntries = new HashMap<>();
    private boolean mRegistered;

    public DownloadHelper(Context context, Scheduler scheduler) {
        this.mContext = context;
        this.mScheduler = scheduler;
    }

    Scheduler getScheduler() {
        return mScheduler;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** starts passing download states to the callbacks */
    public void registerAll() {
        mRegistered = true;
        for (Entry e : new ArrayList<>(mEntries.values())) {
            schedulePoll(e);
        }
    }

    /** stops passing download states to the callbacks */
    public void unregisterAll() {
        mRegistered = false;
        for (Entry e : mEntries.values()) {
            e.stopPoll();
        }
    }

    public void download(DownloadTask task, SimpleDownloadCallback callback) {
        task.setId(sNextId.getAndIncrement());
        task.setDownloadBytes(0);
        task.setTotalBytes(-1);
        task.status = DownloadTask.STATUS_PENDING;
        final Entry e = new Entry(task, callback);
        mEntries.put(task.getId(), e);

        if (task.getUrl() == null || HttpUrl.parse(task.getUrl()) == null || task.getSavePath() == null) {
            task.status = DownloadTask.STATUS_FAILED;
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.getUrl()));
            request.setDestinationUri(Uri.fromFile(new File(task.getSavePath())));
            callback.onPreDownload(mContext, task, request);
            e.transfer = mScheduler.newWorker().schedule(new Runnable() {
                @Override
                public void run() {
                    transfer(e);
                }
            });
        }
        if (mRegistered) {
            schedulePoll(e);
        }
    }

    /** stops the download and forgets it; its callback is not called again */
    public void cancel(long id) {
        Entry e = mEntries.remove(id);
        if (e != null) {
            e.canceled = true;
            e.stopPoll();
            if (e.transfer != null) {
                e.transfer.dispose();
            }
            Call call = e.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** runs on the scheduler */
    private void transfer(Entry e) {
        DownloadTask task = e.task;
        File target = new File(task.getSavePath());
        File part = new File(target.getPath() + ".part");
        Call call = client().newCall(new Request.Builder().url(task.getUrl()).build());
        e.call = call;
        if (e.canceled) {
            return;
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
            }
            ResponseBody body = response.body();
            task.setTotalBytes(body.contentLength());
            task.status = DownloadTask.STATUS_RUNNING;
            File dir = part.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            long count = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                    task.setDownloadBytes(count);
                }
            }
            if (task.getTotalBytes() < 0) {
                task.setTotalBytes(count);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("can't replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("can't move " + part + " to " + target);
            }
            task.status = DownloadTask.STATUS_SUCCESSFUL;
        } catch (IOException ex) {
            part.delete();
            task.status = DownloadTask.STATUS_FAILED;
        } catch (RuntimeException ex) {
            part.delete();
            task.status = DownloadTask.STATUS_UNKNOWN_ERROR;
        }
    }

    private void schedulePoll(final Entry e) {
        e.stopPoll();
        e.poll = e.callback.scheduleDelay(new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        poll(e);
                    }
                });
            }
        }, POLL_INTERVAL);
    }

    /** main thread: passes the state on, and looks again later while the download goes on */
    private void poll(Entry e) {
        DownloadTask task = e.task;
        if (!mRegistered || mEntries.get(task.getId()) != e) {
            return;
        }
        e.poll = null;
        switch (task.status) {
            case DownloadTask.STATUS_PENDING:
                e.callback.onDownloadPending(mContext, task);
                break;
            case DownloadTask.STATUS_RUNNING:
                e.callback.onDownloadRunning(mContext, task);
                break;
            case DownloadTask.STATUS_SUCCESSFUL:
                mEntries.remove(task.getId());
                e.callback.onDownloadSuccess(mContext, task);
                return;
            case DownloadTask.STATUS_FAILED:
                mEntries.remove(task.getId());
                e.callback.onDownloadFailed(mContext, task);
                return;
            default:
                mEntries.remove(task.getId());
                e.callback.onUnknownError(mContext, task);
                return;
        }
        if (mRegistered && mEntries.get(task.getId()) == e && e.poll == null) {
            schedulePoll(e);
        }
    }

    private static class Entry {
        final DownloadTask task;
        final SimpleDownloadCallback callback;
        Disposable transfer;
        Disposable poll;
        volatile Call call;
        volatile boolean canceled;

        Entry(DownloadTask task, SimpleDownloadCallback callback) {
            this.task = task;
            this.callback = callback;
        }

        void stopPoll() {
            if (poll != null) {
                poll.dispose();
                poll = null;
            }
        }
    }
}
