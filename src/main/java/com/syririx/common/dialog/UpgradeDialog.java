/*
 * Update prompt dialog that inflates dialog_version_upgrade and binds its views with ButterKnife
 * in onBindData, then shows the stored description and applies the force flag. Text given to
 * updateDate before binding is kept in content and applied once the views exist. It sits centred
 * at four fifths of the screen width, and its ok text turns into download progress through
 * updateDownloadProcess. onClickOk does nothing here, so callers override it to react.
 */
package com.syririx.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.syririx.R;
import com.syririx.utils.FormatUtil;

public class UpgradeDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.img_delete)
    ImageView imageDelete;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_ok)
    TextView tvUpdate;
    private boolean isForce;

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_version_upgrade;
    }

    @Override
    public void onSetDialog(Dialog dialog) {
        super.onSetDialog(dialog);
        // Back presses and outside touches don't close it, leaving the delete icon and callers'
        // code to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable( false);
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // Integer math, e.g. 1080 px wide gives 864 px.
        return dm.widthPixels * 4/5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle arg, CommonDialogFragment.ActionProvider provider) {
        ButterKnife.bind(this, contentView);
        tvUpdateContent.setText(content);
        setForceUpdate(isForce);
    }

    @Override
    public void onClickOk(View view) {

    }

    @OnClick(R.id.img_delete)
    public void onClickDelete(View v){
        dismiss();
    }

    public void updateDate(String content){
        this.content = content;
        // Null before onBindData runs; the stored content is applied there instead.
        if(tvUpdateContent != null)
            tvUpdateContent.setText(content);
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * tvUpdate is bound only in onBindData, so this works once the dialog has been shown.
     */
    public void setUpdateEnabled(boolean enabled){
        tvUpdate.setEnabled(enabled);
    }

    public void updateDownloadProcess(float val) {
        // Below 1 shows the percentage out of 100 as formatted by FormatUtil; 1 or more shows the
        // finished text.
        if(val < 1){
            tvUpdate.setText("更新中 " + FormatUtil.trimSuffixZero(FormatUtil.maxFractionCount(val * 100 + ""
                    ,1), "0") + "/100");
        }else{
            tvUpdate.setText("更新完毕");
        }
    }

    public void setForceUpdate(boolean isForceUpdate) {
        if(isForceUpdate)
        imageDelete.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
    }
}
