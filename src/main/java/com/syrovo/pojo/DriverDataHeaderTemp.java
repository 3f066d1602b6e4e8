package com.syrovo.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login answer for a driver whose documents are missing (code 417):
 * {"status", "message", "data": DriverDataTemp}.
 */
public class DriverDataHeaderTemp {

    @SerializedName("data")
    @Expose
    private DriverDataTemp userData;

    public DriverDataTemp getUserData() {
        return userData;
    }
}
