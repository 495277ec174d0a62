/*
 * Lists labelled times in a centered dialog and pairs each key with the time at the same index.
 * Entries whose time is null or empty are skipped, so only the times that are filled in appear.
 */
package com.melredor.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

import java.util.List;

/**
 * show the info of contract
 */
public class TimeContractDialog extends DialogManagerDelegate.SimpleDialogManager{


    /**
     * Both lists are kept by reference, and mBillTimes must have at least as many entries as
     * mKeys, or get(i) throws IndexOutOfBoundsException.
     */
    private final List<String> mKeys;
    private final List<String> mBillTimes;

    @BindView(R.id.infoView)
    ItemInfoView mInfoView;

    public TimeContractDialog(List<String> keys, List<String> billTimes) {
        this.mKeys = keys;
        this.mBillTimes = billTimes;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time_contract;
    }

    @Override
    public void onBindData(Context context, View layoutView, Bundle dialogBundle, CommonDialogFragment.ActionProvider mActionProvider) {
        super.onBindData(context, layoutView, dialogBundle, mActionProvider);
        // Example: keys ["Start","End"] with times ["09:00",""] add one line, "Start:  09:00",
        // with two spaces after the colon.
        for(int i=0,size = mKeys.size() ; i<size ;i++){
            final String time = mBillTimes.get(i);
            if(!TextUtils.isEmpty(time)){
                mInfoView.titleLine(mKeys.get(i) + ":  " +time);
            }
        }
        // inflate() runs once after the loop, even when no line was added.
        mInfoView.inflate();
    }
}
