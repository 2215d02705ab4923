package com.zensaren.tabletordering.model.EzeTapPaymentLinkResposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Ezetap/PaymentLinkByTransactionSplit reply. statuscode 0 is the accepted
 * case, and data.status "1" means the request reached the device.
 */
public class EzeTypePaymentLinkResponse {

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
        /**
         * The transaction's reference, sent back as "externalRefNumber" by each status check.
         */
        @SerializedName("externalRefNumber")
        @Expose
        private String externalRefNumber;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getExternalRefNumber() {
            return externalRefNumber;
        }

    }

}
