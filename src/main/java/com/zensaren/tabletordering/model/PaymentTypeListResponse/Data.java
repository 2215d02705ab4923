/*
 * Carries the data section of a payment-type list response: the PaymentTypeMst and CurrencyDenom
 * lists, plus fields for paging, app and language codes, mode, creator IDs, a message and a
 * status. Gson fills every field from the JSON key named in its @SerializedName. The getters and
 * setters only read and replace those fields, with no checks or copies, so a list a caller gets
 * back is the same object held here. The nested entry types are reached through
 * getPaymentTypeMstList and getCurrencyDenomList.
 */
package com.zensaren.tabletordering.model.PaymentTypeListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @SerializedName("PaymentTypeMstList")
    @Expose
    private ArrayList<PaymentTypeMst> paymentTypeMstList = null;
    @SerializedName("PaymentBillsMstList")
    @Expose
    private Object paymentBillsMstList;
    @SerializedName("Customer_ID")
    @Expose
    private Object customerID;
    @SerializedName("IsSplitBill")
    @Expose
    private Object isSplitBill;
    @SerializedName("PaymentTypeID")
    @Expose
    private Object paymentTypeID;
    @SerializedName("PaymentTypeName")
    @Expose
    private Object paymentTypeName;
    @SerializedName("PaymentCategory")
    @Expose
    private Object paymentCategory;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("PaymentTypeDtl")
    @Expose
    private Object paymentTypeDtl;
    @SerializedName("CurrencyDenomList")
    @Expose
    private List<CurrencyDenom> currencyDenomList = null;
    @SerializedName("PageSize")
    @Expose
    private Integer pageSize;
    @SerializedName("PageNo")
    @Expose
    private Integer pageNo;
    @SerializedName("CreatedByPOSID")
    @Expose
    private Integer createdByPOSID;
    @SerializedName("AppCode")
    @Expose
    private String appCode;
    @SerializedName("LangCode")
    @Expose
    private String langCode;
    @SerializedName("Mode")
    @Expose
    private String mode;
    @SerializedName("CreatedByCompanyID")
    @Expose
    private Integer createdByCompanyID;
    @SerializedName("CreatedByFrontID")
    @Expose
    private Integer createdByFrontID;
    @SerializedName("CreatedByOutletID")
    @Expose
    private Integer createdByOutletID;
    @SerializedName("CreatedByBranchID")
    @Expose
    private Integer createdByBranchID;
    @SerializedName("CreatedByUserID")
    @Expose
    private Object createdByUserID;
    @SerializedName("Msg")
    @Expose
    private Object msg;
    @SerializedName("Status")
    @Expose
    private Integer status;

    public Object getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Object customerID) {
        this.customerID = customerID;
    }

    public Object getIsSplitBill() {
        return isSplitBill;
    }

    public void setIsSplitBill(Object isSplitBill) {
        this.isSplitBill = isSplitBill;
    }

    public Object getPaymentTypeID() {
        return paymentTypeID;
    }

    public void setPaymentTypeID(Object paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    public Object getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(Object paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public Object getPaymentCategory() {
        return paymentCategory;
    }

    public void setPaymentCategory(Object paymentCategory) {
        this.paymentCategory = paymentCategory;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getPaymentTypeDtl() {
        return paymentTypeDtl;
    }

    public void setPaymentTypeDtl(Object paymentTypeDtl) {
        this.paymentTypeDtl = paymentTypeDtl;
    }

    public ArrayList<PaymentTypeMst> getPaymentTypeMstList() {
        return paymentTypeMstList;
    }

    public void setPaymentTypeMstList(ArrayList<PaymentTypeMst> paymentTypeMstList) {
        this.paymentTypeMstList = paymentTypeMstList;
    }

    public List<CurrencyDenom> getCurrencyDenomList() {
        return currencyDenomList;
    }

    public void setCurrencyDenomList(List<CurrencyDenom> currencyDenomList) {
        this.currencyDenomList = currencyDenomList;
    }

    public Object getPaymentBillsMstList() {
        return paymentBillsMstList;
    }

    public void setPaymentBillsMstList(Object paymentBillsMstList) {
        this.paymentBillsMstList = paymentBillsMstList;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getCreatedByPOSID() {
        return createdByPOSID;
    }

    public void setCreatedByPOSID(Integer createdByPOSID) {
        this.createdByPOSID = createdByPOSID;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getCreatedByCompanyID() {
        return createdByCompanyID;
    }

    public void setCreatedByCompanyID(Integer createdByCompanyID) {
        this.createdByCompanyID = createdByCompanyID;
    }

    public Integer getCreatedByFrontID() {
        return createdByFrontID;
    }

    public void setCreatedByFrontID(Integer createdByFrontID) {
        this.createdByFrontID = createdByFrontID;
    }

    public Integer getCreatedByOutletID() {
        return createdByOutletID;
    }

    public void setCreatedByOutletID(Integer createdByOutletID) {
        this.createdByOutletID = createdByOutletID;
    }

    public Integer getCreatedByBranchID() {
        return createdByBranchID;
    }

    public void setCreatedByBranchID(Integer createdByBranchID) {
        this.createdByBranchID = createdByBranchID;
    }

    public Object getCreatedByUserID() {
        return createdByUserID;
    }

    public void setCreatedByUserID(Object createdByUserID) {
        this.createdByUserID = createdByUserID;
    }

}
