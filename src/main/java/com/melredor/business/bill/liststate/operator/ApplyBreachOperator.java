/*
 * Shows a cancel-confirmation dialog for a bill item. When the user confirms, it posts the item's
 * id to the order cancel endpoint through the base class's postApi, tagged with the same label the
 * button shows.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;
import android.view.View;

import com.zalderix.common.utils.MapUtil;
import com.melredor.business.bill.dialog.OrderCancelDialog;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.syririx.common.CommonPath;

public class ApplyBreachOperator extends BaseBillButtonOperator implements BillButtonOperator{

    @Override
    public void onClick(final Context context, int operatorType, final BillDataDelegate item, ViewHelper2 helper) {
        //申请违约
        new OrderCancelDialog(){
            @Override
            public void onClickOk(View v) {
                // Closes the dialog before the request is posted, so it is not left on screen
                // while the call runs.
                dismiss();
                postApi(CommonPath.getApi("v1/waybill/order/cancel"), MapUtil.get().append("id", item.getId()), "申请违约");
            }
        }.show(getActivity());
    }

    @Override
    public String getText() {
        return "申请违约";
    }
}
