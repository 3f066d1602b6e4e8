package com.syrovo.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrovo.pojo.driverdocumentpojo.DriverDouments;

/**
 * The part of the driver's account the document upload needs: the id and the documents sent so far.
 * Its JSON keys are those of DriverData, so either can be read from "stored_user"/"data".
 */
public class DriverDataTemp {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("documents")
    @Expose
    private DriverDouments documents;

    public String getId() {
        return id;
    }

    public DriverDouments getDocuments() {
        return documents;
    }
}
