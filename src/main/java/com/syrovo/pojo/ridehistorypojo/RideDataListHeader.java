package com.syrovo.pojo.ridehistorypojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of one page of past rides: {"status", "message", "data": [RideDataList]}.
 */
public class RideDataListHeader {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<RideDataList> data;

    public String getMessage() {
        return message;
    }

    public List<RideDataList> getData() {
        return data;
    }
}
