/*
 * Holds one cart row exchanged with the server as JSON, which Gson maps field by field through the
 * @SerializedName keys. The Java field names can change without touching the wire format, but each
 * quoted key must match the JSON exactly. Every field is a wrapper type or Object, so a key
 * missing from the JSON leaves its field null rather than zero or false. Each getter and setter
 * reads or writes one field with no checks or conversions. No method depends on another method or
 * on the order of calls.
 */
package com.zensaren.tabletordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Integer rather than int so a missing CartID stays null; unboxing the result of getCartID
     * into an int then throws NullPointerException.
     */
    @SerializedName("CartID")
    @Expose
    private Integer cartID;
    @SerializedName("CartType")
    @Expose
    private String cartType;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string as String, a number
     * as Double by default, an object as a map and an array as a list. Callers must check the
     * runtime type before casting, and the same holds for every other Object field here.
     */
    @SerializedName("ProductName")
    @Expose
    private Object productName;
    @SerializedName("ProductID")
    @Expose
    private String productID;
    @SerializedName("ProductType")
    @Expose
    private Object productType;
    @SerializedName("PriceUnitName")
    @Expose
    private Object priceUnitName;
    @SerializedName("OrderDateTime")
    @Expose
    private Object orderDateTime;
    @SerializedName("OutletID")
    @Expose
    private Integer outletID;
    @SerializedName("SrNo")
    @Expose
    private Integer srNo;
    /**
     * Rate, LineDiscount and Quantity are Double, so a JSON integer such as 2 arrives as 2.0, and
     * each stays null when its key is missing.
     */
    @SerializedName("Rate")
    @Expose
    private Double rate;
    @SerializedName("LineDiscount")
    @Expose
    private Double lineDiscount;
    @SerializedName("Quantity")
    @Expose
    private Double quantity;
    @SerializedName("PriceListID")
    @Expose
    private String priceListID;
    @SerializedName("PriceUnitID")
    @Expose
    private String priceUnitID;
    @SerializedName("DeliveryTime")
    @Expose
    private Object deliveryTime;
    @SerializedName("CustomerID")
    @Expose
    private String customerID;
    @SerializedName("CategoryID")
    @Expose
    private String categoryID;
    @SerializedName("RestaurantMenuID")
    @Expose
    private String restaurantMenuID;
    @SerializedName("ParentID")
    @Expose
    private Object parentID;
    /**
     * Boolean wrapper, so three states are possible: true, false, or null when IsNonVeg was absent
     * or sent as null.
     */
    @SerializedName("IsNonVeg")
    @Expose
    private Boolean isNonVeg;
    @SerializedName("ImageSpecificationCombinationID")
    @Expose
    private Object imageSpecificationCombinationID;
    @SerializedName("PriceSpecificationCombinationID")
    @Expose
    private Object priceSpecificationCombinationID;
    @SerializedName("SpecificationID")
    @Expose
    private String specificationID;
    @SerializedName("SpecificationSearch")
    @Expose
    private String specificationSearch;
    @SerializedName("IsCartModifier")
    @Expose
    private Object isCartModifier;
    @SerializedName("IsModifier")
    @Expose
    private Boolean isModifier;
    @SerializedName("ModifiersID")
    @Expose
    private Object modifiersID;
    @SerializedName("Modifiers")
    @Expose
    private Object modifiers;
    @SerializedName("IsSpecificationBased")
    @Expose
    private Boolean isSpecificationBased;
    @SerializedName("ApplicationRegistrationID")
    @Expose
    private String applicationRegistrationID;
    @SerializedName("OutletName")
    @Expose
    private Object outletName;
    @SerializedName("DeliveryType")
    @Expose
    private String deliveryType;
    @SerializedName("DeliverHereFloorPlanID")
    @Expose
    private String deliverHereFloorPlanID;
    /**
     * The Java name differs from the key AddOnDtls, and only the quoted key drives mapping, so
     * renaming this field or its accessors does not change the JSON.
     */
    @SerializedName("AddOnDtls")
    @Expose
    private Object addOnDtlsList;
    /**
     * The nested JSON object under BaseObject is built into a BaseObject instance rather than left
     * as a generic map; a missing or null key leaves this field null.
     */
    @SerializedName("BaseObject")
    @Expose
    private BaseObject baseObject;
    @SerializedName("DecimalAllowed")
    @Expose
    private Boolean decimalAllowed;
    /**
     * Taken as sent; nothing in this class recomputes it from Rate, Quantity or LineDiscount, so
     * changing those through their setters leaves this value as it was.
     */
    @SerializedName("FinalRowTotal")
    @Expose
    private Double finalRowTotal;
    @SerializedName("UpdateType")
    @Expose
    private String updateType;
    @SerializedName("CurrencySymbol")
    @Expose
    private Object currencySymbol;
    @SerializedName("SalesReserveID")
    @Expose
    private Object salesReserveID;
    /**
     * Gson finds this field by its annotation key, so the lowercase x in the field name does not
     * matter for JSON; the accessors are named getXMLListAddOns and setXMLListAddOns.
     */
    @SerializedName("XMLListAddOns")
    @Expose
    private Object xMLListAddOns;
    @SerializedName("DishTypeID")
    @Expose
    private Object dishTypeID;
    @SerializedName("ValidDeliverable")
    @Expose
    private Boolean validDeliverable;

    public Object getDishTypeID() {
        return dishTypeID;
    }

    /**
     * Any Object can be stored here; Gson writes it according to its runtime type, and a null
     * value is left out of the JSON unless the Gson instance is set to serialize nulls.
     */
    public void setDishTypeID(Object dishTypeID) {
        this.dishTypeID = dishTypeID;
    }

    public Object getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Object deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * Returns null, not false, when ValidDeliverable was absent, and unboxing that null into a
     * boolean throws NullPointerException; Boolean.TRUE.equals on the result treats null as false.
     */
    public Boolean getValidDeliverable() {
        return validDeliverable;
    }

    public void setValidDeliverable(Boolean validDeliverable) {
        this.validDeliverable = validDeliverable;
    }

    /**
     * Same three-state result as the other Boolean getters: check for null before using it in a
     * condition.
     */
    public Boolean getIsNonVeg() {
        return isNonVeg;
    }

    public void setIsNonVeg(Boolean isNonVeg) {
        this.isNonVeg = isNonVeg;
    }

    public Object getIsCartModifier() {
        return isCartModifier;
    }

    public void setIsCartModifier(Object isCartModifier) {
        this.isCartModifier = isCartModifier;
    }

    public Object getOutletName() {
        return outletName;
    }

    public void setOutletName(Object outletName) {
        this.outletName = outletName;
    }

    /**
     * Returns the raw Gson value for AddOnDtls, a list when the JSON held an array or a map when
     * it held an object; no typed conversion happens here.
     */
    public Object getAddOnDtlsList() {
        return addOnDtlsList;
    }

    public void setAddOnDtlsList(Object addOnDtlsList) {
        this.addOnDtlsList = addOnDtlsList;
    }

    public String getDeliverHereFloorPlanID() {
        return deliverHereFloorPlanID;
    }

    public void setDeliverHereFloorPlanID(String deliverHereFloorPlanID) {
        this.deliverHereFloorPlanID = deliverHereFloorPlanID;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Object getModifiersID() {
        return modifiersID;
    }

    public void setModifiersID(Object modifiersID) {
        this.modifiersID = modifiersID;
    }

    public Object getModifiers() {
        return modifiers;
    }

    public void setModifiers(Object modifiers) {
        this.modifiers = modifiers;
    }

    /**
     * Returns the instance held in this object, not a copy, so changes made through the result are
     * visible through this Data object as well.
     */
    public BaseObject getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(BaseObject baseObject) {
        this.baseObject = baseObject;
    }

    /**
     * Null when FinalRowTotal was not sent; unlike Rate and Quantity it is not combined with
     * anything here.
     */
    public Double getFinalRowTotal() {
        return finalRowTotal;
    }

    public void setFinalRowTotal(Double finalRowTotal) {
        this.finalRowTotal = finalRowTotal;
    }

    public Object getSalesReserveID() {
        return salesReserveID;
    }

    public void setSalesReserveID(Object salesReserveID) {
        this.salesReserveID = salesReserveID;
    }

    public Object getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(Object currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public Boolean getIsSpecificationBased() {
        return isSpecificationBased;
    }

    public void setIsSpecificationBased(Boolean isSpecificationBased) {
        this.isSpecificationBased = isSpecificationBased;
    }

    public Object getXMLListAddOns() {
        return xMLListAddOns;
    }

    public void setXMLListAddOns(Object xMLListAddOns) {
        this.xMLListAddOns = xMLListAddOns;
    }

    public Boolean getIsModifier() {
        return isModifier;
    }

    public void setIsModifier(Boolean isModifier) {
        this.isModifier = isModifier;
    }

    public Double getLineDiscount() {
        return lineDiscount;
    }

    public void setLineDiscount(Double lineDiscount) {
        this.lineDiscount = lineDiscount;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getQuantity() {
        return quantity;
    }

    /**
     * Stores fractional values whatever decimalAllowed holds; nothing in this class ties the two
     * fields together.
     */
    public void setQuantity(Double quantity) {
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

    public Object getPriceSpecificationCombinationID() {
        return priceSpecificationCombinationID;
    }

    public void setPriceSpecificationCombinationID(Object priceSpecificationCombinationID) {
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

    public Object getPriceUnitName() {
        return priceUnitName;
    }

    public void setPriceUnitName(Object priceUnitName) {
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

    public Object getProductType() {
        return productType;
    }

    public void setProductType(Object productType) {
        this.productType = productType;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public Object getProductName() {
        return productName;
    }

    public void setProductName(Object productName) {
        this.productName = productName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public Object getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(Object orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public Integer getOutletID() {
        return outletID;
    }

    public void setOutletID(Integer outletID) {
        this.outletID = outletID;
    }

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getApplicationRegistrationID() {
        return applicationRegistrationID;
    }

    public void setApplicationRegistrationID(String applicationRegistrationID) {
        this.applicationRegistrationID = applicationRegistrationID;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * Null when the JSON had no CartID, so compare with equals or check for null instead of
     * unboxing.
     */
    public Integer getCartID() {
        return cartID;
    }

    public void setCartID(Integer cartID) {
        this.cartID = cartID;
    }

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    /**
     * Null when DecimalAllowed was not sent, which is distinct from an explicit false.
     */
    public Boolean getDecimalAllowed() {
        return decimalAllowed;
    }

    public void setDecimalAllowed(Boolean decimalAllowed) {
        this.decimalAllowed = decimalAllowed;
    }

}
