/*
 * Maps one currency denomination entry from a payment-type response, pairing a particulars ID and
 * label with a currency ID and a numeric value.
 */
package com.zensaren.tabletordering.model.PaymentTypeListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyDenom {

    @SerializedName("Particulars_ID")
    @Expose
    private String particularsID;
    @SerializedName("Particulars")
    @Expose
    private String particulars;
    @SerializedName("Currency_ID")
    @Expose
    private Integer currencyID;
    @SerializedName("Currency_Value")
    @Expose
    private Double currencyValue;

    public String getParticularsID() {
        return particularsID;
    }

    public void setParticularsID(String particularsID) {
        this.particularsID = particularsID;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public Double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(Double currencyValue) {
        this.currencyValue = currencyValue;
    }

}
