package com.melredor.common.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.syririx.R;

/**
 * helps to show the common dialogs.
 */
public final class DialogFragmentHelper {

    private DialogFragmentHelper() {
    }

    /**
     * show the loading dialog.
     * @param activity the activity
     * @param component the loading component
     * @return the dialog fragment which shows the loading.
     */
    public static CommonDialogFragment showLoading(FragmentActivity activity, CommonLoadingUIComponent component) {
        component.show(activity);
        return component.getDialogFragment();
    }

    /**
     * the loading dialog as a ui component.
     */
    public static class CommonLoadingUIComponent extends DialogManagerDelegate.SimpleDialogManager {

        /**
         * @param cancelable true if the back key can cancel the loading.
         */
        public CommonLoadingUIComponent(boolean cancelable) {
            setCancelable(cancelable);
            setEnableAnim(false);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        protected int getWidth(DisplayMetrics metrics) {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        public void onSetDialog(Dialog dialog) {
            super.onSetDialog(dialog);
            dialog.getWindow().setDimAmount(0f);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
