/*
 * Carries the last reported position of a vehicle for a waybill as plain fields with getters and
 * setters. Every value except utcDate is kept as a String, so readers must parse coordinates and
 * numbers themselves and handle null or empty text. Nothing here validates or converts them.
 */
package com.melredor.business.bill.bean;

public class CarLastLocalDTO{
    private String adr;
    private String carNum;
    private String city;
    private String country;
    private String drc;
    private String id;
    private String lat;
    /**
     * lat and lon are a separate pair from latAmap and lonAmap. The class keeps both and never
     * derives one from the other, so a caller must pick the pair that matches the map it draws on.
     */
    private String lon;
    private String latAmap;//国测局纬度值
    private String lonAmap;//国测局经度值
    private String mil;
    private String province;
    private String spd;
    private String utc;
    /**
     * utcDate is a primitive long beside the String utc, so when it is never set it reads 0 rather
     * than null; a check for a missing time has to test for 0.
     */
    private long utcDate;
    /**
     * Stored exactly as given; nothing here checks that it matches the bill a caller asked about.
     */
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

    public void setAdr(String adr){
        this.adr = adr;
    }
    public String getAdr(){
        return this.adr;
    }
    public void setCarNum(String carNum){
        this.carNum = carNum;
    }
    public String getCarNum(){
        return this.carNum;
    }
    public void setCity(String city){
        this.city = city;
    }
    public String getCity(){
        return this.city;
    }
    public void setCountry(String country){
        this.country = country;
    }
    public String getCountry(){
        return this.country;
    }
    public void setDrc(String drc){
        this.drc = drc;
    }
    public String getDrc(){
        return this.drc;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return this.id;
    }
    public void setLat(String lat){
        this.lat = lat;
    }
    public String getLat(){
        return this.lat;
    }
    public void setLon(String lon){
        this.lon = lon;
    }
    public String getLon(){
        return this.lon;
    }
    public void setMil(String mil){
        this.mil = mil;
    }
    public String getMil(){
        return this.mil;
    }
    public void setProvince(String province){
        this.province = province;
    }
    public String getProvince(){
        return this.province;
    }
    public void setSpd(String spd){
        this.spd = spd;
    }
    public String getSpd(){
        return this.spd;
    }
    public void setUtc(String utc){
        this.utc = utc;
    }
    public String getUtc(){
        return this.utc;
    }
    public void setUtcDate(long utcDate){
        this.utcDate = utcDate;
    }
    public long getUtcDate(){
        return this.utcDate;
    }
    public void setWaybillOrderId(String waybillOrderId){
        this.waybillOrderId = waybillOrderId;
    }
    public String getWaybillOrderId(){
        return this.waybillOrderId;
    }

}
