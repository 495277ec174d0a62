// Stand-in for the heaven7 android download library: hands a downloaded apk to the system installer.
package com.heaven7.android.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the system installer for an apk uri (a content uri the installer may read) and waits for
 * its result; when the install succeeds {@link #onUpdateSuccess()} runs, which by default starts
 * the given activity in a new task.
 */
public class ApkInstaller {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Activity mActivity;
    private final Class<? extends Activity> mRestartClass;
    private int mRequestCode = -1;
    private boolean mDestroyed;

    public ApkInstaller(Activity activity, Class<? extends Activity> restartClass) {
        this.mActivity = activity;
        this.mRestartClass = restartClass;
    }

    public void install(Uri apk, int requestCode) {
        this.mRequestCode = requestCode;
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setDataAndType(apk, APK_MIME);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDestroyed || requestCode != mRequestCode) {
            return;
        }
        mRequestCode = -1;
        if (resultCode == Activity.RESULT_OK) {
            onUpdateSuccess();
        }
    }

    public void onDestroy() {
        mDestroyed = true;
    }

    protected void onUpdateSuccess() {
        Intent intent = new Intent(mActivity, mRestartClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
    }
}
