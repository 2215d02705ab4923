/*
 * Holds one product record from a product-master response, filled by Gson from the JSON keys named
 * in each @SerializedName. The class has no logic: every getter returns its field and every setter
 * stores the given value without checking it. Every field is a reference type (Object, String,
 * Integer or Boolean), so any key missing from the JSON leaves its field null. Besides the menu
 * and pricing data, the same object carries cart values (quantity, cart ID, outlet) and a header
 * flag, so one instance can move from the menu into the cart.
 */
package com.zensaren.tabletordering.model.ProductMasterResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Product {

    /**
     * Declared as Object, so Gson builds a generic structure for it: a JSON object becomes a map
     * and any number inside it becomes a Double. Callers must check the runtime type before
     * casting.
     */
    @SerializedName("BaseObject")
    @Expose
    private Object baseObject;
    @SerializedName("CurrencySymbol")
    @Expose
    private String currencySymbol;
    @SerializedName("RestaurantMenuID")
    @Expose
    private String restaurantMenuID;
    @SerializedName("PriceUnitID")
    @Expose
    private String priceUnitID;
    /**
     * Price is an Integer, so the JSON value must be a whole number. A value such as 12.5 makes
     * Gson throw while parsing instead of rounding it.
     */
    @SerializedName("Price")
    @Expose
    private Integer price;
    /**
     * Nothing in this class ties minPrice, price and maxPrice together. A record with min 50,
     * price 40 and max 30 is stored as given, so any range check has to happen where the values
     * are used.
     */
    @SerializedName("MinPrice")
    @Expose
    private Integer minPrice;
    @SerializedName("MaxPrice")
    @Expose
    private Integer maxPrice;
    @SerializedName("PriceListID")
    @Expose
    private String priceListID;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * The ID fields here are Strings, and Gson reads a bare JSON number into a String field as its
     * text. For example, ProductID 42 is stored as "42", so compare these IDs as strings, not
     * numbers.
     */
    @SerializedName("ProductID")
    @Expose
    private String productID;
    @SerializedName("CategoryID")
    @Expose
    private String categoryID;
    /**
     * Every Boolean flag is null when its key is absent. Writing if (getIsNonVeg()) then throws a
     * NullPointerException on unboxing, so test against Boolean.TRUE or null-check first.
     */
    @SerializedName("IsNonVeg")
    @Expose
    private Boolean isNonVeg;
    @SerializedName("ProductImagePath")
    @Expose
    private String productImagePath;
    @SerializedName("IsModifierBased")
    @Expose
    private Boolean isModifierBased;
    @SerializedName("IsSpecificationBased")
    @Expose
    private Boolean isSpecificationBased;
    @SerializedName("IsFreePrice")
    @Expose
    private Boolean isFreePrice;
    @SerializedName("DecimalAllowed")
    @Expose
    private Boolean decimalAllowed;

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Ingredients")
    @Expose
    private String ingredients;
    @SerializedName("Recipe")
    @Expose
    private String recipe;
    /**
     * Only the annotation value decides the JSON key. Renaming this field keeps the
     * Food_Allergy_Content key, but editing the annotation stops Gson from filling the field.
     */
    @SerializedName("Food_Allergy_Content")
    @Expose
    private String foodAllergyContent;
    @SerializedName("DishType")
    @Expose
    private String dishType;
    @SerializedName("PreparationTime")
    @Expose
    private String preparationTime;
    @SerializedName("DishTypeName")
    @Expose
    private String dishTypeName;
    /**
     * Unlike most IDs in this class, this one is an Integer. A non-numeric value in the JSON makes
     * parsing fail.
     */
    @SerializedName("Product_Specification_Combination_ID")
    @Expose
    private Integer productSpecificationCombinationID;

    /**
     * Cart Purpose Parameters
     */
    @SerializedName("CartQuantity")
    @Expose
    private Integer cartQuantity;


    /**
     * Integer fields also take a quoted numeric string such as "7", which Gson parses to 7. A
     * non-numeric string makes parsing fail.
     */
    @SerializedName("CartID")
    @Expose
    private Integer cartID;

    @SerializedName("ProductOutletID")
    @Expose
    private Integer productOutletID;

    @SerializedName("ProductCount")
    @Expose
    private Integer productCount;

    /**
     * The JSON key is literally "setIsHeader", and the accessors are getSetIsHeader and
     * setSetIsHeader. Renaming the accessors is harmless, but the annotation value must keep
     * matching whatever key is sent or read.
     */
    @SerializedName("setIsHeader")
    @Expose
    private Boolean setIsHeader;

    public Boolean getSetIsHeader() {
        return setIsHeader;
    }

    public void setSetIsHeader(Boolean setIsHeader) {
        this.setIsHeader = setIsHeader;
    }

    public Integer getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(Integer cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Integer getCartID() {
        return cartID;
    }

    public void setCartID(Integer cartID) {
        this.cartID = cartID;
    }

    public Integer getProductOutletID() {
        return productOutletID;
    }

    public void setProductOutletID(Integer productOutletID) {
        this.productOutletID = productOutletID;
    }

    /**
     * Gson maps fields by reflection, so this field works the same here among the methods as it
     * would at the top of the class.
     */
    @SerializedName("OutletName")
    @Expose
    private String outletName;

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public String getFoodAllergyContent() {
        return foodAllergyContent;
    }

    public void setFoodAllergyContent(String foodAllergyContent) {
        this.foodAllergyContent = foodAllergyContent;
    }

    public Integer getProductSpecificationCombinationID() {
        return productSpecificationCombinationID;
    }

    public void setProductSpecificationCombinationID(Integer productSpecificationCombinationID) {
        this.productSpecificationCombinationID = productSpecificationCombinationID;
    }

    public String getDishType() {
        return dishType;
    }

    public void setDishType(String dishType) {
        this.dishType = dishType;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getDishTypeName() {
        return dishTypeName;
    }

    public void setDishTypeName(String dishTypeName) {
        this.dishTypeName = dishTypeName;
    }

    public Object getBaseObject() {
        return baseObject;
    }

    public void setBaseObject(Object baseObject) {
        this.baseObject = baseObject;
    }

    public String getRestaurantMenuID() {
        return restaurantMenuID;
    }

    public void setRestaurantMenuID(String restaurantMenuID) {
        this.restaurantMenuID = restaurantMenuID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public Boolean getIsNonVeg() {
        return isNonVeg;
    }

    public void setIsNonVeg(Boolean isNonVeg) {
        this.isNonVeg = isNonVeg;
    }

    public String getProductImagePath() {
        return productImagePath;
    }

    public void setProductImagePath(String productImagePath) {
        this.productImagePath = productImagePath;
    }

    public Boolean getIsModifierBased() {
        return isModifierBased;
    }

    public void setIsModifierBased(Boolean isModifierBased) {
        this.isModifierBased = isModifierBased;
    }

    public Boolean getIsSpecificationBased() {
        return isSpecificationBased;
    }

    public void setIsSpecificationBased(Boolean isSpecificationBased) {
        this.isSpecificationBased = isSpecificationBased;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getPriceUnitID() {
        return priceUnitID;
    }

    public void setPriceUnitID(String priceUnitID) {
        this.priceUnitID = priceUnitID;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPriceListID() {
        return priceListID;
    }

    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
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

    public Boolean getIsFreePrice() {
        return isFreePrice;
    }

    public void setIsFreePrice(Boolean isFreePrice) {
        this.isFreePrice = isFreePrice;
    }

    public Boolean getDecimalAllowed() {
        return decimalAllowed;
    }

    public void setDecimalAllowed(Boolean decimalAllowed) {
        this.decimalAllowed = decimalAllowed;
    }

}
