/*
 * Holds a vehicle's licence, plate, type, size and unit values plus two transport business
 * strings. All are Strings that start null and change only through their setters. It extends
 * ResBase but, unlike ResCertificationDetail, is not Serializable.
 */
package com.syririx.entity;

public class ResCar extends ResBase {

    /**
     * drivingLicense and drive are two separate fields, and setting one leaves the other
     * unchanged.
     */
    private String drivingLicense;
    private String drive;
    private String carNo;
    private String carType;
    /**
     * carSize and carUnit are separate strings; nothing here joins or validates them, so a size
     * with no unit is accepted.
     */
    private String carSize;
    private String carUnit;
    private String transportBusinessQualification;
    private String transportBusinessLicense;

    /**
     * The transport setters come before their getters here, and each accessor still reads or
     * writes only its own field.
     */
    public void setTransportBusinessLicense(String transportBusinessLicense) {
        this.transportBusinessLicense = transportBusinessLicense;
    }

    public void setTransportBusinessQualification(String transportBusinessQualification) {
        this.transportBusinessQualification = transportBusinessQualification;
    }

    public String getTransportBusinessQualification() {
        return transportBusinessQualification;
    }

    public String getTransportBusinessLicense() {
        return transportBusinessLicense;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarSize() {
        return carSize;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public String getCarUnit() {
        return carUnit;
    }

    public void setCarUnit(String carUnit) {
        this.carUnit = carUnit;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }
}
