/*
 * Holds the settlement figures and payout bank details for one bill as Strings, and lets them be
 * flattened into an Android Parcel and rebuilt. writeToParcel writes the ten fields in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.melredor.business.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settlement amounts for one bill, held as display text. The Parcel copy carries every field.
 */
public class SettleData implements Parcelable {

    /**
     * Amounts stay as text exactly as supplied. Nothing here adds driversFreight and the other
     * amounts up to driversSumMoney, so that total is only as consistent as whatever set it.
     */
    private String driversFreight;//司机运费
    private String actualAmount;//实发运费
    private String arrivedAmount;//到付运费
    private String lostAmount;//毁损费(罚款)
    private String driversSumMoney;//合计运费
    private String lostAmountMoney;//金额(损失费)
    private String payType;
    private String bankName;
    private String bankHolder;
    private String bankCard;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankHolder() {
        return bankHolder;
    }

    public void setBankHolder(String bankHolder) {
        this.bankHolder = bankHolder;
    }

    public String getDriversFreight() {
        return driversFreight;
    }

    public void setDriversFreight(String driversFreight) {
        this.driversFreight = driversFreight;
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

    public String getLostAmount() {
        return lostAmount;
    }

    public void setLostAmount(String lostAmount) {
        this.lostAmount = lostAmount;
    }

    public String getDriversSumMoney() {
        return driversSumMoney;
    }

    public void setDriversSumMoney(String driversSumMoney) {
        this.driversSumMoney = driversSumMoney;
    }

    public String getLostAmountMoney() {
        return lostAmountMoney;
    }

    public void setLostAmountMoney(String lostAmountMoney) {
        this.lostAmountMoney = lostAmountMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType){
        this.payType = payType;
    }

    /**
     * Returns 0 because only Strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driversFreight);
        dest.writeString(this.actualAmount);
        dest.writeString(this.arrivedAmount);
        dest.writeString(this.lostAmount);
        dest.writeString(this.driversSumMoney);
        dest.writeString(this.lostAmountMoney);
        dest.writeString(this.payType);
        dest.writeString(this.bankName);
        dest.writeString(this.bankHolder);
        dest.writeString(this.bankCard);
    }

    /**
     * Fields stay null until setters fill them.
     */
    public SettleData() {
    }

    /**
     * Reads with readString in the writer's order, and a null written by writeString comes back as
     * null, so absent values survive the round trip. If payType were written before
     * lostAmountMoney but read after it, the two fields would swap values with no error raised.
     */
    protected SettleData(Parcel in) {
        this.driversFreight = in.readString();
        this.actualAmount = in.readString();
        this.arrivedAmount = in.readString();
        this.lostAmount = in.readString();
        this.driversSumMoney = in.readString();
        this.lostAmountMoney = in.readString();
        this.payType = in.readString();
        this.bankName = in.readString();
        this.bankHolder = in.readString();
        this.bankCard = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<SettleData> CREATOR = new Parcelable.Creator<SettleData>() {
        @Override
        public SettleData createFromParcel(Parcel source) {
            return new SettleData(source);
        }

        @Override
        public SettleData[] newArray(int size) {
            return new SettleData[size];
        }
    };
}
