/*
 * Carries the status, paging and creator metadata of a save-profile response, filled by Gson
 * through @SerializedName keys. Every field is a wrapper type or Object, so a missing key leaves
 * it null, and the accessors only read or replace fields with no checks. The public no-arg
 * constructor gives deserializers a way to create an empty instance before filling its fields.
 */
package com.zensaren.tabletordering.model.SaveProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class BaseObject {

    public BaseObject() {

    }

    /**
     * Status is an Integer and may be null. Compare it with equals or null-check it first, because
     * == against an int unboxes and throws on null.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Mode")
    @Expose
    private String mode;
    /**
     * No range is enforced on pageNo or pageSize, so zero or negative values are stored as
     * received.
     */
    @SerializedName("PageNo")
    @Expose
    private Integer pageNo;
    @SerializedName("PageSize")
    @Expose
    private Integer pageSize;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a string becomes a String, a
     * number becomes a Double and an object becomes a map. The same holds for appCode and msg, so
     * check the type before casting.
     */
    @SerializedName("CreatedByUserID")
    @Expose
    private Object createdByUserID;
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
    @SerializedName("CreatedByPOSID")
    @Expose
    private Integer createdByPOSID;
    @SerializedName("LangCode")
    @Expose
    private String langCode;
    @SerializedName("AppCode")
    @Expose
    private Object appCode;
    @SerializedName("Msg")
    @Expose
    private Object msg;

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

    /**
     * The getter returns the stored Object unchanged. A caller expecting text should use
     * instanceof String rather than cast directly.
     */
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
