/*
 * Mutable entry holding an offeror id, company name, reputation rate, location and an int count.
 * It extends BaseSelector from the heaven7 adapter library, so it can be passed wherever that type
 * is expected.
 */
package com.melredor.business.running.bean;

import com.heaven7.adapter.BaseSelector;

/**
 * 专线专区
 */

public class ZoneData extends BaseSelector {
    private String offerorUserId;
    private String companyName;
    private String reputationRate;
    private String location;
    /**
     * sourceCount is an int and stays 0 until setSourceCount is called; the other fields stay null
     * until set.
     */
    private int sourceCount;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReputationRate() {
        return reputationRate;
    }

    public void setReputationRate(String reputationRate) {
        this.reputationRate = reputationRate;
    }

    public void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
    }

    public String getOfferorUserId() {
        return offerorUserId;
    }

    public void setOfferorUserId(String offerorUserId) {
        this.offerorUserId = offerorUserId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSourceCount() {
        return sourceCount;
    }
}
