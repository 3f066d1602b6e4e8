package com.syrovo.pojo.orderdatapojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an answer carrying one order: {"status", "message", "data": OrderData}. The same
 * shape comes from state management, get order and drop-off, and is stored raw under "order"/"order_data".
 */
public class OrderDataHeader {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private OrderData data;

    public String getMessage() {
        return message;
    }

    public OrderData getData() {
        return data;
    }
}
