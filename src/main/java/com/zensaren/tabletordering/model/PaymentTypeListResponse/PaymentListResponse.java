package com.zensaren.tabletordering.model.PaymentTypeListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the payment/GetPaymentTypes reply. Its data holds the payment type list.
 */
public class PaymentListResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

}
