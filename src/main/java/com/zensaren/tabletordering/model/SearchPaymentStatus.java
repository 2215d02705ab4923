/*
 * Holds one row of a payment status search, which Gson maps from JSON with one field per
 * serialized key. Each field carries @Expose, so it is read and written both by a default Gson and
 * by one built to skip unannotated fields. Values stay in the text form received, and nothing here
 * parses amounts or times.
 */
package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchPaymentStatus {
    @SerializedName("Zone_Name")
    @Expose
    private String zoneName;
    @SerializedName("Table_Number")
    @Expose
    private String tableNumber;
    /**
     * The amount is kept as a String, so any arithmetic or formatting needs a conversion by the
     * caller, which must also handle null when the key is absent.
     */
    @SerializedName("Cart_Amount")
    @Expose
    private String cartAmount;
    @SerializedName("Payment_Gateway_Name")
    @Expose
    private String paymentGatewayName;
    @SerializedName("Payment_Gateway_Reference")
    @Expose
    private String paymentGatewayReference;
    /**
     * Initiated and elapsed times are plain strings with no enforced format, so comparing them
     * orders them as text unless they are parsed first.
     */
    @SerializedName("Initiated_Time")
    @Expose
    private String initiatedTime;
    @SerializedName("Time_Elapsed")
    @Expose
    private String timeElapsed;
    /**
     * The only numeric field; Gson leaves it null when "Column1" is missing from the row.
     */
    @SerializedName("Column1")
    @Expose
    private Integer column1;

    @SerializedName("Key_Order_Number")
    @Expose
    private String keyOrderNumber;

    @SerializedName("Table_ID")
    @Expose
    private String tableID;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getCartAmount() {
        return cartAmount;
    }

    public void setCartAmount(String cartAmount) {
        this.cartAmount = cartAmount;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        this.paymentGatewayName = paymentGatewayName;
    }

    public String getPaymentGatewayReference() {
        return paymentGatewayReference;
    }

    public void setPaymentGatewayReference(String paymentGatewayReference) {
        this.paymentGatewayReference = paymentGatewayReference;
    }

    public String getInitiatedTime() {
        return initiatedTime;
    }

    public void setInitiatedTime(String initiatedTime) {
        this.initiatedTime = initiatedTime;
    }

    public String getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(String timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public Integer getColumn1() {
        return column1;
    }

    public void setColumn1(Integer column1) {
        this.column1 = column1;
    }

    public String getKeyOrderNumber() {
        return keyOrderNumber;
    }

    public void setKeyOrderNumber(String keyOrderNumber) {
        this.keyOrderNumber = keyOrderNumber;
    }

    public String getTableID() {
        return tableID;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }
}
