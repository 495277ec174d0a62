/*
 * Shows a loading dialog while the image picker processes items and dismisses it when processing
 * ends. onProcessStart creates the dialog and onProcessEnd closes it and then runs the completion
 * task; progress updates are only logged.
 */
package com.melredor.impl;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogFragmentHelper;
import com.heaven7.android.imagepick.pub.ImagePickDelegate;
import com.heaven7.android.imagepick.pub.MediaResourceItem;
import com.heaven7.core.util.Logger;

public class SimpleDialogDelegate implements ImagePickDelegate.OnImageProcessListener {

    private CommonDialogFragment mDialog;

    @Override
    public void onProcessStart(Activity activity, int total) {
        // The activity must be a FragmentActivity; any other Activity makes this cast throw
        // ClassCastException.
        mDialog = DialogFragmentHelper.showLoading((FragmentActivity) activity, new DialogFragmentHelper.CommonLoadingUIComponent(false));
    }

    @Override
    public void onProcessUpdate(Activity activity, int total, int current) {
        Logger.d("SimpleDialogDelegate", "onProcessUpdate", total + "/" + current);
    }

    @Override
    public void onProcessEnd(Runnable r) {
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
        // The runnable runs after the dialog is dismissed, and it also runs when no dialog was
        // shown.
        r.run();
    }

    @Override
    public boolean onProcessException(Activity activity, int total, int current, MediaResourceItem item, Exception e) {
        return false;
    }
}
