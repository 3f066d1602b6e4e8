/*
 * Gson fills these six string fields from the user_data object of an order. Nothing here checks or
 * combines them.
 */
package com.syrovo.pojo.orderdatapojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rider inside an order.
 */
public class OrderUserData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    /**
     * The phone number and the country code come as separate fields. Dialling or showing the full
     * number means joining them, and either one may be null.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getId() {
        return id;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
