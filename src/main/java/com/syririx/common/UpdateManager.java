/*
 * Downloads and installs an app update described by a ResVersionInfo. update either shows an
 * UpgradeDialog whose ok action starts the download, or downloads at once; doDownload then saves
 * the APK through DownloadHelper and hands it to an ApkInstaller. Progress goes to the dialog
 * through updateProcess, and once the installer reports success this manager is torn down and
 * ADActivity is relaunched. The owner must call onDestroy and forward onActivityResult so install
 * results reach the installer.
 */
package com.syririx.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import com.melredor.BaseActivity;
import com.heaven7.android.download.ApkInstaller;
import com.heaven7.android.download.DownloadHelper;
import com.heaven7.android.download.DownloadTask;
import com.heaven7.android.download.SimpleDownloadCallback;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Disposable;
import com.heaven7.java.base.util.FileUtils;
import com.heaven7.java.pc.schedulers.Schedulers;
import com.syririx.Application;
import com.syririx.common.dialog.UpgradeDialog;
import com.syririx.entity.ResVersionInfo;
import com.syririx.main.ADActivity;
import com.syririx.utils.FileProviderUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 *
 * 下载管理
 */
public final class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Request code given to install; the result comes back through onActivityResult, which
     * forwards it to mInstaller.
     */
    private static final int REQ_INSTALL = 8424;
    private final BaseActivity mActivity;
    private final DownloadHelper mDH;
    private ApkInstaller mInstaller;

    private UpgradeDialog mUpdateDialog;
    /**
     * When false, update skips the dialog and downloads at once with forceUpdate off, so a failed
     * download just cancels and runs nextRun.
     */
    private final boolean mShowDialog;

    public UpdateManager(BaseActivity activity, boolean showDialog) {
        mShowDialog = showDialog;
        this.mActivity = activity;
        mDH  = new DownloadHelper(activity, Schedulers.io());
        // Registered from construction on; onDestroy, a successful download and a final forced
        // failure unregister it.
        mDH.registerAll();
    }

    public void update(ResVersionInfo res){
        update(res, null);
    }
    public void update(final ResVersionInfo res, final Runnable nextRun){
        // Built once and reused; on success it destroys this manager and starts ADActivity in a
        // new task with finish_pre_acs set to true.
        if(mInstaller == null){
            mInstaller = new ApkInstaller(mActivity,ADActivity.class) {
                @Override
                protected void onUpdateSuccess() {
                    UpdateManager.this.onDestroy();
                    Intent intent = new Intent(mActivity, ADActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("finish_pre_acs", true);
                    mActivity.startActivity(intent);
                }
            };
        }
        if(mShowDialog){
            // Built only when none exists, so its handlers keep the res and nextRun of the call
            // that built it; later calls just refresh the force flag and description.
            // dismissUpdateDialog clears it so the next call builds a new one.
            if(mUpdateDialog == null){
                mUpdateDialog = new UpgradeDialog(){
                    @Override
                    public void onClickOk(View view) {
                        // Disables the ok text while downloading; closeAppWhenFail starts false so
                        // a forced update gets one retry.
                        setUpdateEnabled(false);
                        doDownload( (Application)mActivity.getApplication(), res.getDownloadUrl()
                                , res.isForceUpdate(), nextRun, false);
                    }

                    @Override
                    public void onClickDelete(View view) {
                        super.onClickDelete(view);
                        if(nextRun != null){
                            nextRun.run();
                        }
                    }
                };
            }
            mUpdateDialog.setForce(res.isForceUpdate());
            mUpdateDialog.updateDate(res.getDescription());
            if(!mUpdateDialog.isShown()){
                mUpdateDialog.show(mActivity);
            }
        }else {
            doDownload( (Application)mActivity.getApplication(), res.getDownloadUrl(), false, nextRun, false);
        }
    }

    /**
     * Also called by the installer itself after a successful update.
     */
    public void onDestroy() {
        mDH.unregisterAll();
        dismissUpdateDialog();
        if(mInstaller != null){
            mInstaller.onDestroy();
        }
    }
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(mInstaller != null){
            mInstaller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves the APK in the app's external Downloads dir under FileUtils.getSimpleFileName of the
     * URL. On failure without forceUpdate the task is cancelled, the dialog closed and nextRun
     * run. With forceUpdate the first failure (closeAppWhenFail false) retries once with
     * closeAppWhenFail true, and if that retry fails too the dialog closes, the helper unregisters
     * and every activity is finished through the app's activity manager.
     */
    @SuppressWarnings("ConstantConditions")
    private void doDownload(final Application app, final String downloadUrl, final boolean forceUpdate
            , final Runnable nextRun, final boolean closeAppWhenFail) {
        final File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                FileUtils.getSimpleFileName(downloadUrl));
        DownloadTask task = new DownloadTask();
        task.setSavePath(file.getAbsolutePath());
        task.setUrl(downloadUrl);
        mDH.download(task, new SimpleDownloadCallback(mDH){
            @Override
            public void onPreDownload(Context context, DownloadTask task, DownloadManager.Request res) {
                super.onPreDownload(context, task, res);
            }

            @Override
            protected void onDownloadSuccess(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadSuccess", task.getUrl());
                setPermission(task.getSavePath());
                // Passing 1f makes the dialog show its finished text.
                updateProcess(1f);
                getDownloadHelper().unregisterAll();
                // The install gets a content Uri from FileProviderUtils, not a raw file path.
                Uri toInstall = FileProviderUtils.getUriForFile(context, task.getSavePath());
                Logger.d(TAG, "onDownloadSuccess uriForFile", toInstall.toString());
                mInstaller.install(toInstall, REQ_INSTALL);
            }

            @Override
            protected void onDownloadPending(Context context, DownloadTask task) {
                super.onDownloadPending(context, task);
                Logger.d(TAG, "onDownloadPending", task.getUrl());
            }

            @Override
            protected void onUnknownError(Context context, DownloadTask task) {
                // Unknown errors follow the same path, including the forced-update retry.
                onDownloadFailed(context, task);
            }

            @Override
            protected void onDownloadFailed(Context context, DownloadTask task) {
                Logger.d(TAG, "onDownloadFailed", task.getUrl());
                if(!forceUpdate){
                    getDownloadHelper().cancel(task.getId());
                    dismissUpdateDialog();
                    if(nextRun != null){
                        nextRun.run();
                    }
                }else {
                    getDownloadHelper().cancel(task.getId());
                    if(!closeAppWhenFail){
                        doDownload(app, downloadUrl, true, nextRun, true);
                    }else {
                        dismissUpdateDialog();
                        getDownloadHelper().unregisterAll();
                        app.getActivityManager().finishAll();
                    }
                }
            }

            @Override
            protected void onDownloadRunning(Context context, DownloadTask task) {
                // Fraction done, e.g. 512 of 2048 bytes gives 0.25; the 1f makes the division
                // float, not integer.
                float val = 1f * task.getDownloadBytes() / task.getTotalBytes();
                Logger.d(TAG, "onDownloadRunning", "update val = " + val);
                updateProcess(val);
            }
            @Override
            protected Disposable scheduleDelay(Runnable runnable, long delayMills) {
                final io.reactivex.disposables.Disposable disposable = io.reactivex.schedulers.Schedulers.io()
                        .scheduleDirect(runnable, delayMills, TimeUnit.MILLISECONDS);
                Disposable wrapper = new Disposable() {
                    @Override
                    public void dispose() {
                        disposable.dispose();
                    }
                };
                mActivity.getRetrofitRxComponent().addTask(disposable);
                return wrapper;
            }
        });
    }

    /**
     * Gives the owner read/write and everyone else read; exec is not waited on, and an IOException
     * is only printed, so the install still goes ahead.
     */
    private void setPermission(String fullPath){
        //chmod 644 这个文件
        String[] command = {"chmod", "644", fullPath};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op without a dialog (direct-download path or after dismissal); otherwise posts to the UI
     * thread so the view changes on the main thread whichever thread the callback used.
     */
    private void updateProcess(final float val){
        if(mUpdateDialog!= null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUpdateDialog.updateDownloadProcess(val);
                }
            });
        }
    }
    /**
     * Clearing the field makes updateProcess a no-op and lets the next update build a fresh
     * dialog.
     */
    private void dismissUpdateDialog(){
        if(mUpdateDialog != null){
            mUpdateDialog.dismiss();
            mUpdateDialog = null;
        }
    }
}
