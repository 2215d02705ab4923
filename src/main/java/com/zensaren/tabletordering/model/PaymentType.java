/*
 * Data holder for one payment type read from JSON by Gson: its ID, category code, image path,
 * name, currency details, sort number, credit values and refund type. Each field's @SerializedName
 * gives the exact JSON key that Gson reads and writes for it, and the getters and setters only
 * store and return values. The class is not Parcelable, so it cannot be put directly into an
 * Intent or Bundle.
 */
package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentType {

    @SerializedName("Payment_Type_ID")
    @Expose
    private String paymentTypeID;
    @SerializedName("Payment_Category_Code")
    @Expose
    private String paymentCategoryCode;
    @SerializedName("Image_Path")
    @Expose
    private String imagePath;
    @SerializedName("Payment_Type_Name")
    @Expose
    private String paymentTypeName;
    /**
     * The numeric fields are Integer, not int, so a key that is absent or null in the JSON leaves
     * the field null rather than 0; callers must null-check before unboxing.
     */
    @SerializedName("Currency_ID")
    @Expose
    private Integer currencyID;
    @SerializedName("Payment_Type_Sr_No")
    @Expose
    private Integer paymentTypeSrNo;
    /**
     * Typed as Object, so Gson stores whatever JSON value appears: a string stays a String, a
     * number becomes a Double and null stays null. Callers must check the type before casting.
     */
    @SerializedName("Currency_Code")
    @Expose
    private Object currencyCode;
    @SerializedName("Base_Currency_Value")
    @Expose
    private Integer baseCurrencyValue;
    @SerializedName("Currency_Symbol")
    @Expose
    private Object currencySymbol;
    /**
     * Gson parses these as whole numbers, so a JSON value with a fraction such as 10.5 makes it
     * throw instead of rounding, and the whole payment type fails to load.
     */
    @SerializedName("Credit_Limit")
    @Expose
    private Integer creditLimit;
    @SerializedName("Credit_Balance")
    @Expose
    private Integer creditBalance;
    @SerializedName("Credit_Days")
    @Expose
    private Integer creditDays;
    /**
     * A missing Refund_Type key leaves this null, like every other field here.
     */
    @SerializedName("Refund_Type")
    @Expose
    private String refundType;

    public String getPaymentTypeID() {
        return paymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    public String getPaymentCategoryCode() {
        return paymentCategoryCode;
    }

    public void setPaymentCategoryCode(String paymentCategoryCode) {
        this.paymentCategoryCode = paymentCategoryCode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public Integer getPaymentTypeSrNo() {
        return paymentTypeSrNo;
    }

    public void setPaymentTypeSrNo(Integer paymentTypeSrNo) {
        this.paymentTypeSrNo = paymentTypeSrNo;
    }

    public Object getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(Object currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getBaseCurrencyValue() {
        return baseCurrencyValue;
    }

    public void setBaseCurrencyValue(Integer baseCurrencyValue) {
        this.baseCurrencyValue = baseCurrencyValue;
    }

    public Object getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(Object currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public Integer getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Integer creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Integer getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(Integer creditBalance) {
        this.creditBalance = creditBalance;
    }

    public Integer getCreditDays() {
        return creditDays;
    }

    public void setCreditDays(Integer creditDays) {
        this.creditDays = creditDays;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }


}
