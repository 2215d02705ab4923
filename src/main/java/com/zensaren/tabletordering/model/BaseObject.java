/*
 * Holds a common set of JSON fields for request and response payloads: paging (page size and page
 * number), a status code and message, language and mode strings, and the IDs of the company,
 * branch, outlet, front, POS and user that created a record. Every field carries both @Expose and
 * @SerializedName, so Gson reads and writes them under the capitalized keys shown, even when Gson
 * is set to skip unexposed fields. All fields are boxed or reference types, so a key missing from
 * the JSON leaves null rather than zero. The accessors only store and return values, with no
 * checks.
 */
package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseObject {
    @Expose
    @SerializedName("PageSize")
    private Integer pageSize;
    @Expose
    @SerializedName("PageNo")
    private Integer pageNo;
    @Expose
    @SerializedName("CreatedByPOSID")
    private Integer createdByPOSID;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a String for text, a
     * Double for any number, a map for an object or a list for an array. Callers must check the
     * runtime type before casting.
     */
    @Expose
    @SerializedName("Msg")
    private Object msg;
    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("AppCode")
    private Object appCode;
    @Expose
    @SerializedName("LangCode")
    private String langCode;
    @Expose
    @SerializedName("Mode")
    private String mode;
    @Expose
    @SerializedName("CreatedByCompanyID")
    private Integer createdByCompanyID;
    @Expose
    @SerializedName("CreatedByFrontID")
    private Integer createdByFrontID;
    @Expose
    @SerializedName("CreatedByOutletID")
    private Integer createdByOutletID;
    @Expose
    @SerializedName("CreatedByBranchID")
    private Integer createdByBranchID;
    /**
     * Also Object rather than Integer, so a numeric user ID read by Gson comes back as a Double;
     * for example 12 becomes 12.0, and code comparing it to an Integer will not match.
     */
    @Expose
    @SerializedName("CreatedByUserID")
    private Object createdByUserID;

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

    public Object getAppCode() {
        return appCode;
    }

    public void setAppCode(Object appCode) {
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
