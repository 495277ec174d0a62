/*
 * Read-only bean for one frequent route: origin and target, each by province, city and county,
 * plus a distance and a source count. It has no setters or constructor, so its fields are filled
 * from outside its own code, and it extends BaseSelector so it can be an item in a selectable
 * list.
 */
package com.melredor.business.running.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * 常跑路线
 */
public class RunningData extends BaseSelector {

    private String originProvince;
    private String originCity;
    private String originCounty;
    private String targetProvince;
    private String targetCity;
    private String targetCounty;
    /**
     * Kept as a string, so callers must parse it before doing any arithmetic with it.
     */
    private String transportDistance;
    /**
     * Reads 0 when the response omits it.
     */
    private int sourceCount;

    public String getOriginProvince() {
        return originProvince;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginCounty() {
        return originCounty;
    }

    public String getTargetProvince() {
        return targetProvince;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public String getTargetCounty() {
        return targetCounty;
    }

    public String getTransportDistance() {
        return transportDistance;
    }

    public int getSourceCount() {
        return sourceCount;
    }
}
