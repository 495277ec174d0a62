/*
 * Fills the info block for bills waiting to load (statuses 1, 9 and 10). The block has a title of
 * brand plus formatted weight, an owner line and a label line, and the order-grab time is shown
 * below it.
 */
package com.melredor.business.bill.liststate;

import android.content.Context;

import com.melredor.business.utils.ItemViewGetter;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.syririx.R;

/**
 * 待装货
 */
public class WaitLoadPerformer extends BaseListPerformer {

    public WaitLoadPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .titleLine("标签:  "+item.getLabel())
                        .inflate();
            }
        });
        // This setText is a separate call on helper rather than chained after performViewGetter,
        // as the other performers do it, but it writes the same tv_loading_or_rob view.
        helper.setText(R.id.tv_loading_or_rob, "抢单时间： " + item.getWaybillOrderTime());
    }
}
