package com.syrovo.pojo.driverdocumentpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the documents answer: {"status", "message", "data": DriverDouments}.
 */
public class DriverDocumentHeader {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private DriverDouments data;

    public String getMessage() {
        return message;
    }

    public DriverDouments getData() {
        return data;
    }
}
