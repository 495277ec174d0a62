/*
 * Sets up a centred dialog, four fifths of the screen wide, from the dialog_face layout. Its ok
 * button gets a fixed label during binding and closes the dialog when tapped.
 */
package com.melredor.business.running.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.syririx.R;

/**
 * 前往验证的dialog
 */

public class FaceDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    private Context mContext;

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        // A 720 px wide screen yields 720 * 4 / 5 = 576 px.
        return displayMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_face;
    }

    @Override
    public void onBindData(Context mContext, View contentView, Bundle data, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(mContext, contentView, data, actionProvider);
        this.mContext = mContext;
        mTv_ok.setText("去验证");
    }

    @Override
    public void onClickOk(View v) {
        // Tapping ok runs no navigation or callback; it only dismisses.
        dismiss();
    }
}
