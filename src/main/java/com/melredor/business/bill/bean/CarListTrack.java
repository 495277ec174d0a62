/*
 * Represents one recorded point of a vehicle track, an element of the list that BillTrackData
 * holds. All readings except gtmDate are Strings with no parsing or checks, so consumers convert
 * them and must cope with null or empty values.
 */
package com.melredor.business.bill.bean;

public class CarListTrack {
    private String agl;
    private String carNum;
    private String gtm;
    /**
     * gtmDate is a long next to the String gtm, so an unset value reads 0. If the other points
     * carry positive values, sorting them ascending by this field puts unset points first.
     */
    private long gtmDate;
    private String hgt;
    private String id;
    private String lat;
    private String lon;
    /**
     * As in CarLastLocalDTO, each point carries both lat/lon and latAmap/lonAmap, and neither pair
     * is computed from the other here.
     */
    private String latAmap;
    private String lonAmap;
    private String mlg;
    private String spd;
    private String waybillOrderId;

    public String getLonAmap() {
        return lonAmap;
    }

    public void setLonAmap(String lonAmap) {
        this.lonAmap = lonAmap;
    }

    public String getLatAmap() {
        return latAmap;
    }

    public void setLatAmap(String latAmap) {
        this.latAmap = latAmap;
    }

    public void setAgl(String agl) {
        this.agl = agl;
    }

    public String getAgl() {
        return agl;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setGtm(String gtm) {
        this.gtm = gtm;
    }

    public String getGtm() {
        return gtm;
    }

    public void setGtmDate(long gtmDate) {
        this.gtmDate = gtmDate;
    }

    public long getGtmDate() {
        return gtmDate;
    }

    public void setHgt(String hgt) {
        this.hgt = hgt;
    }

    public String getHgt() {
        return hgt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLon() {
        return lon;
    }

    public void setMlg(String mlg) {
        this.mlg = mlg;
    }

    public String getMlg() {
        return mlg;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public String getSpd() {
        return spd;
    }

    public void setWaybillOrderId(String waybillOrderId) {
        this.waybillOrderId = waybillOrderId;
    }

    public String getWaybillOrderId() {
        return waybillOrderId;
    }

}
