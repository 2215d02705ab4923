/*
 * Holds one cart line read from a cart JSON payload and lets it pass between Android components as
 * a Parcelable. Jackson fills the annotated public fields by their wire names. writeToParcel
 * flattens the same fields into a Parcel, and the protected Parcel constructor rebuilds them when
 * called through CREATOR. Those two methods must stay in lockstep, because the stream carries no
 * names or counts and each value is read back purely by position. The unannotated basePrice field
 * takes no part in the Parcel round trip.
 */
package com.zensaren.tabletordering.model.CartResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * ignoreUnknown makes Jackson drop extra keys in the payload instead of failing the whole read.
 * NON_NULL omits null reference fields when writing JSON. Primitive fields are still written even
 * at 0 or false, since they can never be null. JsonPropertyOrder only fixes the key order of JSON
 * output and has no bearing on the Parcel order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "DishTypeID",
    "DeliveryTime",
    "ValidDeliverable",
    "IsNonVeg",
    "Is_Vegan",
    "IsCartModifier",
    "OutletName",
    "AddOnDtlsList",
    "DeliverHereFloorPlanID",
    "DeliveryType",
    "ModifiersID",
    "Modifiers",
    "BaseObject",
    "FinalRowTotal",
    "SalesReserveID",
    "CurrencySymbol",
    "IsSpecificationBased",
    "XMLListAddOns",
    "IsModifier",
    "LineDiscount",
    "Rate",
    "Quantity",
    "PriceListID",
    "RestaurantMenuID",
    "ImageSpecificationCombinationID",
    "PriceSpecificationCombinationID",
    "SpecificationID",
    "SpecificationSearch",
    "PriceUnitName",
    "PriceUnitID",
    "ParentID",
    "ProductType",
    "CategoryID",
    "ProductName",
    "ProductID",
    "OrderDateTime",
    "OutletID",
    "CartType",
    "CustomerID",
    "ApplicationRegistrationID",
    "UpdateType",
    "CartID",
    "SrNo",
    "DecimalAllowed",
    "CustomerInstructionProductwise",
    "CustomerOrderType_Orderwise",
    "TipAmount"
})
public class CartMst implements Parcelable
{

    // Object-typed fields hold whatever Jackson's untyped mapping produces: null, String, a boxed
    // number, Boolean, a LinkedHashMap for a JSON object or an ArrayList for a JSON array.
    // writeToParcel later hands each of them to Parcel.writeValue, which accepts those standard
    // types.
    @JsonProperty("DishTypeID")
    public Object dishTypeID;
    @JsonProperty("DeliveryTime")
    public String deliveryTime;
    // For the primitive booleans, Jackson's default handling leaves a missing key or a JSON null
    // as false rather than failing.
    @JsonProperty("ValidDeliverable")
    public boolean validDeliverable;
    @JsonProperty("IsNonVeg")
    public boolean isNonVeg;
    // The Java field name drops the underscore while the annotation keeps the exact wire key. The
    // field can be renamed freely, but the annotation string must keep matching the payload.
    @JsonProperty("Is_Vegan")
    public boolean isVegan;
    @JsonProperty("IsCartModifier")
    public String isCartModifier;
    @JsonProperty("OutletName")
    public String outletName;
    // Initialised eagerly so every instance starts with an empty, non-null list. The Parcel
    // constructor relies on this because readList fills an existing list instead of creating one.
    // An explicit JSON null replaces it with null under Jackson's default null handling.
    @JsonProperty("AddOnDtlsList")
    public List<AddOnDtlsList> addOnDtlsList = new ArrayList<AddOnDtlsList>();
    @JsonProperty("DeliverHereFloorPlanID")
    public Object deliverHereFloorPlanID;
    @JsonProperty("DeliveryType")
    public Object deliveryType;
    @JsonProperty("ModifiersID")
    public String modifiersID;
    @JsonProperty("Modifiers")
    public String modifiers;
    @JsonProperty("BaseObject")
    public Object baseObject;
    // Money-like values here and in lineDiscount, rate and tipAmount are ints. Jackson's default
    // float-to-int coercion truncates a fractional JSON number, so 149.90 arrives as 149.
    @JsonProperty("FinalRowTotal")
    public int finalRowTotal;
    @JsonProperty("SalesReserveID")
    public String salesReserveID;
    @JsonProperty("CurrencySymbol")
    public String currencySymbol;
    @JsonProperty("IsSpecificationBased")
    public boolean isSpecificationBased;
    @JsonProperty("XMLListAddOns")
    public Object xMLListAddOns;
    @JsonProperty("IsModifier")
    public boolean isModifier;
    @JsonProperty("LineDiscount")
    public int lineDiscount;
    @JsonProperty("Rate")
    public int rate;
    // Stored as a whole number regardless of decimalAllowed; a JSON 2.5 is truncated to 2 on the
    // way in.
    @JsonProperty("Quantity")
    public int quantity;
    @JsonProperty("PriceListID")
    public String priceListID;
    @JsonProperty("RestaurantMenuID")
    public String restaurantMenuID;
    @JsonProperty("ImageSpecificationCombinationID")
    public Object imageSpecificationCombinationID;
    @JsonProperty("PriceSpecificationCombinationID")
    public String priceSpecificationCombinationID;
    @JsonProperty("SpecificationID")
    public String specificationID;
    @JsonProperty("SpecificationSearch")
    public String specificationSearch;
    @JsonProperty("PriceUnitName")
    public String priceUnitName;
    @JsonProperty("PriceUnitID")
    public String priceUnitID;
    @JsonProperty("ParentID")
    public Object parentID;
    @JsonProperty("ProductType")
    public String productType;
    @JsonProperty("CategoryID")
    public String categoryID;
    @JsonProperty("ProductName")
    public String productName;
    @JsonProperty("ProductID")
    public String productID;
    @JsonProperty("OrderDateTime")
    public String orderDateTime;
    @JsonProperty("OutletID")
    public int outletID;
    @JsonProperty("CartType")
    public Object cartType;
    @JsonProperty("CustomerID")
    public String customerID;
    @JsonProperty("ApplicationRegistrationID")
    public Object applicationRegistrationID;
    @JsonProperty("UpdateType")
    public Object updateType;
    @JsonProperty("CartID")
    public int cartID;
    @JsonProperty("SrNo")
    public int srNo;
    @JsonProperty("DecimalAllowed")
    public boolean decimalAllowed;
    @JsonProperty("CustomerInstructionProductwise")
    public String customerInstructionProductwise;
    @JsonProperty("CustomerOrderType_Orderwise")
    public Object customerOrderTypeOrderwise;
    @JsonProperty("TipAmount")
    public int tipAmount;

    // Has no JsonProperty, so under Jackson's default visibility this public field maps to a key
    // literally named basePrice, not a capitalised wire key. It is boxed so it can stay null.
    // Neither writeToParcel nor the Parcel constructor touches it, so an instance rebuilt from a
    // Parcel has basePrice null.
    public Double basePrice;

    /**
     * No args constructor for use in serialization
     */
    public CartMst() {
    }

    // Reads values in exactly the order writeToParcel wrote them: 47 in total, 46 through
    // readValue plus the add-on list. Adding, removing or reordering a field on one side only
    // shifts every later value, and the next cast then typically fails with ClassCastException.
    // Being protected, it is reached from outside the package only through CREATOR.
    protected CartMst(Parcel in) {
        // An Object field comes back as the type writeValue tagged it with, so a String stays a
        // String and a nested JSON object returns as a Map.
        dishTypeID = in.readValue(Object.class.getClassLoader());
        deliveryTime = (String) in.readValue(String.class.getClassLoader());
        // boolean.class.getClassLoader() is null because primitive types have no loader. The
        // loader argument only matters for Parcelable or Serializable values, so it does not
        // affect reading a Boolean. The cast then unboxes, which cannot meet null because
        // writeToParcel always writes a boxed primitive here.
        validDeliverable = (Boolean) in.readValue(boolean.class.getClassLoader());
        isNonVeg = (Boolean) in.readValue(boolean.class.getClassLoader());
        isVegan = (Boolean) in.readValue(boolean.class.getClassLoader());
        isCartModifier = (String) in.readValue(String.class.getClassLoader());
        outletName = (String) in.readValue(String.class.getClassLoader());
        // readList appends into the list created by the field initializer, which has already run
        // before this constructor body, using the AddOnDtlsList class loader for the elements.
        in.readList(this.addOnDtlsList, AddOnDtlsList.class.getClassLoader());
        deliverHereFloorPlanID = in.readValue(Object.class.getClassLoader());
        deliveryType = in.readValue(Object.class.getClassLoader());
        modifiersID = (String) in.readValue(String.class.getClassLoader());
        modifiers = (String) in.readValue(String.class.getClassLoader());
        baseObject = in.readValue(Object.class.getClassLoader());
        // The primitive int was auto-boxed to Integer when written, so it comes back as an Integer
        // and is unboxed here.
        finalRowTotal = (Integer) in.readValue(int.class.getClassLoader());
        salesReserveID = (String) in.readValue(String.class.getClassLoader());
        currencySymbol = (String) in.readValue(String.class.getClassLoader());
        isSpecificationBased = (Boolean) in.readValue(boolean.class.getClassLoader());
        xMLListAddOns = in.readValue(Object.class.getClassLoader());
        isModifier = (Boolean) in.readValue(boolean.class.getClassLoader());
        lineDiscount = (Integer) in.readValue(int.class.getClassLoader());
        rate = (Integer) in.readValue(int.class.getClassLoader());
        quantity = (Integer) in.readValue(int.class.getClassLoader());
        priceListID = (String) in.readValue(String.class.getClassLoader());
        restaurantMenuID = (String) in.readValue(String.class.getClassLoader());
        imageSpecificationCombinationID = in.readValue(Object.class.getClassLoader());
        priceSpecificationCombinationID = (String) in.readValue(String.class.getClassLoader());
        specificationID = (String) in.readValue(String.class.getClassLoader());
        specificationSearch = (String) in.readValue(String.class.getClassLoader());
        priceUnitName = (String) in.readValue(String.class.getClassLoader());
        priceUnitID = (String) in.readValue(String.class.getClassLoader());
        parentID = in.readValue(Object.class.getClassLoader());
        productType = (String) in.readValue(String.class.getClassLoader());
        categoryID = (String) in.readValue(String.class.getClassLoader());
        productName = (String) in.readValue(String.class.getClassLoader());
        productID = (String) in.readValue(String.class.getClassLoader());
        orderDateTime = (String) in.readValue(String.class.getClassLoader());
        outletID = (Integer) in.readValue(int.class.getClassLoader());
        cartType = in.readValue(Object.class.getClassLoader());
        customerID = (String) in.readValue(String.class.getClassLoader());
        applicationRegistrationID = in.readValue(Object.class.getClassLoader());
        updateType = in.readValue(Object.class.getClassLoader());
        cartID = (Integer) in.readValue(int.class.getClassLoader());
        srNo = (Integer) in.readValue(int.class.getClassLoader());
        decimalAllowed = (Boolean) in.readValue(boolean.class.getClassLoader());
        customerInstructionProductwise = (String) in.readValue(String.class.getClassLoader());
        customerOrderTypeOrderwise = in.readValue(Object.class.getClassLoader());
        // This is the final read; basePrice is not in the stream and keeps its default null.
        tipAmount = (Integer) in.readValue(int.class.getClassLoader());
    }

    public Object getDishTypeID() {
        return dishTypeID;
    }

    // Accepts any Object, but the value must be a type Parcel.writeValue can marshal, or
    // writeToParcel will throw. The same holds for every other Object setter.
    public void setDishTypeID(Object dishTypeID) {
        this.dishTypeID = dishTypeID;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public boolean isValidDeliverable() {
        return validDeliverable;
    }

    public void setValidDeliverable(boolean validDeliverable) {
        this.validDeliverable = validDeliverable;
    }

    public boolean isNonVeg() {
        return isNonVeg;
    }

    public void setNonVeg(boolean nonVeg) {
        isNonVeg = nonVeg;
    }

    public boolean isVegan() {
        return isVegan;
    }

    public void setVegan(boolean vegan) {
        isVegan = vegan;
    }

    public String getIsCartModifier() {
        return isCartModifier;
    }

    public void setIsCartModifier(String isCartModifier) {
        this.isCartModifier = isCartModifier;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    // Returns the live list rather than a copy, so callers that add to it change what
    // writeToParcel and Jackson will emit.
    public List<AddOnDtlsList> getAddOnDtlsList() {
        return addOnDtlsList;
    }

    // Stores the reference as given. A null is accepted; writeList then records a null list and
    // NON_NULL leaves the key out of JSON.
    public void setAddOnDtlsList(List<AddOnDtlsList> addOnDtlsList) {
        this.addOnDtlsList = addOnDtlsList;
    }

    public Object getDeliverHereFloorPlanID() {
        return deliverHereFloorPlanID;
    }

    public void setDeliverHereFloorPlanID(Object deliverHereFloorPlanID) {
        this.deliverHereFloorPlanID = deliverHereFloorPlanID;
    }

    public Object getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Object deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getModifiersID() {
        return modifiersID;
    }

    public void setModifiersID(String modifiersID) {
        this.modifiersID = modifiersID;
    }

    public String getModifiers() {
        return modifiers;
    }

    public void setModifiers(String modifiers) {
        this.modifiers = modifiers;
    }

    public Object getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(Object baseObject) {
        this.baseObject = baseObject;
    }

    public int getFinalRowTotal() {
        return finalRowTotal;
    }

    public void setFinalRowTotal(int finalRowTotal) {
        this.finalRowTotal = finalRowTotal;
    }

    public String getSalesReserveID() {
        return salesReserveID;
    }

    public void setSalesReserveID(String salesReserveID) {
        this.salesReserveID = salesReserveID;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isSpecificationBased() {
        return isSpecificationBased;
    }

    public void setSpecificationBased(boolean specificationBased) {
        isSpecificationBased = specificationBased;
    }

    public Object getxMLListAddOns() {
        return xMLListAddOns;
    }

    public void setxMLListAddOns(Object xMLListAddOns) {
        this.xMLListAddOns = xMLListAddOns;
    }

    public boolean isModifier() {
        return isModifier;
    }

    public void setModifier(boolean modifier) {
        isModifier = modifier;
    }

    public int getLineDiscount() {
        return lineDiscount;
    }

    public void setLineDiscount(int lineDiscount) {
        this.lineDiscount = lineDiscount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getQuantity() {
        return quantity;
    }

    // No range check: zero or a negative count is stored as is.
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPriceListID() {
        return priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    public String getRestaurantMenuID() {
        return restaurantMenuID;
    }

    public void setRestaurantMenuID(String restaurantMenuID) {
        this.restaurantMenuID = restaurantMenuID;
    }

    public Object getImageSpecificationCombinationID() {
        return imageSpecificationCombinationID;
    }

    public void setImageSpecificationCombinationID(Object imageSpecificationCombinationID) {
        this.imageSpecificationCombinationID = imageSpecificationCombinationID;
    }

    public String getPriceSpecificationCombinationID() {
        return priceSpecificationCombinationID;
    }

    public void setPriceSpecificationCombinationID(String priceSpecificationCombinationID) {
        this.priceSpecificationCombinationID = priceSpecificationCombinationID;
    }

    public String getSpecificationID() {
        return specificationID;
    }

    public void setSpecificationID(String specificationID) {
        this.specificationID = specificationID;
    }

    public String getSpecificationSearch() {
        return specificationSearch;
    }

    public void setSpecificationSearch(String specificationSearch) {
        this.specificationSearch = specificationSearch;
    }

    public String getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(String priceUnitName) {
        this.priceUnitName = priceUnitName;
    }

    public String getPriceUnitID() {
        return priceUnitID;
    }

    public void setPriceUnitID(String priceUnitID) {
        this.priceUnitID = priceUnitID;
    }

    public Object getParentID() {
        return parentID;
    }

    public void setParentID(Object parentID) {
        this.parentID = parentID;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public int getOutletID() {
        return outletID;
    }

    public void setOutletID(int outletID) {
        this.outletID = outletID;
    }

    public Object getCartType() {
        return cartType;
    }

    public void setCartType(Object cartType) {
        this.cartType = cartType;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public Object getApplicationRegistrationID() {
        return applicationRegistrationID;
    }

    public void setApplicationRegistrationID(Object applicationRegistrationID) {
        this.applicationRegistrationID = applicationRegistrationID;
    }

    public Object getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Object updateType) {
        this.updateType = updateType;
    }

    public int getCartID() {
        return cartID;
    }

    public void setCartID(int cartID) {
        this.cartID = cartID;
    }

    public int getSrNo() {
        return srNo;
    }

    public void setSrNo(int srNo) {
        this.srNo = srNo;
    }

    public boolean isDecimalAllowed() {
        return decimalAllowed;
    }

    public void setDecimalAllowed(boolean decimalAllowed) {
        this.decimalAllowed = decimalAllowed;
    }

    public String getCustomerInstructionProductwise() {
        return customerInstructionProductwise;
    }

    public void setCustomerInstructionProductwise(String customerInstructionProductwise) {
        this.customerInstructionProductwise = customerInstructionProductwise;
    }

    public Object getCustomerOrderTypeOrderwise() {
        return customerOrderTypeOrderwise;
    }

    public void setCustomerOrderTypeOrderwise(Object customerOrderTypeOrderwise) {
        this.customerOrderTypeOrderwise = customerOrderTypeOrderwise;
    }

    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    // Returns null until setBasePrice is called or Jackson fills a basePrice key, and again on any
    // copy rebuilt from a Parcel.
    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    // Android finds this static field by name when unparcelling. It carries no read logic of its
    // own, so the field order lives only in the constructor and writeToParcel.
    public static final Creator<CartMst> CREATOR = new Creator<CartMst>() {
        @Override
        public CartMst createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the values in writeToParcel's
            // order.
            return new CartMst(in);
        }

        @Override
        public CartMst[] newArray(int size) {
            // Used when a typed CartMst array is unparcelled; the slots start as null and are
            // filled by the caller.
            return new CartMst[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the written values is a file descriptor.
        return 0;
    }

    // The sequence of writes defines the stream layout. Each primitive is auto-boxed and tagged
    // with its type by writeValue, which lets the constructor cast it back. An Object field
    // holding an unsupported type makes writeValue throw a RuntimeException.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dishTypeID);
        dest.writeValue(deliveryTime);
        dest.writeValue(validDeliverable);
        dest.writeValue(isNonVeg);
        dest.writeValue(isVegan);
        dest.writeValue(isCartModifier);
        dest.writeValue(outletName);
        // Writes the list's length followed by each element. The constructor's readList reads this
        // back in place, between outletName and deliverHereFloorPlanID.
        dest.writeList(addOnDtlsList);
        dest.writeValue(deliverHereFloorPlanID);
        dest.writeValue(deliveryType);
        dest.writeValue(modifiersID);
        dest.writeValue(modifiers);
        dest.writeValue(baseObject);
        dest.writeValue(finalRowTotal);
        dest.writeValue(salesReserveID);
        dest.writeValue(currencySymbol);
        dest.writeValue(isSpecificationBased);
        dest.writeValue(xMLListAddOns);
        dest.writeValue(isModifier);
        dest.writeValue(lineDiscount);
        dest.writeValue(rate);
        dest.writeValue(quantity);
        dest.writeValue(priceListID);
        dest.writeValue(restaurantMenuID);
        dest.writeValue(imageSpecificationCombinationID);
        dest.writeValue(priceSpecificationCombinationID);
        dest.writeValue(specificationID);
        dest.writeValue(specificationSearch);
        dest.writeValue(priceUnitName);
        dest.writeValue(priceUnitID);
        dest.writeValue(parentID);
        dest.writeValue(productType);
        dest.writeValue(categoryID);
        dest.writeValue(productName);
        dest.writeValue(productID);
        dest.writeValue(orderDateTime);
        dest.writeValue(outletID);
        dest.writeValue(cartType);
        dest.writeValue(customerID);
        dest.writeValue(applicationRegistrationID);
        dest.writeValue(updateType);
        dest.writeValue(cartID);
        dest.writeValue(srNo);
        dest.writeValue(decimalAllowed);
        dest.writeValue(customerInstructionProductwise);
        dest.writeValue(customerOrderTypeOrderwise);
        // This is the last of the 47 writes; basePrice is deliberately outside the stream,
        // matching the constructor.
        dest.writeValue(tipAmount);
    }
}
