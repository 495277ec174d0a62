/*
 * Holds two flags, isStartWlhyUpload and isStopWlhyUpload, as plain getter and setter pairs; both
 * stay Strings, and nothing here parses or checks their values.
 */
package com.melredor.business.bill.bean;

public class WlhyUpload {
    private String isStartWlhyUpload;
    private String isStopWlhyUpload;

    public String getIsStartWlhyUpload() {
        return isStartWlhyUpload;
    }

    public void setIsStartWlhyUpload(String isStartWlhyUpload) {
        this.isStartWlhyUpload = isStartWlhyUpload;
    }

    public String getIsStopWlhyUpload() {
        return isStopWlhyUpload;
    }

    public void setIsStopWlhyUpload(String isStopWlhyUpload) {
        this.isStopWlhyUpload = isStopWlhyUpload;
    }
}
