/*
 * Holds one user's certification record as plain string fields: identity card data, driving
 * licence, running licence and vehicle data, transport business documents, a remark and a
 * completion value. Most documents pair a value or Url field with a matching Key field. Each
 * setter stores its argument as given and each getter returns it, so every field starts null and
 * no field affects another. The class extends ResBase and implements Serializable.
 */
package com.syririx.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and data serialized before such a change then fails to
 * deserialize.
 */
public class ResCertificationDetail extends ResBase implements Serializable{

    /**
     * userId and loginName are independent strings; nothing here ties one to the other or checks
     * either for null or empty text.
     */
    private String userId;
    private String loginName;
    private String fullName;
    /**
     * Stored as a String with no format check, so leading zeros and non-digit characters are kept
     * as given.
     */
    private String idCardNo;
    /**
     * The valid and expiration times are separate strings with no order check, so an expiration
     * earlier than the valid time is accepted and comparing them is left to callers.
     */
    private String idCardValidTime;
    private String idCardExpirationTime;
    /**
     * Each Url field has a Key field with its own setter, and replacing one leaves the other as it
     * was.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;
    /**
     * Driving licence data is spread over drivingLicense, drivingPermitType, drivingLicenseNo, the
     * issuing organizations, the two times, and, further down, drivingLicenseKey and the sub-page
     * pair; each is set separately.
     */
    private String drivingLicense;
    private String drivingPermitType;
    private String drivingLicenseNo;
    private String issuingDrivingOrganizations;
    /**
     * The same rule as the ID card times applies: two unrelated strings with no order enforced.
     */
    private String drivingLicenseValidTime;
    private String drivingLicenseExpirationTime;
    /**
     * runningLicense and runningLicenseNo are distinct fields, as are runningLicenseKey and the
     * sub-page pair below, and setting one leaves the rest unchanged.
     */
    private String runningLicense;
    private String carNo;
    private String vehicleHolder;
    private String carType;
    private String useCharacter;
    private String vehicleIdentificationNumber;
    /**
     * The register and issue dates are kept as text with no date parsing, so whatever format the
     * caller supplies is stored and returned as is.
     */
    private String runningRegisterDate;
    private String runningIssueDate;
    /**
     * The getter and setter repeat this spelling, so a rename has to change all three together.
     */
    private String issuingRuningOrganizitions;
    private String runningLicenseNo;
    /**
     * carSize, ownWeight and carUnit are separate strings; no unit is attached to a size or weight
     * here, and no numeric check is made.
     */
    private String carSize;
    private String ownWeight;
    private String carUnit;
    /**
     * These codes are held as text, and this class checks no set of allowed values.
     */
    private String licensePlateTypeCode;
    private String vehicleEnergyType;
    /**
     * Each transport business document has a value field, a No field and, below, a Key field, and
     * all of them are independent.
     */
    private String transportBusinessQualification;
    private String transportBusinessLicense;
    private String transportBusinessQualificationNo;
    private String transportBusinessLicenseNo;
    private String remark;
    /**
     * A String rather than a number or flag, so it carries no numeric range, and readers must
     * interpret the text themselves.
     */
    private String certInfoCompletion;

    /**
     * The Key fields match the document fields above them, yet each one stays null until its own
     * setter runs, even when the matching document field is set.
     */
    private String idCardFrontKey;
    private String idCardBackKey;
    private String drivingLicenseKey;
    private String runningLicenseKey;
    private String transportBusinessQualificationKey;
    private String transportBusinessLicenseKey;

    /**
     * Sub-page data comes as a value and Key pair for the running licence and for the driving
     * licence.
     */
    private String runningLicenseSubPage;
    private String runningLicenseSubPageKey;

    private String drivingLicenseSubPage;
    private String drivingLicenseSubPageKey;

    private String brandModel;//品牌型号

    /**
     * Like the ID card sides, the people-vehicle photo has a Key field and a Url field but no bare
     * value field.
     */
    private String peopleVehiclePhotoKey;
    private String peopleVehiclePhotoUrl;

    public void setRunningLicenseSubPage(String runningLicenseSubPage) {
        this.runningLicenseSubPage = runningLicenseSubPage;
    }

    public void setRunningLicenseSubPageKey(String runningLicenseSubPageKey) {
        this.runningLicenseSubPageKey = runningLicenseSubPageKey;
    }

    public String getRunningLicenseSubPage() {
        return runningLicenseSubPage;
    }

    public String getRunningLicenseSubPageKey() {
        return runningLicenseSubPageKey;
    }

    public void setDrivingLicenseSubPage(String drivingLicenseSubPage) {
        this.drivingLicenseSubPage = drivingLicenseSubPage;
    }

    public void setDrivingLicenseSubPageKey(String drivingLicenseSubPageKey) {
        this.drivingLicenseSubPageKey = drivingLicenseSubPageKey;
    }

    public String getDrivingLicenseSubPage() {
        return drivingLicenseSubPage;
    }

    public String getDrivingLicenseSubPageKey() {
        return drivingLicenseSubPageKey;
    }

    /**
     * Key setters store the given reference unchanged, including null, which clears a key set
     * earlier.
     */
    public void setIdCardFrontKey(String idCardFrontKey) {
        this.idCardFrontKey = idCardFrontKey;
    }

    public void setIdCardBackKey(String idCardBackKey) {
        this.idCardBackKey = idCardBackKey;
    }

    public void setDrivingLicenseKey(String drivingLicenseKey) {
        this.drivingLicenseKey = drivingLicenseKey;
    }

    public void setRunningLicenseKey(String runningLicenseKey) {
        this.runningLicenseKey = runningLicenseKey;
    }

    public void setTransportBusinessQualificationKey(String transportBusinessQualificationKey) {
        this.transportBusinessQualificationKey = transportBusinessQualificationKey;
    }

    public void setTransportBusinessLicenseKey(String transportBusinessLicenseKey) {
        this.transportBusinessLicenseKey = transportBusinessLicenseKey;
    }

    /**
     * Key getters return null for any key that was never set.
     */
    public String getIdCardFrontKey() {
        return idCardFrontKey;
    }

    public String getIdCardBackKey() {
        return idCardBackKey;
    }

    public String getDrivingLicenseKey() {
        return drivingLicenseKey;
    }

    public String getRunningLicenseKey() {
        return runningLicenseKey;
    }

    public String getTransportBusinessQualificationKey() {
        return transportBusinessQualificationKey;
    }

    public String getTransportBusinessLicenseKey() {
        return transportBusinessLicenseKey;
    }

    /**
     * No setter here trims or validates its argument, so empty and blank strings are stored like
     * any other value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdCardValidTime(String idCardValidTime) {
        this.idCardValidTime = idCardValidTime;
    }

    public void setIdCardExpirationTime(String idCardExpirationTime) {
        this.idCardExpirationTime = idCardExpirationTime;
    }

    public void setIdCardFrontUrl(String idCardFrontUrl) {
        this.idCardFrontUrl = idCardFrontUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public void setDrivingPermitType(String drivingPermitType) {
        this.drivingPermitType = drivingPermitType;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public void setIssuingDrivingOrganizations(String issuingDrivingOrganizations) {
        this.issuingDrivingOrganizations = issuingDrivingOrganizations;
    }

    public void setDrivingLicenseValidTime(String drivingLicenseValidTime) {
        this.drivingLicenseValidTime = drivingLicenseValidTime;
    }

    public void setDrivingLicenseExpirationTime(String drivingLicenseExpirationTime) {
        this.drivingLicenseExpirationTime = drivingLicenseExpirationTime;
    }

    public void setRunningLicense(String runningLicense) {
        this.runningLicense = runningLicense;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setVehicleHolder(String vehicleHolder) {
        this.vehicleHolder = vehicleHolder;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setVehicleIdentificationNumber(String vehicleIdentificationNumber) {
        this.vehicleIdentificationNumber = vehicleIdentificationNumber;
    }

    public void setRunningRegisterDate(String runningRegisterDate) {
        this.runningRegisterDate = runningRegisterDate;
    }

    public void setRunningIssueDate(String runningIssueDate) {
        this.runningIssueDate = runningIssueDate;
    }

    public void setIssuingRuningOrganizitions(String issuingRuningOrganizitions) {
        this.issuingRuningOrganizitions = issuingRuningOrganizitions;
    }

    public void setRunningLicenseNo(String runningLicenseNo) {
        this.runningLicenseNo = runningLicenseNo;
    }

    public void setCarSize(String carSize) {
        this.carSize = carSize;
    }

    public void setOwnWeight(String ownWeight) {
        this.ownWeight = ownWeight;
    }

    public void setCarUnit(String carUnit) {
        this.carUnit = carUnit;
    }

    public void setLicensePlateTypeCode(String licensePlateTypeCode) {
        this.licensePlateTypeCode = licensePlateTypeCode;
    }

    public void setVehicleEnergyType(String vehicleEnergyType) {
        this.vehicleEnergyType = vehicleEnergyType;
    }

    /**
     * The transport setters alternate between document and No fields, and each one writes only its
     * own field.
     */
    public void setTransportBusinessQualification(String transportBusinessQualification) {
        this.transportBusinessQualification = transportBusinessQualification;
    }

    public void setTransportBusinessQualificationNo(String transportBusinessQualificationNo) {
        this.transportBusinessQualificationNo = transportBusinessQualificationNo;
    }

    public void setTransportBusinessLicense(String transportBusinessLicense) {
        this.transportBusinessLicense = transportBusinessLicense;
    }

    public void setTransportBusinessLicenseNo(String transportBusinessLicenseNo) {
        this.transportBusinessLicenseNo = transportBusinessLicenseNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCertInfoCompletion(String certInfoCompletion) {
        this.certInfoCompletion = certInfoCompletion;
    }

    /**
     * Getters return each field as stored, null included, with no default put in its place.
     */
    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardValidTime() {
        return idCardValidTime;
    }

    public String getIdCardExpirationTime() {
        return idCardExpirationTime;
    }

    public String getIdCardFrontUrl() {
        return idCardFrontUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getDrivingPermitType() {
        return drivingPermitType;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public String getIssuingDrivingOrganizations() {
        return issuingDrivingOrganizations;
    }

    public String getDrivingLicenseValidTime() {
        return drivingLicenseValidTime;
    }

    public String getDrivingLicenseExpirationTime() {
        return drivingLicenseExpirationTime;
    }

    public String getRunningLicense() {
        return runningLicense;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getVehicleHolder() {
        return vehicleHolder;
    }

    public String getCarType() {
        return carType;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getVehicleIdentificationNumber() {
        return vehicleIdentificationNumber;
    }

    public String getRunningRegisterDate() {
        return runningRegisterDate;
    }

    public String getRunningIssueDate() {
        return runningIssueDate;
    }

    public String getIssuingRuningOrganizitions() {
        return issuingRuningOrganizitions;
    }

    public String getRunningLicenseNo() {
        return runningLicenseNo;
    }

    public String getCarSize() {
        return carSize;
    }

    public String getOwnWeight() {
        return ownWeight;
    }

    public String getCarUnit() {
        return carUnit;
    }

    public String getLicensePlateTypeCode() {
        return licensePlateTypeCode;
    }

    public String getVehicleEnergyType() {
        return vehicleEnergyType;
    }

    public String getTransportBusinessQualification() {
        return transportBusinessQualification;
    }

    public String getTransportBusinessQualificationNo() {
        return transportBusinessQualificationNo;
    }

    public String getTransportBusinessLicense() {
        return transportBusinessLicense;
    }

    public String getTransportBusinessLicenseNo() {
        return transportBusinessLicenseNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getCertInfoCompletion() {
        return certInfoCompletion;
    }

    /**
     * brandModel and the people-vehicle photo fields have their accessors at the end, getter
     * first, and that order has no effect on behavior.
     */
    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getPeopleVehiclePhotoKey() {
        return peopleVehiclePhotoKey;
    }

    public void setPeopleVehiclePhotoKey(String peopleVehiclePhotoKey) {
        this.peopleVehiclePhotoKey = peopleVehiclePhotoKey;
    }

    public String getPeopleVehiclePhotoUrl() {
        return peopleVehiclePhotoUrl;
    }

    /**
     * Stores the Url without touching peopleVehiclePhotoKey, so each of the two keeps its last set
     * value.
     */
    public void setPeopleVehiclePhotoUrl(String peopleVehiclePhotoUrl) {
        this.peopleVehiclePhotoUrl = peopleVehiclePhotoUrl;
    }
}
