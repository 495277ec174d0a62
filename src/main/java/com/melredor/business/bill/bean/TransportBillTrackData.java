/*
 * Pairs a list of CarListTrack entries with one CarLastLocalDTO as plain getter and setter fields;
 * unlike the detail bean it has no parceling, and either field stays null until set.
 */
package com.melredor.business.bill.bean;

import java.util.List;

public class TransportBillTrackData {
    private List<CarListTrack> carListTrack;
    private CarLastLocalDTO carLastLocalDTO;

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
