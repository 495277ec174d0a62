package com.melredor.business.bill.bean;

import java.util.List;

/**
 * 规划路线: the planned polyline with the pick-up and delivery points.
 */
public class TrackPlanData {

    private List<Latlon> polyline;
    /**
     * "longitude,latitude"
     */
    private String origin;
    /**
     * "longitude,latitude"
     */
    private String destination;
    private String sendAddress;
    private String receiveAddress;

    public List<Latlon> getPolyline() {
        return polyline;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    /**
     * One point of the polyline, kept as text.
     */
    public static class Latlon {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
