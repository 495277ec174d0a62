/*
 * Sends a reminder for a bill item by posting its id to the order remind endpoint through the base
 * postApi, tagged with the button's own label.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.zalderix.common.utils.MapUtil;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.syririx.common.CommonPath;

public class ReminderOperator extends BaseBillButtonOperator implements BillButtonOperator{

    @Override
    public void onClick(final Context context, int operatorType, final BillDataDelegate item, ViewHelper2 helper) {
        //催办
        postApi(CommonPath.getApi("v1/waybill/order/remind"), MapUtil.get().append("id", item.getId()), "催单");
    }

    @Override
    public String getText() {
        return "催单";
    }
}
