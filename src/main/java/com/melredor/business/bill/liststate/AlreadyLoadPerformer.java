/*
 * Fills the info block of a bill list row for the statuses that ListPerformerManager maps here (2,
 * 3, 4, 5, 7, 8 and 15). The block has a title of source brand plus formatted carry weight, then
 * owner, label and pay-method lines, and the load time goes into the tv_loading_or_rob text.
 * Button binding is inherited unchanged from BaseListPerformer.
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
 * 已装货的运单
 */
public class AlreadyLoadPerformer extends BaseListPerformer {

    public AlreadyLoadPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                // Clears first so that lines from an earlier bind of this view are not kept, then
                // adds the new lines; inflate renders the chain.
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .itemLine("标签:  " + item.getLabel())
                        .itemLine("付款方式:  " + DisplayFormatter.payMethod(item.getPayType()))
                        .inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "装货时间： " + item.getWaybillLoadTime());
    }
}
