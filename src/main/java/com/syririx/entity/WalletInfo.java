/*
 * Plain holder for one user's wallet summary: bank card, total, available and frozen amounts, and
 * the count of bound cards. Amounts are kept as strings exactly as given, so any arithmetic or
 * formatting must parse them first.
 */
package com.syririx.entity;

public class WalletInfo {
    // userId		用户Id
    // bankCard		银行卡号
    // allMoney		总资产
    // currentMoney		可用余额
    // consumptionMoney		冻结余额
    // bankSum		绑定银行卡数量

    private String userId;
    private String bankCard;
    private String allMoney;
    private String currentMoney;
    private String  consumptionMoney;
    /**
     * The only numeric field; it reads 0 when it was never set.
     */
    private int bankSum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public String getConsumptionMoney() {
        return consumptionMoney;
    }

    public void setConsumptionMoney(String consumptionMoney) {
        this.consumptionMoney = consumptionMoney;
    }

    public int getBankSum() {
        return bankSum;
    }

    public void setBankSum(int bankSum) {
        this.bankSum = bankSum;
    }
}
