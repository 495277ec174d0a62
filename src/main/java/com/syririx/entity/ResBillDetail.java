/*
 * Plain holder of one bill's details: serial number, counterparty account fields, contact, amount,
 * status, business number, type, title and two business times. Every field is a String that starts
 * null, and each setter stores its argument unchanged. Unlike ResBill, it extends nothing and is
 * not Serializable.
 */
package com.syririx.entity;

public class ResBillDetail {

    private String serialNo;
    /**
     * The three opp fields are set one at a time, and nothing keeps the account number, bank name
     * and account name consistent with one another.
     */
    private String oppAccountNo;
    private String oppBankName;
    private String oppAccountName;
    private String contact;
    /**
     * The amount is held as text, so formatting and arithmetic are left to callers.
     */
    private String money;
    /**
     * billStatus and walletBillType are plain strings, and no set of allowed values is enforced in
     * this class.
     */
    private String billStatus;

    private String bizNo;  //订单编号
    private String walletBillType; //账单类型
    private String title;
    /**
     * bizTime and bizCompleteTime are separate strings, with no check that one comes before the
     * other.
     */
    private String bizTime;
    private String bizCompleteTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public String getBizCompleteTime() {
        return bizCompleteTime;
    }

    public void setBizCompleteTime(String bizCompleteTime) {
        this.bizCompleteTime = bizCompleteTime;
    }

    public String getWalletBillType() {
        return walletBillType;
    }

    public void setWalletBillType(String walletBillType) {
        this.walletBillType = walletBillType;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOppAccountNo() {
        return oppAccountNo;
    }

    public void setOppAccountNo(String oppAccountNo) {
        this.oppAccountNo = oppAccountNo;
    }

    public String getOppBankName() {
        return oppBankName;
    }

    public void setOppBankName(String oppBankName) {
        this.oppBankName = oppBankName;
    }

    public String getOppAccountName() {
        return oppAccountName;
    }

    public void setOppAccountName(String oppAccountName) {
        this.oppAccountName = oppAccountName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

}
