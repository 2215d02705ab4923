/*
 * Binds one discount plan entry from the cart response JSON, keeping its plan id, name and amount
 * as strings, and carries it across Android parcels. writeToParcel and the Parcel constructor use
 * writeValue and readValue, which tag each value with its type, so a null field survives the round
 * trip.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Unknown keys are skipped, and null fields are omitted on serialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Line_Discount_Plan_ID",
        "Discount_Name",
        "Discount_Amount"
})

public class DiscountPlanList  implements Parcelable {

    @JsonProperty("Line_Discount_Plan_ID")
    public String Line_Discount_Plan_ID;
    @JsonProperty("Discount_Name")
    public String Discount_Name;
    // The amount is kept as a String, so the caller must parse it before doing any arithmetic.
    @JsonProperty("Discount_Amount")
    public String Discount_Amount;

    // These three reads must match the three writes in writeToParcel, in order. The String class
    // loader suffices because only strings are expected.
    protected DiscountPlanList(Parcel in) {
        Line_Discount_Plan_ID = (String) in.readValue(String.class.getClassLoader());
        Discount_Name = (String) in.readValue(String.class.getClassLoader());
        Discount_Amount = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<DiscountPlanList> CREATOR = new Creator<DiscountPlanList>() {
        @Override
        public DiscountPlanList createFromParcel(Parcel in) {
            return new DiscountPlanList(in);
        }

        @Override
        public DiscountPlanList[] newArray(int size) {
            return new DiscountPlanList[size];
        }
    };

    public DiscountPlanList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Line_Discount_Plan_ID);
        dest.writeValue(Discount_Name);
        dest.writeValue(Discount_Amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLine_Discount_Plan_ID() {
        return Line_Discount_Plan_ID;
    }

    public void setLine_Discount_Plan_ID(String line_Discount_Plan_ID) {
        Line_Discount_Plan_ID = line_Discount_Plan_ID;
    }

    public String getDiscount_Name() {
        return Discount_Name;
    }

    public void setDiscount_Name(String discount_Name) {
        Discount_Name = discount_Name;
    }

    public String getDiscount_Amount() {
        return Discount_Amount;
    }

    public void setDiscount_Amount(String discount_Amount) {
        Discount_Amount = discount_Amount;
    }


}
