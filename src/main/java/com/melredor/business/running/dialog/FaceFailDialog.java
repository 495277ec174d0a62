/*
 * Shows a centred dialog, four fifths of the screen wide, with a message passed to the constructor
 * and two buttons whose labels are set in code. The message waits in a field until onBindData
 * writes it into the content view. Tapping ok only dismisses.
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
 * 验证失败的dialog
 */

public class FaceFailDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    @BindView(R.id.tv_cancel)
    TextView mTv_cancel;

    @BindView(R.id.face_content)
    TextView faceContent;

    private String content;

    /**
     * The content is read only in onBindData, so it appears once the views are bound. A null shows
     * as empty text, because TextView.setText treats null as an empty string.
     */
    public FaceFailDialog(String content) {
        this.content = content;
    }

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fail_face;
    }

    @Override
    public void onBindData(Context mContext, View contentView, Bundle data, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(mContext, contentView, data, actionProvider);
        // Both button labels are fixed here, not taken from the caller.
        mTv_ok.setText("再试一次");
        mTv_cancel.setText("稍后再试");
        faceContent.setText(content);
    }

    @Override
    public void onClickOk(View v) {
        dismiss();
    }
}
