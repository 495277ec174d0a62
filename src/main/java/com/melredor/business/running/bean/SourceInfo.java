/*
 * Mutable holder for five strings that GoodOfflineData reads through getters returning null when
 * this holder is missing: amount, contact person and phone, due, and find-car info.
 */
package com.melredor.business.running.bean;

/**
 * 源头企业信息
 */
public class SourceInfo {

    /**
     * This amount is what GoodOfflineData.getAmount returns; it is kept as a String and is not
     * parsed.
     */
    private String amount;
    private String contactMan;
    private String contactPhone;
    private String due;
    private String findCarInfo;

    public void setContactMan(String contactMan) {
        this.contactMan = contactMan;
    }

    public String getContactMan() {
        return contactMan;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public String getDue() {
        return due;
    }

    public void setFindCarInfo(String findCarInfo) {
        this.findCarInfo = findCarInfo;
    }

    public String getFindCarInfo() {
        return findCarInfo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
