/*
 * checks a list of runtime permissions and runs a task once all are granted. start collects the
 * permissions not yet granted; if none are left the task runs at once, otherwise a RequestFragment
 * with no view is added to the activity, requests them in onCreate and reports back through
 * onRequestResult. that method finds the display text of each refused permission by its position
 * in mPermissions, then either runs the task or shows a dialog which can open the app's settings
 * page. the helper and the fragment share state only through the fragment's two package fields,
 * which are set before the fragment is added.
 */
package com.melredor.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * requests the permissions and runs the task when all are granted. when some are refused, a dialog
 * names them and offers to open the settings of the app.
 */
public final class PermissionDialogHelper {

    private static final String TAG = "PermissionDialogHelper";
    /**
     * one code is enough since each fragment makes a single request; onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int REQUEST_CODE = 1;

    private final FragmentActivity mActivity;
    private final List<String> mPermissions;
    private final List<String> mPermissionTexts;
    private final Runnable mTask;

    private PermissionDialogHelper(Builder builder) {
        // the cast throws ClassCastException in build if the activity is not a FragmentActivity.
        this.mActivity = (FragmentActivity) builder.activity;
        this.mPermissions = builder.permissions;
        this.mPermissionTexts = builder.permissionTexts;
        this.mTask = builder.task;
    }

    /**
     * start to check and request the permissions.
     */
    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mTask.run();
            return;
        }
        // the fields are set directly rather than through arguments, so a fragment recreated by
        // the system has none; onCreate handles that case.
        RequestFragment fragment = new RequestFragment();
        fragment.mHelper = this;
        fragment.mRequestPermissions = denied.toArray(new String[denied.size()]);
        // commitAllowingStateLoss avoids an exception when start runs after the activity saved its
        // state.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    private void onRequestResult(String[] permissions, int[] grantResults) {
        List<String> refusedTexts = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // a missing grant result counts as refused, so a shorter grantResults array is never
            // read out of bounds.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                int index = mPermissions.indexOf(permissions[i]);
                // a refused permission that is absent from mPermissions or has no matching text is
                // not named; e.g. with two permissions and one text, refusing the second adds
                // nothing.
                if (index >= 0 && index < mPermissionTexts.size()) {
                    refusedTexts.add(mPermissionTexts.get(index));
                }
            }
        }
        if (permissions.length == 0) {
            // the request was interrupted: nothing was granted or refused.
            return;
        }
        // the length check stops a short result from running the task even when refusedTexts
        // stayed empty because texts were missing; the dialog then shows with no names.
        if (refusedTexts.isEmpty() && grantResults.length == permissions.length) {
            mTask.run();
        } else {
            showRefusedDialog(refusedTexts);
        }
    }

    private void showRefusedDialog(List<String> texts) {
        // the dialog is skipped when the activity is finishing, since its window is going away.
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage("需要" + TextUtils.join("、", texts) + "才能使用该功能，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // the package uri points at the details page of this app.
                        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * the fragment which requests the permissions and receives the result.
     */
    public static class RequestFragment extends Fragment {

        PermissionDialogHelper mHelper;
        String[] mRequestPermissions;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // restored by the system: nothing waits for the result.
            if (mHelper == null) {
                remove();
                return;
            }
            // the request starts as soon as the fragment is created, and its result arrives in
            // onRequestPermissionsResult below.
            requestPermissions(mRequestPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // the fragment removes itself before handing on the result, so a finished request
            // leaves no fragment behind.
            remove();
            if (requestCode == REQUEST_CODE && mHelper != null) {
                mHelper.onRequestResult(permissions, grantResults);
            }
        }

        private void remove() {
            // getFragmentManager is null once the fragment is detached, and then nothing is
            // removed.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    public static class Builder {
        private Activity activity;
        private List<String> permissions;
        private List<String> permissionTexts;
        private Runnable task;

        /**
         * @param activity the activity, must be a {@link FragmentActivity}.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * @param permissionTexts the names shown to the user, in the order of the permissions.
         */
        public Builder setPermissionTexts(List<String> permissionTexts) {
            this.permissionTexts = permissionTexts;
            return this;
        }

        /**
         * @param task run when all the permissions are granted.
         */
        public Builder setTask(Runnable task) {
            this.task = task;
            return this;
        }

        /**
         * no field is checked here; a null permission list or task fails later in start, and a
         * null text list fails in onRequestResult when a permission is refused.
         */
        public PermissionDialogHelper build() {
            return new PermissionDialogHelper(this);
        }
    }
}
