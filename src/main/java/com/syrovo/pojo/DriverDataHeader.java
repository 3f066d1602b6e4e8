package com.syrovo.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an answer carrying the driver: {"status", "message", "data": DriverData}.
 */
public class DriverDataHeader {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private DriverData userData;

    public String getMessage() {
        return message;
    }

    public DriverData getUserData() {
        return userData;
    }
}
