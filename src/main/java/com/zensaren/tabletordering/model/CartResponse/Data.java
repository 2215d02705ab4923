/*
 * Holds the cart totals, discount, tax and line data that Jackson binds from a JSON cart response,
 * and lets that object be passed between Android components as a Parcelable. Jackson fills the
 * public fields through their @JsonProperty names. The parcel path runs through writeToParcel and
 * the Parcel constructor, which must read every value back in the same order and type it was
 * written. Nested lists are parceled through the CREATOR of CartTaxDtlList, CartMst and
 * DiscountPlanList, so those element types must stay Parcelable. Two Object-typed fields are bound
 * from JSON but never parceled.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;

/**
 * Unknown JSON keys are skipped instead of failing the bind. On serialization, null references are
 * left out, but primitive fields can never be null, so they are always written, in the listed
 * order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "AppliedCoupon",
        "TotalLineDiscount",
        "ValidOutletsForDelivery",
        "MaxDeliveryTime",
        "MaxPreparationTime",
        "BaseObject",
        "RoundingNetAmt",
        "NetAmount",
        "SubTotal",
        "GrossAmount",
        "DiscountUserID",
        "DiscountValue",
        "DiscountType",
        "DiscountPlanID",
        "InvoiceDiscount",
        "TotalAmount",
        "NetAmountToDisplay",
        "TotalTaxAmount",
        "Total_Tax_Amount_Inc_In_Item_Cost",
        "Total_Tax_Amount_Exc_In_Item_Cost",
        "CartTaxDtlList",
        "CartMstList",
        "DiscountPlanList",
        "CouponDiscountValue",
        "TipAmount"
})
public class Data implements Parcelable {

    @JsonProperty("AppliedCoupon")
    public String appliedCoupon;
    @JsonProperty("TotalLineDiscount")
    public int totalLineDiscount;
    // Declared as Object so Jackson keeps whatever JSON shape arrives, such as a map, list, string
    // or null. This field is not written to the parcel, so a copy rebuilt from a Parcel has it
    // null.
    @JsonProperty("ValidOutletsForDelivery")
    public Object validOutletsForDelivery;
    @JsonProperty("MaxDeliveryTime")
    public String maxDeliveryTime;
    @JsonProperty("MaxPreparationTime")
    public String maxPreparationTime;
    // Also an untyped Object and likewise not parceled, so its value is lost whenever Data crosses
    // a Parcel.
    @JsonProperty("BaseObject")
    public Object baseObject;
    @JsonProperty("RoundingNetAmt")
    public double roundingNetAmt;
    @JsonProperty("NetAmount")
    public int netAmount;
    // Held as a float, so it is parceled with writeFloat and readFloat; changing its type means
    // changing both sides together.
    @JsonProperty("SubTotal")
    public float SubTotal;
    @JsonProperty("GrossAmount")
    public int grossAmount;
    @JsonProperty("DiscountUserID")
    public String discountUserID;
    @JsonProperty("DiscountValue")
    public int discountValue;
    @JsonProperty("DiscountType")
    public String discountType;
    @JsonProperty("DiscountPlanID")
    public String discountPlanID;
    @JsonProperty("InvoiceDiscount")
    public int invoiceDiscount;
    @JsonProperty("TotalAmount")
    public int totalAmount;
    @JsonProperty("NetAmountToDisplay")
    public int netAmountToDisplay;
    @JsonProperty("TotalTaxAmount")
    public double totalTaxAmount;
    @JsonProperty("Total_Tax_Amount_Inc_In_Item_Cost")
    public int totalTaxAmountIncInItemCost;
    @JsonProperty("Total_Tax_Amount_Exc_In_Item_Cost")
    public int totalTaxAmountExcInItemCost;
    // The lists start null and stay null when the JSON omits them, so callers must null-check
    // before iterating.
    @JsonProperty("CartTaxDtlList")
    public ArrayList<CartTaxDtlList> cartTaxDtlList = null;
    @JsonProperty("CartMstList")
    public ArrayList<CartMst> cartMstList = null;
    @JsonProperty("DiscountPlanList")
    public ArrayList<DiscountPlanList> discountPlanList = null;
    @JsonProperty("CouponDiscountValue")
    public int couponDiscountValue;
    @JsonProperty("TipAmount")
    public int tipAmount;

    // Reads fields in exactly the order writeToParcel writes them, skipping
    // validOutletsForDelivery and baseObject. Inserting, removing or reordering one read without
    // the matching write shifts every later value; for example, a readInt where a writeDouble was
    // made consumes the wrong bytes and misaligns everything after it.
    protected Data(Parcel in) {
        appliedCoupon = in.readString();
        totalLineDiscount = in.readInt();
        maxDeliveryTime = in.readString();
        maxPreparationTime = in.readString();
        roundingNetAmt = in.readDouble();
        netAmount = in.readInt();
        SubTotal = in.readFloat();
        grossAmount = in.readInt();
        discountUserID = in.readString();
        discountValue = in.readInt();
        discountType = in.readString();
        discountPlanID = in.readString();
        invoiceDiscount = in.readInt();
        totalAmount = in.readInt();
        netAmountToDisplay = in.readInt();
        totalTaxAmount = in.readDouble();
        totalTaxAmountIncInItemCost = in.readInt();
        totalTaxAmountExcInItemCost = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, so each element class must also
        // write and read its own fields symmetrically.
        cartTaxDtlList = in.createTypedArrayList(CartTaxDtlList.CREATOR);
        cartMstList = in.createTypedArrayList(CartMst.CREATOR);
        discountPlanList = in.createTypedArrayList(DiscountPlanList.CREATOR);
        couponDiscountValue = in.readInt();
        tipAmount = in.readInt();
    }

    // Jackson uses this no-argument constructor before it sets the annotated fields.
    public Data() {
    }

    public String getAppliedCoupon() {
        return appliedCoupon;
    }

    public void setAppliedCoupon(String appliedCoupon) {
        this.appliedCoupon = appliedCoupon;
    }

    public int getTotalLineDiscount() {
        return totalLineDiscount;
    }

    public void setTotalLineDiscount(int totalLineDiscount) {
        this.totalLineDiscount = totalLineDiscount;
    }

    // Returns the raw bound value, so callers must cast it to whatever map, list or scalar Jackson
    // produced.
    public Object getValidOutletsForDelivery() {
        return validOutletsForDelivery;
    }

    public void setValidOutletsForDelivery(Object validOutletsForDelivery) {
        this.validOutletsForDelivery = validOutletsForDelivery;
    }

    public String getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public void setMaxDeliveryTime(String maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public String getMaxPreparationTime() {
        return maxPreparationTime;
    }

    public void setMaxPreparationTime(String maxPreparationTime) {
        this.maxPreparationTime = maxPreparationTime;
    }

    public Object getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(Object baseObject) {
        this.baseObject = baseObject;
    }

    public double getRoundingNetAmt() {
        return roundingNetAmt;
    }

    public void setRoundingNetAmt(double roundingNetAmt) {
        this.roundingNetAmt = roundingNetAmt;
    }

    public int getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(int netAmount) {
        this.netAmount = netAmount;
    }

    public float getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(float SubTotal) {
        this.SubTotal = SubTotal;
    }

    public int getGrossAmount() {
        return grossAmount;
    }

    public void setGrossAmount(int grossAmount) {
        this.grossAmount = grossAmount;
    }

    public String getDiscountUserID() {
        return discountUserID;
    }

    public void setDiscountUserID(String discountUserID) {
        this.discountUserID = discountUserID;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountPlanID() {
        return discountPlanID;
    }

    public void setDiscountPlanID(String discountPlanID) {
        this.discountPlanID = discountPlanID;
    }

    public int getInvoiceDiscount() {
        return invoiceDiscount;
    }

    public void setInvoiceDiscount(int invoiceDiscount) {
        this.invoiceDiscount = invoiceDiscount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getNetAmountToDisplay() {
        return netAmountToDisplay;
    }

    public void setNetAmountToDisplay(int netAmountToDisplay) {
        this.netAmountToDisplay = netAmountToDisplay;
    }

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public int getTotalTaxAmountIncInItemCost() {
        return totalTaxAmountIncInItemCost;
    }

    public void setTotalTaxAmountIncInItemCost(int totalTaxAmountIncInItemCost) {
        this.totalTaxAmountIncInItemCost = totalTaxAmountIncInItemCost;
    }

    public int getTotalTaxAmountExcInItemCost() {
        return totalTaxAmountExcInItemCost;
    }

    public void setTotalTaxAmountExcInItemCost(int totalTaxAmountExcInItemCost) {
        this.totalTaxAmountExcInItemCost = totalTaxAmountExcInItemCost;
    }

    // The list getters return the field itself, so changes a caller makes to the returned list are
    // visible through this Data object.
    public ArrayList<CartTaxDtlList> getCartTaxDtlList() {
        return cartTaxDtlList;
    }

    public void setCartTaxDtlList(ArrayList<CartTaxDtlList> cartTaxDtlList) {
        this.cartTaxDtlList = cartTaxDtlList;
    }

    public ArrayList<CartMst> getCartMstList() {
        return cartMstList;
    }

    public ArrayList<DiscountPlanList> getDiscountPlanList() {
        return discountPlanList;
    }

    public void setDiscountPlanList(ArrayList<DiscountPlanList> discountPlanList) {
        this.discountPlanList = discountPlanList;
    }

    public void setCartMstList(ArrayList<CartMst> cartMstList) {
        this.cartMstList = cartMstList;
    }

    public int getCouponDiscountValue() {
        return couponDiscountValue;
    }

    public void setCouponDiscountValue(int couponDiscountValue) {
        this.couponDiscountValue = couponDiscountValue;
    }

    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appliedCoupon);
        dest.writeInt(totalLineDiscount);
        dest.writeString(maxDeliveryTime);
        dest.writeString(maxPreparationTime);
        dest.writeDouble(roundingNetAmt);
        dest.writeInt(netAmount);
        dest.writeFloat(SubTotal);
        dest.writeInt(grossAmount);
        dest.writeString(discountUserID);
        dest.writeInt(discountValue);
        dest.writeString(discountType);
        dest.writeString(discountPlanID);
        dest.writeInt(invoiceDiscount);
        dest.writeInt(totalAmount);
        dest.writeInt(netAmountToDisplay);
        dest.writeDouble(totalTaxAmount);
        dest.writeInt(totalTaxAmountIncInItemCost);
        dest.writeInt(totalTaxAmountExcInItemCost);
        // writeTypedList calls writeToParcel on each element and records a null list as such, so
        // an empty list and a null list come back distinct after a round trip.
        dest.writeTypedList(cartTaxDtlList);
        dest.writeTypedList(cartMstList);
        dest.writeTypedList(discountPlanList);
        dest.writeInt(couponDiscountValue);
        dest.writeInt(tipAmount);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    // Android looks up this static field by the name CREATOR to rebuild Data from a Parcel;
    // newArray supports unmarshalling typed arrays.
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
