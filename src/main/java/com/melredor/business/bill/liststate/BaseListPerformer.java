/*
 * Holds what every bill list row shares: a left and a right button operator, the host AppContext,
 * and one BillOrderOperationManager that wires both operators onto the row's apply and upload text
 * views. Subclasses override performBase to fill the info block, while the base version draws
 * nothing, so rows with an unknown status get buttons only. setAppContext must be called before
 * performOperations, because the stored context is what bind receives.
 */
package com.melredor.business.bill.liststate;

import android.content.Context;
import android.widget.TextView;

import com.melredor.AppContext;
import com.melredor.business.bill.BillOrderOperationManager;
import com.melredor.business.bill.bean.TransportBillData;
import com.melredor.business.utils.ItemViewGetter;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.ViewHelper;
import com.syririx.R;

public class BaseListPerformer implements ListStatePerformer {
    private BillButtonOperator left;
    private BillButtonOperator right;
    private AppContext mAppContext;
    private final BillOrderOperationManager opm = new BillOrderOperationManager();

    public BaseListPerformer(BillButtonOperator left, BillButtonOperator right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void setOperators(BillButtonOperator[] operators) {
        // Expects at least two entries. Index 0 becomes the left button and index 1 the right,
        // matching the order that getOperators returns and that performOperations passes back to
        // bind.
        this.left = operators[0];
        this.right = operators[1];
    }

    @Override
    public void setAppContext(AppContext mAppContext) {
        this.mAppContext = mAppContext;
    }

    @Override
    public AppContext getAppContext() {
        return mAppContext;
    }

    @Override
    public final void performOperations(Context context, int position,
                                  final TransportBillData item, ViewHelper2 helper) {
        // Attach, bind and detach run in this order on every call, because the single manager is
        // reused for each row this performer draws and must be pointed at the current row's two
        // text views before binding.
        opm.attach((TextView) helper.getView(R.id.tv_apply), (TextView) helper.getView(com.tubb.smrv.R.id.tv_upload));
        opm.bind(mAppContext, position, item, helper, new BillButtonOperator[]{left, right});
        opm.detach();
    }

    @Override
    public void performBase(Context context, int position, BillItemDelegate item, ViewHelper2 helper) {
        //nothing
    }

    public void performItemView(ViewHelper2 helper, final TransportBillData item) {
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                view.clear();
                view.titleLine(item.getSourceBrand() + "  " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getFreightDesc()))
                        .itemLine("货主:  " + item.getSourceOwner())
                        .itemLine("标签:  "+item.getLabel())
                        .inflate();
            }
        });
    }
}
