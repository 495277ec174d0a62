/*
 * Holds the user center profile on top of ResBase: phone, name, photo, service contacts, total
 * money and a nested certification part. Both this class and CertBean are Serializable, so the
 * whole object can be written with Java serialization. RobotManager reads contact from the
 * instance DataManager keeps and dials it.
 */
package com.syririx.entity;

import java.io.Serializable;

/**
 * 个人中心
 */
public class ResUserCenter extends ResBase implements Serializable {

    /**
     * A fixed id, so serialized copies are matched against it rather than against an id computed
     * from the fields.
     */
    private static final long serialVersionUID = 1L;

    private String phone;
    private String fullName;
    private String photo;
    /**
     * RobotManager.toCutomService dials this number; when it is null or empty, a toast is shown
     * instead.
     */
    private String contact;
    private String customerServiceOnline;
    /**
     * A String, so the amount is shown as received.
     */
    private String allMoney;
    private CertBean cert;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCustomerServiceOnline() {
        return customerServiceOnline;
    }

    public void setCustomerServiceOnline(String customerServiceOnline) {
        this.customerServiceOnline = customerServiceOnline;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public CertBean getCert() {
        return cert;
    }

    public void setCert(CertBean cert) {
        this.cert = cert;
    }

    /**
     * Must be Serializable too, because a non-null cert is serialized along with its
     * ResUserCenter.
     */
    public static class CertBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 认证类型
         */
        private int type;
        /**
         * 认证状态
         */
        private int status;
        /**
         * 审核意见
         */
        private String opinion;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }
    }
}
