/*
 * Centered confirmation dialog that shows a message set by the caller; on confirm it opens the
 * signature screen and closes itself. setContent must be called before the views are bound,
 * because onBindData copies the text only once.
 */
package com.melredor.business.bill.dialog;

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
import com.syririx.utils.ActivityUtil;

public class SignDialog extends DialogManagerDelegate.SimpleDialogManager{

    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign;
    }

    /**
     * Stays null until setContent is called, and TextView.setText(null) then shows an empty label.
     */
    private String content;
    @BindView(R.id.tv_content)
    TextView textView;

    @Override
    public void onBindData(Context context , View layoutView , Bundle dialogBundle, CommonDialogFragment.ActionProvider mActionProvider) {
        super.onBindData(context, layoutView, dialogBundle, mActionProvider);
        this.textView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Replaces the base class's OK handling; the activity is read before dismiss(), while the
     * dialog is still showing.
     */
    @Override
    public void onClickOk(View v) {
        //open the signature page
        ActivityUtil.toSignature(getActivity());
        dismiss();
    }
}
