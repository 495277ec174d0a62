/*
 * Picks the ListStatePerformer for a bill row from its waybill order status. It gives that
 * performer the left and right button operators that BillOrderOperationManager.getOperators
 * returns for the status and the appraisal flag. A performer already in the sparse map is reused
 * with fresh operators; otherwise a new one is built from the status.
 */
package com.melredor.business.bill.liststate;

import com.melredor.business.bill.BillOrderOperationManager;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.SparseArrayDelegate;
import com.heaven7.java.base.util.SparseFactory;

public final class ListPerformerManager {

    private static final String TAG = "ListPerformerManager";
    private final SparseArrayDelegate<ListStatePerformer> mMap = SparseFactory.newSparseArray(10);

    public ListStatePerformer getListStatePerformer(BillItemDelegate item) {
        ListStatePerformer p = mMap.get(item.getWaybillOrderStatus());
        // Operators are fetched before the map lookup so that a reused performer still gets the
        // buttons for this item, whose appraisal flag may differ from the previous item's.
        BillButtonOperator[] operators = BillOrderOperationManager.getOperators(item.canAppraisal(),item.getWaybillOrderStatus());
        if (p != null) {
            p.setOperators(operators);
            return p;
        }
        BillButtonOperator left = operators[0];
        BillButtonOperator right = operators[1];

        // choose the performer by the waybill order status
        switch (item.getWaybillOrderStatus()) {
            // Statuses 2, 3, 4, 5, 7, 8 and 15 all yield AlreadyLoadPerformer; 1, 9 and 10 yield
            // WaitLoadPerformer; 11, 12 and 14 yield TransportingPerformer; 13 yields
            // SettlePerformer.
            case 1:
                p = new WaitLoadPerformer(left, right);
                break;
            case 2:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 3:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 4:
            case 15:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 5:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 7:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 8:
                p = new AlreadyLoadPerformer(left, right);
                break;
            case 9:
            case 10:
                p = new WaitLoadPerformer(left, right);
                break;
            case 11:
            case 12:
            case 14:
                p = new TransportingPerformer(left,right);
                break;
            case 13:
                p = new SettlePerformer(left, right);
                break;
            // Any other status, for example 6, gets a BaseListPerformer, which binds buttons but
            // draws no info block, and the status is logged as an error.
            default:
                p = new BaseListPerformer(left, right);
                Logger.e(TAG, "getListStatePerformer","wrong state = "+item.getWaybillOrderStatus());
        }
        return p;
    }
}
