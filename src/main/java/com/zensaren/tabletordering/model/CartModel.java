/*
 * Represents one cart line, built either from a server JSON object or from an Android Parcel, and
 * written back to a Parcel so it can be passed in an Intent or Bundle. The JSON constructor
 * requires every listed key and copies each value as text, except Quantity, which is read as an
 * int. The parcel constructor and writeToParcel move the same fields in one fixed order. Prices,
 * totals, IDs, dates and yes/no flags all stay as the strings received, and each setter changes
 * one field with no recalculation, so any total or flag logic lives in the code that uses this
 * class.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

public class CartModel implements Parcelable {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without going through the setters.
     */
    String DeliverHereFloorPlanID;
    String DeliveryType;
    String ModifiersID;
    /**
     * FinalRowTotal, LineDiscount and Rate hold whatever text the server sent. Arithmetic on them
     * needs parsing first, and a JSON null arrives as the text "null", which will not parse as a
     * number.
     */
    String FinalRowTotal;
    String SalesReserveID;
    String CurrencySymbol;
    String IsSpecificationBased;
    String IsModifier;
    String LineDiscount;
    String Rate;
    /**
     * This is the only int field. It is read with getInt and parcelled with readInt and writeInt,
     * so changing its type means changing the JSON constructor and both parcel methods together.
     */
    int Quantity;
    String PriceListID;
    String RestaurantMenuID;
    String ImageSpecificationCombinationID;
    String PriceSpecificationCombinationID;
    String SpecificationID;
    String SpecificationSearch;
    String PriceUnitName;
    String PriceUnitID;
    String ParentID;
    String ProductType;
    String CategoryID;
    String ProductName;
    String ProductID;
    /**
     * Kept as the server's text; nothing here parses or checks its date format.
     */
    String OrderDateTime;
    String OutletID;
    String CartType;
    String CustomerID;
    String ApplicationRegistrationID;
    String UpdateType;
    String CartID;
    String OutletName;
    String IsCartModifier;
    String IsNonVeg;
    private MutableLiveData<String> mText;
    /**
     * Filled from the JSON key AddOnDtls, not ListAddOns. If that key holds an array or object,
     * getString stores its serialized JSON text, so the add-ons must be parsed again before use.
     */
    String ListAddOns;

    /**
     * Reads each key with getString or getInt, which throw JSONException when a key is absent, so
     * one missing key such as IsNonVeg aborts the whole object. Values of other JSON types are
     * turned into text: a number 120.5 becomes "120.5" and JSON null becomes "null". The order of
     * reads here does not matter.
     */
    public CartModel(JSONObject response) throws JSONException {
        IsNonVeg=response.getString("IsNonVeg");
        DeliverHereFloorPlanID=response.getString("DeliverHereFloorPlanID");
        DeliveryType=response.getString("DeliveryType");
        ModifiersID=response.getString("ModifiersID");
        FinalRowTotal=response.getString("FinalRowTotal");
        SalesReserveID=response.getString("SalesReserveID");
        CurrencySymbol=response.getString("CurrencySymbol");
        IsSpecificationBased=response.getString("IsSpecificationBased");
        IsModifier=response.getString("IsModifier");
        LineDiscount=response.getString("LineDiscount");
        Rate=response.getString("Rate");
        // getInt accepts a number or numeric text and drops any fraction, so "2" gives 2 and 2.9
        // gives 2; non-numeric text throws JSONException.
        Quantity=response.getInt("Quantity");
        PriceListID=response.getString("PriceListID");
        RestaurantMenuID=response.getString("RestaurantMenuID");
        ImageSpecificationCombinationID=response.getString("ImageSpecificationCombinationID");
        PriceSpecificationCombinationID=response.getString("PriceSpecificationCombinationID");
        SpecificationID=response.getString("SpecificationID");
        SpecificationSearch=response.getString("SpecificationSearch");
        PriceUnitName=response.getString("PriceUnitName");
        PriceUnitID=response.getString("PriceUnitID");
        ParentID=response.getString("ParentID");
        CategoryID=response.getString("CategoryID");
        ProductType=response.getString("ProductType");
        ProductName=response.getString("ProductName");
        ProductID=response.getString("ProductID");
        OrderDateTime=response.getString("OrderDateTime");
        OutletID=response.getString("OutletID");
        CartType=response.getString("CartType");
        CustomerID=response.getString("CustomerID");
        ApplicationRegistrationID=response.getString("ApplicationRegistrationID");
        UpdateType=response.getString("UpdateType");
        CartID=response.getString("CartID");
        OutletName=response.getString("OutletName");
        IsCartModifier=response.getString("IsCartModifier");
        ListAddOns=response.getString("AddOnDtls");
    }
    public String getDeliverHereFloorPlanID() {
        return DeliverHereFloorPlanID;
    }

    public void setDeliverHereFloorPlanID(String deliverHereFloorPlanID) {
        DeliverHereFloorPlanID = deliverHereFloorPlanID;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getModifiersID() {
        return ModifiersID;
    }

    public void setModifiersID(String modifiersID) {
        ModifiersID = modifiersID;
    }

    public String getFinalRowTotal() {
        return FinalRowTotal;
    }

    public void setFinalRowTotal(String finalRowTotal) {
        FinalRowTotal = finalRowTotal;
    }

    public String getSalesReserveID() {
        return SalesReserveID;
    }

    public void setSalesReserveID(String salesReserveID) {
        SalesReserveID = salesReserveID;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public String getIsSpecificationBased() {
        return IsSpecificationBased;
    }

    public void setIsSpecificationBased(String isSpecificationBased) {
        IsSpecificationBased = isSpecificationBased;
    }

    public String getIsModifier() {
        return IsModifier;
    }

    public void setIsModifier(String isModifier) {
        IsModifier = isModifier;
    }

    public String getLineDiscount() {
        return LineDiscount;
    }

    public void setLineDiscount(String lineDiscount) {
        LineDiscount = lineDiscount;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public int getQuantity() {
        return Quantity;
    }

    /**
     * Assigns only Quantity. FinalRowTotal keeps its old value until it is set separately, so a
     * caller changing the quantity must update any shown total itself.
     */
    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getPriceListID() {
        return PriceListID;
    }

    public void setPriceListID(String priceListID) {
        PriceListID = priceListID;
    }

    public String getRestaurantMenuID() {
        return RestaurantMenuID;
    }

    public void setRestaurantMenuID(String restaurantMenuID) {
        RestaurantMenuID = restaurantMenuID;
    }

    public String getImageSpecificationCombinationID() {
        return ImageSpecificationCombinationID;
    }

    public void setImageSpecificationCombinationID(String imageSpecificationCombinationID) {
        ImageSpecificationCombinationID = imageSpecificationCombinationID;
    }

    public String getPriceSpecificationCombinationID() {
        return PriceSpecificationCombinationID;
    }

    public void setPriceSpecificationCombinationID(String priceSpecificationCombinationID) {
        PriceSpecificationCombinationID = priceSpecificationCombinationID;
    }

    public String getSpecificationID() {
        return SpecificationID;
    }

    public void setSpecificationID(String specificationID) {
        SpecificationID = specificationID;
    }

    public String getSpecificationSearch() {
        return SpecificationSearch;
    }

    public void setSpecificationSearch(String specificationSearch) {
        SpecificationSearch = specificationSearch;
    }

    public String getPriceUnitName() {
        return PriceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        PriceUnitName = priceUnitName;
    }

    public String getPriceUnitID() {
        return PriceUnitID;
    }

    public void setPriceUnitID(String priceUnitID) {
        PriceUnitID = priceUnitID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public String getOutletID() {
        return OutletID;
    }

    public void setOutletID(String outletID) {
        OutletID = outletID;
    }

    public String getCartType() {
        return CartType;
    }

    public void setCartType(String cartType) {
        CartType = cartType;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getApplicationRegistrationID() {
        return ApplicationRegistrationID;
    }

    public void setApplicationRegistrationID(String applicationRegistrationID) {
        ApplicationRegistrationID = applicationRegistrationID;
    }

    public String getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(String updateType) {
        UpdateType = updateType;
    }

    public String getCartID() {
        return CartID;
    }

    public void setCartID(String cartID) {
        CartID = cartID;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }

    public String getIsCartModifier() {
        return IsCartModifier;
    }

    public void setIsCartModifier(String isCartModifier) {
        IsCartModifier = isCartModifier;
    }

    /**
     * Returns the raw AddOnDtls text, not a parsed list.
     */
    public String getListAddOns() {
        return ListAddOns;
    }

    public void setListAddOns(String listAddOns) {
        ListAddOns = listAddOns;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a line on one side only shifts every later value
     * into the wrong field. Quantity sits in the eleventh slot as an int.
     */
    protected CartModel(Parcel in) {
        DeliverHereFloorPlanID = in.readString();
        DeliveryType = in.readString();
        ModifiersID = in.readString();
        FinalRowTotal = in.readString();
        SalesReserveID = in.readString();
        CurrencySymbol = in.readString();
        IsSpecificationBased = in.readString();
        IsModifier = in.readString();
        LineDiscount = in.readString();
        Rate = in.readString();
        Quantity = in.readInt();
        PriceListID = in.readString();
        RestaurantMenuID = in.readString();
        ImageSpecificationCombinationID = in.readString();
        PriceSpecificationCombinationID = in.readString();
        SpecificationID = in.readString();
        SpecificationSearch = in.readString();
        PriceUnitName = in.readString();
        PriceUnitID = in.readString();
        ParentID = in.readString();
        ProductType = in.readString();
        CategoryID = in.readString();
        ProductName = in.readString();
        ProductID = in.readString();
        OrderDateTime = in.readString();
        OutletID = in.readString();
        CartType = in.readString();
        CustomerID = in.readString();
        ApplicationRegistrationID = in.readString();
        UpdateType = in.readString();
        CartID = in.readString();
        OutletName = in.readString();
        IsCartModifier = in.readString();
        // IsNonVeg comes near the end here even though the JSON constructor reads it first; only
        // matching the order in writeToParcel matters.
        IsNonVeg = in.readString();
        ListAddOns = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DeliverHereFloorPlanID);
        dest.writeString(DeliveryType);
        dest.writeString(ModifiersID);
        dest.writeString(FinalRowTotal);
        dest.writeString(SalesReserveID);
        dest.writeString(CurrencySymbol);
        dest.writeString(IsSpecificationBased);
        dest.writeString(IsModifier);
        dest.writeString(LineDiscount);
        dest.writeString(Rate);
        dest.writeInt(Quantity);
        dest.writeString(PriceListID);
        dest.writeString(RestaurantMenuID);
        dest.writeString(ImageSpecificationCombinationID);
        dest.writeString(PriceSpecificationCombinationID);
        dest.writeString(SpecificationID);
        dest.writeString(SpecificationSearch);
        dest.writeString(PriceUnitName);
        dest.writeString(PriceUnitID);
        dest.writeString(ParentID);
        dest.writeString(ProductType);
        dest.writeString(CategoryID);
        dest.writeString(ProductName);
        dest.writeString(ProductID);
        dest.writeString(OrderDateTime);
        dest.writeString(OutletID);
        dest.writeString(CartType);
        dest.writeString(CustomerID);
        dest.writeString(ApplicationRegistrationID);
        dest.writeString(UpdateType);
        dest.writeString(CartID);
        dest.writeString(OutletName);
        dest.writeString(IsCartModifier);
        dest.writeString(IsNonVeg);
        dest.writeString(ListAddOns);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CartModel> CREATOR = new Creator<CartModel>() {
        @Override
        public CartModel createFromParcel(Parcel in) {
            return new CartModel(in);
        }

        @Override
        public CartModel[] newArray(int size) {
            return new CartModel[size];
        }
    };
    /**
     * Returns the flag as the server's text, not as a boolean.
     */
    public String getIsNonVeg() {
        return IsNonVeg;
    }

    public void setIsNonVeg(String isNonVeg) {
        IsNonVeg = isNonVeg;
    }
}
