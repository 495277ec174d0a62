/*
 * Holds one item of the settlement list on top of ResBase. It has an id, a user summary, two
 * address parts named saddr and raddr with province and city, and the order values. Its nested
 * classes are separate from the same-named ones in ResSettleDetail and ResSignup, so instances
 * cannot be passed between those classes.
 */
package com.syririx.entity;

/**
 * 结算单
 */
public class ResSettle extends ResBase {

    private String id;
    private UserBean user;
    private SaddrBean saddr;
    private RaddrBean raddr;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int status;
    private String sourceBrand;
    /**
     * Also an int code, kept as received.
     */
    private int goodsUnit;
    /**
     * A String, so the fee is shown as received and not computed here.
     */
    private String shipFee;
    /**
     * A long, unlike the String addTime in ResSignup; this class does not state its unit.
     */
    private long addTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * The company name and photo of the user behind the settlement.
     */
    public static class UserBean {

        private String photo;
        private String companyName;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

    /**
     * Holds province and city only; ResSettleDetail's own SaddrBean also has area and detail.
     */
    public static class SaddrBean {

        private String province;
        private String city;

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
    }

    /**
     * Same shape as SaddrBean but a separate type, so the two cannot be assigned to each other.
     */
    public static class RaddrBean {

        private String province;
        private String city;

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
    }
}
