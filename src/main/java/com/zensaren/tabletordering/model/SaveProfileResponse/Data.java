package com.zensaren.tabletordering.model.SaveProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer profile the server saved, under the keys the save request sends (CustomerID,
 * FirstName, LastName, EmailID, MobileNumber) plus the ids the server gives it. Every field is a
 * String, so a missing key reads as null.
 */
public class Data {

    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("EmailID")
    @Expose
    private String emailID;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * Callers turn it into an Integer with Integer.valueOf, so it must hold whole-number text.
     */
    @SerializedName("ApplicationRegistrationID")
    @Expose
    private String applicationRegistrationID;
    @SerializedName("UserID")
    @Expose
    private String userID;

    public String getCustomerID() {
        return customerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getApplicationRegistrationID() {
        return applicationRegistrationID;
    }

    public String getUserID() {
        return userID;
    }

}
