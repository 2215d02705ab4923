/*
 * Models a specification entry with the same five identifying strings as the detail model. It adds
 * a list of detail entries, so one instance groups a specification with its options. All accessors
 * are direct pass-throughs with no checks.
 */
package com.zensaren.tabletordering.model;

import java.util.ArrayList;

public class ProductSpecificationListModel {
    String SpecificationDtlID;
    String MiscID;
    String SpecificationID;
    String MiscName;
    String Value;
    /**
     * Null until the setter runs. The list reference is stored as given, so the option objects,
     * including their selection flags, are shared with whoever built the list.
     */
    ArrayList<ProductSpecificationDtlListModel> toppingsSingleItemList;

    public String getMiscName() {
        return MiscName;
    }

    public void setMiscName(String miscName) {
        MiscName = miscName;
    }

    public String getSpecificationID() {
        return SpecificationID;
    }

    public void setSpecificationID(String specificationID) {
        SpecificationID = specificationID;
    }

    public String getMiscID() {
        return MiscID;
    }

    public void setMiscID(String miscID) {
        MiscID = miscID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getSpecificationDtlID() {
        return SpecificationDtlID;
    }

    public void setSpecificationDtlID(String specificationDtlID) {
        SpecificationDtlID = specificationDtlID;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to it or removing from it changes this
     * model's contents.
     */
    public ArrayList<ProductSpecificationDtlListModel> getToppingsSingleItemList() {
        return toppingsSingleItemList;
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and the getter then returns null.
     */
    public void setToppingsSingleItemList(ArrayList<ProductSpecificationDtlListModel> toppingsSingleItemList) {
        this.toppingsSingleItemList = toppingsSingleItemList;
    }


}
