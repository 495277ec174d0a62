package com.melredor.utils;

import android.Manifest;
import android.app.Activity;

import com.melredor.FailableTask;
import com.heaven7.core.util.PermissionHelper;

/**
 * requests permissions one after another and runs the task when all are granted. if one is
 * refused and the task is a {@link FailableTask}, its {@link FailableTask#onFailed(String)} is
 * called with the refused permission. the activity must pass its permission results to
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class PermissionWrapper {

    private static final int FIRST_REQUEST_CODE = 100;

    private final PermissionHelper mHelper;
    private int mRequestCode = FIRST_REQUEST_CODE;

    public PermissionWrapper(Activity activity) {
        this.mHelper = new PermissionHelper(activity);
    }

    public PermissionHelper getPermissionHelper() {
        return mHelper;
    }

    public void requestPermissions(String[] permissions, Runnable task) {
        request(permissions, 0, task);
    }

    public void requestPermission(String permission, FailableTask task) {
        request(new String[]{permission}, 0, task);
    }

    /**
     * request the permission of the external storage.
     * @param task the task, may be a {@link FailableTask}.
     */
    public void requestSDPermission(Runnable task) {
        request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, task);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void request(final String[] permissions, final int index, final Runnable task) {
        if (index >= permissions.length) {
            task.run();
            return;
        }
        mHelper.startRequestPermission(permissions[index], nextRequestCode(), new PermissionHelper.ICallback() {
            @Override
            public void onRequestPermissionResult(String requestPermission, int requestCode, boolean success) {
                if (success) {
                    request(permissions, index + 1, task);
                } else if (task instanceof FailableTask) {
                    ((FailableTask) task).onFailed(permissions[index]);
                }
            }

            @Override
            public boolean handlePermissionHadRefused(String permission, int requestCode, Runnable task) {
                return false;
            }
        });
    }

    private int nextRequestCode() {
        // request codes must fit in 16 bits.
        if (mRequestCode > 0xfff0) {
            mRequestCode = FIRST_REQUEST_CODE;
        }
        return mRequestCode++;
    }
}
