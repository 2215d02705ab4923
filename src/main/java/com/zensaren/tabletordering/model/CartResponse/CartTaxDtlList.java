/*
 * Holds one named tax amount from the cart JSON, mapped by Jackson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor both handle calculatedTax
 * first, then taxName.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "CalculatedTax",
    "TaxName"
})
public class CartTaxDtlList implements Parcelable
{

    // Jackson reads any JSON number here; a missing key or JSON null leaves 0.0.
    @JsonProperty("CalculatedTax")
    public float calculatedTax;
    @JsonProperty("TaxName")
    public String taxName;

    public static final Creator<CartTaxDtlList> CREATOR = new Creator<CartTaxDtlList>() {
        @Override
        public CartTaxDtlList createFromParcel(Parcel in) {
            return new CartTaxDtlList(in);
        }

        @Override
        public CartTaxDtlList[] newArray(int size) {
            return new CartTaxDtlList[size];
        }
    };

    protected CartTaxDtlList(Parcel in) {
        // The order must match writeToParcel. The float was auto-boxed on write, so this value is
        // never null and unboxing cannot throw.
        calculatedTax = (Float) in.readValue(float.class.getClassLoader());
        taxName = (String) in.readValue(String.class.getClassLoader());
    }

    public CartTaxDtlList() {
    }

    public float getCalculatedTax() {
        return calculatedTax;
    }

    public void setCalculatedTax(float calculatedTax) {
        this.calculatedTax = calculatedTax;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(calculatedTax);
        dest.writeValue(taxName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
