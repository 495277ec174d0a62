/*
 * Sets up a centred dialog, four fifths of the screen wide, that shows a message from the caller
 * and an ok button leading to the user-info screen. Callers set the message, the ok label and
 * whether cancel is visible through the setters. onBindData copies these fields into the bound
 * views, so the setters must run before binding. The same visibility flag decides in onClickOk
 * whether ok navigates or only cancels, and that navigation uses the context stored during
 * binding.
 */
package com.melredor.business.running.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.syririx.R;
import com.syririx.utils.ActivityUtil;

public class CarVerifyDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_ok)
    TextView mTv_ok;
    @BindView(R.id.tv_cancel)
    TextView mTv_cancel;

    private Context mContext;
    private String  content;
    private String okConent;

    @BindView(R.id.verify_content)
    TextView mVerifyContent;
    @BindView(R.id.v_line)
    View     mV_line;
    @BindView(R.id.button_layout)
    LinearLayout buttonLayout;
    private Boolean isVisibleButton = true;

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        // The multiply happens before the divide so integer division only drops the fraction at
        // the end; a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        return displayMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goto_verify;
    }

    @Override
    public void onBindData(Context mContext, View contentView, Bundle data, CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(mContext, contentView, data, actionProvider);
        this.mContext = mContext;
        // The fixed label is set first and is replaced only when a non-empty custom label was
        // given, so null or "" keeps the default.
        mTv_ok.setText("去认证");
        if (!TextUtils.isEmpty(okConent)) {
            mTv_ok.setText(okConent);
        }
        mVerifyContent.setText(content);
        // The divider line is hidden together with the cancel button, which leaves the ok button
        // alone in the row.
        int visibleType = isVisibleButton ? View.VISIBLE : View.GONE;
        mTv_cancel.setVisibility(visibleType);
        mV_line.setVisibility(visibleType);
    }

    @Override
    public void onClickOk(View v) {
        // With the cancel button shown, ok opens the user-info screen and then dismisses. With it
        // hidden, ok only calls cancel and goes nowhere.
        if (isVisibleButton) {
            ActivityUtil.toUserInfo(mContext);
            dismiss();
        } else {
            cancel();
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOkButtonText(String ok) {
        this.okConent = ok;
    }


    /**
     * The value is unboxed in onBindData and onClickOk, so pass true or false rather than null.
     */
    public void setCancelButtonVisible(Boolean visible) {
        isVisibleButton = visible;
    }
}
