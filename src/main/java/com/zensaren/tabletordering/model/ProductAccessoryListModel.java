/*
 * Holds one accessory group for a product: limit and free-item settings, an accessory type, a
 * name, and the list of detail entries under it. Every field is package-private. Each one is read
 * and written only through a getter/setter pair that stores or returns the reference as given,
 * with no parsing, defaults or validation.
 */
package com.zensaren.tabletordering.model;

import java.util.ArrayList;

public class ProductAccessoryListModel {
    /**
     * The maximum, minimum and free settings are all kept as text, so callers must parse them
     * before comparing. Nothing here checks that the minimum is not above the maximum.
     */
    String MaximumValue;
    String MinimumValue;
    String FreeValue;
    String FreeType;
    String ProductAccessoryType;
    String MiscName;
    /**
     * This stays null until the setter is called. The setter stores the caller's list reference,
     * so later changes to that list show up through the getter.
     */
    ArrayList<ProductAccessoryDtlListModel> productAccessoryCustomiseList;

    public String getMaximumValue() {
        return MaximumValue;
    }

    public void setMaximumValue(String maximumValue) {
        MaximumValue = maximumValue;
    }

    public String getMinimumValue() {
        return MinimumValue;
    }

    public void setMinimumValue(String minimumValue) {
        MinimumValue = minimumValue;
    }

    public String getFreeValue() {
        return FreeValue;
    }

    public void setFreeValue(String freeValue) {
        FreeValue = freeValue;
    }

    public String getFreeType() {
        return FreeType;
    }

    public void setFreeType(String freeType) {
        FreeType = freeType;
    }

    public String getProductAccessoryType() {
        return ProductAccessoryType;
    }

    public void setProductAccessoryType(String productAccessoryType) {
        ProductAccessoryType = productAccessoryType;
    }

    public String getMiscName() {
        return MiscName;
    }

    public void setMiscName(String miscName) {
        MiscName = miscName;
    }

    public ArrayList<ProductAccessoryDtlListModel> getProductAccessoryCustomiseList() {
        return productAccessoryCustomiseList;
    }

    public void setProductAccessoryCustomiseList(ArrayList<ProductAccessoryDtlListModel> productAccessoryCustomiseList) {
        this.productAccessoryCustomiseList = productAccessoryCustomiseList;
    }


}
