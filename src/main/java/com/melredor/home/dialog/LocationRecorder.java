/*
 * Holds a region picker's province, city and area choices and returns each level's label, giving
 * an empty string for any unset level.
 */
package com.melredor.home.dialog;

import com.melredor.home.bean.LocationAsset;

/**
 * 地区选择的结果 记录者
 *
 */
public class LocationRecorder {

    private LocationAsset area;
    private LocationAsset city;
    private LocationAsset province;

    public LocationAsset getArea() {
        return area;
    }

    public void setArea(LocationAsset area) {
        this.area = area;
    }

    public LocationAsset getCity() {
        return city;
    }

    public void setCity(LocationAsset city) {
        this.city = city;
    }

    public LocationAsset getProvince() {
        return province;
    }

    public void setProvince(LocationAsset province) {
        this.province = province;
    }

    public String getProvinceLabel(){
        // Returns "" instead of null when no province is set, so callers can use the label
        // directly.
        return province != null ?province.getLabel(): "";
    }
    public String getCityLabel(){
        return city != null ?city.getLabel(): "";
    }
    public String getAreaLabel(){
        return area!= null ? area.getLabel(): "";
    }
}
