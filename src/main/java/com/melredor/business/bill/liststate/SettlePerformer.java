/*
 * Fills the info block for settled bills (status 13). The block has a title of brand plus
 * formatted weight, then owner and pay-method lines only when those values are non-empty. The
 * completion time is shown as the settle time.
 */
package com.melredor.business.bill.liststate;

import android.content.Context;
import android.text.TextUtils;

import com.melredor.business.utils.ItemViewGetter;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.syririx.R;

/**
 * 已结算的
 */
public class SettlePerformer extends BaseListPerformer {

    public SettlePerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()));
                // TextUtils.isEmpty treats null and "" alike, so a missing owner or pay type drops
                // its whole line instead of showing a bare label.
                if (!TextUtils.isEmpty(item.getSourceOwner())) {
                    view.itemLine("货主:  " + item.getSourceOwner());
                }
                if (!TextUtils.isEmpty(item.getPayType())) {
                    view.itemLine("付款方式:  " + DisplayFormatter.payMethod(item.getPayType()));
                }
                // Inflate is called once, after the optional lines are added, so the rendered
                // block has between one and three lines.
                view.inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "结算时间： " + item.getWaybillCompleteTime());
    }
}
