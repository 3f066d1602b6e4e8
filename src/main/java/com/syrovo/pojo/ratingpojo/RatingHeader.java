package com.syrovo.pojo.ratingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to rating a rider: {"status", "message", "data": RatingData}.
 */
public class RatingHeader {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private RatingData data;

    public String getMessage() {
        return message;
    }

    public RatingData getData() {
        return data;
    }
}
