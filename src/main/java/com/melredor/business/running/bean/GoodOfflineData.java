/*
 * Offline goods record exposed through the IGoodOfflineData interface. Its own fields hold the
 * brand, freight, route and party details directly. Three nested holders, SourceInfo, SendCarInfo
 * and SettleInfo, carry the remaining values. The getters for those values reach into the matching
 * holder and return null when that holder is absent, so a record with only some sections filled
 * can still be read field by field. Unlike GoodDetailData, this class is not Parcelable.
 */
package com.melredor.business.running.bean;

import com.melredor.business.running.part.IGoodOfflineData;

/**
 * 平台下线的货物。
 */
public class GoodOfflineData implements IGoodOfflineData {

    private String id;
    private String sourceBrand;
    private String freight;
    private String transportUnit;
    /**
     * sendInfo and receiveInfo are stored separately from the send and receive name, phone and
     * region fields below; the class never combines them or derives one from another.
     */
    private String sendInfo;
    private String receiveInfo;
    /**
     * The three nested holders start null. Every delegating getter checks its holder first, so
     * leaving one unset gives null values rather than a NullPointerException.
     */
    private SourceInfo sourceInfo;
    private SendCarInfo sendCarInfo;
    private SettleInfo settleInfo;
    /**
     * enrolled defaults to false until setEnrolled is called.
     */
    private boolean enrolled;
    //发货人信息
    private String sendName;
    private String sendPhone;
    //收货人信息
    private String receiveName;
    private String receivePhone;

    private String sendProvinceCity;
    private String sendCounty;
    private String receiveProvinceCity;
    private String receiveCounty;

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

    @Override
    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    @Override
    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    @Override
    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    @Override
    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    @Override
    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    @Override
    public String getFreight() {
        return freight;
    }

    public void setTransportUnit(String transportUnit) {
        this.transportUnit = transportUnit;
    }

    @Override
    public String getTransportUnit() {
        return transportUnit;
    }

    /**
     * Goes through getSourceInfo() rather than the field, so a subclass that overrides that getter
     * changes what these values read. For example, with sourceInfo null, getAmount, getContactMan,
     * getContactPhone, getDue and getFindCarInfo all return null.
     */
    @Override
    public String getAmount() {
        return getSourceInfo() != null ? getSourceInfo().getAmount() : null;
    }

    @Override
    public String getContactMan() {
        return getSourceInfo() != null ? getSourceInfo().getContactMan() : null;
    }

    @Override
    public String getContactPhone() {
        return getSourceInfo() != null ? getSourceInfo().getContactPhone() : null;
    }

    @Override
    public String getDue() {
        return getSourceInfo() != null ? getSourceInfo().getDue() : null;
    }

    @Override
    public String getFindCarInfo() {
        return getSourceInfo() != null ? getSourceInfo().getFindCarInfo() : null;
    }

    /**
     * Uses the same null guard on sendCarInfo, so the settle number comes from the dispatch
     * holder, not from settleInfo.
     */
    @Override
    public String getSettleNo() {
        return getSendCarInfo() != null ? getSendCarInfo().getSettleNo() : null;
    }

    @Override
    public String getSendTime() {
        return getSendCarInfo() != null ? getSendCarInfo().getSendTime() : null;
    }

    @Override
    public String getSendAmount() {
        return getSendCarInfo() != null ? getSendCarInfo().getSendAmount() : null;
    }

    /**
     * This getter and the six after it read from settleInfo. When it is null, each returns null. A
     * null String inside settleInfo is passed through unchanged.
     */
    @Override
    public String getAcceptAmount() {
        return getSettleInfo() != null ? getSettleInfo().getAcceptAmount() : null;
    }

    @Override
    public String getHasLoss() {
        return getSettleInfo() != null ? getSettleInfo().getHasLoss() : null;
    }

    @Override
    public String getLossFee() {
        return getSettleInfo() != null ? getSettleInfo().getLossFee() : null;
    }

    @Override
    public String getMsgFee() {
        return getSettleInfo() != null ? getSettleInfo().getMsgFee() : null;
    }

    @Override
    public String getSettleFee() {
        return getSettleInfo() != null ? getSettleInfo().getSettleFee() : null;
    }

    /**
     * payType exists only in settleInfo here, so a record without settle details reports no pay
     * type even if its other sections are filled.
     */
    @Override
    public String getPayType() {
        return getSettleInfo() != null ? getSettleInfo().getPayType() : null;
    }

    @Override
    public String getAccountName() {
        return getSettleInfo() != null ? getSettleInfo().getAccountName() : null;
    }

    @Override
    public String getBankNum() {
        return getSettleInfo() != null ? getSettleInfo().getBankNum() : null;
    }

    public void setSendInfo(String sendInfo) {
        this.sendInfo = sendInfo;
    }

    @Override
    public String getSendInfo() {
        return sendInfo;
    }

    public void setReceiveInfo(String receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    @Override
    public String getReceiveInfo() {
        return receiveInfo;
    }

    /**
     * The holder is stored by reference, so later changes to it show through this object. Setting
     * it back to null makes all its delegating getters return null again.
     */
    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSendCarInfo(SendCarInfo sendCarInfo) {
        this.sendCarInfo = sendCarInfo;
    }

    public SendCarInfo getSendCarInfo() {
        return sendCarInfo;
    }

    public void setSettleInfo(SettleInfo settleInfo) {
        this.settleInfo = settleInfo;
    }

    public SettleInfo getSettleInfo() {
        return settleInfo;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public boolean isEnrolled() {
        return enrolled;
    }
}
