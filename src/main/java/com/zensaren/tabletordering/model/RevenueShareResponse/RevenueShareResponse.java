/*
 * Models a revenue-share response: a status code and message, plus a Data block that holds table,
 * cart and customer IDs, a transaction type and four lists of nested entries. Every nested type is
 * a public static class with public fields and a public no-arg constructor marked @JsonCreator for
 * Jackson, while the JSON key names come from Gson's @SerializedName. Every class implements
 * Serializable and fixes its own serialVersionUID, so instances can go through Java serialization.
 */
package com.zensaren.tabletordering.model.RevenueShareResponse;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class RevenueShareResponse implements Serializable {

    /**
     * Keep this value fixed while the fields stay compatible. Java deserialization rejects a
     * stream whose UID differs from the class, throwing InvalidClassException.
     */
    private final static long serialVersionUID = 4547427187568623617L;

    @JsonCreator
    public RevenueShareResponse() {

    }

    /**
     * A primitive int is 0 when the key is missing, so 0 cannot be told apart from an absent
     * status code.
     */
    @SerializedName("statuscode")
    public int statuscode;

    @Expose
    @SerializedName("data")
    public Data data;

    @SerializedName("message")
    public String message;

    public static class BaseObject implements Serializable {

        private final static long serialVersionUID = -7741062103390869712L;

        @JsonCreator
        public BaseObject() {

        }

        @SerializedName("Status")
        public int status;
        @SerializedName("Mode")
        public String mode;
        @SerializedName("PageNo")
        public int pageNo;
        @SerializedName("PageSize")
        public int pageSize;
        @SerializedName("CreatedByUserID")
        public String createdByUserID;
        @SerializedName("CreatedByCompanyID")
        public int createdByCompanyID;
        @SerializedName("CreatedByFrontID")
        public int createdByFrontID;
        @SerializedName("CreatedByOutletID")
        public int createdByOutletID;
        @SerializedName("CreatedByBranchID")
        public int createdByBranchID;
        @SerializedName("CreatedByPOSID")
        public int createdByPOSID;
        @SerializedName("LangCode")
        public String langCode;
        @SerializedName("AppCode")
        public String appCode;
        @SerializedName("Msg")
        public String msg;
    }

    public static class Data implements Serializable {

        private final static long serialVersionUID = -7733374462024237828L;

        @JsonCreator
        public Data() {

        }

        @SerializedName("BaseObject")
        public BaseObject baseObject;
        @SerializedName("TableID")
        public String tableID;
        @SerializedName("CartID")
        public String cartID;
        @SerializedName("CustomerID")
        public String customerID;
        @SerializedName("Transaction_Type")
        public String transactionType;
        /**
         * The four lists start as null and stay null when their key is absent. Null-check each one
         * before iterating.
         */
        @SerializedName("DicVendorRevenue")
        public List<DicVendorRevenue> dicVendorRevenue = null;
        @SerializedName("DicEDC")
        public List<DicEDC> dicEDC = null;
        @SerializedName("DicCCRevenue")
        public List<DicCCRevenue> dicCCRevenue = null;
        @SerializedName("DicCCGateWayDetails")
        public List<DicCCGateWayDetails> dicCCGateWayDetails = null;

    }

    public static class DicCCGateWayDetails implements Serializable {
        private final static long serialVersionUID = 6161570030508249767L;

        @JsonCreator
        public DicCCGateWayDetails() {

        }

        /**
         * The field names begin with capitals here, unlike the other classes, but only the
         * annotation decides the JSON key.
         */
        @SerializedName("PaymentGateway_Key_ID")
        public int PaymentGatewayKeyID;
        @SerializedName("Key_Value")
        public String keyValue;
        @SerializedName("Provider_Key_Name")
        public String ProviderKeyName;
    }

    public static class DicCCRevenue implements Serializable {
        private final static long serialVersionUID = 6161570030508249767L;

        @JsonCreator
        public DicCCRevenue() {

        }

        /**
         * DicCCRevenue and DicEDC read the same four keys but are separate types, so a change to
         * one does not carry over to the other.
         */
        @SerializedName("Provider_Key_Name")
        public String providerKeyName;
        @SerializedName("Outlet_ID")
        public int outletID;
        @SerializedName("Key_Value")
        public String keyValue;
        @SerializedName("Payment_Type")
        public String paymentType;

    }

    public static class DicEDC implements Serializable {
        private final static long serialVersionUID = 1821258631876594789L;

        @JsonCreator
        public DicEDC() {

        }

        @SerializedName("Provider_Key_Name")
        public String providerKeyName;
        @SerializedName("Outlet_ID")
        public int outletID;
        @SerializedName("Key_Value")
        public String keyValue;
        @SerializedName("Payment_Type")
        public String paymentType;
    }

    public static class DicVendorRevenue implements Serializable {
        private final static long serialVersionUID = -8637054393967927114L;

        @JsonCreator
        public DicVendorRevenue() {

        }

        @SerializedName("Order_Number")
        public String orderNumber;
        /**
         * Amount is a double, so fractional values such as 12.5 are kept. It is 0.0 when the key
         * is absent.
         */
        @SerializedName("Amount")
        public double amount;
        @SerializedName("Outlet_ID")
        public int outletID;
    }
}
