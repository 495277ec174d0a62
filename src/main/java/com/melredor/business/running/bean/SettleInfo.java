/*
 * Mutable holder for eight settlement strings that GoodOfflineData reads through null-guarded
 * delegating getters, including the only pay type it reports. Each setter stores its argument as
 * given, and each getter returns it unchanged.
 */
package com.melredor.business.running.bean;

/**
 * 结算信息
 */
public class SettleInfo {

    /**
     * acceptAmount : 接货量
     * hasLoss : 是否有货损
     * lossFee : 货损金
     * msgFee : 信息费
     * payType : 支付方式
     * settleFee : 结算金额
     * bankNum : 银行账号
     * accountName : 账户名
     */

    private String acceptAmount;
    /**
     * hasLoss is a String rather than a boolean, so callers must interpret its text themselves.
     * lossFee is stored independently and is not cleared when hasLoss changes.
     */
    private String hasLoss;
    private String lossFee;
    private String msgFee;
    private String payType;
    /**
     * settleFee is not computed from lossFee or msgFee here; all the amounts are kept as separate
     * Strings that no method parses.
     */
    private String settleFee;
    private String bankNum;
    private String accountName;

    public void setAcceptAmount(String acceptAmount) {
        this.acceptAmount = acceptAmount;
    }

    public String getAcceptAmount() {
        return acceptAmount;
    }

    public void setHasLoss(String hasLoss) {
        this.hasLoss = hasLoss;
    }

    public String getHasLoss() {
        return hasLoss;
    }

    public void setLossFee(String lossFee) {
        this.lossFee = lossFee;
    }

    public String getLossFee() {
        return lossFee;
    }

    public void setMsgFee(String msgFee) {
        this.msgFee = msgFee;
    }

    public String getMsgFee() {
        return msgFee;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setSettleFee(String settleFee) {
        this.settleFee = settleFee;
    }

    public String getSettleFee() {
        return settleFee;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }
}
