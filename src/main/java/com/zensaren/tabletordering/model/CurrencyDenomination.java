/*
 * Maps one currency denomination row to and from JSON with Gson: an integer ID, an integer face
 * value, a quantity held as a float under the key strQty, and a particulars text with its ID
 * string. Fields are @Expose-annotated and renamed to the server's keys, and the accessors only
 * store and return values.
 */
package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyDenomination {
    @SerializedName("Currency_ID")
    @Expose
    private Integer currencyID;
    @SerializedName("Currency_Value")
    @Expose
    private Integer currencyValue;
    @SerializedName("strQty")
    @Expose
    private float floatQuantity = 0;
    @SerializedName("Particulars")
    @Expose
    private String particulars;

    @SerializedName("Particulars_ID")
    @Expose
    private String particularsID;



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

    public Integer getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(Integer currencyValue) {
        this.currencyValue = currencyValue;
    }

    public float getFloatQuantity() {
        return floatQuantity;
    }

    public void setFloatQuantity(float floatQuantity) {
        this.floatQuantity = floatQuantity;
    }

}
