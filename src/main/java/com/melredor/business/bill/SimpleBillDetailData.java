/*
 * Adapts one TransportBillDetailData to both the bill detail interface and the bill list item
 * interface by forwarding each call to the wrapped object, sometimes under another name or in
 * combined form. Several getters read the same source field: getBillNo, getBillOrderId and
 * getWaybillOrderNo all return the waybill order number, and getRejectCause and getRefuseCause
 * both return the receipt refusal text. As a Parcelable it writes only the wrapped data, which
 * lets it travel as a BillItemDelegate extra such as the one LoadUploadActivity reads.
 */
package com.melredor.business.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melredor.business.bill.bean.IBillDetailData;
import com.melredor.business.bill.bean.SettleData;
import com.melredor.business.bill.bean.TransportBillDetailData;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.melredor.utils.DisplayFormatter;

import java.util.List;

/**
 * 简单运单详情数据, 只需要简单赋值就行了.
 */
public class SimpleBillDetailData implements IBillDetailData, BillItemDelegate {
    /**
     * Single source for every getter; it is never null-checked, so a null value makes each getter
     * throw.
     */
    private TransportBillDetailData data;

    @Override
    public String getRejectCause() {
        return data.getOrderReceiptsRefuse();
    }

    @Override
    public String getActualAmount() {
        return data.getActualAmount();
    }

    @Override
    public String getTransportUnit() {
        return data.getUnit();
    }

    @Override
    public String getBillNo() {
        return data.getWaybillOrderNo();
    }

    @Override
    public String getSendCode() {
        return data.getSendCode();
    }

    @Override
    public String getReceiveCode() {
        return data.getReceiveCode();
    }

    @Override
    public boolean canAppraisal() {
        return data.canAppraisal();
    }

    /**
     * Wraps the given object as is, so the two setters below change the caller's object as well.
     */
    public SimpleBillDetailData(TransportBillDetailData data) {
        this.data = data;
    }

    @Override
    public String getStartAddr() {
        return data.getSendAddress();
    }

    @Override
    public String getEndAddr() {
        return data.getReceiveAddress();
    }

    @Override
    public String getDistance() {
        return data.getTransportDistance();
    }

    @Override
    public String getBillOrderId() {
        return data.getWaybillOrderNo();
    }

    @Override
    public String getBillContractName() {
        return data.getBuyerName();
    }

    @Override
    public String getBillContractPhone() {
        return data.getBuyerPhone();
    }

    @Override
    public String getBillContractCarNo() {
        return data.getCarNum();
    }

    @Override
    public void getBillTimes(List<String> list, List<String> labels) {
        // Appends each non-empty timestamp to list and its label to labels in the same step, so
        // index i of both lists matches. The fixed order runs from publish time to receipt upload
        // time. Example: with only publish and load times set, list gets [publish, load] and
        // labels gets [货源发布时间, 装货时间].
        if (!TextUtils.isEmpty(data.getSourcePublicDate())) {
            list.add(data.getSourcePublicDate());
            labels.add("货源发布时间");
        }
        if (!TextUtils.isEmpty(data.getWaybillOrderTime())) {
            list.add(data.getWaybillOrderTime());
            labels.add("抢单时间");
        }
        if (!TextUtils.isEmpty(data.getWaybillLoadTime())) {
            list.add(data.getWaybillLoadTime());
            labels.add("装货时间");
        }
        if (!TextUtils.isEmpty(data.getOrderReceiptsRefuseTime())) {
            list.add(data.getOrderReceiptsRefuseTime());
            labels.add("回单驳回时间");
        }
        if (!TextUtils.isEmpty(data.getWaybillPaymentTime())) {
            list.add(data.getWaybillPaymentTime());
            labels.add("付款时间");
        }
        if (!TextUtils.isEmpty(data.getWaybillCompleteTime())) {
            list.add(data.getWaybillCompleteTime());
            labels.add("确认回单时间");
        }
        if (!TextUtils.isEmpty(data.getOrderExceptionTime())) {
            list.add(data.getOrderExceptionTime());
            labels.add("异常申请时间");
        }
        if (!TextUtils.isEmpty(data.getOrderExceptionCancelTime())) {
            list.add(data.getOrderExceptionCancelTime());
            labels.add("异常解除时间");
        }
        if (!TextUtils.isEmpty(data.getWaybillReceiptsTime())) {
            list.add(data.getWaybillReceiptsTime());
            labels.add("上传回单时间");
        }
    }

    @Override
    public String getFreightUnitPrice() {
        // getFreight already returns a String, so the concatenation only turns null into the text
        // "null".
        return data.getFreight() + "";
    }

    @Override
    public String getFreightDesc() {
        // Takes the first non-empty value among arrived, actual and carrier amount; if all are
        // empty, the carrier amount is returned as is and may be null or empty.
        String desc = data.getArrivedAmount();//到货
        if (TextUtils.isEmpty(desc)) {
            desc = data.getActualAmount();//实收
            if (TextUtils.isEmpty(desc)) {
                desc = data.getCarrierAmount();
            }
        }
        return desc;
    }

    @Override
    public String getLabel() {
        return data.getLabel();
    }

    @Override
    public String getFreightUnit() {
        return data.getUnit();
    }

    @Override
    public String getFreightArrange() {
        return data.getTransitArrange();
    }

    @Override
    public String getFreightOtherArrange() {
        return data.getOtherArrange();
    }

    @Override
    public List<String> getReturnImages() {
        return data.getReceipts();
    }

    @Override
    public List<String> getReturnImageKeys() {
        return data.getOrderReceipts();
    }

    @Override
    public List<String> getOnTransitPics() {
        return data.getOnTransitPics();
    }

    @Override
    public List<String> getOnTransitPicsKey() {
        return data.getOnTransitPicsKey();
    }

    @Override
    public String getReceiveContractName() {
        return data.getReceiveName();
    }

    @Override
    public String getReceiveContractPhone() {
        return data.getReceivePhone();
    }

    /**
     * Joins area and detail with no separator; a null part appears as "null" in the result.
     */
    @Override
    public String getReceiveAddr() {
        return data.getReceiveAddress() + data.getReceiveAddressDetail();
    }

    @Override
    public String getSendContractName() {
        return data.getSendName();
    }

    @Override
    public String getSendContractPhone() {
        return data.getSendPhone();
    }

    @Override
    public String getSendAddr() {
        // Same joining as getReceiveAddr, applied to the sender's address.
        return data.getSendAddress() + data.getSendAddressDetail();
    }

    @Override
    public String getId() {
        return data.getId();
    }

    @Override
    public String getWaybillOrderNo() {
        return data.getWaybillOrderNo();
    }

    @Override
    public String getSendAddress() {
        return data.getSendAddress();
    }

    @Override
    public String getReceiveAddress() {
        return data.getReceiveAddress();
    }

    @Override
    public String getFreight() {
        return data.getFreight();
    }

    @Override
    public String getUnit() {
        return data.getUnit();
    }

    @Override
    public String getSourceBrand() {
        return data.getSourceBrand();
    }

    @Override
    public SettleData getSettleInfo() {
        return data.getSettleAccounts();
    }

    @Override
    public String getSourceOwner() {
        return data.getSourceOwner();
    }

    @Override
    public int getOrderState() {
        return data.getWaybillOrderStatus();
    }

    @Override
    public String getWaybillCompleteTime() {
        return data.getWaybillCompleteTime();
    }

    @Override
    public String getPayType() {
        return data.getPayType();
    }

    @Override
    public String getWaybillLoadTime() {
        return data.getWaybillLoadTime();
    }

    @Override
    public String getWaybillOrderTime() {
        return data.getWaybillOrderTime();
    }

    @Override
    public boolean isOffline() {
        // Counts as offline only when the flag is exactly 0; any other value counts as online.
        return data.getIsWaybill() == 0;
    }

    @Override
    public int getWaybillOrderStatus() {
        return data.getWaybillOrderStatus();
    }

    @Override
    public void setWaybillOrderStatus(int status) {
        // Writes through to the wrapped data, as setExceptionType does.
        data.setWaybillOrderStatus(status);
    }

    @Override
    public String getExceptionCause() {
        return data.getOrderExceptionRemark();
    }

    @Override
    public String getExceptionTypeStr() {
        // Turns the stored exception type code into display text through DisplayFormatter.
        return DisplayFormatter.exceptionDesc(data.getOrderExceptionType());
    }

    @Override
    public void setExceptionType(String exceptionType) {
        data.setOrderExceptionType(exceptionType);
    }

    @Override
    public String getRefuseCause() {
        return data.getOrderReceiptsRefuse();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped object is written; the Parcel constructor reads it back with that
        // class's loader, so the two must stay in step.
        dest.writeParcelable(this.data, flags);
    }

    protected SimpleBillDetailData(Parcel in) {
        this.data = in.readParcelable(TransportBillDetailData.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SimpleBillDetailData> CREATOR = new Parcelable.Creator<SimpleBillDetailData>() {
        @Override
        public SimpleBillDetailData createFromParcel(Parcel source) {
            return new SimpleBillDetailData(source);
        }

        @Override
        public SimpleBillDetailData[] newArray(int size) {
            return new SimpleBillDetailData[size];
        }
    };
}
