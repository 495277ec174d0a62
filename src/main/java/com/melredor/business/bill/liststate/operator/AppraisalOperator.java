/*
 * Opens the appraisal screen for a bill item, passing the item's id as arg1 and, as arg2, whether
 * the launch came from the transport bill detail screen.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.melredor.business.bill.AppraisalActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;

public class AppraisalOperator extends BaseBillButtonOperator implements BillButtonOperator{

    @Override
    public void onClick(final Context context, int operatorType, final BillDataDelegate item, ViewHelper2 helper) {
        // From the detail screen the appraisal screen is started for a result under request code
        // REQ_APPRAISAL with arg2 true. From any other activity it is a plain start with arg2
        // false and no result.
        if(getActivity() instanceof TransportBillDetailActivity){
            new LauncherIntent.Builder()
                    .setClass(getActivity(), AppraisalActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", true)
                    .build().startActivityForResult(TransportBillDetailActivity.REQ_APPRAISAL);
        }else{
            new LauncherIntent.Builder()
                    .setClass(getActivity(), AppraisalActivity.class)
                    .putExtra("arg1", item.getId())
                    .putExtra("arg2", false)
                    .build().startActivity();
        }
    }

    @Override
    public String getText() {
        return "评价";
    }
}
