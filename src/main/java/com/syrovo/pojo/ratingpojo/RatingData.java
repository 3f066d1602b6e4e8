/*
 * Read from RatingHeader's data part after a rating is sent. The rating is a string rather than a
 * number, so comparing or averaging it needs parsing first.
 */
package com.syrovo.pojo.ratingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rating given for one order.
 */
public class RatingData {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getOrderId() {
        return orderId;
    }

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
