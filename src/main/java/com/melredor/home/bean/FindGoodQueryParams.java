/*
 * Holds the filter a user picks when searching for goods (good types, start and end province, city
 * and area, and an offeror user id) and turns it into request parameters. Values arrive through
 * the setters, the Builder or a Parcel. They leave through one of two add methods, each of which
 * writes only non-empty fields under its own key names. The Parcel constructor reads the eight
 * strings in the same order writeToParcel writes them, so the two must change together. reset
 * returns every field to null so one instance can be reused for a fresh query.
 */
package com.melredor.home.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * query params of find goods
 */
public class FindGoodQueryParams implements Parcelable {

    /**
     * Either a single type or several types joined with commas; addRequestParams chooses the
     * request key by looking for a comma.
     */
    public String goodTypesStr;
    public String startProvince;
    public String startCity;
    public String startArea;
    public String endProvince;
    public String endCity;
    public String endArea;
    /**
     * Has no plain setter in this class; it is filled by the Builder, the Parcel constructor or
     * direct field access, and cleared by reset.
     */
    public String mOfferorUserId;

    public void setGoodTypesStr(String goodTypesStr) {
        this.goodTypesStr = goodTypesStr;
    }

    public void setStartProvince(String startProvince) {
        this.startProvince = startProvince;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setEndProvince(String endProvince) {
        this.endProvince = endProvince;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    /**
     * Nulls all eight fields, so a later call to either add method puts nothing into the map.
     */
    public void reset(){
        goodTypesStr = null;
        startProvince = null;
        startCity = null ;
        startArea = null ;
        endProvince = null ;
        endCity = null ;
        endArea = null ;
        mOfferorUserId = null ;
    }

    /**
     * add the query params
     * @param params the params
     */
    public void addRequestParams(Map<String, Object> params) {
        // A field is added only when it is non-empty, so null or "" leaves any entry already in
        // params untouched rather than removing it; e.g. "1,3" goes out as multiSourceTypes and
        // "1" as sourceType.
        if (!TextUtils.isEmpty(goodTypesStr)) {
            // several types are sent as one comma separated value
            if (goodTypesStr.contains(","))
                params.put("multiSourceTypes", goodTypesStr);
            else
                params.put("sourceType", goodTypesStr);
        }
        // The start location maps to the send keys, with the area level sent as a county.
        if (!TextUtils.isEmpty(startProvince)) {
            params.put("sendProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            params.put("sendCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            params.put("sendCounty", startArea);
        }
        // The end location maps to the receive keys.
        if (!TextUtils.isEmpty(endProvince)) {
            params.put("receiveProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            params.put("receiveCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            params.put("receiveCounty", endArea);
        }
        // The offeror id is sent only by this method; the running query below omits it.
        if(!TextUtils.isEmpty(mOfferorUserId)){
            params.put("offerorUserId", mOfferorUserId);
        }
    }

    /**
     * this is for the running query.
     * @param params the params
     */
    public void addRequestParamsForRunning(Map<String, Object> params) {

        // Uses origin and target keys instead of send and receive and sends no goods type or
        // offeror id; empty values are skipped the same way.
        if (!TextUtils.isEmpty(startProvince)) {
            params.put("originProvince", startProvince);
        }
        if (!TextUtils.isEmpty(startCity)) {
            params.put("originCity", startCity);
        }
        if (!TextUtils.isEmpty(startArea)) {
            params.put("originCounty", startArea);
        }
        if (!TextUtils.isEmpty(endProvince)) {
            params.put("targetProvince", endProvince);
        }
        if (!TextUtils.isEmpty(endCity)) {
            params.put("targetCity", endCity);
        }
        if (!TextUtils.isEmpty(endArea)) {
            params.put("targetCounty", endArea);
        }
    }

    public FindGoodQueryParams() {
    }

    /**
     * Copies each of the Builder's eight fields, so later setter calls on the Builder do not
     * change an object it has already built.
     */
    protected FindGoodQueryParams(Builder builder) {
        this.goodTypesStr = builder.goodTypesStr;
        this.startProvince = builder.startProvince;
        this.startCity = builder.startCity;
        this.startArea = builder.startArea;
        this.endProvince = builder.endProvince;
        this.endCity = builder.endCity;
        this.endArea = builder.endArea;
        this.mOfferorUserId    = builder.mOfferorUserId;
    }

    public String getGoodTypesStr() {
        return goodTypesStr;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndArea() {
        return endArea;
    }

    public String getOfferorUserId() {
        return mOfferorUserId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodTypesStr);
        dest.writeString(this.startProvince);
        dest.writeString(this.startCity);
        dest.writeString(this.startArea);
        dest.writeString(this.endProvince);
        dest.writeString(this.endCity);
        dest.writeString(this.endArea);
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(this.mOfferorUserId);
    }

    protected FindGoodQueryParams(Parcel in) {
        this.goodTypesStr = in.readString();
        this.startProvince = in.readString();
        this.startCity = in.readString();
        this.startArea = in.readString();
        this.endProvince = in.readString();
        this.endCity = in.readString();
        this.endArea = in.readString();
        this.mOfferorUserId = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild instances from a Parcel and to create typed
     * arrays.
     */
    public static final Creator<FindGoodQueryParams> CREATOR = new Creator<FindGoodQueryParams>() {
        public FindGoodQueryParams createFromParcel(Parcel source) {
            return new FindGoodQueryParams(source);
        }

        public FindGoodQueryParams[] newArray(int size) {
            return new FindGoodQueryParams[size];
        }
    };

    /**
     * Collects the same eight values through chainable setters; each build() call returns a new
     * params object from the current values.
     */
    public static class Builder {
        public String goodTypesStr;
        public String startProvince;
        public String startCity;
        public String startArea;
        public String endProvince;
        public String endCity;
        public String endArea;
        public String mOfferorUserId;

        public Builder setGoodTypesStr(String goodTypesStr) {
            this.goodTypesStr = goodTypesStr;
            return this;
        }

        public Builder setStartProvince(String startProvince) {
            this.startProvince = startProvince;
            return this;
        }

        public Builder setStartCity(String startCity) {
            this.startCity = startCity;
            return this;
        }

        public Builder setStartArea(String startArea) {
            this.startArea = startArea;
            return this;
        }

        public Builder setEndProvince(String endProvince) {
            this.endProvince = endProvince;
            return this;
        }

        public Builder setEndCity(String endCity) {
            this.endCity = endCity;
            return this;
        }

        public Builder setEndArea(String endArea) {
            this.endArea = endArea;
            return this;
        }

        public Builder setOfferorUserId(String offerorUserId) {
            this.mOfferorUserId = offerorUserId;
            return this;
        }

        public FindGoodQueryParams build() {
            return new FindGoodQueryParams(this);
        }
    }
}
