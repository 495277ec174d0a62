/*
 * Holds one of the user's signups on top of ResBase. It has its own id, the findCarId it belongs
 * to, a user summary and saddr and raddr with province and city. It also carries the status and
 * goods and shipping values. Its nested classes are separate from the same-named ones in
 * ResSettle.
 */
package com.syririx.entity;

/**
 * 我的报名
 */
public class ResSignup extends ResBase {

    private String id;
    /**
     * Links this signup to the entry it was made for, separate from the signup's own id.
     */
    private String findCarId;
    private UserBean user;
    private SaddrBean saddr;
    private RaddrBean raddr;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int status;
    private String sourceBrand;
    private int goodsUnit;
    private String shipFee;
    /**
     * A String, unlike the long addTime in ResSettle.
     */
    private String addTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFindCarId() {
        return findCarId;
    }

    public void setFindCarId(String findCarId) {
        this.findCarId = findCarId;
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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * The photo and company name of the user behind the signup.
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
     * Province and city only; a separate type from RaddrBean despite the same fields.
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
