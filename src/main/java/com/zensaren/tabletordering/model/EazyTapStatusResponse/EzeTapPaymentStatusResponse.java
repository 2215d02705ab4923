package com.zensaren.tabletordering.model.EazyTapStatusResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Ezetap/CheckPaymentStatusByTransactionSplit reply. statuscode 0 is the
 * accepted case; the payment is done when data.status is "1" and data.errorCode is
 * "P2P_DEVICE_TXN_DONE".
 */
public class EzeTapPaymentStatusResponse {

    /**
     * Primitive int, so a missing key reads as 0.
     */
    @SerializedName("statuscode")
    @Expose
    private int statuscode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("errorCode")
        @Expose
        private String errorCode;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getErrorCode() {
            return errorCode;
        }

    }

}
