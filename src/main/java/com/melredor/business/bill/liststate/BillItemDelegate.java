package com.melredor.business.bill.liststate;

import android.os.Parcelable;

import java.util.List;

/**
 * the item of bill
 */
public interface BillItemDelegate extends BillButtonOperator.BillDataDelegate,  Parcelable {
    /**
     * The times are shown as is. Settled rows use the complete time, loaded and transporting rows
     * the load time, and waiting rows the order time.
     */
    String getWaybillCompleteTime();

    String getWaybillLoadTime();

    String getWaybillOrderTime();

    String getSendAddress();

    String getReceiveAddress();

    String getSourceBrand();
    /**
     * Shown under 标签 for most states, but under 派车人 in transporting rows.
     */
    String getLabel();
    String getUnit();
    String getSourceOwner();

    String getFreight();

    String getFreightDesc();
    int getWaybillOrderStatus();

    String getWaybillOrderNo();
    String getId();
    List<String> getOnTransitPics();

    List<String> getOnTransitPicsKey();

    /**
     * get the actual amount
     * @return the amount for display
     */
    String getActualAmount();

    /**
     * the transport unit.
     * @return the unit
     */
    String getTransportUnit();

    /**
     * Maps the operator-side state onto the waybill status, so both give the same number.
     */
    @Override
    default int getOrderState() {
        return getWaybillOrderStatus();
    }

    /**
     * get the pay type
     * @return  the pay type string
     */
    String getPayType();

    /**
     * get the reject cause
     * @return  the cause
     */
    String  getRejectCause();

    /**
     * @return true if can appraisal.
     */
    boolean canAppraisal();

    List<String> getReturnImages();

    List<String> getReturnImageKeys();


}
