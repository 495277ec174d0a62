/*
 * Plain holder for one goods listing's details that can travel between Android components because
 * it implements Parcelable. Callers fill and read it through paired setters and getters that store
 * and return each field unchanged, with no validation, so any String may be null. writeToParcel
 * flattens the fields in one fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. The two SourceOwner values travel as nested Parcelables.
 * Adding, removing or reordering a field means editing both parcel methods together.
 */
package com.melredor.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 货物详情
 */
public class GoodDetailData implements Parcelable {

    /**
     * All descriptive and quantity values, including amount, leftAmount, freight and goods worth,
     * are kept as Strings, so this class does no numeric parsing or formatting and callers must
     * convert them themselves.
     */
    private String id;
    private String offerorUserId;
    private String offerorUserName;
    private String sendCounty;
    private String receiveCounty;
    private String sourceBrand;
    private String sourceGoodsWorth;
    private String freight;
    private String sourceDescribe;
    private String sourceKinds;
    private String label;
    private String amount;
    private String leftAmount;
    private String transportUnit;
    /**
     * timing and timingUnit are the only primitive fields: an instance built with the no-argument
     * constructor holds 0 in both until they are set, and they are parcelled with writeInt rather
     * than writeString.
     */
    private int timing;
    private int timingUnit;
    private String sourcePathLoss;
    private String claimArrange;
    private String transitArrange;
    private String otherArrange;
    private String sourceSupplier;
    private String sendAddress;
    private String sendName;
    private String sendPhone;
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    /**
     * sourceOwner and agentInfo share the SourceOwner type and are parcelled as nested objects, so
     * SourceOwner's own write and read order is also part of this class's parcel layout.
     */
    private SourceOwner sourceOwner;
    private String payType;

    /**
     * These location fields, like sendCounty and receiveCounty declared above, are written last in
     * writeToParcel, so declaration order plays no part in the parcel layout.
     */
    private String sendProvinceCity;
    private String receiveProvinceCity;
    //货物类型
    private String sourceType;
    //车辆规格
    private String vehicleSpecification;
    //代理人信息
    private SourceOwner agentInfo;

    public String getSendProvinceCity() {
        return sendProvinceCity;
    }

    public void setSendProvinceCity(String sendProvinceCity) {
        this.sendProvinceCity = sendProvinceCity;
    }

    public String getSendCounty() {
        return sendCounty;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getReceiveProvinceCity() {
        return receiveProvinceCity;
    }

    public void setReceiveProvinceCity(String receiveProvinceCity) {
        this.receiveProvinceCity = receiveProvinceCity;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public void setReceiveCounty(String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }

    public SourceOwner getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(SourceOwner agentInfo) {
        this.agentInfo = agentInfo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getVehicleSpecification() {
        return vehicleSpecification;
    }

    public void setVehicleSpecification(String vehicleSpecification) {
        this.vehicleSpecification = vehicleSpecification;
    }

    public String getOfferorUserName() {
        return offerorUserName;
    }

    public void setOfferorUserName(String offerorUserName) {
        this.offerorUserName = offerorUserName;
    }

    public String getSourceKinds() {
        return sourceKinds;
    }

    public void setSourceKinds(String sourceKinds) {
        this.sourceKinds = sourceKinds;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSourceSupplier(String sourceSupplier) {
        this.sourceSupplier = sourceSupplier;
    }

    public String getSourceSupplier() {
        return sourceSupplier;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceGoodsWorth(String sourceGoodsWorth) {
        this.sourceGoodsWorth = sourceGoodsWorth;
    }

    public String getSourceGoodsWorth() {
        return sourceGoodsWorth;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getFreight() {
        return freight;
    }

    public void setSourceDescribe(String sourceDescribe) {
        this.sourceDescribe = sourceDescribe;
    }

    public String getSourceDescribe() {
        return sourceDescribe;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTiming(int timing) {
        this.timing = timing;
    }

    public int getTiming() {
        return timing;
    }

    public void setTimingUnit(int timingUnit) {
        this.timingUnit = timingUnit;
    }

    public int getTimingUnit() {
        return timingUnit;
    }

    public void setSourcePathLoss(String sourcePathLoss) {
        this.sourcePathLoss = sourcePathLoss;
    }

    public String getSourcePathLoss() {
        return sourcePathLoss;
    }

    public void setClaimArrange(String claimArrange) {
        this.claimArrange = claimArrange;
    }

    public String getClaimArrange() {
        return claimArrange;
    }

    public void setTransitArrange(String transitArrange) {
        this.transitArrange = transitArrange;
    }

    public String getTransitArrange() {
        return transitArrange;
    }

    public void setOtherArrange(String otherArrange) {
        this.otherArrange = otherArrange;
    }

    public String getOtherArrange() {
        return otherArrange;
    }

    public void setOfferorUserId(String offerorUserId) {
        this.offerorUserId = offerorUserId;
    }

    public String getOfferorUserId() {
        return offerorUserId;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getSendAddress() {
        return sendAddress;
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

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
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

    public void setSourceOwner(SourceOwner sourceOwner) {
        this.sourceOwner = sourceOwner;
    }

    public SourceOwner getSourceOwner() {
        return sourceOwner;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }


    /**
     * Leaves every reference field null and both ints at 0; this is the path for building an
     * instance by setters rather than from a Parcel.
     */
    public GoodDetailData() {
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and nested SourceOwner objects, none
     * of which is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 34 values in a fixed order: 12 strings, the two timing ints, 11 more strings, the two
     * SourceOwner objects, then 7 final strings. The Parcel stores no field names, so the
     * constructor below must read exactly this sequence. For example, if sendCounty and
     * receiveCounty were swapped here but not there, each value would silently land in the other
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.offerorUserId);
        dest.writeString(this.offerorUserName);
        dest.writeString(this.sourceBrand);
        dest.writeString(this.sourceGoodsWorth);
        dest.writeString(this.freight);
        dest.writeString(this.sourceDescribe);
        dest.writeString(this.sourceKinds);
        dest.writeString(this.label);
        dest.writeString(this.amount);
        dest.writeString(this.leftAmount);
        dest.writeString(this.transportUnit);
        dest.writeInt(this.timing);
        dest.writeInt(this.timingUnit);
        dest.writeString(this.sourcePathLoss);
        dest.writeString(this.claimArrange);
        dest.writeString(this.transitArrange);
        dest.writeString(this.otherArrange);
        dest.writeString(this.sourceSupplier);
        dest.writeString(this.sendAddress);
        dest.writeString(this.sendName);
        dest.writeString(this.sendPhone);
        dest.writeString(this.receiveAddress);
        dest.writeString(this.receiveName);
        dest.writeString(this.receivePhone);
        // writeParcelable records the object's class name before its data, and a null owner or
        // agent is written as a null marker, so the matching readParcelable returns null instead
        // of an object.
        dest.writeParcelable(this.sourceOwner, flags);
        dest.writeParcelable(this.agentInfo, flags);
        dest.writeString(this.payType);
        dest.writeString(this.sourceType);
        dest.writeString(this.vehicleSpecification);
        dest.writeString(this.sendProvinceCity);
        dest.writeString(this.sendCounty);
        dest.writeString(this.receiveProvinceCity);
        dest.writeString(this.receiveCounty);
    }

    /**
     * Restores the fields in the order writeToParcel wrote them and is reached through
     * CREATOR.createFromParcel. A mismatch between the two sequences is not caught by field name.
     * It shifts values into neighbouring fields, or it reads an int slot as string data.
     */
    protected GoodDetailData(Parcel in) {
        this.id = in.readString();
        this.offerorUserId = in.readString();
        this.offerorUserName = in.readString();
        this.sourceBrand = in.readString();
        this.sourceGoodsWorth = in.readString();
        this.freight = in.readString();
        this.sourceDescribe = in.readString();
        this.sourceKinds = in.readString();
        this.label = in.readString();
        this.amount = in.readString();
        this.leftAmount = in.readString();
        this.transportUnit = in.readString();
        this.timing = in.readInt();
        this.timingUnit = in.readInt();
        this.sourcePathLoss = in.readString();
        this.claimArrange = in.readString();
        this.transitArrange = in.readString();
        this.otherArrange = in.readString();
        this.sourceSupplier = in.readString();
        this.sendAddress = in.readString();
        this.sendName = in.readString();
        this.sendPhone = in.readString();
        this.receiveAddress = in.readString();
        this.receiveName = in.readString();
        this.receivePhone = in.readString();
        // SourceOwner's class loader is passed so the nested class can be resolved while
        // unmarshalling; both owner fields use it because both hold SourceOwner instances.
        this.sourceOwner = in.readParcelable(SourceOwner.class.getClassLoader());
        this.agentInfo = in.readParcelable(SourceOwner.class.getClassLoader());
        this.payType = in.readString();
        this.sourceType = in.readString();
        this.vehicleSpecification = in.readString();
        this.sendProvinceCity = in.readString();
        this.sendCounty = in.readString();
        this.receiveProvinceCity = in.readString();
        this.receiveCounty = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel
     * delegates to the protected Parcel constructor, and newArray allocates an array of the
     * requested size with every slot null.
     */
    public static final Creator<GoodDetailData> CREATOR = new Creator<GoodDetailData>() {
        @Override
        public GoodDetailData createFromParcel(Parcel source) {
            return new GoodDetailData(source);
        }

        @Override
        public GoodDetailData[] newArray(int size) {
            return new GoodDetailData[size];
        }
    };
}
