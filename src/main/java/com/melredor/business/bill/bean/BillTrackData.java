/*
 * Holds the track data for one bill as Gson reads it: planned track entries, recorded track points
 * and the last reported position. Each is exposed through a plain getter and setter with no
 * checks, so any of them may be null.
 */
package com.melredor.business.bill.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillTrackData {

    /**
     * The JSON key is trackPlannings, not the field name, so renaming the field keeps parsing
     * intact but changing the annotation does not.
     */
    @SerializedName("trackPlannings")
    private List<TrackPlanData> trackPlanDatas;
    private List<CarListTrack> carListTrack;
    private CarLastLocalDTO carLastLocalDTO;

    public List<TrackPlanData> getTrackPlanDatas() {
        return trackPlanDatas;
    }

    public void setTrackPlanDatas(List<TrackPlanData> trackPlanDatas) {
        this.trackPlanDatas = trackPlanDatas;
    }

    public void setCarListTrack(List<CarListTrack> carListTrack) {
        this.carListTrack = carListTrack;
    }

    public List<CarListTrack> getCarListTrack() {
        return carListTrack;
    }

    public void setCarLastLocalDTO(CarLastLocalDTO carLastLocalDTO) {
        this.carLastLocalDTO = carLastLocalDTO;
    }

    public CarLastLocalDTO getCarLastLocalDTO() {
        return carLastLocalDTO;
    }
}
