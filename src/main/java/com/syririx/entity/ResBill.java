/*
 * Holds one createTime and a list of wallet bill entries. Each entry is a plain bean of string
 * fields plus a showLine flag that starts true. The MONEY_ constants are string codes, and nothing
 * in this file compares them against a field, so callers match them as text.
 */
package com.syririx.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class ResBill extends ResBase implements Serializable{

    /**
     * These codes are compared as text, so a value such as "01" will not equal MONEY_FARE; no
     * constant is declared for "2".
     */
    public static final String MONEY_FARE = "1";
    public static final String MONEY_TOPUP = "3";
    public static final String MONEY_DRAW = "4";
    public static final String MONEY_CONSUME = "5";

    private String createTime;
    /**
     * Null until setWalletBillDTO runs, and the getter returns the same list reference that was
     * set, so later changes to that list show through this object.
     */
    private List<WalletBillDTOBean> walletBillDTO;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<WalletBillDTOBean> getWalletBillDTO() {
        return walletBillDTO;
    }

    public void setWalletBillDTO(List<WalletBillDTOBean> walletBillDTO) {
        this.walletBillDTO = walletBillDTO;
    }

    public static class WalletBillDTOBean {

        private String billStatus;
        /**
         * Separate from the outer createTime; the two are set on their own and nothing keeps them
         * equal.
         */
        private String createTime;
        private String id;
        /**
         * The amount is kept as text, so no parsing or rounding happens here.
         */
        private String money;
        private String userId;
        private String walletBillType;
        private String serialNo;
        private String filterTime;

        /**
         * Starts true for each new bean, and only setShowLine changes it.
         */
        private boolean showLine = true;

        public String getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWalletBillType() {
            return walletBillType;
        }

        public void setWalletBillType(String walletBillType) {
            this.walletBillType = walletBillType;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getFilterTime() {
            return filterTime;
        }

        public void setFilterTime(String filterTime) {
            this.filterTime = filterTime;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }
    }
}
