/*
 * Wraps a cart response envelope of data, message and status code for Jackson and for passing
 * through an Android Parcel. Jackson builds it through the no-argument constructor and sets the
 * public fields by key, skipping unknown keys. The Parcel constructor reads back what
 * writeToParcel wrote, in the same order.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "data",
        "message",
        "statuscode"
})
public class CartMasterResponse implements Parcelable {

    @JsonProperty("data")
    public Data data;
    @JsonProperty("message")
    public String message;
    // A primitive int, so a response without "statuscode" leaves it at 0, and NON_NULL never drops
    // it from output.
    @JsonProperty("statuscode")
    public int statuscode;

    public static final Creator<CartMasterResponse> CREATOR = new Creator<CartMasterResponse>() {
        @Override
        public CartMasterResponse createFromParcel(Parcel in) {
            return new CartMasterResponse(in);
        }

        @Override
        public CartMasterResponse[] newArray(int size) {
            return new CartMasterResponse[size];
        }
    };

    @JsonCreator
    public CartMasterResponse() {}

    // Data is written with writeParcelable, so it must itself be Parcelable; a null data is
    // written and read back as null.
    protected CartMasterResponse(Parcel in) {
        this.data = in.readParcelable(Data.class.getClassLoader());
        this.message = in.readString();
        this.statuscode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeString(message);
        dest.writeInt(statuscode);
    }
}
