/*
 * Holds dictionary lists that come with a common response, each a list of ItemBean id/name pairs.
 * It can be passed between Android components through Parcelable and can also be Java-serialized.
 * Each list is set and read through plain accessors. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, because a Parcel is read back by position and not
 * by name. ItemBean also acts as a wheel-picker row through IWheel, and it carries a checked flag
 * for selection.
 */
package com.syririx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import jsc.kit.wheel.base.IWheel;

/**
 * 返回基础信息字典
 */
public class ResCommon extends ResBase implements Serializable, Parcelable {

    /**
     * Pinned so that Java serialization does not derive a UID from the class shape; changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 4691116665374799144L;

    /**
     * popupId is the only non-list field. It is parcelled between licensePlateType and
     * walletBillStatus, and it must stay in that position in both parcel methods.
     */
    private String popupId;


    private ArrayList<ItemBean> walletBillStatus; // 账单状态
    private ArrayList<ItemBean> walletBillType; // 交易类型
    private ArrayList<ItemBean> orderExceptionType;//订单异常类型
    private ArrayList<ItemBean> paymentMethod; // 发布方式
    private ArrayList<ItemBean> licensePlateType;// 车牌类型
    private ArrayList<ItemBean> vehicleEnergyType;//能源类型

    /**
     * Getters return the stored list itself, and setters keep the caller's reference, so edits on
     * either side, such as toggling checked on an item, change this object. Lists are null until
     * they are set, but an instance built from a Parcel always has non-null lists.
     */
    public ArrayList<ItemBean> getWalletBillStatus() {
        return walletBillStatus;
    }

    public void setWalletBillStatus(ArrayList<ItemBean> walletBillStatus) {
        this.walletBillStatus = walletBillStatus;
    }

    public ArrayList<ItemBean> getWalletBillType() {
        return walletBillType;
    }

    public void setWalletBillType(ArrayList<ItemBean> walletBillType) {
        this.walletBillType = walletBillType;
    }

    public ArrayList<ItemBean> getOrderExceptionType() {
        return orderExceptionType;
    }

    public void setOrderExceptionType(ArrayList<ItemBean> orderExceptionType) {
        this.orderExceptionType = orderExceptionType;
    }

    public ArrayList<ItemBean> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(ArrayList<ItemBean> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setLicensePlateType(ArrayList<ItemBean> licensePlateType) {
        this.licensePlateType = licensePlateType;
    }

    public ArrayList<ItemBean> getLicensePlateType() {
        return licensePlateType;
    }

    public void setVehicleEnergyType(ArrayList<ItemBean> vehicleEnergyType) {
        this.vehicleEnergyType = vehicleEnergyType;
    }

    public ArrayList<ItemBean> getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    private ArrayList<ItemBean> payType;
    private ArrayList<ItemBean> carType;// 车型
    private ArrayList<ItemBean> transportUnit;// 运费单位
    private ArrayList<ItemBean> invoiceType;// 开票类型
    private ArrayList<ItemBean> transportType;// 运输类型
    private ArrayList<ItemBean> timingUnit;// 计价类型

    public ArrayList<ItemBean> getPayType() {
        return payType;
    }

    public void setPayType(ArrayList<ItemBean> payType) {
        this.payType = payType;
    }

    public ArrayList<ItemBean> getCarType() {
        return carType;
    }

    public void setCarType(ArrayList<ItemBean> carType) {
        this.carType = carType;
    }

    public ArrayList<ItemBean> getTransportUnit() {
        return transportUnit;
    }

    public void setTransportUnit(ArrayList<ItemBean> transportUnit) {
        this.transportUnit = transportUnit;
    }

    public ArrayList<ItemBean> getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(ArrayList<ItemBean> invoiceType) {
        this.invoiceType = invoiceType;
    }

    public ArrayList<ItemBean> getTransportType() {
        return transportType;
    }

    public void setTransportType(ArrayList<ItemBean> transportType) {
        this.transportType = transportType;
    }

    public ArrayList<ItemBean> getTimingUnit() {
        return timingUnit;
    }

    public void setTimingUnit(ArrayList<ItemBean> timingUnit) {
        this.timingUnit = timingUnit;
    }


    /**
     * A single dictionary entry made of an id and a display name, plus a selection flag. It is
     * Parcelable so that ResCommon's lists can be written element by element.
     */
    public static class ItemBean implements Serializable, Parcelable,IWheel {

        private static final long serialVersionUID = 2132761721480747748L;

        private String id;
        private String name;

        /**
         * Defaults to false and is parcelled as a single byte, 1 or 0.
         */
        private boolean checked;


        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order id, name, checked must match the read order in the Parcel
            // constructor below.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public ItemBean() {
        }

        protected ItemBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.checked = in.readByte() != 0;
        }

        /**
         * Parcel finds this static field by name when it rebuilds an ItemBean, for example inside
         * ResCommon's readList calls.
         */
        public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel source) {
                return new ItemBean(source);
            }

            @Override
            public ItemBean[] newArray(int size) {
                return new ItemBean[size];
            }
        };

        /**
         * Wheel rows display only the name; id and checked are not shown.
         */
        @Override
        public String getShowText() {
            return name;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes a length and then each element. A Parcelable element is written with
        // its class name before its own writeToParcel. A null list is written as a length of -1.
        dest.writeList(this.payType);
        dest.writeList(this.carType);
        dest.writeList(this.transportUnit);
        dest.writeList(this.invoiceType);
        dest.writeList(this.transportType);
        dest.writeList(this.timingUnit);
        dest.writeList(this.vehicleEnergyType);
        dest.writeList(this.licensePlateType);
        dest.writeString(this.popupId);
        dest.writeList(this.walletBillStatus);
        dest.writeList(this.walletBillType);
        dest.writeList(this.orderExceptionType);
        dest.writeList(this.paymentMethod);
        // The selected flag inherited from ResBase goes last as one byte, and the constructor
        // reads it last with setSelected.
        dest.writeByte(isSelected() ? (byte) 1 : (byte) 0);
    }

    public ResCommon() {
    }

    /**
     * Each list is allocated fresh before readList appends into it. As a result, a list that was
     * null when written (length -1) comes back as an empty list instead of null.
     */
    protected ResCommon(Parcel in) {
        this.payType = new ArrayList<ItemBean>();
        // ItemBean's class loader lets the Parcel resolve the stored class name to
        // ItemBean.CREATOR while it reads each element.
        in.readList(this.payType, ItemBean.class.getClassLoader());
        this.carType = new ArrayList<ItemBean>();
        in.readList(this.carType, ItemBean.class.getClassLoader());
        this.transportUnit = new ArrayList<ItemBean>();
        in.readList(this.transportUnit, ItemBean.class.getClassLoader());
        this.invoiceType = new ArrayList<ItemBean>();
        in.readList(this.invoiceType, ItemBean.class.getClassLoader());
        this.transportType = new ArrayList<ItemBean>();
        in.readList(this.transportType, ItemBean.class.getClassLoader());
        this.timingUnit = new ArrayList<ItemBean>();
        in.readList(this.timingUnit, ItemBean.class.getClassLoader());
        this.vehicleEnergyType = new ArrayList<ItemBean>();
        in.readList(this.vehicleEnergyType, ItemBean.class.getClassLoader());
        this.licensePlateType = new ArrayList<ItemBean>();
        in.readList(this.licensePlateType, ItemBean.class.getClassLoader());
        this.popupId = in.readString();
        this.walletBillStatus = new ArrayList<ItemBean>();
        in.readList(this.walletBillStatus, ItemBean.class.getClassLoader());
        this.walletBillType = new ArrayList<ItemBean>();
        in.readList(this.walletBillType, ItemBean.class.getClassLoader());
        this.orderExceptionType = new ArrayList<ItemBean>();
        in.readList(this.orderExceptionType, ItemBean.class.getClassLoader());
        this.paymentMethod = new ArrayList<ItemBean>();
        in.readList(this.paymentMethod, ItemBean.class.getClassLoader());
        setSelected(in.readByte() != 0);
    }

    /**
     * The Android framework uses this to rebuild ResCommon from a Parcel and to size arrays of it.
     */
    public static final Creator<ResCommon> CREATOR = new Creator<ResCommon>() {
        @Override
        public ResCommon createFromParcel(Parcel source) {
            return new ResCommon(source);
        }

        @Override
        public ResCommon[] newArray(int size) {
            return new ResCommon[size];
        }
    };
}
