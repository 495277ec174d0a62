/*
 * Models one transport bill. Gson fills the fields from JSON, reading two of the string lists
 * through StringToListAdapter, and the class meets the BillDataDelegate and BillItemDelegate
 * contracts by mapping their getters onto those fields. A few answers are derived rather than
 * stored: getFreightDesc picks an amount by fallback, and isOffline and canAppraisal turn raw
 * codes into flags. writeToParcel and the Parcel constructor flatten and rebuild the bill, so both
 * must list the fields in one order.
 */
package com.melredor.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melredor.business.bill.adapter.StringToListAdapter;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.google.gson.annotations.JsonAdapter;
import com.heaven7.adapter.BaseSelector;

import java.util.List;

public class TransportBillData extends BaseSelector implements BillButtonOperator.BillDataDelegate, BillItemDelegate {

    /**
     * The codes run from 1 to 16 with no 6, so they cannot serve as contiguous array indices. 15
     * and 16 carry the same label and differ only in the bracketed note, so compare them by value.
     */
    public static final int STATE_WAIT_LOAD = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_WAIT_CONFIRM = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_RETURN = 5;   // 货损
    public static final int STATE_EXCEPTION = 7; //单据异常
    public static final int STATE_FREEZE = 8;   //冻结资金
    public static final int STATE_DRIVER_CANCELLED = 9; //车主作废
    public static final int STATE_OWNER_CANNELLED = 10;  //货主作废
    public static final int STATE_TRANSPORTING = 11; //运输中
    public static final int STATE_UN_SETTLE = 12; //未结算
    public static final int STATE_SETTLED = 13;//当日结算
    public static final int STATE_INVALID = 14;//拒收
    public static final int STATE_WAIT_PAY = 15;//待结算
    public static final int STATE_WAIT_SETTLE = 16;//待结算（审核通过）
    /**
     * The three amount fields feed getFreightDesc, which picks the first non-empty one in the
     * order arrived, actual, carrier.
     */
    private String actualAmount;
    private String arrivedAmount;
    private String carrierAmount;
    private String unit;
    private String freight;
    private String id;
    private String receiveAddress;
    private String sellerCompanyName;
    private String sellerId;
    private String sendAddress;
    private String sourceBrand;
    private String sourceId;
    private String sourceKinds;
    private String waybillCompleteTime;

    private String waybillLoadTime;
    private String waybillOrderTime;
    private String waybillOrderNo;
    private int waybillOrderStatus;

    public int getIsWaybill() {
        return isWaybill;
    }

    public void setIsWaybill(int isWaybill) {
        this.isWaybill = isWaybill;
    }

    /**
     * isWaybill is a plain int, so a bill built without setting it holds 0, which isOffline
     * reports as offline. Any other value, negatives included, counts as not offline.
     */
    private int isWaybill;
    private String payType;
    private String assessStatus;//评价状态0未评价，1已评价，2已追评
    private String sourceOwner;//货主昵称
    private String label; //标签
    private String orderReceiptsRefuse;//单据拒绝原因
    /**
     * receipts is what getReturnImages returns, and orderReceipts is what getReturnImageKeys
     * returns. Nothing here keeps the two lists in step, so their sizes may differ.
     */
    private List<String> receipts; //单据
    /**
     * Gson reads this field through StringToListAdapter rather than its default List handling,
     * whereas receipts uses the default.
     */
    @JsonAdapter(StringToListAdapter.class)
    private List<String> orderReceipts; //单据
    private String sendCode; //发货验证码
    private String receiveCode;//收货验证码

    private List<String> onTransitPics;//图片地址
    /**
     * Also parsed through StringToListAdapter. Unlike onTransitPics it has a getter but no setter,
     * so only Gson or the Parcel constructor fill it.
     */
    @JsonAdapter(StringToListAdapter.class)
    private List<String> onTransitPicsKey;//图片key

    /**
     * Hands out the field's own list object, not a copy, so a caller that edits it changes this
     * bill.
     */
    @Override
    public List<String> getReturnImages() {
        return receipts;
    }

    @Override
    public List<String> getReturnImageKeys() {
        return orderReceipts;
    }

    public List<String> getOrderReceipts() {
        return orderReceipts;
    }

    public void setOrderReceipts(List<String> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public String getOrderReceiptsRefuse() {
        return orderReceiptsRefuse;
    }

    public void setOrderReceiptsRefuse(String orderReceiptsRefuse) {
        this.orderReceiptsRefuse = orderReceiptsRefuse;
    }

    public String getSourceOwner() {
        return sourceOwner;
    }

    public void setSourceOwner(String sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so each empty step falls through to the next.
     * With arrivedAmount "", actualAmount null and carrierAmount "80", the result is "80"; with
     * arrivedAmount "50" it is "50" whatever the others hold. When all three are empty, the
     * carrier value is returned as it is, null or "". The local variable shadows the freight
     * field, which is not read here.
     */
    @Override
    public String getFreightDesc() {
        String freight = getArrivedAmount();
        if(TextUtils.isEmpty(freight)){
            freight = getActualAmount();
        }
        if(TextUtils.isEmpty(freight)){
            freight = getCarrierAmount();
        }
        return freight;
    }

    /**
     * Returns the same unit field as getUnit, under a different interface method.
     */
    @Override
    public String getTransportUnit() {
        return unit;
    }

    @Override
    public String getBillNo() {
        return waybillOrderNo;
    }

    @Override
    public String getSendCode() {
        return sendCode;
    }

    public String getReceiveCode(){
        return receiveCode;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }

    /**
     * Calling equals on the literal means a null assessStatus yields false instead of throwing.
     * "0" and "2" return true; "1" or any other text returns false.
     */
    @Override
    public boolean canAppraisal() {
        return "0".equals(assessStatus) || "2".equals(assessStatus);
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public boolean isOffline() {
        return isWaybill == 0;
    }

    /**
     * Same value as getWaybillOrderStatus, under the delegate's name.
     */
    @Override
    public int getOrderState() {
        return waybillOrderStatus;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getArrivedAmount() {
        return arrivedAmount;
    }

    public void setArrivedAmount(String arrivedAmount) {
        this.arrivedAmount = arrivedAmount;
    }

    public String getCarrierAmount() {
        return carrierAmount;
    }

    public void setCarrierAmount(String carrierAmount) {
        this.carrierAmount = carrierAmount;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreight() {
        return freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setSellerCompanyName(String sellerCompanyName) {
        this.sellerCompanyName = sellerCompanyName;
    }

    public String getSellerCompanyName() {
        return sellerCompanyName;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    @Override
    public String getSendAddress() {
        return sendAddress;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    public String getWaybillCompleteTime() {
        return waybillCompleteTime;
    }

    /**
     * The reject cause is the stored orderReceiptsRefuse text; there is no separate field for it.
     */
    @Override
    public String getRejectCause() {
        return orderReceiptsRefuse;
    }

    public void setWaybillCompleteTime(String waybillCompleteTime) {
        this.waybillCompleteTime = waybillCompleteTime;
    }

    public String getWaybillLoadTime() {
        return waybillLoadTime;
    }

    public void setWaybillLoadTime(String waybillLoadTime) {
        this.waybillLoadTime = waybillLoadTime;
    }

    public String getWaybillOrderTime() {
        return waybillOrderTime;
    }

    public void setWaybillOrderTime(String waybillOrderTime) {
        this.waybillOrderTime = waybillOrderTime;
    }

    public String getWaybillOrderNo() {
        return waybillOrderNo;
    }

    public void setWaybillOrderNo(String waybillOrderNo) {
        this.waybillOrderNo = waybillOrderNo;
    }

    public int getWaybillOrderStatus() {
        return waybillOrderStatus;
    }

    public void setWaybillOrderStatus(int waybillOrderStatus) {
        this.waybillOrderStatus = waybillOrderStatus;
    }

    public List<String> getOnTransitPics() {
        return onTransitPics;
    }

    public List<String> getOnTransitPicsKey() {
        return onTransitPicsKey;
    }

    public void setOnTransitPics(List<String> onTransitPics) {
        this.onTransitPics = onTransitPics;
    }

    /**
     * Every reference field starts null and both ints start at 0 until set.
     */
    public TransportBillData() {
    }

    /**
     * Writes 30 values in a fixed order that the Parcel constructor repeats. The two ints sit
     * between Strings and the four lists go through writeStringList, so a new field must go in at
     * the same position in both places. A null list is written as a length marker and comes back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.carrierAmount);
        dest.writeString(this.unit);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.sellerCompanyName);
        dest.writeString(this.sellerId);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.waybillCompleteTime);
        dest.writeString(this.waybillLoadTime);
        dest.writeString(this.waybillOrderTime);
        dest.writeString(this.waybillOrderNo);
        dest.writeInt(this.waybillOrderStatus);
        dest.writeInt(this.isWaybill);
        dest.writeString(this.payType);
        dest.writeString(this.assessStatus);
        dest.writeString(this.sourceOwner);
        dest.writeString(this.label);
        dest.writeString(this.orderReceiptsRefuse);
        dest.writeStringList(this.receipts);
        dest.writeStringList(this.orderReceipts);
        dest.writeString(this.sendCode);
        dest.writeString(this.receiveCode);
        dest.writeStringList(this.onTransitPics);
        dest.writeStringList(this.onTransitPicsKey);
    }

    /**
     * Reads each value with the matching call: readString for Strings, readInt for the status and
     * isWaybill, and createStringArrayList for lists, which yields a new ArrayList or null. A
     * mismatch, such as reading isWaybill as a String, shifts every later field and corrupts the
     * rebuilt bill.
     */
    protected TransportBillData(Parcel in) {
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.carrierAmount = in.readString();
        this.unit = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        this.receiveAddress = in.readString();
        this.sellerCompanyName = in.readString();
        this.sellerId = in.readString();
        this.sendAddress = in.readString();
        this.sourceBrand = in.readString();
        this.sourceId = in.readString();
        this.sourceKinds = in.readString();
        this.waybillCompleteTime = in.readString();
        this.waybillLoadTime = in.readString();
        this.waybillOrderTime = in.readString();
        this.waybillOrderNo = in.readString();
        this.waybillOrderStatus = in.readInt();
        this.isWaybill = in.readInt();
        this.payType = in.readString();
        this.assessStatus = in.readString();
        this.sourceOwner = in.readString();
        this.label = in.readString();
        this.orderReceiptsRefuse = in.readString();
        this.receipts = in.createStringArrayList();
        this.orderReceipts = in.createStringArrayList();
        this.sendCode = in.readString();
        this.receiveCode = in.readString();
        this.onTransitPics = in.createStringArrayList();
        this.onTransitPicsKey = in.createStringArrayList();
    }

    /**
     * Returns 0 because only Strings, ints and String lists are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. createFromParcel
     * uses the protected constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<TransportBillData> CREATOR = new Parcelable.Creator<TransportBillData>() {
        @Override
        public TransportBillData createFromParcel(Parcel source) {
            return new TransportBillData(source);
        }

        @Override
        public TransportBillData[] newArray(int size) {
            return new TransportBillData[size];
        }
    };

}
