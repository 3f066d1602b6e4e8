/*
 * One element of RideDataListHeader's data list. Gson fills it with every scalar as server text.
 * It has only getters, so a ride cannot be changed once it is parsed.
 */
package com.syrovo.pojo.ridehistorypojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrovo.pojo.DriverData;

/**
 * Gson model of one past ride as the history and trip-detail screens show it. The rider and the
 * driver inside it reuse DriverData (only names, photo and rate are filled).
 */
public class RideDataList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The date and time are kept as one unparsed string. Any formatting for display must parse
     * whatever layout the server sends.
     */
    @SerializedName("tripdatetime")
    @Expose
    private String tripdatetime;
    @SerializedName("pickup_address")
    @Expose
    private String pickupAddress;
    @SerializedName("dropoff_address")
    @Expose
    private String dropoffAddress;
    @SerializedName("tot_amount")
    @Expose
    private String totAmount;
    @SerializedName("tot_time")
    @Expose
    private String totTime;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    /**
     * The tip and the wallet credit are kept apart from the total amount. Nothing here adds them
     * together, so any sum shown on screen is built by the caller.
     */
    @SerializedName("total_driver_tip")
    @Expose
    private String totalDriverTip;
    /**
     * This field keeps the key's underscore spelling as its Java name, so its getter is
     * getDriver_wallet_credit.
     */
    @SerializedName("driver_wallet_credit")
    @Expose
    private String driver_wallet_credit;
    /**
     * Each of the two nested objects is null when its key is missing. Check them before reading a
     * name or a photo.
     */
    @SerializedName("user_data")
    @Expose
    private DriverData userData;
    @SerializedName("driver_data")
    @Expose
    private DriverData driverData;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTripdatetime() {
        return tripdatetime;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDropoffAddress() {
        return dropoffAddress;
    }

    public String getTotAmount() {
        return totAmount;
    }

    public String getTotTime() {
        return totTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getTotalDriverTip() {
        return totalDriverTip;
    }

    public String getDriver_wallet_credit() {
        return driver_wallet_credit;
    }

    public DriverData getUserData() {
        return userData;
    }

    public DriverData getDriverData() {
        return driverData;
    }
}
