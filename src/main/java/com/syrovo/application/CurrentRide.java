/*
 * Plain mutable holder with no synchronisation, so it is read and written on whichever thread
 * calls it. Until they are set, the coordinates read 0.0, the address reads null and the flag
 * reads false. It lives only in memory and is gone when the process ends.
 */
package com.syrovo.application;

/**
 * In-memory state of the running app: whether the language option was shown and the picked pickup place.
 */
public class CurrentRide {
    private boolean shownLanguageOption;
    private double pickLatitude;
    private double pickLongitude;
    private String pickupAddress;

    public boolean isShownLanguageOption() {
        return shownLanguageOption;
    }

    public void setShownLanguageOption(boolean shownLanguageOption) {
        this.shownLanguageOption = shownLanguageOption;
    }

    public double getPickLatitude() {
        return pickLatitude;
    }

    public void setPickLatitude(double pickLatitude) {
        this.pickLatitude = pickLatitude;
    }

    public double getPickLongitude() {
        return pickLongitude;
    }

    public void setPickLongitude(double pickLongitude) {
        this.pickLongitude = pickLongitude;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }
}
