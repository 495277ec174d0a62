package com.melredor.business.bill.liststate;

import android.content.Context;

import com.melredor.AppContext;
import com.melredor.business.bill.bean.TransportBillData;
import com.heaven7.adapter.util.ViewHelper2;

/**
 * performBase fills the item text and time. performOperations binds the two buttons.
 */
public interface ListStatePerformer {

    /**
     * do the base info of list item
     *
     * @param context  the context
     * @param position the position
     * @param item     the BillItemDelegate
     * @param helper   the view getter
     */
    void performBase(Context context, int position,
                     BillItemDelegate item, ViewHelper2 helper);

    /**
     * perform the operations
     *
     * @param context  the context
     * @param position the position
     * @param item     the  TransportBillData
     * @param helper   the view holder
     */
    void performOperations(Context context, int position,
                           final TransportBillData item, ViewHelper2 helper);


    /**
     * Expects left at index 0 and right at index 1.
     */
    void setOperators(BillButtonOperator[] operators);

    /**
     * Must be set before performOperations, which passes it to the operation manager.
     */
    void setAppContext(AppContext mAppContext);

    AppContext getAppContext();
}
