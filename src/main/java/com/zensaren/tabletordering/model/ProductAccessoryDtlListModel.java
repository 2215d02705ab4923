/*
 * Plain bean for one accessory entry. It holds quantity, unit ID, price, image path, price list
 * ID, category ID, name and component ID as strings, plus two booleans. It has no serialization
 * annotations and is not Parcelable; each accessor only stores or returns its field.
 */
package com.zensaren.tabletordering.model;

public class ProductAccessoryDtlListModel {
    /**
     * Both booleans start false on a new instance and change only through their setters.
     */
    private boolean isMandetoryChargeble;
    String Quantity;

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    /**
     * Declared after its accessors; Java resolves fields by name inside methods, so this placement
     * changes nothing.
     */
    String UnitID;

    /**
     * Price and Quantity are strings, so any arithmetic needs parsing by the caller; for example,
     * "2" and "3.50" must both be parsed before a total of 7.00 can be worked out.
     */
    String Price;
    String ImagePath;
    String PriceListID;
    String CategoryID;
    String AccessoryName;
    String ComponentID;
    private boolean isSelected;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getPriceListID() {
        return PriceListID;
    }

    public void setPriceListID(String priceListID) {
        PriceListID = priceListID;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getAccessoryName() {
        return AccessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        AccessoryName = accessoryName;
    }

    public String getComponentID() {
        return ComponentID;
    }

    public void setComponentID(String componentID) {
        ComponentID = componentID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * The accessor names keep the field's spelling.
     */
    public boolean isMandetoryChargeble() {
        return isMandetoryChargeble;
    }

    public void setMandetoryChargeble(boolean mandetoryChargeble) {
        isMandetoryChargeble = mandetoryChargeble;
    }

}
