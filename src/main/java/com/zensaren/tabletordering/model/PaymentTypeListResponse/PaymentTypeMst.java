/*
 * Models one payment type from the list response, with identity, display, currency and credit
 * fields read by Gson from their @SerializedName keys. Two public fields, paidAmount and remark,
 * carry no Gson annotations and hold per-entry values set through their setters or by direct field
 * access. The accessors only read and replace fields.
 */
package com.zensaren.tabletordering.model.PaymentTypeListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTypeMst {

    @SerializedName("Payment_Type_ID")
    @Expose
    private String paymentTypeID;

    public String paidAmount;
    public String remark;

    @SerializedName("Payment_Category_Code")
    @Expose
    private String paymentCategoryCode;
    @SerializedName("Image_Path")
    @Expose
    private String imagePath;
    @SerializedName("Payment_Type_Name")
    @Expose
    private String paymentTypeName;
    @SerializedName("Currency_ID")
    @Expose
    private Integer currencyID;
    @SerializedName("Payment_Type_Sr_No")
    @Expose
    private Integer paymentTypeSrNo;
    @SerializedName("Currency_Code")
    @Expose
    private Object currencyCode;
    @SerializedName("Base_Currency_Value")
    @Expose
    private Double baseCurrencyValue;
    @SerializedName("Currency_Symbol")
    @Expose
    private Object currencySymbol;
    @SerializedName("Credit_Limit")
    @Expose
    private Double creditLimit;
    @SerializedName("Credit_Balance")
    @Expose
    private Double creditBalance;
    @SerializedName("Credit_Days")
    @Expose
    private Integer creditDays;
    @SerializedName("Refund_Type")
    @Expose
    private String refundType;
    @SerializedName("Payment_Integrations_ID")
    @Expose
    private Integer paymentIntegrationsID;
    @SerializedName("Payment_Gateway_Type")
    @Expose
    private String paymentGatewayType;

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

    public Double getBaseCurrencyValue() {
        return baseCurrencyValue;
    }

    public void setBaseCurrencyValue(Double baseCurrencyValue) {
        this.baseCurrencyValue = baseCurrencyValue;
    }

    public Object getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(Object currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Double getCreditBalance() {
        return creditBalance;
    }

    public void setCreditBalance(Double creditBalance) {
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

    public Integer getPaymentIntegrationsID() {
        return paymentIntegrationsID;
    }

    public void setPaymentIntegrationsID(Integer paymentIntegrationsID) {
        this.paymentIntegrationsID = paymentIntegrationsID;
    }

    public String getPaymentGatewayType() {
        return paymentGatewayType;
    }

    public void setPaymentGatewayType(String paymentGatewayType) {
        this.paymentGatewayType = paymentGatewayType;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
