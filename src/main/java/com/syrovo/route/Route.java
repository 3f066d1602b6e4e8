package com.syrovo.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One driving route as the server gives it: the path's points, its length and its duration.
 */
public class Route {

    private final List<LatLng> points;
    private final int distanceValue;
    private final String distanceText;
    private final int durationValue;
    private final String durationText;

    public Route(List<LatLng> points, int distanceValue, String distanceText, int durationValue, String durationText) {
        this.points = points;
        this.distanceValue = distanceValue;
        this.distanceText = distanceText;
        this.durationValue = durationValue;
        this.durationText = durationText;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Length in metres.
     */
    public int getDistanceValue() {
        return distanceValue;
    }

    /**
     * Length as text, e.g. "2.4 km".
     */
    public String getDistanceText() {
        return distanceText;
    }

    /**
     * Duration in seconds.
     */
    public int getDurationValue() {
        return durationValue;
    }

    /**
     * Duration as text, e.g. "12 mins".
     */
    public String getDurationText() {
        return durationText;
    }
}
