/*
 * Holds one order type for an outlet; Jackson fills it from JSON, and Android components can pass
 * it as a Parcelable. Jackson fills all five fields by their keys. Only DefaultCode and
 * DefaultName are written to a Parcel, so after unparcelling, CompanyID, BranchID and OutletID are
 * null.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys with no matching property are skipped, so the read does not fail on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderTypeListModel implements Parcelable {
    public static final Creator<OrderTypeListModel> CREATOR = new Creator<OrderTypeListModel>() {
        @Override
        public OrderTypeListModel createFromParcel(Parcel in) {
            return new OrderTypeListModel(in);
        }

        @Override
        public OrderTypeListModel[] newArray(int size) {
            return new OrderTypeListModel[size];
        }
    };
    @JsonProperty("CompanyID")
    String CompanyID;
    @JsonProperty("BranchID")
    String BranchID;
    @JsonProperty("OutletID")
    String OutletID;
    @JsonProperty("DefaultCode")
    String DefaultCode;
    @JsonProperty("DefaultName")
    String DefaultName;

    /**
     * Jackson calls this no-argument constructor and then sets the annotated fields by reflection,
     * so CompanyID, BranchID and OutletID need no setters.
     */
    @JsonCreator
    public OrderTypeListModel() {
    }

    /**
     * Reads DefaultCode and then DefaultName, the same order that writeToParcel writes them;
     * reversing either side swaps the two values.
     */
    protected OrderTypeListModel(Parcel in) {
        DefaultCode = in.readString();
        DefaultName = in.readString();
    }

    public String getDefaultCode() {
        return DefaultCode;
    }

    public void setDefaultCode(String defaultCode) {
        DefaultCode = defaultCode;
    }

    public String getDefaultName() {
        return DefaultName;
    }

    public void setDefaultName(String defaultName) {
        DefaultName = defaultName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DefaultCode);
        dest.writeString(DefaultName);
    }
}
