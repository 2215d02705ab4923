/*
 * Carries one menu product between Android components as a Parcelable: identifiers, display text,
 * price fields, cart counters and a set of nullable dietary and behaviour flags. The parcel
 * constructor must read values in exactly the order writeToParcel writes them. That order is 8
 * strings, 3 ints, 9 strings, then 10 flag bytes. Each Boolean is encoded as one byte so that null
 * survives the round trip. Four of the flags are reachable through two getter/setter pairs each,
 * and both pairs act on the same field.
 */
package com.zensaren.tabletordering.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductModel implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
    /**
     * Identifiers, price and times are stored as strings and passed through unchanged. No accessor
     * here parses or formats them.
     */
    String RestaurantMenuID;
    String CategoryID;
    String ProductImagePath;
    String CurrencySymbol;
    String PriceUnitID;
    String Price;
    String PriceListID;
    String ProductName;
    /**
     * These three are primitives, so an instance that was never filled reports 0 rather than null.
     * They travel through the parcel as plain ints.
     */
    int CartQuantity;
    int ProductCount;
    int CartID;
    String ProductID;
    String Product_Specification_Combination_ID;
    String DishType;
    String PreparationTime;
    String DishTypeName;
    String Description;
    String Ingredients;
    String Recipe;
    String Food_Allergy_Content;
    /**
     * The flags are boxed Booleans so they can be true, false or unknown (null). Unboxing an
     * unknown flag in a condition, for example if (getIs_Vegan()), throws NullPointerException.
     */
    Boolean IsNonVeg;
    Boolean Is_Vegan;
    Boolean Is_Gluten_Free;
    Boolean Is_DairyFree;
    Boolean Is_ContainsNuts;
    Boolean Is_JainItem;
    Boolean Is_Spicy;
    Boolean IsModifierBased;
    Boolean IsSpecificationBased;
    Boolean IsHeader;

    /**
     * Leaves every String and Boolean null and every int 0; fields are then filled through the
     * setters.
     */
    public ProductModel() {
    }

    /**
     * Adding or moving a field means making the same change at the same position in writeToParcel.
     * A mismatch shifts every later read onto the wrong value.
     */
    protected ProductModel(Parcel in) {
        this.RestaurantMenuID = in.readString();
        this.CategoryID = in.readString();
        this.ProductImagePath = in.readString();
        this.CurrencySymbol = in.readString();
        this.PriceUnitID = in.readString();
        this.Price = in.readString();
        this.PriceListID = in.readString();
        this.ProductName = in.readString();
        // These three ints sit between the first 8 strings and the next 9. writeToParcel writes
        // them at the same point.
        this.CartQuantity = in.readInt();
        this.ProductCount = in.readInt();
        this.CartID = in.readInt();
        this.ProductID = in.readString();
        this.Product_Specification_Combination_ID = in.readString();
        this.DishType = in.readString();
        this.PreparationTime = in.readString();
        this.DishTypeName = in.readString();
        this.Description = in.readString();
        this.Ingredients = in.readString();
        this.Recipe = in.readString();
        this.Food_Allergy_Content = in.readString();
        // Nullable booleans are stored as a byte: 0 = null, 1 = true, 2 = false
        byte tmpIsNonVeg = in.readByte();
        // Any byte other than 0 or 1 also decodes as false. For example, 2 gives false, 1 gives
        // true and 0 gives null.
        this.IsNonVeg = tmpIsNonVeg == 0 ? null : tmpIsNonVeg == 1;
        byte tmpIs_Vegan = in.readByte();
        this.Is_Vegan = tmpIs_Vegan == 0 ? null : tmpIs_Vegan == 1;
        byte tmpIs_Gluten_Free = in.readByte();
        this.Is_Gluten_Free = tmpIs_Gluten_Free == 0 ? null : tmpIs_Gluten_Free == 1;
        byte tmpIs_DairyFree = in.readByte();
        this.Is_DairyFree = tmpIs_DairyFree == 0 ? null : tmpIs_DairyFree == 1;
        byte tmpIs_ContainsNuts = in.readByte();
        this.Is_ContainsNuts = tmpIs_ContainsNuts == 0 ? null : tmpIs_ContainsNuts == 1;
        byte tmpIs_JainItem = in.readByte();
        this.Is_JainItem = tmpIs_JainItem == 0 ? null : tmpIs_JainItem == 1;
        byte tmpIs_Spicy = in.readByte();
        this.Is_Spicy = tmpIs_Spicy == 0 ? null : tmpIs_Spicy == 1;
        byte tmpIsModifierBased = in.readByte();
        this.IsModifierBased = tmpIsModifierBased == 0 ? null : tmpIsModifierBased == 1;
        byte tmpIsSpecificationBased = in.readByte();
        this.IsSpecificationBased = tmpIsSpecificationBased == 0 ? null : tmpIsSpecificationBased == 1;
        byte tmpIsHeader = in.readByte();
        // This is the last of the 10 flag bytes, so it must also be the last value written.
        this.IsHeader = tmpIsHeader == 0 ? null : tmpIsHeader == 1;
    }

    public String getRestaurantMenuID() {
        return RestaurantMenuID;
    }

    public void setRestaurantMenuID(String restaurantMenuID) {
        RestaurantMenuID = restaurantMenuID;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getProductImagePath() {
        return ProductImagePath;
    }

    public void setProductImagePath(String productImagePath) {
        ProductImagePath = productImagePath;
    }

    public String getCurrencySymbol() {
        return CurrencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        CurrencySymbol = currencySymbol;
    }

    public String getPriceUnitID() {
        return PriceUnitID;
    }

    public void setPriceUnitID(String priceUnitID) {
        PriceUnitID = priceUnitID;
    }

    /**
     * The price is text, and combining it with CurrencySymbol or doing arithmetic on it is left to
     * the caller.
     */
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPriceListID() {
        return PriceListID;
    }

    public void setPriceListID(String priceListID) {
        PriceListID = priceListID;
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

    public String getProduct_Specification_Combination_ID() {
        return Product_Specification_Combination_ID;
    }

    public void setProduct_Specification_Combination_ID(String product_Specification_Combination_ID) {
        Product_Specification_Combination_ID = product_Specification_Combination_ID;
    }

    public String getDishType() {
        return DishType;
    }

    public void setDishType(String dishType) {
        DishType = dishType;
    }

    public String getPreparationTime() {
        return PreparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        PreparationTime = preparationTime;
    }

    public String getDishTypeName() {
        return DishTypeName;
    }

    public void setDishTypeName(String dishTypeName) {
        DishTypeName = dishTypeName;
    }

    /**
     * This pair and getNonVeg/setNonVeg further down share the single IsNonVeg field, so a value
     * set through either one is seen by both.
     */
    public Boolean getIsNonVeg() {
        return IsNonVeg;
    }

    public void setIsNonVeg(Boolean nonVeg) {
        IsNonVeg = nonVeg;
    }

    public Boolean getIs_Vegan() {
        return Is_Vegan;
    }

    public void setIs_Vegan(Boolean is_Vegan) {
        Is_Vegan = is_Vegan;
    }

    public Boolean getIs_Gluten_Free() {
        return Is_Gluten_Free;
    }

    public void setIs_Gluten_Free(Boolean is_Gluten_Free) {
        Is_Gluten_Free = is_Gluten_Free;
    }

    public Boolean getIs_DairyFree() {
        return Is_DairyFree;
    }

    public void setIs_DairyFree(Boolean is_DairyFree) {
        Is_DairyFree = is_DairyFree;
    }

    public Boolean getIs_ContainsNuts() {
        return Is_ContainsNuts;
    }

    public void setIs_ContainsNuts(Boolean is_ContainsNuts) {
        Is_ContainsNuts = is_ContainsNuts;
    }

    public Boolean getIs_JainItem() {
        return Is_JainItem;
    }

    public void setIs_JainItem(Boolean is_JainItem) {
        Is_JainItem = is_JainItem;
    }

    public Boolean getIs_Spicy() {
        return Is_Spicy;
    }

    public void setIs_Spicy(Boolean is_Spicy) {
        Is_Spicy = is_Spicy;
    }

    /**
     * Shares IsModifierBased with getModifierBased/setModifierBased.
     */
    public Boolean getIsModifierBased() {
        return IsModifierBased;
    }

    public void setIsModifierBased(Boolean modifierBased) {
        IsModifierBased = modifierBased;
    }

    /**
     * Shares IsSpecificationBased with getSpecificationBased/setSpecificationBased.
     */
    public Boolean getIsSpecificationBased() {
        return IsSpecificationBased;
    }

    public void setIsSpecificationBased(Boolean specificationBased) {
        IsSpecificationBased = specificationBased;
    }

    /**
     * Shares IsHeader with getHeader/setHeader.
     */
    public Boolean getIsHeader() {
        return IsHeader;
    }

    public void setIsHeader(Boolean isHeader) {
        IsHeader = isHeader;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIngredients() {
        return Ingredients;
    }

    public void setIngredients(String ingredients) {
        Ingredients = ingredients;
    }

    public String getRecipe() {
        return Recipe;
    }

    public void setRecipe(String recipe) {
        Recipe = recipe;
    }

    public String getFood_Allergy_Content() {
        return Food_Allergy_Content;
    }

    public void setFood_Allergy_Content(String food_Allergy_Content) {
        Food_Allergy_Content = food_Allergy_Content;
    }

    public int getCartQuantity() {
        return CartQuantity;
    }

    /**
     * Any int is accepted, including zero and negatives; no bounds are enforced here.
     */
    public void setCartQuantity(int cartQuantity) {
        CartQuantity = cartQuantity;
    }

    public int getProductCount() {
        return ProductCount;
    }

    public void setProductCount(int productCount) {
        ProductCount = productCount;
    }

    public int getCartID() {
        return CartID;
    }

    public void setCartID(int cartID) {
        CartID = cartID;
    }

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Creator<ProductModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Alias of getIsNonVeg that reads the same field.
     */
    public Boolean getNonVeg() {
        return IsNonVeg;
    }

    /**
     * Alias of setIsNonVeg; the last write through either setter wins.
     */
    public void setNonVeg(Boolean nonVeg) {
        IsNonVeg = nonVeg;
    }

    /**
     * Alias of getIsModifierBased over the same field.
     */
    public Boolean getModifierBased() {
        return IsModifierBased;
    }

    public void setModifierBased(Boolean modifierBased) {
        IsModifierBased = modifierBased;
    }

    /**
     * Alias of getIsSpecificationBased over the same field.
     */
    public Boolean getSpecificationBased() {
        return IsSpecificationBased;
    }

    public void setSpecificationBased(Boolean specificationBased) {
        IsSpecificationBased = specificationBased;
    }

    /**
     * Alias of getIsHeader over the same field.
     */
    public Boolean getHeader() {
        return IsHeader;
    }

    public void setHeader(Boolean header) {
        IsHeader = header;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The write order here is the contract the parcel constructor
     * reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RestaurantMenuID);
        dest.writeString(this.CategoryID);
        dest.writeString(this.ProductImagePath);
        dest.writeString(this.CurrencySymbol);
        dest.writeString(this.PriceUnitID);
        dest.writeString(this.Price);
        dest.writeString(this.PriceListID);
        dest.writeString(this.ProductName);
        dest.writeInt(this.CartQuantity);
        dest.writeInt(this.ProductCount);
        dest.writeInt(this.CartID);
        dest.writeString(this.ProductID);
        dest.writeString(this.Product_Specification_Combination_ID);
        dest.writeString(this.DishType);
        dest.writeString(this.PreparationTime);
        dest.writeString(this.DishTypeName);
        dest.writeString(this.Description);
        dest.writeString(this.Ingredients);
        dest.writeString(this.Recipe);
        dest.writeString(this.Food_Allergy_Content);
        // Tri-state encoding, worked through: null writes 0, Boolean.TRUE writes 1 and
        // Boolean.FALSE writes 2. The parcel constructor reverses this mapping.
        dest.writeByte((byte) (this.IsNonVeg == null ? 0 : this.IsNonVeg ? 1 : 2));
        dest.writeByte((byte) (this.Is_Vegan == null ? 0 : this.Is_Vegan ? 1 : 2));
        dest.writeByte((byte) (this.Is_Gluten_Free == null ? 0 : this.Is_Gluten_Free ? 1 : 2));
        dest.writeByte((byte) (this.Is_DairyFree == null ? 0 : this.Is_DairyFree ? 1 : 2));
        dest.writeByte((byte) (this.Is_ContainsNuts == null ? 0 : this.Is_ContainsNuts ? 1 : 2));
        dest.writeByte((byte) (this.Is_JainItem == null ? 0 : this.Is_JainItem ? 1 : 2));
        dest.writeByte((byte) (this.Is_Spicy == null ? 0 : this.Is_Spicy ? 1 : 2));
        dest.writeByte((byte) (this.IsModifierBased == null ? 0 : this.IsModifierBased ? 1 : 2));
        dest.writeByte((byte) (this.IsSpecificationBased == null ? 0 : this.IsSpecificationBased ? 1 : 2));
        dest.writeByte((byte) (this.IsHeader == null ? 0 : this.IsHeader ? 1 : 2));
    }

}
