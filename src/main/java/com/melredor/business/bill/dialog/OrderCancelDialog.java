/*
 * Defines a centered cancel-order dialog that customises only its layout, its gravity and a width
 * of four fifths of the screen. Binding is left to the base class, which gets the same arguments
 * unchanged.
 */
package com.melredor.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.syririx.R;

public class OrderCancelDialog extends DialogManagerDelegate.SimpleDialogManager{


    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        // Same integer math as the other dialogs: a 720-pixel screen gives 720*4/5 = 576.
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_dialog;
    }

    @Override
    public void onBindData(Context context, View layoutView, Bundle dialogBundle, CommonDialogFragment.ActionProvider mActionProvider) {
        super.onBindData(context, layoutView, dialogBundle, mActionProvider);
    }
}
