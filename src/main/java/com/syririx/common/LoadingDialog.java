/*
 * Shows a loading layout as a dialog fragment with no dimming and a transparent window background.
 * show remembers the fragment manager and skips adding the dialog when it is already added and
 * visible. dismiss closes the dialog with state loss allowed and also removes the fragment through
 * the remembered manager.
 */
package com.syririx.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syririx.R;

/**
 * 已废除
 */
@Deprecated
public class LoadingDialog extends DialogFragment {

    /**
     * The manager from the last show call, used by dismiss; it is null if show was never called or
     * was given null.
     */
    private FragmentManager mManager;

    public static LoadingDialog newInstance(boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_loading, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind undimmed, and color 0 is fully transparent,
        // which removes the default window background.
        params.dimAmount = 0;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        this.mManager = manager;
        if (manager == null)
            return;
        try {
            // Pending transactions run first so that isAdded reflects a show committed just
            // before; without this, two quick show calls could both add the fragment.
            manager.executePendingTransactions();
            if (isAdded() && isVisible()) {
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // Any exception, such as one thrown after state was saved, is printed and the dialog
            // is not shown.
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        // After super.dismissAllowingStateLoss, the fragment is also removed with commitAllowingStateLoss so
        // removal does not fail after state was saved.
        super.dismissAllowingStateLoss();
        FragmentManager manager = this.mManager;
        if (manager == null) {
            return;
        }
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
