/*
 * Gson fills this from the data part of OrderDataHeader. Every scalar, including coordinates and
 * fare figures, is kept as the string the server sent, and the rider, driver and car are nested
 * models of their own. Only the total amount has a setter, so it is the one value callers can
 * change after parsing; all others stay as read.
 */
package com.syrovo.pojo.orderdatapojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one order: its state (Waiting, Assigned, Arrived, Processing, Completed, Cancelled),
 * the two places, the fare figures after drop-off, and the rider, driver and car inside it.
 */
public class OrderData {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The order state is plain text, so any comparison must match the server's spelling exactly.
     * If the key is absent, the field stays null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("driver_id")
    @Expose
    private String driverId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Unlike the camel-case fields around it, this field keeps the key's underscore spelling as
     * its Java name, and its getter follows that spelling.
     */
    @SerializedName("driver_end_trip")
    @Expose
    private String driver_end_trip;
    @SerializedName("pickup_address")
    @Expose
    private String pickupAddress;
    /**
     * The coordinates are strings, so building a map position needs Double parsing, which throws
     * on null or non-numeric text.
     */
    @SerializedName("pickup_latitude")
    @Expose
    private String pickupLatitude;
    @SerializedName("pickup_longitude")
    @Expose
    private String pickupLongitude;
    @SerializedName("dropoff_address")
    @Expose
    private String dropoffAddress;
    @SerializedName("dropoff_latitude")
    @Expose
    private String dropoffLatitude;
    @SerializedName("dropoff_longitude")
    @Expose
    private String dropoffLongitude;
    /**
     * The total amount, time, fare, distance and waiting time are separate strings. This class
     * enforces no relation between them.
     */
    @SerializedName("tot_amount")
    @Expose
    private String totAmount;
    @SerializedName("tot_time")
    @Expose
    private String totTime;
    @SerializedName("tot_fare")
    @Expose
    private String totFare;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("waiting_time")
    @Expose
    private String waitingTime;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    /**
     * A nested object is null when its key is absent or null in the JSON. Chained calls such as
     * getUserData().getFname() therefore need a check first.
     */
    @SerializedName("user_data")
    @Expose
    private OrderUserData userData;
    @SerializedName("driver_data")
    @Expose
    private OrderDriverData driverData;
    @SerializedName("car_data")
    @Expose
    private CarData carData;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDriver_end_trip() {
        return driver_end_trip;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getDropoffAddress() {
        return dropoffAddress;
    }

    public String getDropoffLatitude() {
        return dropoffLatitude;
    }

    public String getDropoffLongitude() {
        return dropoffLongitude;
    }

    public String getTotAmount() {
        return totAmount;
    }

    /**
     * This is the only mutator on the model. A changed amount lives in this object alone; this
     * class writes it back to no stored JSON.
     */
    public void setTotAmount(String totAmount) {
        this.totAmount = totAmount;
    }

    public String getTotTime() {
        return totTime;
    }

    public String getTotFare() {
        return totFare;
    }

    public String getDistance() {
        return distance;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public OrderUserData getUserData() {
        return userData;
    }

    public OrderDriverData getDriverData() {
        return driverData;
    }

    public CarData getCarData() {
        return carData;
    }
}
