package com.zensaren.tabletordering.model.RazorPaymentLinkResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Razorpay/PaymentLink reply. For this gateway wrapper statuscode 0 is the
 * accepted case, and data.status "1" means the link was created.
 */
public class RazorPaymentLinkResponse {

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
         * The link's invoice id, sent back as "invoiceid" by each status check.
         */
        @SerializedName("invoiceid")
        @Expose
        private String invoiceId;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

    }

}
