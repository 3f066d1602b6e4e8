/*
 * Holds one push message's fields as strings. PushMessagingService fills it by turning the
 * message's string map into a Gson tree and reading that tree into this class. The instance then
 * goes straight to HomeActivity.manageNotifications, or is held through
 * HomeActivity.setNotificationHandler until the home screen resumes. The setters let other code
 * build or change an instance outside Gson.
 */
package com.syrovo.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data of one push message (flag, order and trip details), as HomeActivity.manageNotifications
 * reads it. Keys are those of the push payload.
 */
public class NotificationHandler {

    /**
     * Decides how the message is handled. Any key missing from the push data leaves its field
     * null, so readers must allow for null here and in every field below.
     */
    @SerializedName("flag")
    @Expose
    private String flag;
    /**
     * This is the only field whose Java name differs from its key "order_id". The Java name can
     * change freely, but the annotation value must match the payload key.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("pickup_address")
    @Expose
    private String pickup_address;
    @SerializedName("dropoff_address")
    @Expose
    private String dropoff_address;
    /**
     * Time, amounts, fare and distance arrive as the text that was sent. Nothing here parses them,
     * so any arithmetic or formatting needs its own number parsing and a null check.
     */
    @SerializedName("tot_time")
    @Expose
    private String tot_time;
    @SerializedName("tot_amount")
    @Expose
    private String tot_amount;
    @SerializedName("tot_fare")
    @Expose
    private String tot_fare;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public String getDropoff_address() {
        return dropoff_address;
    }

    public void setDropoff_address(String dropoff_address) {
        this.dropoff_address = dropoff_address;
    }

    public String getTot_time() {
        return tot_time;
    }

    public void setTot_time(String tot_time) {
        this.tot_time = tot_time;
    }

    public String getTot_amount() {
        return tot_amount;
    }

    public void setTot_amount(String tot_amount) {
        this.tot_amount = tot_amount;
    }

    public String getTot_fare() {
        return tot_fare;
    }

    public void setTot_fare(String tot_fare) {
        this.tot_fare = tot_fare;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }
}
