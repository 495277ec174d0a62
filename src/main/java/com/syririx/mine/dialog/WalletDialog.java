/*
 * Shows a centred dialog 80% of the screen wide. On bind, its confirm label is set to the
 * add-savings-card text. Confirming opens phone verification with the context captured in
 * onBindData, then closes the dialog.
 */
package com.syririx.mine.dialog;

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

public class WalletDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    /**
     * Set in onBindData, so onClickOk relies on the dialog having bound before it is clicked.
     */
    private Context mContext;

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels * 4 / 5;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle extra, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, contentView, extra, provider);
        mContext = context;
        mTv_ok.setText("添加储蓄卡");
    }

    @Override
    public void onClickOk(View v) {
        ActivityUtil.toPhoneVerify(mContext);
        dismiss();
    }

}
