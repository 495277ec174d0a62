/*
 * a read-only record of one goods source in a list, with its route ends, price and its unit,
 * distance, brand, amount, vehicle spec, owner, label, offeror name and source type, plus a flag
 * for online goods. it extends BaseSelector from the adapter library, and every field is read
 * through a plain getter.
 */
package com.melredor.home.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * 货源 of the recommended and the searched goods lists.
 */
public class RecommendGoodData extends BaseSelector {

    private String id;
    private String startAttr;
    private String endAttr;
    private String transportPrice;
    /**
     * the price unit is kept as an int code, unlike the other values which are strings; the shown
     * code gives no meaning to its values.
     */
    private int transportUnit;
    private String transportDistance;
    private String sourceBrand;
    private String amountStr;
    private String carSpec;
    private String sourceOwner;
    private String label;
    private String offerorUserName;
    /**
     * "1" 线下货源, "2" 单点货源, "3" 批量货源
     */
    private String sourceType;
    //线上货源
    private boolean onlineGood;

    public String getId() {
        return id;
    }

    public String getStartAttr() {
        return startAttr;
    }

    public String getEndAttr() {
        return endAttr;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public int getTransportUnit() {
        return transportUnit;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public String getSourceBrand() {
        return sourceBrand;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public String getCarSpec() {
        return carSpec;
    }

    public String getSourceOwner() {
        return sourceOwner;
    }

    public String getLabel() {
        return label;
    }

    public String getOfferorUserName() {
        return offerorUserName;
    }

    /**
     * compare with the strings "1", "2" or "3" listed on the field, not with ints.
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * a flag of its own, read apart from sourceType in the shown code.
     */
    public boolean isOnlineGood() {
        return onlineGood;
    }
}
