/*
 * Holds one port price quote: port name, goods name, price and update time, all as strings.
 */
package com.syririx.entity;

/**
 * 港口报价
 */
public class ResQuotation extends ResBase {

    private String portName;
    private String goodsName;
    /**
     * The price stays a String as received; any number parsing or formatting is left to the
     * caller.
     */
    private String price;
    private String updateTime;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
