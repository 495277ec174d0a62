/*
 * Fills the info block for bills in transit (statuses 11, 12 and 14). The block has a title of
 * brand plus formatted weight and a dispatcher line read from the label. The load time is shown as
 * the dispatch time.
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
 * 运输中
 */
public class TransportingPerformer extends BaseListPerformer {

    public TransportingPerformer(BillButtonOperator left, BillButtonOperator right) {
        super(left, right);
    }

    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                view.clear();
                // A null label is replaced by an empty string, so the line reads "派车人:" with
                // nothing after it rather than the text "null".
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("派车人:  " + (item.getLabel() != null ? item.getLabel() : ""))
                        .inflate();
            }
        }).setText(R.id.tv_loading_or_rob, "派车时间： " + item.getWaybillLoadTime());
    }
}
