/*
 * Holds the detail of one settlement on top of ResBase. It has the settlement number, a user
 * summary and saddr and raddr with full address parts. It also carries goods and shipping values,
 * the send time and amount, and a nested SettleBean with the settlement figures. Money values are
 * Strings and codes are ints, and every nested class is separate from the same-named ones in
 * ResSettle and ResSignup.
 */
package com.syririx.entity;

/**
 * 结算单详情
 */
public class ResSettleDetail extends ResBase {

    /**
     * The settlement number; the list item in ResSettle carries an id field instead.
     */
    private String settleNo;
    private UserBean user;
    private SaddrBean saddr;
    private RaddrBean raddr;
    /**
     * An int code; its meanings are not defined here.
     */
    private int status;
    private String sourceBrand;
    private int goodsUnit;
    /**
     * Money values in this class are Strings, kept as received rather than parsed.
     */
    private String shipFee;
    /**
     * A String here, while ResSettle keeps its addTime as a long.
     */
    private String sendTime;
    private String sendAmount;
    /**
     * Null when no settlement figures are present; check before reading its fields.
     */
    private SettleBean settle;

    public String getSettleNo() {
        return settleNo;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public SaddrBean getSaddr() {
        return saddr;
    }

    public void setSaddr(SaddrBean saddr) {
        this.saddr = saddr;
    }

    public RaddrBean getRaddr() {
        return raddr;
    }

    public void setRaddr(RaddrBean raddr) {
        this.raddr = raddr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public void setSourceBrand(String sourceBrand) {
        this.sourceBrand = sourceBrand;
    }

    public int getGoodsUnit() {
        return goodsUnit;
    }

    public void setGoodsUnit(int goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    public String getShipFee() {
        return shipFee;
    }

    public void setShipFee(String shipFee) {
        this.shipFee = shipFee;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public SettleBean getSettle() {
        return settle;
    }

    public void setSettle(SettleBean settle) {
        this.settle = settle;
    }

    /**
     * Same two fields as the UserBean in ResSettle, but declared in the other order and a separate
     * type.
     */
    public static class UserBean {

        private String companyName;
        private String photo;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * Adds area and detail to province and city, so the full address can be shown.
     */
    public static class SaddrBean {

        private String province;
        private String city;
        private String area;
        private String detail;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Same four fields as SaddrBean but a separate type.
     */
    public static class RaddrBean {

        private String province;
        private String city;
        private String area;
        private String detail;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * The settlement figures: accepted amount, a loss flag with its fee, a message fee, the
     * settlement fee and payment details. The money values are Strings.
     */
    public static class SettleBean {

        private String acceptAmount;
        /**
         * Because the field is named isLoss, its accessors become isIsLoss and setIsLoss.
         */
        private boolean isLoss;
        /**
         * Read together with isLoss; the class itself does not tie the two values together.
         */
        private String lossFee;
        private String msgFee;
        private String settleFee;
        /**
         * An int code paired with payName, which holds the text to show.
         */
        private int payType;
        private String payName;
        /**
         * Kept as a String, so leading zeros survive.
         */
        private String bankNum;

        public String getAcceptAmount() {
            return acceptAmount;
        }

        public void setAcceptAmount(String acceptAmount) {
            this.acceptAmount = acceptAmount;
        }

        public boolean isIsLoss() {
            return isLoss;
        }

        public void setIsLoss(boolean isLoss) {
            this.isLoss = isLoss;
        }

        public String getLossFee() {
            return lossFee;
        }

        public void setLossFee(String lossFee) {
            this.lossFee = lossFee;
        }

        public String getMsgFee() {
            return msgFee;
        }

        public void setMsgFee(String msgFee) {
            this.msgFee = msgFee;
        }

        public String getSettleFee() {
            return settleFee;
        }

        public void setSettleFee(String settleFee) {
            this.settleFee = settleFee;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public void setBankNum(String bankNum) {
            this.bankNum = bankNum;
        }
    }
}
