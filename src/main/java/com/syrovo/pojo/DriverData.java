/*
 * Holds one driver account as Gson fills it from JSON. Each field takes the value of the key named
 * in its SerializedName, and a key absent from the JSON leaves the field null. Screens read it
 * through getters. NewOtpFragment treats a non-null id as the login case, and FeedBackFragment
 * sends id as driver_id and passes token with the rating request.
 */
package com.syrovo.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrovo.pojo.driverdocumentpojo.DriverDouments;

/**
 * Gson model of the driver's account as the server sends it and as it is stored under
 * "stored_user"/"data". Every value is kept as text, the way the screens read it.
 */
public class DriverData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("referal_code")
    @Expose
    private String referalCode;
    /**
     * Kept as text like the rest. setIsService is one of only two setters, so this value can be
     * changed after parsing.
     */
    @SerializedName("is_service")
    @Expose
    private String isService;
    /**
     * Also text. setWallet is the other setter, and every remaining field is set only by Gson.
     */
    @SerializedName("wallet")
    @Expose
    private String wallet;
    /**
     * The only field that isn't text: a nested object parsed into DriverDouments.
     */
    @SerializedName("documents")
    @Expose
    private DriverDouments documents;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRate() {
        return rate;
    }

    public String getReferalCode() {
        return referalCode;
    }

    public String getIsService() {
        return isService;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public DriverDouments getDocuments() {
        return documents;
    }
}
