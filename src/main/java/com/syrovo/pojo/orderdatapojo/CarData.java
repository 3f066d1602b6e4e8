package com.syrovo.pojo.orderdatapojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The car type asked for in an order.
 */
public class CarData {

    @SerializedName("car_type")
    @Expose
    private String carType;

    public String getCarType() {
        return carType;
    }
}
