/*
 * Carries the full detail of one waybill: cargo owner, sender and receiver, vehicle, amounts,
 * photo lists, status codes, a timeline of timestamp strings, exception and refusal details, and a
 * nested SettleData. The Gson JsonAdapter annotations show that instances are also built from
 * JSON, through the public no-argument constructor. writeToParcel and the Parcel constructor
 * flatten and rebuild every field, and they share one contract: both must handle the fields in the
 * same order with matching types, and that order differs from declaration order. canAppraisal is
 * the only method with logic beyond storing and returning values.
 */
package com.melredor.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melredor.business.bill.adapter.StringToListAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Implements Parcelable so a whole waybill can travel in one Android Parcel, which needs the
 * static CREATOR, writeToParcel and describeContents below to work together.
 */
public class TransportBillDetailData implements Parcelable {
    /**
     * Every String and List field stays null until Gson, a setter or the Parcel constructor sets
     * it, and a null value comes back as null after a parcel round trip.
     */
    private String buyerName;//	货主名称
    private String buyerPhone;//	货主电话
    private String carNum;//	车牌号
    private String carrierAmount;//	承运费
    /**
     * Amounts here are Strings, not numbers, so any caller that compares or sums them must parse
     * them first and handle null.
     */
    private String actualAmount;

    /**
     * Parceled between actualAmount and claimArrange; its position must match in writeToParcel and
     * in the Parcel constructor.
     */
    private String arrivedAmount;
    //	理赔安排
    private String claimArrange;

    //	运费
    private String freight;

    //	运单id
    private String id;
    //	装货前磅单 identity: freightReceipt
//	卸货后磅单 identity: freightReceipt
    private List<String> receipts;

    //	途中照片 identity: onTransitPics
    private List<String> onTransitPics;

    //	卸货磅单(图片) identity: orderReceipts
//	途中照片(图片) identity: onTransitPics
    @JsonAdapter(StringToListAdapter.class)
    private List<String> orderReceipts;
    /**
     * Gson reads this field, like orderReceipts above, through StringToListAdapter instead of its
     * default List handling, so the accepted JSON form is whatever that adapter reads; parceling
     * ignores the annotation and writes a plain string list.
     */
    @JsonAdapter(StringToListAdapter.class)
    private List<String>  onTransitPicsKey;
    //	其他安排
    private String otherArrange;

    //	收货地址(收货地址)
    private String receiveAddress;
    //	收货地址(详细地址)
    private String receiveAddressDetail;
//	收货人
    private String receiveName;
    //	收货电话
    private String receivePhone;

    //	发货地址(发货地址)
    private String sendAddress;
    //	发货地址(详细地址)
    private String sendAddressDetail;
    //	发货人
    private String sendName;
    //	发货电话
    private String sendPhone;

    //	运单-货源品牌
    private String sourceBrand;
//	货源品类
    private String sourceKinds;
//	在运安排
    private String transitArrange;
//	运单编号
    private String waybillOrderNo;

    // 运单状态(1==待发车,2==运输中,3==已到货,4==已完成,5==拒收,6==异常)
    private int waybillOrderStatus;
    //	是否在同一家物流公司(0=否，1=是)
    private int isWaybill;

    //	运输里程
    private String transportDistance;
//	发布日期
    private String sourcePublicDate;
    //	派单时间
    private String waybillOrderTime;
    //	装货时间
    private String waybillLoadTime;
    //	到货时间
    private String waybillArrivedTime;
    //	完成时间
    private String waybillCompleteTime;
    //	拒收时间
    private  String orderReceiptsRefuseTime;
    // 账单结算时间
    private  String waybillPaymentTime;

//	异常(异常取消时间)
    private  String orderExceptionCancelTime;

    //	卸货完成时间
    private  String waybillReceiptsTime;
    //	异常信息(异常类型)
    private  String orderExceptionType;
    //	异常信息(异常说明)
    private  String orderExceptionRemark;
    //	异常信息(异常时间)
    private  String orderExceptionTime;
    //	拒收信息(拒收原因)
    private  String orderReceiptsRefuse;

    /**
     * 0==下单
     * 1==定金支付中
     * 2==定金结清
     * 3==尾款支付中
     * 4==尾款结清
     * 5==定金支付中退款申请
     * 6==定金支付中退款中
     * 7==定金支付中退款完成
     * 8==尾款支付中退款申请
     * 9==尾款支付中退款中
     * 10==尾款支付中退款完成
     * 11==确认打款中
     * 12==确认打款完成
     * 13==账单待打款
     * 14==账单打款中
     * 15==账单打款完成
     * 16==打款失败
     * 17==取消代打款
     * 18==账单打款中取消打款
     */
    private  String payType;


    /**
     * 运单评价状态(0:未评价 1:已评价 2-车主已评价)
     */
    private  String assessStatus;

    /**
     * No code here interprets unit; it is stored and parceled as an opaque String.
     */
    private  String unit;
    //	货源发布人
    private  String sourceOwner;
    //车主标签
    private String label;


    /**
     * Written with writeParcelable, so SettleData must implement Parcelable; a null value is
     * written and restored as null, and this field is the last item in the parcel.
     */
    private SettleData settleAccounts;

    /**
     * These accessors appear before their fields, which Java allows; the two codes are parceled
     * just before settleAccounts, with sendCode first.
     */
    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    /**
     * Declared after settleAccounts but parceled before it, right after label; the reader mirrors
     * that order.
     */
    private String sendCode;
    private String receiveCode;
    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<TransportBillDetailData> CREATOR = new Creator<TransportBillDetailData>() {
        @Override
        public TransportBillDetailData createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields back in the
            // order writeToParcel wrote them.
            return new TransportBillDetailData(in);
        }

        @Override
        public TransportBillDetailData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects for
            // typed array reads.
            return new TransportBillDetailData[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object;
     * the result can be null.
     */
    public List<String> getOrderReceipts() {
        return orderReceipts;
    }

    /**
     * Stores the caller's list reference unchanged, so later edits to that list show up here.
     */
    public void setOrderReceipts(List<String> orderReceipts) {
        this.orderReceipts = orderReceipts;
    }

    public List<String> getOnTransitPicsKey() {
        return onTransitPicsKey;
    }

    public void setOnTransitPicsKey(List<String> onTransitPicsKey) {
        this.onTransitPicsKey = onTransitPicsKey;
    }

    /**
     * Null when no settlement data was set, parsed or parceled.
     */
    public SettleData getSettleAccounts() {
        return settleAccounts;
    }

    public void setSettleAccounts(SettleData settleAccounts) {
        this.settleAccounts = settleAccounts;
    }
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public String getSourceOwner() {
        return sourceOwner;
    }

    public void setSourceOwner(String sourceOwner) {
        this.sourceOwner = sourceOwner;
    }
    public String getOrderExceptionCancelTime() {
        return orderExceptionCancelTime;
    }

    public void setOrderExceptionCancelTime(String orderExceptionCancelTime) {
        this.orderExceptionCancelTime = orderExceptionCancelTime;
    }
    public String getWaybillReceiptsTime() {
        return waybillReceiptsTime;
    }

    public void setWaybillReceiptsTime(String waybillReceiptsTime) {
        this.waybillReceiptsTime = waybillReceiptsTime;
    }
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * Raw status String; canAppraisal turns it into a yes or no answer.
     */
    public String getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(String assessStatus) {
        this.assessStatus = assessStatus;
    }
    /**
     * Returns the code as a String, so it must be compared with string literals such as "4", not
     * with ints.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public String getTransportDistance() {
        return transportDistance;
    }

    public void setTransportDistance(String transportDistance) {
        this.transportDistance = transportDistance;
    }

    public String getSourcePublicDate() {
        return sourcePublicDate;
    }

    public void setSourcePublicDate(String sourcePublicDate) {
        this.sourcePublicDate = sourcePublicDate;
    }

    public String getWaybillOrderTime() {
        return waybillOrderTime;
    }

    public void setWaybillOrderTime(String waybillOrderTime) {
        this.waybillOrderTime = waybillOrderTime;
    }

    public String getWaybillLoadTime() {
        return waybillLoadTime;
    }

    public void setWaybillLoadTime(String waybillLoadTime) {
        this.waybillLoadTime = waybillLoadTime;
    }

    public String getWaybillArrivedTime() {
        return waybillArrivedTime;
    }

    public void setWaybillArrivedTime(String waybillArrivedTime) {
        this.waybillArrivedTime = waybillArrivedTime;
    }

    public String getWaybillCompleteTime() {
        return waybillCompleteTime;
    }

    public void setWaybillCompleteTime(String waybillCompleteTime) {
        this.waybillCompleteTime = waybillCompleteTime;
    }

    public String getOrderReceiptsRefuseTime() {
        return orderReceiptsRefuseTime;
    }

    public void setOrderReceiptsRefuseTime(String orderReceiptsRefuseTime) {
        this.orderReceiptsRefuseTime = orderReceiptsRefuseTime;
    }

    public String getWaybillPaymentTime() {
        return waybillPaymentTime;
    }

    public void setWaybillPaymentTime(String waybillPaymentTime) {
        this.waybillPaymentTime = waybillPaymentTime;
    }

    public String getOrderExceptionType() {
        return orderExceptionType;
    }

    public void setOrderExceptionType(String orderExceptionType) {
        this.orderExceptionType = orderExceptionType;
    }

    public String getOrderExceptionRemark() {
        return orderExceptionRemark;
    }

    public void setOrderExceptionRemark(String orderExceptionRemark) {
        this.orderExceptionRemark = orderExceptionRemark;
    }

    public String getOrderExceptionTime() {
        return orderExceptionTime;
    }

    public void setOrderExceptionTime(String orderExceptionTime) {
        this.orderExceptionTime = orderExceptionTime;
    }

    public String getOrderReceiptsRefuse() {
        return orderReceiptsRefuse;
    }

    public void setOrderReceiptsRefuse(String orderReceiptsRefuse) {
        this.orderReceiptsRefuse = orderReceiptsRefuse;
    }

    /**
     * Returns 0 on a fresh instance or when no value was supplied, and 0 matches none of the codes
     * 1 to 6 listed at the field.
     */
    public int getWaybillOrderStatus() {
        return waybillOrderStatus;
    }

    public void setWaybillOrderStatus(int waybillOrderStatus) {
        this.waybillOrderStatus = waybillOrderStatus;
    }

    /**
     * An int holding 0 or 1 per the field's comment; like waybillOrderStatus it defaults to 0.
     */
    public int getIsWaybill() {
        return isWaybill;
    }

    public void setIsWaybill(int isWaybill) {
        this.isWaybill = isWaybill;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarrierAmount(String carrierAmount) {
        this.carrierAmount = carrierAmount;
    }

    public String getCarrierAmount() {
        return carrierAmount;
    }

    public void setClaimArrange(String claimArrange) {
        this.claimArrange = claimArrange;
    }

    public String getClaimArrange() {
        return claimArrange;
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

    public String getId() {
        return id;
    }

    public void setReceipts(List<String> receipts) {
        this.receipts = receipts;
    }

    public List<String> getReceipts() {
        return receipts;
    }

    public void setOtherArrange(String otherArrange) {
        this.otherArrange = otherArrange;
    }

    public String getOtherArrange() {
        return otherArrange;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddressDetail(String receiveAddressDetail) {
        this.receiveAddressDetail = receiveAddressDetail;
    }

    public String getReceiveAddressDetail() {
        return receiveAddressDetail;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddressDetail(String sendAddressDetail) {
        this.sendAddressDetail = sendAddressDetail;
    }

    public String getSendAddressDetail() {
        return sendAddressDetail;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    public void setTransitArrange(String transitArrange) {
        this.transitArrange = transitArrange;
    }

    public String getTransitArrange() {
        return transitArrange;
    }

    public void setWaybillOrderNo(String waybillOrderNo) {
        this.waybillOrderNo = waybillOrderNo;
    }

    public String getWaybillOrderNo() {
        return waybillOrderNo;
    }

    /**
     * True only when assessStatus is "0" or "2", that is, not yet assessed or assessed by the
     * vehicle owner alone; "1", null or any other value gives false. Calling equals on the literal
     * makes a null assessStatus return false instead of throwing. Example: "2" gives true, "1"
     * gives false.
     */
    public boolean canAppraisal() {
      return  "0".equals(assessStatus)||"2".equals(assessStatus);
    }

    /**
     * Unlike onTransitPicsKey, this list has no JsonAdapter, so Gson expects a JSON array or null
     * for it.
     */
    public List<String> getOnTransitPics() {
        return onTransitPics;
    }

    public void setOnTransitPics(List<String> onTransitPics) {
        this.onTransitPics = onTransitPics;
    }

    /**
     * Written out because the Parcel constructor would otherwise remove the implicit default
     * constructor; it leaves all Strings and Lists null and both ints 0.
     */
    public TransportBillDetailData() {
    }


    /**
     * Writes every field in a fixed order that the Parcel constructor replays exactly. Inserting,
     * removing or moving a write without the same change to the reader shifts every later read and
     * corrupts the rebuilt object or makes it fail. Strings use writeString, lists use
     * writeStringList, the two ints use writeInt, and settleAccounts goes last through
     * writeParcelable with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buyerName);
        dest.writeString(this.buyerPhone);
        dest.writeString(this.carNum);
        dest.writeString(this.carrierAmount);
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.claimArrange);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        // writeStringList records a null list differently from an empty one, so
        // createStringArrayList in the constructor restores null as null and an empty list as
        // empty.
        dest.writeStringList(this.receipts);
        dest.writeStringList(this.onTransitPics);
        dest.writeStringList(this.orderReceipts);
        dest.writeStringList(this.onTransitPicsKey);
        dest.writeString(this.otherArrange);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.receiveAddressDetail);
        dest.writeString(this.receiveName);
        dest.writeString(this.receivePhone);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sendAddressDetail);
        dest.writeString(this.sendName);
        dest.writeString(this.sendPhone);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.transitArrange);
        dest.writeString(this.waybillOrderNo);
        // These are the only two ints, so they must be read back with readInt at this same
        // position; a readString here would misalign everything after it.
        dest.writeInt(this.waybillOrderStatus);
        dest.writeInt(this.isWaybill);
        dest.writeString(this.transportDistance);
        dest.writeString(this.sourcePublicDate);
        dest.writeString(this.waybillOrderTime);
        dest.writeString(this.waybillLoadTime);
        dest.writeString(this.waybillArrivedTime);
        dest.writeString(this.waybillCompleteTime);
        dest.writeString(this.orderReceiptsRefuseTime);
        dest.writeString(this.waybillPaymentTime);
        dest.writeString(this.orderExceptionCancelTime);
        dest.writeString(this.waybillReceiptsTime);
        dest.writeString(this.orderExceptionType);
        dest.writeString(this.orderExceptionRemark);
        dest.writeString(this.orderExceptionTime);
        dest.writeString(this.orderReceiptsRefuse);

        // payType and assessStatus follow orderReceiptsRefuse here, and the reader takes them in
        // the same order.
        dest.writeString(this.payType);
        dest.writeString(this.assessStatus);

        dest.writeString(this.unit);
        dest.writeString(this.sourceOwner);
        dest.writeString(this.label);
        // The two codes come after label in the parcel, even though they are declared after
        // settleAccounts.
        dest.writeString(this.sendCode);
        dest.writeString(this.receiveCode);

        //结算信息
        dest.writeParcelable(this.settleAccounts, flags);
    }

    /**
     * Protected and reached through CREATOR; it reads in exactly the order writeToParcel writes,
     * so both methods must always be edited together.
     */
    protected TransportBillDetailData(Parcel in) {
        this.buyerName = in.readString();
        this.buyerPhone = in.readString();
        this.carNum = in.readString();
        this.carrierAmount = in.readString();
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.claimArrange = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.receipts = in.createStringArrayList();
        this.onTransitPics = in.createStringArrayList();

        this.orderReceipts = in.createStringArrayList();
        this.onTransitPicsKey = in.createStringArrayList();
        this.otherArrange = in.readString();
        this.receiveAddress = in.readString();
        this.receiveAddressDetail = in.readString();
        this.receiveName = in.readString();
        this.receivePhone = in.readString();
        this.sendAddress = in.readString();
        this.sendAddressDetail = in.readString();
        this.sendName = in.readString();
        this.sendPhone = in.readString();
        this.sourceBrand = in.readString();
        this.sourceKinds = in.readString();
        this.transitArrange = in.readString();
        this.waybillOrderNo = in.readString();
        this.waybillOrderStatus = in.readInt();
        this.isWaybill = in.readInt();
        this.transportDistance = in.readString();
        this.sourcePublicDate = in.readString();
        this.waybillOrderTime = in.readString();
        this.waybillLoadTime = in.readString();
        this.waybillArrivedTime = in.readString();
        this.waybillCompleteTime = in.readString();
        this.orderReceiptsRefuseTime = in.readString();
        this.waybillPaymentTime = in.readString();
        this.orderExceptionCancelTime = in.readString();
        this.waybillReceiptsTime = in.readString();
        this.orderExceptionType = in.readString();
        this.orderExceptionRemark = in.readString();
        this.orderExceptionTime = in.readString();
        this.orderReceiptsRefuse = in.readString();

        this.payType = in.readString();
        this.assessStatus = in.readString();
        this.unit = in.readString();
        this.sourceOwner = in.readString();
        this.label = in.readString();
        this.sendCode = in.readString();
        // This is the last string read; settleAccounts follows and is read with SettleData's class
        // loader so that its class can be resolved.
        this.receiveCode = in.readString();

        //结算信息
        this.settleAccounts = in.readParcelable(SettleData.class.getClassLoader());
    }

    /**
     * Returns 0 because nothing written to the parcel holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
