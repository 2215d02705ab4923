/*
 * Holds one add-on line of a cart response and moves it between JSON and an Android Parcel.
 * Jackson fills the fields by the keys named in the annotations and routes any key with no
 * matching field into additionalProperties. On output it leaves out null fields and writes the
 * rest in the listed key order. writeToParcel and the Parcel constructor carry the eight mapped
 * fields in one fixed order, and CREATOR is how Android rebuilds an instance from that stream.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "Cart_AddOn_Product_Dtl_ID",
    "UnitID",
    "Rate",
    "IsFree",
    "Quantity",
    "PriceListID",
    "CategoryID",
    "ComponentID"
})
public class AddOnDtlsList implements Parcelable
{

    @JsonProperty("Cart_AddOn_Product_Dtl_ID")
    private Integer cartAddOnProductDtlID;
    // Declared as Object, so Jackson stores whatever JSON type arrives: text, a number, or a map
    // or list for nested values. The parcel round trip keeps it only if Parcel.writeValue supports
    // that runtime type.
    @JsonProperty("UnitID")
    private Object unitID;
    @JsonProperty("Rate")
    private Double rate;
    @JsonProperty("IsFree")
    private Boolean isFree;
    @JsonProperty("Quantity")
    private Double quantity;
    @JsonProperty("PriceListID")
    private String priceListID;
    @JsonProperty("CategoryID")
    private String categoryID;
    @JsonProperty("ComponentID")
    private String componentID;
    // Not written to the parcel, so a copy rebuilt through CREATOR starts with this map empty, and
    // JSON keys collected here are lost on that path.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    public final static Creator<AddOnDtlsList> CREATOR = new Creator<AddOnDtlsList>() {


        @Override
        public AddOnDtlsList createFromParcel(Parcel in) {
            return new AddOnDtlsList(in);
        }

        @Override
        public AddOnDtlsList[] newArray(int size) {
            return (new AddOnDtlsList[size]);
        }

    }
    ;

    // Reads must follow writeToParcel field for field. Swapping two lines would, for example, feed
    // the rate Double into cartAddOnProductDtlID and fail the Integer cast. Each value was written
    // with writeValue, so a null field comes back as null rather than as a default.
    protected AddOnDtlsList(Parcel in) {
        this.cartAddOnProductDtlID = ((Integer) in.readValue((int.class.getClassLoader())));
        this.unitID = in.readValue((Object.class.getClassLoader()));
        this.rate = ((Double) in.readValue((double.class.getClassLoader())));
        this.isFree = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.quantity = ((Double) in.readValue((double.class.getClassLoader())));
        this.priceListID = ((String) in.readValue((String.class.getClassLoader())));
        this.categoryID = ((String) in.readValue((String.class.getClassLoader())));
        this.componentID = ((String) in.readValue((String.class.getClassLoader())));
    }

    public AddOnDtlsList() {
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each incoming key that has no mapped field; a repeated key overwrites
    // the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Integer getCartAddOnProductDtlID() {
        return cartAddOnProductDtlID;
    }

    public void setCartAddOnProductDtlID(Integer cartAddOnProductDtlID) {
        this.cartAddOnProductDtlID = cartAddOnProductDtlID;
    }

    public Object getUnitID() {
        return unitID;
    }

    public void setUnitID(Object unitID) {
        this.unitID = unitID;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Boolean getFree() {
        return isFree;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getPriceListID() {
        return priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getComponentID() {
        return componentID;
    }

    public void setComponentID(String componentID) {
        this.componentID = componentID;
    }

    // The order here defines the parcel layout that the protected constructor reads back, so a new
    // field must be added at the same position in both places.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cartAddOnProductDtlID);
        dest.writeValue(unitID);
        dest.writeValue(rate);
        dest.writeValue(isFree);
        dest.writeValue(quantity);
        dest.writeValue(priceListID);
        dest.writeValue(categoryID);
        dest.writeValue(componentID);
    }

    // Zero declares that the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

}
