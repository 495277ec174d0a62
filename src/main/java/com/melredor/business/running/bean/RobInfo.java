/*
 * Parcelable holder of ten String fields: start and end place, brand, total and available amount,
 * transport unit, description, freight, id and vehicle specification. Setters and getters store
 * and return each value unchanged. writeToParcel and the Parcel constructor move all ten fields in
 * declaration order, and CREATOR links Android's unmarshalling to that constructor.
 */
package com.melredor.business.running.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RobInfo implements Parcelable {

    /**
     * Fields are declared in the order they are parcelled. Appending a new field here and at the
     * end of both parcel methods keeps the three sequences aligned.
     */
    private String startAddr;//起始地
    private String endAddr;//目的地
    private String brand;//品牌
    private String totalAmount;//总量
    private String transportUnit;//运输单位
    private String desc;//描述
    private String freight;//运费
    private String id;//专线id
    /**
     * amount and totalAmount are stored separately; this class never compares them or computes one
     * from the other.
     */
    private String amount;//可接量
    private String carSpec;//车辆规格

    public String getCarSpec() {
        return carSpec;
    }

    public void setCarSpec(String carSpec) {
        this.carSpec = carSpec;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }


    /**
     * Leaves all ten fields null until set; used when building an instance by setters rather than
     * from a Parcel.
     */
    public RobInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten Strings in declaration order. A null field is written as a null string and
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startAddr);
        dest.writeString(this.endAddr);
        dest.writeString(this.brand);
        dest.writeString(this.totalAmount);
        dest.writeString(this.transportUnit);
        dest.writeString(this.desc);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.carSpec);
    }

    /**
     * Reads back in exactly the write order. Reordering either method alone shifts later values
     * into neighbouring fields. For example, swapping brand and totalAmount in one place only
     * would show the total as the brand.
     */
    protected RobInfo(Parcel in) {
        this.startAddr = in.readString();
        this.endAddr = in.readString();
        this.brand = in.readString();
        this.totalAmount = in.readString();
        this.transportUnit = in.readString();
        this.desc = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        this.amount = in.readString();
        this.carSpec = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild a RobInfo from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Creator<RobInfo> CREATOR = new Creator<RobInfo>() {
        @Override
        public RobInfo createFromParcel(Parcel source) {
            return new RobInfo(source);
        }

        @Override
        public RobInfo[] newArray(int size) {
            return new RobInfo[size];
        }
    };
}
