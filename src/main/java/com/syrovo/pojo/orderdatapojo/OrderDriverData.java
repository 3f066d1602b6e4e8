package com.syrovo.pojo.orderdatapojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver inside an order; the invoice reads the wallet balance from it.
 */
public class OrderDriverData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("wallet")
    @Expose
    private String wallet;

    public String getId() {
        return id;
    }

    public String getWallet() {
        return wallet;
    }
}
