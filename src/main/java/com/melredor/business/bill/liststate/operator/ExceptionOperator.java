/*
 * Opens the bill exception application screen for an item, with the item's id as arg1 and, as
 * arg2, a flag telling whether it was launched from the transport bill detail screen.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.melredor.business.bill.BillExceptionApplyActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

public class ExceptionOperator extends BaseBillButtonOperator implements BillButtonOperator{

    @Override
    public void onClick(Context context, int operatorType, BillDataDelegate item, ViewHelper2 helper) {
        // Only the detail screen starts it for a result, under REQ_EXCEPTION. Any other activity
        // gets a plain start with arg2 false and no result returned.
        if(getActivity() instanceof TransportBillDetailActivity){
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillExceptionApplyActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", true)
                    .build().startActivityForResult(TransportBillDetailActivity.REQ_EXCEPTION);
        }else{
            new LauncherIntent.Builder()
                    .setClass(getActivity(), BillExceptionApplyActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", false)
                    .build().startActivity();
        }
    }

    @Override
    public String getText() {
        return "异常申请";
    }
}
