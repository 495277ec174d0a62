// Stand-in for the heaven7 core library: PermissionHelper requests runtime permissions for an Activity.
package com.heaven7.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

public class PermissionHelper {

    private final Activity mActivity;
    private final SparseArray<ICallback> mCallbacks = new SparseArray<>();

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Reports at once when the permission is held. When the user refused it before, the callback's
     * handlePermissionHadRefused may take over (it runs the given task to ask again); otherwise the
     * system dialog is shown and the answer comes through {@link #onRequestPermissionsResult}.
     */
    public void startRequestPermission(final String permission, final int requestCode, final ICallback callback) {
        if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onRequestPermissionResult(permission, requestCode, true);
            return;
        }
        final Runnable request = new Runnable() {
            @Override
            public void run() {
                mCallbacks.put(requestCode, callback);
                ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
            }
        };
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)
                && callback.handlePermissionHadRefused(permission, requestCode, request)) {
            return;
        }
        request.run();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ICallback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mCallbacks.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onRequestPermissionResult(permissions.length > 0 ? permissions[0] : null, requestCode, granted);
    }

    public interface ICallback {

        void onRequestPermissionResult(String requestPermission, int requestCode, boolean success);

        /**
         * Called when the permission was refused before. Return true to handle it (run the task to
         * ask again), false to ask right away.
         */
        boolean handlePermissionHadRefused(String permission, int requestCode, Runnable task);
    }
}
