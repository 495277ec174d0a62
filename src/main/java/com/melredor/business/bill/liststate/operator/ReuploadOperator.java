/*
 * Opens the receipt upload screen in re-upload mode, reusing UploadOperator's constants: the item
 * goes as arg1, a from-detail flag as arg2 and TYPE_RE_UPLOAD as arg3. It differs from its parent
 * only in that mode value and the button text.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.melredor.business.bill.BillUploadActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

public class ReuploadOperator extends UploadOperator{

    @Override
    public void onClick(Context context, int operatorType, BillDataDelegate item, ViewHelper2 helper) {
        // Inside this branch the instanceof test repeated for arg2 is always true, so the detail
        // screen gets arg2 true and a result under REQ_BILL_UPLOAD.
        if(getActivity() instanceof TransportBillDetailActivity){
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1",  (BillItemDelegate)item)
                    .putExtra("arg2", getActivity() instanceof TransportBillDetailActivity)
                    .putExtra("arg3", TYPE_RE_UPLOAD)
                    .build().startActivityForResult(TransportBillDetailActivity.REQ_BILL_UPLOAD);
        }else{
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillUploadActivity.class)
                    .putExtra("arg1",  (BillItemDelegate)item)
                    .putExtra("arg2", false)
                    .putExtra("arg3", TYPE_RE_UPLOAD)
                    .build().startActivity();
        }
    }

    @Override
    public String getText() {
        return "重新上传回单";
    }
}
