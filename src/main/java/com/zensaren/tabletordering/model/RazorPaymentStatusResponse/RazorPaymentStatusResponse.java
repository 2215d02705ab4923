package com.zensaren.tabletordering.model.RazorPaymentStatusResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Razorpay/CheckPaymentStatus reply. statuscode 0 is the accepted case, and
 * data.status "1" means the link has been paid.
 */
public class RazorPaymentStatusResponse {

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
        /**
         * The gateway's payment status text; the order records it as PaymentStatus.
         */
        @SerializedName("message")
        @Expose
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

    }

}
