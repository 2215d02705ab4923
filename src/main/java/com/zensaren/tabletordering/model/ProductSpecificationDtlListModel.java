/*
 * Models one option inside a product specification: identifier strings, a name and a value, plus a
 * selection flag. The flag is the only private field. It starts false on a new instance and
 * changes only through setSelected. The other fields are plain package-private strings with
 * pass-through accessors.
 */
package com.zensaren.tabletordering.model;

public class ProductSpecificationDtlListModel {
    String SpecificationDtlID;
    String MiscID;
    String SpecificationID;
    String MiscName;
    String Value;
    /**
     * A primitive boolean, so a new option begins unselected. It is kept per instance, so two
     * options with equal IDs still hold separate states.
     */
    private boolean isSelected;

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

    public String getMiscID() {
        return MiscID;
    }

    public void setMiscID(String miscID) {
        MiscID = miscID;
    }

    public String getSpecificationID() {
        return SpecificationID;
    }

    public void setSpecificationID(String specificationID) {
        SpecificationID = specificationID;
    }

    public String getMiscName() {
        return MiscName;
    }

    public void setMiscName(String miscName) {
        MiscName = miscName;
    }
    /**
     * The getter follows the isX naming for booleans and returns the flag unchanged.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
